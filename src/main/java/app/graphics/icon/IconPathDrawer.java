/*
 * Draws a fixed vector icon onto an Android Canvas, scaled to fit the requested width and height.
 * draw picks one uniform scale against a 512-unit square and positions the canvas through
 * DrawHelper. It then rebuilds a single shared Path for each shape, maps it through a shared
 * Matrix and paints it. Between shapes, configurePaints resets the two shared static Paints and
 * reapplies numbered options, so each shape starts from known paint state. drawBase wraps draw
 * with the inherited enabled flag set, which switches every shape from a filled draw to a stroke
 * in the inherited state colour and strength width.
 */
package app.graphics.icon;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

/**
 * All drawing state lives in static fields, so every instance and every call shares one Matrix,
 * one Paint pair, one Path and one scale. Draw calls must therefore not run at the same time, and
 * setting colorFilter changes the paints of all later draws.
 */
public class IconPathDrawer extends TextEffect {

    /**
     * Reset at the start of each draw before DrawHelper receives it, then applied to every shape
     * through Path.transform.
     */
    public static final Matrix matrix = new Matrix();
    /**
     * Null unless assigned; when set, configurePaints reattaches it to both paints at every reset.
     * A change takes effect at the next configurePaints call.
     */
    public static ColorFilter colorFilter;
    /**
     * Paints the body of each shape; its colour comes from option 0 or from the DrawHelper colour
     * calls.
     */
    public static final Paint fillPaint = new Paint();
    /**
     * Drawn over every shape after the fill; in draw it carries a transparent colour unless
     * enabled is set, in which case it takes state and strength.
     */
    public static final Paint strokePaint = new Paint();
    /**
     * Cleared and rebuilt for each shape, so after draw it holds only the last shape.
     */
    public static final Path path = new Path();
    /**
     * Written by draw before any shape is built and read by option 2; until the first draw it is
     * 0, so configurePaints(2) would set a miter limit of 0.
     */
    public static float scale;

