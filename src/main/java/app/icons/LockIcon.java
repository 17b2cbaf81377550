/*
 * Renders two fixed vector parts designed in a 512-unit square. The first is a rectangle spanning
 * x 63.58–363.18 and y 200.27–426.76. Above it sits a band from y 93.28 to 177.27, notched from
 * below between x 195.38 and 231.38 and topped by looping curves that meet at (213.38, 58.88).
 * draw computes a uniform scale from the canvas size, positions the canvas through DrawHelper, and
 * scales each path with a shared matrix before filling or stroking it. All fields are static and
 * shared by every instance, each draw rebuilds them, and drawBase reruns draw with
 * TextEffect.enabled set to switch from filled to outlined drawing.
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

public class LockIcon extends TextEffect {

    /**
     * Shared by both shapes in draw; it is set once per call to the uniform scale.
     */
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    /**
     * Uniform scale from the latest draw; option 2 multiplies it by 4 for the miter limit, so it
     * must be set before that option is used.
     */
    public static float scale;

    /**
     * Reapplied after every Paint.reset in applyPaintOptions; null leaves both paints unfiltered.
     */
    public static ColorFilter colorFilter31 = null;


    /**
     * Rebuilds both paints from reset with antialiasing, their styles and the optional filter.
     * Codes then add a miter join (1), a miter limit of 4 × scale (2), a butt cap (3), a
     * transparent stroke (4) or a black fill (0). Other codes are ignored, and a null element
     * throws on unboxing.
     */
    public static void applyPaintOptions(Integer... options) {
        fillPaint.reset();
        strokePaint.reset();

        if (colorFilter31 != null) {
            fillPaint.setColorFilter(colorFilter31);
            strokePaint.setColorFilter(colorFilter31);
        }


        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);

        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (Integer option : options) {
            switch (option) {
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    strokePaint.setStrokeMiter(4 * scale);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
            }
        }
    }


    @Override
    public void draw(Canvas canvas, float canvasW, float canvasH, float ofsX, float ofsY, boolean e) {
        // Smaller ratio wins so the design fits; for example, a 600 × 900 canvas gives 1.171875
        // and 1.7578125, so scale ≈ 1.17.
        scale = (canvasW / 512) < (canvasH / 512) ? (canvasW / 512) : (canvasH / 512);
        applyPaintOptions();
        canvas.save();
        // The horizontal value from canvasW and ofsX is computed first and passed as the last
        // argument, alongside the vertical inputs canvasH and ofsY.
        DrawHelper.translateCanvas(scale, 512, canvasH, 2, ofsY, canvas, DrawHelper.scaleAndOffset(scale, 512, canvasW, 2, ofsX));
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        // Enlarges by 20%; the rectangle's bottom edge at 426.76 becomes about 512.1 units, right
        // at the edge of the 512 design square.
        canvas.scale(1.2f, 1.2f);
        canvas.save();
        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();
        // Rectangle traced clockwise; each quadTo has its control and end equal to the current
        // point, adding zero-length segments that leave the outline unchanged.
        path.moveTo(63.58f, 200.27f);
        path.lineTo(363.18f, 200.27f);
        path.quadTo(363.18f, 200.27f, 363.18f, 200.27f);
        path.lineTo(363.18f, 426.76f);
        path.quadTo(363.18f, 426.76f, 363.18f, 426.76f);
        path.lineTo(63.58f, 426.76f);
        path.quadTo(63.58f, 426.76f, 63.58f, 426.76f);
        path.lineTo(63.58f, 200.27f);
        path.quadTo(63.58f, 200.27f, 63.58f, 200.27f);
        path.transform(matrix);
        // When e is true, both paints take the inherited clearMode transfer mode for the
        // rectangle.
        if (e) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }

        // Set only through drawBase: the shape is outlined with TextEffect.state and
        // TextEffect.strength instead of filled.
        if (TextEffect.enabled) {
            strokePaint.setColor(TextEffect.state);
            strokePaint.setStrokeWidth(TextEffect.strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Fresh baseline before the second shape, dropping the xfermode, stroke color and width
        // set for the rectangle.
        applyPaintOptions(4, 3, 1, 2);
        DrawHelper.paintColor("#000000", fillPaint, canvas);
        // Band outline: it starts at the top right corner (332.66, 93.28), follows the looping
        // curves over the top, runs around the band and up the notch, then returns to the start.
        path.reset();
        path.moveTo(332.66f, 93.28f);
        path.cubicTo(332.92f, 93.07f, 333.19f, 92.88f, 333.44f, 92.67f);
        path.cubicTo(342.98f, 84.79f, 353.14f, 69.35f, 347.37f, 40.52f);
        path.cubicTo(341.97f, 13.51f, 327.94f, 4.33f, 317.13f, 1.38f);
        path.cubicTo(298.21f, -3.78f, 274.52f, 5.51f, 244.72f, 29.76f);
        path.cubicTo(231.06f, 40.89f, 219.52f, 52.44f, 213.38f, 58.88f);
        path.cubicTo(207.24f, 52.44f, 195.7f, 40.89f, 182.04f, 29.76f);
        path.cubicTo(152.24f, 5.51f, 128.56f, -3.78f, 109.63f, 1.38f);
        path.cubicTo(98.82f, 4.33f, 84.79f, 13.51f, 79.39f, 40.52f);
        path.cubicTo(73.62f, 69.35f, 83.65f, 84.68f, 93.08f, 92.47f);
        path.cubicTo(93.41f, 92.75f, 93.77f, 93.01f, 94.11f, 93.28f);
        path.lineTo(39.09f, 93.28f);
        path.lineTo(39.09f, 177.27f);
        path.lineTo(195.38f, 177.27f);
        path.lineTo(195.38f, 94.21f);
        path.lineTo(231.38f, 95.78f);
        path.lineTo(231.38f, 177.27f);
        path.lineTo(387.66f, 177.27f);
        path.lineTo(387.66f, 93.28f);
        path.lineTo(332.66f, 93.28f);
        // Subpath for the left inner loop, roughly x 104–184 and y 28–81.
        path.moveTo(110.82f, 70.99f);
        path.cubicTo(105.63f, 66.699997f, 104.25f, 58.29f, 106.71f, 45.99f);
        path.cubicTo(108.15f, 38.78f, 111.09f, 29.86f, 116.95f, 28.26f);
        path.cubicTo(117.59f, 28.08f, 118.6f, 27.9f, 120.03f, 27.9f);
        path.cubicTo(126.04f, 27.9f, 139.47f, 31.09f, 164.2f, 51.169998f);
        path.cubicTo(171.56f, 57.14f, 178.34f, 63.36f, 183.81f, 68.66f);
        path.cubicTo(154.95f, 76.83f, 122.95f, 81.01f, 110.82f, 70.99f);
        // Subpath for the right inner loop, roughly mirroring the left one across x ≈ 242–324.
        path.moveTo(315.7f, 71.19f);
        path.cubicTo(302.94f, 81.73f, 269.58f, 77.26f, 241.75f, 69.82f);
        path.cubicTo(247.43f, 64.27f, 254.65f, 57.59f, 262.56f, 51.17f);
        path.cubicTo(293.18f, 26.31f, 306.47f, 27.35f, 309.81f, 28.26f);
        path.cubicTo(315.67f, 29.86f, 318.62f, 38.78f, 320.06f, 45.99f);
        path.cubicTo(323.76f, 64.53f, 317.7f, 69.54f, 315.7f, 71.19f);
        // Applied to the freshly reset path, so this shape's scale is not compounded with the
        // rectangle's.
        path.transform(matrix);
        if (e) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }

        // Same rule as for the rectangle: outline with the shared state and strength when enabled,
        // otherwise fill.
        if (TextEffect.enabled) {
            strokePaint.setColor(TextEffect.state);
            strokePaint.setStrokeWidth(TextEffect.strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2);
        DrawHelper.paintColorRestored("#000000", fillPaint, canvas);
        applyPaintOptions(4, 3, 1, 2);
        DrawHelper.paintColorRestored("#000000", fillPaint, canvas);
        applyPaintOptions(4, 3, 1, 2);
        DrawHelper.paintColorSaved("#000000", fillPaint, canvas);
        // Each adjacent save/restore pair returns the stack to its prior depth; between pairs the
        // paints are rebuilt with a black fill and the transparent miter stroke.
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.restore();
        // Leaves the shared paints at the bare baseline before the method's last restore.
        applyPaintOptions();
        canvas.restore();
    }

    @Override
    public void drawBase(Canvas canvas, float canvasW, float canvasH, float ofsX, float ofsY, boolean e) {
        // Enables the outline branch for this single call; the static flag is cleared again only
        // if draw returns normally.
        TextEffect.enabled = true;
        draw(canvas, canvasW, canvasH, ofsX, ofsY, e);
        TextEffect.enabled = false;
    }
}
