/*
 * Draws one filled silhouette, fitted to a 512 by 512 design box within the given area and placed
 * through the centring helpers with the offsets. draw computes a single scale and resets the
 * shared paints with configurePaints. It scales matrix by that factor and the canvas by a further
 * 1.34, then builds path, maps it through matrix and paints it. drawBase runs the same draw with
 * the inherited enabled flag set, so only a stroke is drawn. The static matrix, paints, path and
 * scale are shared by every instance and rewritten on each call.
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

public class CreatureIcon extends TextEffect {

    /**
     * Holds only a uniform scale by scale in this class. The extra 1.34 goes to the canvas instead
     * of being folded in here.
     */
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    /**
     * Must be set before configurePaints, because code 2 multiplies it into the miter limit. draw
     * sets it first.
     */
    public static float scale;
    /**
     * Reset clears paint filters, so configurePaints puts this one back on both paints each time.
     * When null, no filter is applied.
     */
    public static ColorFilter colorFilter19;

    // Resets both paints, then applies each listed fill/stroke option code.
    public static void configurePaints(Integer... options) {
        // Each code sets its own property, so order and repeats make no difference. Unlisted codes
        // are skipped because the switch has no default. Resetting here also removes a clear
        // xfermode left from the previous draw. A null element fails with NullPointerException on
        // unboxing.
        fillPaint.reset();
        strokePaint.reset();
        if (colorFilter19 != null) {
            fillPaint.setColorFilter(colorFilter19);
            strokePaint.setColorFilter(colorFilter19);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (int option : options) {
            switch (option) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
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
                    // A zero alpha makes the stroke invisible unless draw later sets the state
                    // colour.
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float canvasSize, float sideSize, float offsetWidth, float offsetHeight, boolean clearEffect) {
        // Taking the smaller ratio keeps the whole design inside the area. For example, canvasSize
        // 300 and sideSize 600 give 0.5859 and 1.1719, so scale is 0.5859 and the miter limit is
        // about 2.34.
        float widthScale = canvasSize / 512f;
        float heightScale = sideSize / 512f;
        if (widthScale < heightScale) {
            scale = widthScale;
        } else {
            scale = heightScale;
        }
        configurePaints();
        canvas.save();
        DrawHelper.translateCentered(scale, 512f, sideSize, 2f, offsetHeight, canvas, DrawHelper.centerOffset(scale, 512f, canvasSize, 2f, offsetWidth));
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        // Together with matrix, a design point is scaled by scale × 1.34. With scale 0.5, the
        // point 370.07, 290.19 lands at about 247.95, 194.43 past the translation. The largest y,
        // 381.92, times 1.34 is about 512, so the shape fills the box height. The scale follows a
        // save, so a later restore undoes it.
        canvas.scale(1.34f, 1.34f);
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();
        // The outline ends at this same point, 347.17, 286.09, so stroke and fill meet without an
        // explicit close().
        path.moveTo(347.17f, 286.09f);
        path.cubicTo(347.17f, 286.09f, 363.4f, 281.58f, 362.32f, 274.24f);
        path.cubicTo(355.22f, 278.58f, 338.6f, 264.42f, 338.6f, 264.42f);
        path.cubicTo(338.6f, 264.42f, 346.77f, 250.23f, 346.23f, 232.78f);
        path.cubicTo(345.68f, 215.34f, 343.91f, 198.57f, 343.91f, 198.57f);
        path.cubicTo(343.91f, 198.57f, 353.88f, 210.15f, 366.51f, 198.91f);
        path.cubicTo(341.6f, 186.7f, 343.1f, 170.19f, 345.84f, 159.54f);
        path.cubicTo(348.56f, 148.91f, 359.36f, 99.78f, 318.15f, 61.96f);
        path.cubicTo(291.06f, 38.43f, 276.02f, 59.5f, 276.02f, 59.5f);
        path.cubicTo(276.02f, 59.5f, 272.04f, 52.65f, 267.03f, 52.94f);
        path.cubicTo(262.02f, 53.26f, 258.45f, 58.68f, 258.45f, 58.68f);
        path.cubicTo(258.45f, 58.68f, 255.59f, 49.98f, 251.08f, 51.22f);
        path.cubicTo(246.59f, 52.44f, 245.36f, 56.63f, 245.36f, 56.63f);
        path.cubicTo(245.36f, 56.63f, 240.44f, 30.45f, 185.65f, 7.43f);
        // The -15.59 is only a control point; the curve itself ends at 43.71, 34.13.
        path.cubicTo(130.82f, -15.59f, 58.84f, 21.05f, 43.71f, 34.13f);
        path.cubicTo(28.57f, 47.22f, 22.85f, 51.32f, 27.75f, 66.86f);
        path.cubicTo(29.48f, 72.31f, 32.3f, 74.29f, 35.33f, 74.64f);
        path.cubicTo(23.95f, 99.92f, 30.0f, 130.91f, 34.41f, 142.26f);
        path.cubicTo(34.63f, 143.12f, 34.76f, 144.05f, 34.95f, 144.97f);
        path.cubicTo(31.72f, 145.46f, 27.11f, 145.06f, 23.38f, 139.79f);
        path.cubicTo(21.77f, 147.59f, 30.23f, 149.05f, 35.53f, 149.25f);
        path.cubicTo(35.95f, 154.5f, 35.25f, 160.11f, 31.7f, 165.44f);
        path.cubicTo(23.9f, 177.15f, 15.17f, 182.52f, 12.36f, 190.37f);
        path.cubicTo(8.36f, 201.34f, 29.41f, 203.25f, 29.41f, 203.25f);
        path.lineTo(29.46f, 207.42f);
        path.cubicTo(29.46f, 207.42f, 22.72f, 213.96f, 24.15f, 219.08f);
        path.cubicTo(26.06f, 225.89f, 39.62f, 223.47f, 39.62f, 223.47f);
        path.cubicTo(39.62f, 223.47f, 26.6f, 228.27f, 27.2f, 234.62f);
        path.cubicTo(27.82f, 240.96f, 33.26f, 243.71f, 33.26f, 243.71f);
        path.cubicTo(33.26f, 243.71f, 20.66f, 268.49f, 39.21f, 273.96f);
        path.cubicTo(57.75f, 279.4f, 95.38f, 256.77f, 100.28f, 283.22f);
        path.cubicTo(105.02f, 301.46f, 126.14f, 346.26f, 118.82f, 354.67f);
        path.cubicTo(111.5f, 363.05f, 100.28f, 375.92f, 100.28f, 375.92f);
        // A straight segment from 100.28, 375.92 to 292.78, 381.92 forms the bottom edge of the
        // shape.
        path.lineTo(292.78f, 381.92f);
        path.cubicTo(292.78f, 381.92f, 233.33f, 305.02f, 227.34f, 296.31f);
        path.cubicTo(224.14f, 291.66f, 231.17f, 287.78f, 241.72f, 281.56f);
        path.cubicTo(245.44f, 300.41f, 256.15f, 340.27f, 282.14f, 356.85f);
        path.cubicTo(316.77f, 378.94f, 334.76f, 359.29f, 333.68f, 351.54f);
        path.cubicTo(315.13f, 363.13f, 311.19f, 340.89f, 311.19f, 340.89f);
        path.cubicTo(311.19f, 340.89f, 342.12f, 350.58f, 343.09f, 331.49f);
        path.cubicTo(317.86f, 339.68f, 312.0f, 292.64f, 312.0f, 292.64f);
        path.cubicTo(312.0f, 292.64f, 360.94f, 343.5f, 370.07f, 290.19f);
        path.cubicTo(354.13f, 308.06f, 347.17f, 286.09f, 347.17f, 286.09f);
        // Mapped once after building, so the coordinates above stay in design units. path.reset on
        // the next draw discards this mapped copy.
        path.transform(matrix);
        // The clear xfermode set here lasts only until the next configurePaints reset.
        if (clearEffect) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        // The enabled branch strokes in the state colour and strength width without filling.
        // Otherwise the fill is drawn and then the transparent stroke.
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        configurePaints(4, 3, 1, 2);
        DrawHelper.paintColorRestored("#000000", fillPaint, canvas);
        configurePaints(4, 3, 1, 2);
        DrawHelper.paintColorSaved("#000000", fillPaint, canvas);
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.restore();
        // Leaves both paints reset for the next user of these shared statics.
        configurePaints();
        canvas.restore();
    }

    // Draws only the outline, using the shared outline colour and width.
    @Override
    public void drawBase(Canvas canvas, float canvasSize, float sideSize, float offsetWidth, float offsetHeight, boolean clearEffect) {
        // Set only for the length of this call, so plain draw calls afterwards take the fill
        // branch.
        enabled = true;
        draw(canvas, canvasSize, sideSize, offsetWidth, offsetHeight, clearEffect);
        enabled = false;
    }

}
