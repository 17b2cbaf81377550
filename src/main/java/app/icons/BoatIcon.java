/*
 * Draws a two-part filled heart shape into a box of the requested size; a zig-zag, pulse-line gap
 * separates its upper and lower halves. The shape is painted either as black fills or, when
 * drawBase is used, as outlines in the inherited state color and strength width. draw picks one
 * uniform scale from a 512-unit design box and positions the canvas through DrawHelper. It then
 * builds each half in the shared static path, scales it with the shared matrix and paints it.
 * applyPaintFlags rebuilds both static paints between shapes, so every instance shares one set of
 * drawing objects and draw calls must not overlap.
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

public class BoatIcon extends TextEffect {

    public final static Matrix matrix = new Matrix();
    public final static Paint fillPaint = new Paint(), strokePaint = new Paint();
    public final static Path path = new Path();
    /**
     * Optional filter put back on both paints in every applyPaintFlags call, because Paint.reset
     * clears it. Null leaves colors unfiltered.
     */
    public static ColorFilter colorFilter10;
    /**
     * Written at the start of draw and read by flag 2 of applyPaintFlags, so that flag uses
     * whatever value the latest draw left here.
     */
    public static float scale;

    /**
     * Resets both paints, then restores the filter, anti-aliasing and the fill and stroke styles.
     * Each code is applied in argument order, and unknown codes are ignored. Repeated codes just
     * set the same value again. With no arguments only the base setup remains, which also drops
     * any xfermode, outline color or width left by the previous shape.
     */
    public static void applyPaintFlags(Integer... flags) {
        fillPaint.reset();
        strokePaint.reset();

        if (colorFilter10 != null) {
            fillPaint.setColorFilter(colorFilter10);
            strokePaint.setColorFilter(colorFilter10);
        }

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (Integer flag : flags) {
            switch (flag) {
                case 0: { // fill color
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                }

                case 1: { // miter join
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                }

                case 2: { // miter limit
                    // The limit grows with the drawing scale: scale 1.5 gives 6.
                    strokePaint.setStrokeMiter(4.f * scale);
                    break;
                }

                case 3: { // butt cap
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                }

                case 4: { // stroke color
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float width, float height, float tx, float ty, boolean isDst) {
        // Fits the 512-unit design box into the smaller dimension. Width 1024 and height 768 give
        // 2 and 1.5, so scale is 1.5 and the icon stays square.
        float scaleX = width / 512, scaleY = height / 512;
        scale = (scaleX < scaleY) ? scaleX : scaleY;

        applyPaintFlags();
        canvas.save();
        // The returned value feeds only translateCanvas, so these two helper calls stay together
        // and in this order.
        float sIH = DrawHelper.inverseScaleAndOffset(scale, 512, width, 2, tx);
        DrawHelper.translateCanvas(scale, 512, height, 2, ty, canvas, sIH);

        matrix.reset();
        // Applied to the path points, not to the canvas, so stroke widths are not multiplied by
        // this scale.
        matrix.setScale(scale, scale);
        canvas.save();

        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.f * scale);

        // Enlarges the design coordinates to roughly fill the 512-unit box: the widest x, 197.34,
        // becomes about 517 units before the matrix scale.
        canvas.scale(2.62f, 2.62f);
        canvas.save();
        canvas.save();

        fillPaint.setColor(Color.parseColor("#000000"));
        // Upper half: a zig-zag pulse line along y about 98 forms its bottom edge, and two rounded
        // lobes meeting in a dip at x 97.65 form its top.
        path.reset();
        path.moveTo(6.17f, 98.51f);
        path.lineTo(68.88f, 98.51f);
        path.lineTo(78.74f, 52.06f);
        path.cubicTo(79.24f, 49.7f, 81.34f, 48.02f, 83.77f, 48.1f);
        path.cubicTo(86.18f, 48.16f, 88.2f, 49.94f, 88.57f, 52.32f);
        path.lineTo(96.79f, 104.66f);
        path.lineTo(101.91f, 88.33f);
        path.cubicTo(102.51f, 86.42f, 104.18f, 85.06f, 106.16f, 84.85f);
        path.cubicTo(108.14f, 84.64f, 110.06f, 85.63f, 111.04f, 87.37f);
        path.lineTo(118.23f, 100.13f);
        path.lineTo(188.58f, 99.59f);
        path.cubicTo(191.39f, 94.11f, 193.46f, 88.12f, 194.48f, 81.49f);
        path.cubicTo(197.34f, 63.05f, 192.57f, 44.49f, 181.74f, 31.85f);
        path.cubicTo(172.14f, 20.66f, 158.49f, 14.74f, 142.28f, 14.74f);
        path.cubicTo(117.11f, 14.74f, 102.82f, 31.64f, 97.65f, 39.26f);
        path.cubicTo(92.48f, 31.64f, 78.18f, 14.74f, 53.02f, 14.74f);
        path.cubicTo(36.8f, 14.74f, 23.16f, 20.66f, 13.56f, 31.85f);
        path.cubicTo(2.73f, 44.49f, -2.04f, 63.05f, 0.81f, 81.49f);
        path.cubicTo(1.77f, 87.68f, 3.63f, 93.33f, 6.17f, 98.51f);
        // Must come after the last path command; points added later would stay unscaled.
        path.transform(matrix);

        if (isDst) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        // outline mode: stroke only, with the shared color and width
        if (TextEffect.enabled) {
            // The matrix does not scale this width, but the canvas transform does, including the
            // 2.62 factor.
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        // Runs in both modes. In outline mode it is the only visible pass; otherwise it uses the
        // alpha-0 stroke color set above and adds nothing visible.
        canvas.drawPath(path, strokePaint);
        canvas.restore();

        // Rebuilds the paints for the second shape. This clears the xfermode and outline settings,
        // which is why isDst and enabled are checked again below.
        applyPaintFlags(4, 3, 1, 2);
        DrawHelper.paintColorSave("#000000", fillPaint, canvas);
        path.reset();
        // Lower half: its top edge follows the pulse line a few units below the upper half, which
        // leaves the gap. Its sides curve down to a point near (97.64, 180.56).
        path.moveTo(115.36f, 110.16f);
        path.cubicTo(113.57f, 110.13f, 111.86f, 109.2f, 110.97f, 107.61f);
        path.lineTo(108.0f, 102.34f);
        path.lineTo(99.93f, 128.05f);
        path.cubicTo(99.27f, 130.15f, 97.33f, 131.55f, 95.16f, 131.55f);
        path.cubicTo(95.04f, 131.55f, 94.91f, 131.55f, 94.79f, 131.54f);
        path.cubicTo(92.47f, 131.37f, 90.58f, 129.62f, 90.22f, 127.33f);
        path.lineTo(82.89f, 80.65f);
        path.lineTo(77.82f, 104.55f);
        path.cubicTo(77.33f, 106.86f, 75.29f, 108.51f, 72.93f, 108.51f);
        path.lineTo(12.25f, 108.51f);
        path.cubicTo(24.14f, 124.72f, 42.53f, 135.64f, 57.25f, 144.37f);
        path.cubicTo(64.46f, 148.64f, 71.28f, 152.68f, 76.01f, 156.55f);
        path.cubicTo(93.51f, 170.82f, 95.11f, 178.02f, 95.17f, 178.32f);
        path.cubicTo(95.32f, 179.57f, 96.38f, 180.56f, 97.64f, 180.56f);
        path.cubicTo(98.94f, 180.56f, 100.01f, 179.62f, 100.13f, 178.33f);
        path.cubicTo(100.14f, 178.26f, 101.5f, 171.06f, 119.28f, 156.55f);
        path.cubicTo(124.02f, 152.68f, 130.84f, 148.64f, 138.05f, 144.37f);
        path.cubicTo(152.42f, 135.84f, 170.3f, 125.23f, 182.2f, 109.64f);
        path.lineTo(115.36f, 110.16f);
        path.transform(matrix);

        if (isDst) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        if (TextEffect.enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        // Android's Canvas can throw when restores outnumber saves. Any change to the saves,
        // restores or DrawHelper calls in this method must keep them balanced.
        canvas.restore();

        // Code 0 adds the black fill on top of the stroke settings.
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.restore();

        applyPaintFlags(4, 3, 1, 2);
        DrawHelper.paintColorSaved("#000000", fillPaint, canvas);

        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.restore();

        applyPaintFlags();
        canvas.restore();
    }

    @Override
    public void drawBase(Canvas canvas, float width, float height, float tx, float ty, boolean isDst) {
        // Outline mode is a static flag read inside draw, so it is on only while this call runs.
        // Any other draw running at the same moment would also see outlines.
        TextEffect.enabled = true;
        draw(canvas, width, height, tx, ty, isDst);
        TextEffect.enabled = false;
    }
}
