/*
 * Draws a six-pointed star outline with a hexagon and six small triangles cut from its interior,
 * scaled to fit the target rectangle. draw derives a uniform scale from a 512-unit design frame
 * and positions the canvas through DrawHelper. It then builds every subpath into the shared static
 * path, maps it through the static matrix and paints it with the static paints. configurePaints
 * resets those paints between steps. drawBase wraps draw with the inherited enabled flag raised,
 * so the shape is outlined instead of filled.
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

public class StarIcon extends TextEffect {

    public static final Matrix matrix = new Matrix();

    public static final Paint fillPaint = new Paint();

    public static final Paint strokePaint = new Paint();

    public static final Path path = new Path();

    /**
     * Written at the start of each draw and read later by configurePaints for the miter limit, so
     * that method uses whatever value the latest draw stored.
     */
    public static float scale;

    /**
     * Optional filter reapplied to both paints on every reset; null leaves them unfiltered.
     */
    public static ColorFilter colorFilter61;

    /**
     * Clears both paints first, so nothing from an earlier step survives, including a clear
     * transfer mode set for a mask. It then applies the listed codes in order: 0 sets a black
     * fill, 1 a miter join, 2 a miter limit of four times scale, 3 a butt cap and 4 a transparent
     * stroke.
     */
    public static void configurePaints(Integer... UID) {
        fillPaint.reset();
        strokePaint.reset();
        if (colorFilter61 != null) {
            fillPaint.setColorFilter(colorFilter61);
            strokePaint.setColorFilter(colorFilter61);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (int elementUID : UID) {
            if (elementUID == 0) {
                fillPaint.setColor(Color.parseColor("#000000"));
            } else if (elementUID == 1) {
                strokePaint.setStrokeJoin(Paint.Join.MITER);
            } else if (elementUID == 2) {
                strokePaint.setStrokeMiter(scale * 4);
            } else if (elementUID == 3) {
                strokePaint.setStrokeCap(Paint.Cap.BUTT);
            } else if (elementUID == 4) {
                strokePaint.setColor(Color.argb(0, 0, 0, 0));
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float canvasWidth, float canvasHeight, float canvasLeft, float canvasTop, boolean mask) {

        // Divides by the 512-unit frame and keeps the smaller factor; a 300 by 600 canvas gives
        // about 0.586 and 1.17, so scale is about 0.586.
        float sizeWidth1 = canvasWidth / 512;
        float sizeHeight1 = canvasHeight / 512;
        scale = (sizeWidth1 < sizeHeight1) ? sizeWidth1 : sizeHeight1;
        configurePaints();

        canvas.save();

        float currentScale = scale;
        DrawHelper.translateCanvas(currentScale, 512, canvasHeight, 2, canvasTop, canvas,
                DrawHelper.centeredOffset(currentScale, 512, canvasWidth, 2, canvasLeft));

        matrix.reset();
        // The star's points span about 0 to 255 units; doubling gives about 510, which fits within
        // the 512-unit frame.
        DrawHelper.scaleMatrixAndSave(scale, 2, matrix, scale * 2, canvas);

        // A fully transparent stroke paints nothing visible unless the enabled branch below
        // recolours it.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4);
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));

        path.reset();
        // Outer outline of twelve vertices alternating between tips and inner corners, ending back
        // at its start point.
        path.moveTo(164.02f, 62.98f);
        path.lineTo(127.71f, 0.0f);
        path.lineTo(91.39f, 62.98f);
        path.lineTo(16.73f, 62.98f);
        path.lineTo(54.06f, 127.71f);
        path.lineTo(16.73f, 192.44f);
        path.lineTo(91.39f, 192.44f);
        path.lineTo(127.71f, 255.41f);
        path.lineTo(164.02f, 192.44f);
        path.lineTo(238.68f, 192.44f);
        path.lineTo(201.35f, 127.71f);
        path.lineTo(238.68f, 62.98f);
        path.lineTo(164.02f, 62.98f);
        // The seven inner subpaths run in the opposite direction to the outer outline, so the
        // path's winding fill leaves them as holes.
        path.moveTo(68.52f, 162.35f);
        path.lineTo(79.37f, 143.52f);
        path.lineTo(90.23f, 162.35f);
        path.lineTo(68.52f, 162.35f);
        path.moveTo(79.37f, 111.89f);
        path.lineTo(68.52f, 93.07f);
        path.lineTo(90.23f, 93.07f);
        path.lineTo(79.37f, 111.89f);
        path.moveTo(127.71f, 59.71f);
        path.lineTo(137.83f, 77.27f);
        path.lineTo(117.58f, 77.27f);
        path.lineTo(127.71f, 59.71f);
        path.moveTo(127.71f, 195.7f);
        path.lineTo(117.58f, 178.15f);
        path.lineTo(137.83f, 178.15f);
        path.lineTo(127.71f, 195.7f);
        path.moveTo(139.37f, 149.77f);
        path.lineTo(116.04f, 149.77f);
        path.lineTo(103.32f, 127.71f);
        path.lineTo(116.04f, 105.65f);
        path.lineTo(139.37f, 105.65f);
        path.lineTo(152.1f, 127.71f);
        path.lineTo(139.37f, 149.77f);
        path.moveTo(165.19f, 162.35f);
        path.lineTo(176.04f, 143.52f);
        path.lineTo(186.9f, 162.35f);
        path.lineTo(165.19f, 162.35f);
        path.moveTo(176.04f, 111.89f);
        path.lineTo(165.19f, 93.07f);
        path.lineTo(186.9f, 93.07f);
        path.lineTo(176.04f, 111.89f);

        path.transform(matrix);

        // Both paints take the inherited clearMode transfer mode for a masked draw; the
        // configurePaints reset after drawing removes it.
        if (mask) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }

        // The enabled case skips the fill and strokes the outline in the state colour at the
        // strength width; the plain case fills the shape black.
        if (TextEffect.enabled) {
            strokePaint.setColor(TextEffect.state);
            strokePaint.setStrokeWidth(TextEffect.strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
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
        // Returns the shared paints to base settings so the next draw of any instance starts
        // clean.
        configurePaints();

        canvas.restore();
    }

    @Override
    public void drawBase(Canvas canvas, float canvasWidth, float canvasHeight, float canvasLeft, float canvasTop, boolean mask) {
        // The flag is lowered again right after drawing so later plain draw calls fill the shape.
        enabled = true;
        draw(canvas, canvasWidth, canvasHeight, canvasLeft, canvasTop, mask);
        enabled = false;
    }

}