    // Resets both paints, then applies each numbered option in the given order.
    public static void configurePaints(Integer... blocks) {
        // Each of the five options sets a different property, so their order does not change the
        // result. Numbers outside 0 to 4 are ignored and duplicates simply reapply. A null element
        // or a null array throws NullPointerException during unboxing or iteration. With no
        // arguments the paints end with only anti-aliasing, their two styles and the optional
        // filter.
        fillPaint.reset();
        strokePaint.reset();
        // Reset removes any filter, so it has to be reattached after every reset to stay in force
        // across shapes.
        if (colorFilter != null) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (int option : blocks) {
            switch (option) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    // The miter limit grows with the fit scale, e.g. scale 1.5 gives 6; scale must
                    // already hold the current draw's value.
                    strokePaint.setStrokeMiter(scale * 4.0f);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    // Alpha 0 makes the stroke invisible when draw runs without enabled.
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    @Override
    public void draw(Canvas androidCanvas, float svgWidth, float svgHeight, float strokeScale, float kOffset, boolean outlineOnly) {
        // The fit scale is the smaller of the two axis ratios against 512, so the icon keeps its
        // aspect ratio. For 1024 by 768, scaleX is 2 and scaleY is 1.5, so scale becomes 1.5; a
        // zero width gives scale 0.
        float scaleX = svgWidth / 512.f;
        float scaleY = svgHeight / 512.f;
        if (scaleX < scaleY) {
            scale = scaleX;
        } else {
            scale = scaleY;
        }
        // A bare reset before the canvas is touched; the stroke settings are set explicitly just
        // below.
        configurePaints();
        // Saved before DrawHelper moves the canvas, so the caller's canvas state can later be
        // popped.
        androidCanvas.save();
        // Both helpers receive the fit scale and the 512 reference size. The inverse helper runs
        // first, because its result is the last argument to translateCanvas.
        DrawHelper.translateCanvas(scale, 512.0f, svgHeight, 2.0f, kOffset, androidCanvas, DrawHelper.inverseScaleAndOffset(scale, 512.0f, svgWidth, 2.0f, strokeScale));
        // The matrix is static, so it must be cleared before this draw's values go in, or values
        // from an earlier draw would remain in it.
        matrix.reset();
        // Receives scale and scale times 11.19; at scale 1.5 the second value is 16.785.
        DrawHelper.scaleMatrixAndSave(scale, 11.19f, matrix, scale * 11.19f, androidCanvas);

// Save Element

        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4.0f);
        // Three saves in a row, which later restores pop.
        androidCanvas.save();
        androidCanvas.save();
        androidCanvas.save();
// End Save Element
// Save Group
// Save Path
        fillPaint.setColor(Color.parseColor("#000000"));
// Commands
        path.reset();
        // The shared path is cleared before each shape; without reset, the new commands would
        // append to the previous shape.
        path.moveTo(31.41f, 5.37f);
        path.lineTo(31.41f, 4.34f);
        path.cubicTo(31.41f, 3.95f, 31.3f, 3.58f, 31.11f, 3.25f);
        path.lineTo(29.91f, 1.25f);
        path.cubicTo(29.77f, 1.02f, 29.52f, 0.89f, 29.26f, 0.89f);
        path.cubicTo(28.99f, 0.89f, 28.74f, 1.03f, 28.61f, 1.25f);
        path.lineTo(27.42f, 3.25f);
        path.cubicTo(27.22f, 3.58f, 27.12f, 3.96f, 27.12f, 4.34f);
        path.lineTo(27.12f, 5.37f);
        path.cubicTo(27.79f, 5.25f, 28.53f, 5.18f, 29.27f, 5.18f);
        path.cubicTo(30.0f, 5.18f, 30.7f, 5.25f, 31.41f, 5.37f);
        // Coordinates are mapped into canvas space by the matrix here, rather than by transforming
        // the canvas.
        path.transform(matrix);
        // Set per shape because the reset between shapes clears any Xfermode; clearMode comes from
        // the base class.
        if (outlineOnly) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        // In enabled mode no fill is drawn and the outline is stroked with the state colour and
        // strength width. Otherwise the fill is drawn, and the stroke that follows keeps its
        // transparent colour and the width of 0 left by reset.
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            androidCanvas.drawPath(path, fillPaint);
        }
        // Drawn in both modes, after the fill, so the outline sits on top.
        androidCanvas.drawPath(path, strokePaint);
        // Closes the save level used by this shape.
        androidCanvas.restore();
// End Path
        configurePaints(4, 3, 1, 2);
// Save Path
        DrawHelper.paintColorSave("#000000", fillPaint, androidCanvas);
// Commands
        path.reset();
        path.moveTo(39.26f, 10.41f);
        path.lineTo(40.0f, 9.68f);
        path.cubicTo(40.27f, 9.41f, 40.46f, 9.07f, 40.55f, 8.69f);
        path.lineTo(41.12f, 6.44f);
        path.cubicTo(41.18f, 6.18f, 41.11f, 5.9f, 40.92f, 5.71f);
        path.cubicTo(40.73f, 5.53f, 40.45f, 5.45f, 40.19f, 5.51f);
        path.lineTo(37.94f, 6.08f);
        path.cubicTo(37.56f, 6.17f, 37.23f, 6.37f, 36.95f, 6.64f);
        path.lineTo(36.22f, 7.37f);
        path.cubicTo(37.4f, 8.2f, 38.43f, 9.23f, 39.26f, 10.41f);
        path.transform(matrix);
        if (outlineOnly) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            androidCanvas.drawPath(path, fillPaint);
        }
        androidCanvas.drawPath(path, strokePaint);
        androidCanvas.restore();
// End Path
        configurePaints(4, 3, 1, 2, 0);
// Save Group
        androidCanvas.save();
// Save Path
        path.reset();
        path.moveTo(45.38f, 16.72f);
        path.lineTo(43.38f, 15.52f);
        path.cubicTo(43.05f, 15.32f, 42.67f, 15.22f, 42.29f, 15.22f);
        path.lineTo(41.26f, 15.22f);
        path.cubicTo(41.38f, 15.92f, 41.45f, 16.65f, 41.45f, 17.38f);
        path.cubicTo(41.45f, 18.12f, 41.38f, 18.84f, 41.26f, 19.55f);
        path.lineTo(42.29f, 19.55f);
        path.cubicTo(42.67f, 19.55f, 43.05f, 19.43f, 43.38f, 19.23f);
        path.lineTo(45.38f, 18.03f);
        path.cubicTo(45.6f, 17.89f, 45.74f, 17.64f, 45.74f, 17.38f);
        path.cubicTo(45.74f, 17.11f, 45.6f, 16.86f, 45.38f, 16.72f);
        path.transform(matrix);
        if (outlineOnly) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            androidCanvas.drawPath(path, fillPaint);
        }
        androidCanvas.drawPath(path, strokePaint);
        androidCanvas.restore();
