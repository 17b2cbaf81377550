/*
 * Draws one filled, stroked shape onto an Android Canvas, scaled uniformly to fit the view, using
 * static paints and path shared by all instances and reset between uses. The fill uses a fixed
 * near-black colour, and the inherited enabled flag switches to an outline-only pass with the
 * inherited state colour and strength width.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class ShapeIconDrawer2 extends TextEffect {

    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    /**
     * Set at the start of each draw and read by flag 1 of applyPaintFlags.
     */
    public static float scale;

    public static void applyPaintFlags(Integer... flags) {
        fillPaint.reset();
        strokePaint.reset();
        // colorFilter is inherited, unlike the icon-specific field used by the petal drawer.
        if (colorFilter != null) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (int f: flags) {
            switch (f) {
                case 0: strokePaint.setStrokeJoin(Paint.Join.MITER); break;
                case 1: strokePaint.setStrokeMiter(4 * scale); break;
                case 2: strokePaint.setStrokeCap(Paint.Cap.BUTT); break;
                case 3: strokePaint.setColor(Color.argb(0, 0, 0, 0)); break;
            }
        }
    }



	@Override
	public void draw(Canvas canvas, float viewWidth, float viewHeight, float margin, float stroke, boolean customStrokeWidth) {
        // Width and height use separate extents of 511 and 509; a 1022 by 509 view gives scaleX 2
        // and scaleY 1, so scale is 1.
        float scaleX = viewWidth / 511;
        float scaleY = viewHeight / 509;
        scale = (scaleX < scaleY) ? scaleX : scaleY;
        applyPaintFlags();
        canvas.save();

        float translateX = DrawHelper.inverseScaleAndOffset(scale, 511, viewWidth, 2.0F, margin);
        DrawHelper.translateCanvas(scale, 509, viewHeight, 2.0F, stroke, canvas, translateX);
        matrix.reset();
        matrix.setScale(scale, scale);


        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        // Shifts the shape right by 0.28 design units converted to pixels.
        canvas.translate(0.28F * scale, 0);
        canvas.scale(1, 1);
        canvas.save();
        fillPaint.setColor(Color.parseColor("#020202"));
        path.reset();
        // Outline begins at the lower right, rises along the right edge, curves down to the left
        // and closes with a line back to the start.
        path.moveTo(511.45F, 509.03F);
        path.lineTo(511.45F, 0.0F);
        path.cubicTo(511.45F, 0.0F, 410.81F, 75.48F, 328.06F, 61.94F);
        path.cubicTo(337.74F, 105.0F, 207.1F, 124.36F, 180.48F, 186.77F);
        path.cubicTo(134.03F, 253.55F, 64.36F, 342.58F, 63.87F, 340.64F);
        path.cubicTo(70.16F, 379.35F, 39.28F, 473.3F, 0.0F, 510.0F);
        path.lineTo(511.45F, 509.03F);
        path.transform(matrix);
        if (customStrokeWidth) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        // Enabled pass strokes with the inherited colour and width only; otherwise the near-black
        // fill is drawn under the transparent stroke.
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        // Called with the fill paint just reset, so its colour must come from the hex string
        // passed here.
        DrawHelper.paintColorRestored("#020202", fillPaint, canvas);
        applyPaintFlags();
        canvas.restore();
    }
}
