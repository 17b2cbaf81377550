/*
 * Draws one fixed outline, designed in a 513 by 266 unit space, scaled evenly to fit the given
 * width and height. draw computes the static scale, positions the canvas through DrawHelper,
 * builds the outline in design units and maps it to pixels, then fills it or, when enabled,
 * strokes it. The paints, path, matrix and scale are static and shared by every instance, so
 * configurePaints resets the paints at the start and end of each draw.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class LogoShapeDrawableA extends TextEffect {

    public static final Matrix scaleMatrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path outlinePath = new Path();
    public static float scale;

    @Override
    public void draw(final Canvas canvas,
                     float width, float height,
                     float offsetX, float offsetY,
                     boolean restored) {
        // The smaller ratio keeps the aspect ratio and fits both sides: width 1026 and height 266
        // give 2 and 1, so scale is 1 and the shape is 513 by 266 pixels.
        float wScale = width / 513.0f, hScale = height / 266.0f;
        scale = wScale < hScale ? wScale : hScale;

        configurePaints();
        canvas.save();

        // The value returned here goes straight into translateCanvas along with the vertical
        // design size, so these two calls work as a pair.
        final float glyphOffset = DrawHelper.inverseScaleAndOffset(scale, 513, width, 2, offsetX);
        DrawHelper.translateCanvas(scale, 266, height, 2, offsetY, canvas, glyphOffset);

        scaleMatrix.reset();
        scaleMatrix.setScale(scale, scale);

        canvas.save();

        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);

        // The shift is multiplied by scale because the path is mapped to pixels below; at scale 2
        // it moves 1.4 pixels.
        canvas.translate(0.7f * scale, 0f);
        canvas.scale(1f, 1f);
        canvas.save();
        fillPaint.setColor(Color.parseColor("#020202"));
        outlinePath.reset();
        outlinePath.moveTo(0f, 80.87f);
        outlinePath.cubicTo(0, 80.87f, 48.14f, 94.08f, 123.90f, 74.96f);
        outlinePath.cubicTo(183.86f, 60.36f, 239.47f, 28.22f, 264.32f, 18.22f);
        outlinePath.cubicTo(307.24f, -0.80f, 334.35f, -1.15f, 358.16f, 0.76f);
        outlinePath.cubicTo(391.70f, 2.32f, 431.08f, 13.48f, 452.17f, 21.27f);
        outlinePath.cubicTo(464.31f, 25.18f, 476.33f, 30.01f, 486.35f, 34.31f);
        outlinePath.cubicTo(502.16f, 41.11f, 513.12f, 46.75f, 513.12f, 46.75f);
        outlinePath.lineTo(513.01f, 228.99f);
        outlinePath.cubicTo(513.01f, 228.99f, 432.85f, 186.63f, 371.73f, 180.83f);
        outlinePath.cubicTo(319.46f, 178.02f, 293.83f, 181.59f, 247.78f, 207.83f);
        outlinePath.cubicTo(210.90f, 226.35f, 180.13f, 241.11f, 125.95f, 257.07f);
        outlinePath.cubicTo(107.34f, 261.83f, 52.45f, 272.65f, 0.17f, 262.74f);
        outlinePath.cubicTo(0.52f, 263.09f, 0.00f, 80.87f, 0.00f, 80.87f);
        outlinePath.transform(scaleMatrix);
        if (restored) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        // When enabled only the stroke shows, in the inherited state color and strength width;
        // otherwise the fill is drawn and the stroke below keeps the transparent color set
        // earlier, so it adds nothing visible.
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(outlinePath, fillPaint);
        }
        canvas.drawPath(outlinePath, strokePaint);
        canvas.restore();

        // Flags 3, 2, 0 and 1 reapply the transparent color, butt cap, miter join and miter limit
        // set by hand above, and the last call leaves both paints at their reset state.
        configurePaints(3,2,0,1);
        DrawHelper.paintColorRestored("#020202", fillPaint, canvas);
        configurePaints();

        canvas.restore();
    }

    /**
     * Resets both paints, reapplies the shared color filter when set, antialiasing and styles,
     * then each flag in order; unknown values are ignored and no flags leaves only the reset.
     */
    public static void configurePaints(Integer... flags) {
        fillPaint.reset();
        strokePaint.reset();
        if (TextEffect.colorFilter != null) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (int flag : flags) {
            switch (flag) {
                case 1:
                    strokePaint.setStrokeMiter(4f * scale);
                    break;
                case 2:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 3:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
            }
        }
    }
}
