/*
 * Draws one filled shape on a 512 by 512 design grid, scaled uniformly to fit the given area;
 * DrawHelper computes the horizontal offset and applies the canvas translation. draw sets the
 * shared static scale first, then resets the paints through setPaintOptions, which reads scale for
 * the miter limit, and then builds shapePath in design units and scales it with matrix before
 * painting. The paints, path, matrix and scale are static and shared by every instance.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class ScaledCurveIcon512 extends TextEffect {

    public static float scale;
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path shapePath = new Path();

    @Override
    public void draw(Canvas canvas, float availableWidth,
                     float availableHeight, float offsetX,
                     float offsetY, boolean undo) {
        float scaleX = availableWidth / 512f;
        float scaleY = availableHeight / 512f;
        // The smaller ratio wins: a 300 by 600 area gives scale 300 / 512, about 0.586, so the
        // shape fits the width.
        scale = !(scaleX < scaleY) ? scaleY : scaleX;
        setPaintOptions();
        canvas.save();
        float scaledOffsetX = DrawHelper.scaleAndOffset(scale, 512f,
                availableWidth, 2.0f, offsetX);
        DrawHelper.translateCanvas(scale, 512f,
                availableHeight, 2.0f, offsetY, canvas, scaledOffsetX);
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0f * scale);
        // Shifts the shape right by 0.13 design units converted to pixels, which is 0.26 px at
        // scale 2.
        canvas.translate(scale * 0.13f, 0.0f);
        canvas.scale(1.00f, 1.00f);
        canvas.save();
        shapePath.reset();
        // The outline runs from the right edge down and left, along three straight segments to the
        // left edge, and up a curve to the top. It then goes back along the top and right edges,
        // and the final lineTo returns to the start point. A few control points lie just outside 0
        // to 512.
        shapePath.moveTo(512.33f,448.70f);
        shapePath.cubicTo(512.33f,448.70f,499.13f,456.93f,479.36f,469.70f);
        shapePath.cubicTo(448.92f,486.73f,387.33f,516.39f,
                338.16f,512.17f);
        shapePath.cubicTo(310.11f,483.15f,241.38f,395.10f,
                241.38f,395.10f);
        shapePath.lineTo(179.39f,303.59f);
        shapePath.lineTo(104.60f,238.64f);
        shapePath.lineTo(0.30f,176.65f);
        shapePath.cubicTo(0.30f,176.65f,-2.33f,149.75f,
                8.00f,112.36f);
        shapePath.cubicTo(18.54f,71.88f,39.38f,29.88f,
                64.44f,1.15f);
        shapePath.lineTo(511.51f,0.00f);
        shapePath.lineTo(512.33f,448.70f);
        shapePath.transform(matrix);
        if (undo) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        // When enabled, only the outline is stroked, in the inherited state colour and strength
        // width; otherwise the path is filled with fillPaint's reset colour, opaque black by Paint
        // default, and then stroked with the alpha-zero colour.
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(shapePath, fillPaint);
        }
        canvas.drawPath(shapePath, strokePaint);
        canvas.restore();
        // The three saves in draw are matched by these three restores, innermost first.
        // setPaintOptions between them reapplies the stroke settings, and the last call leaves
        // both paints at defaults.
        setPaintOptions(3, 2, 0, 1);
        canvas.restore();
        setPaintOptions();
        canvas.restore();
    }

    // Resets both paints, then applies each option code in turn.
    public static void setPaintOptions(Integer... args) {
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
        for (int arg : args) {
            switch (arg) {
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

}
