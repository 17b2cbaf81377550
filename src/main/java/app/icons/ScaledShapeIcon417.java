/*
 * Draws eight triangles on a 417 by 417 design grid as one path, scaled uniformly to fit the given
 * area. draw sets the shared static scale, resets the paints with setPaintOptions, and positions
 * the canvas via DrawHelper. It then scales shapePath with matrix, so the canvas itself stays
 * unscaled. The inherited enabled, state and strength values choose between a fill with an
 * alpha-zero stroke and a stroke-only outline, and drawBase forces the stroke-only branch. The
 * paints, path, matrix, scale and iconColorFilter are static and shared by every instance.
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

public class ScaledShapeIcon417 extends TextEffect {

    public static float scale;
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path shapePath = new Path();
    /**
     * When non-null, this filter is applied to both paints on every reset in setPaintOptions; this
     * class only reads it.
     */
    public static ColorFilter iconColorFilter;

    @Override
    public void draw(Canvas canvas, float availableWidth,
                     float availableHeight, float offsetX,
                     float offsetY, boolean undo) {
        float scaleX = availableWidth / 417f;
        float scaleY = availableHeight / 417f;
        // The smaller ratio wins: an 834 by 417 area gives scaleX 2 and scaleY 1, so scale is 1
        // and the grid fills the height.
        scale = !(scaleX < scaleY) ? scaleY : scaleX;
        setPaintOptions();
        canvas.save();
        float scaledOffsetX = DrawHelper.scaleAndOffset(scale, 417f, availableWidth,
                2.0f, offsetX);
        DrawHelper.translateCanvas(scale, 417f, availableHeight, 2.0f,
                offsetY, canvas, scaledOffsetX);
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        // The miter limit grows with scale and is 8 at scale 2; setPaintOptions code 1 computes
        // the same value from the stored scale.
        strokePaint.setStrokeMiter(4.0f * scale);
        canvas.scale(1.00f, 1.00f);
        canvas.save();
        canvas.save();
        shapePath.reset();
        // Each moveTo opens a separate triangle, and filling closes each subpath implicitly.
        // Together the eight pieces span x 0 to about 417 and y about 40 to 378.
        shapePath.moveTo(333.23f, 39.55f);
        shapePath.lineTo(278.31f, 122.56f);
        shapePath.lineTo(221.55f,39.55f);
        shapePath.lineTo(333.23f,39.55f);
        shapePath.moveTo(269.59f,141.54f);
        shapePath.lineTo(147.76f,141.54f);
        shapePath.lineTo(208.67f,373.21f);
        shapePath.lineTo(269.59f,141.54f);
        shapePath.moveTo(151.82f,127.94f);
        shapePath.lineTo(265.51f,127.94f);
        shapePath.lineTo(208.66f,44.79f);
        shapePath.lineTo(151.82f,127.94f);
        shapePath.moveTo(139.03f,122.56f);
        shapePath.lineTo(195.79f,39.55f);
        shapePath.lineTo(84.12f,39.55f);
        shapePath.lineTo(139.03f,122.56f);
        shapePath.moveTo(195.76f,377.58f);
        shapePath.lineTo(133.7f,141.54f);
        shapePath.lineTo(0f,141.54f);
        shapePath.lineTo(195.76f,377.58f);
        shapePath.moveTo(0.19f,127.94f);
        shapePath.lineTo(126.29f,127.94f);
        shapePath.lineTo(71.36f,44.91f);
        shapePath.lineTo(0.19f,127.94f);
        shapePath.moveTo(345.89f,45.06f);
        shapePath.lineTo(291.05f,127.95f);
        shapePath.lineTo(416.94f,127.95f);
        shapePath.lineTo(345.89f,45.06f);
        shapePath.moveTo(283.64f,141.54f);
        shapePath.lineTo(221.58f,377.56f);
        shapePath.lineTo(417.13f,141.55f);
        shapePath.lineTo(283.64f,141.55f);
        shapePath.transform(matrix);
        if (undo) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        // When enabled, only the outline is stroked, in the state colour and strength width.
        // Otherwise the path is filled with fillPaint's reset colour, opaque black by Paint
        // default, and then stroked with the alpha-zero colour.
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(shapePath, fillPaint);
        }
        canvas.drawPath(shapePath, strokePaint);
        canvas.restore();
        // This call reapplies the transparent colour, butt cap, miter join and scaled miter limit.
        // Each later repeat, with its empty save and restore, leaves the canvas matrix unchanged
        // and the paints in this same state.
        setPaintOptions(3, 2, 0, 1);
        canvas.restore();
        setPaintOptions(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        setPaintOptions(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        setPaintOptions(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        setPaintOptions(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        setPaintOptions(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        setPaintOptions(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        setPaintOptions(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        setPaintOptions(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        setPaintOptions(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        setPaintOptions(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        setPaintOptions(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        setPaintOptions(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        setPaintOptions(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        setPaintOptions(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        setPaintOptions(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        setPaintOptions(3, 2, 0, 1);
        // The restores after drawing match the four saves made before it, innermost first. The
        // final setPaintOptions() leaves both paints at defaults for the next caller.
        canvas.restore();
        setPaintOptions();
        canvas.restore();
    }

    // Resets both paints, then applies each option code in turn.
    public static void setPaintOptions(Integer... args) {
        fillPaint.reset();
        strokePaint.reset();
        if (iconColorFilter != null) {
            fillPaint.setColorFilter(iconColorFilter);
            strokePaint.setColorFilter(iconColorFilter);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // A null element in args throws NullPointerException when unboxed to int; codes other than
        // 0 to 3 match no case and are ignored.
        for (int arg : args) {
            switch (arg) {
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 1:
                    strokePaint.setStrokeMiter(4.0f * scale);
                    break;
                case 2:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 3:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    // Draws the outline only, with the shared stroke colour and width.
    @Override
    public void drawBase(Canvas canvas, float availableWidth,
                         float availableHeight, float offsetX,
                         float offsetY, boolean undo) {
        // enabled is set back to false afterwards, not to its earlier value; if draw throws, the
        // flag stays true.
        enabled = true;
        draw(canvas, availableWidth, availableHeight, offsetX, offsetY, undo);
        enabled = false;
    }

}
