/*
 * Draws a fixed vector icon, laid out in a box of about 49 by 49 units, onto a Canvas and fits it
 * to the requested width and height as a TextEffect. draw works out a fit scale from a 512-unit
 * design size and resets the shared paints through applyPaintOptions. It then positions the canvas
 * and matrix through DrawHelper, builds the icon path, maps it through the matrix and paints it.
 * The scale, matrix, both paints and the path are static, so every instance and every call share
 * them, and draw rebuilds each of them on every call. drawBase runs the same drawing with the
 * enabled flag set, which replaces the filled icon with a stroke in the effect's state color and
 * strength width.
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

public class IconDrawer extends TextEffect {
    /**
     * Smaller of the two axis ratios against 512, set at the start of draw; option code 2 in
     * applyPaintOptions reads it, so draw must set it before it calls applyPaintOptions.
     */
    public static float scale;

    // Resets both paints, then applies each option code in order:
    // 0 black fill, 1 miter join, 2 miter limit, 3 butt cap, 4 transparent stroke.
    public static void applyPaintOptions(Integer... colorOptions) {
        // Resetting first means no earlier setting survives, including an xfermode set during a
        // clear draw; each call therefore starts from Paint defaults plus only the codes passed
        // in.
        fillPaint.reset();
        strokePaint.reset();
        // The filter is reapplied after every reset, because reset drops it; when the field is
        // null both paints stay unfiltered.
        if (colorFilter22 != null) {
            fillPaint.setColorFilter(colorFilter22);
            strokePaint.setColorFilter(colorFilter22);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Each code sets a different property, so the order of codes and any repeats do not change
        // the result, and codes outside 0 to 4 match no case and are ignored. A null element fails
        // with a NullPointerException when the switch unboxes it.
        for (Integer i : colorOptions) {
            switch (i) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    // The miter limit follows the current fit scale: at scale 0.5 it is 2, and at
                    // scale 0 it is 0.
                    strokePaint.setStrokeMiter(scale * 4);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    /**
     * Reused by every draw and reset there before the helper scales it, so no transform carries
     * over from an earlier call.
     */
    public static final Matrix matrix = new Matrix();
    /**
     * Optional filter that applyPaintOptions copies onto both paints after each reset.
     */
    public static ColorFilter colorFilter22;

    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    /**
     * Shared path that is cleared and rebuilt on each draw before it is transformed and painted.
     */
    public static final Path iconPath = new Path();

    @Override
    public void draw(Canvas c, float width, float height, float stateEffect, float strengthEffect, boolean clear) {
        // Both axes are measured against a 512-unit design square, so a 256 by 300 target gives
        // 0.5 and about 0.586.
        float scaleX = width / 512f;
        float scaleY = height / 512f;

        // Taking the smaller ratio keeps the whole icon inside both dimensions: in the 256 by 300
        // example the scale is 0.5.
        scale = scaleX < scaleY ? scaleX : scaleY;
        // Called with no codes, so both paints return to their defaults (anti-aliased, fill and
        // stroke styles) before any drawing.
        applyPaintOptions();
        c.save();

        // The value returned here feeds straight into translateCanvas, so these two helper calls
        // must stay in this order.
        float newScale = DrawHelper.inverseScaleAndOffset(scale, 512f, width, 2f, stateEffect);
        DrawHelper.translateCanvas(scale, 512f, height, 2f, strengthEffect, c, newScale);
        matrix.reset();

        // The path coordinates span about 0 to 49, and 10.45 × 49 ≈ 512, the same design size used
        // for the fit scale. At scale 0.5 this gives 5.225.
        float fixScale = 10.45f * scale;
        DrawHelper.scaleMatrixAndSave(scale, 10.45f, matrix, fixScale, c);
        // These are the same stroke settings as option codes 4, 3, 1 and 2, but they are applied
        // without resetting the paints.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4);
        // Two saves here; the restore straight after painting pops one, and the restores at the
        // end of the method pop the other together with the first save.
        c.save();
        c.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        // Without this reset, the contours from earlier draws would build up in the shared path.
        iconPath.reset();
        // First contour: four cubics that return to their starting point and form a closed round
        // loop.
        iconPath.moveTo(39.53f, 18.11f);
        iconPath.cubicTo(36, 9.81f, 26.41f, 5.94f, 18.11f, 9.46f);
        iconPath.cubicTo(9.81f, 12.99f, 5.94f, 22.58f, 9.47f, 30.89f);
        iconPath.cubicTo(12.99f, 39.19f, 22.58f, 43.06f, 30.88f, 39.53f);
        iconPath.cubicTo(39.19f, 36, 43.06f, 26.41f, 39.53f, 18.11f);
        // Second contour: a narrow shape inside the first loop that also ends where it starts.
        iconPath.moveTo(21.88f, 12.62f);
        iconPath.cubicTo(14.46f, 15.77f, 10.66f, 23.84f, 12.64f, 31.41f);
        iconPath.cubicTo(12.35f, 30.92f, 12.09f, 30.41f, 11.86f, 29.87f);
        iconPath.cubicTo(8.89f, 22.89f, 12.14f, 14.82f, 19.13f, 11.86f);
        iconPath.cubicTo(22.21f, 10.55f, 25.5f, 10.45f, 28.47f, 11.35f);
        iconPath.cubicTo(26.27f, 11.31f, 24.03f, 11.7f, 21.88f, 12.62f);
        // Third contour: a long outline that alternates between points near the box edges (0 and
        // 49) and points further in. It forms a jagged border around the whole box and returns to
        // its start at 49, 24.88.
        iconPath.moveTo(49, 24.88f);
        iconPath.cubicTo(49, 24.79f, 49, 24.69f, 48.99f, 24.59f);
        iconPath.cubicTo(47.85f, 24.02f, 46.54f, 22.61f, 45.34f, 20.67f);
        iconPath.cubicTo(45.77f, 18.43f, 46.49f, 16.65f, 47.36f, 15.7f);
        iconPath.cubicTo(47.33f, 15.61f, 47.3f, 15.52f, 47.26f, 15.43f);
        iconPath.cubicTo(45.94f, 15.32f, 44.13f, 14.45f, 42.23f, 13.02f);
        iconPath.cubicTo(41.71f, 10.71f, 41.65f, 8.7f, 42.09f, 7.45f);
        iconPath.cubicTo(42.02f, 7.38f, 41.96f, 7.31f, 41.89f, 7.24f);
        iconPath.cubicTo(40.67f, 7.65f, 38.75f, 7.57f, 36.53f, 7.05f);
        iconPath.cubicTo(35.26f, 5.16f, 34.5f, 3.39f, 34.45f, 2.11f);
        iconPath.cubicTo(34.36f, 2.07f, 34.27f, 2.03f, 34.18f, 2);
        iconPath.cubicTo(33.17f, 2.85f, 31.28f, 3.51f, 28.92f, 3.85f);
        iconPath.cubicTo(26.91f, 2.58f, 25.45f, 1.2f, 24.88f, 0);
        iconPath.cubicTo(24.78f, -0f, 24.69f, 0, 24.59f, 0);
        iconPath.cubicTo(24.02f, 1.15f, 22.6f, 2.45f, 20.67f, 3.65f);
        iconPath.cubicTo(18.43f, 3.22f, 16.65f, 2.5f, 15.7f, 1.63f);
        iconPath.cubicTo(15.61f, 1.67f, 15.52f, 1.7f, 15.43f, 1.73f);
        iconPath.cubicTo(15.33f, 3.06f, 14.45f, 4.87f, 13.02f, 6.77f);
        iconPath.cubicTo(10.71f, 7.29f, 8.7f, 7.35f, 7.45f, 6.91f);
        iconPath.cubicTo(7.38f, 6.97f, 7.31f, 7.04f, 7.25f, 7.11f);
        iconPath.cubicTo(7.65f, 8.33f, 7.58f, 10.25f, 7.05f, 12.47f);
        iconPath.cubicTo(5.16f, 13.75f, 3.39f, 14.5f, 2.11f, 14.55f);
        iconPath.cubicTo(2.07f, 14.64f, 2.04f, 14.73f, 2, 14.82f);
        iconPath.cubicTo(2.85f, 15.83f, 3.51f, 17.73f, 3.85f, 20.08f);
        iconPath.cubicTo(2.58f, 22.09f, 1.2f, 23.55f, 0, 24.12f);
        iconPath.cubicTo(-0f, 24.21f, 0, 24.31f, 0, 24.41f);
        iconPath.cubicTo(1.15f, 24.98f, 2.46f, 26.39f, 3.66f, 28.33f);
        iconPath.cubicTo(3.22f, 30.56f, 2.5f, 32.35f, 1.63f, 33.29f);
        iconPath.cubicTo(1.67f, 33.39f, 1.7f, 33.48f, 1.74f, 33.56f);
        iconPath.cubicTo(3.06f, 33.67f, 4.87f, 34.54f, 6.77f, 35.97f);
        iconPath.cubicTo(7.29f, 38.29f, 7.35f, 40.3f, 6.91f, 41.55f);
        iconPath.cubicTo(6.98f, 41.62f, 7.04f, 41.69f, 7.11f, 41.75f);
        iconPath.cubicTo(8.33f, 41.35f, 10.25f, 41.42f, 12.47f, 41.94f);
        iconPath.cubicTo(13.75f, 43.83f, 14.5f, 45.61f, 14.55f, 46.89f);
        iconPath.cubicTo(14.64f, 46.93f, 14.73f, 46.96f, 14.82f, 47);
        iconPath.cubicTo(15.83f, 46.14f, 17.72f, 45.48f, 20.08f, 45.15f);
        iconPath.cubicTo(22.09f, 46.42f, 23.55f, 47.8f, 24.12f, 49);
        iconPath.cubicTo(24.21f, 49, 24.31f, 48.99f, 24.41f, 48.99f);
        iconPath.cubicTo(24.98f, 47.85f, 26.39f, 46.54f, 28.33f, 45.34f);
        iconPath.cubicTo(30.56f, 45.77f, 32.35f, 46.49f, 33.3f, 47.36f);
        iconPath.cubicTo(33.39f, 47.33f, 33.48f, 47.3f, 33.56f, 47.26f);
        iconPath.cubicTo(33.67f, 45.94f, 34.55f, 44.13f, 35.98f, 42.23f);
        iconPath.cubicTo(38.29f, 41.71f, 40.3f, 41.65f, 41.55f, 42.09f);
        iconPath.cubicTo(41.62f, 42.02f, 41.69f, 41.96f, 41.76f, 41.89f);
        iconPath.cubicTo(41.35f, 40.67f, 41.42f, 38.75f, 41.94f, 36.53f);
        iconPath.cubicTo(43.84f, 35.26f, 45.61f, 34.5f, 46.89f, 34.45f);
        iconPath.cubicTo(46.93f, 34.36f, 46.96f, 34.27f, 47, 34.18f);
        iconPath.cubicTo(46.15f, 33.17f, 45.48f, 31.27f, 45.15f, 28.92f);
        iconPath.cubicTo(46.42f, 26.91f, 47.8f, 25.45f, 49, 24.88f);
        // Fourth contour: many short cubics that trace a roughly round outline spanning about 6.7
        // to 42.3 on both axes and end back at 42.1, 27.12.
        iconPath.moveTo(42.1f, 27.12f);
        iconPath.cubicTo(42.04f, 27.52f, 41.98f, 27.92f, 41.9f, 28.31f);
        iconPath.cubicTo(41.83f, 28.62f, 41.74f, 28.92f, 41.65f, 29.23f);
        iconPath.cubicTo(41.59f, 29.48f, 41.53f, 29.72f, 41.45f, 29.96f);
        iconPath.cubicTo(41.34f, 30.3f, 41.21f, 30.64f, 41.08f, 30.97f);
        iconPath.cubicTo(41, 31.17f, 40.93f, 31.37f, 40.85f, 31.57f);
        iconPath.cubicTo(40.71f, 31.89f, 40.55f, 32.19f, 40.4f, 32.5f);
        iconPath.cubicTo(40.29f, 32.71f, 40.19f, 32.93f, 40.08f, 33.13f);
        iconPath.cubicTo(39.94f, 33.4f, 39.77f, 33.65f, 39.61f, 33.9f);
        iconPath.cubicTo(39.46f, 34.14f, 39.32f, 34.39f, 39.16f, 34.62f);
        iconPath.cubicTo(39.02f, 34.82f, 38.87f, 35.01f, 38.73f, 35.2f);
        iconPath.cubicTo(38.52f, 35.47f, 38.32f, 35.75f, 38.09f, 36.01f);
        iconPath.cubicTo(37.97f, 36.16f, 37.84f, 36.29f, 37.72f, 36.43f);
        iconPath.cubicTo(37.45f, 36.72f, 37.19f, 37.01f, 36.9f, 37.28f);
        iconPath.cubicTo(36.79f, 37.39f, 36.67f, 37.5f, 36.55f, 37.6f);
        iconPath.cubicTo(36.24f, 37.88f, 35.94f, 38.16f, 35.62f, 38.42f);
        iconPath.cubicTo(35.47f, 38.53f, 35.31f, 38.64f, 35.17f, 38.75f);
        iconPath.cubicTo(34.86f, 38.98f, 34.56f, 39.2f, 34.23f, 39.42f);
        iconPath.cubicTo(33.97f, 39.59f, 33.7f, 39.73f, 33.43f, 39.89f);
        iconPath.cubicTo(33.21f, 40.02f, 32.99f, 40.16f, 32.76f, 40.29f);
        iconPath.cubicTo(32.24f, 40.56f, 31.71f, 40.81f, 31.16f, 41.03f);
        iconPath.cubicTo(30.03f, 41.48f, 28.88f, 41.81f, 27.72f, 42.02f);
        iconPath.cubicTo(26.56f, 42.24f, 25.37f, 42.34f, 24.15f, 42.31f);
        iconPath.cubicTo(23.55f, 42.3f, 22.96f, 42.25f, 22.38f, 42.19f);
        iconPath.cubicTo(22.17f, 42.16f, 21.97f, 42.12f, 21.77f, 42.09f);
        iconPath.cubicTo(21.41f, 42.03f, 21.04f, 41.98f, 20.69f, 41.9f);
        iconPath.cubicTo(20.36f, 41.83f, 20.03f, 41.73f, 19.7f, 41.63f);
        iconPath.cubicTo(19.48f, 41.57f, 19.26f, 41.52f, 19.04f, 41.45f);
        iconPath.cubicTo(18.68f, 41.34f, 18.33f, 41.2f, 17.98f, 41.06f);
        iconPath.cubicTo(17.8f, 40.98f, 17.61f, 40.92f, 17.43f, 40.84f);
        iconPath.cubicTo(17.1f, 40.7f, 16.78f, 40.53f, 16.46f, 40.37f);
        iconPath.cubicTo(16.26f, 40.27f, 16.06f, 40.18f, 15.87f, 40.08f);
        iconPath.cubicTo(15.6f, 39.92f, 15.34f, 39.75f, 15.07f, 39.59f);
        iconPath.cubicTo(14.84f, 39.44f, 14.61f, 39.31f, 14.38f, 39.15f);
        iconPath.cubicTo(14.17f, 39.01f, 13.97f, 38.85f, 13.77f, 38.7f);
        iconPath.cubicTo(13.51f, 38.49f, 13.24f, 38.3f, 12.99f, 38.09f);
        iconPath.cubicTo(12.84f, 37.96f, 12.69f, 37.81f, 12.54f, 37.68f);
        iconPath.cubicTo(12.26f, 37.42f, 11.98f, 37.17f, 11.72f, 36.9f);
        iconPath.cubicTo(11.6f, 36.77f, 11.48f, 36.64f, 11.36f, 36.5f);
        iconPath.cubicTo(11.09f, 36.21f, 10.83f, 35.92f, 10.58f, 35.61f);
        iconPath.cubicTo(10.45f, 35.45f, 10.33f, 35.27f, 10.2f, 35.1f);
        iconPath.cubicTo(9.99f, 34.81f, 9.78f, 34.53f, 9.58f, 34.23f);
        iconPath.cubicTo(9.39f, 33.93f, 9.21f, 33.61f, 9.03f, 33.3f);
        iconPath.cubicTo(8.93f, 33.11f, 8.81f, 32.94f, 8.72f, 32.76f);
        iconPath.cubicTo(8.45f, 32.24f, 8.19f, 31.7f, 7.97f, 31.15f);
        iconPath.cubicTo(7.51f, 30.02f, 7.18f, 28.86f, 6.97f, 27.71f);
        iconPath.cubicTo(6.76f, 26.56f, 6.66f, 25.36f, 6.68f, 24.15f);
        iconPath.cubicTo(6.7f, 23.55f, 6.74f, 22.96f, 6.81f, 22.38f);
        iconPath.cubicTo(6.83f, 22.16f, 6.88f, 21.94f, 6.92f, 21.72f);
        iconPath.cubicTo(6.97f, 21.37f, 7.02f, 21.03f, 7.09f, 20.69f);
        iconPath.cubicTo(7.17f, 20.34f, 7.27f, 20, 7.36f, 19.66f);
        iconPath.cubicTo(7.42f, 19.45f, 7.47f, 19.24f, 7.53f, 19.04f);
        iconPath.cubicTo(7.65f, 18.67f, 7.8f, 18.31f, 7.94f, 17.94f);
        iconPath.cubicTo(8.01f, 17.77f, 8.07f, 17.6f, 8.14f, 17.43f);
        iconPath.cubicTo(8.29f, 17.09f, 8.46f, 16.76f, 8.63f, 16.43f);
        iconPath.cubicTo(8.72f, 16.24f, 8.81f, 16.05f, 8.91f, 15.87f);
        iconPath.cubicTo(9.07f, 15.59f, 9.24f, 15.31f, 9.42f, 15.03f);
        iconPath.cubicTo(9.55f, 14.82f, 9.68f, 14.6f, 9.83f, 14.38f);
        iconPath.cubicTo(9.98f, 14.16f, 10.15f, 13.95f, 10.31f, 13.73f);
        iconPath.cubicTo(10.5f, 13.48f, 10.69f, 13.23f, 10.89f, 12.99f);
        iconPath.cubicTo(11.03f, 12.82f, 11.19f, 12.66f, 11.34f, 12.5f);
        iconPath.cubicTo(11.58f, 12.24f, 11.82f, 11.97f, 12.08f, 11.72f);
        iconPath.cubicTo(12.22f, 11.58f, 12.38f, 11.45f, 12.53f, 11.32f);
        iconPath.cubicTo(12.8f, 11.07f, 13.07f, 10.82f, 13.36f, 10.59f);
        iconPath.cubicTo(13.55f, 10.44f, 13.75f, 10.3f, 13.95f, 10.16f);
        iconPath.cubicTo(14.21f, 9.96f, 14.47f, 9.76f, 14.74f, 9.58f);
        iconPath.cubicTo(15.07f, 9.37f, 15.41f, 9.18f, 15.76f, 8.98f);
        iconPath.cubicTo(15.91f, 8.9f, 16.06f, 8.8f, 16.22f, 8.71f);
        iconPath.cubicTo(16.74f, 8.44f, 17.28f, 8.19f, 17.84f, 7.97f);
        iconPath.cubicTo(18.97f, 7.51f, 20.12f, 7.18f, 21.27f, 6.97f);
        iconPath.cubicTo(22.43f, 6.75f, 23.62f, 6.65f, 24.84f, 6.68f);
        iconPath.cubicTo(25.44f, 6.69f, 26.03f, 6.73f, 26.61f, 6.8f);
        iconPath.cubicTo(26.8f, 6.83f, 26.99f, 6.87f, 27.18f, 6.9f);
        iconPath.cubicTo(27.56f, 6.95f, 27.93f, 7.01f, 28.3f, 7.09f);
        iconPath.cubicTo(28.62f, 7.16f, 28.94f, 7.26f, 29.26f, 7.35f);
        iconPath.cubicTo(29.5f, 7.41f, 29.73f, 7.46f, 29.95f, 7.54f);
        iconPath.cubicTo(30.31f, 7.65f, 30.65f, 7.79f, 31, 7.92f);
        iconPath.cubicTo(31.18f, 8, 31.38f, 8.06f, 31.56f, 8.14f);
        iconPath.cubicTo(31.89f, 8.28f, 32.21f, 8.45f, 32.52f, 8.61f);
        iconPath.cubicTo(32.72f, 8.71f, 32.92f, 8.8f, 33.12f, 8.91f);
        iconPath.cubicTo(33.39f, 9.06f, 33.66f, 9.23f, 33.92f, 9.39f);
        iconPath.cubicTo(34.15f, 9.54f, 34.39f, 9.68f, 34.61f, 9.83f);
        iconPath.cubicTo(34.83f, 9.98f, 35.03f, 10.14f, 35.23f, 10.3f);
        iconPath.cubicTo(35.49f, 10.49f, 35.75f, 10.68f, 36, 10.89f);
        iconPath.cubicTo(36.17f, 11.03f, 36.32f, 11.18f, 36.48f, 11.33f);
        iconPath.cubicTo(36.75f, 11.57f, 37.01f, 11.81f, 37.26f, 12.07f);
        iconPath.cubicTo(37.41f, 12.22f, 37.54f, 12.37f, 37.67f, 12.53f);
        iconPath.cubicTo(37.92f, 12.8f, 38.17f, 13.07f, 38.4f, 13.35f);
        iconPath.cubicTo(38.56f, 13.55f, 38.7f, 13.77f, 38.85f, 13.97f);
        iconPath.cubicTo(39.04f, 14.22f, 39.23f, 14.47f, 39.4f, 14.73f);
        iconPath.cubicTo(39.64f, 15.09f, 39.86f, 15.48f, 40.07f, 15.86f);
        iconPath.cubicTo(40.13f, 15.98f, 40.21f, 16.09f, 40.27f, 16.2f);
        iconPath.cubicTo(40.54f, 16.73f, 40.79f, 17.27f, 41.02f, 17.83f);
        iconPath.cubicTo(41.47f, 18.97f, 41.81f, 20.12f, 42.02f, 21.28f);
        iconPath.cubicTo(42.23f, 22.43f, 42.33f, 23.62f, 42.3f, 24.83f);
        iconPath.cubicTo(42.29f, 25.44f, 42.25f, 26.03f, 42.18f, 26.61f);
        iconPath.cubicTo(42.16f, 26.79f, 42.13f, 26.95f, 42.1f, 27.12f);
        // Maps the path in place from icon units into canvas units through the matrix the helper
        // prepared, so it must come after that helper call and after the path is complete.
        iconPath.transform(matrix);
        // In clear mode both paints take the inherited clear xfermode for this pass; the resets
        // that follow remove it again.
        if (clear) {
            fillPaint.setXfermode(TextEffect.clearMode);
            strokePaint.setXfermode(TextEffect.clearMode);
        }
        // When enabled, the stroke takes the shared state color and strength width and the fill is
        // skipped. Otherwise only the black fill is drawn, and the stroke keeps the transparent
        // color set earlier.
        if (TextEffect.enabled) {
            strokePaint.setColor(TextEffect.state);
            strokePaint.setStrokeWidth(TextEffect.strength);
        }
        else {
            c.drawPath(iconPath, fillPaint);
        }
        // The stroke pass runs in both branches, with whatever color and width the branch above
        // left on the stroke paint.
        c.drawPath(iconPath, strokePaint);

        // Pops one of the two saves made before the path was built.
        c.restore();
        // Paints are reset to a transparent butt and miter stroke before each helper call, and
        // each call gets the fill paint with the black color string.
        applyPaintOptions(4, 3, 1, 2);
        DrawHelper.paintColorRestored("#000000", fillPaint, c);
        applyPaintOptions(4, 3, 1, 2);
        DrawHelper.paintColorSaved("#000000", fillPaint, c);
        // Each block from here resets the paints to the same state, with a black fill and a
        // transparent stroke. Each immediately paired save and restore leaves the canvas state as
        // it was.
        applyPaintOptions(4, 3, 1, 2, 0);
        c.save();
        c.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        c.save();
        c.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        c.save();
        c.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        c.save();
        c.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        c.save();
        c.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        c.save();
        c.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        c.save();
        c.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        c.save();
        c.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        c.save();
        c.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        c.save();
        c.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        c.save();
        c.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        c.save();
        c.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        c.save();
        c.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        c.save();
        c.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        // Together with the next restore, this matches the two remaining unpaired saves: the one
        // before the helpers and the second of the pair before path building.
        c.restore();
        // The final reset leaves both shared paints at their defaults plus the filter, so no
        // color, stroke setting or clear xfermode from this draw reaches the next user.
        applyPaintOptions();
        c.restore();
    }

    @Override
    public void drawBase(Canvas c, float width, float height, float stateEffect, float strengthEffect, boolean clear) {
        enabled = true;
        draw(c, width, height, stateEffect, strengthEffect, clear);
        enabled = false;
    }
}
