/*
 * Draws one vector shape, an outer contour plus three inner contours, from hard-coded path data in
 * a 512-unit design box that is scaled uniformly to fit the view. draw sets the static scale,
 * positions the canvas through DrawHelper, rebuilds the shared static path, scales it with the
 * matrix and paints it with either the fill or a coloured stroke, depending on the inherited
 * enabled flag. configurePaints resets both static paints and then applies numbered commands; draw
 * calls it before drawing and many times afterwards. All state is static, so every instance shares
 * it.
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

public class CloudIcon4 extends TextEffect {

    /**
     * Applied to both paints on each configurePaints call when non-null; configurePaints is the
     * only code here that reads it.
     */
    public static ColorFilter iconColorFilter;
    /**
     * Reset and set to the uniform scale in each draw, then used by path.transform to map design
     * coordinates to pixels.
     */
    public static final Matrix matrix = new Matrix();
    /**
     * Written at the start of draw and read by configurePaints command 2, so it must be set before
     * that command runs; being static, it holds the value from the most recent draw of any
     * instance.
     */
    public static float scale;

    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    /**
     * Rebuilt on every draw; transform scales the stored points in place, so it has to be cleared
     * first.
     */
    public static final Path path = new Path();

    /**
     * Resets both paints to antialiased fill and stroke, then applies the commands in argument
     * order, where later codes override earlier ones and codes outside 0-4 are ignored. For
     * example, configurePaints(4, 3, 1, 2, 0) gives a transparent, butt-capped, miter-joined
     * stroke with limit 4*scale and a black fill.
     */
    public static void configurePaints(Integer... commands) {
        // reset also removes any clear xfermode set during drawing, so that mode never carries
        // into the next step.
        fillPaint.reset();
        strokePaint.reset();
        if (iconColorFilter != null) {
            fillPaint.setColorFilter(iconColorFilter);
            strokePaint.setColorFilter(iconColorFilter);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // apply paint settings selected by each command
        for (int cmd : commands) {
            switch (cmd) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    strokePaint.setStrokeMiter(4 * scale);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    // Fully transparent, so a stroke pass draws nothing visible unless draw
                    // replaces the colour.
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float viewWidth, float viewHeight, float shapeXSize, float shapeYSize, boolean isClear) {

        // calculate scale factor to fit the view
        var xScale = viewWidth / (512);
        var yScale = viewHeight / (512);
        // Taking the smaller ratio makes the 512-unit box fit both sides: a 1024x600 view gives
        // xScale 2 and yScale 1.171875, so scale is 1.171875 and the width has room to spare; a
        // zero width or height gives scale 0.
        scale = xScale < yScale ? xScale : yScale;

        // reset paints
        configurePaints();

        // save canvas initial state
        canvas.save();

        // translate canvas by the computed offset
        var translation = DrawHelper.inverseScaleAndOffset(scale, 512f, viewWidth, 2f, shapeXSize);
        // The x-axis values go to inverseScaleAndOffset, and its result is passed to
        // translateCanvas together with the y-axis values and the canvas.
        DrawHelper.translateCanvas(scale, 512f, viewHeight, 2f, shapeYSize, canvas, translation);

        // reset matrix and set scale factor
        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();

        // Same settings as configurePaints commands 4, 3, 1 and 2, set directly here before the
        // path is drawn.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        // Applied on top of the matrix scaling, so the lowest point at 590.07 design units lands
        // near 513.4 and the widest x of 553.82 near 481.8.
        canvas.scale(0.87f, 0.87f);
        canvas.save();

        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        // Cleared because the static path still holds the previous draw's already-scaled contours.
        path.reset();
        path.moveTo(537.8f, 174.69f);
        path.cubicTo(537.8f, 129.92f, 503.83f, 93.09f, 460.25f, 88.57f);
        path.cubicTo(448.02f, 55.59f, 416.37f, 32.03f, 379.12f, 32.03f);
        path.cubicTo(362.82f, 32.03f, 347.62f, 36.62f, 334.61f, 44.46f);
        path.cubicTo(319.81f, 17.95f, 291.51f, 0.0f, 258.99f, 0.0f);
        path.cubicTo(215.87f, 0.0f, 180.21f, 31.56f, 173.6f, 72.81f);
        path.cubicTo(170.08f, 72.38f, 166.52f, 72.08f, 162.89f, 72.08f);
        path.cubicTo(115.07f, 72.08f, 76.29f, 110.85f, 76.29f, 158.68f);
        path.cubicTo(76.29f, 161.02f, 76.46f, 163.32f, 76.64f, 165.61f);
        path.cubicTo(52.39f, 180.96f, 36.25f, 207.95f, 36.25f, 238.77f);
        path.cubicTo(36.25f, 266.01f, 48.86f, 290.28f, 68.52f, 306.15f);
        path.cubicTo(68.44f, 307.71f, 68.29f, 309.26f, 68.29f, 310.84f);
        path.cubicTo(68.29f, 358.66f, 107.05f, 397.44f, 154.88f, 397.44f);
        path.cubicTo(169.22f, 397.44f, 182.7f, 393.9f, 194.61f, 387.74f);
        path.cubicTo(211.1f, 399.59f, 234.72f, 414.41f, 246.16f, 411.46f);
        path.cubicTo(246.16f, 411.46f, 250.41f, 477.36f, 249.49f, 494.1f);
        path.cubicTo(247.74f, 525.94f, 238.19f, 561.39f, 231.47f, 590.07f);
        path.lineTo(335.59f, 590.07f);
        path.cubicTo(335.59f, 590.07f, 320.24f, 526.12f, 319.57f, 504.77f);
        path.cubicTo(318.9f, 483.41f, 326.24f, 444.09f, 326.24f, 444.09f);
        path.lineTo(362.36f, 406.73f);
        path.cubicTo(376.26f, 416.24f, 393.06f, 421.64f, 411.17f, 421.64f);
        path.cubicTo(455.94f, 421.64f, 492.77f, 387.58f, 497.29f, 344.0f);
        path.cubicTo(530.27f, 331.77f, 553.82f, 300.03f, 553.82f, 262.79f);
        path.cubicTo(553.82f, 240.79f, 545.56f, 220.79f, 532.06f, 205.51f);
        path.cubicTo(535.71f, 195.93f, 537.8f, 185.56f, 537.8f, 174.69f);
        // Each moveTo starts a separate contour in the same path, filled and stroked together with
        // the outer one under the path's fill rule.
        path.moveTo(214.61f, 373.44f);
        path.cubicTo(221.55f, 366.82f, 227.38f, 359.07f, 231.82f, 350.48f);
        path.lineTo(248.82f, 386.1f);
        path.cubicTo(248.82f, 386.1f, 239.57f, 390.18f, 214.61f, 373.44f);
        path.moveTo(278.18f, 395.44f);
        path.cubicTo(269.38f, 397.03f, 254.4f, 369.94f, 243.77f, 347.92f);
        path.cubicTo(255.56f, 353.94f, 268.87f, 357.4f, 283.02f, 357.4f);
        path.cubicTo(286.66f, 357.4f, 290.22f, 357.1f, 293.74f, 356.66f);
        path.cubicTo(291.01f, 374.29f, 286.19f, 393.98f, 278.18f, 395.44f);
        path.moveTo(315.56f, 412.77f);
        path.cubicTo(295.21f, 418.43f, 307.4f, 376.27f, 313.23f, 351.87f);
        path.cubicTo(317.45f, 350.3f, 321.53f, 348.46f, 325.41f, 346.27f);
        path.cubicTo(327.75f, 364.05f, 335.48f, 380.1f, 346.93f, 392.79f);
        path.cubicTo(337.01f, 401.6f, 325.59f, 409.99f, 315.56f, 412.77f);
        // Done once, after every contour is added, so each point is multiplied by scale exactly
        // once.
        path.transform(matrix);

        // Set after the colours; the configurePaints reset after drawing removes it again.
        if (isClear) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }

        // When enabled, only the outline is drawn, in the inherited state colour at width
        // strength, and the fill is skipped; otherwise the fill is drawn and the stroke below
        // keeps the transparent colour set earlier.
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);        
        // Pops the save made just before the fill colour was set.
        canvas.restore();
        // Resetting before each DrawHelper call gives it the same transparent stroke settings and
        // a default fill.
        configurePaints(4, 3, 1, 2);
        DrawHelper.paintColorRestored("#000000", fillPaint, canvas);
        configurePaints(4, 3, 1, 2);
        DrawHelper.paintColorSaved("#000000", fillPaint, canvas);
        // Each configurePaints, save and restore group below resets both paints and leaves the
        // canvas stack at the depth it had before the group.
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
        // Leaves both paints in their reset state for the next caller, between the final restores
        // of states saved earlier in draw.
        configurePaints();
        canvas.restore();
    }

    /**
     * Runs draw with enabled true, so only the stroked outline in the state colour is painted,
     * then clears the flag; if draw throws, enabled stays true.
     */
    @Override
    public void drawBase(Canvas canvas, float viewWidth, float viewHeight, float shapeXSize, float shapeYSize, boolean isClear) {
        enabled = true;
        draw(canvas, viewWidth, viewHeight, shapeXSize, shapeYSize, isClear);
        enabled = false;
    }
}
