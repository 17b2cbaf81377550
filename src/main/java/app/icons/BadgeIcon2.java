/*
 * Draws a filled two-part vector shape, fitted to a 512 by 512 design box inside the given area
 * and placed by the centring helpers with the offsets. draw picks one scale factor and resets the
 * shared paints through configurePaints. It then builds the outline in path, maps it through
 * matrix and paints it. drawBase reuses draw with the inherited enabled flag set, so only a stroke
 * in the inherited state colour and strength width appears. The matrix, paints, path and scale are
 * static, so every instance and every call shares and overwrites them.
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

public class BadgeIcon2 extends TextEffect {

    /**
     * Reset at the start of each draw and then handed to the helper, so whatever the helper leaves
     * in it is what path.transform applies.
     */
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    /**
     * Written by draw before configurePaints runs, because option 2 reads it for the miter limit.
     * Calling configurePaints first would use the scale left by the previous draw.
     */
    public static float scale;
    /**
     * Reapplied after every reset in configurePaints, since Paint.reset clears any filter. When
     * null, both paints stay unfiltered.
     */
    public static ColorFilter colorFilter18;

    // Resets both paints, then applies each listed fill/stroke option code.
    public static void configurePaints(Integer... options) {
        // Codes may come in any order and may repeat, since each sets a separate property. Codes
        // outside 0 to 4 match no case and are ignored, and an empty call gives plain anti-aliased
        // paints. The reset also drops any clear xfermode set by an earlier draw. A null element
        // throws NullPointerException when unboxed into option.
        fillPaint.reset();
        strokePaint.reset();
        if (colorFilter18 != null) {
            fillPaint.setColorFilter(colorFilter18);
            strokePaint.setColorFilter(colorFilter18);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (int option : options) {
            switch (option) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    strokePaint.setStrokeMiter(4 * scale);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    // As the last case it needs no break. A fully transparent stroke colour means
                    // the stroke pass adds no colour unless draw replaces it.
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float canvasSize, float sideSize, float offsetWidth, float offsetHeight, boolean clearEffect) {
        // The smaller ratio wins so the 512-unit design fits both sides. For example, canvasSize
        // 1024 and sideSize 256 give 2 and 0.5, so scale is 0.5 and the miter limit becomes 2.
        // Equal ratios take the else branch with the same value.
        float widthScale = canvasSize / 512f;
        float heightScale = sideSize / 512f;
        if (widthScale < heightScale) {
            scale = widthScale;
        } else {
            scale = heightScale;
        }
        // Runs before any drawing so the paints carry nothing over from the previous call.
        configurePaints();
        canvas.save();
        DrawHelper.translateCentered(scale, 512f, sideSize, 2f, offsetHeight, canvas, DrawHelper.centerOffset(scale, 512f, canvasSize, 2f, offsetWidth));
        matrix.reset();
        // The path spans y from 0 to 90, and 90 × 5.69 is about 512, matching the box size used
        // for scale.
        DrawHelper.scaleMatrixAndSave(scale, 5.69f, matrix, scale * 5.69f, canvas);
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();
        // Two subpaths: a small piece that ends back at 49.65, 6.82, then the main body that ends
        // back at 75.29, 78.83. Both outlines meet their start point without close().
        path.moveTo(49.65f, 6.82f);
        path.cubicTo(52.88f, 3.02f, 58.34f, 0.19f, 62.85f, 0.0f);
        path.cubicTo(63.42f, 5.28f, 61.31f, 10.56f, 58.18f, 14.37f);
        path.cubicTo(55.05f, 18.18f, 49.92f, 21.14f, 44.89f, 20.74f);
        path.cubicTo(44.2f, 15.58f, 46.74f, 10.19f, 49.65f, 6.82f);
        path.moveTo(75.29f, 78.83f);
        path.cubicTo(71.55f, 84.31f, 67.68f, 89.77f, 61.57f, 89.88f);
        path.cubicTo(55.56f, 89.99f, 53.63f, 86.31f, 46.77f, 86.31f);
        path.cubicTo(39.91f, 86.31f, 37.76f, 89.77f, 32.08f, 90.0f);
        path.cubicTo(26.19f, 90.22f, 21.7f, 84.07f, 17.93f, 78.61f);
        path.cubicTo(10.23f, 67.44f, 4.35f, 47.03f, 12.25f, 33.26f);
        path.cubicTo(16.17f, 26.42f, 23.19f, 22.09f, 30.79f, 21.98f);
        path.cubicTo(36.58f, 21.87f, 42.05f, 25.89f, 45.59f, 25.89f);
        path.cubicTo(49.13f, 25.89f, 55.78f, 21.06f, 62.76f, 21.77f);
        path.cubicTo(65.68f, 21.89f, 73.88f, 22.95f, 79.15f, 30.68f);
        path.cubicTo(78.73f, 30.96f, 69.36f, 36.43f, 69.47f, 47.82f);
        path.cubicTo(69.58f, 61.44f, 81.36f, 65.96f, 81.5f, 66.02f);
        path.cubicTo(81.39f, 66.34f, 79.62f, 72.48f, 75.29f, 78.83f);
        path.transform(matrix);
        // clearMode is set after the paints are configured, and the next configurePaints reset
        // wipes it again, so it reaches only this path.
        if (clearEffect) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        // With enabled set, only the stroke is drawn, in the state colour and strength width.
        // Otherwise the fill goes first and the transparent stroke is drawn over it.
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        configurePaints(4, 3, 1, 2);
        DrawHelper.paintColorRestored("#000000", fillPaint, canvas);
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
        // The last reset leaves the static paints without the clear xfermode or colour options
        // once drawing ends.
        canvas.restore();
        configurePaints();
        canvas.restore();
    }

    // Draws only the outline, using the shared outline colour and width.
    @Override
    public void drawBase(Canvas canvas, float canvasSize, float sideSize, float offsetWidth, float offsetHeight, boolean clearEffect) {
        // Cleared after draw returns so that later plain draw calls paint the fill again.
        enabled = true;
        draw(canvas, canvasSize, sideSize, offsetWidth, offsetHeight, clearEffect);
        enabled = false;
    }

}
