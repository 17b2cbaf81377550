/*
 * Draws an icon made of five closed shapes, which are four ovals and one larger outline, defined
 * in a 390 by 390 design space and scaled uniformly to the requested size. draw computes the scale
 * factor and offsets the canvas through DrawHelper. It then builds each shape in the shared static
 * path, scales it with the shared matrix and paints it with the shared fill and stroke paints.
 * drawBase raises TextEffect.enabled around draw, so each shape is outlined in TextEffect.state
 * colour at TextEffect.strength width instead of being filled. The matrix, paints, path and scale
 * are static, so every instance and every call shares them.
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

public class PersonIconDrawable extends TextEffect {

    /**
     * When non-null, this filter is applied again to both paints on every applyPaintFlags call,
     * because the reset there clears it.
     */
    public static ColorFilter colorFilter;
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    /**
     * Written by draw before any applyPaintFlags call that passes code 1, which reads it to set
     * the miter limit.
     */
    public static float scale;
    public static final Path path = new Path();

    /**
     * Resets both paints to anti-aliased fill and stroke styles, then applies each code. 0 sets a
     * miter join, 1 sets the miter limit to scale*4 (scale 0.5 gives 2.0), 2 sets a butt cap and 3
     * sets a fully transparent stroke colour. Any other code is ignored, and because the codes are
     * independent, their order does not matter.
     */
    public static void applyPaintFlags(Integer... paintFlags) {
        // The reset also drops any xfermode, stroke colour or width left by the previous shape, so
        // per-shape settings must be reapplied after each call.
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
        // Unboxing means a null element in the varargs array throws NullPointerException.
        for (int flag : paintFlags) {
            if (flag != 0) {
                if (flag != 1) {
                    if (flag != 2) {
                        if (flag == 3) {
                            strokePaint.setColor(Color.argb(0, 0, 0, 0));
                        }
                    } else {
                        strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    }
                } else {
                    strokePaint.setStrokeMiter(scale * 4.0f);
                }
            } else {
                strokePaint.setStrokeJoin(Paint.Join.MITER);
            }
        }
    }

    @Override
    public void drawBase(Canvas canvas, float widthBase, float heightBase, float xBase, float yBase, boolean clearMode) {
        // Sets the flag that makes draw stroke each shape in the effect colour and width without
        // filling it, then clears it so later plain draw calls fill again.
        TextEffect.enabled = true;
        draw(canvas,widthBase,heightBase,xBase,yBase,clearMode);
        TextEffect.enabled = false;
    }

    @Override
    public void draw(Canvas canvas, float widthBase, float heightBase, float xBase, float yBase, boolean clearMode) {
        // Picks the smaller axis ratio so the design keeps its aspect. For example, 780 by 390
        // gives scaleX 2 and scaleY 1, so scale is 1.
        float scaleX = widthBase / 390.0f;
        float scaleY = heightBase / 390.0f;
        scale = scaleX < scaleY ? scaleX : scaleY;
        applyPaintFlags();
        canvas.save();
        float currentScale = scale;
        // The x result of scaleAndOffset, built from scale, the 390 design size, the width, 2.0
        // and xBase, is passed with the matching y values to translateCanvas.
        DrawHelper.translateCanvas(currentScale, 390.0f, heightBase, 2.0f, yBase, canvas, DrawHelper.scaleAndOffset(currentScale, 390.0f, widthBase, 2.0f, xBase));
        matrix.reset();
        Matrix matrix2 = matrix;
        float matrixScale = scale;
        // Scaling is applied to path coordinates through this matrix rather than through the
        // canvas.
        matrix2.setScale(matrixScale, matrixScale);
        canvas.save();
        // These settings match what applyPaintFlags(3, 2, 0, 1) produces, so the first shape gets
        // the same transparent, butt-capped, miter-joined stroke as the later shapes.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        Paint paint = strokePaint;
        Paint.Join miter = Paint.Join.MITER;
        paint.setStrokeJoin(miter);
        strokePaint.setStrokeMiter(scale * 4.0f);
        canvas.scale(1.0f, 1.0f);
        canvas.save();
        canvas.save();
        canvas.save();
        path.reset();
        // First oval, centred near (132.64, 102.03) in design units and built from four cubic
        // quarter-arcs.
        path.moveTo(132.64f, 177.86f);
        path.cubicTo(163.8f, 177.86f, 189.15f, 143.84f, 189.15f, 102.03f);
        path.cubicTo(189.15f, 60.21f, 163.8f, 26.18f, 132.64f, 26.18f);
        path.cubicTo(101.49f, 26.18f, 76.14f, 60.21f, 76.14f, 102.03f);
        path.cubicTo(76.14f, 143.84f, 101.49f, 177.86f, 132.64f, 177.86f);
        // Converts design coordinates in place to scaled coordinates. The path is rebuilt from
        // scratch for each shape, so no transform accumulates.
        path.transform(matrix);
        // The xfermode is set per shape because the applyPaintFlags call after each shape removes
        // it.
        if (clearMode) {
            fillPaint.setXfermode(TextEffect.clearMode);
            strokePaint.setXfermode(TextEffect.clearMode);
        }
        // In effect mode the shape is only stroked in the effect colour. Otherwise it is filled,
        // and the following stroke uses the transparent colour set earlier.
        if (TextEffect.enabled) {
            strokePaint.setColor(TextEffect.state);
            strokePaint.setStrokeWidth(TextEffect.strength);
        }else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Restores the transparent stroke setup for the next shape and discards the effect colour,
        // width and xfermode.
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        path.reset();
        // Largest shape, a closed outline spanning about x 65–326 and y 187–364 in design units.
        path.moveTo(300.25f, 251.63f);
        path.cubicTo(299.09f, 250.05f, 297.98f, 248.56f, 297.38f, 247.28f);
        path.cubicTo(284.75f, 220.23f, 250.11f, 188.35f, 194.0f, 187.56f);
        path.lineTo(191.84f, 187.54f);
        path.cubicTo(136.59f, 187.54f, 102.21f, 217.74f, 88.46f, 246.01f);
        path.cubicTo(87.99f, 246.98f, 86.94f, 248.23f, 85.83f, 249.56f);
        path.cubicTo(84.52f, 251.12f, 83.23f, 252.71f, 82.12f, 254.44f);
        path.cubicTo(70.5f, 272.51f, 64.58f, 292.86f, 65.45f, 311.74f);
        path.cubicTo(66.37f, 331.77f, 74.76f, 347.87f, 89.03f, 357.05f);
        path.cubicTo(94.8f, 360.75f, 101.02f, 362.62f, 107.55f, 362.62f);
        path.cubicTo(121.02f, 362.62f, 133.35f, 355.04f, 147.63f, 346.25f);
        path.cubicTo(156.72f, 340.65f, 166.1f, 334.88f, 176.52f, 330.56f);
        path.cubicTo(177.69f, 330.17f, 182.47f, 329.58f, 190.3f, 329.58f);
        path.cubicTo(199.61f, 329.58f, 206.29f, 330.41f, 207.72f, 330.9f);
        path.cubicTo(217.89f, 335.39f, 226.83f, 341.29f, 235.47f, 346.97f);
        path.cubicTo(248.71f, 355.7f, 261.22f, 363.94f, 274.79f, 363.94f);
        path.cubicTo(280.62f, 363.94f, 286.26f, 362.4f, 291.59f, 359.38f);
        path.cubicTo(320.97f, 342.69f, 326.57f, 296.89f, 304.07f, 257.29f);
        path.cubicTo(302.94f, 255.3f, 301.6f, 253.45f, 300.25f, 251.63f);
        path.transform(matrix);
        if (clearMode) {
            fillPaint.setXfermode(TextEffect.clearMode);
            strokePaint.setXfermode(TextEffect.clearMode);
        }
        if (TextEffect.enabled) {
            strokePaint.setColor(TextEffect.state);
            strokePaint.setStrokeWidth(TextEffect.strength);
        }else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        path.reset();
        // Second oval, identical in size to the first but shifted right by about 120 design units.
        path.moveTo(252.8f, 177.86f);
        path.cubicTo(283.94f, 177.86f, 309.3f, 143.84f, 309.3f, 102.03f);
        path.cubicTo(309.3f, 60.21f, 283.94f, 26.18f, 252.8f, 26.18f);
        path.cubicTo(221.63f, 26.18f, 196.29f, 60.21f, 196.29f, 102.03f);
        path.cubicTo(196.28f, 143.84f, 221.63f, 177.86f, 252.8f, 177.86f);
        path.transform(matrix);
        if (clearMode) {
            fillPaint.setXfermode(TextEffect.clearMode);
            strokePaint.setXfermode(TextEffect.clearMode);
        }
        if (TextEffect.enabled) {
            strokePaint.setColor(TextEffect.state);
            strokePaint.setStrokeWidth(TextEffect.strength);
        }else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        path.reset();
        // Oval spanning x 301.07–390.13, which reaches slightly past the 390 design width.
        path.moveTo(345.6f, 138.92f);
        path.cubicTo(320.62f, 138.92f, 301.07f, 164.82f, 301.07f, 197.88f);
        path.cubicTo(301.07f, 230.94f, 320.63f, 256.84f, 345.6f, 256.84f);
        path.cubicTo(370.56f, 256.84f, 390.13f, 230.94f, 390.13f, 197.88f);
        path.cubicTo(390.13f, 164.82f, 370.57f, 138.92f, 345.6f, 138.92f);
        path.transform(matrix);
        if (clearMode) {
            fillPaint.setXfermode(TextEffect.clearMode);
            strokePaint.setXfermode(TextEffect.clearMode);
        }
        if (TextEffect.enabled) {
            strokePaint.setColor(TextEffect.state);
            strokePaint.setStrokeWidth(TextEffect.strength);
        }else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        path.reset();
        // Oval spanning x 0–89.05 and y 138.92–256.84, touching the left edge of the design space.
        path.moveTo(89.05f, 197.88f);
        path.cubicTo(89.05f, 164.82f, 69.49f, 138.92f, 44.53f, 138.92f);
        path.cubicTo(19.56f, 138.92f, 0.0f, 164.82f, 0.0f, 197.88f);
        path.cubicTo(0.0f, 230.94f, 19.56f, 256.84f, 44.53f, 256.84f);
        path.cubicTo(69.49f, 256.84f, 89.05f, 230.94f, 89.05f, 197.88f);
        path.transform(matrix);
        if (clearMode) {
            fillPaint.setXfermode(TextEffect.clearMode);
            strokePaint.setXfermode(TextEffect.clearMode);
        }
        if (TextEffect.enabled) {
            strokePaint.setColor(TextEffect.state);
            strokePaint.setStrokeWidth(TextEffect.strength);
        }else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        // Each restore pops one save made before the shapes were drawn. Each save/restore pair
        // that follows leaves the canvas state unchanged, while the paint reset after it resets
        // the shared paints again.
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        canvas.restore();
        // With no codes, the shared paints are left in their base state of anti-aliasing, styles
        // and the optional colour filter for whatever uses them next.
        applyPaintFlags();
        canvas.restore();
    }
}
