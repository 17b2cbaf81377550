/*
 * Draws one closed outline of straight edges and cubic curves, designed in a 512 by 512 unit box
 * and scaled uniformly to fit the area. drawBase wraps draw with the inherited enabled flag set,
 * which gives only the outline in the state colour and strength width; draw with the flag false
 * fills the shape instead. applyPaintStyles rebuilds the two paints at the start, between steps
 * and at the end, using its own colorFilter15 rather than an inherited filter. The matrix, paints,
 * path and scale are static, so every instance shares them and each call overwrites the last.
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

public class LeafIcon2 extends TextEffect {

    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint(), strokePaint = new Paint();
    public static final Path path = new Path();
    /**
     * Applied to both paints on every applyPaintStyles call when it is non-null; a null value
     * means no filter is set.
     */
    public static ColorFilter colorFilter15;
    /**
     * Written at the start of each draw and read by case 1 of applyPaintStyles. A styles call with
     * case 1 made before any draw uses the default 0.
     */
    public static float scale;

    /**
     * Each call starts from reset paints, so earlier settings such as stroke width, colour and
     * transfer mode never carry over. Cases then apply in argument order, and values other than 0
     * to 3 do nothing.
     */
    public static void applyPaintStyles(Integer... STYLE_CASES) {
        fillPaint.reset();
        strokePaint.reset();
        if (colorFilter15 != null) {
            fillPaint.setColorFilter(colorFilter15);
            strokePaint.setColorFilter(colorFilter15);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (var CASE : STYLE_CASES) {
            switch (CASE) {
                case 0 -> strokePaint.setStrokeJoin(Paint.Join.MITER);
                case 1 -> strokePaint.setStrokeMiter(4 * scale);
                case 2 -> strokePaint.setStrokeCap(Paint.Cap.BUTT);
                case 3 -> strokePaint.setColor(Color.argb(0, 0, 0, 0));
            }
        }
    }

    @Override
    public void drawBase(Canvas canvas, float width, float height, float horizontalOffset, float verticalOffset, boolean isEraseMode) {
        // Set enabled to true. It will be set to false at the end of this method.
        enabled = true;
        draw(canvas, width, height, horizontalOffset, verticalOffset, isEraseMode);
        // enabled goes back to false only when draw returns normally; an exception thrown from
        // draw leaves it true.
        enabled = false;
    }

    @Override
    public void draw(Canvas canvas, float width, float height, float horizontalOffset, float verticalOffset, boolean isEraseMode) {

        // Both ratios use 512 because the design box is square. For a 300 by 600 area, scaleX is
        // about 0.586 and scaleY about 1.172, so scale is 0.586 and the design spans 300 pixels
        // across before the 1.04 canvas scale.
        float scaleX = width / 512f, scaleY = height / 512f;
        scale = scaleX < scaleY ? scaleX : scaleY;
        // With no cases, this only resets the paints and sets the base styles; the stroke settings
        // come from the explicit setters further down.
        applyPaintStyles();

        canvas.save();
        {
            // Moves the canvas by amounts computed from scale, the 512-unit design size, the area
            // and the given offsets. All later drawing is placed relative to that point.
            DrawHelper.translateCanvas(scale, 512, height, 2, verticalOffset, canvas, DrawHelper.centerOffset(scale, 512, width, 2, horizontalOffset));
            matrix.reset();
            matrix.setScale(scale, scale);
            canvas.save();
            {
                // These four setters give the stroke a transparent colour, butt caps, miter joins
                // and a miter limit of 4 times scale, matching cases 3, 2, 0 and 1.
                strokePaint.setColor(Color.argb(0, 0, 0, 0));
                strokePaint.setStrokeCap(Paint.Cap.BUTT);
                strokePaint.setStrokeJoin(Paint.Join.MITER);
                strokePaint.setStrokeMiter(4 * scale);
                // Enlarges everything inside this save by 4 percent around the translated origin,
                // so the 300-pixel example covers about 312 pixels. Unlike the matrix scaling,
                // this also enlarges the stroke width.
                canvas.scale(1.04f, 1.04f);
                canvas.save();
                {
                    path.reset();
                    // The contour starts and ends at this point and traces the whole shape in one
                    // pass. Coordinates are in design units, and a few fall slightly outside the 0
                    // to 512 range, such as -3.89.
                    path.moveTo(481.45f, 72.88f);
                    path.cubicTo(467.9f, 58.95f, 446.79f, 55.62f, 429.62f, 64.73f);
                    path.cubicTo(371.1f, 95.71f, 303.93f, 150.16f, 262.71f, 244.29f);
                    path.cubicTo(266.77f, 154.39f, 266.55f, 160.12f, 266.49f, 158.77f);
                    path.cubicTo(266.27f, 153.93f, 264.28f, 149.61f, 261.21f, 146.33f);
                    path.cubicTo(269.07f, 139.24f, 294.21f, 115.29f, 314.16f, 82.04f);
                    path.cubicTo(329.78f, 56.01f, 337.9f, 37.59f, 341.66f, 27.91f);
                    path.cubicTo(342.41f, 25.98f, 342.27f, 23.82f, 341.27f, 22.01f);
                    path.cubicTo(340.27f, 20.2f, 338.52f, 18.91f, 336.49f, 18.52f);
                    path.lineTo(330.75f, 17.4f);
                    path.cubicTo(327.41f, 16.74f, 324.1f, 18.59f, 322.9f, 21.77f);
                    path.cubicTo(318.31f, 33.85f, 307.15f, 62.56f, 300.31f, 74.99f);
                    path.cubicTo(284.59f, 103.51f, 265.92f, 127.2f, 256.28f, 138.69f);
                    path.cubicTo(253.95f, 141.47f, 250.51f, 143.08f, 246.88f, 143.08f);
                    path.lineTo(246.86f, 143.08f);
                    path.cubicTo(243.28f, 143.08f, 239.88f, 141.49f, 237.58f, 138.75f);
                    path.cubicTo(227.95f, 127.28f, 209.25f, 103.56f, 193.51f, 74.99f);
                    path.cubicTo(186.66f, 62.56f, 175.51f, 33.85f, 170.92f, 21.77f);
                    path.cubicTo(169.71f, 18.59f, 166.4f, 16.74f, 163.06f, 17.4f);
                    path.lineTo(157.32f, 18.52f);
                    path.cubicTo(155.29f, 18.91f, 153.54f, 20.2f, 152.54f, 22.01f);
                    path.cubicTo(151.55f, 23.82f, 151.4f, 25.98f, 152.15f, 27.91f);
                    path.cubicTo(155.91f, 37.59f, 164.03f, 56.01f, 179.65f, 82.04f);
                    path.cubicTo(199.74f, 115.53f, 225.12f, 139.59f, 232.78f, 146.49f);
                    path.cubicTo(229.27f, 150.17f, 227.07f, 155.06f, 227.33f, 160.54f);
                    path.lineTo(231.11f, 244.33f);
                    path.cubicTo(189.88f, 150.16f, 122.7f, 95.71f, 64.19f, 64.71f);
                    path.cubicTo(47.01f, 55.61f, 25.9f, 58.92f, 12.36f, 72.86f);
                    path.cubicTo(-1.18f, 86.79f, -3.89f, 107.99f, 5.7f, 124.89f);
                    path.lineTo(10.86f, 133.97f);
                    path.cubicTo(25.84f, 160.35f, 32.67f, 190.57f, 30.49f, 220.81f);
                    path.cubicTo(29.53f, 234.17f, 34.16f, 247.32f, 43.28f, 257.12f);
                    path.cubicTo(52.4f, 266.92f, 65.18f, 272.49f, 78.57f, 272.49f);
                    path.lineTo(131.08f, 272.49f);
                    path.cubicTo(111.36f, 277.07f, 90.9f, 283.62f, 71.64f, 293.14f);
                    path.cubicTo(63.74f, 297.05f, 57.54f, 303.73f, 54.24f, 311.91f);
                    path.lineTo(23.29f, 388.68f);
                    path.cubicTo(17.36f, 403.41f, 21.68f, 420.28f, 33.95f, 430.34f);
                    path.lineTo(80.38f, 468.4f);
                    path.cubicTo(91.0f, 477.1f, 105.67f, 478.99f, 118.16f, 473.26f);
                    path.cubicTo(148.12f, 459.53f, 200.82f, 427.34f, 220.3f, 365.18f);
                    path.lineTo(232.68f, 279.12f);
                    path.lineTo(238.67f, 411.65f);
                    path.cubicTo(238.87f, 415.85f, 242.25f, 419.33f, 246.54f, 419.52f);
                    path.cubicTo(251.09f, 419.72f, 254.95f, 416.2f, 255.16f, 411.65f);
                    path.lineTo(261.14f, 279.16f);
                    path.lineTo(273.52f, 365.18f);
                    path.cubicTo(292.98f, 427.33f, 345.69f, 459.52f, 375.66f, 473.28f);
                    path.cubicTo(388.13f, 479.0f, 402.81f, 477.11f, 413.43f, 468.41f);
                    path.lineTo(459.86f, 430.34f);
                    path.cubicTo(472.13f, 420.3f, 476.45f, 403.41f, 470.53f, 388.69f);
                    path.lineTo(439.58f, 311.92f);
                    path.cubicTo(436.28f, 303.73f, 430.08f, 297.05f, 422.19f, 293.15f);
                    path.cubicTo(402.92f, 283.62f, 382.45f, 277.07f, 362.72f, 272.49f);
                    path.lineTo(415.25f, 272.49f);
                    path.cubicTo(428.64f, 272.49f, 441.42f, 266.92f, 450.54f, 257.12f);
                    path.cubicTo(459.66f, 247.33f, 464.28f, 234.18f, 463.31f, 220.83f);
                    path.cubicTo(461.14f, 190.57f, 467.98f, 160.35f, 482.95f, 133.97f);
                    path.lineTo(488.12f, 124.91f);
                    path.cubicTo(497.71f, 108.0f, 494.99f, 86.81f, 481.45f, 72.88f);
                    // Multiplying the points by the matrix puts the path in pixel units before the
                    // canvas transforms are applied.
                    path.transform(matrix);
                    // The clear transfer mode is set after the reset at the top of draw, so it
                    // covers only this drawing; the next applyPaintStyles call removes it.
                    if (isEraseMode) {
                        fillPaint.setXfermode(clearMode);
                        strokePaint.setXfermode(clearMode);
                    }
                    // With enabled true, only the outline is drawn, in the state colour at the
                    // strength width. With it false, the shape is filled, and the stroke still
                    // runs with the transparent colour and the default width left by the reset.
                    if(enabled) {
                        strokePaint.setColor(state);
                        strokePaint.setStrokeWidth(strength);
                    }
                    else {
                        canvas.drawPath(path, fillPaint);
                    }
                    canvas.drawPath(path, strokePaint);
                }
                canvas.restore();
                // Each call rebuilds the paints from scratch, so repeating it with the same cases
                // always gives a transparent stroke with butt caps, miter joins and a miter limit
                // of 4 times scale. It also clears any erase-mode transfer mode.
                applyPaintStyles(3, 2, 0, 1);
                canvas.save();
                {
                    canvas.restore();
                }
                applyPaintStyles(3, 2, 0, 1);
                canvas.save();
                {
                    canvas.restore();
                }
                applyPaintStyles(3, 2, 0, 1);
                canvas.save();
                {
                    canvas.restore();
                }
                applyPaintStyles(3, 2, 0, 1);
                canvas.save();
                {
                    canvas.restore();
                }
                applyPaintStyles(3, 2, 0, 1);
                canvas.save();
                {
                    canvas.restore();
                }
                applyPaintStyles(3, 2, 0, 1);
                canvas.save();
                {
                    canvas.restore();
                }
                applyPaintStyles(3, 2, 0, 1);
                canvas.save();
                {
                    canvas.restore();
                }
                applyPaintStyles(3, 2, 0, 1);
                canvas.save();
                {
                    canvas.restore();
                }
                applyPaintStyles(3, 2, 0, 1);
                canvas.save();
                {
                    canvas.restore();
                }
                applyPaintStyles(3, 2, 0, 1);
                canvas.save();
                {
                    canvas.restore();
                }
                applyPaintStyles(3, 2, 0, 1);
                canvas.save();
                {
                    canvas.restore();
                }
                applyPaintStyles(3, 2, 0, 1);
                canvas.save();
                {
                    canvas.restore();
                }
                applyPaintStyles(3, 2, 0, 1);
                canvas.save();
                {
                    canvas.restore();
                }
                applyPaintStyles(3, 2, 0, 1);
                canvas.save();
                {
                    canvas.restore();
                }
                applyPaintStyles(3, 2, 0, 1);
                canvas.save();
                {
                    canvas.restore();
                }
                applyPaintStyles(3, 2, 0, 1);
                // Pairs with the save before the stroke setters, undoing the 1.04 canvas scale.
                canvas.restore();
            }
            // This last no-argument call leaves both paints at base settings with no transfer
            // mode, so a later draw by any instance does not inherit erase mode.
            applyPaintStyles();
            // Pairs with the first save, undoing the placement translation and returning the
            // caller's canvas matrix to its earlier state.
            canvas.restore();
        }
    }
}
