/*
 * Draws one fixed closed outline, designed in a 513 by 441 unit space, scaled evenly to fit the
 * given size, and shares its static paints, path, matrix and scale with every instance. draw
 * computes scale, positions the canvas, builds the outline in design units, maps it to pixels and
 * fills or strokes it.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class LogoShapeDrawableB extends TextEffect {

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
        // Taking the smaller ratio fits both sides: width 513 and height 882 give 1 and 2, so
        // scale is 1.
        float wScale = width / 513.0f, hScale = height / 441.0f;
        scale = wScale < hScale ? wScale : hScale;

        configurePaints();
        canvas.save();

        final float glyphOffset = DrawHelper.inverseScaleAndOffset(scale, 513, width, 2, offsetX);
        DrawHelper.translateCanvas(scale, 441, height, 2, offsetY, canvas, glyphOffset);

        scaleMatrix.reset();
        scaleMatrix.setScale(scale, scale);

        canvas.save();

        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);

        // Multiplied by scale because the path is mapped to pixels below; at scale 4 the shift is
        // 0.6 pixels.
        canvas.translate(0.15f * scale, 0f);
        canvas.scale(1f, 1f);
        canvas.save();
        fillPaint.setColor(Color.parseColor("#010101"));
        outlinePath.reset();
        // Four cubic curves that start and end at the same point form one closed shape in design
        // units.
        outlinePath.moveTo(117.80f, 4.41f);
        outlinePath.cubicTo(14.56f, 22.84f, -51.80f, 289.53f, 52.66f, 384.16f);
        outlinePath.cubicTo(157.12f, 478.79f, 514.75f, 454.21f, 513.52f, 328.85f);
        outlinePath.cubicTo(512.29f, 203.5f, 375.39f, 102.91f, 334.09f, 74.46f);
        outlinePath.cubicTo(187.85f, -26.32f, 117.80f, 4.41f, 117.80f, 4.41f);
        outlinePath.transform(scaleMatrix);
        if (restored) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        // When enabled only the stroke shows, in the inherited state color and strength width;
        // otherwise the fill is drawn and the stroke keeps its transparent color.
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(outlinePath, fillPaint);
        }
        canvas.drawPath(outlinePath, strokePaint);
        canvas.restore();

        // These flags restore the stroke settings made by hand above before the helper call, and
        // the final call resets both paints.
        configurePaints(3,2,0,1);
        DrawHelper.paintColorRestored("#010101", fillPaint, canvas);
        configurePaints();

        canvas.restore();
    }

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
