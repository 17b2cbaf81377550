/*
 * Draws a leaf shape scaled to fit a rectangle, using a design box 506 units wide and 512 tall.
 * draw chooses a uniform scale, shifts the canvas to centre the box with fixed pixel nudges, and
 * rebuilds the shared static path. It scales the path with the shared matrix and fills and/or
 * strokes it, depending on the inherited enabled and clearing settings. applyPaintOptions resets
 * both static paints and is called at the start and end of draw, so settings from one draw do not
 * leak into the next.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

/**
 * Contains a method for drawing a leaf icon.
 *
 */
public class LeafIcon extends TextEffect {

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
        // Unlike the badge, this class takes the filter from the inherited TextEffect.colorFilter
        // and skips it when that is null.
        if (TextEffect.colorFilter != null) {
            fillPaint.setColorFilter(TextEffect.colorFilter);
            strokePaint.setColorFilter(TextEffect.colorFilter);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Here the codes mean: 0 miter join, 1 miter limit, 2 butt cap, 3 transparent stroke.
        // Unknown codes are ignored, and a null element fails at intValue.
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
        // The smaller ratio keeps the aspect ratio. For example, width 253 and height 512 give 0.5
        // and 1.0, so the scale is 0.5.
        float scaleX = width / 506.0f;
        float scaleY = height / 512.0f;
        if (scaleX < scaleY) {
            scaleY = scaleX;
        }
        LeafIcon.scale = scaleY;
        applyPaintOptions();
        canvas.save();
        // Centres the scaled box, then shifts it by fixed amounts. For example, width 506, height
        // 612, x and y 0 give scale 1, so the translation is -9 and 43.
        canvas.translate(((width - (506.0f * LeafIcon.scale)) / 2.0f) + x - 9.0f, ((height - (LeafIcon.scale * 512.0f)) / 2.0f) + y - 7.0f);
        LeafIcon.matrix.reset();
        LeafIcon.matrix.setScale(LeafIcon.scale, LeafIcon.scale);
        canvas.save();
        LeafIcon.strokePaint.setColor(Color.argb(0, 0, 0, 0));
        LeafIcon.strokePaint.setStrokeCap(Paint.Cap.BUTT);
        LeafIcon.strokePaint.setStrokeJoin(Paint.Join.MITER);
        LeafIcon.strokePaint.setStrokeMiter(LeafIcon.scale * 4.0f);
        // Adds a small downward shift that grows with the scale, for example 0.34 at scale 1.
        canvas.translate(0.0f, LeafIcon.scale * 0.34f);
        canvas.scale(1.0f, 1.0f);
        canvas.save();
        {
            LeafIcon.fillPaint.setColor(Color.parseColor("#010101"));
            // The path is static and shared, so it must be cleared before new segments are added.
            LeafIcon.path.reset();
            // Path 1
            LeafIcon.path.moveTo(0.0f, 452.62f);
            LeafIcon.path.cubicTo(0.0f, 452.62f, 334.03f, 325.88f, 334.94f, 477.06f);
            LeafIcon.path.cubicTo(341.27f, 531.37f, 432.25f, 518.7f, 463.93f, 467.1f);
            LeafIcon.path.cubicTo(453.07f, 458.87f, 381.22f, 398.41f, 427.27f, 358.47f);
            LeafIcon.path.cubicTo(439.96f, 349.21f, 458.28f, 343.2f, 470.74f, 339.26f);
            LeafIcon.path.cubicTo(494.26f, 329.28f, 508.86f, 306.76f, 506.48f, 261.73f);
            LeafIcon.path.cubicTo(505.79f, 249.26f, 504.56f, 238.53f, 503.31f, 225.06f);
            LeafIcon.path.cubicTo(501.39f, 185.46f, 496.32f, 148.75f, 491.26f, 120.42f);
            LeafIcon.path.cubicTo(486.21f, 88.53f, 481.03f, 63.97f, 476.95f, 45.63f);
            LeafIcon.path.cubicTo(471.49f, 21.61f, 467.02f, 8.29f, 465.09f, 4.21f);
            LeafIcon.path.cubicTo(463.74f, 1.35f, 462.88f, 0.0f, 462.88f, 0.0f);
            LeafIcon.path.lineTo(0.0f, 0.0f);
            LeafIcon.path.lineTo(0.0f, 452.62f);
            LeafIcon.path.transform(LeafIcon.matrix);
            // In clearing mode, both paints use the inherited clearMode, so the drawPath calls
            // apply that transfer mode instead of painting normally.
            if (clearing) {
                LeafIcon.fillPaint.setXfermode(clearMode);
                LeafIcon.strokePaint.setXfermode(clearMode);
            }
            // Outline mode strokes with the inherited state and strength and skips the fill;
            // otherwise the fill is drawn under an invisible stroke.
            if (enabled) {
                LeafIcon.strokePaint.setColor(state);
                LeafIcon.strokePaint.setStrokeWidth(strength);
            } else {
                canvas.drawPath(LeafIcon.path, LeafIcon.fillPaint);
            }
            canvas.drawPath(LeafIcon.path, LeafIcon.strokePaint);
        }
        canvas.restore();
        // Resetting clears the clearing transfer mode; codes 3, 2, 0, 1 then restore the
        // transparent stroke, cap, join and miter limit.
        applyPaintOptions(Integer.valueOf(3), Integer.valueOf(2), Integer.valueOf(0), Integer.valueOf(1));
        DrawHelper.paintColorRestored("#010101", LeafIcon.fillPaint, canvas);
        // A bare call returns both paints to defaults before the last restore.
        applyPaintOptions();
        canvas.restore();
    }
}
