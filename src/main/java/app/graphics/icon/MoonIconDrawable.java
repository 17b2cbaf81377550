/*
 * Draws a two-part glyph from fixed path data: a pointed outline traced through x 64.18 to 119.34,
 * and a crescent traced through x 0 to 80.41. draw takes the smaller of x/512 and y/512 as scale
 * and positions the canvas through DrawHelper. For each outline it then resets the shared paints,
 * rebuilds the shared path, maps it through the shared matrix and draws it. drawBase raises the
 * inherited enabled flag around draw, so the outlines are stroked with state and strength instead
 * of filled black. The paints, path, matrix and scale are static and shared by every instance.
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

public class MoonIconDrawable extends TextEffect {
    /**
     * Static filter reapplied to both paints on every configurePaints call; null means none.
     */
    public static ColorFilter colorFilter;
    /**
     * Reset on every draw, so scaling from an earlier draw never compounds.
     */
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    /**
     * Reused for both outlines; each outline is reset before its curves are added and is then
     * transformed in place by matrix.
     */
    public static final Path path = new Path();

    // Resets both paints, then applies each option code:
    // 0 black fill, 1 miter join, 2 miter limit, 3 butt cap, 4 transparent stroke.
    public static void configurePaints(Integer... options) {
        fillPaint.reset();
        strokePaint.reset();
        if (colorFilter != null) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // A null element throws when unboxed; codes outside 0 to 4 are skipped.
        for (int option : options) {
            switch (option) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    // Reads scale, so it depends on draw having set scale first.
                    strokePaint.setStrokeMiter(4 * scale);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    /**
     * Shared by every instance; the value from the latest draw wins.
     */
    public static float scale;

    @Override
    public void drawBase(final Canvas canvas, final float x, final float y, final float width, final float height, final boolean inverse) {
        // Runs draw with enabled raised so it strokes instead of filling, then clears the flag for
        // later plain draws.
        enabled = true;
        draw(canvas,x,y,width,height,inverse);
        enabled = false;
    }

    @Override
    public void draw(Canvas canvas, float x, float y, float w, float h, boolean inverse) {
        // For example, x=1024 and y=512 give 2.0 and 1.0; 1.0 is kept, so the design is sized by
        // the tighter of the two inputs.
        float scaleX  = x / 512.0F;
        float scaleY  = y / 512.0F;
        this.scale = scaleX < scaleY ? scaleX : scaleY;
        configurePaints();
        canvas.save();
        float cX = DrawHelper.scaleAndOffset(scale, 512, x, 2, w);
        DrawHelper.translateCanvas(scale, 512, y, 2, h, canvas, cX);
        matrix.reset();
        // The matrix factor here is 4.29, passed both raw and premultiplied by scale; with scale
        // 1.0 both values are 4.29.
        DrawHelper.scaleMatrixAndSave(scale, 4.29f, matrix, scale * 4.29f, canvas);
        // Matches configurePaints(4, 3, 1, 2), which makes the first outline's stroke transparent
        // in plain mode.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();
        // Pointed outline: curves reach x 119.34 at tips near y 36.29 and 72.0 and top and bottom
        // points at (84.51, 26.09) and (84.51, 82.44), then close back at the start (64.18,
        // 53.52).
        path.moveTo(64.18f, 53.52f);
        path.cubicTo(69.9f, 51.65f, 75.57f, 49.64f, 81.34f, 47.97f);
        path.cubicTo(83.8f, 47.27f, 84.66f, 46.19f, 84.57f, 43.62f);
        path.cubicTo(84.37f, 37.74f, 84.51f, 31.84f, 84.51f, 26.09f);
        path.cubicTo(86.17f, 25.42f, 86.4f, 26.63f, 86.91f, 27.27f);
        path.cubicTo(87.74f, 28.28f, 88.42f, 29.43f, 89.24f, 30.45f);
        path.cubicTo(92.37f, 34.3f, 94.19f, 40.62f, 98.43f, 41.73f);
        path.cubicTo(102.39f, 42.76f, 107.5f, 39.27f, 112.14f, 37.92f);
        path.cubicTo(114.22f, 37.31f, 116.2f, 36.16f, 119.24f, 36.29f);
        path.cubicTo(115.43f, 41.6f, 112.11f, 46.59f, 108.37f, 51.25f);
        path.cubicTo(106.57f, 53.5f, 106.82f, 54.93f, 108.43f, 57.01f);
        path.cubicTo(112.02f, 61.66f, 115.36f, 66.5f, 119.34f, 72.0f);
        path.cubicTo(113.71f, 71.2f, 109.41f, 69.27f, 104.98f, 67.86f);
        path.cubicTo(98.01f, 65.63f, 98.03f, 65.6f, 93.76f, 71.46f);
        path.cubicTo(91.01f, 75.23f, 88.22f, 78.97f, 84.51f, 82.44f);
        path.cubicTo(84.51f, 76.47f, 84.38f, 70.49f, 84.57f, 64.52f);
        path.cubicTo(84.64f, 61.96f, 83.8f, 60.86f, 81.32f, 60.15f);
        path.cubicTo(75.57f, 58.5f, 69.93f, 56.47f, 64.25f, 54.59f);
        path.cubicTo(64.23f, 54.24f, 64.2f, 53.88f, 64.18f, 53.52f);
        path.transform(matrix);

        // Needed again for each outline because configurePaints resets the paints' transfer mode.
        if (inverse) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }

        // Stroke-only mode recolours the stroke and skips the fill; plain mode fills black first
        // and then strokes.
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Option 0 is left out; the black fill for the crescent goes to DrawHelper with fillPaint
        // instead.
        configurePaints(4, 3, 1, 2);
        DrawHelper.paintColorSave("#000000", fillPaint, canvas);
        path.reset();
        // Crescent: an inner arc of radius about 45 around (67.28, 57.58) and an outer arc of
        // radius 50.66 around (50.66, 59.67), joined near their ends at the right.
        path.moveTo(67.28f, 102.62f);
        path.cubicTo(42.41f, 102.62f, 22.25f, 82.46f, 22.25f, 57.58f);
        path.cubicTo(22.25f, 32.71f, 42.41f, 12.54f, 67.28f, 12.54f);
        path.cubicTo(67.99f, 12.54f, 68.69f, 12.56f, 69.39f, 12.6f);
        path.cubicTo(63.59f, 10.29f, 57.28f, 9.01f, 50.66f, 9.01f);
        path.cubicTo(22.68f, 9.01f, 0.0f, 31.69f, 0.0f, 59.67f);
        path.cubicTo(0.0f, 87.65f, 22.68f, 110.33f, 50.66f, 110.33f);
        path.cubicTo(61.78f, 110.33f, 72.05f, 106.74f, 80.41f, 100.67f);
        path.cubicTo(76.25f, 101.94f, 71.85f, 102.62f, 67.28f, 102.62f);
        path.transform(matrix);

        if (inverse) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }

        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.restore();
        // The closing calls reset the shared paints and unwind the canvas state set up before the
        // outlines.
        configurePaints(4, 3, 1, 2);
        DrawHelper.paintColorSaved("#000000", fillPaint, canvas);
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.restore();
        // Leaves the shared paints reset, with only colorFilter kept, for whichever drawer runs
        // next.
        configurePaints();
        canvas.restore();
    }
}
