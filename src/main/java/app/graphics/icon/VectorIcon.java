/*
 * Draws a fixed icon of five shapes, laid out in a 512 by 512 design space and scaled uniformly to
 * fit a w by h area. draw builds each shape in the shared path, maps it through the shared matrix,
 * and paints it with the shared fill and stroke paints, which applyPaintFlags resets and
 * reconfigures between shapes. In normal drawing the shapes are filled black and stroked with a
 * transparent paint. drawBase turns enabled on for one draw call, so the fill is skipped and the
 * stroke takes the inherited state color and strength width. All drawing state is static, so every
 * instance shares it, and two draws running at once would overwrite each other's paints and path.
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

public class VectorIcon extends TextEffect {

    /**
     * Holds the design-to-output scaling set up in draw, and each shape's path is transformed by
     * it just before painting.
     */
    public static final Matrix matrix = new Matrix();

    /**
     * Paints shape interiors. applyPaintFlags rebuilds it before each shape.
     */
    public static final Paint fillPaint = new Paint();
    /**
     * Paints shape outlines. It is transparent unless enabled replaces its color and width.
     */
    public static final Paint strokePaint = new Paint();

    /**
     * Reused for every shape and reset before each one is built, so earlier contours never carry
     * over.
     */
    public static final Path path = new Path();

    /**
     * scale is the fit factor from the latest draw and is read by flag 2, so calling
     * applyPaintFlags with flag 2 before any draw gives a miter limit of 0.
     */
    public static ColorFilter colorFilter; public static float scale;

    // Resets both paints, then applies each flag in order; with no flags it only resets them.
    public static void applyPaintFlags(Integer... flags) {

        // reset clears the color, stroke settings and any xfermode left from the previous shape,
        // which is why draw sets erase mode again after every call.
        fillPaint.reset(); strokePaint.reset();

        // Applied after the reset, so a non-null filter survives every per-shape reset and reaches
        // both paints.
        if (colorFilter != null) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }

        fillPaint.setAntiAlias(true); strokePaint.setAntiAlias(true);

        fillPaint.setStyle(Paint.Style.FILL); strokePaint.setStyle(Paint.Style.STROKE);

        // Each flag touches a different property, so their order does not change the result. For
        // example, (4, 3, 1, 2, 0) gives a black fill and a transparent stroke with butt caps,
        // miter joins and a miter limit of 4 * scale.
        for (int f : flags) {

            switch (f) {

                case 0: fillPaint.setColor(Color.parseColor("#000000")); break;

                case 1: strokePaint.setStrokeJoin(Paint.Join.MITER); break;

                // With scale 0.5 the limit is 2.
                case 2: strokePaint.setStrokeMiter(4f * scale); break;

                case 3: strokePaint.setStrokeCap(Paint.Cap.BUTT); break;

                // Alpha 0 makes the stroke invisible unless the enabled branch in draw later
                // replaces its color.
                case 4: strokePaint.setColor(Color.argb(0, 0, 0, 0)); break;

            }
        }
    }

    @Override
    public void draw(Canvas canvas, float w, float h, float tX, float tY, boolean erase) {

        // For example, w = 256 and h = 1024 give factors 0.5 and 2, so scale is 0.5. The icon
        // becomes a 256 square, and picking the smaller factor keeps its aspect ratio and fits it
        // inside both sides.
        float wScale = w / 512, hScale = h / 512;

        scale = (wScale < hScale) ? wScale : hScale;

        // scale is already set at this point, although this call uses no flags that read it.
        applyPaintFlags(); canvas.save();

        DrawHelper.translateCanvas(
            scale, 512, h, 2, tY, canvas, DrawHelper.scaleAndOffset(
                scale, 512, w, 2, tX
            )
        );

        // The matrix is static and reused across draws, so it is cleared here to keep earlier
        // scaling from compounding.
        matrix.reset();

        DrawHelper.scaleMatrixAndSave(

            scale, 1.13f, matrix, (scale * 1.13f), canvas
        );

        // These are the same settings as flags 4, 3, 1 and 2, applied by hand because
        // applyPaintFlags above ran with no flags.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);

        canvas.save();

        canvas.save(); canvas.save();

        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();

        path.moveTo(44.15f, 227.68f);
        path.cubicTo(46.46f, 232.32f, 49.44f, 233.64f, 52.75f, 234.97f);
        path.cubicTo(56.06f, 236.29f, 61.02f, 236.96f, 67.31f, 236.96f);
        path.cubicTo(90.14f, 236.96f, 108.67f, 225.04f, 108.67f, 217.77f);
        path.cubicTo(108.67f, 217.11f, 108.67f, 216.77f, 108.34f, 216.11f);
        path.cubicTo(99.41f, 200.89f, 98.08f, 148.6f, 98.08f, 111.54f);
        path.cubicTo(98.08f, 78.12f, 102.06f, 18.22f, 103.38f, 11.92f);
        path.cubicTo(103.38f, 11.92f, 103.71f, 10.6f, 103.71f, 9.94f);
        path.cubicTo(103.71f, 0.0f, 82.19f, 0.0f, 82.19f, 0.0f);
        path.cubicTo(61.35f, 0.0f, 48.77f, 7.29f, 45.79f, 10.26f);
        path.cubicTo(44.14f, 11.91f, 43.8f, 13.23f, 43.8f, 14.56f);
        path.cubicTo(43.8f, 16.22f, 44.14f, 17.55f, 44.14f, 17.55f);
        path.cubicTo(46.13f, 29.46f, 47.12f, 47.0f, 47.12f, 67.19f);
        path.cubicTo(47.12f, 106.23f, 42.48f, 182.02f, 42.48f, 215.44f);
        path.cubicTo(42.49f, 220.07f, 42.82f, 224.38f, 44.15f, 227.68f);

        // The path is built in 512-unit design coordinates and mapped to output size only once it
        // is complete.
        path.transform(matrix);

        // applyPaintFlags resets the xfermode, so erase mode must be set again for every shape.
        // With it set, both paints use clearMode when drawing.
        if (erase) { fillPaint.setXfermode(clearMode); strokePaint.setXfermode(clearMode); }

        // When enabled, the stroke takes the state color and strength width, and the fill draw
        // below is skipped. Otherwise only the black fill is drawn and the stroke stays
        // transparent.
        if (enabled) { strokePaint.setColor(state); strokePaint.setStrokeWidth(strength); }

        else canvas.drawPath(path, fillPaint);

        // Runs in both branches.
        canvas.drawPath(path, strokePaint);

        canvas.restore();

        // Flag 0 is left out here. A black color string and the fill paint are handed to
        // DrawHelper along with the canvas instead.
        applyPaintFlags(4, 3, 1, 2); DrawHelper.paintColorSave("#000000", fillPaint, canvas);

        path.reset();

        path.moveTo(82.19f, 383.93f);
        path.cubicTo(83.36f, 391.18f, 83.82f, 398.9f, 83.82f, 406.16f);
        path.cubicTo(83.82f, 419.72f, 81.72f, 433.29f, 81.72f, 447.33f);
        path.cubicTo(81.72f, 448.73f, 82.65f, 452.7f, 94.11f, 452.7f);
        path.cubicTo(106.04f, 452.7f, 125.92f, 444.98f, 125.92f, 435.63f);
        path.cubicTo(125.92f, 427.68f, 125.45f, 419.72f, 125.45f, 408.96f);
        path.cubicTo(125.45f, 399.14f, 125.68f, 389.31f, 126.62f, 385.1f);
        path.cubicTo(134.34f, 352.59f, 165.22f, 300.2f, 176.67f, 284.76f);
        path.cubicTo(177.61f, 283.6f, 178.08f, 282.42f, 178.08f, 281.49f);
        path.cubicTo(178.08f, 277.05f, 168.26f, 276.58f, 164.52f, 276.58f);
        path.cubicTo(149.31f, 276.58f, 135.98f, 281.02f, 134.34f, 287.57f);
        path.cubicTo(130.6f, 301.6f, 115.4f, 341.83f, 109.31f, 341.83f);
        path.cubicTo(103.47f, 341.83f, 85.69f, 285.46f, 85.69f, 285.46f);
        path.cubicTo(84.06f, 280.32f, 81.25f, 278.91f, 73.06f, 278.91f);
        path.cubicTo(59.26f, 278.91f, 38.45f, 289.2f, 38.45f, 299.03f);
        path.cubicTo(38.45f, 300.67f, 38.91f, 302.3f, 40.08f, 303.71f);
        path.cubicTo(53.88f, 321.95f, 77.98f, 366.16f, 82.19f, 383.93f);

        path.transform(matrix);

        if (erase) { fillPaint.setXfermode(clearMode); strokePaint.setXfermode(clearMode); }

        // In the next line the else covers only the fill draw. The stroke draw and the restore
        // after it run whether or not enabled is set.
        if (enabled) { strokePaint.setColor(state); strokePaint.setStrokeWidth(strength); }

        else canvas.drawPath(path, fillPaint); canvas.drawPath(path, strokePaint); canvas.restore();

        applyPaintFlags(4, 3, 1, 2, 0); canvas.save();

        path.reset();

        path.moveTo(194.19f, 310.73f);
        path.cubicTo(181.56f, 322.18f, 167.76f, 341.36f, 167.76f, 377.38f);
        path.cubicTo(167.76f, 419.72f, 187.17f, 454.1f, 225.07f, 454.1f);
        path.cubicTo(268.81f, 454.1f, 293.13f, 418.32f, 293.13f, 360.78f);
        path.cubicTo(293.13f, 300.9f, 261.32f, 277.98f, 229.75f, 277.98f);
        path.cubicTo(199.81f, 277.98f, 182.04f, 294.35f, 182.04f, 299.04f);
        path.cubicTo(182.04f, 303.49f, 193.49f, 308.63f, 193.49f, 308.63f);
        path.cubicTo(195.83f, 309.56f, 194.19f, 310.73f, 194.19f, 310.73f);
        // The second moveTo starts a separate inner contour within the same path.
        path.moveTo(230.68f, 314.23f); path.cubicTo(237.7f, 314.23f, 260.38f, 324.76f, 260.38f, 369.9f);
        path.cubicTo(260.38f, 390.95f, 253.6f, 421.59f, 230.91f, 421.59f);
        path.cubicTo(220.85f, 421.59f, 204.72f, 410.13f, 204.72f, 365.93f);
        path.cubicTo(204.72f, 337.85f, 217.58f, 314.23f, 230.68f, 314.23f);

        path.transform(matrix);

        if (erase) { fillPaint.setXfermode(clearMode); strokePaint.setXfermode(clearMode); }

        if (enabled) { strokePaint.setColor(state); strokePaint.setStrokeWidth(strength); }

        else canvas.drawPath(path, fillPaint); canvas.drawPath(path, strokePaint); canvas.restore();

        applyPaintFlags(4, 3, 1, 2, 0); canvas.save();

        path.reset();

        path.moveTo(377.06f, 290.38f);
        path.cubicTo(376.13f, 291.31f, 375.89f, 293.18f, 375.89f, 295.99f);
        path.cubicTo(375.89f, 306.05f, 379.87f, 328.73f, 379.87f, 370.13f);
        path.cubicTo(379.87f, 377.38f, 379.64f, 384.86f, 379.4f, 393.52f);
        path.cubicTo(379.4f, 393.52f, 379.63f, 420.18f, 361.62f, 420.18f);
        path.cubicTo(348.75f, 420.18f, 344.08f, 411.29f, 344.08f, 372.46f);
        path.cubicTo(344.08f, 339.48f, 348.06f, 288.02f, 348.06f, 288.02f);
        path.cubicTo(348.06f, 283.81f, 340.11f, 281.94f, 335.43f, 281.94f);
        path.cubicTo(318.59f, 281.94f, 306.89f, 288.02f, 304.55f, 290.36f);
        path.cubicTo(303.61f, 291.29f, 302.92f, 292.23f, 302.92f, 293.87f);
        path.cubicTo(302.92f, 299.95f, 303.85f, 305.8f, 303.85f, 334.32f);
        path.cubicTo(303.85f, 360.76f, 302.69f, 389.52f, 302.69f, 404.02f);
        path.cubicTo(302.69f, 416.89f, 306.2f, 452.91f, 356.49f, 452.91f);
        path.cubicTo(393.44f, 452.91f, 412.62f, 426.71f, 412.62f, 407.52f);
        path.cubicTo(412.62f, 402.38f, 411.21f, 397.7f, 411.21f, 372.67f);
        path.cubicTo(411.21f, 331.5f, 415.66f, 285.42f, 415.66f, 284.26f);
        path.cubicTo(415.66f, 280.05f, 408.17f, 279.58f, 408.17f, 279.58f);
        path.cubicTo(397.65f, 279.62f, 384.08f, 283.36f, 377.06f, 290.38f);

        path.transform(matrix);

        if (erase) { fillPaint.setXfermode(clearMode); strokePaint.setXfermode(clearMode); }

        if (enabled) { strokePaint.setColor(state); strokePaint.setStrokeWidth(strength); }

        else canvas.drawPath(path, fillPaint); canvas.drawPath(path, strokePaint); canvas.restore();

        applyPaintFlags(4, 3, 1, 2, 0); canvas.save();

        path.reset();

        path.moveTo(272.89f, 34.65f);
        path.lineTo(272.43f, 34.65f);
        path.cubicTo(272.43f, 34.65f, 209.47f, -30.35f, 154.53f, 20.01f);
        path.cubicTo(99.58f, 70.38f, 147.66f, 188.41f, 272.43f, 238.78f);
        path.lineTo(274.43f, 239.31f);
        path.cubicTo(399.21f, 188.94f, 445.74f, 70.38f, 390.8f, 20.01f);
        path.cubicTo(335.85f, -30.35f, 272.89f, 34.65f, 272.89f, 34.65f);

        path.transform(matrix);

        if (erase) { fillPaint.setXfermode(clearMode); strokePaint.setXfermode(clearMode); }

        if (enabled) { strokePaint.setColor(state); strokePaint.setStrokeWidth(strength); }

        else canvas.drawPath(path, fillPaint); canvas.drawPath(path, strokePaint); canvas.restore();

        // The save and restore calls here and throughout draw, including any made inside the
        // DrawHelper calls, nest as one stack. Adding or removing one changes which saved state
        // each later restore brings back.
        applyPaintFlags(4, 3, 1, 2, 0); canvas.restore(); applyPaintFlags(4, 3, 1, 2);

        DrawHelper.paintColorRestored("#000000", fillPaint, canvas);

        applyPaintFlags(4, 3, 1, 2); DrawHelper.paintColorSaved("#000000", fillPaint, canvas);

        // empty groups
        applyPaintFlags(4, 3, 1, 2, 0); canvas.save(); canvas.restore(); applyPaintFlags(4, 3, 1, 2, 0); canvas.save(); canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0); canvas.save(); canvas.restore(); applyPaintFlags(4, 3, 1, 2, 0); canvas.save(); canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0); canvas.save(); canvas.restore(); applyPaintFlags(4, 3, 1, 2, 0); canvas.save(); canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0); canvas.save(); canvas.restore(); applyPaintFlags(4, 3, 1, 2, 0); canvas.save(); canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0); canvas.save(); canvas.restore(); applyPaintFlags(4, 3, 1, 2, 0); canvas.save(); canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0); canvas.save(); canvas.restore(); applyPaintFlags(4, 3, 1, 2, 0); canvas.save(); canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0); canvas.save(); canvas.restore(); applyPaintFlags(4, 3, 1, 2, 0); canvas.save(); canvas.restore();

        // After the empty groups, the paints are left with the last flag set before the final
        // restores.
        applyPaintFlags(4, 3, 1, 2, 0);

        // The final no-flag call leaves both paints reset to plain anti-aliased fill and stroke
        // styles once drawing ends.
        canvas.restore(); applyPaintFlags(); canvas.restore();

    }

    @Override
    public void drawBase(Canvas canvas, float w, float h, float tX, float tY, boolean erase) {

        // Setting enabled makes this draw paint outlines in the state color at strength width
        // instead of black fills.
        enabled = true;

        draw(canvas, w, h, tX, tY, erase);

        // Cleared afterward so that later draw calls fill normally again.
        enabled = false;
    }
}
