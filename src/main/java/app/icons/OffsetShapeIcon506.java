/*
 * Draws one filled outline on a 512 by 506 design grid, scaled uniformly to fit the given area and
 * moved by the given offsets. draw picks the scale and stores it in the static scale field, resets
 * the static paints through setPaintOptions, moves the canvas, then builds shapePath in design
 * units and scales it with matrix before painting. The paints, path, matrix and scale are static
 * and shared by every instance. setPaintOptions reads scale for the miter limit, so it must run
 * after draw sets scale.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class OffsetShapeIcon506 extends TextEffect {

    public static float scale;
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path shapePath = new Path();

    @Override
    public void draw(Canvas canvas, float availableWidth,
                     float availableHeight, float offsetX,
                     float offsetY, boolean undo) {
        float scaleX = availableWidth / 512f;
        float scaleY = availableHeight / 506f;
        // The smaller ratio wins, so both dimensions fit: a 1024 by 506 area gives scaleX 2 and
        // scaleY 1, so scale is 1.
        scale = !(scaleX < scaleY) ? scaleY : scaleX;
        setPaintOptions();
        canvas.save();
        float scaledOffsetX = DrawHelper.scaleAndOffset(scale, 512f, availableWidth,
                2.0f, offsetX);
        // Centres the 506-unit height and adds offsetY plus a fixed 4 px: with height 600 and
        // scale 1 the y shift is (600 - 506) / 2 + 4 = 51, plus offsetY.
        canvas.translate(scaledOffsetX,
                (availableHeight - scale * 506f) / 2f + offsetY + 4.0f);
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        // This stroke colour has alpha zero, so unless the enabled branch below replaces it, the
        // stroke pass uses a fully transparent colour.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0f * scale);
        canvas.scale(1.00f, 1.00f);
        canvas.save();
        fillPaint.setColor(Color.parseColor("#020202"));
        shapePath.reset();
        shapePath.moveTo(55.04f,51.18f);
        shapePath.cubicTo(55.04f,51.18f,98.47f,-8.21f,140.10f,1.48f);
        shapePath.cubicTo(172.63f,12.08f,180.98f,60.28f,
                183.07f,63.71f);
        shapePath.cubicTo(195.46f,87.59f,232.91f,99.97f,
                272.16f,105.79f);
        shapePath.cubicTo(311.11f,110.27f,510.31f,101.76f,
                513.00f,101.76f);
        shapePath.cubicTo(513.00f,104.00f,513.00f,506.00f,
                513.00f,506.00f);
        shapePath.lineTo(5.35f, 506.00f);
        shapePath.cubicTo(5.35f, 506.00f, -3.60f, 275.01f,
                2.67f, 247.25f);
        shapePath.cubicTo(5.80f, 230.69f, 17.44f, 170.25f,
                72.95f, 163.99f);
        shapePath.cubicTo(132.49f, 152.35f, 78.32f, 54.76f,
                55.04f, 51.18f);
        // The path is scaled, not the canvas, so canvas.scale(1, 1) leaves units unchanged and
        // stroke widths stay in pixels.
        shapePath.transform(matrix);
        if (undo) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        // When enabled, the fill is skipped and the outline is stroked with the inherited state
        // colour and strength width; otherwise the path is filled with #020202 and then stroked
        // with the alpha-zero paint.
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(shapePath, fillPaint);
        }
        canvas.drawPath(shapePath, strokePaint);
        canvas.restore();
        // Codes 3, 2, 0 and 1 reapply the transparent colour, butt cap, miter join and scaled
        // miter limit set before drawing; each touches a different setting, so their order does
        // not matter.
        setPaintOptions(3, 2, 0, 1);
        DrawHelper.paintColorRestored("#020202", fillPaint, canvas);
        setPaintOptions();
        canvas.restore();
    }

    // Resets both paints, then applies each option code in turn.
    public static void setPaintOptions(Integer... args) {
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
        for (int arg : args) {
            switch (arg) {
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

}
