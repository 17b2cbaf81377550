/*
 * Draws a fixed two-shape vector icon fitted into a width-by-height box, using the same structure
 * as the other icon but with a 0.58 canvas scale. Static paints, path, matrix and scale are shared
 * by all instances and overwritten on each call. configurePaints resets both paints and applies
 * numbered style codes. draw sizes and positions the canvas, then builds each path in source
 * units, scales it with the matrix and draws it. drawBase turns on the inherited enabled flag for
 * one draw, so shapes are outlined in the state colour and strength width rather than filled.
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

public class LinkIcon extends TextEffect {

    /**
     * Non-null values are copied onto both paints on every reset. Being static, it affects all
     * instances.
     */
    public static ColorFilter colorFilter29;

    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    /**
     * Written by draw before configurePaints reads it for code 2, the miter limit of 4 times
     * scale.
     */
    public static float scale;

    /**
     * Clears both paints, restores the colour filter, anti-aliasing and the fill and stroke
     * styles, then applies each code. The codes are 0 black fill, 1 miter join, 2 scaled miter, 3
     * butt cap and 4 transparent stroke. Unknown codes do nothing, order is irrelevant because
     * each code sets a distinct property, and a null element fails on unboxing.
     */
    public static void configurePaints(Integer... styles) {
        fillPaint.reset();
        strokePaint.reset();

        // reset() drops the colour filter, so it is applied again after each reset.
        final ColorFilter localColorFilter = colorFilter29;
        if (localColorFilter != null) {
            fillPaint.setColorFilter(localColorFilter);
            strokePaint.setColorFilter(colorFilter29);
        }

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);

        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (final int style : styles) {
            switch (style) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    strokePaint.setStrokeMiter(4f * scale);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float width, float height, float dx, float dy, boolean clear) {
        // Example: width 512 and height 1024 give kx 1.0 and ky 2.0, so scale is 1.0 and the icon
        // fits the width.
        final float kx = width / 512f;
        final float ky = height / 512f;

        // Fit the 512x512 source viewport into the target bounds
        scale = kx < ky ? kx : ky;

        // The bare reset clears any clear mode or stroke width left from the previous call.
        configurePaints();

        canvas.save();
        // The value computed for the x axis is fed into translateCanvas with the y inputs. Both
        // calls use scale, 512, 2 and the box size plus offset.
        final float xs = DrawHelper.inverseScaleAndOffset(scale, 512f, width, 2f, dx);
        DrawHelper.translateCanvas(scale, 512f, height, 2f, dy, canvas, xs);

        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();

        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        // Total factor is scale times 0.58. With scale 1.0, the widest x of 878.43 lands at about
        // 509.49, just inside 512.
        canvas.scale(0.58f, 0.58f);
        canvas.save();

        canvas.save();

        canvas.save();

        fillPaint.setColor(Color.parseColor("#000000"));

        path.reset();
        // Source-unit outline of the first shape, closed back to its start point at (447.02, 0.0).
        path.moveTo(447.02f, 0.0f);
        path.cubicTo(447.52f, 6.5f, 447.72f, 13.0f, 447.72f, 19.5f);
        path.cubicTo(447.72f, 88.9f, 420.72f, 154.1f, 371.63f, 203.2f);
        path.lineTo(293.52f, 281.3f);
        path.cubicTo(252.92f, 321.9f, 230.62f, 375.8f, 230.62f, 433.2f);
        path.cubicTo(230.62f, 490.6f, 252.92f, 544.5f, 293.52f, 585.1f);
        path.cubicTo(334.13f, 625.7f, 388.02f, 648.0f, 445.43f, 648.0f);
        path.cubicTo(502.82f, 648.0f, 556.73f, 625.7f, 597.32f, 585.1f);
        path.lineTo(675.43f, 507.0f);
        path.cubicTo(724.53f, 457.9f, 789.73f, 430.9f, 859.13f, 430.9f);
        path.cubicTo(865.63f, 430.9f, 872.02f, 431.1f, 878.43f, 431.6f);
        path.cubicTo(876.53f, 321.7f, 833.73f, 212.5f, 749.82f, 128.6f);
        path.cubicTo(666.02f, 44.8f, 556.83f, 2.0f, 447.02f, 0.0f);
        // Scaling happens here rather than in the coordinates, so the same numbers serve any box
        // size.
        path.transform(matrix);
        // Needed for each shape separately, because configurePaints resets the xfermode between
        // shapes.
        if (clear) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        // In outline mode, the fill is skipped and the stroke uses state and strength. Otherwise
        // the fill paints black and the alpha-0 stroke adds nothing visible under normal blending.
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();

        // Without code 0, the fill colour starts unset. The black hex string goes with fillPaint
        // and the canvas to DrawHelper.paintColorSave.
        configurePaints(4, 3, 1, 2);
        DrawHelper.paintColorSave("#000000", fillPaint, canvas);

        path.reset();
        // Second shape, starting and ending at (707.23, 538.8). Its control points reach x -42.88,
        // left of the source origin.
        path.moveTo(707.23f, 538.8f);
        path.lineTo(629.13f, 616.9f);
        path.cubicTo(580.02f, 666.0f, 514.83f, 693.0f, 445.43f, 693.0f);
        path.cubicTo(376.02f, 693.0f, 310.82f, 666.0f, 261.73f, 616.9f);
        path.cubicTo(212.63f, 567.8f, 185.63f, 502.6f, 185.63f, 433.2f);
        path.cubicTo(185.63f, 363.8f, 212.63f, 298.6f, 261.73f, 249.5f);
        path.lineTo(339.83f, 171.4f);
        path.cubicTo(380.43f, 130.8f, 402.73f, 76.9f, 402.73f, 19.5f);
        path.cubicTo(402.73f, 13.5f, 402.43f, 7.5f, 401.93f, 1.5f);
        path.cubicTo(302.23f, 9.9f, 204.83f, 52.3f, 128.63f, 128.6f);
        path.cubicTo(-42.88f, 300.1f, -42.88f, 578.2f, 128.63f, 749.8f);
        path.cubicTo(300.13f, 921.3f, 578.23f, 921.3f, 749.83f, 749.8f);
        path.cubicTo(826.03f, 673.6f, 868.43f, 576.3f, 876.93f, 476.6f);
        path.cubicTo(871.03f, 476.1f, 865.13f, 475.9f, 859.13f, 475.9f);
        path.cubicTo(801.73f, 475.9f, 747.73f, 498.2f, 707.23f, 538.8f);
        path.transform(matrix);
        if (clear) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();

        configurePaints(4, 3, 1, 2, 0);
        // Pops the save made right after the 0.58 scale. The scale remains until a later restore.
        canvas.restore();

        configurePaints(4, 3, 1, 2);
        DrawHelper.paintColorRestored("#000000", fillPaint, canvas);

        configurePaints(4, 3, 1, 2);
        DrawHelper.applyPaintColor("#000000", fillPaint, canvas);

        // These empty save and restore pairs leave the canvas unchanged. Each block only resets
        // the paints.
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
        // Removes the 0.58 canvas scale by undoing the save taken before it.
        canvas.restore();

        configurePaints();
        // Final pop removes the translateCanvas offset. The direct calls here pair five saves with
        // five restores.
        canvas.restore();
    }

    /**
     * Enables outline mode for exactly one draw call and then turns it off again.
     */
    @Override
    public void drawBase(Canvas canvas, float width, float height, float dx, float dy, boolean clear) {
        enabled = true;
        draw(canvas, width, height, dx, dy, clear);
        enabled = false;
    }
}
