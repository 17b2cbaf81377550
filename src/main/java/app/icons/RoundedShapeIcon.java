/*
 * Draws one filled shape fitted to a 512 by 483 design box, with its top-left and bottom-right
 * corners rounded and the other two square. draw picks a uniform scale and lets DrawHelper place
 * the canvas. It then scales the shared static path with the static matrix and paints it.
 * configurePaints rebuilds the static paints and reads scale for the miter limit, so draw computes
 * scale first.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class RoundedShapeIcon extends TextEffect {
    public static float scale;
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path shapePath = new Path();
    // Resets both paints, then applies each style code: 0 join, 1 miter, 2 cap, 3 stroke color.
    public static void configurePaints(Integer... states) {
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
        // This switch has no fill color code, so draw sets the near-black fill itself; unknown
        // codes are skipped.
        for (Integer state : states) {
            switch (state) {
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 1:
                    strokePaint.setStrokeMiter(scale * 4);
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
    public void draw(Canvas canvas, float viewWidthPx, float viewHeightPx, float insetLeftDp, float insetTopDp, boolean isClearBlendMode) {
        float widthBasedScale = viewWidthPx / 512f;
        float heightBasedScale = viewHeightPx / 483f;
        // A 1024 by 483 view gives ratios of 2 and 1, so scale is 1 and the height decides the
        // fit.
        scale = widthBasedScale < heightBasedScale ? widthBasedScale : heightBasedScale;
        canvas.save();
        configurePaints();
        float translateX = DrawHelper.scaleAndOffset(scale, 512f, viewWidthPx, 2f, insetLeftDp);
        DrawHelper.translateCanvas(scale, 483f, viewHeightPx, 2f, insetTopDp, canvas, translateX);
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4);
        // This nudges the shape right by a twentieth of a design unit at the current scale.
        canvas.translate(scale * 0.05f, 0f);
        canvas.scale(1f, 1f);
        canvas.save();
        fillPaint.setColor(Color.parseColor("#010101"));
        shapePath.reset();
        // The path runs along the bottom to 360.41 and rounds up to 347.82 on the right edge, then
        // goes straight up. It runs left along the top to 144.1 and rounds down to 142.58, then
        // returns down the left side.
        shapePath.moveTo(0.68f, 483.06f);
        shapePath.cubicTo(0.68f, 483.06f, 346.1f, 483.06f, 360.41f, 483.06f);
        shapePath.cubicTo(391.75f, 484.08f, 499.4f, 456.83f, 512f, 347.82f);
        shapePath.cubicTo(512f, 326.5f, 512f, 0.01f, 512f, 0.01f);
        shapePath.cubicTo(512f, 0.01f, 189.06f, 0.01f, 144.1f, 0.01f);
        shapePath.cubicTo(93.34f, -1.01f, 2.73f, 53.5f, 0f, 142.58f);
        shapePath.cubicTo(0f, 182.60f, 0.68f, 483.06f, 0.68f, 483.06f);
        shapePath.transform(matrix);
        if (isClearBlendMode) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        // With enabled set, only an outline in the state color and strength width is drawn;
        // otherwise the fill goes down before the stroke.
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(shapePath, fillPaint);
        }
        canvas.drawPath(shapePath, strokePaint);
        canvas.restore();
        // Codes 3, 2, 0, 1 restore the transparent butt-cap, miter stroke before DrawHelper
        // receives the fill color string.
        configurePaints(3, 2, 0, 1);
        DrawHelper.paintColorRestored("#010101", fillPaint, canvas);
        configurePaints();
        canvas.restore();
    }
}
