/*
 * Draws one filled jigsaw-piece outline fitted into the requested box: a rounded rectangle with
 * round tabs on its top and right edges and a round notch in its left edge. The piece is painted
 * as a black fill or, when drawBase is used, as an outline in the inherited state color and
 * strength width. draw derives a uniform scale from a 512-unit design box and positions the canvas
 * through DrawHelper. It then builds the outline in the shared static path, scales it with the
 * shared matrix and paints it. The matrix, paints, path and scale are static and shared by every
 * instance, so draw calls must not overlap.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class PrinterIcon extends TextEffect {

    public final static Matrix matrix = new Matrix();
    public final static Paint fillPaint = new Paint(), strokePaint = new Paint();
    public final static Path path = new Path();
    /**
     * Put back on both paints whenever applyPaintFlags runs, since Paint.reset removes it. Null
     * means colors pass through unchanged.
     */
    public static ColorFilter colorFilter9;
    /**
     * Set by draw before any flag-2 call reads it, so the miter limit always follows the latest
     * draw's scale.
     */
    public static float scale;

    /**
     * Returns both paints to defaults plus filter, anti-aliasing, fill and stroke styles, then
     * applies each code in turn. Codes outside 0 to 4 do nothing. An empty call is used to clear
     * per-shape state such as the xfermode or outline width.
     */
    public static void applyPaintFlags(Integer... flags) {
        fillPaint.reset();
        strokePaint.reset();

        if (colorFilter9 != null) {
            fillPaint.setColorFilter(colorFilter9);
            strokePaint.setColorFilter(colorFilter9);
        }

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (Integer flag : flags) {
            switch (flag) {
                case 0: { // fill color
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                }

                case 1: { // miter join
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                }

                case 2: { // miter limit
                    // For scale 0.5 the limit becomes 2.
                    strokePaint.setStrokeMiter(4.f * scale);
                    break;
                }

                case 3: { // butt cap
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                }

                case 4: { // stroke color
                    // Fully transparent, so a stroke pass with this color leaves no visible mark.
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float width, float height, float tx, float ty, boolean isDst) {
        // The smaller ratio wins. Width 300 and height 600 give about 0.586 and 1.17, so scale is
        // about 0.586 and the icon fits the narrow side.
        float scaleX = width / 512, scaleY = height / 512;
        scale = (scaleX < scaleY) ? scaleX : scaleY;

        applyPaintFlags();
        canvas.save();
        // Only translateCanvas consumes this result, so keep the pair together and in this order.
        float sIH = DrawHelper.inverseScaleAndOffset(scale, 512, width, 2, tx);
        DrawHelper.translateCanvas(scale, 512, height, 2, ty, canvas, sIH);

        matrix.reset();
        // Scales the path points themselves; strokes drawn later keep their width in canvas units.
        matrix.setScale(scale, scale);
        canvas.save();

        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.f * scale);

        // Brings the design coordinates close to the 512-unit box: the right tab's far edge,
        // 489.26, becomes about 514 and the bottom, 470.84, about 494.
        canvas.scale(1.05f, 1.05f);
        canvas.save();
        canvas.save();
        canvas.save();

        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();
        // Starts where the right tab meets the body. The tab bulges out to x 489.26, the top tab
        // rises to y 18.43 around x 185.69, and the left notch cuts in to x 114.49.
        path.moveTo(423.66f, 234.36f);
        path.cubicTo(411.22f, 234.35f, 399.65f, 237.81f, 389.79f, 243.82f);
        path.cubicTo(386.08f, 246.09f, 381.44f, 246.17f, 377.65f, 244.04f);
        path.cubicTo(373.86f, 241.91f, 371.53f, 237.9f, 371.53f, 233.56f);
        path.lineTo(371.53f, 155.4f);
        path.cubicTo(371.53f, 143.37f, 361.42f, 133.7f, 349.39f, 133.7f);
        path.lineTo(253.64f, 133.7f);
        path.cubicTo(249.39f, 133.7f, 245.45f, 131.45f, 243.29f, 127.79f);
        path.cubicTo(241.13f, 124.13f, 241.06f, 119.6f, 243.12f, 115.87f);
        path.cubicTo(248.34f, 106.45f, 251.31f, 95.58f, 251.31f, 84.05f);
        path.cubicTo(251.31f, 47.82f, 221.94f, 18.43f, 185.69f, 18.43f);
        path.cubicTo(149.46f, 18.43f, 120.09f, 47.83f, 120.09f, 84.06f);
        path.cubicTo(120.09f, 95.59f, 123.06f, 106.45f, 128.28f, 115.88f);
        path.cubicTo(130.34f, 119.6f, 130.28f, 124.13f, 128.12f, 127.8f);
        path.cubicTo(125.95f, 131.46f, 122.01f, 133.7f, 117.76f, 133.7f);
        path.lineTo(22.01f, 133.7f);
        path.cubicTo(9.98f, 133.7f, 0.0f, 143.37f, 0.0f, 155.4f);
        path.lineTo(0.0f, 231.64f);
        path.cubicTo(0.0f, 235.87f, 2.23f, 239.79f, 5.86f, 241.96f);
        path.cubicTo(9.49f, 244.12f, 14.0f, 244.23f, 17.72f, 242.21f);
        path.cubicTo(26.99f, 237.2f, 37.6f, 234.35f, 48.88f, 234.36f);
        path.cubicTo(85.11f, 234.35f, 114.49f, 263.73f, 114.49f, 299.97f);
        path.cubicTo(114.49f, 336.21f, 85.11f, 365.59f, 48.88f, 365.58f);
        path.cubicTo(37.6f, 365.58f, 26.99f, 362.73f, 17.72f, 357.72f);
        path.cubicTo(14.0f, 355.7f, 9.49f, 355.8f, 5.85f, 357.97f);
        path.cubicTo(2.22f, 360.14f, 0.0f, 364.06f, 0.0f, 368.29f);
        path.lineTo(0.0f, 449.05f);
        path.cubicTo(0.0f, 461.09f, 9.98f, 470.84f, 22.01f, 470.84f);
        path.lineTo(349.39f, 470.84f);
        path.cubicTo(361.41f, 470.84f, 371.53f, 461.09f, 371.53f, 449.05f);
        path.lineTo(371.53f, 366.37f);
        path.cubicTo(371.53f, 362.03f, 373.87f, 358.03f, 377.65f, 355.9f);
        path.cubicTo(381.44f, 353.77f, 386.08f, 353.84f, 389.79f, 356.1f);
        path.cubicTo(399.65f, 362.12f, 411.22f, 365.57f, 423.66f, 365.57f);
        path.cubicTo(459.9f, 365.58f, 489.26f, 336.21f, 489.26f, 299.97f);
        path.cubicTo(489.26f, 263.73f, 459.9f, 234.35f, 423.66f, 234.36f);
        // Must come after the final cubicTo so that every point is scaled.
        path.transform(matrix);

        // clearMode, inherited from TextEffect, goes on both paints so the fill and outline passes
        // share one transfer mode.
        if (isDst) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        // outline mode: stroke only, with the shared color and width
        if (TextEffect.enabled) {
            // Outline width is strength in canvas units, so only the canvas transform, including
            // the 1.05 factor, widens it.
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        // Drawn in both modes. Without outline mode it uses the transparent stroke, so only the
        // fill shows.
        canvas.drawPath(path, strokePaint);
        // Canvas restores must never outnumber saves, or Android may throw. Edits to the saves,
        // restores or DrawHelper calls in this method must keep the count balanced.
        canvas.restore();

        // Each DrawHelper call starts from freshly reset paints with the stroke settings but no
        // fill color.
        applyPaintFlags(4, 3, 1, 2);
        DrawHelper.paintColorRestored("#000000", fillPaint, canvas);
        applyPaintFlags(4, 3, 1, 2);
        DrawHelper.paintColorRestored("#000000", fillPaint, canvas);
        applyPaintFlags(4, 3, 1, 2);
        DrawHelper.paintColorSaved("#000000", fillPaint, canvas);

        // Code 0 adds the black fill to the stroke settings.
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        // Paired with the saves made after the canvas scale, before the final reset and restore.
        canvas.restore();

        applyPaintFlags();
        canvas.restore();
    }

    @Override
    public void drawBase(Canvas canvas, float width, float height, float tx, float ty, boolean isDst) {
        // enabled is static and read inside draw, so it is set only for this call and cleared
        // afterwards. A draw running at the same moment on another instance would also switch to
        // outlines.
        TextEffect.enabled = true;
        draw(canvas, width, height, tx, ty, isDst);
        TextEffect.enabled = false;
    }
}
