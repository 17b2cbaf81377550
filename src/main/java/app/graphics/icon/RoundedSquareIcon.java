/*
 * Draws an icon that is scaled to fit a width-by-height box, from a 512-unit design square. The
 * icon has two filled or stroked paths: a plus shape with rounded arm ends, and a rounded square
 * holding a larger plus outline. draw works out one uniform scale, rebuilds the paints through
 * applyPaintModes, moves the canvas with DrawHelper, then builds each path in the shared Path and
 * maps it through the shared Matrix. drawBase sets the inherited enabled flag around draw, so each
 * path is stroked with the inherited state color and strength width instead of being filled. All
 * instances share the static matrix, paints, path and scale, and each draw call overwrites them.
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

public class RoundedSquareIcon extends TextEffect {

    /**
     * Scratch objects reused on every draw; draw resets matrix and path before use, and
     * applyPaintModes resets both paints.
     */
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    /**
     * Set by draw to the smaller of width/512 and height/512; applyPaintModes reads it for mode 2,
     * so draw must set it before that mode is used.
     */
    public static float scale;
    /**
     * Optional filter put back on both paints on every applyPaintModes call, because Paint.reset
     * clears it; null leaves the paints unfiltered.
     */
    public static ColorFilter colorFilter59;

    // Resets both paints, then applies each mode: 0 black fill, 1 miter join,
    // 2 scaled miter limit, 3 butt cap, 4 transparent stroke.
    public static void applyPaintModes(Integer... mode) {
        // Resetting first means no mode from an earlier call carries over; only the modes passed
        // now are added on top of the anti-aliased FILL and STROKE defaults.
        fillPaint.reset();
        strokePaint.reset();
        if (colorFilter59 != null) {
            fillPaint.setColorFilter(colorFilter59);
            strokePaint.setColorFilter(colorFilter59);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Modes apply in argument order, and any value outside 0–4 is skipped. An empty call
        // leaves just the defaults; applyPaintModes(4, 3, 1, 2) gives a transparent, butt-capped,
        // mitered stroke and leaves the fill color as reset set it.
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
        // Example: width 1024 and height 256 give scaleX 2 and scaleY 0.5, so scale is 0.5 and the
        // 512-unit design fits the shorter side without distortion.
        scale = scaleX < scaleY ? scaleX : scaleY;
        // No modes are passed, so the paints start from reset defaults plus the optional color
        // filter.
        applyPaintModes();
        canvas.save();
        // Positions the canvas from the scaled design size (512), the box size and moveX/moveY;
        // the x result from scaleAndOffset is passed straight into translateCanvas.
        DrawHelper.translateCanvas(scale, 512f, height, 2f, moveY, canvas, DrawHelper.scaleAndOffset(scale, 512f, width, 2f, moveX));
        // The static matrix keeps its last value between calls, so it is cleared before the
        // per-icon factor 1.72 is applied together with scale.
        matrix.reset();
        DrawHelper.scaleMatrixAndSave(scale, 1.72f, matrix, scale * 1.72f, canvas);
        // Same stroke setup as applyPaintModes(4, 3, 1, 2), done inline because the paints were
        // just reset.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);
        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();
        // First contour: a plus shape with rounded arm ends, spanning about 44 to 253 in design
        // units.
        path.moveTo(242.16f, 110.92f);
        path.lineTo(186.06f, 110.93f);
        path.lineTo(186.07f, 54.81f);
        path.cubicTo(186.07f, 52.03f, 184.97f, 49.37f, 183.01f, 47.41f);
        path.cubicTo(181.05f, 45.45f, 178.38f, 44.35f, 175.61f, 44.35f);
        path.lineTo(121.42f, 44.36f);
        path.cubicTo(115.64f, 44.36f, 110.96f, 49.04f, 110.96f, 54.81f);
        path.lineTo(110.95f, 110.94f);
        path.lineTo(54.85f, 110.95f);
        path.cubicTo(49.07f, 110.95f, 44.39f, 115.63f, 44.39f, 121.4f);
        path.lineTo(44.38f, 175.62f);
        path.cubicTo(44.38f, 178.39f, 45.48f, 181.05f, 47.45f, 183.01f);
        path.cubicTo(49.41f, 184.98f, 52.07f, 186.08f, 54.84f, 186.08f);
        path.lineTo(110.94f, 186.07f);
        path.lineTo(110.93f, 242.19f);
        path.cubicTo(110.93f, 244.96f, 112.04f, 247.63f, 114.0f, 249.59f);
        path.cubicTo(115.96f, 251.55f, 118.62f, 252.65f, 121.39f, 252.65f);
        path.cubicTo(121.39f, 252.65f, 121.39f, 252.65f, 121.39f, 252.65f);
        path.lineTo(175.59f, 252.64f);
        path.cubicTo(181.36f, 252.64f, 186.04f, 247.96f, 186.04f, 242.18f);
        path.lineTo(186.05f, 186.06f);
        path.lineTo(242.16f, 186.05f);
        path.cubicTo(247.93f, 186.05f, 252.61f, 181.37f, 252.61f, 175.59f);
        path.lineTo(252.62f, 121.38f);
        path.cubicTo(252.62f, 118.61f, 251.52f, 115.95f, 249.55f, 113.98f);
        path.cubicTo(247.59f, 112.02f, 244.93f, 110.92f, 242.16f, 110.92f);
        // The points are scaled here through matrix, not by scaling the canvas; the canvas only
        // carries the translation.
        path.transform(matrix);
        // When stamping, both paints take the inherited clearMode transfer mode before anything is
        // drawn.
        if (forStamp) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        // With enabled set (as drawBase does), the stroke takes the inherited state color and
        // strength width and the fill is skipped. Otherwise the shape is filled, and the stroke,
        // still transparent from the setup, is drawn as well.
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // The paints are rebuilt because the branch above may have changed the stroke color, the
        // width and the transfer mode.
        applyPaintModes(4, 3, 1, 2);
        DrawHelper.paintColorRestored("#000000", fillPaint, canvas);
        applyPaintModes(4, 3, 1, 2);
        fillPaint.setColor(Color.parseColor("#000000"));
        canvas.save();
        canvas.save();
        path.reset();
        // Outer contour: a 297-unit square with corners rounded at about 33.5 units.
        path.moveTo(263.54f, 0.0f);
        path.lineTo(33.47f, 0.0f);
        path.cubicTo(15.01f, 0.0f, 0.0f, 15.01f, 0.0f, 33.47f);
        path.lineTo(0.0f, 263.53f);
        path.cubicTo(0.0f, 281.99f, 15.01f, 297.0f, 33.47f, 297.0f);
        path.lineTo(263.53f, 297.0f);
        path.cubicTo(281.99f, 297.0f, 297.0f, 281.99f, 297.0f, 263.54f);
        path.lineTo(297.0f, 33.47f);
        path.cubicTo(297.0f, 15.01f, 281.99f, 0.0f, 263.54f, 0.0f);
        // A second contour, begun by moveTo, outlines a wider plus inside the square, around the
        // first path's plus.
        path.moveTo(267.25f, 175.6f);
        path.cubicTo(267.25f, 189.43f, 255.99f, 200.69f, 242.16f, 200.69f);
        path.lineTo(200.69f, 200.7f);
        path.lineTo(200.68f, 242.19f);
        path.cubicTo(200.68f, 256.02f, 189.42f, 267.28f, 175.59f, 267.28f);
        path.lineTo(121.39f, 267.29f);
        path.cubicTo(114.68f, 267.29f, 108.38f, 264.68f, 103.64f, 259.94f);
        path.cubicTo(98.9f, 255.2f, 96.29f, 248.9f, 96.29f, 242.19f);
        path.lineTo(96.3f, 200.72f);
        path.lineTo(54.84f, 200.72f);
        path.cubicTo(48.14f, 200.72f, 41.84f, 198.11f, 37.09f, 193.37f);
        path.cubicTo(32.35f, 188.63f, 29.74f, 182.33f, 29.74f, 175.62f);
        path.lineTo(29.75f, 121.4f);
        path.cubicTo(29.75f, 107.57f, 41.01f, 96.31f, 54.85f, 96.31f);
        path.lineTo(96.31f, 96.3f);
        path.lineTo(96.32f, 54.81f);
        path.cubicTo(96.32f, 40.98f, 107.58f, 29.72f, 121.42f, 29.72f);
        path.lineTo(175.61f, 29.71f);
        path.cubicTo(175.61f, 29.71f, 175.61f, 29.71f, 175.61f, 29.71f);
        path.cubicTo(182.31f, 29.71f, 188.62f, 32.32f, 193.36f, 37.06f);
        path.cubicTo(198.1f, 41.8f, 200.71f, 48.1f, 200.71f, 54.81f);
        path.lineTo(200.7f, 96.29f);
        path.lineTo(242.16f, 96.28f);
        path.cubicTo(248.86f, 96.28f, 255.17f, 98.89f, 259.91f, 103.64f);
        path.cubicTo(264.65f, 108.38f, 267.26f, 114.68f, 267.26f, 121.38f);
        path.lineTo(267.25f, 175.6f);
        path.transform(matrix);
        if (forStamp) {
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
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.restore();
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
        // The paints go back to plain defaults so that no stamp transfer mode or state color is
        // left on the shared statics for the next call.
        applyPaintModes();
        canvas.restore();
    }

    @Override
    public void drawBase(Canvas canvas, float width, float height, float moveX, float moveY, boolean forStamp) {
        // enabled is inherited; setting it only for this call makes draw stroke the paths instead
        // of filling them, and clearing it afterwards returns later draw calls to filling.
        enabled = true;
        draw(canvas, width, height, moveX, moveY, forStamp);
        enabled = false;
    }
}
