/*
 * Draws a filled shape in a 229 by 512 design box, with a wavy left edge rising from the bottom to
 * a flat top and a straight right side. draw fits that box to canvasSize and sideSize, resets the
 * static paints and shifts the canvas slightly. It then maps the built path through matrix and
 * paints it, filling it unless the inherited enabled flag is set. configurePaints sets up the
 * paints and reapplies the inherited colorFilter after each reset.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class LeafIcon3 extends TextEffect {

    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static float scale;

    // Resets both paints, then applies each listed stroke option code.
    public static void configurePaints(Integer... options) {
        // Here code 0 sets the join, 1 the miter, 2 the cap and 3 the transparent stroke colour.
        // Unlike the document's other two icons, there is no fill-colour code. Unknown codes are
        // ignored.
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
        for (int option : options) {
            switch (option) {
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
            }
        }
    }
    @Override
    public void draw(Canvas canvas, float canvasSize, float sideSize, float offsetWidth, float offsetHeight, boolean clearEffect) {
        // Width and height use separate design sizes. For example, canvasSize 229 and sideSize
        // 1024 give 1 and 2, so scale is 1 and the shape keeps its 229 by 512 units.
        float widthScale = canvasSize / 229f;
        float heightScale = sideSize / 512f;
        if (widthScale < heightScale) {
            scale = widthScale;
        } else {
            scale = heightScale;
        }
        configurePaints();
        canvas.save();
        DrawHelper.translateCentered(scale, 512f, sideSize, 2f, offsetHeight, canvas, DrawHelper.centerOffset(scale, 229f, canvasSize, 2f, offsetWidth));
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        // Shifts right by 0.02 × scale; at scale 1 that is 0.02 pixels.
        canvas.translate(2f * 0.01f * scale, 0f);
        canvas.scale(1.0f, 1.0f);
        canvas.save();
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#010101"));
        path.reset();
        path.moveTo(15.96f, 512.3f);
        path.cubicTo(15.96f, 512.3f, 39.5f, 489.79f, 20.06f, 455.69f);
        path.cubicTo(3.69f, 429.09f, 27.56f, 414.76f, 34.04f, 410.67f);
        path.cubicTo(40.52f, 405.9f, 23.47f, 393.28f, 20.06f, 386.46f);
        path.cubicTo(15.28f, 376.91f, 49.05f, 354.06f, 36.77f, 334.62f);
        path.cubicTo(15.96f, 316.54f, 4.31f, 309.11f, 0.96f, 293.69f);
        path.cubicTo(-0.75f, 285.85f, -7.23f, 266.07f, 28.58f, 240.15f);
        path.cubicTo(58.59f, 218.33f, 108.04f, 184.9f, 112.82f, 158.3f);
        path.cubicTo(115.55f, 141.25f, 118.11f, 138.0f, 111.11f, 114.65f);
        path.cubicTo(107.02f, 101.01f, 130.89f, 3.81f, 146.92f, 0.4f);
        // This curve reaches the top edge at y 0.4 and x 229.79. The path then runs straight down
        // the right side and back along the bottom to its start point, closing the outline.
        path.cubicTo(148.63f, -0.28f, 229.79f, 0.4f, 229.79f, 0.4f);
        path.lineTo(229.79f, 512.38f);
        path.lineTo(15.96f, 512.3f);
        path.transform(matrix);
        if (clearEffect) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        // With enabled set, the stroke takes the state colour and strength width and no fill is
        // drawn. Otherwise the fill is drawn and the stroke keeps its transparent colour. The
        // stroke draw below runs in both cases.
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        DrawHelper.paintColorRestored("#010101", fillPaint, canvas);
        configurePaints(3, 2, 0, 1);
        DrawHelper.paintColorRestored("#010101", fillPaint, canvas);
        // The final reset clears the clear xfermode and options from the shared paints after
        // drawing.
        configurePaints();
        canvas.restore();
    }

}
