/*
 * Draws a map-pin shape scaled to fit a rectangle, using a design box 512 units wide and 424 tall.
 * draw picks a uniform scale, positions the canvas through helper calls, and rebuilds the shared
 * static path from two mirrored curve halves. It scales the path with the shared matrix and fills
 * and/or strokes it. The static paints are reset through applyPaintOptions at the start and end of
 * each draw, and the shared path, matrix and scale are overwritten on every call.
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
 * Contains a method for drawing a pin icon.
 *
 */
public class PinIcon extends TextEffect {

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
        // The inherited TextEffect.colorFilter is applied to both paints only when it is not null.
        if (TextEffect.colorFilter != null) {
            fillPaint.setColorFilter(TextEffect.colorFilter);
            strokePaint.setColorFilter(TextEffect.colorFilter);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Codes: 0 miter join, 1 miter limit from the current scale, 2 butt cap, 3 transparent
        // stroke. Other values are ignored, and a null element fails at intValue.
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
        // Uses the smaller ratio so the non-square box keeps its shape. For example, width 256 and
        // height 424 give 0.5 and 1.0, so the scale is 0.5.
        float scaleX = width / 512.0f;
        float scaleY = height / 424.0f;
        if (scaleX < scaleY) {
            scaleY = scaleX;
        }
        PinIcon.scale = scaleY;
        applyPaintOptions();
        canvas.save();
        // Positions the canvas with the helper, passing the 424 height and, as the last argument,
        // a horizontal offset worked out from the 512 width.
        DrawHelper.translateCanvas(PinIcon.scale, 424.0f, height, 2.0f, y, canvas, DrawHelper.scaleAndOffset(PinIcon.scale, 512.0f, width, 2.0f, x));
        PinIcon.matrix.reset();
        PinIcon.matrix.setScale(PinIcon.scale, PinIcon.scale);
        canvas.save();

        // Here the clearing mode is set before the stroke setup and path build, but it still takes
        // effect because it is in place before both drawPath calls.
        if (clearing) {
            PinIcon.fillPaint.setXfermode(PinIcon.clearMode);
            PinIcon.strokePaint.setXfermode(PinIcon.clearMode);
        }

        PinIcon.strokePaint.setColor(Color.argb(0, 0, 0, 0));
        PinIcon.strokePaint.setStrokeCap(Paint.Cap.BUTT);
        PinIcon.strokePaint.setStrokeJoin(Paint.Join.MITER);
        PinIcon.strokePaint.setStrokeMiter(PinIcon.scale * 4.0f);
        canvas.scale(1.0f, 1.0f);
        canvas.save();
        {
            PinIcon.fillPaint.setColor(Color.parseColor("#020202"));
            PinIcon.path.reset();
            // Path 1
            PinIcon.path.moveTo(257.06f, 58.4f);
            PinIcon.path.cubicTo(186.36f, -28.51f, -11.65f, -28.14f, 0.54f, 126.22f);
            PinIcon.path.cubicTo(6.14f, 189.84f, 32.1f, 229.04f, 65.18f, 270.78f);
            PinIcon.path.cubicTo(110.62f, 328.09f, 254.03f, 416.35f, 256.06f, 424.5f);
            PinIcon.path.cubicTo(258.1f, 416.35f, 401.98f, 328.09f, 447.41f, 270.78f);
            PinIcon.path.cubicTo(480.49f, 229.04f, 506.45f, 189.84f, 512.05f, 126.22f);
            PinIcon.path.cubicTo(524.24f, -28.14f, 327.75f, -28.51f, 257.06f, 58.4f);
            PinIcon.path.transform(PinIcon.matrix);
            // With enabled set, only a coloured outline of width strength is drawn; otherwise the
            // fill is drawn under the transparent stroke.
            if (enabled) {
                PinIcon.strokePaint.setColor(state);
                PinIcon.strokePaint.setStrokeWidth(strength);
            } else {
                canvas.drawPath(PinIcon.path, PinIcon.fillPaint);
            }
            canvas.drawPath(PinIcon.path, PinIcon.strokePaint);
        }
        canvas.restore();
        // Resetting removes the clearing transfer mode; the codes then restore the stroke defaults
        // before the helper call.
        applyPaintOptions(Integer.valueOf(3), Integer.valueOf(2), Integer.valueOf(0), Integer.valueOf(1));
        DrawHelper.paintColorRestored("#020202", PinIcon.fillPaint, canvas);
        applyPaintOptions();
        canvas.restore();
    }
}
