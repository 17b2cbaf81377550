/*
 * Renders a flag-like shape with a wavy top edge from a 505-by-509 design box, scaled to fit the
 * canvas. It fills in the default black of a reset Paint or, when the inherited enabled flag is
 * set, strokes the outline in the state colour and strength width. draw sets the static scale,
 * translates the canvas into place, scales the shared path with the shared matrix and draws it.
 * configurePaints needs scale set first, because the miter code reads it.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class FlagIcon extends TextEffect {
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
        float widthRatio = canvasWidth / 505.0f;
        float heightRatio = canvasHeight / 509.0f;
        scale = (widthRatio < heightRatio) ? widthRatio : heightRatio;
        configurePaints();
        // Clear mode is applied before any positioning and lasts until configurePaints(3, 2, 0, 1)
        // resets the paints after the path is drawn.
        if (useClearMode) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }

        canvas.save();
        // The vertical offset is computed inline. With a canvas height of 1018 and scale 1, (1018
        // - 509) / 2 gives 254.5, then offsetY is added, then a fixed 8 pixels that does not grow
        // with scale.
        canvas.translate(DrawHelper.inverseScaleAndOffset(scale, 505.0f, canvasWidth, 2.0f, offsetX), ((canvasHeight - (509.0f * scale)) / 2.0f) + offsetY + 8.0f);
        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0f * scale);
        // Shifts the shape 0.31 design units right, converted to pixels by scale; the following
        // scale by 1 changes nothing.
        canvas.translate(0.31f * scale, 0.0f);
        canvas.scale(1.0f, 1.0f);

        canvas.save();
        path.reset();
        // The outline runs from the bottom-right along the bottom edge, then curves up the left
        // side to about (0.16, 108.66). It follows the wavy top to a point at y -2.50, slightly
        // above the box, then drops straight down the right edge.
        path.moveTo(505.13f, 510.13f);
        path.lineTo(174.9f, 510.13f);
        path.cubicTo(174.9f, 510.13f, 181.3f, 466.75f, 180.05f, 419.08f);
        path.cubicTo(178.65f, 372.13f, 167.75f, 324.94f, 160.63f, 306.14f);
        path.cubicTo(149.72f, 270.56f, 122.11f, 219.27f, 80.34f, 175.14f);
        path.cubicTo(45.06f, 137.08f, 18.26f, 120.72f, 0.16f, 108.66f);
        path.cubicTo(18.93f, 91.16f, 36.43f, 70.39f, 49.47f, 51.34f);
        path.cubicTo(64.46f, 29.45f, 74.41f, 9.7f, 79.06f, 0.05f);
        path.cubicTo(94.33f, 9.55f, 132.21f, 34.01f, 188.48f, 49.6f);
        path.cubicTo(216.29f, 57.3f, 249.52f, 61.44f, 287.33f, 63.41f);
        path.cubicTo(314.14f, 64.8f, 353.01f, 62.54f, 398.03f, 48.32f);
        path.cubicTo(448.48f, 32.63f, 492.25f, 6.38f, 504.43f, -2.50f);
        path.lineTo(505.13f, 510.13f);
        path.transform(matrix);
        // fillPaint is never given a colour, so a fill drawn here uses the reset default. Outline
        // mode skips the fill and strokes in the state colour.
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();

        // This call resets the paints, which removes clear mode before the restores.
        configurePaints(3, 2, 0, 1);
        canvas.restore();
        configurePaints();
        // Pops the outermost save, undoing the positioning translation.
        canvas.restore();
    }
}
