/*
 * Draws one closed contour from hard-coded path data in a 645x585 design box, scaled uniformly to
 * the view, with a grey fill. draw sets the static scale, positions the canvas through DrawHelper,
 * rebuilds the shared static path and either fills it or, when the inherited enabled flag is set,
 * strokes it in the inherited state colour. configurePaints resets the static paints and applies
 * numbered commands, and draw calls it between DrawHelper steps. drawBase turns enabled on for a
 * single draw call.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class PinIcon2 extends TextEffect {

    public static final Matrix matrix = new Matrix();
    public static float scale;

    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    /**
     * Codes are 0 grey fill, 1 miter join, 2 miter limit 4*scale, 3 butt cap and 4 transparent
     * stroke; other codes are ignored, and later codes override earlier ones for the same setting.
     */
    public static void configurePaints(Integer... commands) {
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

        // apply paint settings selected by each command
        for (int cmd : commands) {
            switch (cmd) {
                case 2:
                    strokePaint.setStrokeMiter(4 * scale);
                    break;
                case 4:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
                case 0:
                    fillPaint.setColor(Color.parseColor("#888888"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float viewWidth, float viewHeight, float shapeXSize, float shapeYSize, boolean isClear) {

        // calculate scale factor to fit the view
        var xScale = viewWidth / (645);
        var yScale = viewHeight / (585);
        // A 1290x585 view gives xScale 2 and yScale 1, so scale is 1 and the 645-unit width fills
        // only half the view.
        scale = xScale < yScale ? xScale : yScale;

        // reset paints
        configurePaints();

        // save canvas initial state
        canvas.save();

        // translate canvas by the computed offset
        var translation = DrawHelper.inverseScaleAndOffset(scale, 645f, viewWidth, 2f, shapeXSize);
        DrawHelper.translateCanvas(scale, 585f, viewHeight, 2f, shapeYSize, canvas, translation);

        // reset matrix and set scale factor
        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();

        // Set before the stroke settings here; setColor and the other stroke setters leave the
        // xfermode in place, and only a later configurePaints reset removes it.
        if (isClear) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }

        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        canvas.save();

        canvas.save();
        fillPaint.setColor(Color.parseColor("#888888"));
        // Cleared because the static path keeps the scaled points from the previous draw.
        path.reset();
        path.moveTo(297.3f, 550.87f);
        path.cubicTo(283.52f, 535.43f, 249.13f, 505.34f, 220.86f, 483.99f);
        path.cubicTo(137.12f, 420.75f, 125.72f, 411.6f, 91.72f, 380.29f);
        path.cubicTo(29.03f, 322.57f, 2.41f, 264.58f, 2.5f, 185.95f);
        path.cubicTo(2.55f, 147.57f, 5.17f, 132.78f, 15.91f, 110.15f);
        path.cubicTo(34.15f, 71.77f, 61.01f, 43.24f, 95.36f, 25.8f);
        path.cubicTo(119.69f, 13.44f, 131.68f, 7.95f, 172.3f, 7.73f);
        path.cubicTo(214.8f, 7.49f, 223.74f, 12.45f, 248.74f, 26.18f);
        path.cubicTo(279.16f, 42.9f, 310.48f, 78.62f, 316.95f, 103.99f);
        // These two straight segments meet in a sharp corner at 320.95, 119.66, between curved
        // sections.
        path.lineTo(320.95f, 119.66f);
        path.lineTo(330.81f, 98.08f);
        // The control points sit at y -23.89 and -22.07, above the box, but a cubic only
        // approaches them: at its midpoint the curve is at (98.08 - 71.67 - 66.21 + 101.11) / 8,
        // about y 7.66.
        path.cubicTo(386.53f, -23.89f, 564.41f, -22.07f, 626.31f, 101.11f);
        path.cubicTo(645.95f, 140.19f, 648.11f, 223.62f, 630.69f, 270.62f);
        path.cubicTo(607.98f, 331.93f, 565.31f, 378.67f, 466.69f, 450.30f);
        path.cubicTo(402.01f, 497.27f, 328.8f, 568.35f, 323.71f, 578.33f);
        path.cubicTo(317.79f, 589.92f, 323.42f, 580.14f, 297.3f, 550.87f);
        path.transform(matrix);
        // When enabled, only the outline is stroked, in the state colour at width strength;
        // otherwise the grey fill is drawn and the stroke keeps its transparent colour.
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);        
        canvas.restore();
        // Paints are reset to the transparent stroke settings before each DrawHelper call, with
        // the grey fill added for the step in between.
        configurePaints(4, 3, 1, 2);
        DrawHelper.paintColorSave("#888888", fillPaint, canvas);
        canvas.translate(129.29f * scale, -64.29f * scale);
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.restore();
        configurePaints(4, 3, 1, 2);
        DrawHelper.paintColorRestored("#888888", fillPaint, canvas);
        // Leaves both paints reset, without the clear xfermode, before the last saved canvas state
        // is popped.
        configurePaints();
        canvas.restore();
    }

    /**
     * Runs draw with enabled true, so only the stroked outline is painted, then clears the flag;
     * if draw throws, enabled stays true.
     */
    @Override
    public void drawBase(Canvas canvas, float viewWidth, float viewHeight, float shapeXSize, float shapeYSize, boolean isClear) {
        enabled = true;
        draw(canvas, viewWidth, viewHeight, shapeXSize, shapeYSize, isClear);
        enabled = false;
    }
}
