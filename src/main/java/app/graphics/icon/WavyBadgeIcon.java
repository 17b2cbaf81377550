/*
 * Draws one badge outline with a wavy top edge, curved sides and a point at the bottom, scaled to
 * fit a width-by-height box from a 512-unit design square. draw works out the uniform scale,
 * rebuilds the shared static paints through applyPaintModes, places the canvas with DrawHelper,
 * then builds the outline in the static Path, maps it through the static Matrix and fills or
 * strokes it. drawBase sets the inherited enabled flag around draw, so the outline is stroked in
 * the inherited state color and strength width instead of being filled.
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

public class WavyBadgeIcon extends TextEffect {

    /**
     * Shared by all instances and overwritten on each draw; draw resets matrix and path before
     * use.
     */
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    /**
     * Set by draw before any mode 2 is applied; mode 2 sets the miter limit to 4 × scale, e.g. 2.0
     * when scale is 0.5.
     */
    public static float scale;
    /**
     * Put back on both paints on every applyPaintModes call because reset clears it; null means no
     * filter.
     */
    public static ColorFilter colorFilter60;

    // Resets both paints, then applies each mode: 0 black fill, 1 miter join,
    // 2 scaled miter limit, 3 butt cap, 4 transparent stroke.
    public static void applyPaintModes(Integer... mode) {
        fillPaint.reset();
        strokePaint.reset();
        if (colorFilter60 != null) {
            fillPaint.setColorFilter(colorFilter60);
            strokePaint.setColorFilter(colorFilter60);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Unknown mode values are skipped, and modes apply in order after the reset, so earlier
        // calls never leak settings into this one.
        for (int m : mode) {
            if (m != 0) {
                if (m != 1) {
                    if (m != 2) {
                        if (m != 3) {
                            if (m != 4) {
                                continue;
                            }
                            strokePaint.setColor(Color.argb(0, 0, 0, 0));
                        } else {
                            strokePaint.setStrokeCap(Paint.Cap.BUTT);
                        }
                    } else {
                        strokePaint.setStrokeMiter(4f * scale);
                    }
                } else {
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                }
            } else {
                fillPaint.setColor(Color.parseColor("#000000"));
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float width, float height, float moveX, float moveY, boolean forStamp) {
        float scaleX = width / 512f;
        float scaleY = height / 512f;
        // Example: a 300×600 box gives scaleX ≈ 0.586 and scaleY ≈ 1.172, so scale ≈ 0.586 and the
        // design fits the width.
        scale = scaleX < scaleY ? scaleX : scaleY;
        applyPaintModes();
        canvas.save();
        // Places the canvas using the scaled 512-unit size, the box size and moveX/moveY.
        DrawHelper.translateCanvas(scale, 512f, height, 2f, moveY, canvas, DrawHelper.scaleAndOffset(scale, 512f, width, 2f, moveX));
        // Cleared first because the static matrix holds the last call's transform; 1.08 is this
        // icon's factor, passed as given.
        matrix.reset();
        DrawHelper.scaleMatrixAndSave(scale, 1.08f, matrix, scale * 1.08f, canvas);
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);
        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();
        // Starts at the right side, goes up to the top-right corner at (383.52, 0), runs left
        // along the wavy top, then down the left side to the bottom point at (235.52, 474) and
        // back up the right side.
        path.moveTo(421.52f, 160.0f);
        path.cubicTo(424.19f, 126.0f, 434.52f, 95.0f, 452.52f, 67.0f);
        path.lineTo(383.52f, 0.0f);
        path.cubicTo(361.52f, 18.67f, 336.52f, 28.67f, 308.52f, 30.0f);
        path.cubicTo(282.52f, 32.67f, 258.19f, 28.0f, 235.52f, 16.0f);
        path.cubicTo(212.19f, 27.33f, 187.85f, 32.0f, 162.52f, 30.0f);
        path.cubicTo(135.85f, 28.0f, 112.19f, 19.0f, 91.52f, 3.0f);
        path.lineTo(22.52f, 69.0f);
        path.cubicTo(39.19f, 98.33f, 48.52f, 128.67f, 50.52f, 160.0f);
        path.cubicTo(51.19f, 174.67f, 46.85f, 195.0f, 37.52f, 221.0f);
        path.cubicTo(32.19f, 235.0f, 28.19f, 247.33f, 25.52f, 258.0f);
        path.cubicTo(23.52f, 268.67f, 22.19f, 277.0f, 21.52f, 283.0f);
        path.cubicTo(20.85f, 310.33f, 28.85f, 335.0f, 45.52f, 357.0f);
        path.cubicTo(58.19f, 373.67f, 79.52f, 391.67f, 109.52f, 411.0f);
        path.cubicTo(141.52f, 427.0f, 166.19f, 437.0f, 183.52f, 441.0f);
        path.cubicTo(185.52f, 441.67f, 188.02f, 442.83f, 191.02f, 444.5f);
        path.cubicTo(194.02f, 446.17f, 196.52f, 447.33f, 198.52f, 448.0f);
        path.lineTo(212.52f, 454.0f);
        path.cubicTo(223.85f, 460.67f, 231.52f, 467.33f, 235.52f, 474.0f);
        path.cubicTo(240.19f, 466.67f, 247.85f, 460.0f, 258.52f, 454.0f);
        path.cubicTo(267.19f, 450.67f, 273.52f, 448.0f, 277.52f, 446.0f);
        path.cubicTo(284.19f, 443.33f, 287.85f, 441.67f, 288.52f, 441.0f);
        path.cubicTo(292.52f, 439.67f, 297.52f, 437.67f, 303.52f, 435.0f);
        path.lineTo(325.52f, 427.0f);
        path.cubicTo(342.19f, 421.67f, 354.52f, 416.33f, 362.52f, 411.0f);
        path.cubicTo(391.19f, 391.67f, 412.19f, 374.0f, 425.52f, 358.0f);
        path.cubicTo(442.19f, 336.0f, 450.52f, 311.0f, 450.52f, 283.0f);
        path.cubicTo(449.19f, 270.33f, 443.52f, 250.33f, 433.52f, 223.0f);
        path.cubicTo(424.19f, 195.67f, 420.19f, 174.67f, 421.52f, 160.0f);
        // The geometry is scaled through matrix; the canvas supplies only the translation.
        path.transform(matrix);
        // In stamp mode, both paints use the inherited clearMode for the draws below.
        if (forStamp) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        // enabled (set by drawBase) swaps the fill for a stroke in the inherited state color and
        // strength width; otherwise the fill is drawn, followed by the still-transparent stroke.
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Rebuilt because the branch above may have left the stroke color, width or transfer mode
        // changed.
        applyPaintModes(4, 3, 1, 2);
        DrawHelper.paintColorRestored("#000000", fillPaint, canvas);
        applyPaintModes(4, 3, 1, 2);
        DrawHelper.paintColorRestored("#000000", fillPaint, canvas);
        applyPaintModes(4, 3, 1, 2);
        DrawHelper.paintColorSaved("#000000", fillPaint, canvas);
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.restore();
        // Returns the shared paints to defaults so that no clearMode or state color stays on them
        // for the next call.
        applyPaintModes();
        canvas.restore();
    }

    @Override
    public void drawBase(Canvas canvas, float width, float height, float moveX, float moveY, boolean forStamp) {
        // Toggling the inherited enabled flag around draw turns this call into a stroke-only
        // outline; it is cleared afterwards so that plain draw calls fill again.
        enabled = true;
        draw(canvas, width, height, moveX, moveY, forStamp);
        enabled = false;
    }
}
