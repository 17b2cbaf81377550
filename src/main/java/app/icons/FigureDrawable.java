/*
 * Draws one filled figure from a 512 by 512 viewport, fitted uniformly into the target box and
 * shrunk to 99 percent. The figure is a single Path holding an outer contour and an inner closed
 * subpath. draw and configurePaints share static paints, path, matrix and scale with every
 * instance. drawBase wraps draw for an outline-only pass: it sets enabled so the fill is skipped
 * and the stroke takes the state color and strength width, then clears the flag. The paints here
 * are tinted from figureColorFilter, not from the inherited colorFilter.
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

public class FigureDrawable extends TextEffect {

    /**
     * Applied to both paints on every configurePaints call when non-null; this class reads it in
     * place of the inherited colorFilter.
     */
    public static ColorFilter figureColorFilter;

    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    /**
     * Uniform scale from the latest draw call. configurePaints code 2 reads it, so that code only
     * means something after draw has run.
     */
    public static float scale;

    /**
     * The codes differ from the helpers in the other icons: 0 black fill, 1 miter join, 2 miter
     * limit of 4 times scale, 3 butt cap, 4 transparent stroke. Every call starts from a full
     * reset, and no two codes touch the same setting, so their order does not change the result.
     */
    public static void configurePaints(Integer... operations) {
        fillPaint.reset();
        strokePaint.reset();

        if (figureColorFilter != null) {
            fillPaint.setColorFilter(figureColorFilter);
            strokePaint.setColorFilter(figureColorFilter);
        }

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);

        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (Integer op : operations) {
            switch (op) {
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
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    /**
     * Holds enabled true for exactly one draw, so that draw renders the outline only. The flag
     * must be cleared afterwards so that later plain draws fill again.
     */
    @Override public void drawBase(Canvas canvas, float width, float height, float offsetX, float offsetY, boolean clearMode) {
        enabled = true;
        draw(canvas, width, height, offsetX, offsetY,  clearMode);
        enabled = false;
    }

    @Override
    public void draw(Canvas canvas, float width, float height, float offsetX, float offsetY, boolean clearMode) {
        float vWidth = 512;
        float vHeight = 512;

        float widthScale = width / vWidth;
        float heightScale = height / vHeight;

        // For a 300 by 200 box, widthScale is about 0.586 and heightScale about 0.391, so scale is
        // about 0.391. The figure then comes out about 200 units square before the 0.99 shrink
        // brings it to about 198.
        scale = widthScale < heightScale ? widthScale : heightScale;

        configurePaints();

        canvas.save();

        DrawHelper.translateCanvas(scale, vHeight, height, 2f, offsetY, canvas, DrawHelper.inverseScaleAndOffset(scale, vWidth, width, 2f, offsetX));

        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();

        strokePaint.setColor(Color.argb(0,0,0,0));

        strokePaint.setStrokeCap(Paint.Cap.BUTT);

        strokePaint.setStrokeJoin(Paint.Join.MITER);

        strokePaint.setStrokeMiter(4 * scale);

        // This scale sits on the canvas while the path is scaled by matrix, so it also shrinks
        // stroke widths, including strength in the outline pass.
        float m = 0.99f;

        canvas.scale(m, m);

        canvas.save();

        canvas.save();

        canvas.save();

        fillPaint.setColor(Color.parseColor("#000000"));

                path.reset();

                // The outer contour starts and ends at (458.8, 297.04), so it closes without
                // close().
                path.moveTo(458.8f, 297.04f);
                path.cubicTo(458.8f, 263.05f, 431.24f, 235.48f, 397.24f, 235.48f);
                path.cubicTo(383.38f, 235.48f, 370.64f, 240.12f, 360.35f, 247.84f);
                path.cubicTo(352.83f, 240.35f, 344.43f, 233.8f, 335.41f, 228.11f);
                path.cubicTo(355.84f, 208f, 368.54f, 180.05f, 368.54f, 149.12f);
                path.cubicTo(368.54f, 138.83f, 367.03f, 128.91f, 364.41f, 119.45f);
                path.cubicTo(392.87f, 114.67f, 414.57f, 89.99f, 414.57f, 60.18f);
                path.cubicTo(414.57f, 26.95f, 387.63f, 0f, 354.39f, 0f);
                path.cubicTo(326.31f, 0f, 302.8f, 19.25f, 296.15f, 45.25f);
                path.cubicTo(284.15f, 40.8f, 271.22f, 38.25f, 257.68f, 38.25f);
                path.cubicTo(244.87f, 38.25f, 232.62f, 40.54f, 221.19f, 44.52f);
                path.cubicTo(214.29f, 18.9f, 190.95f, 0f, 163.14f, 0f);
                path.cubicTo(129.91f, 0f, 102.96f, 26.94f, 102.96f, 60.18f);
                path.cubicTo(102.96f, 89.27f, 123.6f, 113.53f, 151.03f, 119.13f);
                path.cubicTo(148.36f, 128.68f, 146.82f, 138.7f, 146.82f, 149.11f);
                path.cubicTo(146.82f, 180.51f, 159.93f, 208.81f, 180.92f, 228.97f);
                path.cubicTo(172.34f, 234.53f, 164.33f, 240.88f, 157.15f, 248.08f);
                path.cubicTo(146.81f, 240.2f, 133.94f, 235.47f, 119.93f, 235.47f);
                path.cubicTo(85.93f, 235.47f, 58.36f, 263.03f, 58.36f, 297.03f);
                path.cubicTo(58.36f, 329.56f, 83.62f, 356.13f, 115.59f, 358.37f);
                path.cubicTo(115.97f, 364.78f, 116.66f, 371.11f, 117.86f, 377.27f);
                path.cubicTo(89.29f, 397.86f, 85.11f, 442.5f, 108.88f, 478.2f);
                path.cubicTo(133.11f, 514.6f, 177.14f, 527.86f, 207.21f, 507.84f);
                path.cubicTo(214.55f, 502.95f, 220.35f, 496.51f, 224.62f, 489.08f);
                path.cubicTo(235.61f, 491.78f, 247.04f, 493.37f, 258.87f, 493.37f);
                path.cubicTo(270.76f, 493.37f, 282.23f, 491.77f, 293.28f, 489.05f);
                path.cubicTo(297.55f, 496.5f, 303.35f, 502.94f, 310.71f, 507.84f);
                path.cubicTo(340.78f, 527.86f, 384.81f, 514.6f, 409.04f, 478.2f);
                path.cubicTo(432.86f, 442.43f, 428.62f, 397.68f, 399.91f, 377.15f);
                path.cubicTo(401.09f, 371.02f, 401.78f, 364.72f, 402.16f, 358.35f);
                path.cubicTo(433.86f, 355.82f, 458.8f, 329.36f, 458.8f, 297.04f);
                // A second contour inside the outer one. The fill type is never set, so it stays
                // at the default winding rule. Whether this inner area is filled therefore depends
                // on the direction each contour runs.
                path.moveTo(268.15f, 414.98f);
                path.lineTo(266.7f, 414.75f);
                path.cubicTo(208.03f, 390.65f, 185.41f, 333.27f, 211.25f, 309.18f);
                path.cubicTo(237.1f, 285.08f, 266.71f, 314.37f, 266.71f, 314.37f);
                path.lineTo(266.92f, 314.37f);
                path.cubicTo(266.92f, 314.37f, 296.53f, 285.08f, 322.38f, 309.18f);
                path.cubicTo(348.21f, 333.27f, 326.83f, 390.88f, 268.15f, 414.98f);
                // Scaled once, after both contours are complete, so every point moves into the
                // fitted size together.
                path.transform(matrix);

                if (clearMode) {
                    // The parameter shares the field's name, so the inherited Xfermode is reached
                    // through TextEffect.
                    fillPaint.setXfermode(TextEffect.clearMode);
                    strokePaint.setXfermode(TextEffect.clearMode);
                }

                // Outline pass: only the stroke is drawn, with the shared outline color and width
                if (!enabled) {
                    // In the plain pass the fill is drawn. The stroke below keeps the transparent
                    // color and the default width from the reset, so only the fill shows.
                    canvas.drawPath(path, fillPaint);
                } else {
                    strokePaint.setColor(state);
                    strokePaint.setStrokeWidth(strength);
                }
                canvas.drawPath(path, strokePaint);

                canvas.restore();

            // Reapplies the stroke codes on freshly reset paints before each DrawHelper color
            // call.
            configurePaints(4, 3, 1, 2);

            DrawHelper.paintColorRestored("#000000", fillPaint, canvas);

            configurePaints(4, 3, 1, 2);

            DrawHelper.paintColorRestored("#000000", fillPaint, canvas);

        configurePaints(4, 3, 1, 2);

        DrawHelper.paintColorSaved("#000000", fillPaint, canvas);

        // Empty groups
        configurePaints(4, 3, 1, 2, 0);
        // Nothing is drawn in any of these pairs, so each leaves the canvas matrix and clip as it
        // found them. The paint changes are all undone by the final configurePaints().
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

        // Leaves both paints at defaults, dropping the clear Xfermode and the outline color and
        // width, before another draw uses them.
        configurePaints();

        canvas.restore();
    }
}
