/*
 * Renders a badge shape into a 512-by-512 design box fitted to the canvas: an outer outline of
 * straight edges and small rounded corners, with a separate circle inside it. It draws either as a
 * black fill or, through drawBase, as an outline in the inherited state colour and strength width.
 * draw computes a uniform scale and stores it in the static scale field, which configurePaints
 * reads, so configurePaints needs scale to be set before it runs. The shape is built in the shared
 * static path and scaled by the shared matrix before it is drawn. Each direct canvas save in draw
 * has a later matching restore.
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

/**
 * All fields are static, so every instance shares one scale, matrix, pair of paints and path; draw
 * overwrites scale and resets the matrix and path before it uses them.
 */
public class BadgeIcon3 extends TextEffect {
    /**
     * Design-unit-to-pixel factor, the smaller of the width and height ratios, so the 512 box fits
     * both dimensions without distortion.
     */
    public static float scale;
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    /**
     * While non-null, each configurePaints call puts this filter on both paints.
     */
    public static ColorFilter colorFilter27;
    public static final Path path = new Path();

    // Resets both paints, then applies each listed fill or stroke setting by its code.
    public static void configurePaints(Integer... styles) {
        // Reset also removes any filter, xfermode and colour, so the filter is reapplied below.
        // With no codes the paints keep only anti-aliasing and their styles.
        fillPaint.reset();
        strokePaint.reset();
        if (colorFilter27 != null) {
            fillPaint.setColorFilter(colorFilter27);
            strokePaint.setColorFilter(colorFilter27);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Codes are applied in the order given; codes outside 0 to 4 are ignored, and a null
        // element throws NullPointerException when it is unboxed.
        for (int style : styles) {
            switch (style) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    // The miter limit follows scale, for example 8 when scale is 2, so this code
                    // gives a stale value if scale has not yet been set for the current canvas.
                    strokePaint.setStrokeMiter(4.0f * scale);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    // A fully transparent stroke makes the stroke pass invisible in fill mode.
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    /**
     * With a 1024-by-512 canvas the ratios are 2 and 1, so scale is 1 and the box becomes 512
     * pixels square. The two DrawHelper calls receive scale, the 512 design size, the canvas size,
     * the divisor 2 and the offsets to place it.
     */
    @Override
    public void draw(Canvas canvas, float canvasWidth, float canvasHeight, float offsetX, float offsetY, boolean useClearMode) {
        float widthRatio = canvasWidth / 512.0f;
        float heightRatio = canvasHeight / 512.0f;
        scale = (widthRatio < heightRatio) ? widthRatio : heightRatio;
        configurePaints();

        // Outermost save, undone by the final restore so that the caller's transform comes back.
        canvas.save();
        float horizontalOffset = DrawHelper.inverseScaleAndOffset(scale, 512.0f, canvasWidth, 2.0f, offsetX);
        DrawHelper.translateCanvas(scale, 512.0f, canvasHeight, 2.0f, offsetY, canvas, horizontalOffset);
        matrix.reset();
        // The matrix scales the path coordinates rather than the canvas, so the stroke width set
        // later is in pixels and only the 0.88 canvas factor shrinks it.
        matrix.setScale(scale, scale);

        canvas.save();
        // These are the same settings as configurePaints(4, 3, 1, 2), set directly.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0f * scale);
        // The outer shape reaches about 566 units across and 579.5 down, which exceeds the 512
        // box. Multiplying by 0.88 gives about 498 and 510, which keeps it inside.
        canvas.scale(0.88f, 0.88f);

        canvas.save();

        canvas.save();
        canvas.save();

        fillPaint.setColor(Color.parseColor("#000000"));

        // The path is rebuilt from scratch on every call, because transform below rewrites its
        // points in place and a second transform would scale them again.
        path.reset();
        path.moveTo(565.41f, 199.96f);
        path.cubicTo(564.54f, 196.72f, 562.39f, 194.57f, 558.93f, 193.49f);
        path.lineTo(464.45f, 162.44f);
        path.lineTo(464.45f, 63.42f);
        path.cubicTo(464.45f, 59.97f, 463.05f, 57.18f, 460.24f, 55.01f);
        path.cubicTo(457.01f, 52.86f, 453.88f, 52.43f, 450.86f, 53.71f);
        path.lineTo(356.38f, 84.13f);
        path.lineTo(298.14f, 3.89f);
        path.cubicTo(296.22f, 1.30f, 293.41f, 0.00f, 289.74f, 0.00f);
        path.cubicTo(286.07f, 0.00f, 283.27f, 1.30f, 281.33f, 3.89f);
        path.lineTo(223.09f, 84.13f);
        path.lineTo(128.61f, 53.71f);
        path.cubicTo(125.58f, 52.42f, 122.46f, 52.86f, 119.23f, 55.01f);
        path.cubicTo(116.42f, 57.18f, 115.02f, 59.98f, 115.02f, 63.42f);
        path.lineTo(115.02f, 162.44f);
        path.lineTo(20.55f, 193.49f);
        path.cubicTo(17.09f, 194.58f, 14.93f, 196.73f, 14.07f, 199.96f);
        path.cubicTo(12.99f, 203.42f, 13.43f, 206.54f, 15.36f, 209.35f);
        path.lineTo(73.61f, 289.58f);
        path.lineTo(15.36f, 369.83f);
        path.cubicTo(13.42f, 372.41f, 12.99f, 375.55f, 14.07f, 379.21f);
        path.cubicTo(14.93f, 382.45f, 17.09f, 384.61f, 20.55f, 385.68f);
        path.lineTo(115.03f, 416.74f);
        path.lineTo(115.03f, 515.76f);
        path.cubicTo(115.03f, 519.21f, 116.43f, 522.00f, 119.23f, 524.16f);
        path.cubicTo(122.47f, 526.32f, 125.60f, 526.75f, 128.61f, 525.46f);
        path.lineTo(223.09f, 495.04f);
        path.lineTo(281.33f, 575.29f);
        path.cubicTo(283.49f, 578.09f, 286.29f, 579.50f, 289.75f, 579.50f);
        path.cubicTo(293.19f, 579.50f, 296.00f, 578.10f, 298.16f, 575.29f);
        path.lineTo(356.40f, 495.04f);
        path.lineTo(450.88f, 525.46f);
        path.cubicTo(453.90f, 526.75f, 457.02f, 526.32f, 460.26f, 524.16f);
        path.cubicTo(463.06f, 522.00f, 464.47f, 519.20f, 464.47f, 515.76f);
        path.lineTo(464.47f, 416.74f);
        path.lineTo(558.95f, 385.69f);
        path.cubicTo(562.40f, 384.61f, 564.56f, 382.45f, 565.43f, 379.22f);
        path.cubicTo(566.50f, 375.55f, 566.07f, 372.42f, 564.14f, 369.83f);
        path.lineTo(505.89f, 289.58f);
        path.lineTo(564.14f, 209.35f);
        path.cubicTo(566.06f, 206.54f, 566.49f, 203.42f, 565.41f, 199.96f);
        // The second moveTo opens a separate circle centred at (289.74, 289.58) with a radius of
        // about 186.4, for example 476.11 minus 289.74.
        path.moveTo(461.39f, 361.90f);
        path.cubicTo(451.57f, 384.88f, 438.31f, 404.72f, 421.59f, 421.43f);
        path.cubicTo(404.88f, 438.16f, 385.03f, 451.42f, 362.06f, 461.23f);
        path.cubicTo(339.08f, 471.05f, 314.98f, 475.95f, 289.74f, 475.95f);
        path.cubicTo(264.50f, 475.95f, 240.40f, 471.05f, 217.43f, 461.23f);
        path.cubicTo(194.45f, 451.42f, 174.60f, 438.16f, 157.89f, 421.43f);
        path.cubicTo(141.18f, 404.72f, 127.91f, 384.87f, 118.09f, 361.90f);
        path.cubicTo(108.28f, 338.93f, 103.38f, 314.82f, 103.38f, 289.58f);
        path.cubicTo(103.38f, 264.35f, 108.28f, 240.24f, 118.09f, 217.27f);
        path.cubicTo(127.91f, 194.29f, 141.17f, 174.46f, 157.89f, 157.73f);
        path.cubicTo(174.60f, 141.02f, 194.45f, 127.75f, 217.43f, 117.94f);
        path.cubicTo(240.39f, 108.13f, 264.50f, 103.22f, 289.74f, 103.22f);
        path.cubicTo(314.98f, 103.22f, 339.08f, 108.13f, 362.05f, 117.94f);
        path.cubicTo(385.02f, 127.75f, 404.87f, 141.02f, 421.59f, 157.73f);
        path.cubicTo(438.30f, 174.46f, 451.57f, 194.30f, 461.39f, 217.27f);
        path.cubicTo(471.20f, 240.23f, 476.11f, 264.35f, 476.11f, 289.58f);
        path.cubicTo(476.11f, 314.82f, 471.20f, 338.93f, 461.39f, 361.90f);
        path.transform(matrix);
        // Clear mode is set after configurePaints has run, so it stays in effect until the next
        // configurePaints reset.
        if (useClearMode) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        // In outline mode the fill is skipped and the stroke gets the state colour and strength
        // width. Otherwise the black fill is drawn and the transparent stroke shows nothing.
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        // This restore pops the innermost of the three nested saves.
        canvas.restore();

        // This call resets both paints, which drops the clear mode and outline settings used for
        // the first path.
        configurePaints(4, 3, 1, 2);
        DrawHelper.paintColorSave("#000000", fillPaint, canvas);

        path.reset();

        path.transform(matrix);
        if (useClearMode) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();

        configurePaints(4, 3, 1, 2, 0);
        // This restore pops the save made just after the 0.88 scale, leaving the scale itself in
        // effect.
        canvas.restore();
        configurePaints(4, 3, 1, 2);
        DrawHelper.paintColorRestored("#000000", fillPaint, canvas);

        configurePaints(4, 3, 1, 2);
        DrawHelper.paintColorSaved("#000000", fillPaint, canvas);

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
        // This restore undoes the 0.88 scale and the stroke setup save.
        canvas.restore();
        configurePaints();
        // Undoes the centring translation; the configurePaints call before it leaves both paints
        // at their defaults for the next user of these shared statics.
        canvas.restore();
    }

    // Draws the outline only, with the base stroke color and width instead of the fill.
    @Override
    public void drawBase(Canvas canvas, float canvasWidth, float canvasHeight, float offsetX, float offsetY, boolean useClearMode) {
        // enabled is inherited and draw reads it to choose outline mode. It is cleared afterwards
        // so that later plain draw calls fill again.
        enabled = true;
        draw(canvas, canvasWidth, canvasHeight, offsetX, offsetY, useClearMode);
        enabled = false;
    }
}