// End Path
        configurePaints(4, 3, 1, 2, 0);
// Save Path
        androidCanvas.save();
// Commands
        path.reset();
        path.moveTo(17.96f, 8.7f);
        path.cubicTo(18.05f, 9.07f, 18.25f, 9.41f, 18.52f, 9.68f);
        path.lineTo(19.25f, 10.41f);
        path.cubicTo(20.08f, 9.23f, 21.11f, 8.2f, 22.29f, 7.37f);
        path.lineTo(21.56f, 6.64f);
        path.cubicTo(21.29f, 6.37f, 20.95f, 6.17f, 20.58f, 6.08f);
        path.lineTo(18.32f, 5.52f);
        path.cubicTo(18.06f, 5.45f, 17.78f, 5.53f, 17.6f, 5.72f);
        path.cubicTo(17.41f, 5.9f, 17.33f, 6.18f, 17.4f, 6.44f);
        path.lineTo(17.96f, 8.7f);
        path.transform(matrix);
        if (outlineOnly) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            androidCanvas.drawPath(path, fillPaint);
        }
        androidCanvas.drawPath(path, strokePaint);
        androidCanvas.restore();
// End Path
        configurePaints(4, 3, 1, 2, 0);
// Save Path
        androidCanvas.save();
// Commands
        path.reset();
        path.moveTo(40.72f, 26.73f);
        path.lineTo(40.55f, 26.05f);
        path.cubicTo(40.46f, 25.68f, 40.27f, 25.34f, 39.99f, 25.07f);
        path.lineTo(39.26f, 24.34f);
        path.cubicTo(38.99f, 24.72f, 38.71f, 25.08f, 38.4f, 25.43f);
        path.cubicTo(39.23f, 25.77f, 40.01f, 26.21f, 40.72f, 26.73f);
        path.transform(matrix);
        if (outlineOnly) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            androidCanvas.drawPath(path, fillPaint);
        }
        androidCanvas.drawPath(path, strokePaint);
        androidCanvas.restore();
// End Path
        configurePaints(4, 3, 1, 2, 0);
// Save Path
        androidCanvas.save();
// Commands
        path.reset();
        path.moveTo(36.26f, 6.17f);
        path.cubicTo(36.41f, 5.81f, 36.46f, 5.43f, 36.4f, 5.05f);
        path.lineTo(36.06f, 2.75f);
        path.cubicTo(36.03f, 2.48f, 35.85f, 2.26f, 35.6f, 2.15f);
        path.cubicTo(35.36f, 2.05f, 35.08f, 2.08f, 34.86f, 2.24f);
        path.lineTo(32.99f, 3.62f);
        path.cubicTo(32.68f, 3.85f, 32.44f, 4.16f, 32.29f, 4.51f);
        path.lineTo(31.89f, 5.47f);
        path.cubicTo(33.33f, 5.79f, 34.67f, 6.36f, 35.86f, 7.13f);
        path.lineTo(36.26f, 6.17f);
        path.transform(matrix);
        if (outlineOnly) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            androidCanvas.drawPath(path, fillPaint);
        }
        androidCanvas.drawPath(path, strokePaint);
        androidCanvas.restore();
// End Path
        configurePaints(4, 3, 1, 2, 0);
// Save Path
        androidCanvas.save();
// Commands
        path.reset();
        path.moveTo(39.53f, 10.82f);
        path.cubicTo(40.3f, 12.02f, 40.86f, 13.36f, 41.17f, 14.8f);
        path.lineTo(42.13f, 14.4f);
        path.cubicTo(42.48f, 14.26f, 42.79f, 14.02f, 43.02f, 13.71f);
        path.lineTo(44.41f, 11.84f);
        path.cubicTo(44.57f, 11.63f, 44.61f, 11.35f, 44.51f, 11.1f);
        path.cubicTo(44.4f, 10.85f, 44.18f, 10.68f, 43.91f, 10.64f);
        path.lineTo(41.62f, 10.29f);
        path.cubicTo(41.24f, 10.23f, 40.85f, 10.28f, 40.49f, 10.43f);
        path.lineTo(39.53f, 10.82f);
        path.transform(matrix);
        if (outlineOnly) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            androidCanvas.drawPath(path, fillPaint);
        }
        androidCanvas.drawPath(path, strokePaint);
        androidCanvas.restore();
