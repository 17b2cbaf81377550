/*
 * Renders a single circle from a 386-by-377 design box, scaled to fit the canvas. It is drawn as a
 * black fill or, when drawBase sets the inherited enabled flag, as an outline in the state colour
 * and strength width. draw first sets the static scale, then positions the canvas with nested
 * saves and translations. It then scales the shared path with the shared matrix and draws it,
 * reapplying paint settings between restores.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class TargetIcon extends TextEffect {
    public static float scale;
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    // Resets both paints, then applies each listed stroke setting by its code.
    public static void configurePaints(Integer... styles) {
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

        for (int style : styles) {
            switch (style) {
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 1:
                    strokePaint.setStrokeMiter(4.0f * scale);
                    break;
                case 2:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 3:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float canvasWidth, float canvasHeight, float offsetX, float offsetY, boolean useClearMode) {
        float widthRatio = canvasWidth / 386.0f;
        float heightRatio = canvasHeight / 377.0f;
        // With a 772-by-754 canvas both ratios are 2, so scale is 2.
        scale = (widthRatio < heightRatio) ? widthRatio : heightRatio;
        configurePaints();

        canvas.save();
        // The horizontal offset is computed inline. With that canvas, (772 - 386 * 2) / 2 is 0,
        // then offsetX is added, plus a fixed 16 pixels that does not grow with scale.
        float horizontalOffset = ((canvasWidth - (386.0f * scale)) / 2.0f) + offsetX + 16.0f;
        DrawHelper.translateCanvas(scale, 377.0f, canvasHeight, 2.0f, offsetY, canvas, horizontalOffset);

        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0f * scale);

        canvas.save();
        DrawHelper.paintColorRestored("#FFFFFF", fillPaint, canvas);

        configurePaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();
        // Together with the translation below, this shifts the drawing by -165.71 and -335.22
        // units. These are the circle's left and top extremes, so its bounding box starts at the
        // origin.
        canvas.translate(-197.14f * scale, (-338.08f) * scale);

        canvas.save();
        fillPaint.setColor(Color.argb(255, 0, 0, 0));
        canvas.translate(31.43f * scale, 2.86f * scale);
        path.reset();
        // The circle is made of four cubic arcs centred at (354.29, 523.79) with radius 188.57.
        // Its 377.14 diameter fills the 377 height, leaving about 9 units spare across the 386
        // width.
        path.moveTo(542.86f, 523.79f);
        path.cubicTo(542.86f, 627.94f, 458.43f, 712.36f, 354.29f, 712.36f);
        path.cubicTo(250.14f, 712.36f, 165.71f, 627.94f, 165.71f, 523.79f);
        path.cubicTo(165.71f, 419.65f, 250.14f, 335.22f, 354.29f, 335.22f);
        path.cubicTo(458.43f, 335.22f, 542.86f, 419.65f, 542.86f, 523.79f);
        path.transform(matrix);
        if (useClearMode) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        // In outline mode the fill is skipped. Otherwise the black fill is drawn under a
        // transparent stroke.
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();

        // This call resets both paints, which removes clear mode and the outline settings before
        // the restores.
        configurePaints(3, 2, 0, 1);
        fillPaint.setColor(Color.argb(255, 0, 0, 0));
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        fillPaint.setColor(Color.argb(255, 0, 0, 0));
        canvas.restore();
        configurePaints();
        // Last restore, after a final reset of both shared paints.
        canvas.restore();
    }

    // Draws the outline only, with the base stroke color and width instead of the fill.
    @Override
    public void drawBase(Canvas canvas, float canvasWidth, float canvasHeight, float offsetX, float offsetY, boolean useClearMode) {
        // Sets the inherited enabled flag so that draw strokes the circle instead of filling it,
        // then clears the flag so later plain draws fill again.
        enabled = true;
        draw(canvas, canvasWidth, canvasHeight, offsetX, offsetY, useClearMode);
        enabled = false;
    }
}
