/*
 * Renders a fixed vector glyph of four outlines, scaled uniformly so a 512-unit design square fits
 * the given width and height. draw computes the shared scale and resets the static paints through
 * applyPaintOps. For each outline it then rebuilds the shared path, maps it through the shared
 * matrix, and draws it with the fill paint, the stroke paint or both, depending on the inherited
 * enabled flag. drawBase is the entry point that turns on stroke-only mode for one call. The
 * paints, path, matrix and scale are static, so every instance shares them and draw calls must not
 * overlap.
 */
package app.graphics.icon;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class GlyphIcon2 extends TextEffect {

    /**
     * Uniform factor from the latest draw call, the smaller of width/512 and height/512;
     * applyPaintOps reads it for the miter limit, so draw sets it before the first reset.
     */
    public static float scale;
    /**
     * When non-null it is reapplied to both paints on every reset, because Paint.reset clears any
     * filter set earlier.
     */
    public static ColorFilter colorFilter58;

    /**
     * Reset in draw and handed to the DrawHelper call, then applied to each finished path, so the
     * literal coordinates can stay in design units.
     */
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    /**
     * Reused for every outline, and each block resets it before adding segments.
     */
    public static final Path path = new Path();

    // Resets both paints, then applies each op: 0 black fill, 1 miter join, 2 miter limit, 3 butt cap, 4 transparent stroke.
    public static void applyPaintOps(final Integer... ops) {
        // Resetting first stops properties from the previous outline, including a clear transfer
        // mode, from carrying over; the ops then set only the properties listed, and any other
        // number matches no case and is ignored.
        fillPaint.reset();
        strokePaint.reset();
        if (colorFilter58 != null) {
            fillPaint.setColorFilter(colorFilter58);
            strokePaint.setColorFilter(colorFilter58);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (int op : ops) {
            switch (op) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 4:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
                case 2:
                    // The miter limit follows the size: scale 1 gives 4, scale 2 gives 8.
                    strokePaint.setStrokeMiter(scale * 4.0f);
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);

            }

        }
    }

    @Override
    public void draw(final Canvas canvas, float width, float height, float leftPadding, float topPadding, boolean clipBitmap) {
        {
            // Fits by the smaller axis: for width 1024 and height 512, padWidth is 2 and padHeight
            // is 1, so scale is 1 and the glyph stays 512 units square on both axes.
            float padWidth = width / 512;
            float padHeight = height / 512;
            if (padWidth < padHeight) {
                scale = padWidth;
            } else {
                scale = padHeight;
            }
            // With no ops, both paints come back with only anti-aliasing, style and the optional
            // filter, and the stroke properties are set just below.
            applyPaintOps();
            canvas.save();
            width = DrawHelper.scaleAndOffset(scale, 512.0f, width, 2.0f, leftPadding);
            DrawHelper.translateCanvas(scale, 512.0f, height, 2.0f, topPadding, canvas, width);
            matrix.reset();
            DrawHelper.scaleMatrixAndSave(scale, 16.0f, matrix, scale * 16.0f, canvas);
            // With the default transfer mode a transparent stroke adds no color, so outside stroke
            // mode the stroke pass after each fill leaves the fill as drawn.
            strokePaint.setColor(Color.argb(0, 0, 0, 0));
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeMiter(scale * 4.0f);
            canvas.save();
            canvas.save();
            canvas.save();
            fillPaint.setColor(Color.parseColor("#000000"));
            path.reset();
            // First outline: a shape that closes with a lineTo back to its start, plus a second
            // subpath of four cubics forming a small loop around (20.6, 9.85), about 0.93 units
            // from the centre on each side.
            path.moveTo(15.15f, 14.71f);
            path.cubicTo(15.15f, 14.71f, 15.31f, 15.03f, 15.45f, 15.06f);
            path.cubicTo(16.5f, 15.31f, 21.19f, 16.38f, 22.54f, 15.53f);
            path.cubicTo(23.26f, 15.06f, 20.62f, 12.8f, 20.62f, 12.8f);
            path.cubicTo(20.62f, 12.8f, 23.74f, 14.24f, 24.27f, 13.71f);
            path.cubicTo(26.19f, 10.61f, 21.23f, 5.5f, 19.96f, 4.3f);
            path.cubicTo(19.65f, 3.94f, 19.41f, 4.21f, 19.41f, 4.21f);
            path.lineTo(13.52f, 8.29f);
            path.lineTo(15.15f, 14.71f);
            path.moveTo(20.6f, 8.92f);
            path.cubicTo(21.11f, 8.92f, 21.53f, 9.34f, 21.53f, 9.85f);
            path.cubicTo(21.53f, 10.37f, 21.11f, 10.79f, 20.6f, 10.79f);
            path.cubicTo(20.08f, 10.79f, 19.66f, 10.37f, 19.66f, 9.85f);
            path.cubicTo(19.66f, 9.34f, 20.08f, 8.92f, 20.6f, 8.92f);
            // Transforming after the segments are built keeps values like 15.15 in design units;
            // the outlines span roughly 0 to 32 on each axis.
            path.transform(matrix);
            // This has to be set again for every outline, because applyPaintOps resets the paints
            // and drops the transfer mode.
            if (clipBitmap) {
                fillPaint.setXfermode(TextEffect.clearMode);
                strokePaint.setXfermode(TextEffect.clearMode);
            }
            // In stroke mode only the outline is drawn, using the inherited state as its color and
            // strength as its width. Otherwise the fill is drawn, followed by a stroke pass in the
            // transparent color.
            if (enabled) {
                strokePaint.setColor(state);
                strokePaint.setStrokeWidth(strength);
            } else canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
            canvas.restore();
            // Op 0 is left out here, so the fill color stays at the reset default until the helper
            // call applies "#000000".
            applyPaintOps(4, 3, 1, 2);
            DrawHelper.paintColorSave("#000000", fillPaint, canvas);
            path.reset();
            // Second outline; it is the fourth rotated 180 degrees about (16, 16): the start point
            // (13.64, 14.44) maps to (18.36, 17.56).
            path.moveTo(13.64f, 14.44f);
            path.cubicTo(14.29f, 14.48f, 14.1f, 13.76f, 14.1f, 13.76f);
            path.lineTo(12.61f, 7.86f);
            path.lineTo(18.92f, 3.74f);
            path.cubicTo(18.92f, 3.74f, 19.34f, 3.46f, 18.94f, 3.21f);
            path.cubicTo(17.94f, 2.35f, 15.0f, -0.08f, 14.01f, 0.0f);
            path.cubicTo(12.81f, 0.1f, 13.1f, 3.26f, 12.23f, 3.07f);
            path.cubicTo(3.22f, 3.5f, 0.02f, 19.05f, 0.44f, 19.56f);
            path.cubicTo(0.86f, 20.07f, 1.2f, 20.43f, 1.97f, 19.85f);
            path.cubicTo(2.76f, 21.56f, 0.94f, 25.43f, 0.33f, 27.02f);
            path.cubicTo(0.17f, 27.49f, 0.57f, 27.37f, 0.85f, 27.13f);
            path.cubicTo(2.24f, 25.74f, 3.23f, 25.25f, 3.79f, 25.3f);
            path.cubicTo(4.34f, 25.36f, 5.63f, 25.84f, 6.38f, 26.26f);
            path.cubicTo(6.74f, 26.52f, 7.15f, 26.45f, 6.77f, 25.91f);
            path.cubicTo(0.95f, 13.65f, 10.9f, 14.16f, 13.64f, 14.44f);
            path.transform(matrix);
            if (clipBitmap) {
                fillPaint.setXfermode(TextEffect.clearMode);
                strokePaint.setXfermode(TextEffect.clearMode);
            }
            if (enabled) {
                strokePaint.setColor(state);
                strokePaint.setStrokeWidth(strength);
            } else canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
            canvas.restore();
            // Same ops plus op 0, so the fill is already black for the next outline without a
            // separate color call.
            applyPaintOps(4, 3, 1, 2, 0);
            canvas.save();
            path.reset();
            // Third outline is the first rotated 180 degrees about (16, 16), within rounding:
            // (15.15, 14.71) becomes (16.85, 17.28), and the loop centre (20.6, 9.85) becomes
            // (11.4, 22.14).
            path.moveTo(16.85f, 17.28f);
            path.cubicTo(16.85f, 17.28f, 16.69f, 16.97f, 16.55f, 16.93f);
            path.cubicTo(15.5f, 16.68f, 10.81f, 15.62f, 9.46f, 16.46f);
            path.cubicTo(8.74f, 16.94f, 11.38f, 19.19f, 11.38f, 19.19f);
            path.cubicTo(11.38f, 19.19f, 8.26f, 17.76f, 7.74f, 18.28f);
            path.cubicTo(5.81f, 21.39f, 10.78f, 26.49f, 12.04f, 27.7f);
            path.cubicTo(12.36f, 28.05f, 12.59f, 27.79f, 12.59f, 27.79f);
            path.lineTo(18.48f, 23.7f);
            path.lineTo(16.85f, 17.28f);
            path.moveTo(11.4f, 23.08f);
            path.cubicTo(10.89f, 23.08f, 10.47f, 22.66f, 10.47f, 22.14f);
            path.cubicTo(10.47f, 21.63f, 10.89f, 21.21f, 11.4f, 21.21f);
            path.cubicTo(11.92f, 21.21f, 12.34f, 21.63f, 12.34f, 22.14f);
            path.cubicTo(12.34f, 22.66f, 11.92f, 23.08f, 11.4f, 23.08f);
            path.transform(matrix);
            if (clipBitmap) {
                fillPaint.setXfermode(TextEffect.clearMode);
                strokePaint.setXfermode(TextEffect.clearMode);
            }
            if (enabled) {
                strokePaint.setColor(state);
                strokePaint.setStrokeWidth(strength);
            } else canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
            canvas.restore();
            applyPaintOps(4, 3, 1, 2, 0);
            canvas.save();
            path.reset();
            // Fourth outline, the counterpart of the second under the same rotation about (16,
            // 16).
            path.moveTo(31.15f, 4.87f);
            path.cubicTo(29.76f, 6.26f, 28.77f, 6.75f, 28.21f, 6.7f);
            path.cubicTo(27.65f, 6.64f, 26.37f, 6.15f, 25.62f, 5.74f);
            path.cubicTo(25.26f, 5.47f, 24.85f, 5.55f, 25.23f, 6.09f);
            path.cubicTo(31.05f, 18.35f, 21.1f, 17.84f, 18.36f, 17.56f);
            path.cubicTo(17.71f, 17.52f, 17.9f, 18.24f, 17.9f, 18.24f);
            path.lineTo(19.38f, 24.14f);
            path.lineTo(13.08f, 28.26f);
            path.cubicTo(13.08f, 28.26f, 12.66f, 28.54f, 13.06f, 28.79f);
            path.cubicTo(14.06f, 29.64f, 17.0f, 32.08f, 17.99f, 32.0f);
            path.cubicTo(19.19f, 31.9f, 18.9f, 28.73f, 19.77f, 28.93f);
            path.cubicTo(28.78f, 28.5f, 31.98f, 12.95f, 31.56f, 12.44f);
            path.cubicTo(31.14f, 11.93f, 30.8f, 11.57f, 30.02f, 12.15f);
            path.cubicTo(29.24f, 10.44f, 31.06f, 6.57f, 31.67f, 4.98f);
            path.cubicTo(31.83f, 4.5f, 31.43f, 4.63f, 31.15f, 4.87f);
            path.transform(matrix);
            if (clipBitmap) {
                fillPaint.setXfermode(TextEffect.clearMode);
                strokePaint.setXfermode(TextEffect.clearMode);
            }
            if (enabled) {
                strokePaint.setColor(state);
                strokePaint.setStrokeWidth(strength);
            } else canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
            canvas.restore();
            applyPaintOps(4, 3, 1, 2, 0);
            canvas.restore();
            applyPaintOps(4, 3, 1, 2);
            DrawHelper.paintColorRestored("#000000", fillPaint, canvas);
            applyPaintOps(4, 3, 1, 2);
            DrawHelper.paintColorSaved("#000000", fillPaint, canvas);
            applyPaintOps(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            applyPaintOps(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            applyPaintOps(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            applyPaintOps(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            applyPaintOps(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            applyPaintOps(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            applyPaintOps(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            applyPaintOps(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            applyPaintOps(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            applyPaintOps(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            applyPaintOps(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            applyPaintOps(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            applyPaintOps(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            applyPaintOps(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            applyPaintOps(4, 3, 1, 2, 0);
            canvas.restore();
            // Leaves both paints in their reset state before the last restore, so no stroke or
            // fill setting from this glyph remains on the shared paints.
            applyPaintOps();
            canvas.restore();

        }
    }

    @Override
    public void drawBase(Canvas canvas, float width, float height, float leftPadding, float topPadding, boolean clipBitmap) {
        enabled = true;
        draw(canvas, width, height, leftPadding, topPadding, clipBitmap);
        enabled = false;
    }
}
