/*
 * Draws a fixed vector icon defined in a 512-by-512 design space onto an Android canvas, scaled
 * uniformly to fit the given size. draw computes a shared scale, lets DrawHelper position the
 * canvas and prepare the shared matrix, then builds two multi-subpath cubic paths, maps each
 * through that matrix and paints it with a fill pass followed by a stroke pass. All geometry and
 * paint state lives in static fields, so every instance reuses the same Matrix, Paint and Path
 * objects. drawBase runs the same drawing with TextEffect.enabled turned on, which gives an
 * outline-only pass.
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

public class IconDrawableOne extends TextEffect {
    /**
     * Static drawing objects shared by all instances and overwritten on each draw call; the matrix
     * is reset once per call and the path is reset before each shape.
     */
    public final static Matrix matrix = new Matrix();
    public final static Paint fillPaint = new Paint();
    public final static Paint strokePaint = new Paint();
    public final static Path path = new Path();
    /**
     * Applied to both paints whenever setupPaints runs and this is non-null; null leaves the
     * paints unfiltered.
     */
    public static ColorFilter colorFilter24;
    /**
     * Uniform pixels-per-design-unit factor written at the start of draw; it stays 0 until the
     * first draw, so flag 1 used before then gives a miter limit of 0.
     */
    public static float scale = 0;

    // Resets both paints, then applies each requested option (0..4) in order.
    public static void setupPaints(Integer... flags) {
        fillPaint.reset();
        strokePaint.reset();

        // Reapplied after every reset, because Paint.reset clears any color filter set earlier.
        if (IconDrawableOne.colorFilter24 != null) {
            IconDrawableOne.fillPaint.setColorFilter(IconDrawableOne.colorFilter24);
            IconDrawableOne.strokePaint.setColorFilter(IconDrawableOne.colorFilter24);
        }

        IconDrawableOne.fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        IconDrawableOne.fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Flags take effect in argument order, and values outside 0..4 match no case and change
        // nothing. A null element throws NullPointerException when it is unboxed for the switch.
        // Example: setupPaints(2, 3, 0, 1) gives a transparent stroke with butt caps, miter joins
        // and a miter limit of 4 × scale, and leaves the fill color untouched.
        for (Integer flag : flags) {
            switch (flag) {
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 1:
                    strokePaint.setStrokeMiter(4f * scale);
                    break;
                case 2:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    fillPaint.setColor(Color.parseColor("#010002"));
                    break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float canvasWidth, float canvasHeight, float strokeWidth, float matrixScale, boolean clearWritingMode) {
        // The smaller factor keeps the whole 512-unit square inside both dimensions; e.g. a
        // 1024×768 canvas gives factors 2 and 1.5, so scale is 1.5 and the icon spans 768 pixels
        // each way.
        float factorX = canvasWidth / 512f;
        float factorY = canvasHeight / 512f;
        scale = (factorX < factorY) ? factorX : factorY;

        // Runs after scale is assigned, so any miter option reads the current value rather than
        // one left over from an earlier call.
        setupPaints();

        canvas.save();

        // The horizontal offset returned here depends on strokeWidth and must be computed first,
        // because translateCanvas takes it together with the vertical size and matrixScale.
        float dx = DrawHelper.scaleAndOffset(scale, 512f, canvasWidth, 2f, strokeWidth);
        DrawHelper.translateCanvas(scale, 512f, canvasHeight, 2f, matrixScale, canvas, dx);


        // Reset before the helper below so transforms from an earlier draw call do not build up on
        // the shared matrix.
        IconDrawableOne.matrix.reset();


        float scaleFactor = 4.56f;

        // With scale 1.5 the combined factor passed here is 1.5 × 4.56 = 6.84; the helper receives
        // the matrix that both paths are later transformed by, along with the canvas.
        DrawHelper.scaleMatrixAndSave(scale, scaleFactor, matrix, scale * scaleFactor, canvas);
        // These four settings match setupPaints(2, 3, 0, 1) applied directly; the stroke stays
        // transparent unless the enabled branch below recolors it.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);
        canvas.save();

        canvas.save();
        fillPaint.setColor(Color.parseColor("#010002"));
        path.reset();
        // Coordinates are in the icon's local units and become pixels only when the path is
        // transformed by the shared matrix.
        path.moveTo(107.44f, 31.47f);
        path.cubicTo(108.39f, 30.16f, 109.03f, 28.50f, 109.17f, 26.64f);
        path.cubicTo(109.29f, 24.84f, 108.95f, 23.10f, 108.18f, 21.62f);
        path.cubicTo(107.43f, 20.20f, 106.29f, 19.15f, 104.97f, 18.50f);
        path.cubicTo(104.16f, 15.06f, 101.69f, 12.52f, 98.50f, 12.16f);
        path.cubicTo(96.98f, 9.03f, 94.25f, 6.96f, 91.06f, 6.96f);
        path.lineTo(90.66f, 6.97f);
        path.cubicTo(89.89f, 7.02f, 89.18f, 7.21f, 88.49f, 7.47f);
        path.cubicTo(86.76f, 4.94f, 84.22f, 3.33f, 81.33f, 3.33f);
        path.lineTo(80.90f, 3.34f);
        path.cubicTo(79.33f, 3.42f, 77.92f, 4.00f, 76.70f, 4.87f);
        path.cubicTo(74.17f, 1.43f, 70.53f, -0.49f, 66.73f, 0.11f);
        path.cubicTo(60.56f, 1.10f, 56.89f, 7.97f, 58.19f, 16.08f);
        path.cubicTo(58.86f, 20.21f, 60.74f, 23.65f, 63.24f, 25.90f);
        path.cubicTo(62.34f, 27.22f, 61.68f, 28.66f, 61.40f, 30.26f);
        path.cubicTo(59.84f, 39.25f, 66.40f, 44.79f, 70.74f, 48.46f);
        path.cubicTo(71.71f, 49.29f, 72.64f, 50.06f, 73.39f, 50.83f);
        path.cubicTo(76.05f, 53.57f, 76.51f, 58.14f, 74.43f, 61.01f);
        path.cubicTo(74.28f, 61.21f, 74.04f, 61.50f, 73.74f, 61.86f);
        path.cubicTo(70.67f, 65.57f, 62.51f, 75.42f, 65.70f, 86.14f);
        path.cubicTo(67.51f, 92.25f, 71.75f, 96.05f, 78.29f, 97.41f);
        path.cubicTo(80.12f, 97.79f, 81.87f, 97.98f, 83.51f, 97.98f);
        path.cubicTo(93.39f, 97.98f, 99.48f, 91.13f, 99.81f, 79.65f);
        path.cubicTo(99.93f, 75.26f, 100.62f, 71.82f, 101.98f, 68.78f);
        path.cubicTo(106.45f, 58.65f, 113.68f, 42.17f, 107.44f, 31.47f);
        // Each moveTo starts another subpath in the same Path, so these shapes are filled and
        // stroked together with the outer outline under the path's default winding fill rule.
        path.moveTo(70.45f, 23.28f);
        path.cubicTo(67.40f, 23.77f, 64.28f, 20.17f, 63.49f, 15.24f);
        path.cubicTo(62.70f, 10.30f, 64.53f, 5.91f, 67.58f, 5.42f);
        path.cubicTo(70.63f, 4.93f, 73.74f, 8.53f, 74.53f, 13.46f);
        path.cubicTo(75.32f, 18.39f, 73.50f, 22.79f, 70.45f, 23.28f);
        path.moveTo(81.88f, 21.20f);
        path.cubicTo(79.74f, 21.32f, 77.86f, 18.62f, 77.67f, 15.16f);
        path.cubicTo(77.48f, 11.71f, 79.06f, 8.82f, 81.19f, 8.70f);
        path.cubicTo(83.33f, 8.58f, 85.21f, 11.29f, 85.40f, 14.74f);
        path.cubicTo(85.59f, 18.19f, 84.01f, 21.09f, 81.88f, 21.20f);
        path.moveTo(91.50f, 22.48f);
        path.cubicTo(89.78f, 22.57f, 88.25f, 20.38f, 88.09f, 17.57f);
        path.cubicTo(87.94f, 14.77f, 89.22f, 12.42f, 90.95f, 12.33f);
        path.cubicTo(92.69f, 12.23f, 94.22f, 14.43f, 94.37f, 17.23f);
        path.cubicTo(94.52f, 20.04f, 93.24f, 22.39f, 91.50f, 22.48f);
        path.moveTo(97.30f, 24.96f);
        path.cubicTo(96.02f, 24.87f, 95.10f, 23.11f, 95.25f, 21.05f);
        path.cubicTo(95.40f, 18.97f, 96.55f, 17.37f, 97.83f, 17.46f);
        path.cubicTo(99.11f, 17.55f, 100.03f, 19.30f, 99.89f, 21.37f);
        path.cubicTo(99.74f, 23.45f, 98.58f, 25.05f, 97.30f, 24.96f);
        path.moveTo(101.75f, 29.13f);
        path.cubicTo(100.73f, 29.06f, 99.99f, 27.66f, 100.11f, 26.0f);
        path.cubicTo(100.23f, 24.35f, 101.15f, 23.07f, 102.17f, 23.14f);
        path.cubicTo(103.20f, 23.21f, 103.93f, 24.61f, 103.81f, 26.27f);
        path.cubicTo(103.69f, 27.92f, 102.77f, 29.20f, 101.75f, 29.13f);
        // Transforming the path rather than the canvas means the stroke width set below is not
        // scaled by the matrix.
        path.transform(IconDrawableOne.matrix);

        // Clear mode goes onto both paints after their colors are set and before either draw call,
        // so both passes of this shape use it.
        if (clearWritingMode) {
            IconDrawableOne.fillPaint.setXfermode(clearMode);
            IconDrawableOne.strokePaint.setXfermode(clearMode);
        }

        // In outline mode the fill pass is skipped and the stroke takes the shared TextEffect
        // color and width; otherwise only the fill is visibly painted.
        if (TextEffect.enabled) {
            IconDrawableOne.strokePaint.setColor(TextEffect.state);
            IconDrawableOne.strokePaint.setStrokeWidth(TextEffect.strength);
        }
        else
            canvas.drawPath(path, fillPaint);

        // Runs in both modes; outside outline mode the stroke paint still has the transparent
        // color set above.
        canvas.drawPath(path, strokePaint);

        // Undoes the save made just before the fill color was set for this shape.
        canvas.restore();


        // Resets both paints, so the fill color for the second shape comes only from the helper
        // below, since flag 4 is not passed here.
        setupPaints(2, 3, 0, 1);
        DrawHelper.paintColorSave("#010002", fillPaint, canvas);

        // The reset is needed because the path is shared; without it the second shape would be
        // appended to the first.
        path.reset();
        path.moveTo(53.16f, 20.91f);
        path.cubicTo(51.67f, 17.33f, 48.91f, 14.97f, 45.57f, 14.43f);
        path.cubicTo(41.78f, 13.82f, 38.14f, 15.75f, 35.61f, 19.19f);
        path.cubicTo(34.38f, 18.31f, 32.97f, 17.74f, 31.39f, 17.65f);
        path.lineTo(30.97f, 17.64f);
        path.cubicTo(28.08f, 17.64f, 25.54f, 19.25f, 23.81f, 21.79f);
        path.cubicTo(23.12f, 21.53f, 22.40f, 21.33f, 21.63f, 21.28f);
        path.lineTo(21.24f, 21.27f);
        path.cubicTo(18.05f, 21.27f, 15.32f, 23.34f, 13.81f, 26.47f);
        path.cubicTo(10.63f, 26.83f, 8.18f, 29.34f, 7.35f, 32.75f);
        path.cubicTo(6.52f, 33.15f, 5.76f, 33.72f, 5.13f, 34.45f);
        path.cubicTo(3.68f, 36.12f, 2.96f, 38.49f, 3.13f, 40.97f);
        path.cubicTo(3.26f, 42.82f, 3.90f, 44.47f, 4.86f, 45.79f);
        path.cubicTo(-1.38f, 56.48f, 5.85f, 72.97f, 10.33f, 83.15f);
        path.cubicTo(11.68f, 86.14f, 12.37f, 89.58f, 12.50f, 93.97f);
        path.cubicTo(12.83f, 105.45f, 18.93f, 112.30f, 28.80f, 112.30f);
        path.cubicTo(30.43f, 112.30f, 32.19f, 112.11f, 34.02f, 111.72f);
        path.cubicTo(40.55f, 110.36f, 44.78f, 106.58f, 46.61f, 100.46f);
        path.cubicTo(49.79f, 89.75f, 41.64f, 79.90f, 38.57f, 76.19f);
        path.cubicTo(38.27f, 75.82f, 38.02f, 75.54f, 37.87f, 75.33f);
        path.cubicTo(35.79f, 72.46f, 36.26f, 67.89f, 38.92f, 65.15f);
        path.cubicTo(39.66f, 64.38f, 40.60f, 63.60f, 41.57f, 62.78f);
        path.cubicTo(45.91f, 59.11f, 52.46f, 53.56f, 50.90f, 44.58f);
        path.cubicTo(50.62f, 42.99f, 49.97f, 41.54f, 49.06f, 40.23f);
        path.cubicTo(51.56f, 37.97f, 53.45f, 34.53f, 54.10f, 30.41f);
        path.cubicTo(54.65f, 27.05f, 54.31f, 23.68f, 53.16f, 20.91f);
        path.moveTo(10.55f, 43.45f);
        path.cubicTo(9.53f, 43.52f, 8.61f, 42.24f, 8.49f, 40.58f);
        path.cubicTo(8.37f, 38.93f, 9.10f, 37.52f, 10.13f, 37.45f);
        path.cubicTo(11.15f, 37.38f, 12.07f, 38.66f, 12.19f, 40.32f);
        path.cubicTo(12.30f, 41.98f, 11.57f, 43.38f, 10.55f, 43.45f);
        path.moveTo(15.0f, 39.28f);
        path.cubicTo(13.72f, 39.37f, 12.56f, 37.76f, 12.41f, 35.69f);
        path.cubicTo(12.27f, 33.61f, 13.19f, 31.86f, 14.46f, 31.77f);
        path.cubicTo(15.74f, 31.68f, 16.90f, 33.29f, 17.05f, 35.36f);
        path.cubicTo(17.19f, 37.43f, 16.27f, 39.19f, 15.0f, 39.28f);
        path.moveTo(20.79f, 36.80f);
        path.cubicTo(19.05f, 36.71f, 17.77f, 34.36f, 17.93f, 31.55f);
        path.cubicTo(18.08f, 28.75f, 19.61f, 26.55f, 21.34f, 26.65f);
        path.cubicTo(23.07f, 26.74f, 24.36f, 29.09f, 24.20f, 31.89f);
        path.cubicTo(24.05f, 34.70f, 22.52f, 36.89f, 20.79f, 36.80f);
        path.moveTo(30.42f, 35.52f);
        path.cubicTo(28.28f, 35.40f, 26.71f, 32.51f, 26.90f, 29.05f);
        path.cubicTo(27.09f, 25.60f, 28.97f, 22.89f, 31.10f, 23.01f);
        path.cubicTo(33.24f, 23.13f, 34.82f, 26.02f, 34.63f, 29.48f);
        path.cubicTo(34.44f, 32.94f, 32.55f, 35.64f, 30.42f, 35.52f);
        path.moveTo(48.80f, 29.55f);
        path.cubicTo(48.01f, 34.48f, 44.89f, 38.09f, 41.85f, 37.59f);
        path.cubicTo(38.80f, 37.10f, 36.97f, 32.71f, 37.77f, 27.77f);
        path.cubicTo(38.56f, 22.84f, 41.67f, 19.24f, 44.72f, 19.73f);
        path.cubicTo(47.77f, 20.22f, 49.60f, 24.62f, 48.80f, 29.55f);
        path.transform(IconDrawableOne.matrix);

        // Needed again because setupPaints for this shape cleared the transfer mode on both
        // paints.
        if (clearWritingMode) {
            IconDrawableOne.fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }

        // Same branch as for the first shape: the stroke gets the shared color and width in
        // outline mode, otherwise the fill is drawn.
        if (TextEffect.enabled) {
            IconDrawableOne.strokePaint.setColor(TextEffect.state);
            IconDrawableOne.strokePaint.setStrokeWidth(TextEffect.strength);
        } else
            canvas.drawPath(path, fillPaint);

        canvas.drawPath(path, strokePaint);

        canvas.restore();



        // Each setupPaints call resets both paints, so only the last one before the next reset
        // decides paint state; the empty save and restore pairs leave the canvas matrix and clip
        // as they were.
        setupPaints(2, 3, 0, 1, 4);

        canvas.restore();

        setupPaints(2, 3, 0, 1);
        DrawHelper.paintColorSaved("#010002", fillPaint, canvas);

        setupPaints(2, 3, 0, 1, 4);

        canvas.save();
        canvas.restore();

        setupPaints(2, 3, 0, 1, 4);

        canvas.save();
        canvas.restore();

        setupPaints(2, 3, 0, 1, 4);

        canvas.save();
        canvas.restore();

        setupPaints(2, 3, 0, 1, 4);

        canvas.save();
        canvas.restore();

        setupPaints(2, 3, 0, 1, 4);

        canvas.save();
        canvas.restore();

        setupPaints(2, 3, 0, 1, 4);

        canvas.save();
        canvas.restore();

        setupPaints(2, 3, 0, 1, 4);

        canvas.save();
        canvas.restore();

        setupPaints(2, 3, 0, 1, 4);

        canvas.save();
        canvas.restore();

        setupPaints(2, 3, 0, 1, 4);

        canvas.save();
        canvas.restore();

        setupPaints(2, 3, 0, 1, 4);

        canvas.save();
        canvas.restore();

        setupPaints(2, 3, 0, 1, 4);

        canvas.save();
        canvas.restore();

        setupPaints(2, 3, 0, 1, 4);

        canvas.save();
        canvas.restore();

        setupPaints(2, 3, 0, 1, 4);

        canvas.save();
        canvas.restore();

        setupPaints(2, 3, 0, 1, 4);

        canvas.save();
        canvas.restore();

        setupPaints(2, 3, 0, 1, 4);

        canvas.save();
        canvas.restore();

        setupPaints(2, 3, 0, 1, 4);

        canvas.restore();




        // Returns the shared paints to their base state so no options set for this icon carry over
        // to whatever uses them next.
        setupPaints();
        canvas.restore();
    }

    @Override
    public void drawBase(Canvas canvas, float canvasWidth, float canvasHeight, float strokeWidth, float matrixScale, boolean clearWritingMode) {
        // The flag is static and shared, so draw reads it as true for this call only and it is
        // switched back off afterwards.
        TextEffect.enabled = true;
        draw(canvas, canvasWidth, canvasHeight, strokeWidth, matrixScale, clearWritingMode);
        TextEffect.enabled = false;
    }
}
