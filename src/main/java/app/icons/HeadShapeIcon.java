/*
 * Renders a fixed vector drawing, authored in a 512 by 512 unit space, onto an Android canvas at
 * whatever size the caller gives. It draws either a filled black shape or, through drawBase, an
 * outline coloured and sized by the inherited state and strength values. draw picks one uniform
 * scale and positions the canvas through DrawHelper. It then builds two outlines in turn into the
 * shared static path, scales each with the shared matrix and paints it. The paints, path, matrix
 * and scale are static and shared by every instance, and configurePaints reads scale, so draw sets
 * scale before any paint setup that uses the miter code.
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

public class HeadShapeIcon extends TextEffect {

    // Draws the "Head" icon
    public HeadShapeIcon() {
    }

    /**
     * Draws both shapes at the largest size that fits fullWidth by fullHeight without distortion.
     * isIcon puts both paints into the inherited clearMode transfer mode, and the inherited
     * enabled flag chooses between filling and stroking.
     */
    @Override
    public void draw(Canvas canvas, float fullWidth, float fullHeight, float xOffset, float yOffset, boolean isIcon)
    {
        float baseGraphicWidth = 512.0f;
        float baseGraphicHeight= 512.0f;
        // Example: a 256 by 1024 area gives scaleWidth 0.5 and scaleHeight 2, so scale becomes 0.5
        // and the 512-unit drawing becomes 256 pixels square, leaving spare height; equal factors
        // give the same value either way.
        float scaleWidth = fullWidth / baseGraphicWidth;
        float scaleHeight = fullHeight / baseGraphicHeight;
        // Fit the graphic by the smaller of both scale factors
        if(scaleHeight > scaleWidth)
            scale = scaleWidth;
        else
            scale = scaleHeight;

        // Starts the paints from defaults plus anti-aliasing and the fill and stroke styles; with
        // no codes it sets no colour or stroke options.
        configurePaints();
        canvas.save();
        // The adjusted x offset returned here is passed, with the y offset and the canvas, to
        // translateCanvas, so these two calls must stay in this order.
        xOffset = DrawHelper.scaleAndOffset(scale, baseGraphicWidth, fullWidth,  2, xOffset);
        DrawHelper.translateCanvas(scale, baseGraphicHeight, fullHeight, 2, yOffset, canvas, xOffset);
        // Rebuilt on every call because scale changes with the requested size; it scales path
        // coordinates, not the canvas.
        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();
        // The stroke starts fully transparent, so the stroke pass shows nothing unless the enabled
        // branch below replaces the colour.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4.0f);
        // This canvas scale multiplies with the matrix scale: the lowest point of the outline,
        // 472.45 units, becomes about 510 units, which keeps it inside the 512-unit box.
        canvas.scale((float)1.08, (float)1.08);
        // These stacked states are popped by the restores later in the method; adding or removing
        // a save or restore shifts which state each later restore returns to.
        canvas.save();
        canvas.save();
        canvas.save();
        canvas.save();

        fillPaint.setColor(Color.parseColor("#000000"));
        // Reset first because the shared path still holds the previous shape. This shape has two
        // contours, one starting at (441.53, 147.98) and one starting at (322.93, 241.73).
        path.reset();
        path.moveTo(441.53f, 147.98f);
        path.cubicTo(433.48f, 108.49f, 438.61f, 25.75f, 301.82f, 3.94f);
        path.cubicTo(165.06f, -17.91f, 41.84f, 51.5f, 72.8f, 203.16f);
        path.cubicTo(72.8f, 230.82f, 18.09f, 273.71f, 31.26f, 288.22f);
        path.cubicTo(44.44f, 302.75f, 66.83f, 303.31f, 66.83f, 303.31f);
        path.cubicTo(66.83f, 303.31f, 52.28f, 330.92f, 58.8f, 338.56f);
        path.cubicTo(65.39f, 346.21f, 83.54f, 342.94f, 83.54f, 342.94f);
        path.cubicTo(83.54f, 342.94f, 66.67f, 355.13f, 66.67f, 364.57f);
        path.cubicTo(66.67f, 374, 95.2f, 386.59f, 95.2f, 386.59f);
        path.cubicTo(95.2f, 386.59f, 89.97f, 438.92f, 132.82f, 435.3f);
        path.cubicTo(175.71f, 431.65f, 182.88f, 419.57f, 182.88f, 419.57f);
        path.lineTo(195.6f, 472.45f);
        path.lineTo(361.47f, 472.45f);
        path.lineTo(355.66f, 357.48f);
        path.cubicTo(355.66f, 357.48f, 457.52f, 246.9f, 441.53f, 147.98f);
        path.moveTo(322.93f, 241.73f);
        path.cubicTo(319.65f, 247.29f, 318.1f, 293.04f, 317.1f, 299.16f);
        path.cubicTo(316.1f, 305.27f, 300.7f, 306.6f, 296.29f, 295.83f);
        path.cubicTo(292.97f, 287.72f, 282.86f, 242.31f, 278.06f, 220.34f);
        path.cubicTo(260.19f, 217.11f, 246.57f, 200.54f, 246.57f, 180.56f);
        path.cubicTo(246.57f, 177.49f, 246.9f, 174.5f, 247.51f, 171.62f);
        path.cubicTo(246.24f, 171.75f, 244.96f, 171.82f, 243.65f, 171.82f);
        path.cubicTo(232.63f, 171.82f, 222.71f, 166.8f, 215.79f, 158.79f);
        path.cubicTo(209.9f, 162.82f, 202.9f, 165.17f, 195.38f, 165.17f);
        path.cubicTo(178.98f, 165.17f, 165.01f, 154.05f, 159.75f, 138.49f);
        path.cubicTo(159.55f, 138.49f, 159.36f, 138.49f, 159.15f, 138.48f);
        path.cubicTo(138.27f, 137.39f, 122.28f, 118.45f, 123.44f, 96.19f);
        path.cubicTo(123.59f, 93.5f, 123.98f, 90.88f, 124.58f, 88.36f);
        path.cubicTo(126.28f, 68.58f, 152.86f, 46.71f, 189.26f, 36.76f);
        path.cubicTo(219.82f, 28.41f, 248.68f, 30.81f, 263.99f, 41.36f);
        path.cubicTo(269.13f, 38.57f, 274.94f, 37, 281.1f, 37);
        path.cubicTo(298.53f, 37, 313.2f, 49.54f, 317.61f, 66.62f);
        path.cubicTo(319.54f, 66.3f, 321.53f, 66.13f, 323.55f, 66.13f);
        path.cubicTo(341.06f, 66.13f, 355.78f, 78.79f, 360.11f, 95.99f);
        path.cubicTo(380.17f, 101.28f, 395.45f, 119.49f, 397.73f, 141.85f);
        path.cubicTo(406.67f, 151.48f, 412.19f, 164.71f, 412.19f, 179.31f);
        path.cubicTo(412.19f, 205.18f, 394.89f, 226.73f, 371.96f, 231.56f);
        path.lineTo(371.85f, 232.18f);
        path.cubicTo(371.86f, 232.18f, 326.2f, 236.17f, 322.93f, 241.73f);

        // Scaling the finished path maps the whole 512-unit drawing to pixels in one step.
        path.transform(matrix);

        // Draw with the clearing transfer mode when requested
        if(isIcon)
        {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        // With enabled set, the fill pass is skipped and only the stroke is drawn, in the state
        // colour at the strength width. Otherwise the path is filled black and then stroked with
        // the still-transparent stroke paint.
        if(enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        }
        else
        {canvas.drawPath(path, fillPaint);}

        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // This reset drops any clear transfer mode set above, which is why the isIcon check is
        // repeated for the second shape. Codes 4, 3, 1 and 2 restore the transparent stroke, butt
        // cap, miter join and a miter limit of scale × 4.
        configurePaints(4, 3, 1, 2);
        // The fill colour for the second shape is set through this helper, which also receives the
        // canvas, instead of through fillPaint.setColor.
        DrawHelper.paintColorSave("#000000", fillPaint, canvas);
        // The second shape is a single closed contour spanning roughly x 247 to 338, built in the
        // same shared path and scaled by the same matrix.
        path.reset();
        path.moveTo(315.54f, 95.69f);
        path.cubicTo(314.83f, 95.61f, 314.08f, 95.57f, 313.31f, 95.57f);
        path.cubicTo(305.55f, 95.57f, 297.82f, 99.21f, 293, 105);
        path.cubicTo(288.19f, 99.21f, 280.46f, 95.57f, 272.7f, 95.57f);
        path.cubicTo(271.93f, 95.57f, 271.19f, 95.61f, 270.47f, 95.69f);
        path.cubicTo(261.73f, 96.63f, 255.58f, 99.58f, 251.67f, 104.71f);
        path.cubicTo(247.79f, 109.8f, 246.53f, 116.7f, 247.91f, 125.22f);
        path.cubicTo(249.94f, 137.57f, 265.94f, 152.62f, 278.79f, 164.71f);
        path.lineTo(279.09f, 164.98f);
        path.cubicTo(282.67f, 168.36f, 285.76f, 171.27f, 287.78f, 173.44f);
        path.cubicTo(288.05f, 173.74f, 290.5f, 176.43f, 293.19f, 176.43f);
        path.cubicTo(295.89f, 176.43f, 298.29f, 173.7f, 298.51f, 173.44f);
        path.cubicTo(300.65f, 171.12f, 304.13f, 167.83f, 307.56f, 164.58f);
        path.cubicTo(320.27f, 152.53f, 336.09f, 137.52f, 338.09f, 125.21f);
        path.cubicTo(339.49f, 116.7f, 338.23f, 109.81f, 334.35f, 104.71f);
        path.cubicTo(330.44f, 99.58f, 324.29f, 96.62f, 315.54f, 95.69f);
        path.transform(matrix);
        if(isIcon)
        {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        if(enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        }
        else
        {canvas.drawPath(path, fillPaint);}
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // No shapes are drawn from here on. Each save followed directly by a restore leaves the
        // canvas unchanged, and the configurePaints calls only reset the paints.
        configurePaints(4, 3, 1, 2, 0);
        canvas.restore();
        configurePaints(4, 3, 1, 2);
        DrawHelper.paintColorRestore("#000000", fillPaint, canvas);
        configurePaints(4, 3, 1, 2);
        DrawHelper.paintColorRestore("#000000", fillPaint, canvas);
        configurePaints(4, 3, 1, 2);
        DrawHelper.applyPaintColor("#000000", fillPaint, canvas);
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
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.restore();
        // Leaves the shared paints at their defaults for whatever draws next with them.
        configurePaints();
        canvas.restore();
    }

    /**
     * Produces the outline form by turning enabled on only for the duration of draw; afterwards
     * enabled is false, whatever it was before.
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
     * Static, so every instance shares these objects and rewrites them on each draw.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    /**
     * When non-null, configurePaints reapplies this filter to both paints after every reset, so it
     * survives the many resets inside draw.
     */
    public static ColorFilter colorFilter = null;
    /**
     * Written by draw from the requested size and read by configurePaints code 2, so a miter set
     * before draw runs uses the previous call's scale.
     */
    public static float scale;

    // Resets both paints, then applies the listed settings in order
    public static void configurePaints(Integer... strokeParams)
    {
        // Because both paints are reset first, settings from earlier steps, including a clear
        // transfer mode, never carry over; only the filter, anti-aliasing and styles are put back
        // before the codes.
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

        // Unknown codes are ignored, repeated codes reapply the same setting and an empty list
        // applies none. Each element is unboxed to int, so a null element throws
        // NullPointerException.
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
