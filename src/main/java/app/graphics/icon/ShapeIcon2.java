/*
 * Draws a fixed figure of nine closed outlines, defined in a 512 by 512 design space and scaled
 * uniformly to fit the canvas. draw computes a shared scale, positions the canvas through
 * DrawHelper, and then for each outline rebuilds the shared path, maps it through the matrix, and
 * paints it. An outline is either filled black or stroked with the inherited color and width,
 * depending on the enabled flag. Between outlines, applyPaintModes resets both shared paints and
 * reapplies a chosen set of settings. The scale, matrix, paints and path are static, so every
 * instance shares them and each call overwrites what the last one left.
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
 * Holds no instance fields of its own; everything it draws with is static or comes from TextEffect
 * (enabled, strength, state, clearMode).
 */
public class ShapeIcon2 extends TextEffect {

    /**
     * Set at the start of each draw call and read by mode 2 of applyPaintModes, so the miter limit
     * depends on the most recent draw.
     */
    public static float scale;
    /**
     * Reset once per draw call and then shared by every outline through path.transform.
     */
    public static final Matrix matrix = new Matrix();
    /**
     * Paint for the solid interior of each outline; it is reset by every applyPaintModes call.
     */
    public static final Paint fillPaint = new Paint();
    /**
     * Paint for the outline edge; it is only visible when enabled supplies a color and width,
     * because otherwise it is left fully transparent.
     */
    public static final Paint strokePaint = new Paint();
    /**
     * Rebuilt from scratch for each outline; the path is reset before the first moveTo so that
     * points from the previous, already transformed shape do not carry over.
     */
    public static final Path path = new Path();
    /**
     * Optional filter that is copied onto both paints after every reset; leaving it null means no
     * filter is applied.
     */
    public static ColorFilter colorFilter64;


