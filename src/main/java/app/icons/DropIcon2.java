/*
 * Renders a single drop-like shape from a 505-by-512 design box, scaled uniformly to fit the
 * canvas. By default it is filled in near-black; when the inherited enabled flag is set, it is
 * instead stroked in the inherited state colour and strength width. draw first sets the static
 * scale, then builds the shape in the shared static path, scales it with the shared matrix and
 * draws it. configurePaints reads scale and the inherited colorFilter, so it must run after scale
 * is assigned.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class DropIcon2 extends TextEffect {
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
                    // The miter limit is multiplied by the current scale.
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

    /**
     * The width ratio uses 505 and the height ratio uses 512. For a 1010-by-1536 canvas the ratios
     * are 2 and 3, so scale is 2.
     */
    @Override
    public void draw(Canvas canvas, float canvasWidth, float canvasHeight, float offsetX, float offsetY, boolean useClearMode) {
        float widthRatio = canvasWidth / 505.0f;
        float heightRatio = canvasHeight / 512.0f;
        scale = (widthRatio < heightRatio) ? widthRatio : heightRatio;
        configurePaints();

        canvas.save();
        float horizontalOffset = DrawHelper.inverseScaleAndOffset(scale, 505.0f, canvasWidth, 2.0f, offsetX);
        DrawHelper.translateCanvas(scale, 512.0f, canvasHeight, 2.0f, offsetY, canvas, horizontalOffset);
        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0f * scale);
        // The offsets are multiplied by scale because only the path, not the canvas, is scaled.
        // The net shift is 3.75 units left and 0.5 down, so the apex at y -0.48 lands at 0.02 and
        // the right tip at 509.33 lands near 505.6.
        canvas.translate(0.25f * scale, 0.0f);
        // Scaling by 1 leaves the transform unchanged.
        canvas.scale(1.0f, 1.0f);
        canvas.translate(-4.0f * scale, 0.5f * scale);

        canvas.save();
        fillPaint.setColor(Color.parseColor("#020202"));

        path.reset();
        path.moveTo(259.89f, -0.48f);
        path.cubicTo(259.89f, -0.48f, 5.69f, 240.05f, 4.51f, 253.71f);
        path.cubicTo(3.32f, 267.37f, 113.78f, 474.65f, 229.00f, 507.91f);
        path.cubicTo(343.45f, 540.94f, 477.26f, 337.46f, 509.33f, 248.96f);
        // The closing curve ends exactly at the start point, which closes the outline without a
        // close call.
        path.cubicTo(505.77f, 244.21f, 259.89f, -0.48f, 259.89f, -0.48f);

        path.transform(matrix);
        if (useClearMode) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }

        // In outline mode the fill is skipped. Otherwise the fill is drawn and the transparent
        // stroke adds nothing visible.
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();

        // This call resets both paints, which removes the clear mode and outline settings.
        configurePaints(3, 2, 0, 1);
        DrawHelper.paintColorRestored("#020202", fillPaint, canvas);

        configurePaints();
        // Pops the outermost save, undoing the positioning translation.
        canvas.restore();
    }
}