// End Path
        configurePaints(4, 3, 1, 2, 0);
// Save Path
        androidCanvas.save();
// Commands
        path.reset();
        path.moveTo(14.43f, 12.18f);
        path.cubicTo(14.58f, 12.18f, 14.73f, 12.17f, 14.88f, 12.17f);
        path.cubicTo(15.97f, 12.17f, 17.03f, 12.31f, 18.06f, 12.56f);
        path.cubicTo(18.33f, 11.93f, 18.65f, 11.34f, 19.01f, 10.77f);
        path.lineTo(18.05f, 10.37f);
        path.cubicTo(17.7f, 10.23f, 17.31f, 10.18f, 16.93f, 10.23f);
        path.lineTo(14.63f, 10.57f);
        path.cubicTo(14.36f, 10.61f, 14.14f, 10.78f, 14.04f, 11.03f);
        path.cubicTo(13.93f, 11.28f, 13.97f, 11.56f, 14.13f, 11.77f);
        path.lineTo(14.43f, 12.18f);
        path.transform(matrix);
        if (outlineOnly) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            androidCanvas.drawPath(path, fillPaint);
        }
        androidCanvas.drawPath(path, strokePaint);
        androidCanvas.restore();
// End Path
        configurePaints(4, 3, 1, 2, 0);
// Save Path
        androidCanvas.save();
// Commands
        path.reset();
        path.moveTo(43.01f, 21.1f);
        path.cubicTo(42.78f, 20.79f, 42.47f, 20.55f, 42.12f, 20.41f);
        path.lineTo(41.16f, 20.01f);
        path.cubicTo(40.84f, 21.44f, 40.27f, 22.78f, 39.5f, 23.98f);
        path.lineTo(40.46f, 24.38f);
        path.cubicTo(40.81f, 24.52f, 41.2f, 24.57f, 41.58f, 24.52f);
        path.lineTo(43.88f, 24.18f);
        path.cubicTo(44.15f, 24.14f, 44.38f, 23.97f, 44.48f, 23.72f);
        path.cubicTo(44.58f, 23.47f, 44.55f, 23.19f, 44.39f, 22.98f);
        path.lineTo(43.01f, 21.1f);
        path.transform(matrix);
        if (outlineOnly) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            androidCanvas.drawPath(path, fillPaint);
        }
        androidCanvas.drawPath(path, strokePaint);
        androidCanvas.restore();
// End Path
        configurePaints(4, 3, 1, 2, 0);
// Save Path
        androidCanvas.save();
// Commands
        path.reset();
        path.moveTo(22.7f, 7.1f);
        path.cubicTo(23.9f, 6.33f, 25.24f, 5.77f, 26.68f, 5.46f);
        path.lineTo(26.28f, 4.5f);
        path.cubicTo(26.14f, 4.15f, 25.9f, 3.84f, 25.59f, 3.61f);
        path.lineTo(23.73f, 2.22f);
        path.cubicTo(23.51f, 2.06f, 23.23f, 2.03f, 22.98f, 2.13f);
        path.cubicTo(22.73f, 2.23f, 22.56f, 2.45f, 22.52f, 2.72f);
        path.lineTo(22.17f, 5.02f);
        path.cubicTo(22.11f, 5.39f, 22.16f, 5.78f, 22.31f, 6.14f);
        path.lineTo(22.7f, 7.1f);
        path.transform(matrix);
        if (outlineOnly) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            androidCanvas.drawPath(path, fillPaint);
        }
        androidCanvas.drawPath(path, strokePaint);
        androidCanvas.restore();
// End Path
        configurePaints(4, 3, 1, 2, 0);
// Save Path
        androidCanvas.save();
