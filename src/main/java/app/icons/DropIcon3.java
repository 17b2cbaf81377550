/*
 * Draws one closed shape made of four cubic Bézier segments onto a caller's Canvas, fitted to a
 * 512 by 501 unit box. draw works out a uniform scale, places the drawing with the DrawHelper
 * calls and a few canvas translations, then builds the path, scales it through the shared matrix
 * and either fills it or strokes it, depending on the inherited enabled flag. All drawing state
 * lives in static fields that every instance shares. applyPaintFlags reads scale, so draw sets
 * scale before calling it.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class DropIcon3 extends TextEffect
{
    /**
     * Overwritten by each draw call with the smaller of the two axis ratios; setting 1 in
     * applyPaintFlags multiplies the miter limit by it.
     */
    public static float scale;
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    // Resets both paints, then applies each numbered setting in turn.
    public static void applyPaintFlags(Integer... paints)
    {
        // Paint.reset restores defaults, which also drops any transfer mode, colour or stroke
        // width left from the last draw; the filter, anti-aliasing and styles are then put back.
        fillPaint.reset();
        strokePaint.reset();

        if (colorFilter != null)
        {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);

        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Argument order does not matter, since each case sets a different property; values
        // outside 0 to 3 are skipped, and a null element throws NullPointerException when unboxed.
        for (int paint : paints)
        {
            switch (paint)
            {
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;

                case 1:
                    strokePaint.setStrokeMiter(4.0f * scale);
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
    public void draw(Canvas canvas, float canvasWidth, float canvasHeight, float offsetX, float offsetY, boolean viewMode)
    {
        float floatSource, floatSourceTwo;

        floatSource = canvasWidth / 512.0f;
        floatSourceTwo = canvasHeight / 501.0f;
        // Taking the minimum keeps the aspect ratio: a 1024 by 501 canvas gives ratios 2.0 and
        // 1.0, so scale is 1.0 and the shape fills the full height but only half the width.
        scale = (floatSource < floatSourceTwo) ? floatSource : floatSourceTwo;
        applyPaintFlags();

        canvas.save();
        // floatSource is reused here to carry the result of scaleAndOffset into translateCanvas.
        floatSource = DrawHelper.scaleAndOffset(scale, 512.0f, canvasWidth, 2.0f, offsetX);

        DrawHelper.translateCanvas(scale, 501.0f, canvasHeight, 2.0f, offsetY, canvas, floatSource);

        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();
        // Alpha 0 makes the stroke invisible unless the enabled branch below replaces its colour.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0f * scale);

        // These offsets are multiplied by scale because the path is scaled through matrix, not
        // through the canvas.
        canvas.translate(0.38f * scale, 0.0f);

        canvas.scale(1.0f, 1.0f);

        canvas.translate(1.8f * scale, -9.75f * scale);

        canvas.save();
        path.reset();
        path.moveTo(-1.77f, 269.73f);
        path.cubicTo(-1.77f, 269.73f, 211.7f, 38.57f, 244.72f, 12.62f);
        path.cubicTo(277.74f, -13.32f, 499.47f, 144.71f, 510.08f, 252.04f);
        path.cubicTo(517.88f, 330.89f, 348.51f, 481.43f, 240.4f, 511.5f);
        path.cubicTo(196.76f, 467.86f, -1.77f, 269.73f, -1.77f, 269.73f);
        path.transform(matrix);
        if (viewMode) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        // Outline mode skips the fill and strokes in the inherited state colour at strength width;
        // otherwise the fill is drawn and the transparent stroke adds nothing visible.
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Puts back, after a reset, the same stroke settings used for the shape; the next call
        // then returns both paints to the base settings before the last restore.
        applyPaintFlags(3, 2, 0, 1);
        canvas.restore();
        applyPaintFlags();
        canvas.restore();
    }
}
