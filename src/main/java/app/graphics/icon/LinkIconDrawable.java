/*
 * Draws a four-lobed glyph from fixed path data laid out in a design space 512 units across, sized
 * by the smaller of x/512 and y/512. draw computes that scale and positions the canvas through
 * DrawHelper. For each of the four outlines it then resets the shared paints with configurePaints,
 * rebuilds the shared path, maps it through the shared matrix and draws it. Plain draw fills each
 * outline black and strokes it with a transparent stroke, while drawBase raises the inherited
 * enabled flag so draw skips the fill and strokes with the inherited state colour and strength
 * width. The paints, path, matrix and scale are static, so every instance shares them.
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

public class LinkIconDrawable extends TextEffect {
    /**
     * Optional filter copied onto both paints at every configurePaints call; null leaves the
     * paints unfiltered. Because it is static, setting it affects every instance from its next
     * configurePaints call.
     */
    public static ColorFilter colorFilter;
    /**
     * Reset at the start of each draw and handed to DrawHelper; every outline is passed through it
     * before drawing, so the path coordinates below stay in the icon's own units.
     */
    public static final Matrix matrix = new Matrix();
    /**
     * Reused for every outline. configurePaints wipes both paints back to defaults, including any
     * transfer mode, so no setting carries from one outline to the next unless the options restore
     * it.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    /**
     * A single path is rebuilt for each outline: reset, filled with curves, then transformed in
     * place. Without the reset, the next outline would be appended to the already mapped previous
     * one.
     */
    public static final Path path = new Path();

    // Resets both paints, then applies each option code:
    // 0 black fill, 1 miter join, 2 miter limit, 3 butt cap, 4 transparent stroke.
    public static void configurePaints(Integer... options) {
        fillPaint.reset();
        strokePaint.reset();
        if (colorFilter != null) {
            fillPaint.setColorFilter(colorFilter);
            strokePaint.setColorFilter(colorFilter);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Options are unboxed Integers, so a null element throws NullPointerException; unknown
        // codes are ignored and a repeated code just reapplies the same setting.
        for (int option : options) {
            switch (option) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    // Uses the current static scale, so draw must assign scale before any call
                    // that passes 2; with scale 0.5 the miter limit is 2.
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
     * Smaller of x/512 and y/512, written by draw and read by configurePaints option 2; shared by
     * all instances.
     */
    public static float scale;

    @Override
    public void drawBase(final Canvas canvas, final float x, final float y, final float width, final float height, final boolean inverse) {
        // The flag is raised only around this call so draw takes its stroke-only branch, then
        // lowered so later plain draws fill again.
        enabled = true;
        draw(canvas,x,y,width,height,inverse);
        enabled = false;
    }

    @Override
    public void draw(Canvas canvas, float x, float y, float w, float h, boolean inverse) {
        // Scale comes from x and y, not from w and h. For example, x=256 and y=1024 give 0.5 and
        // 2.0, and the smaller value, 0.5, is kept so the 512-unit design fits both.
        float scaleX  = x / 512.0F;
        float scaleY  = y / 512.0F;
        this.scale = scaleX < scaleY ? scaleX : scaleY;
        // Runs after scale is set so any option-based setting sees the new value; with no options
        // it only resets the paints to anti-aliased fill and stroke.
        configurePaints();
        canvas.save();
        float cX = DrawHelper.scaleAndOffset(scale, 512, x, 2, w);
        DrawHelper.translateCanvas(scale, 512, y, 2, h, canvas, cX);
        // Starting from identity keeps transformations from an earlier draw from accumulating.
        matrix.reset();
        DrawHelper.scaleMatrixAndSave(scale, 11.59f, matrix, scale * 11.59f, canvas);
        // Same settings as configurePaints(4, 3, 1, 2): the stroke is transparent in plain mode,
        // so the first outline shows through its fill.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        // Horizontal shift of 0.01 design units, multiplied by scale.
        canvas.translate(scale * 0.01f, 0.0f);
        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();
        // Top lobe, spanning y from about -0.67 to 20.84 and meeting the centre column between x
        // 21.23 and 22.93.
        path.moveTo(21.23f, 20.38f);
        path.cubicTo(21.7f, 20.84f, 22.46f, 20.84f, 22.93f, 20.38f);
        path.cubicTo(25.26f, 18.06f, 31.58f, 11.77f, 31.71f, 11.64f);
        path.cubicTo(34.37f, 8.98f, 34.37f, 4.66f, 31.71f, 2.0f);
        path.cubicTo(29.05f, -0.66f, 24.75f, -0.67f, 22.08f, 1.98f);
        path.cubicTo(19.42f, -0.67f, 15.12f, -0.66f, 12.46f, 2.0f);
        path.cubicTo(9.8f, 4.66f, 9.8f, 8.98f, 12.46f, 11.64f);
        path.cubicTo(12.59f, 11.77f, 18.91f, 18.06f, 21.23f, 20.38f);
        // Maps the design coordinates through the matrix; canvas transformations set above still
        // apply on top at draw time.
        path.transform(matrix);

        // The paints were just reset, which clears any transfer mode, so the inverse clear mode
        // must be set again for each outline.
        if (inverse) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }

        // Stroke-only mode skips the fill and recolours the stroke; plain mode draws the fill, and
        // the stroke keeps the colour from setup.
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Reapplies transparent stroke, butt cap, miter join and miter limit but not option 0; the
        // black colour string goes to DrawHelper together with fillPaint instead.
        configurePaints(4, 3, 1, 2);
        DrawHelper.paintColorSave("#000000", fillPaint, canvas);
        path.reset();
        // Bottom lobe, the mirror of the top one about y 22.08, spanning y 23.32 to 44.83.
        path.moveTo(22.93f, 23.79f);
        path.cubicTo(22.46f, 23.32f, 21.7f, 23.32f, 21.23f, 23.79f);
        path.cubicTo(18.91f, 26.11f, 12.59f, 32.4f, 12.46f, 32.52f);
        path.cubicTo(9.8f, 35.19f, 9.8f, 39.5f, 12.46f, 42.17f);
        path.cubicTo(15.12f, 44.82f, 19.42f, 44.83f, 22.08f, 42.19f);
        path.cubicTo(24.75f, 44.83f, 29.05f, 44.83f, 31.71f, 42.17f);
        path.cubicTo(34.37f, 39.51f, 34.37f, 35.19f, 31.71f, 32.52f);
        path.cubicTo(31.58f, 32.4f, 25.26f, 26.11f, 22.93f, 23.79f);
        path.transform(matrix);

        if (inverse) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }

        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Includes option 0, so the next outline gets its black fill from configurePaints itself.
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        path.reset();
        // Right lobe, the top lobe turned onto its side, spanning x 23.32 to 44.83.
        path.moveTo(42.17f, 12.46f);
        path.cubicTo(39.51f, 9.8f, 35.19f, 9.8f, 32.52f, 12.46f);
        path.cubicTo(32.39f, 12.59f, 26.1f, 18.91f, 23.79f, 21.23f);
        path.cubicTo(23.32f, 21.7f, 23.32f, 22.46f, 23.79f, 22.93f);
        path.cubicTo(26.1f, 25.26f, 32.39f, 31.58f, 32.52f, 31.71f);
        path.cubicTo(35.18f, 34.37f, 39.5f, 34.37f, 42.17f, 31.71f);
        path.cubicTo(44.82f, 29.05f, 44.83f, 24.75f, 42.19f, 22.08f);
        path.cubicTo(44.83f, 19.42f, 44.83f, 15.12f, 42.17f, 12.46f);
        path.transform(matrix);

        if (inverse) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }

        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        path.reset();
        // Left lobe, spanning x -0.66 to 20.84; it completes the four outlines around the centre
        // near (22.08, 22.08).
        path.moveTo(20.38f, 22.93f);
        path.cubicTo(20.84f, 22.46f, 20.84f, 21.7f, 20.38f, 21.23f);
        path.cubicTo(18.06f, 18.91f, 11.77f, 12.59f, 11.64f, 12.46f);
        path.cubicTo(8.98f, 9.8f, 4.66f, 9.8f, 2.0f, 12.46f);
        path.cubicTo(-0.66f, 15.12f, -0.66f, 19.42f, 1.98f, 22.08f);
        path.cubicTo(-0.66f, 24.75f, -0.66f, 29.05f, 2.0f, 31.71f);
        path.cubicTo(4.66f, 34.37f, 8.98f, 34.37f, 11.64f, 31.71f);
        path.cubicTo(11.77f, 31.58f, 18.06f, 25.26f, 20.38f, 22.93f);
        path.transform(matrix);

        if (inverse) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }

        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        // The remaining calls reset the shared paints and unwind the canvas state set up before
        // the outlines.
        canvas.restore();
        configurePaints(4, 3, 1, 2);
        DrawHelper.paintColorRestored("#000000", fillPaint, canvas);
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
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.restore();
        // The final reset leaves the static paints anti-aliased with no options applied, apart
        // from colorFilter, for whichever drawer runs next.
        configurePaints();
        canvas.restore();
    }
}
