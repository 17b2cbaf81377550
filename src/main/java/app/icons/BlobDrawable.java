/*
 * Draws one closed curved shape, defined in a 489 by 512 viewport, into a box of any size while
 * keeping its proportions. draw picks a uniform scale, positions the canvas through DrawHelper,
 * builds the outline into the shared Path, scales it with the shared Matrix and paints it with the
 * shared fill and stroke paints. The paints, path, matrix and scale are static, so every instance
 * shares them and two draws must not interleave.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class BlobDrawable extends TextEffect {

    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    public static float scale;

    /**
     * Resets both paints, reapplies the inherited colorFilter when it is set, and restores
     * anti-aliasing and the fill and stroke styles. It then applies each code in argument order: 0
     * miter join, 1 miter limit of 4 times scale, 2 butt cap, 3 transparent stroke; any other code
     * is ignored. Code 1 reads scale, so it only makes sense after draw has set it.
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
        float vWidth = 489;
        float vHeight = 512;

        float widthScale = width / vWidth;
        float heightScale = height / vHeight;

        // The smaller ratio wins, so the shape fits without distortion. For a 978 by 512 box,
        // widthScale is 2 and heightScale is 1, so scale is 1.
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

        canvas.scale(1, 1);

        canvas.save();

        fillPaint.setColor(Color.parseColor("#010101"));

        path.reset();

        path.moveTo(146.96f, 50.38f);
        path.cubicTo(334.19f, -22.7f, 382.91f, -6f, 439.99f, 35.76f);
        path.cubicTo(497.06f, 77.52f, 510.8f, 204.27f, 448.34f, 321.13f);
        path.cubicTo(383.61f, 442.23f, 314.7f, 551.5f, 172.71f, 498.61f);
        path.cubicTo(30.73f, 445.71f, -6.16f, 307.21f, 0.8f, 246.65f);
        path.cubicTo(5.74f, 203.72f, 27.25f, 113.72f, 146.96f, 50.38f);
        // The path is built in viewport units and scaled only here, so it must be transformed
        // exactly once, after its last segment.
        path.transform(matrix);
        if (clearMode) {
            // The boolean parameter shadows the inherited field, so the Xfermode is reached as
            // TextEffect.clearMode; the later configurePaints calls drop it again.
            fillPaint.setXfermode(TextEffect.clearMode);
            strokePaint.setXfermode(TextEffect.clearMode);
        }

        // When enabled, no fill is drawn and the stroke takes the state color and strength width.
        // Otherwise the fill is drawn and the stroke keeps the transparent color set above, so it
        // adds nothing visible.
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(path, fillPaint); //fill
        }
        canvas.drawPath(path, strokePaint); //stroke

        canvas.restore();

        // Restores the stroke settings on freshly reset paints before the DrawHelper call, and the
        // configurePaints() that follows leaves both paints at defaults for the next draw.
        configurePaints(3, 2, 0, 1);

        DrawHelper.paintColorRestored("#010101", fillPaint, canvas);

        configurePaints();

        canvas.restore();
    }
}
