/*
 * Draws one closed contour of four cubic curves from hard-coded path data in a 510x504 design box,
 * scaled uniformly to the view. draw sets the static scale, positions the canvas through
 * DrawHelper and shifts it by a small design-unit offset. It then rebuilds the shared static path
 * and paints it with the fill, or with a stroke in the inherited state colour when the inherited
 * enabled flag is set. configurePaints resets the two static paints and applies numbered commands,
 * one of which reads scale.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class DropIcon4 extends TextEffect {

    public static final Matrix matrix = new Matrix();
    public static float scale;

    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    /**
     * The codes differ from the other icon classes: 0 sets a miter join, 1 a miter limit of
     * 4*scale, 2 a butt cap and 3 a transparent stroke. There is no fill-colour command, and any
     * other code is ignored. The inherited colorFilter is applied to both paints when non-null.
     */
    public static void configurePaints(Integer... commands) {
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

        // apply paint settings selected by each command
        for (int cmd : commands) {
            switch (cmd) {
                case 1:
                    strokePaint.setStrokeMiter(4 * scale);
                    break;
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 3:            
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
                case 2:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float viewWidth, float viewHeight, float shapeXSize, float shapeYSize, boolean isClear) {

        // calculate scale factor to fit the view
        var xScale = viewWidth / (510);
        var yScale = viewHeight / (504);
        // The two ratios use different design sizes, so a 510x1008 view gives xScale 1 and yScale
        // 2, and the icon is drawn at scale 1.
        scale = xScale < yScale ? xScale : yScale;

        // reset paints
        configurePaints();

        // save canvas initial state
        canvas.save();

        // translate canvas by the computed offset
        var translation = DrawHelper.inverseScaleAndOffset(scale, 510f, viewWidth, 2f, shapeXSize);
        DrawHelper.translateCanvas(scale, 504f, viewHeight, 2f, shapeYSize, canvas, translation);

        // reset matrix and set scale factor
        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();

        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        canvas.scale(1f, 1f);
        // The offset is multiplied by scale so it stays in design units; at scale 2 it moves 1
        // pixel right and 13.34 pixels up, which lifts the contour's top at y 6.88 to about 0.21
        // design units.
        canvas.translate(0.5f * scale, -6.67f * scale);
        canvas.save();
        fillPaint.setColor(Color.parseColor("#010101"));
        // Cleared because the static path still holds the previous draw's scaled points.
        path.reset();
        path.moveTo(246.01f, 6.88f);
        path.cubicTo(246.01f, 6.88f, 506.66f, 237.64f, 510.25f, 253.19f);
        path.cubicTo(513.83f, 268.73f, 371.55f, 531.77f, 236.44f, 510.25f);
        path.cubicTo(102.1f, 488.85f, 2.1f, 271.12f, -0.29f, 251.99f);
        path.cubicTo(35.58f, 218.51f, 246.01f, 6.88f, 246.01f, 6.88f);
        path.transform(matrix);
        if (isClear) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        // When enabled, the fill is skipped and only the outline is stroked in the state colour at
        // width strength; otherwise the fill is drawn and the stroke stays transparent.
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);        
        canvas.restore();
        // Resets to the transparent stroke settings before DrawHelper's paint call; the empty call
        // that follows also drops any clear xfermode, so it does not outlast this draw.
        configurePaints(3, 2, 0, 1);
        DrawHelper.paintColorRestored("#010101", fillPaint, canvas);
        configurePaints();
        canvas.restore();
    }
}
