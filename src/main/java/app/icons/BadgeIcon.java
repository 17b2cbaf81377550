/*
 * Draws a badge shape, a scalloped outline holding three lettering shapes, scaled to fit a
 * rectangle at a given offset. The shape is defined in a 512-unit square. draw picks a uniform
 * scale, resets the paints through applyPaintOptions, and positions the canvas. It then rebuilds
 * the shared static path, scales it with the shared matrix, and fills and/or strokes it. drawBase
 * wraps draw with the inherited enabled flag switched on, so only a coloured outline is produced.
 * All paints, the path, the matrix and scale are static, so every instance shares them and each
 * draw overwrites what the previous one left.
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

/**
 * Contains a method for drawing a badge icon.
 *
 */
public class BadgeIcon extends TextEffect {

    // Static references used for various things
    public static float scale;
    /**
     * Optional filter put on both paints every time applyPaintOptions runs; when it is null, the
     * paints keep no color filter after their reset.
     */
    public static ColorFilter badgeColorFilter;
    /**
     * Reused on every draw to scale path coordinates from design units to the chosen size; it is
     * reset before each use, so no earlier scale carries over.
     */
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    /**
     * Shared path that is rebuilt from scratch on each draw; it is reset first, otherwise new
     * segments would be appended to the previous badge.
     */
    public static final Path path = new Path();

