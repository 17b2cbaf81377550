/*
 * Draws a single filled shape from a 512-by-487 design space, scaled uniformly to fit the canvas.
 * draw sets the shared static scale, positions the canvas through DrawHelper, scales the shared
 * matrix, builds one cubic path that returns to its start point, maps it through the matrix and
 * paints a fill pass and a stroke pass. setupPaints resets the shared paints and applies stroke
 * options by flag, reading scale for the miter limit.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class IconDrawableTwo extends TextEffect {


    public final static Matrix matrix = new Matrix();
    public final static Paint fillPaint = new Paint();
    public final static Paint strokePaint = new Paint();
    public final static Path path = new Path();
    public static float scale = 0;

    // Resets both paints, then applies each requested stroke option (0..3) in order.
    public static void setupPaints(Integer... flags) {
        fillPaint.reset();
        strokePaint.reset();

        // Reapplied on every call because Paint.reset clears the filter; null leaves both paints
        // unfiltered.
        if (TextEffect.colorFilter != null) {
            fillPaint.setColorFilter(TextEffect.colorFilter);
            strokePaint.setColorFilter(TextEffect.colorFilter);
        }

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Flag numbers differ from IconDrawableOne: here 2 is the butt cap and 3 the transparent
        // stroke color, and there is no fill-color flag.
        for (Integer flag : flags) {
            switch (flag) {
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 1:
                    strokePaint.setStrokeMiter(4f * scale);
                    break;
                case 2:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 3:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float canvasWidth, float canvasHeight, float strokeWidth, float matrixScale, boolean clearWritingMode) {
        float factorX = canvasWidth / 512f;
        // Example: a 1024×974 canvas gives factors 2 and 2, so scale is 2; a 512×974 canvas gives
        // 1 and 2, so scale is 1 and the width limits the size.
        float factorY = canvasHeight / 487f;
        scale = (factorX < factorY) ? factorX : factorY;

        setupPaints();

        canvas.save();

        float dx = DrawHelper.scaleAndOffset(scale, 512f, canvasWidth, 2f, strokeWidth);
        DrawHelper.translateCanvas(scale, 487f, canvasHeight, 2f, matrixScale, canvas, dx);

        matrix.reset();
        // The matrix is scaled directly, so one design unit maps to scale pixels; at scale 2 the
        // start point 417.68, 16.27 lands at 835.36, 32.54 before the canvas translation.
        matrix.setScale(scale, scale);

        canvas.save();
        // Set once before the only shape; the setupPaints calls later in draw reset both paints
        // and remove it.
        if (clearWritingMode) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);
        // Shifts the shape down by 0.19 design units in pixel terms, e.g. 0.38 pixels at scale 2.
        canvas.translate(0f, 0.19f * scale);
        canvas.scale(1f, 1f);

        canvas.save();
        fillPaint.setColor(Color.parseColor("#030303"));
        path.reset();
        path.moveTo(417.68f, 16.27f);
        path.cubicTo(368.92f, -1.32f, 309.60f, 16.00f, 266.85f, 89.28f);
        path.cubicTo(244.57f, 21.31f, 180.90f, -17.31f, 107.53f, 8.63f);
        path.cubicTo(56.81f, 26.09f, 32.75f, 47.89f, 7.36f, 104.92f);
        path.cubicTo(-19.62f, 174.50f, 36.35f, 242.91f, 96.86f, 313.95f);
        path.cubicTo(159.10f, 374.84f, 245.35f, 444.43f, 258.34f, 485.93f);
        path.cubicTo(264.86f, 452.11f, 313.98f, 409.83f, 367.87f, 359.52f);
        path.cubicTo(423.52f, 311.60f, 487.02f, 264.52f, 500.72f, 215.06f);
        path.cubicTo(534.37f, 119.91f, 491.80f, 38.07f, 417.68f, 16.27f);
        path.transform(matrix);
        // In outline mode the fill is skipped and the stroke uses the shared TextEffect color and
        // width; otherwise the fill is drawn and the stroke stays transparent.
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);

        canvas.restore();

        // Applies the same four stroke settings used above in a different order, which gives the
        // same result since each flag sets a separate property.
        setupPaints(3, 2, 0, 1);

            DrawHelper.paintColorRestored("#030303", fillPaint, canvas);

        // Returns the shared paints to their base state so no stroke options carry over to the
        // next caller.
        setupPaints();

        canvas.restore();
    }
}
