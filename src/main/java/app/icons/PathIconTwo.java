/*
 * Draws one vector shape of three contours, laid out in a 512-unit design box, scaled uniformly to
 * fit a given width and height. draw computes the fit scale, offsets the canvas through
 * DrawHelper, builds the path, scales it with the shared matrix and paints it with two shared
 * paints that setupPaints resets and configures from numeric flags. These members are static, so
 * every instance shares them. drawBase runs draw with enabled set, giving a stroke-only outline
 * instead of the black fill.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class PathIconTwo extends TextEffect  {
    /**
     * Minimum of w/512 and h/512, shared by every instance; flag 2 in setupPaints reads it, so
     * draw assigns it first.
     */
    public static float scale;
    // 0: black fill, 1: miter join, 2: miter limit, 3: butt cap, 4: transparent stroke
    static public void setupPaints(Integer... args) {
        fillPaint.reset();
        strokePaint.reset();
        if (colorFilter14 != null) {
            fillPaint.setColorFilter(colorFilter14);
            strokePaint.setColorFilter(colorFilter14);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for(Integer flag: args) {
            switch (flag) {
                case 4:
                    strokePaint.setColor(Color.argb(0,0,0,0));
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    strokePaint.setStrokeMiter(4 * scale);
                    break;
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
            }
        }
    }

    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static ColorFilter colorFilter14;
    public static final Path path = new Path();
    @Override
    public void draw(Canvas canvas, float w, float h, float left, float top, boolean isClear) {
        float sW = w / 512f;
        float sH = h / 512f;
        // For w=300 and h=600, sW is about 0.586 and sH about 1.17, so scale is about 0.586 and
        // the box becomes 300 by 300.
        scale = (sW < sH) ? sW : sH;

        setupPaints();
        canvas.save();
        DrawHelper.translateCanvas(scale, 512, h, 2, top, canvas, DrawHelper.inverseScaleAndOffset(scale, 512, w, 2, left));
        matrix.reset();
        matrix.setScale(scale, scale);

    canvas.save();
    // Transparent, so the stroke pass marks nothing unless enabled replaces the color.
    strokePaint.setColor(Color.argb(0,0,0,0));
    strokePaint.setStrokeCap(Paint.Cap.BUTT);
    strokePaint.setStrokeJoin(Paint.Join.MITER);
    strokePaint.setStrokeMiter(4 * scale);

    // The path reaches y=222.27; 222.27*2.3 is about 511, so the shape nearly fills the height of
    // the 512 box.
    canvas.scale(2.3f, 2.3f);

    canvas.save();
    fillPaint.setColor(Color.parseColor("#000000"));                                        // faceColor
    path.reset();
    // First contour is the outer outline; the moveTo calls below start two more contours inside
    // its bounds.
    path.moveTo(209.13f, 109.1f);
    path.cubicTo(208.4f, 94.01f, 202.5f, 79.82f, 192.8f, 69.14f);
    path.cubicTo(186.55f, 62.27f, 178.84f, 57.32f, 170.84f, 54.59f);
    path.lineTo(170.84f, 0.0f);
    path.lineTo(49.84f, 0.0f);
    path.lineTo(49.84f, 54.96f);
    path.cubicTo(42.84f, 57.75f, 35.21f, 62.55f, 29.22f, 69.14f);
    path.cubicTo(19.52f, 79.82f, 13.87f, 94.01f, 13.14f, 109.1f);
    path.cubicTo(12.42f, 124.12f, 15.9f, 137.18f, 24.33f, 151.47f);
    path.cubicTo(37.9f, 174.46f, 105.64f, 218.63f, 108.52f, 220.5f);
    path.lineTo(111.25f, 222.27f);
    path.lineTo(113.98f, 220.5f);
    path.cubicTo(116.84f, 218.64f, 184.33f, 174.65f, 197.98f, 151.46f);
    path.cubicTo(206.41f, 137.15f, 209.84f, 124.08f, 209.13f, 109.1f);
    path.moveTo(100.77f, 132.88f);
    path.cubicTo(98.27f, 130.04f, 96.98f, 126.53f, 96.98f, 123.0f);
    path.cubicTo(96.98f, 115.28f, 103.35f, 109.0f, 111.13f, 109.0f);
    path.cubicTo(118.76f, 109.0f, 124.99f, 115.28f, 124.99f, 123.0f);
    path.cubicTo(124.99f, 127.12f, 123.45f, 130.4f, 120.74f, 132.74f);
    path.lineTo(118.84f, 134.24f);
    path.lineTo(118.84f, 162.0f);
    path.lineTo(101.84f, 162.0f);
    path.lineTo(101.84f, 134.3f);
    path.lineTo(100.77f, 132.88f);
    path.moveTo(145.84f, 25.0f);
    path.lineTo(145.84f, 53.09f);
    path.cubicTo(129.84f, 56.17f, 116.94f, 65.85f, 110.92f, 71.16f);
    path.cubicTo(104.92f, 65.66f, 91.84f, 55.65f, 74.84f, 52.86f);
    path.lineTo(74.84f, 25.0f);
    path.lineTo(145.84f, 25.0f);
    // Scales every point once; because the path is rebuilt after reset on each call, the scale is
    // not compounded.
    path.transform(matrix);
    // The transfer mode stays on the shared paints until the setupPaints() reset at the end.
    if (isClear) {
        fillPaint.setXfermode(clearMode);
        strokePaint.setXfermode(clearMode);
    }
    // Enabled draws only the outline at the state color and strength width; otherwise the fill is
    // drawn and the transparent stroke adds nothing.
    if (enabled) {
        strokePaint.setColor(state);
        strokePaint.setStrokeWidth(strength);
    } else {
        canvas.drawPath(path, fillPaint);
    }
    canvas.drawPath(path, strokePaint);
    canvas.restore();

    // Reapplies the stroke settings lost by the reset before paintColorSaved gets the black color
    // string.
    setupPaints(4, 3, 1, 2);
    DrawHelper.paintColorSaved("#000000", fillPaint, canvas);
    setupPaints(4, 3, 1, 2, 0);
    canvas.save();
    canvas.restore();
    setupPaints(4, 3, 1, 2, 0);
    canvas.save();
    canvas.restore();
    setupPaints(4, 3, 1, 2, 0);
    canvas.save();
    canvas.restore();
    setupPaints(4, 3, 1, 2, 0);
    canvas.save();
    canvas.restore();
    setupPaints(4, 3, 1, 2, 0);
    canvas.save();
    canvas.restore();
    setupPaints(4, 3, 1, 2, 0);
    canvas.save();
    canvas.restore();
    setupPaints(4, 3, 1, 2, 0);
    canvas.save();
    canvas.restore();
    setupPaints(4, 3, 1, 2, 0);
    canvas.save();
    canvas.restore();
    setupPaints(4, 3, 1, 2, 0);
    canvas.save();
    canvas.restore();
    setupPaints(4, 3, 1, 2, 0);
    canvas.save();
    canvas.restore();
    setupPaints(4, 3, 1, 2, 0);
    canvas.save();
    canvas.restore();
    setupPaints(4, 3, 1, 2, 0);
    canvas.save();
    canvas.restore();
    setupPaints(4, 3, 1, 2, 0);
    canvas.save();
    canvas.restore();
    setupPaints(4, 3, 1, 2, 0);
    canvas.save();
    canvas.restore();
    setupPaints(4, 3, 1, 2, 0);
    // Pairs with the save before the 2.3 scale.
    canvas.restore();
    // Clears this call's transfer mode, stroke color and width from the shared paints.
    setupPaints();
    // Pops the first save, undoing the DrawHelper offset.
    canvas.restore();

    }
    @Override
    public void drawBase(Canvas canvas, float w, float h, float left, float top, boolean isClear) {
        // Holds only during draw, so later direct draw calls fill again.
        enabled = true;

        draw(canvas, w, h, left, top, isClear);

        enabled = false;
    }
}
