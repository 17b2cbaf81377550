/*
 * Renders a fixed vector shape designed in a 512-unit square and fits it to the target canvas. The
 * shape is mirror-symmetric about x ≈ 223.77: a thin stem from y 0, looping curves near the top,
 * and a round body down to y 447.53. draw derives one uniform scale from the canvas size and moves
 * the canvas by offsets computed through DrawHelper. It then scales the path coordinates with a
 * matrix and fills or strokes the path. All fields are static, so every instance shares the
 * paints, path, matrix and scale, and each draw rebuilds them before use; drawBase reuses draw
 * with TextEffect.enabled set so the shape is outlined instead of filled.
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

public class BellIcon extends TextEffect {

    /**
     * Reused on every draw; it is reset and given a uniform scale so path coordinates in 512-unit
     * space land in canvas pixels.
     */
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    /**
     * Reapplied to both paints on every applyPaintOptions call, because Paint.reset clears it;
     * null leaves the paints unfiltered.
     */
    public static ColorFilter colorFilter32 = null;

    /**
     * Uniform scale from the latest draw call; option 2 in applyPaintOptions reads it, so the
     * miter limit follows the most recent canvas size.
     */
    public static float scale;

    /**
     * Resets both paints to a baseline: antialiased, fill and stroke styles, plus the shared
     * filter if set. It then applies each option code: 1 sets a miter join, 2 sets a miter limit
     * of 4 × scale, 3 sets a butt cap, 4 sets a fully transparent stroke color, and 0 sets a black
     * fill. Codes outside 0–4 are ignored, and order does not matter because each code sets a
     * different property. An empty call yields only the baseline, and a null element throws when
     * the switch unboxes it.
     */
    public static void applyPaintOptions(Integer... options) {
        fillPaint.reset();
        strokePaint.reset();

        if (colorFilter32 != null) {
            fillPaint.setColorFilter(colorFilter32);
            strokePaint.setColorFilter(colorFilter32);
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

        // Takes the smaller ratio so the whole 512-unit design fits; for example, a 1024 × 768
        // canvas gives 2 and 1.5, so scale is 1.5.
        scale = (canvasW / 512) < (canvasH / 512) ? (canvasW / 512) : (canvasH / 512);
        applyPaintOptions();
        canvas.save();
        // The horizontal value comes from canvasW and ofsX and is passed as the last argument of
        // translateCanvas, which also receives the vertical inputs canvasH and ofsY.
        DrawHelper.translateCanvas(scale, 512, canvasH, 2, ofsY, canvas, DrawHelper.scaleAndOffset(scale, 512, canvasW, 2, ofsX));
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        // Same stroke setup as option codes 4, 3, 1 and 2; the stroke color has alpha 0 unless the
        // drawBase branch below replaces it.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        // Enlarges everything drawn after this by 14% around the translated origin; the body's
        // lowest point, 447.53, becomes about 510.2 units, still inside 512.
        canvas.scale(1.14f, 1.14f);
        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        // The first outline runs the stem and top curves, then the round body, closing back at
        // (267.86, 164.11); later moveTo calls add separate subpaths drawn with the same paints.
        path.reset();
        path.moveTo(267.86f, 164.11f);
        path.lineTo(267.86f, 140.07f);
        path.lineTo(261.39f, 140.07f);
        path.cubicTo(261.44f, 139.25f, 261.48f, 138.43f, 261.48f, 137.59f);
        path.cubicTo(261.48f, 118.75f, 247.59f, 103.09f, 229.51f, 100.32f);
        path.lineTo(229.51f, 90.38f);
        path.lineTo(234.64f, 90.38f);
        path.cubicTo(238.72f, 94.47f, 243.41f, 98.3f, 248.59f, 101.68f);
        path.cubicTo(259.59f, 108.88f, 282.14f, 114.78f, 291.92f, 99.46f);
        path.cubicTo(290.59f, 96.91f, 288.09f, 92.97f, 285.86f, 90.42f);
        path.cubicTo(284.84f, 93.6f, 266.82f, 107.57f, 236.56f, 75.4f);
        path.cubicTo(236.56f, 75.4f, 282.9f, 65.26f, 293.86f, 95.38f);
        path.cubicTo(294.93f, 90.95f, 296.69f, 86.04f, 298.42f, 81.22f);
        path.cubicTo(301.03f, 73.94f, 303.73f, 66.4f, 304.37f, 59.61f);
        path.cubicTo(305.48f, 47.86f, 299.86f, 42.07f, 294.95f, 39.27f);
        path.cubicTo(291.42f, 37.27f, 287.29f, 36.25f, 282.66f, 36.25f);
        path.cubicTo(272.4f, 36.25f, 259.33f, 41.29f, 243.81f, 51.23f);
        path.cubicTo(238.04f, 54.93f, 233.04f, 58.6f, 229.51f, 61.32f);
        path.lineTo(229.51f, 0.0f);
        path.lineTo(218.02f, 0.0f);
        path.lineTo(218.02f, 61.32f);
        path.cubicTo(214.49f, 58.6f, 209.49f, 54.93f, 203.72f, 51.23f);
        path.cubicTo(188.2f, 41.3f, 175.13f, 36.26f, 164.87f, 36.26f);
        path.cubicTo(160.24f, 36.26f, 156.11f, 37.27f, 152.58f, 39.28f);
        path.cubicTo(147.67f, 42.07f, 142.05f, 47.87f, 143.16f, 59.61f);
        path.cubicTo(143.8f, 66.4f, 146.5f, 73.94f, 149.11f, 81.23f);
        path.cubicTo(150.84f, 86.04f, 152.6f, 90.95f, 153.67f, 95.38f);
        path.cubicTo(164.63f, 65.26f, 210.97f, 75.4f, 210.97f, 75.4f);
        path.cubicTo(180.71f, 107.57f, 162.68f, 93.6f, 161.67f, 90.42f);
        path.cubicTo(159.43f, 92.97f, 156.94f, 96.91f, 155.61f, 99.46f);
        path.cubicTo(165.39f, 114.78f, 187.94f, 108.88f, 198.94f, 101.68f);
        path.cubicTo(204.11f, 98.3f, 208.81f, 94.47f, 212.89f, 90.38f);
        path.lineTo(218.02f, 90.38f);
        path.lineTo(218.02f, 100.32f);
        path.cubicTo(199.94f, 103.09f, 186.05f, 118.75f, 186.05f, 137.59f);
        path.cubicTo(186.05f, 138.43f, 186.09f, 139.25f, 186.14f, 140.07f);
        path.lineTo(179.67f, 140.07f);
        path.lineTo(179.67f, 164.11f);
        path.cubicTo(121.08f, 182.78f, 78.64f, 237.63f, 78.64f, 302.41f);
        path.cubicTo(78.64f, 382.56f, 143.62f, 447.53f, 223.77f, 447.53f);
        path.cubicTo(303.92f, 447.53f, 368.89f, 382.56f, 368.89f, 302.41f);
        path.cubicTo(368.89f, 237.63f, 326.45f, 182.78f, 267.86f, 164.11f);
        // Subpath for a curved band inside the body's left side, between y ≈ 212 and 315.
        path.moveTo(130.92f, 314.31f);
        path.lineTo(115.95f, 315.24f);
        path.cubicTo(115.89f, 314.42f, 114.77f, 295.13f, 120.41f, 273.0f);
        path.cubicTo(128.12f, 242.76f, 144.82f, 221.82f, 168.69f, 212.45f);
        path.lineTo(174.17f, 226.42f);
        path.cubicTo(127.28f, 244.81f, 130.88f, 313.61f, 130.92f, 314.31f);
        // Subpath for a rounded segment near the top, spanning x 208.56–238.96 and y 122.4–140.07.
        path.moveTo(238.74f, 140.07f);
        path.lineTo(208.78f, 140.07f);
        path.cubicTo(208.65f, 139.26f, 208.56f, 138.44f, 208.56f, 137.59f);
        path.cubicTo(208.56f, 129.22f, 215.38f, 122.4f, 223.76f, 122.4f);
        path.cubicTo(232.14f, 122.4f, 238.96f, 129.22f, 238.96f, 137.59f);
        path.cubicTo(238.96f, 138.44f, 238.88f, 139.26f, 238.74f, 140.07f);
        // Scales the coordinates once per draw; path was reset above, so repeated draws do not
        // compound the matrix.
        path.transform(matrix);
        // When e is true, both paints take the inherited clearMode transfer mode for this shape.
        if (e) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        // Only drawBase sets this flag: the stroke then takes TextEffect.state as its color and
        // TextEffect.strength as its width, and the fill is skipped; otherwise the shape is
        // filled.
        if (TextEffect.enabled) {
            strokePaint.setColor(TextEffect.state);
            strokePaint.setStrokeWidth(TextEffect.strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        // Runs in both branches; in the filled case it uses the alpha-0 stroke color set above.
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Each helper call follows a fresh paint baseline with the transparent miter stroke, so no
        // xfermode or stroke width from the shape above carries over.
        applyPaintOptions(4, 3, 1, 2);
        DrawHelper.paintColorRestored("#000000", fillPaint, canvas);
        applyPaintOptions(4, 3, 1, 2);
        DrawHelper.paintColorRestored("#000000", fillPaint, canvas);
        applyPaintOptions(4, 3, 1, 2);
        DrawHelper.paintColorSaved("#000000", fillPaint, canvas);
        // Each adjacent save/restore pair returns the stack to the depth it had, while the
        // preceding call rebuilds both paints with a black fill.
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
        // Leaves the shared paints at the bare baseline for the next user, before the method's
        // final restore.
        applyPaintOptions();
        canvas.restore();
    }


    @Override
    public void drawBase(Canvas canvas, float canvasW, float canvasH, float ofsX, float ofsY, boolean e) {
        // Turns on the outline branch in draw for this call only; because the flag is static it is
        // cleared right after, which happens only when draw returns normally.
        TextEffect.enabled = true;
        draw(canvas, canvasW, canvasH, ofsX, ofsY, e);
        TextEffect.enabled = false;
    }
}