    // Resets both paints, then applies the given mode codes in order
    public static void applyPaintModes(Integer... modes) {

        // Paint.reset returns all settings to defaults, including color, stroke width and
        // xfermode, which is why each drawing block must set clearMode again.
        fillPaint.reset();
        strokePaint.reset();

        // The filter has to be reapplied here because the reset above removed it.
        if (colorFilter64 != null) {
            fillPaint.setColorFilter(colorFilter64);
            strokePaint.setColorFilter(colorFilter64);
        }

        // These base settings are applied on every call, even when no mode codes are passed, as
        // with the bare calls in draw.
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Codes touch separate properties, so their order has no effect. Unknown codes fall
        // through the switch and are ignored, and a null element would fail when it is unboxed to
        // int.
        for (int mode : modes) {
            switch (mode) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    // Uses the current static scale, so it must run after draw has computed it;
                    // for example, a scale of 1.5 gives a miter limit of 6.
                    strokePaint.setStrokeMiter(4f * scale);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    // Alpha 0 makes the stroke invisible in normal drawing, so only the fill shows
                    // unless enabled later sets a real color.
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float canvasWidth, float canvasHeight, float widthOffset, float heightOffset, boolean clearBack) {
        // The design space that every path coordinate below is written in.
        float width = 512F;
        float height = 512F;

        // Takes the smaller of the two ratios so the whole figure fits. For example, on a 1024 by
        // 768 canvas the ratios are 2 and 1.5, so the scale is 1.5.
        scale = (canvasWidth / width < canvasHeight / height) ? canvasWidth / width : canvasHeight / height;
        // Outer save; the final restore at the end of draw pairs with it.
        canvas.save();

        // Called after scale is known but with no codes, so only the base anti-alias, style and
        // filter settings are in effect.
        applyPaintModes();
        // The horizontal offset is computed by the helper from the scale, the design width, the
        // canvas width, a divisor of 2 and the caller's offset, and is then passed on with the raw
        // canvas height.
        float translateWidth = DrawHelper.scaleAndOffset(scale, width, canvasWidth, 2.0f, widthOffset);
        float translateHeight = canvasHeight;
        float divisor = 2.0f;
        DrawHelper.translateCanvas(scale, width, translateHeight, divisor, heightOffset, canvas, translateWidth);

        // Cleared so that repeated draw calls do not compound the previous call's transform before
        // the helper sets it again.
        matrix.reset();
        // An extra factor of 1.22 on top of the fit scale; for example, a scale of 1.5 gives 1.83.
        float scalex = scale * 1.22f;
        DrawHelper.scaleMatrixAndSave(scale, 1.22f, matrix, scalex, canvas);

        // Sets by hand the same stroke settings that modes 4, 3, 1 and 2 produce, for the first
        // outline, which is drawn before any coded reset.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        // Despite its name, this value is used as the miter limit and not as the stroke width,
        // which stays at the Paint default.
        float strokeWidth = 4f * scale;
        strokePaint.setStrokeMiter(strokeWidth);
        // Three nested saves; the restores after the first, second and ninth outlines unwind them.
        canvas.save();
        canvas.save();
        canvas.save();


        // The first outline gets its black fill set directly, not through mode 0.
        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();
        path.moveTo(54.73f, 134.58f);
        path.lineTo(55.13f, 137.52f);
        path.cubicTo(61.08f, 145.31f, 74.52f, 160.79f, 97.61f, 176.85f);
        path.lineTo(102.11f, 175.5f);
        path.cubicTo(109.81f, 156.23f, 123.58f, 128.08f, 135f, 111.55f);
        path.lineTo(135.06f, 111.46f);
        path.cubicTo(177.93f, 44.35f, 232.95f, 22.33f, 271.55f, 15.66f);
        path.lineTo(271.98f, 9.86f);
        path.cubicTo(258.12f, 5.31f, 244.09f, 2.42f, 229.09f, 1.02f);
        path.cubicTo(223.12f, 0.46f, 217.71f, 0f, 212.03f, 0f);
        path.cubicTo(204.49f, 0f, 197.19f, 0.85f, 189.04f, 2.66f);
        path.cubicTo(163.79f, 8.29f, 139.98f, 22.49f, 114.13f, 47.34f);
        path.cubicTo(86.81f, 73.61f, 67.44f, 102.01f, 54.88f, 134.2f);
        path.lineTo(54.73f, 134.58f);
        // Maps the design-space points into canvas units in place. Because the path is rebuilt
        // each time, each outline is transformed exactly once.
        path.transform(matrix);
        // The clear xfermode has to be set on both paints for every outline, because the
        // applyPaintModes call between outlines wipes it.
        if (clearBack) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        // When enabled, only the outline is drawn, using the inherited state color and strength
        // width; the fill is skipped.
        if (enabled) {
            strokePaint.setColor(TextEffect.state);
            strokePaint.setStrokeWidth(strength);

        } else {
            // Without enabled, the black fill is drawn. The stroke that follows still runs but
            // uses the transparent color and default width set earlier.
            canvas.drawPath(path, fillPaint);

        }
        // This call runs in both branches, so the stroke is always drawn after whichever choice
        // the branch made.
        canvas.drawPath(path, strokePaint);
        // Pops one of the three nested saves made before the first outline.
        canvas.restore();
        // Resets for the second outline without mode 0, so the fill color is left to the
        // DrawHelper call below, which receives the color string and the paint.
        applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2));
        DrawHelper.paintColorSave("#000000", fillPaint, canvas);
        path.reset();
        path.moveTo(100.93f, 291.18f);
        path.cubicTo(125.69f, 299.73f, 152.19f, 304.06f, 179.69f, 304.06f);
        path.lineTo(179.69f, 304.06f);
        path.cubicTo(189.62f, 304.06f, 199.89f, 303.5f, 210.22f, 302.38f);
        path.cubicTo(217.54f, 301.6f, 224.76f, 300.38f, 232.41f, 299.09f);
        path.lineTo(234.12f, 298.8f);
        path.lineTo(236.58f, 295.35f);
        path.cubicTo(231.88f, 267.16f, 220.91f, 241.07f, 205.69f, 221.88f);
        path.lineTo(202.76f, 220.8f);
        path.cubicTo(201.88f, 220.97f, 200.99f, 221.15f, 200.22f, 221.29f);
        path.cubicTo(184.15f, 224.34f, 168.05f, 224.59f, 152.65f, 222.03f);
        path.cubicTo(103.84f, 213.89f, 64.09f, 188.15f, 34.51f, 145.52f);
        path.cubicTo(30.46f, 139.67f, 26.96f, 133.53f, 24.07f, 128.28f);
        path.lineTo(18.64f, 128.66f);
        path.cubicTo(7.32f, 158.11f, 2.22f, 191.64f, 2.01f, 203.04f);
        path.lineTo(2.48f, 204.7f);
        path.cubicTo(6.33f, 210.77f, 16.01f, 225.83f, 22.68f, 234.67f);
        path.cubicTo(42.67f, 261.15f, 69f, 280.17f, 100.93f, 291.18f);
        path.transform(matrix);
        if (clearBack) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        if (enabled) {
            strokePaint.setColor(TextEffect.state);
            strokePaint.setStrokeWidth(strength);

        } else {
            canvas.drawPath(path, fillPaint);

        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // From here on mode 0 is included, so each following outline starts with a black fill and
        // needs no helper call for color.
        applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
        // Each remaining outline is wrapped in its own save and restore pair, keeping the nesting
        // depth unchanged after it is drawn.
        canvas.save();
        path.reset();
        path.moveTo(43.46f, 112.19f);
        path.cubicTo(55.15f, 88.16f, 69.47f, 66.59f, 86.02f, 48.1f);
        path.lineTo(81.95f, 43.73f);
        path.cubicTo(64.95f, 56.81f, 49.9f, 72.79f, 37.22f, 91.21f);
        path.cubicTo(36f, 92.97f, 33.89f, 96.44f, 32.33f, 99.05f);
        path.lineTo(32.27f, 102.04f);
        path.cubicTo(34.17f, 105.46f, 36.15f, 108.94f, 38.17f, 112.39f);
        path.lineTo(43.46f, 112.19f);
        // Same per-outline sequence as above: transform, optional clear mode, then the enabled
        // choice between outline only and fill plus stroke.
        path.transform(matrix);
        if (clearBack) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        if (enabled) {
            strokePaint.setColor(TextEffect.state);
            strokePaint.setStrokeWidth(strength);

        } else {
            canvas.drawPath(path, fillPaint);

        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
        canvas.save();
        path.reset();
        path.moveTo(128.48f, 163.8f);
        path.cubicTo(125.53f, 170.55f, 123.01f, 177.42f, 120.33f, 184.69f);
        path.lineTo(119.73f, 186.33f);
        path.lineTo(121.5f, 190.18f);
        path.cubicTo(141.11f, 197.45f, 161.58f, 201.29f, 180.69f, 201.29f);
        path.cubicTo(187.55f, 201.29f, 194.26f, 200.8f, 200.62f, 199.84f);
        path.lineTo(203.01f, 197.83f);
        path.cubicTo(203.3f, 196.97f, 203.59f, 196.12f, 203.84f, 195.37f);
        path.cubicTo(209.19f, 179.87f, 216.92f, 165.85f, 226.82f, 153.72f);
        path.cubicTo(258.12f, 115.39f, 300.19f, 93.66f, 351.88f, 89.15f);
        path.cubicTo(356.24f, 88.77f, 360.87f, 88.59f, 366.46f, 88.59f);
        path.cubicTo(368.31f, 88.59f, 370.17f, 88.61f, 372.03f, 88.64f);
        path.lineTo(374.4f, 83.74f);
        path.cubicTo(354.46f, 59.29f, 327.88f, 38.22f, 318.08f, 32.38f);
        path.lineTo(316.41f, 31.96f);
        path.cubicTo(309.22f, 32.29f, 291.33f, 33.22f, 280.37f, 34.62f);
        path.cubicTo(247.46f, 38.82f, 217.88f, 52.23f, 192.47f, 74.48f);
        path.cubicTo(165.68f, 97.94f, 144.15f, 127.99f, 128.48f, 163.8f);
        path.transform(matrix);
        if (clearBack) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        if (enabled) {
            strokePaint.setColor(TextEffect.state);
            strokePaint.setStrokeWidth(strength);

        } else {
            canvas.drawPath(path, fillPaint);

        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
        canvas.save();
        path.reset();
        // This outline's edge includes a short spur that runs out to 183.6 and back to 180.88 at
        // nearly the same x. It encloses no area, so it only shows when the outline is stroked.
        path.moveTo(397.22f, 117.73f);
        path.cubicTo(396.3f, 115.79f, 394.35f, 112.23f, 392.87f, 109.57f);
        path.lineTo(390.3f, 108.03f);
        path.cubicTo(386.41f, 107.96f, 382.35f, 107.94f, 378.39f, 107.97f);
        path.lineTo(375.92f, 112.65f);
        path.cubicTo(390.9f, 134.78f, 402.42f, 157.96f, 410.17f, 181.54f);
        path.lineTo(413.03f, 180.88f);
        path.lineTo(413.04f, 183.6f);
        path.lineTo(413.04f, 180.88f);
        path.lineTo(415.99f, 180.2f);
        path.cubicTo(413.15f, 158.94f, 406.83f, 137.92f, 397.22f, 117.73f);
        path.transform(matrix);
        if (clearBack) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        if (enabled) {
            strokePaint.setColor(TextEffect.state);
            strokePaint.setStrokeWidth(strength);

        } else {
            canvas.drawPath(path, fillPaint);

        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
        canvas.save();
        path.reset();
        // A thin band along the lower part of the design space; like the others, it is drawn after
        // the matrix transform.
        path.moveTo(187.3f, 402.49f);
        path.cubicTo(167.95f, 402.49f, 148.95f, 400.53f, 130.84f, 396.67f);
        path.lineTo(129.06f, 402.37f);
        path.cubicTo(148.87f, 410.64f, 170.22f, 415.78f, 192.52f, 417.65f);
        path.cubicTo(194.64f, 417.83f, 198.71f, 417.94f, 201.75f, 418f);
        path.lineTo(204.38f, 416.56f);
        path.cubicTo(205.76f, 414.28f, 207.94f, 410.64f, 210.44f, 406.29f);
        path.lineTo(207.64f, 401.8f);
        path.cubicTo(200.79f, 402.25f, 193.95f, 402.49f, 187.3f, 402.49f);
        path.transform(matrix);
        if (clearBack) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        if (enabled) {
            strokePaint.setColor(TextEffect.state);
            strokePaint.setStrokeWidth(strength);

        } else {
            canvas.drawPath(path, fillPaint);

        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
        canvas.save();
        path.reset();
        path.moveTo(351.18f, 111.58f);
        path.lineTo(350.88f, 111.21f);
        path.lineTo(348.15f, 110.1f);
        path.cubicTo(338.42f, 111.36f, 318.3f, 115.27f, 292.86f, 127.25f);
        path.lineTo(291.78f, 131.82f);
        path.cubicTo(304.62f, 148.12f, 322.12f, 174.12f, 330.74f, 192.27f);
        path.lineTo(330.78f, 192.37f);
        path.cubicTo(354.3f, 237.64f, 362.15f, 283.04f, 354.12f, 327.31f);
        path.cubicTo(352.18f, 337.97f, 349.34f, 348.42f, 345.66f, 358.37f);
        path.lineTo(350.47f, 361.64f);
        path.cubicTo(361.3f, 351.93f, 370.78f, 341.25f, 379.46f, 329f);
        path.cubicTo(387.54f, 317.59f, 393.2f, 308.96f, 398.05f, 293.48f);
        path.cubicTo(405.79f, 268.79f, 405.39f, 241.08f, 396.78f, 206.27f);
        path.cubicTo(387.67f, 169.48f, 372.76f, 138.51f, 351.18f, 111.58f);
        path.transform(matrix);
        if (clearBack) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        if (enabled) {
            strokePaint.setColor(TextEffect.state);
            strokePaint.setStrokeWidth(strength);

        } else {
            canvas.drawPath(path, fillPaint);

        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
        canvas.save();
        path.reset();
        path.moveTo(288.73f, 160.51f);
        path.cubicTo(284.37f, 154.59f, 279.68f, 148.97f, 274.7f, 143.01f);
        path.lineTo(273.6f, 141.68f);
        path.lineTo(269.37f, 141.29f);
        path.cubicTo(247.39f, 159.56f, 230.39f, 182.18f, 221.48f, 204.99f);
        path.lineTo(222.02f, 208.06f);
        path.cubicTo(222.62f, 208.74f, 223.21f, 209.42f, 223.73f, 210.01f);
        path.cubicTo(234.49f, 222.39f, 242.77f, 236.09f, 248.33f, 250.73f);
        path.cubicTo(265.9f, 296.99f, 263.69f, 344.3f, 241.77f, 391.33f);
        path.cubicTo(238.76f, 397.78f, 235.21f, 403.89f, 232.14f, 409.03f);
        path.lineTo(235.2f, 413.53f);
        path.cubicTo(266.35f, 408.47f, 297.88f, 395.98f, 307.83f, 390.42f);
        path.lineTo(309.03f, 389.17f);
        path.cubicTo(312.33f, 382.79f, 320.47f, 366.84f, 324.74f, 356.63f);
        path.cubicTo(337.54f, 326.02f, 340.7f, 293.7f, 334.13f, 260.57f);
        path.cubicTo(327.19f, 225.64f, 311.92f, 191.97f, 288.73f, 160.51f);
        path.transform(matrix);
        if (clearBack) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        if (enabled) {
            strokePaint.setColor(TextEffect.state);
            strokePaint.setStrokeWidth(strength);

        } else {
            canvas.drawPath(path, fillPaint);

        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
        canvas.save();
        path.reset();
        // Last outline in the sequence; after it, only paint resets and save and restore calls
        // remain.
        path.moveTo(233.47f, 319.48f);
        path.cubicTo(216.78f, 321.83f, 195.85f, 323.3f, 178.84f, 323.3f);
        path.cubicTo(172.34f, 323.3f, 166.55f, 323.08f, 161.63f, 322.66f);
        path.lineTo(161.52f, 322.65f);
        path.cubicTo(110.56f, 320.16f, 67.38f, 304.06f, 33.19f, 274.81f);
        path.cubicTo(24.97f, 267.78f, 17.38f, 260.05f, 10.64f, 251.86f);
        path.lineTo(5.38f, 254.37f);
        path.cubicTo(8.31f, 268.61f, 12.76f, 282.18f, 18.97f, 295.86f);
        path.cubicTo(24.76f, 308.59f, 29.36f, 317.82f, 40.28f, 329.81f);
        path.cubicTo(57.71f, 348.94f, 81.85f, 362.55f, 116.26f, 372.65f);
        path.cubicTo(140.61f, 379.8f, 164.71f, 383.42f, 187.88f, 383.42f);
        path.cubicTo(198.95f, 383.42f, 210.1f, 382.6f, 221.02f, 380.98f);
        path.lineTo(221.48f, 380.91f);
        path.lineTo(223.83f, 379.11f);
        path.cubicTo(227.64f, 370.07f, 234.4f, 350.73f, 236.87f, 322.71f);
        path.lineTo(233.47f, 319.48f);
        path.transform(matrix);
        if (clearBack) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        if (enabled) {
            strokePaint.setColor(TextEffect.state);
            strokePaint.setStrokeWidth(strength);

        } else {
            canvas.drawPath(path, fillPaint);

        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
        // Pops the last of the three nested saves opened before the first outline.
        canvas.restore();
        applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2));
        // The helper receives the color string, the fill paint and the canvas; any save or restore
        // it performs is part of the overall balance that the final restores depend on.
        DrawHelper.paintColorRestored("#000000", fillPaint, canvas);
        applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2));
        DrawHelper.paintColorSaved("#000000", fillPaint, canvas);
        applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
        // Each pair below encloses no drawing. The net effect of this run is that the paints end
        // reset to the same mode set each time.
        canvas.save();
        canvas.restore();
        applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
        canvas.save();
        canvas.restore();
        applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
        canvas.save();
        canvas.restore();
        applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
        canvas.save();
        canvas.restore();
        applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
        canvas.save();
        canvas.restore();
        applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
        canvas.save();
        canvas.restore();
        applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
        canvas.save();
        canvas.restore();
        applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
        canvas.save();
        canvas.restore();
        applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
        canvas.save();
        canvas.restore();
        applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
        canvas.save();
        canvas.restore();
        applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
        canvas.save();
        canvas.restore();
        applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
        canvas.save();
        canvas.restore();
        applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
        canvas.save();
        canvas.restore();
        applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
        canvas.save();
        canvas.restore();
        applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
        canvas.save();
        canvas.restore();
        applyPaintModes(Integer.valueOf(4), Integer.valueOf(3), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(0));
        // Together with the final restore, this unwinds the remaining saved states, including the
        // outer save made at the start of draw.
        canvas.restore();
        // Leaves the shared paints in their base state, with anti-aliasing, fill and stroke styles
        // and the optional filter, for whatever draws with them next.
        applyPaintModes();
        canvas.restore();
    }

    @Override
    public void drawBase(Canvas canvas, float canvasWidth, float canvasHeight, float widthOffset, float heightOffset, boolean clearBack) {
        // Turns on the outline-only rendering for exactly one draw, so every outline is stroked
        // with state and strength instead of filled.
        enabled = true;
        draw(canvas, canvasWidth, canvasHeight, widthOffset, heightOffset, clearBack);
        // Clears the flag again so that later plain draw calls go back to filling the outlines
        // black.
        enabled = false;
    }
}
