/*
 * Draws a square outline path onto an Android Canvas, scaled uniformly to fit a 509 by 512 unit
 * box inside the given width and height. draw sets the shared scale, resets the paints through
 * applyPaintOps and shifts the canvas with DrawHelper. It then builds one path, transforms it by
 * matrix, and fills and strokes it. The matrix, paints, path and scale are static and shared by
 * every instance.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class SquareFrameIcon extends TextEffect {

    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static float scale;

    public SquareFrameIcon() {}

    // Resets both paints, then applies the numbered stroke settings in the given order.
    public static void applyPaintOps(Integer... paintOps) {
        fillPaint.reset();
        strokePaint.reset();

        // When colorFilter is non-null, each reset puts it back on both paints, because reset
        // clears it.
        if (colorFilter != null) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (int op : paintOps) {
            switch (op) {
                case 0: strokePaint.setStrokeJoin(Paint.Join.MITER); break;
                case 1: strokePaint.setStrokeMiter(scale * 4.0f); break;
                case 2: strokePaint.setStrokeCap(Paint.Cap.BUTT); break;
                case 3: strokePaint.setColor(Color.argb(0, 0, 0, 0)); break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float width, float height, float offset, float startY, boolean clear) {
        // Width is divided by 509 and height by 512. Width 509 and height 1024 give 1.0 and 2.0,
        // so scale is 1.0.
        float horizontalScale = width / 509.0f;
        float verticalScale = height / 512.0f;
        scale = horizontalScale < verticalScale ? horizontalScale : verticalScale;
        applyPaintOps();
        canvas.save();
        DrawHelper.translateCanvas(scale, 512.0f, height, 2.0f, startY, canvas, DrawHelper.scaleAndOffset(scale, 509.0f, width, 2.0f, offset));
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();

        // Clear mode is set before the path is built, and it lasts until the applyPaintOps reset
        // after drawing.
        if (clear) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }

        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4.0f);
        // Moves the shape down by a fifth of a unit at the current scale; the second restore below
        // undoes this shift.
        canvas.translate(0.0f, scale * 0.2f);
        canvas.scale(1.0f, 1.0f);
        canvas.save();
        path.reset();
        // Rectangle corners are 72.73,74.72 and 434.39,437.59, about 361.7 by 362.9 units; at
        // scale 2 it is drawn about 723 by 726 pixels. Each quadTo repeats its end point as
        // control point, so it adds no curve.
        path.moveTo(72.73f, 74.72f);
        path.lineTo(434.39f, 74.72f);
        path.quadTo(434.39f, 74.72f, 434.39f, 74.72f);
        path.lineTo(434.39f, 437.59f);
        path.quadTo(434.39f, 437.59f, 434.39f, 437.59f);
        path.lineTo(72.73f, 437.59f);
        path.quadTo(72.73f, 437.59f, 72.73f, 437.59f);
        path.lineTo(72.73f, 74.72f);
        path.quadTo(72.73f, 74.72f, 72.73f, 74.72f);
        path.transform(matrix);
        // When enabled, only the outline is drawn, in the state color and strength width.
        // Otherwise the fill shows and the transparent stroke adds nothing.
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Three saves were taken, and the three restores from here on return the canvas to its
        // state on entry.
        applyPaintOps(3, 2, 0, 1);
        canvas.restore();
        applyPaintOps();
        canvas.restore();
    }
}
