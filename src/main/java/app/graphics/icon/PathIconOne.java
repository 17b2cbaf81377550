/*
 * Draws one filled vector shape, built from cubic curves and fitted to a 512-unit square, into a
 * box derived from the draw arguments. draw computes a uniform scale, positions the canvas through
 * DrawHelper, rebuilds the path and paints it either as a black fill or, when enabled is set, as a
 * stroke using state and strength. Every field is static, so all instances share one matrix, path,
 * pair of paints and scale. applyPaintStyles rebuilds both paints from defaults and reads the
 * scale the last draw stored. drawBase runs draw with enabled switched on.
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

public class PathIconOne extends TextEffect {

    /**
     * When non-null, this is attached to both paints on every applyPaintStyles call, because
     * Paint.reset clears any filter set before.
     */
    public static ColorFilter colorFilter54;

    /**
     * draw writes this before any styling and style code 2 reads it, so a call to applyPaintStyles
     * outside draw uses the scale from the last draw.
     */
    public static float scale;

    public static final Matrix matrix = new Matrix();

    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();

    public static final Path path = new Path();

    @Override
    public void draw(Canvas canvas, float width, float left, float right, float top, boolean isClipping) {
        float scaleX = width / 512, scaleY = left / 512;
        // The smaller ratio wins so the 512-unit design keeps its aspect ratio; for width 256 and
        // left 1024, scaleX is 0.5, scaleY is 2 and scale is 0.5.
        scale = scaleX < scaleY ? scaleX : scaleY;

        applyPaintStyles();
        canvas.save();
        DrawHelper.translateCanvas(scale, 512, left, 2, top, canvas, DrawHelper.inverseScaleAndOffset(scale, 512, width, 2, right));
        matrix.reset();
        DrawHelper.scaleMatrixAndSave(scale, 3.46f, matrix, scale * 3.46f, canvas);

        // These are the same settings as style codes 4, 3, 1 and 2: a fully transparent stroke
        // colour, butt caps, miter joins and a miter limit of 4 times scale.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);

        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        // Resetting first keeps the static path from carrying earlier outlines or an earlier
        // transform into this draw.
        path.reset();
        path.moveTo(143.37f, 47.07f);
        path.cubicTo(116.37f, -11.15f, 30.44f, 2.2f, 30.44f, 2.2f);
        path.cubicTo(30.44f, 2.2f, -24.09f, 69.94f, 12.82f, 122.43f);
        path.cubicTo(39.16f, 159.88f, 82.18f, 130.97f, 84.72f, 103.24f);
        path.cubicTo(101.76f, 125.07f, 98.99f, 140.88f, 98.85f, 141.55f);
        path.cubicTo(98.34f, 144, 99.91f, 146.41f, 102.36f, 146.93f);
        path.cubicTo(103.5f, 147.17f, 104.63f, 146.96f, 105.57f, 146.42f);
        path.cubicTo(106.64f, 145.8f, 107.46f, 144.74f, 107.74f, 143.42f);
        path.cubicTo(107.91f, 142.6f, 111.29f, 124.92f, 94.51f, 101.27f);
        // The outline ends at its start point; 3.46 times its largest endpoint y of 146.93 is
        // about 508, just inside 512.
        path.cubicTo(120.36f, 109.25f, 161.7f, 86.6f, 143.37f, 47.07f);
        path.transform(matrix);
        // The clear mode lasts only for this shape, since the next applyPaintStyles call resets
        // both paints.
        if (isClipping) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        // Without enabled, the black fill is drawn and the stroke that follows is transparent;
        // with enabled, no fill is drawn and the stroke takes its colour from state and its width
        // from strength.
        if (!enabled) {
            canvas.drawPath(path, fillPaint);
        } else {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2);
        DrawHelper.paintColorRestored("#000000", fillPaint, canvas);
        applyPaintStyles(4, 3, 1, 2);
        DrawHelper.paintColorSaved("#000000", fillPaint, canvas);
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.restore();
        applyPaintStyles();
        canvas.restore();
    }

    // Resets both paints, then applies each numbered style step in order.
    public static void applyPaintStyles(Integer... styles) {
        // Reset restores defaults, wiping the colour filter, the xfermode and any earlier style
        // steps, so each call starts from the same base.
        fillPaint.reset();
        strokePaint.reset();
        if (colorFilter54 != null) {
            fillPaint.setColorFilter(colorFilter54);
            strokePaint.setColorFilter(colorFilter54);
        }
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Codes run in the given order and codes outside 0 to 4 are ignored; a null element throws
        // when it is unboxed for the switch.
        for (Integer style : styles) {
            switch (style) {
                case 0: fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1: strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2: strokePaint.setStrokeMiter(4f * scale);
                    break;
                case 3: strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4: strokePaint.setColor(Color.argb(0, 0, 0, 0));
            }
        }
    }

    @Override
    public void drawBase(Canvas canvas, float width, float left, float right, float top, boolean isClipping) {
        // enabled goes back to false only when draw returns normally.
        enabled = true;
        draw(canvas, width, left, right, top, isClipping);
        enabled = false;
    }
}
