/*
 * Draws one closed outline made of straight edges and cubic curves. The outline is designed in a
 * 512 by 405 unit box and scaled uniformly to fit the given area. applyPaintStyles rebuilds the
 * two paints before, during and after drawing, and draw computes the shared scale that the miter
 * case reads. The matrix, paints, path and scale are static, so all instances share them and each
 * draw overwrites what the last one left.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class ArchIcon extends TextEffect {
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint(), strokePaint = new Paint();
    public static final Path path = new Path();
    public static float scale;

    /**
     * Resets both paints, then reapplies the inherited colorFilter when it is non-null,
     * antialiasing and the fill and stroke styles. It then applies each numbered case in argument
     * order; values outside 0 to 3 do nothing, and a call with no arguments leaves only that base
     * setup.
     */
    public static void applyPaintStyles(Integer... STYLE_CASES) {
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

        for (var CASE : STYLE_CASES) {
            switch (CASE) {
                case 0 -> strokePaint.setStrokeJoin(Paint.Join.MITER);
                case 1 -> strokePaint.setStrokeMiter(4 * scale);
                case 2 -> strokePaint.setStrokeCap(Paint.Cap.BUTT);
                case 3 -> strokePaint.setColor(Color.argb(0, 0, 0, 0));
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float width, float height, float horizontalOffset, float verticalOffset, boolean isEraseMode) {

        // The smaller ratio keeps the whole design inside the area. For a 256 by 405 area, scaleX
        // is 0.5 and scaleY is 1, so scale is 0.5.
        float scaleX = width / 512f, scaleY = height / 405f;
        scale = scaleX < scaleY ? scaleX : scaleY;
        // Resetting here drops any transfer mode left over from an earlier erase-mode call, so the
        // clear mode below applies only when it is asked for.
        applyPaintStyles();
        if (isEraseMode) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }

        canvas.save();
        {
            // The horizontal shift centres the scaled width, then moves it 4 units left. With
            // width 256 and scale 0.5 the centring term is 0, leaving horizontalOffset minus 4.
            DrawHelper.translateCanvas(scale, 405, height, 2, verticalOffset, canvas, ((width - (512 * scale)) / 2f + horizontalOffset) - 4);
            matrix.reset();
            matrix.setScale(scale, scale);
            canvas.save();
            {
                strokePaint.setColor(Color.argb(0, 0, 0, 0));
                strokePaint.setStrokeCap(Paint.Cap.BUTT);
                strokePaint.setStrokeJoin(Paint.Join.MITER);
                strokePaint.setStrokeMiter(4 * scale);
                // Shifts the drawing right by 0.21 design units, which is 0.105 pixels at scale
                // 0.5.
                canvas.translate(.21f * scale, 0);
                canvas.scale(1.f, 1.f);
                canvas.save();
                {
                    path.reset();
                    path.moveTo(507.32f, 404.93f);
                    path.lineTo(-0.09f, 405f);
                    path.lineTo(-0.46f, 54.45f);
                    path.cubicTo(-0.46f, 54.45f, 45.01f, 20.27f, 106.13f, 7.68f);
                    path.cubicTo(149.87f, -3.4f, 199.39f, -0.41f, 244.69f, 8.91f);
                    path.cubicTo(308.86f, 22.11f, 375.9f, 57.2f, 420.8f, 106.59f);
                    path.cubicTo(456.44f, 145.8f, 531.4f, 226.17f, 507.32f, 404.93f);
                    // The path's points are scaled by the matrix, not by the canvas, so the stroke
                    // width set below is not multiplied by scale.
                    path.transform(matrix);

                    // When enabled, only the outline is drawn, in the state colour at the strength
                    // width. Otherwise the shape is filled and then stroked with the transparent
                    // colour set above.
                    if (enabled) {
                        strokePaint.setColor(state);
                        strokePaint.setStrokeWidth(strength);
                    } else {
                        canvas.drawPath(path, fillPaint);
                    }
                    canvas.drawPath(path, strokePaint);
                }
                canvas.restore();
                // Rebuilds the paints, which also removes any clear transfer mode. The stroke ends
                // up transparent, with butt caps, miter joins and a miter limit of 4 times scale.
                applyPaintStyles(3, 2, 0, 1);
                // Pairs with the save before the stroke setters, undoing the 0.21 shift.
                canvas.restore();
            }
            applyPaintStyles();
            // Pairs with the first save, undoing the placement translation for the caller.
            canvas.restore();
        }
    }
}
