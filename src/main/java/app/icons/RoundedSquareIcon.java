/*
 * Renders a fixed rounded-square drawing onto an Android canvas, scaled to fit the caller's area,
 * either filled black or, through drawBase, outlined in the inherited state colour at the strength
 * width. draw computes one uniform scale from a 512-unit base and positions the canvas through
 * DrawHelper. It then builds one path of several contours in the shared static path, scales it
 * with the shared matrix and paints it once. The paints, path, matrix and scale are static and
 * shared by all instances; configurePaints reads scale, so draw sets scale first.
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

public class RoundedSquareIcon extends TextEffect {

    // Draws the "Rounded-Square" icon
    public RoundedSquareIcon() {
    }

    /**
     * The area is fitted without distortion; isIcon puts the inherited clearMode transfer mode on
     * both paints, and enabled chooses filling or stroking.
     */
    @Override
    public void draw(Canvas canvas, float fullWidth, float fullHeight, float xOffset, float yOffset, boolean isIcon)
    {
        float baseGraphicWidth = 512.0f;
        float baseGraphicHeight= 512.0f;
        // Example: a 300 by 200 area gives scaleWidth about 0.586 and scaleHeight about 0.391, so
        // scale is 0.391 and the drawing ends up about 200 pixels square.
        float scaleWidth = fullWidth / baseGraphicWidth;
        float scaleHeight = fullHeight / baseGraphicHeight;
        // Fit the graphic by the smaller of both scale factors
        if(scaleHeight > scaleWidth)
            scale = scaleWidth;
        else
            scale = scaleHeight;

        configurePaints();
        canvas.save();
        // The returned x offset feeds translateCanvas together with the y offset and the canvas,
        // so this call has to come first.
        xOffset = DrawHelper.scaleAndOffset(scale, baseGraphicWidth, fullWidth,  2, xOffset);
        DrawHelper.translateCanvas(scale, baseGraphicHeight, fullHeight, 2, yOffset, canvas, xOffset);
        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();
        // A transparent stroke makes the stroke pass invisible unless enabled replaces its colour
        // below.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4.0f);
        // The path is laid out on a 612-unit grid, larger than the 512-unit base. This scale
        // brings 612 down to about 514 units, so, together with the matrix scale, the outline
        // nearly fills the fitted area.
        canvas.scale((float)0.84, (float)0.84);
        // These two states are popped by later restores; adding or removing a save or restore
        // changes which state each later restore returns to.
        canvas.save();
        canvas.save();

        fillPaint.setColor(Color.parseColor("#000000"));
        // Reset first because the shared path still holds the previous shape. The first two
        // contours are the inner and outer rounded borders, spanning 32.07 to 579.92 and 0 to 612;
        // the remaining contours lie inside the inner border.
        path.reset();
        path.moveTo(530.53f, 32.08f);
        path.cubicTo(557.77f, 32.08f, 579.92f, 54.23f, 579.92f, 81.47f);
        path.lineTo(579.92f, 530.63f);
        path.cubicTo(579.92f, 557.81f, 557.76f, 579.92f, 530.53f, 579.92f);
        path.lineTo(81.36f, 579.92f);
        path.cubicTo(54.19f, 579.92f, 32.07f, 557.81f, 32.07f, 530.63f);
        path.lineTo(32.07f, 81.47f);
        path.cubicTo(32.07f, 54.23f, 54.19f, 32.08f, 81.36f, 32.08f);
        path.lineTo(530.53f, 32.08f);
        path.moveTo(530.53f, 0);
        path.lineTo(81.36f, 0);
        path.cubicTo(36.57f, 0, 0, 36.57f, 0, 81.47f);
        path.lineTo(0, 530.63f);
        path.cubicTo(0, 575.54f, 36.57f, 612, 81.36f, 612);
        path.lineTo(530.53f, 612);
        path.cubicTo(575.43f, 612, 612, 575.54f, 612, 530.64f);
        path.lineTo(612, 81.47f);
        path.cubicTo(612, 36.57f, 575.43f, 0, 530.53f, 0);
        path.lineTo(530.53f, 0);
        path.moveTo(292.31f, 557.58f);
        path.lineTo(292.31f, 487.44f);
        path.lineTo(218.06f, 557.58f);
        path.lineTo(292.31f, 557.58f);
        path.moveTo(431.85f, 557.58f);
        path.lineTo(431.85f, 355.48f);
        path.lineTo(319.8f, 461.45f);
        path.lineTo(319.8f, 557.58f);
        path.lineTo(431.85f, 557.58f);
        path.moveTo(530.53f, 557.58f);
        path.cubicTo(545.45f, 557.58f, 557.58f, 545.5f, 557.58f, 530.64f);
        path.lineTo(557.58f, 236.72f);
        path.lineTo(459.32f, 329.52f);
        path.lineTo(459.32f, 557.58f);
        path.lineTo(530.53f, 557.58f);
        path.lineTo(530.53f, 557.58f);
        path.moveTo(178.1f, 557.58f);
        path.lineTo(557.58f, 198.88f);
        path.lineTo(557.58f, 81.48f);
        path.cubicTo(557.58f, 66.56f, 545.44f, 54.42f, 530.53f, 54.42f);
        path.lineTo(469.18f, 54.42f);
        path.lineTo(54.42f, 446.48f);
        path.lineTo(54.42f, 530.64f);
        path.cubicTo(54.42f, 545.49f, 66.5f, 557.57f, 81.36f, 557.57f);
        path.lineTo(178.1f, 557.57f);
        path.moveTo(319.8f, 157.95f);
        path.lineTo(429.19f, 54.42f);
        path.lineTo(319.8f, 54.42f);
        path.lineTo(319.8f, 157.95f);
        path.moveTo(180.16f, 289.99f);
        path.lineTo(292.31f, 183.91f);
        path.lineTo(292.31f, 54.42f);
        path.lineTo(180.16f, 54.42f);
        path.lineTo(180.16f, 289.99f);
        path.moveTo(54.42f, 408.78f);
        path.lineTo(152.68f, 315.84f);
        path.lineTo(152.68f, 54.42f);
        path.lineTo(81.36f, 54.42f);
        path.cubicTo(66.51f, 54.42f, 54.42f, 66.56f, 54.42f, 81.48f);
        path.lineTo(54.42f, 408.78f);
        path.lineTo(54.42f, 408.78f);

        // One transform maps every contour from grid units to pixels.
        path.transform(matrix);

        // Draw with the clearing transfer mode when requested
        if(isIcon)
        {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        // With enabled set, the fill is skipped and only the stroke is drawn, in the state colour
        // at the strength width. Otherwise the path is filled black, and the stroke pass uses the
        // transparent colour.
        if(enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        }
        else
        {canvas.drawPath(path, fillPaint);}

        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // This reset drops any clear transfer mode set above. Codes 4, 3, 1 and 2 restore the
        // transparent stroke, butt cap, miter join and a miter limit of scale × 4.
        configurePaints(4, 3, 1, 2);
        DrawHelper.paintColorRestore("#000000", fillPaint, canvas);
        configurePaints(4, 3, 1, 2);
        DrawHelper.applyPaintColor("#000000", fillPaint, canvas);
        // Nothing more is drawn: each save followed directly by a restore leaves the canvas as it
        // was, and the configurePaints calls only reset the paints.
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
        // Returns the shared paints to their defaults for whatever draws next with them.
        configurePaints();
        canvas.restore();
    }

    /**
     * Draws the outline form by setting enabled only while draw runs; afterwards enabled is false,
     * whatever it held before.
     */
    @Override
    public void drawBase(Canvas canvas, float fullWidth, float fullHeight, float xOffset, float yOffset, boolean isIcon)
    {
        enabled = true;
        draw(canvas, fullWidth, fullHeight, xOffset, yOffset, isIcon);
        enabled = false;
    }

    // Graphics and state variables
    public static final Matrix matrix = new Matrix();
    /**
     * Static, so every instance shares these objects and overwrites them on each draw.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    /**
     * When set, this filter is reapplied to both paints after every reset in configurePaints.
     */
    public static ColorFilter colorFilter = null;
    /**
     * Updated by each draw from the requested size; code 2 in configurePaints uses whatever value
     * it currently holds.
     */
    public static float scale;

    // Resets both paints, then applies the listed settings in order
    public static void configurePaints(Integer... strokeParams)
    {
        // Resetting first means no earlier setting, such as a clear transfer mode, carries over;
        // only the filter, anti-aliasing and styles are restored before the codes.
        fillPaint.reset();
        strokePaint.reset();
        if(colorFilter != null)
        {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Codes outside 0 to 4 are ignored, and an empty list applies none. Each element is
        // unboxed to int, so a null element throws NullPointerException.
        for(int strokeParam: strokeParams)
        {
            switch(strokeParam){
                case 0:
                    // Handle FillColor
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;

                case 1:
                    // Handle strokeJoin
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;

                case 2:
                    // Handle strokeMiter
                    strokePaint.setStrokeMiter(scale * 4.0f);
                    break;

                case 3:
                    // Handle strokeCap
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;

                case 4:
                    // Handle transparent stroke color
                    strokePaint.setColor(Color.argb(0,0,0,0));
                    break;
            }
        }

    }
}
