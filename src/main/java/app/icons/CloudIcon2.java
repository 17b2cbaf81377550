/*
 * Draws a fixed vector icon made of filled paths, scaled to fit a width-by-height box that may be
 * offset by dx and dy. All work goes through static state shared by every instance: two Paint
 * objects, one Path, one Matrix and the current scale. draw computes the scale, positions the
 * canvas, then repeats one pattern per shape: reset the paints with configurePaints, rebuild the
 * path, scale it with the matrix, and draw it. drawBase sets the inherited enabled flag around
 * draw, so each shape is stroked with the inherited state colour and strength width instead of
 * filled.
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

public class CloudIcon2 extends TextEffect {

    /**
     * When non-null, configurePaints copies this filter onto both paints after every reset. Being
     * static, setting it changes every later draw of every instance.
     */
    public static ColorFilter colorFilter28;

    /**
     * These objects and scale are static and are overwritten on each draw call, so they only ever
     * hold the most recent path and paint settings.
     */
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    /**
     * Set by draw before any configurePaints call that passes code 2, because code 2 reads it to
     * size the miter limit.
     */
    public static float scale;

    /**
     * Resets both paints, then applies anti-aliasing, FILL style on fillPaint and STROKE style on
     * strokePaint. Each code in styles sets one property: 0 black fill, 1 miter join, 2 miter
     * limit of 4 times scale, 3 butt cap, 4 transparent stroke colour. Each code touches a
     * different property, so their order has no effect. Repeated codes set the same value again,
     * unknown codes are ignored, and no codes gives only the base setup. A null element throws
     * NullPointerException when it is unboxed to int.
     */
    public static void configurePaints(Integer... styles) {
        fillPaint.reset();
        strokePaint.reset();

        // reset() also removes the colour filter, so it has to be applied again here on every
        // call.
        final ColorFilter localColorFilter = colorFilter28;
        if (localColorFilter != null) {
            fillPaint.setColorFilter(localColorFilter);
            strokePaint.setColorFilter(colorFilter28);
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
                    // Alpha 0 makes this stroke invisible under normal blending, so a shape looks
                    // filled only unless enabled replaces the colour.
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float width, float height, float dx, float dy, boolean clear) {
        // Example: width 256 and height 512 give kx 0.5 and ky 1.0. The smaller ratio, 0.5,
        // becomes scale, so the 512-unit viewport fits the narrower side without distortion.
        final float kx = width / 512f;
        final float ky = height / 512f;

        // Fit the 512x512 source viewport into the target bounds
        scale = kx < ky ? kx : ky;

        // Called with no codes, so any xfermode, colour or stroke width left from a previous draw
        // is cleared before drawing starts.
        configurePaints();

        canvas.save();
        // The value returned for the horizontal axis is passed into translateCanvas, which also
        // receives the vertical inputs and the canvas. Both calls use scale, 512 and 2 together
        // with the box size and offset.
        final float xs = DrawHelper.inverseScaleAndOffset(scale, 512f, width, 2f, dx);
        DrawHelper.translateCanvas(scale, 512f, height, 2f, dy, canvas, xs);

        matrix.reset();
        // The matrix scales path coordinates. The canvas scale applied below multiplies on top of
        // it, so the total factor is scale times 0.56.
        matrix.setScale(scale, scale);

        canvas.save();

        // Sets the same values as codes 4, 3, 1 and 2 of configurePaints.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        // Example with scale 0.5: the widest path x of 880.55 becomes 440.275 after the matrix and
        // about 246.55 on screen, inside a 256-wide box.
        canvas.scale(0.56f, 0.56f);
        canvas.save();

        canvas.save();

        canvas.save();

        fillPaint.setColor(Color.parseColor("#000000"));

        path.reset();
        path.moveTo(39.45f, 803.1f);
        path.cubicTo(39.45f, 803.0f, 39.45f, 803.0f, 39.45f, 803.1f);
        path.cubicTo(39.45f, 803.0f, 39.45f, 803.0f, 39.45f, 803.1f);
        path.lineTo(39.45f, 803.1f);
        // Paths are built in source units and scaled only now, so the coordinates above can stay
        // unchanged whatever the target size.
        path.transform(matrix);
        // The inherited clearMode is set on both paints for each shape, because the
        // configurePaints reset before each shape removes any xfermode.
        if (clear) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        // When enabled, the fill is skipped and only the outline is drawn, using the inherited
        // state colour and strength width. The canvas scale still shrinks that width by 0.56.
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        // The stroke is drawn in both cases. When enabled is false, its colour still comes from
        // the reset, so it adds nothing visible under normal blending.
        canvas.drawPath(path, strokePaint);
        canvas.restore();

        // Code 0 is omitted, so reset() leaves the fill colour unset. The black hex string is
        // passed together with fillPaint and the canvas to DrawHelper.paintColorSave.
        configurePaints(4, 3, 1, 2);
        DrawHelper.paintColorSave("#000000", fillPaint, canvas);

        path.reset();
        // The outline ends on its starting point without close(). Android fills close open
        // contours implicitly anyway.
        path.moveTo(795.95f, 690.6f);
        path.cubicTo(795.95f, 690.5f, 795.95f, 690.5f, 795.95f, 690.6f);
        path.cubicTo(795.95f, 690.5f, 795.95f, 690.5f, 795.95f, 690.6f);
        path.cubicTo(805.85f, 673.3f, 811.45f, 653.4f, 811.45f, 632.1f);
        path.cubicTo(811.45f, 567.8f, 759.75f, 515.7f, 695.65f, 515.1f);
        path.lineTo(695.65f, 515.1f);
        path.cubicTo(706.45f, 488.8f, 706.45f, 464.8f, 706.45f, 464.8f);
        path.cubicTo(706.45f, 304.0f, 597.25f, 273.6f, 547.55f, 268.1f);
        path.cubicTo(539.45f, 267.2f, 533.75f, 275.8f, 537.75f, 282.9f);
        path.cubicTo(542.45f, 291.2f, 545.45f, 302.7f, 541.45f, 317.2f);
        path.cubicTo(531.45f, 353.0f, 492.75f, 348.0f, 474.05f, 348.0f);
        path.lineTo(335.05f, 348.0f);
        path.cubicTo(270.65f, 348.0f, 218.45f, 400.2f, 218.45f, 464.6f);
        path.lineTo(218.45f, 464.9f);
        path.cubicTo(218.45f, 482.8f, 222.45f, 500.0f, 229.65f, 515.0f);
        path.lineTo(225.85f, 515.0f);
        path.cubicTo(161.25f, 515.0f, 108.45f, 567.4f, 108.45f, 632.0f);
        path.lineTo(108.45f, 632.0f);
        path.cubicTo(108.45f, 653.3f, 114.35f, 673.3f, 124.35f, 690.5f);
        path.cubicTo(124.35f, 690.5f, 124.35f, 690.5f, 124.55f, 690.5f);
        path.cubicTo(124.35f, 690.5f, 124.35f, 690.5f, 124.35f, 690.5f);
        path.cubicTo(75.45f, 704.5f, 39.45f, 749.6f, 39.45f, 803.0f);
        path.cubicTo(39.45f, 867.6f, 92.15f, 920.0f, 156.85f, 920.0f);
        path.lineTo(763.75f, 920.0f);
        path.cubicTo(828.35f, 920.0f, 880.55f, 867.7f, 880.55f, 803.0f);
        path.cubicTo(880.45f, 749.6f, 844.85f, 704.6f, 795.95f, 690.6f);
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

        // Code 0 is included from here on, so these shapes fill black.
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();

        path.reset();
        // Absolute source coordinates again, traced in cubic segments and ending at the start
        // point.
        path.moveTo(335.65f, 304.3f);
        path.cubicTo(346.05f, 301.8f, 356.85f, 295.7f, 364.85f, 289.4f);
        path.cubicTo(401.55f, 260.8f, 412.25f, 209.3f, 397.65f, 166.4f);
        path.cubicTo(385.55f, 131.0f, 361.25f, 101.6f, 346.05f, 67.8f);
        path.cubicTo(343.35f, 61.8f, 340.95f, 55.8f, 339.25f, 49.8f);
        path.cubicTo(334.75f, 34.9f, 334.85f, 18.8f, 336.15f, 3.4f);
        path.lineTo(336.15f, 3.3f);
        path.cubicTo(336.35f, 1.1f, 334.15f, -0.6f, 332.05f, 0.2f);
        path.lineTo(332.05f, 0.2f);
        path.cubicTo(298.85f, 11.7f, 280.05f, 45.7f, 277.75f, 79.3f);
        path.cubicTo(275.55f, 111.1f, 286.35f, 141.9f, 301.05f, 169.6f);
        path.cubicTo(315.45f, 196.8f, 331.35f, 220.8f, 334.55f, 252.5f);
        path.cubicTo(336.05f, 267.1f, 333.25f, 291.3f, 331.95f, 300.9f);
        path.cubicTo(331.75f, 303.0f, 333.65f, 304.7f, 335.65f, 304.3f);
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
        // The paints are reset again, so the fill colour and clear mode from the previous shape do
        // not carry into the next one.
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();

        path.reset();
        path.moveTo(137.75f, 420.9f);
        path.cubicTo(148.15f, 418.4f, 158.95f, 412.3f, 166.95f, 406.0f);
        path.cubicTo(203.65f, 377.4f, 214.35f, 325.9f, 199.75f, 283.0f);
        path.cubicTo(187.65f, 247.6f, 163.35f, 218.2f, 148.15f, 184.4f);
        path.cubicTo(145.45f, 178.4f, 143.05f, 172.4f, 141.35f, 166.4f);
        path.cubicTo(136.85f, 151.5f, 136.95f, 135.4f, 138.25f, 120.0f);
        path.lineTo(138.25f, 119.9f);
        path.cubicTo(138.45f, 117.7f, 136.25f, 116.0f, 134.15f, 116.8f);
        path.lineTo(134.15f, 116.8f);
        path.cubicTo(100.95f, 128.3f, 82.15f, 162.3f, 79.85f, 195.9f);
        path.cubicTo(77.65f, 227.7f, 88.45f, 258.5f, 103.15f, 286.2f);
        path.cubicTo(117.55f, 313.4f, 133.45f, 337.4f, 136.65f, 369.1f);
        path.cubicTo(138.15f, 383.7f, 135.35f, 407.9f, 134.05f, 417.5f);
        path.cubicTo(133.85f, 419.7f, 135.75f, 421.4f, 137.75f, 420.9f);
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
        // Pops the save made right after the 0.56 scale. The scale itself stays in force until a
        // later restore.
        canvas.restore();

        configurePaints(4, 3, 1, 2);
        // The same hex string and fillPaint are passed here, after a reset without code 0.
        DrawHelper.paintColorRestored("#000000", fillPaint, canvas);

        configurePaints(4, 3, 1, 2);
        DrawHelper.applyPaintColor("#000000", fillPaint, canvas);

        // Each save immediately followed by restore leaves the matrix and clip unchanged. The
        // lasting effect of each of these blocks is only the paint reset.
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
        // Undoes the save made before canvas.scale(0.56f), removing that scale.
        canvas.restore();

        configurePaints();
        // Pops the outermost save, removing the offset from translateCanvas. The direct calls in
        // draw pair seven saves with seven restores.
        canvas.restore();
    }

    /**
     * Sets enabled, draws, then clears enabled again, so a later plain draw fills shapes as usual.
     */
    @Override
    public void drawBase(Canvas canvas, float width, float height, float dx, float dy, boolean clear) {
        enabled = true;
        draw(canvas, width, height, dx, dy, clear);
        enabled = false;
    }
}
