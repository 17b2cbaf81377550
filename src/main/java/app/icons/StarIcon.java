/*
 * Draws a five-pointed star with rounded tips, scaled to fit a 512 by 512 box. draw picks a
 * uniform scale and lets DrawHelper place the canvas and prepare the static matrix. It then builds
 * the star in the shared static path, transforms it and paints it with the static paints, which
 * configurePaints resets and restyles between steps. drawBase reruns draw with the inherited
 * enabled flag set, so the star is outlined instead of filled.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class StarIcon extends TextEffect {
    /**
     * Set by draw before configurePaints reads it for the miter limit; shared by every instance.
     */
    public static float scale;
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path starPath = new Path();
    // Resets both paints, then applies each style code: 0 fill color, 1 join, 2 miter, 3 cap, 4 stroke color.
    public static void configurePaints(Integer... states) {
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

        // Each code touches a separate property, so order and repeats don't matter. Codes other
        // than 0 to 4 are ignored, and a null element fails on unboxing.
        for (Integer state : states) {
            switch (state) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    strokePaint.setStrokeMiter(scale * 4f);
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
    @Override
    public void draw(Canvas canvas, float viewWidth, float viewHeight, float boxInsetLeft, float boxInsetTop, boolean clearBlendingMode) {
        float originalWidth = 512f;
        float originalHeight = 512f;
        float widthRatio = viewWidth / originalWidth;
        float heightRatio = viewHeight / originalHeight;
        // A 600 by 400 view gives ratios of about 1.17 and 0.78, so scale is 0.78 and the star
        // fits the height.
        scale = widthRatio < heightRatio ? widthRatio : heightRatio;
        canvas.save();
        configurePaints();
        float offsetX = DrawHelper.scaleAndOffset(scale, originalWidth, viewWidth, 2f, boxInsetLeft);
        DrawHelper.translateCanvas(scale, originalHeight, viewHeight, 2f, boxInsetTop, canvas, offsetX);
        matrix.reset();
        // The star coordinates span about 37.3 units, and 37.3 times 13.73 is about 512, matching
        // the design box; DrawHelper receives the factor alone and also multiplied by scale.
        DrawHelper.scaleMatrixAndSave(scale, 13.73f, matrix, scale * 13.73f, canvas);
        // The reset in configurePaints left the stroke opaque, so the stroke defaults are set by
        // hand here.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4f);
        // This nudges the star right by a hundredth of a design unit at the current scale.
        canvas.translate(scale * 0.01f, 0f);
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        starPath.reset();
        // The path traces from the right point through the lower right, lower left, left and top
        // points, and each pair of short cubics rounds one tip.
        starPath.moveTo(36.68f, 16.34f);
        starPath.lineTo(29.12f, 23.72f);
        starPath.lineTo(30.9f, 34.13f);
        starPath.cubicTo(31.03f, 34.88f, 30.72f, 35.64f, 30.11f, 36.09f);
        starPath.cubicTo(29.76f, 36.34f, 29.34f, 36.47f, 28.93f, 36.47f);
        starPath.cubicTo(28.61f, 36.47f, 28.29f, 36.4f, 28.0f, 36.24f);
        starPath.lineTo(18.64f, 31.32f);
        starPath.lineTo(9.29f, 36.24f);
        starPath.cubicTo(8.61f, 36.6f, 7.8f, 36.54f, 7.18f, 36.09f);
        starPath.cubicTo(6.57f, 35.64f, 6.26f, 34.89f, 6.39f, 34.13f);
        starPath.lineTo(8.17f, 23.72f);
        starPath.lineTo(0.6f, 16.34f);
        starPath.cubicTo(0.06f, 15.81f, -0.14f, 15.01f, 0.1f, 14.29f);
        starPath.cubicTo(0.33f, 13.57f, 0.96f, 13.04f, 1.71f, 12.93f);
        starPath.lineTo(12.17f, 11.41f);
        starPath.lineTo(16.85f, 1.93f);
        starPath.cubicTo(17.19f, 1.25f, 17.88f, 0.81f, 18.64f, 0.81f);
        starPath.cubicTo(19.41f, 0.81f, 20.1f, 1.25f, 20.44f, 1.93f);
        starPath.lineTo(25.12f, 11.41f);
        starPath.lineTo(35.58f, 12.93f);
        starPath.cubicTo(36.33f, 13.04f, 36.95f, 13.56f, 37.19f, 14.29f);
        starPath.cubicTo(37.42f, 15.01f, 37.23f, 15.81f, 36.68f, 16.34f);
        starPath.transform(matrix);
        if (clearBlendingMode) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        // Enabled means outline only, in the state color and strength width; otherwise the black
        // fill is drawn, then the stroke.
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(starPath, fillPaint);
        }
        canvas.drawPath(starPath, strokePaint);
        canvas.restore();
        // Codes 4, 3, 1, 2 restore the transparent butt-cap, miter stroke, and the fill color
        // reaches DrawHelper as a string; later calls add code 0 to restore black fill.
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
        canvas.restore();
        // A call with no codes leaves the shared paints reset for the next draw.
        configurePaints();
        canvas.restore();
    }
    @Override
    public void drawBase(Canvas canvas, float width, float height, float left, float top, boolean clearMode) {
        // enabled is cleared only after draw returns normally.
        enabled = true;
        draw(canvas, width, height, left, top, clearMode);
        enabled = false;
    }
}
