/*
 * Draws a band, defined in a 512 by 213 viewport, with a straight top edge and a wavy lower edge,
 * fitted uniformly into the target box. draw computes the scale and positions the canvas through
 * DrawHelper. It nudges the canvas down slightly, builds the outline into the shared Path, scales
 * it with the shared Matrix and draws it with the shared paints. All of this drawing state is
 * static and shared by every instance.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class CurveDrawable extends TextEffect {

    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    public static float scale;

    /**
     * Resets both paints with the inherited colorFilter, anti-aliasing and styles. It then applies
     * codes 0 to 3 in order (miter join, miter limit of 4 times scale, butt cap, transparent
     * stroke). Unknown codes match no case and change nothing.
     */
    public static void configurePaints(Integer... operations) {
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

        for (Integer op : operations) {
            switch (op) {
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 1:
                    strokePaint.setStrokeMiter(4 * scale);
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
    public void draw(Canvas canvas, float width, float height, float offsetX, float offsetY, boolean clearMode) {
        float vWidth = 512;
        float vHeight = 213;

        float widthScale = width / vWidth;
        float heightScale = height / vHeight;

        // For a 256 by 256 box, widthScale is 0.5 and heightScale is about 1.2, so scale is 0.5
        // and the band is drawn 256 by about 106.5.
        scale = widthScale < heightScale ? widthScale : heightScale;

        configurePaints();

        canvas.save();

        DrawHelper.translateCanvas(scale, vHeight, height, 2f, offsetY, canvas, DrawHelper.inverseScaleAndOffset(scale, vWidth, width, 2f, offsetX));

        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();

        strokePaint.setColor(Color.argb(0,0,0,0));

        strokePaint.setStrokeCap(Paint.Cap.BUTT);

        strokePaint.setStrokeJoin(Paint.Join.MITER);

        strokePaint.setStrokeMiter(4 * scale);

        // The shift is 0.05 viewport units multiplied by scale, so it stays proportional to the
        // drawn size.
        canvas.translate(0, 0.05f * scale);

        canvas.scale(1, 1);

        canvas.save();

            path.reset();

            path.moveTo(0, 0);
            // The right edge sits at 512.4, just past the 512 viewport width. The final lineTo(0,
            // 0) returns to the start, which closes the outline without close().
            path.lineTo(512.4f, 0);
            path.lineTo(512.4f, 174.44f);
            path.cubicTo(512.4f, 174.44f, 385.86f, 108.31f, 297.86f, 133.83f);
            path.cubicTo(229.47f, 153.79f, 198.57f, 191.28f, 87.48f, 209.85f);
            path.cubicTo(34.89f, 217.66f, 0, 208.81f, 0, 208.81f);
            path.lineTo(0, 0);
            path.transform(matrix);
            // TextEffect.clearMode names the inherited field, because the boolean parameter hides
            // it.
            if (clearMode) {
                fillPaint.setXfermode(TextEffect.clearMode);
                strokePaint.setXfermode(TextEffect.clearMode);
            }

            // When enabled, the fill is skipped and only the stroke is drawn, in the state color
            // at strength width. Otherwise the stroke stays transparent and only the fill shows.
            if (enabled) {
                strokePaint.setColor(state);
                strokePaint.setStrokeWidth(strength);
            } else {
                canvas.drawPath(path, fillPaint); //fill
            }
            canvas.drawPath(path, strokePaint); //stroke

            // The three saves above are matched by this restore and the two below, so the canvas
            // leaves draw in the state it entered.
            canvas.restore();

        // Reapplies the stroke codes after a reset. The last configurePaints() then clears them,
        // along with any clear Xfermode, before the next draw.
        configurePaints(3, 2, 0, 1);

        canvas.restore();

        configurePaints();

        canvas.restore();
    }
}
