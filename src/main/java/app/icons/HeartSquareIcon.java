/*
 * Draws a rounded square with a heart-shaped opening and a smaller solid heart inside it, scaled
 * to fit the given view. draw computes one uniform scale and lets DrawHelper position the canvas.
 * It then builds each shape in the shared static path, scales it with the static matrix and paints
 * it with the static paints, which configurePaints rebuilds between steps. The miter code in
 * configurePaints reads the static scale, so scale must be set before any call that passes that
 * code. drawBase reruns draw with the inherited enabled flag on.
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

public class HeartSquareIcon extends TextEffect {
    /**
     * Fit factor from the latest draw. It is static and shared by every instance, and
     * configurePaints reads it for the miter limit.
     */
    public static float scale;
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path heartPath = new Path();
    public static ColorFilter colorFilter20;
    // Resets both paints, then applies each style code: 0 fill color, 1 join, 2 miter, 3 cap, 4 stroke color.
    public static void configurePaints(Integer... states) {
        // Reset wipes color, width, xfermode and filter, so anything draw set earlier must be
        // applied again afterwards.
        fillPaint.reset();
        strokePaint.reset();
        if (colorFilter20 != null) {
            fillPaint.setColorFilter(colorFilter20);
            strokePaint.setColorFilter(colorFilter20);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Each code sets a different property, so neither order nor repeats change the result.
        // Codes outside 0 to 4 are skipped, and a null element throws NullPointerException when it
        // is unboxed.
        for (Integer state : states) {
            switch (state) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    // The miter limit grows with the fit: a scale of 1.5 gives 6.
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
    public void draw(Canvas canvas, float viewWidthPx, float viewHeightPx, float startXDp, float startYDp, boolean applyClearMode) {
        float originalWidth = 512f;
        float originalHeight = 512f;
        float scaleX = viewWidthPx / originalWidth;
        float scaleY = viewHeightPx / originalHeight;
        // The smaller ratio wins so the 512 by 512 design fits both ways: a 1024 by 768 view gives
        // 2 and 1.5, so scale is 1.5.
        scale = scaleX < scaleY ? scaleX : scaleY;
        canvas.save();
        configurePaints();
        float translateX = DrawHelper.scaleAndOffset(scale, originalWidth, viewWidthPx, 2f, startXDp);
        DrawHelper.translateCanvas(scale, originalHeight, viewHeightPx, 2f, startYDp, canvas, translateX);
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        // The stroke starts fully transparent, so an ordinary pass shows only the fill until the
        // enabled branch replaces this color.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4f);
        // Path coordinates span 0 to 297, and 297 times 1.72 is about 511, so this stretch fills
        // the 512 design box.
        canvas.scale(1.72f, 1.72f);
        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        heartPath.reset();
        // The outer subpath is a 297-unit square with corners rounded at radius 33.47.
        heartPath.moveTo(263.54f, 0f);
        heartPath.lineTo(33.47f, 0f);
        heartPath.cubicTo(15.01f, 0f, 0f, 15.01f, 0f, 33.47f);
        heartPath.lineTo(0f, 263.53f);
        heartPath.cubicTo(0f, 281.99f, 15.01f, 297f, 33.47f, 297f);
        heartPath.lineTo(263.53f, 297f);
        heartPath.cubicTo(281.99f, 297f, 297f, 281.99f, 297f, 263.54f);
        heartPath.lineTo(297f, 33.47f);
        heartPath.cubicTo(297f, 15.01f, 281.99f, 0f, 263.54f, 0f);
        // The heart subpath winds opposite to the square, so the default winding fill leaves it as
        // a hole in the square.
        heartPath.moveTo(258.38f, 173.36f);
        heartPath.cubicTo(248.82f, 188.37f, 235.58f, 203.16f, 219.03f, 217.33f);
        heartPath.cubicTo(191.09f, 241.26f, 162.85f, 255.66f, 159.73f, 257.22f);
        heartPath.cubicTo(156.26f, 258.96f, 152.38f, 259.87f, 148.5f, 259.87f);
        heartPath.cubicTo(144.62f, 259.87f, 140.74f, 258.96f, 137.28f, 257.23f);
        heartPath.cubicTo(134.15f, 255.66f, 105.91f, 241.26f, 77.97f, 217.33f);
        heartPath.cubicTo(61.42f, 203.16f, 48.18f, 188.37f, 38.62f, 173.36f);
        heartPath.cubicTo(26.18f, 153.85f, 19.87f, 133.88f, 19.87f, 113.99f);
        heartPath.cubicTo(19.87f, 71.61f, 54.35f, 37.13f, 96.73f, 37.13f);
        heartPath.cubicTo(116.13f, 37.13f, 134.49f, 44.41f, 148.5f, 57.2f);
        heartPath.cubicTo(162.5f, 44.41f, 180.87f, 37.13f, 200.26f, 37.13f);
        heartPath.cubicTo(242.65f, 37.13f, 277.13f, 71.61f, 277.13f, 113.99f);
        heartPath.cubicTo(277.13f, 133.88f, 270.82f, 153.85f, 258.38f, 173.36f);
        heartPath.transform(matrix);
        if (applyClearMode) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        // When enabled, only an outline is drawn, in the inherited state color and strength width;
        // otherwise the fill is painted first and the stroke follows.
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(heartPath, fillPaint);
        }
        canvas.drawPath(heartPath, strokePaint);
        canvas.restore();
        // Codes 4, 3, 1, 2 restore the transparent butt-cap, miter stroke, while the fill color
        // goes to DrawHelper as a string.
        configurePaints(4, 3, 1, 2);
        DrawHelper.paintColorRestored("#000000", fillPaint, canvas);
        configurePaints(4, 3, 1, 2);
        fillPaint.setColor(Color.parseColor("#000000"));
        canvas.save();
        canvas.save();
        // The inner heart sits 14.64 units inside the cutout on each side (34.51 against 19.87,
        // 51.77 against 37.13), leaving a heart-shaped gap around it.
        heartPath.reset();
        heartPath.moveTo(200.27f, 51.77f);
        heartPath.cubicTo(178.7f, 51.77f, 159.67f, 62.79f, 148.5f, 79.5f);
        heartPath.cubicTo(137.33f, 62.79f, 118.3f, 51.77f, 96.73f, 51.77f);
        heartPath.cubicTo(62.42f, 51.77f, 34.51f, 79.68f, 34.51f, 113.99f);
        heartPath.cubicTo(34.51f, 188.62f, 139.36f, 241.9f, 143.82f, 244.13f);
        heartPath.cubicTo(145.3f, 244.87f, 146.9f, 245.24f, 148.5f, 245.24f);
        heartPath.cubicTo(150.1f, 245.24f, 151.71f, 244.87f, 153.18f, 244.13f);
        heartPath.cubicTo(157.64f, 241.9f, 262.49f, 188.62f, 262.49f, 113.99f);
        heartPath.cubicTo(262.49f, 79.68f, 234.58f, 51.77f, 200.27f, 51.77f);
        // The reset above dropped the earlier transform, so the fit scale is applied again.
        heartPath.transform(matrix);
        if (applyClearMode) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(heartPath, fillPaint);
        }
        canvas.drawPath(heartPath, strokePaint);
        canvas.restore();
        // Adding code 0 also restores the black fill after each reset.
        configurePaints(4, 3, 1, 2, 0);
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.restore();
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
        configurePaints();
        canvas.restore();
    }
    @Override
    public void drawBase(Canvas canvas, float viewWidth, float viewHeight, float centerX, float centerY, boolean clearSwitch) {
        // This makes draw produce outlines in the state color; the flag is cleared only after draw
        // returns normally.
        enabled = true;
        draw(canvas, viewWidth, viewHeight, centerX, centerY, clearSwitch);
        enabled = false;
    }
}
