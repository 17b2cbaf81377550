/*
 * Draws a shield-like shape scaled to fit a rectangle, using a design box 512 units wide and 505
 * tall. draw picks a uniform scale, centres the box with a fixed pixel nudge, and rebuilds the
 * shared static path. It then scales the path with the shared matrix and fills and/or strokes it.
 * The static paints are reset through applyPaintOptions before drawing and again at the end, and
 * the shared path, matrix and scale are overwritten on every call.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;

/**
 * Contains a method for drawing a shield icon.
 *
 */
public class ShieldIcon extends TextEffect {

    // Static references used for various things
    public static float scale;
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    /**
     * Setup paints with some default options.
     */
    public static void applyPaintOptions(Integer... options) {
        fillPaint.reset();
        strokePaint.reset();
        // The color filter comes from the inherited TextEffect.colorFilter and is applied only
        // when that field is not null.
        if (TextEffect.colorFilter != null) {
            fillPaint.setColorFilter(TextEffect.colorFilter);
            strokePaint.setColorFilter(TextEffect.colorFilter);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Codes: 0 miter join, 1 miter limit, 2 butt cap, 3 transparent stroke. Unknown codes are
        // ignored, and a null element fails at intValue.
        for (Integer option : options) {
            switch (option.intValue()) {
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 1:
                    strokePaint.setStrokeMiter(scale * 4.0f);
                    break;
                case 2:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 3:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float width, float height, float x, float y, boolean clearing) {
        // Example: width 1024 and height 505 give 2.0 and 1.0, so the smaller value, 1.0, becomes
        // the scale.
        float scaleX = width / 512.0f;
        float scaleY = height / 505.0f;
        if (scaleX < scaleY) {
            scaleY = scaleX;
        }
        ShieldIcon.scale = scaleY;
        applyPaintOptions();
        canvas.save();
        // Centres the scaled box and shifts it 4 left and 3 up. With width 1024, height 505, x and
        // y 0 and scale 1, the translation is 252 and -3.
        canvas.translate(((width - (512.0f * ShieldIcon.scale)) / 2.0f) + x - 4.0f, ((height - (ShieldIcon.scale * 505.0f)) / 2.0f) + y - 3.0f);
        ShieldIcon.matrix.reset();
        ShieldIcon.matrix.setScale(ShieldIcon.scale, ShieldIcon.scale);
        canvas.save();
        ShieldIcon.strokePaint.setColor(Color.argb(0, 0, 0, 0));
        ShieldIcon.strokePaint.setStrokeCap(Paint.Cap.BUTT);
        ShieldIcon.strokePaint.setStrokeJoin(Paint.Join.MITER);
        ShieldIcon.strokePaint.setStrokeMiter(ShieldIcon.scale * 4.0f);
        // Adds a horizontal shift that grows with the scale, for example 0.14 at scale 1.
        canvas.translate(0.14f * ShieldIcon.scale, 0.0f);
        canvas.scale(1.0f, 1.0f);
        canvas.save();
        {
            // No fill colour is set for this shape, so the fill uses whatever colour the reset in
            // applyPaintOptions left.
            ShieldIcon.path.reset();
            // Path 1
            ShieldIcon.path.moveTo(0.0f, 498.31f);
            ShieldIcon.path.cubicTo(0.0f, 467.67f, 0.32f, 327.96f, 0.32f, 205.28f);
            ShieldIcon.path.cubicTo(0.32f, 95.63f, 0.33f, 0.0f, 0.33f, 0.0f);
            ShieldIcon.path.cubicTo(0.33f, 0.0f, 359.13f, 0.0f, 432.71f, 0.0f);
            ShieldIcon.path.cubicTo(505.1f, 54.89f, 581.21f, 330.75f, 399.36f, 502.26f);
            ShieldIcon.path.cubicTo(399.36f, 502.26f, 345.23f, 468.93f, 280.11f, 454.61f);
            ShieldIcon.path.cubicTo(211.49f, 439.98f, 113.07f, 429.96f, 0.0f, 504.94f);
            ShieldIcon.path.cubicTo(0.16f, 504.94f, 0.0f, 508.14f, 0.0f, 498.31f);
            ShieldIcon.path.transform(ShieldIcon.matrix);
            // In clearing mode, both paints use the inherited clearMode, so the drawPath calls
            // apply that transfer mode instead of painting normally.
            if (clearing) {
                ShieldIcon.fillPaint.setXfermode(clearMode);
                ShieldIcon.strokePaint.setXfermode(clearMode);
            }
            // Outline mode uses the inherited state colour and strength width and skips the fill;
            // otherwise the fill is drawn and the stroke stays transparent.
            if (enabled) {
                ShieldIcon.strokePaint.setColor(state);
                ShieldIcon.strokePaint.setStrokeWidth(strength);
            } else {
                canvas.drawPath(ShieldIcon.path, ShieldIcon.fillPaint);
            }
            canvas.drawPath(ShieldIcon.path, ShieldIcon.strokePaint);
        }
        canvas.restore();
        // Removes the clearing mode and restores the stroke settings before the canvas levels are
        // unwound.
        applyPaintOptions(3, 2, 0, 1);
        canvas.restore();
        applyPaintOptions();
        canvas.restore();
    }
}