    /**
     * Setup paints with some default options.
     */
    public static void applyPaintOptions(Integer... options) {
        // Resetting both paints also drops any Xfermode set for clearing and any stroke colour or
        // width from a previous draw, so each call starts from the same base.
        fillPaint.reset();
        strokePaint.reset();
        if (BadgeIcon.badgeColorFilter != null) {
            fillPaint.setColorFilter(BadgeIcon.badgeColorFilter);
            strokePaint.setColorFilter(BadgeIcon.badgeColorFilter);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Each code changes one paint property: 0 black fill, 1 miter join, 2 miter limit, 3 butt
        // cap, 4 transparent stroke. Codes are applied in the order given, and unknown codes are
        // ignored. A null element fails at intValue. With no arguments, only the defaults above
        // apply.
        for (Integer option : options) {
            switch (option.intValue()) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    // The miter limit is read from the static scale, so scale must already hold
                    // the current draw's value before this option is used.
                    strokePaint.setStrokeMiter(BadgeIcon.scale * 4.0f);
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

    @Override
    public void drawBase(Canvas canvas, float width, float height, float x, float y, boolean clearing) {
        // Turns on outline-only mode for a single draw call, then turns it off so later plain draw
        // calls fill the shape again.
        enabled = true;
        draw(canvas, width, height, x, y, clearing);
        enabled = false;
    }

    @Override
    public void draw(Canvas canvas, float width, float height, float x, float y, boolean clearing) {
        // Takes the smaller of the two axis ratios so the 512 by 512 design fits inside the area
        // without distortion. For example, width 256 and height 512 give 0.5 and 1.0, so the scale
        // is 0.5.
        float scale1 = width / 512.0f;
        float scale2 = height / 512.0f;
        if (scale1 < scale2) {
            scale2 = scale1;
        }
        // Stored before applyPaintOptions and the stroke setup below, because the miter limit is
        // derived from this value.
        BadgeIcon.scale = scale2;
        applyPaintOptions();
        canvas.save();
        // Moves the canvas origin with the helper; the horizontal offset, computed from scale, the
        // 512 design size, width and x, is passed in as its last argument.
        DrawHelper.translateCanvas(BadgeIcon.scale, 512.0f, height, 2.0f, y, canvas, DrawHelper.scaleAndOffset(BadgeIcon.scale, 512.0f, width, 2.0f, x));
        BadgeIcon.matrix.reset();
        BadgeIcon.matrix.setScale(BadgeIcon.scale, BadgeIcon.scale);

        canvas.save();
        // A fully transparent stroke makes the stroke pass invisible in normal fill mode; the
        // enabled branch later overrides the colour and width.
        BadgeIcon.strokePaint.setColor(Color.argb(0, 0, 0, 0));
        BadgeIcon.strokePaint.setStrokeCap(Paint.Cap.BUTT);
        BadgeIcon.strokePaint.setStrokeJoin(Paint.Join.MITER);
        BadgeIcon.strokePaint.setStrokeMiter(BadgeIcon.scale * 4.0f);
        // Global transforms
        canvas.scale(0.84f, 0.84f);
        canvas.save();
        canvas.save();
        {
            // Style: fill: #000000
            BadgeIcon.fillPaint.setColor(Color.parseColor("#000000"));
            BadgeIcon.path.reset();
            // Path 1
            BadgeIcon.path.moveTo(608.07f, 333.25f);
            BadgeIcon.path.lineTo(563.09f, 261.89f);
            BadgeIcon.path.cubicTo(559.53f, 256.23f, 558.33f, 249.4f, 559.74f, 242.87f);
            BadgeIcon.path.lineTo(577.6f, 160.43f);
            BadgeIcon.path.cubicTo(580.38f, 147.58f, 572.95f, 134.72f, 560.43f, 130.7f);
            BadgeIcon.path.lineTo(480.11f, 104.94f);
            BadgeIcon.path.cubicTo(473.74f, 102.9f, 468.43f, 98.44f, 465.31f, 92.53f);
            BadgeIcon.path.lineTo(426.0f, 17.9f);
            BadgeIcon.path.cubicTo(419.88f, 6.27f, 405.92f, 1.19f, 393.75f, 6.16f);
            BadgeIcon.path.lineTo(315.65f, 38.06f);
            BadgeIcon.path.cubicTo(309.46f, 40.58f, 302.53f, 40.58f, 296.34f, 38.06f);
            BadgeIcon.path.lineTo(218.26f, 6.17f);
            BadgeIcon.path.cubicTo(206.09f, 1.2f, 192.13f, 6.28f, 186.0f, 17.91f);
            BadgeIcon.path.lineTo(146.69f, 92.53f);
            BadgeIcon.path.cubicTo(143.57f, 98.44f, 138.26f, 102.9f, 131.89f, 104.94f);
            BadgeIcon.path.lineTo(51.57f, 130.7f);
            BadgeIcon.path.cubicTo(39.05f, 134.72f, 31.62f, 147.58f, 34.41f, 160.43f);
            BadgeIcon.path.lineTo(52.25f, 242.87f);
            BadgeIcon.path.cubicTo(53.67f, 249.4f, 52.46f, 256.23f, 48.9f, 261.89f);
            BadgeIcon.path.lineTo(3.93f, 333.25f);
            BadgeIcon.path.cubicTo(-3.08f, 344.38f, -0.49f, 359.0f, 9.9f, 367.06f);
            BadgeIcon.path.lineTo(76.56f, 418.74f);
            BadgeIcon.path.cubicTo(81.85f, 422.84f, 85.32f, 428.84f, 86.22f, 435.47f);
            BadgeIcon.path.lineTo(97.65f, 519.04f);
            BadgeIcon.path.cubicTo(99.42f, 532.07f, 110.81f, 541.61f, 123.94f, 541.1f);
            BadgeIcon.path.lineTo(208.22f, 537.84f);
            BadgeIcon.path.cubicTo(214.9f, 537.58f, 221.42f, 539.95f, 226.38f, 544.44f);
            BadgeIcon.path.lineTo(288.84f, 601.12f);
            BadgeIcon.path.cubicTo(298.58f, 609.95f, 313.44f, 609.95f, 323.17f, 601.12f);
            BadgeIcon.path.lineTo(385.64f, 544.44f);
            BadgeIcon.path.cubicTo(390.59f, 539.95f, 397.11f, 537.58f, 403.79f, 537.84f);
            BadgeIcon.path.lineTo(488.07f, 541.1f);
            BadgeIcon.path.cubicTo(501.21f, 541.61f, 512.59f, 532.06f, 514.37f, 519.04f);
            BadgeIcon.path.lineTo(525.79f, 435.47f);
            BadgeIcon.path.cubicTo(526.7f, 428.84f, 530.16f, 422.84f, 535.45f, 418.74f);
            BadgeIcon.path.lineTo(602.11f, 367.06f);
            BadgeIcon.path.cubicTo(612.5f, 359.0f, 615.08f, 344.38f, 608.07f, 333.25f);
            // Path 2
            BadgeIcon.path.moveTo(235.23f, 407.92f);
            BadgeIcon.path.lineTo(160.8f, 355.93f);
            BadgeIcon.path.lineTo(191.39f, 426.83f);
            BadgeIcon.path.lineTo(171.0f, 435.63f);
            BadgeIcon.path.lineTo(124.08f, 326.91f);
            BadgeIcon.path.lineTo(145.44f, 317.69f);
            BadgeIcon.path.lineTo(221.28f, 371.09f);
            BadgeIcon.path.lineTo(189.94f, 298.49f);
            BadgeIcon.path.lineTo(210.32f, 289.69f);
            BadgeIcon.path.lineTo(257.26f, 398.41f);
            BadgeIcon.path.lineTo(235.23f, 407.92f);
            // Path 3
            BadgeIcon.path.moveTo(280.47f, 388.39f);
            BadgeIcon.path.lineTo(233.55f, 279.67f);
            BadgeIcon.path.lineTo(314.16f, 244.87f);
            BadgeIcon.path.lineTo(322.09f, 263.27f);
            BadgeIcon.path.lineTo(263.43f, 288.59f);
            BadgeIcon.path.lineTo(273.83f, 312.69f);
            BadgeIcon.path.lineTo(328.42f, 289.12f);
            BadgeIcon.path.lineTo(336.32f, 307.44f);
            BadgeIcon.path.lineTo(281.73f, 331.0f);
            BadgeIcon.path.lineTo(294.5f, 360.59f);
            BadgeIcon.path.lineTo(355.24f, 334.38f);
            BadgeIcon.path.lineTo(363.15f, 352.7f);
            BadgeIcon.path.lineTo(280.47f, 388.39f);
            // Path 4
            BadgeIcon.path.moveTo(464.25f, 309.08f);
            BadgeIcon.path.lineTo(407.51f, 237.13f);
            BadgeIcon.path.lineTo(421.0f, 327.73f);
            BadgeIcon.path.lineTo(397.2f, 338.01f);
            BadgeIcon.path.lineTo(324.33f, 240.49f);
            BadgeIcon.path.lineTo(346.79f, 230.79f);
            BadgeIcon.path.lineTo(395.42f, 298.4f);
            BadgeIcon.path.lineTo(383.06f, 215.14f);
            BadgeIcon.path.lineTo(409.18f, 203.87f);
            BadgeIcon.path.lineTo(461.01f, 271.59f);
            BadgeIcon.path.lineTo(444.92f, 188.45f);
            BadgeIcon.path.lineTo(467.02f, 178.91f);
            BadgeIcon.path.lineTo(487.53f, 299.03f);
            BadgeIcon.path.lineTo(464.25f, 309.08f);
            // Scales the coordinates in place by the current scale; the canvas translation and the
            // 0.84 factor then place the result.
            BadgeIcon.path.transform(BadgeIcon.matrix);

            // In clearing mode, both paints use the inherited clearMode transfer mode, so the
            // drawPath calls apply that mode instead of painting normally.
            if (clearing) {
                BadgeIcon.fillPaint.setXfermode(BadgeIcon.clearMode);
                BadgeIcon.strokePaint.setXfermode(BadgeIcon.clearMode);
            }

            // Outline mode skips the fill and strokes with the inherited state colour and strength
            // width; otherwise the fill is drawn, and the following stroke stays transparent.
            if (enabled) {
                strokePaint.setColor(state);
                strokePaint.setStrokeWidth(TextEffect.strength);
            } else {
                canvas.drawPath(BadgeIcon.path, BadgeIcon.fillPaint);
            }
            // Runs in both modes; it only shows up when the enabled branch has given the stroke a
            // colour and width.
            canvas.drawPath(BadgeIcon.path, BadgeIcon.strokePaint);
        }
        canvas.restore();
        // Resets the paints again, which also removes any clearing transfer mode, then re-applies
        // a transparent stroke, butt cap, miter join and miter limit.
        applyPaintOptions(4, 3, 1, 2);
        // Passes the black colour string, fill paint and canvas to the helper, after the paints
        // have been reset by the call above.
        DrawHelper.paintColorRestored("#000000", BadgeIcon.fillPaint, canvas);
        applyPaintOptions(4, 3, 1, 2);
        DrawHelper.paintColorSaved("#000000", BadgeIcon.fillPaint, canvas);
        // Adding code 0 also sets the fill back to black after the reset, before the next save and
        // restore pair.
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
        // Restores the outer canvas levels opened at the start of draw, after the paint options
        // have been reapplied.
        canvas.restore();
        // Ends with plain defaults, so no colour, stroke setting or clearing mode carries into the
        // next draw of any icon that uses these paints.
        applyPaintOptions();
        canvas.restore();
    }
}
