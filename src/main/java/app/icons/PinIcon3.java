/*
 * Renders a two-piece vector shape onto an Android Canvas, scaled to fit the given width and
 * height. draw computes one uniform scale and resets the shared paints through applyPaintOps. It
 * then positions the canvas with DrawHelper and builds two paths. Each path is transformed by
 * matrix, then filled and outlined, or only outlined in outline mode. drawBase turns outline mode
 * on for the length of one draw call. The matrix, paints, path and scale are static, so every
 * instance shares them and draw calls must not interleave.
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

public class PinIcon3 extends TextEffect {

    /**
     * Prepared by DrawHelper.setupMatrix in each draw and applied to both paths after they are
     * built.
     */
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    /**
     * Uniform scale from the latest draw; op 2 in applyPaintOps reads it, so draw assigns it
     * before any reset that uses that op.
     */
    public static float scale;
    /**
     * When non-null, every reset in applyPaintOps puts this filter back on both paints, because
     * reset clears it; null leaves them unfiltered.
     */
    public static ColorFilter colorFilter38;


    public PinIcon3() {}

    // Resets both paints, then applies the numbered fill/stroke settings in the given order.
    public static void applyPaintOps(Integer... paintOps) {
        fillPaint.reset();
        strokePaint.reset();

        if (colorFilter38 != null) {
            fillPaint.setColorFilter(colorFilter38);
            strokePaint.setColorFilter(colorFilter38);
        }

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Ops run in the order given and each one sets a different property, so order does not
        // change the result. Numbers outside 0 to 4 match no case and are ignored, and an empty
        // call leaves only the reset, filter, anti-aliasing and styles.
        for (int op : paintOps) {
            switch (op) {
                case 0: fillPaint.setColor(Color.parseColor("#000000")); break;
                case 1: strokePaint.setStrokeJoin(Paint.Join.MITER); break;
                // The miter limit grows with scale: at scale 1.5 it is 6.
                case 2: strokePaint.setStrokeMiter(scale * 4.0f); break;
                case 3: strokePaint.setStrokeCap(Paint.Cap.BUTT); break;
                // A fully transparent stroke hides the outline unless draw later assigns the state
                // color.
                case 4: strokePaint.setColor(Color.argb(0, 0, 0, 0)); break;
            }
        }
    }

    @Override
    public void drawBase(Canvas canvas, float width, float height, float offset, float startY, boolean clear) {
        // Outline mode: draw skips the fill and strokes each path with state and strength; the
        // flag is cleared once draw returns.
        enabled = true;
        draw(canvas, width, height, offset, startY, clear);
        enabled = false;
    }

    @Override
    public void draw(Canvas canvas, float width, float height, float offset, float startY, boolean clear) {
        // Fits a 512-unit box inside the target while keeping its aspect: width 1024 and height
        // 768 give 2.0 and 1.5, so scale is 1.5.
        float horizontalScale = width / 512.0f;
        float verticalScale = height / 512.0f;
        scale = horizontalScale < verticalScale ? horizontalScale : verticalScale;
        // Starting from reset paints keeps an xfermode or color left by an earlier draw from
        // leaking into this one.
        applyPaintOps();
        // Saved before DrawHelper receives the canvas, so the restores at the end can unwind what
        // the helpers change.
        canvas.save();
        DrawHelper.translateCanvas(scale, 512.0f, height, 2.0f, startY, canvas, DrawHelper.scaleAndOffset(scale, 512.0f, width, 2.0f, offset));
        matrix.reset();
        DrawHelper.setupMatrix(scale, 10.0f, matrix, scale * 10.0f, canvas);
        // Gives the stroke the same setup as applyPaintOps(4, 3, 1, 2), without resetting the
        // paints.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4.0f);
        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        // First contour, about 3.7 to 42.5 in x and 20 to 51 in y. The transform by matrix at its
        // end maps it into the target.
        path.reset();
        path.moveTo(29.28f, 33.33f);
        path.lineTo(26.1f, 41.61f);
        path.cubicTo(25.93f, 42.05f, 25.51f, 42.34f, 25.04f, 42.35f);
        path.cubicTo(25.03f, 42.35f, 25.03f, 42.35f, 25.03f, 42.35f);
        path.cubicTo(24.56f, 42.35f, 24.13f, 42.06f, 23.96f, 41.62f);
        path.lineTo(15.31f, 20.18f);
        path.lineTo(12.21f, 26.55f);
        path.cubicTo(12.02f, 26.95f, 11.62f, 27.2f, 11.17f, 27.2f);
        path.lineTo(3.73f, 27.2f);
        path.cubicTo(3.82f, 27.34f, 3.89f, 27.48f, 3.97f, 27.63f);
        path.lineTo(5.98f, 30.53f);
        path.cubicTo(6.48f, 31.17f, 7.02f, 31.81f, 7.61f, 32.45f);
        path.cubicTo(14.33f, 39.7f, 18.96f, 45.06f, 21.82f, 48.51f);
        path.cubicTo(23.88f, 51.0f, 27.13f, 51.03f, 29.2f, 48.55f);
        path.cubicTo(31.94f, 45.24f, 36.3f, 40.14f, 42.54f, 33.33f);
        path.lineTo(29.28f, 33.33f);
        path.lineTo(29.28f, 33.33f);
        path.transform(matrix);

        // Clear mode is applied after the path is built and before it is drawn, and it lasts only
        // until the next applyPaintOps reset.
        if (clear) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }

        // Outline mode skips the fill. Otherwise the fill is drawn, and the stroke drawn next
        // stays transparent from the setup above.
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }

        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // This reset drops the fill color and any clear xfermode from the first path, so both are
        // set again for the second one.
        applyPaintOps(4, 3, 1, 2);
        DrawHelper.paintColorSave("#000000", fillPaint, canvas);
        path.reset();
        // Second contour, about -0.4 to 51.2 in x and 0.8 to 38 in y. Its zigzag lower edge runs a
        // few units above the first contour's upper edge.
        path.moveTo(37.81f, 0.83f);
        path.cubicTo(34.34f, 0.84f, 31.17f, 2.18f, 28.79f, 4.35f);
        path.cubicTo(26.41f, 6.55f, 24.51f, 6.55f, 22.12f, 4.37f);
        path.cubicTo(19.73f, 2.19f, 16.57f, 0.87f, 13.09f, 0.88f);
        path.cubicTo(7.72f, 0.89f, 3.1f, 4.05f, 0.98f, 8.61f);
        path.cubicTo(-0.38f, 11.54f, -0.18f, 16.93f, 0.69f, 20.05f);
        path.cubicTo(1.11f, 21.54f, 1.73f, 23.24f, 2.58f, 25.02f);
        path.cubicTo(2.73f, 24.94f, 2.9f, 24.89f, 3.08f, 24.89f);
        path.lineTo(10.46f, 24.89f);
        path.lineTo(14.37f, 16.83f);
        path.cubicTo(14.57f, 16.42f, 15.05f, 16.16f, 15.45f, 16.19f);
        path.cubicTo(15.91f, 16.2f, 16.31f, 16.48f, 16.48f, 16.91f);
        path.lineTo(25.0f, 38.04f);
        path.lineTo(27.41f, 31.76f);
        path.cubicTo(27.59f, 31.32f, 28.02f, 31.02f, 28.49f, 31.02f);
        path.lineTo(43.4f, 31.02f);
        path.cubicTo(43.71f, 31.02f, 43.99f, 31.15f, 44.2f, 31.35f);
        path.cubicTo(44.55f, 30.87f, 44.97f, 30.28f, 45.39f, 29.7f);
        path.cubicTo(46.47f, 28.2f, 48.71f, 24.71f, 49.76f, 21.65f);
        path.cubicTo(51.22f, 17.36f, 51.22f, 14.19f, 51.22f, 14.19f);
        path.cubicTo(51.21f, 6.79f, 45.2f, 0.81f, 37.81f, 0.83f);
        path.transform(matrix);

        // Reapplied because the reset before this path removed the clear xfermode.
        if (clear) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }

        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }

        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // The save and restore pairs that follow leave the canvas as they found it; each
        // applyPaintOps between them only rebuilds the paints with a black fill.
        applyPaintOps(4, 3, 1, 2, 0);
        canvas.restore();
        applyPaintOps(4, 3, 1, 2);
        DrawHelper.paintColorRestored("#000000", fillPaint, canvas);
        applyPaintOps(4, 3, 1, 2);
        DrawHelper.paintColorSaved("#000000", fillPaint, canvas);
        applyPaintOps(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOps(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOps(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOps(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOps(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOps(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOps(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOps(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOps(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOps(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOps(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOps(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOps(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOps(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOps(4, 3, 1, 2, 0);
        canvas.restore();
        // Leaves the shared paints in their plain reset state for the next draw.
        applyPaintOps();
        canvas.restore();
    }
}