// Commands
        path.reset();
        path.moveTo(29.25f, 7.17f);
        path.cubicTo(25.12f, 7.17f, 21.56f, 9.63f, 19.96f, 13.17f);
        path.cubicTo(22.62f, 14.26f, 24.88f, 16.19f, 26.37f, 18.7f);
        path.cubicTo(26.82f, 18.64f, 27.28f, 18.61f, 27.73f, 18.61f);
        path.cubicTo(31.67f, 18.61f, 35.14f, 20.85f, 36.82f, 24.22f);
        path.cubicTo(38.46f, 22.41f, 39.46f, 20.01f, 39.46f, 17.37f);
        path.cubicTo(39.46f, 11.74f, 34.89f, 7.17f, 29.25f, 7.17f);
        path.transform(matrix);
        if (outlineOnly) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            androidCanvas.drawPath(path, fillPaint);
        }
        androidCanvas.drawPath(path, strokePaint);
        androidCanvas.restore();
// End Path
        configurePaints(4, 3, 1, 2, 0);
// Save Path
        androidCanvas.save();
// Commands
        path.reset();
        // The largest shape: a closed outline spanning x 0 to 42.32 and y 15.16 to 44.86 before
        // the matrix is applied.
        path.moveTo(34.81f, 27.59f);
        path.cubicTo(34.24f, 24.19f, 31.3f, 21.59f, 27.74f, 21.59f);
        path.cubicTo(26.66f, 21.59f, 25.66f, 21.83f, 24.74f, 22.25f);
        path.cubicTo(23.35f, 18.13f, 19.47f, 15.16f, 14.88f, 15.16f);
        path.cubicTo(9.12f, 15.16f, 4.46f, 19.82f, 4.46f, 25.58f);
        path.cubicTo(4.46f, 26.55f, 4.52f, 27.49f, 4.77f, 28.38f);
        path.cubicTo(2.0f, 29.71f, 0.0f, 32.54f, 0.0f, 35.82f);
        path.lineTo(0.0f, 36.17f);
        path.cubicTo(0.0f, 40.73f, 3.88f, 44.86f, 8.44f, 44.86f);
        path.lineTo(34.12f, 44.86f);
        path.cubicTo(38.68f, 44.86f, 42.32f, 40.74f, 42.32f, 36.17f);
        path.lineTo(42.32f, 35.82f);
        path.cubicTo(42.32f, 31.5f, 39.04f, 27.96f, 34.81f, 27.59f);
        path.transform(matrix);
        if (outlineOnly) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            androidCanvas.drawPath(path, fillPaint);
        }
        androidCanvas.drawPath(path, strokePaint);
        androidCanvas.restore();
// End Path
        configurePaints(4, 3, 1, 2, 0);
// End Group
        androidCanvas.restore();
        // Resets wrap the two DrawHelper colour calls, so each of them starts from the stroke
        // options without option 0.
        configurePaints(4, 3, 1, 2);
        DrawHelper.paintColorRestored("#000000", fillPaint, androidCanvas);
        configurePaints(4, 3, 1, 2);
        DrawHelper.paintColorSaved("#000000", fillPaint, androidCanvas);
        // Each save here is restored at once, so these pairs leave the stack depth unchanged; the
        // resets between them leave both paints at options 4, 3, 1, 2 and 0.
        configurePaints(4, 3, 1, 2, 0);
        androidCanvas.save();
        androidCanvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        androidCanvas.save();
        androidCanvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        androidCanvas.save();
        androidCanvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        androidCanvas.save();
        androidCanvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        androidCanvas.save();
        androidCanvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        androidCanvas.save();
        androidCanvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        androidCanvas.save();
        androidCanvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        androidCanvas.save();
        androidCanvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        androidCanvas.save();
        androidCanvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        androidCanvas.save();
        androidCanvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        androidCanvas.save();
        androidCanvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        androidCanvas.save();
        androidCanvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        androidCanvas.save();
        androidCanvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        androidCanvas.save();
        androidCanvas.restore();
        configurePaints(4, 3, 1, 2, 0);
// End Group
        androidCanvas.restore();
        // A final bare reset, so the shared static paints keep none of this draw's options, stroke
        // colour or Xfermode for their next user.
        configurePaints();

// End Group
        androidCanvas.restore();
    }

    /**
     * Outline variant: sets the inherited enabled flag for one draw, so every shape is stroked in
     * the state colour and strength width with no fill, and then clears the flag. No try/finally
     * surrounds the draw call, so if draw throws, enabled stays true.
     */
    @Override
    public void drawBase(Canvas canvas, float width, float height, float
            scale, float yOffset, boolean outlineOnly) {
        enabled = true;
        draw(canvas, width, height, scale, yOffset, outlineOnly);
        enabled = false;
    }

}
