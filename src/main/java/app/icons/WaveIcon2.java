/*
 * Draws one curved vector shape onto an Android Canvas, scaled uniformly to fit a 512-unit box
 * inside the given width and height. draw sets the shared scale, resets the paints through
 * applyPaintOps and positions the canvas with DrawHelper. It then builds the path, transforms it
 * by matrix, and fills and strokes it, or only strokes it when drawBase has turned outline mode
 * on. The matrix, paints, path, scale and filter are static, so every instance shares them and
 * draw calls must not interleave.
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

public class WaveIcon2 extends TextEffect {

    /**
     * Set at the start of each draw; op 1 in applyPaintOps reads it, so it must be current before
     * that op runs.
     */
    public static float scale;
    /**
     * When non-null, each reset in applyPaintOps reapplies this filter to both paints; null leaves
     * them unfiltered.
     */
    public static ColorFilter colorFilter39;
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    public WaveIcon2() {}

    // Resets both paints, then applies the numbered stroke settings in the given order.
    public static void applyPaintOps(Integer... paintOps) {
        fillPaint.reset();
        strokePaint.reset();

        if (colorFilter39 != null) {
            fillPaint.setColorFilter(colorFilter39);
            strokePaint.setColorFilter(colorFilter39);
        }

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Each op sets one stroke property, so the order given does not change the result. Unknown
        // numbers match no case and are skipped, and an empty call leaves only the reset, filter,
        // anti-aliasing and styles.
        for (int op : paintOps) {
            switch (op) {
                case 0: strokePaint.setStrokeJoin(Paint.Join.MITER); break;
                case 1: strokePaint.setStrokeMiter(scale * 4.0f); break;
                case 2: strokePaint.setStrokeCap(Paint.Cap.BUTT); break;
                case 3: strokePaint.setColor(Color.argb(0, 0, 0, 0)); break;
            }
        }
    }

    @Override
    public void drawBase(Canvas canvas, float width, float height, float offset, float startY, boolean clear) {
        // The flag stays true only while draw runs; draw then strokes with state and strength
        // instead of filling.
        enabled = true;
        draw(canvas, width, height, offset, startY, clear);
        enabled = false;
    }

    @Override
    public void draw(Canvas canvas, float width, float height, float offset, float startY, boolean clear) {
        // Width 300 and height 600 give 0.5859375 and 1.171875, so scale is 0.5859375 and the
        // 512-unit shape is 300 pixels wide.
        float horizontalScale = width / 512.0f;
        float verticalScale = height / 512.0f;
        scale = horizontalScale < verticalScale ? horizontalScale : verticalScale;
        // Reset paints keep an xfermode or color left by an earlier draw out of this one.
        applyPaintOps();
        // Saved before DrawHelper moves the canvas, so the final restore returns the caller's
        // canvas to its prior state.
        canvas.save();
        DrawHelper.translateCanvas(scale, 512.0f, height, 2.0f, startY, canvas, DrawHelper.scaleAndOffset(scale, 512.0f, width, 2.0f, offset));
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        // Matches what applyPaintOps(3, 2, 0, 1) would set, without resetting the paints.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4.0f);
        canvas.scale(1.0f, 1.0f);
        canvas.save();
        canvas.save();
        // The path spans 0 to 512 in x and about 48 to 464 in y. It starts and ends at 512,97.21,
        // and filling treats the contour as closed.
        path.reset();
        path.moveTo(512.0f, 97.21f);
        path.cubicTo(493.16f, 105.56f, 472.92f, 111.21f, 451.67f, 113.75f);
        path.cubicTo(473.36f, 100.75f, 490.01f, 80.17f, 497.86f, 55.64f);
        path.cubicTo(477.56f, 67.67f, 455.08f, 76.42f, 431.15f, 81.13f);
        path.cubicTo(411.99f, 60.71f, 384.69f, 47.96f, 354.48f, 47.96f);
        path.cubicTo(296.47f, 47.96f, 249.44f, 94.99f, 249.44f, 153.0f);
        path.cubicTo(249.44f, 161.23f, 250.37f, 169.25f, 252.16f, 176.93f);
        path.cubicTo(164.86f, 172.55f, 87.46f, 130.73f, 35.65f, 67.18f);
        path.cubicTo(26.61f, 82.69f, 21.42f, 100.74f, 21.42f, 119.99f);
        path.cubicTo(21.42f, 156.43f, 39.97f, 188.59f, 68.15f, 207.42f);
        path.cubicTo(50.94f, 206.88f, 34.74f, 202.15f, 20.58f, 194.28f);
        path.cubicTo(20.57f, 194.72f, 20.57f, 195.16f, 20.57f, 195.6f);
        path.cubicTo(20.57f, 246.5f, 56.78f, 288.95f, 104.83f, 298.61f);
        path.cubicTo(96.02f, 301.0f, 86.73f, 302.29f, 77.15f, 302.29f);
        path.cubicTo(70.39f, 302.29f, 63.81f, 301.63f, 57.39f, 300.4f);
        path.cubicTo(70.76f, 342.13f, 109.55f, 372.51f, 155.52f, 373.35f);
        path.cubicTo(119.57f, 401.53f, 74.27f, 418.32f, 25.06f, 418.32f);
        path.cubicTo(16.58f, 418.32f, 8.22f, 417.82f, 0.0f, 416.85f);
        path.cubicTo(46.49f, 446.66f, 101.7f, 464.05f, 161.02f, 464.05f);
        path.cubicTo(354.23f, 464.05f, 459.89f, 303.98f, 459.89f, 165.17f);
        path.cubicTo(459.89f, 160.62f, 459.79f, 156.09f, 459.58f, 151.58f);
        path.cubicTo(480.11f, 136.78f, 497.92f, 118.28f, 512.0f, 97.21f);
        // Scaling the points themselves, rather than the canvas, leaves the stroke width unscaled.
        path.transform(matrix);
        // Clear mode lasts until the next applyPaintOps reset just after drawing.
        if (clear) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }

        // In outline mode only the stroke is drawn. Otherwise the fill shows, and the stroke stays
        // transparent.
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }

        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Four saves were taken in draw, and this restore, the next one and the last two undo
        // them. The pairs between them are balanced, so the canvas ends as it began.
        applyPaintOps(3, 2, 0, 1);
        canvas.restore();
        // Each save and restore pair below leaves the canvas unchanged; each applyPaintOps between
        // them only rebuilds the stroke setup.
        applyPaintOps(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintOps(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintOps(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintOps(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintOps(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintOps(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintOps(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintOps(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintOps(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintOps(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintOps(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintOps(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintOps(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintOps(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintOps(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintOps(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        applyPaintOps(3, 2, 0, 1);
        canvas.restore();
        // Leaves the shared paints in their plain reset state for the next draw.
        applyPaintOps();
        canvas.restore();
    }
}
