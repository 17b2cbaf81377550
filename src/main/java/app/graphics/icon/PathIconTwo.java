/*
 * Paints one closed outline of cubic curves and two straight segments, fitted to a 512-unit
 * square, onto a canvas placed by the draw arguments. draw derives a uniform scale, lets
 * DrawHelper translate the canvas and prepare the matrix, rebuilds the path, maps it through the
 * matrix and paints it. The inherited enabled flag decides whether the shape is filled black or
 * stroked with state and strength, and drawBase raises that flag for one call. The matrix, path,
 * paints and scale are static and shared by all instances, and applyPaintStyles resets the paints
 * and reads that shared scale.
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

public class PathIconTwo extends TextEffect {

    /**
     * Set from outside; while non-null it is reattached to both paints after every reset, since
     * Paint.reset drops it.
     */
    public static ColorFilter colorFilter55;

    /**
     * Holds the scale of the latest draw; style code 2 multiplies it by 4 to get the miter limit.
     */
    public static float scale;

    public static final Matrix matrix = new Matrix();

    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();

    public static final Path path = new Path();

    @Override
    public void draw(Canvas canvas, float width, float left, float right, float top, boolean isClipping) {
        float scaleX = width / 512, scaleY = left / 512;
        // Taking the minimum keeps the shape undistorted: width 1024 and left 512 give scaleX 2
        // and scaleY 1, so scale is 1.
        scale = scaleX < scaleY ? scaleX : scaleY;

        applyPaintStyles();
        canvas.save();
        DrawHelper.translateCanvas(scale, 512, left, 2, top, canvas, DrawHelper.inverseScaleAndOffset(scale, 512, width, 2, right));
        matrix.reset();
        // 20.27 times the outline's widest x of 25.26 comes to about 512, matching the 512-unit
        // box used for the scale.
        DrawHelper.scaleMatrixAndSave(scale, 20.27f, matrix, scale * 20.27f, canvas);

        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        // This matches what applyPaintStyles(4, 3, 1, 2) produces, so the stroke starts
        // transparent with butt caps, miter joins and a miter limit of 4 times scale.
        strokePaint.setStrokeMiter(4f * scale);

        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        // The path is static and reused, so it is cleared before the outline is rebuilt; otherwise
        // earlier points and an earlier transform would stay in it.
        path.reset();
        path.moveTo(15.36f, 9.69f);
        path.cubicTo(15.36f, 9.69f, 14.61f, 10.8f, 14.29f, 9.69f);
        path.cubicTo(13.98f, 8.58f, 12.95f, 4.74f, 12.53f, 4.46f);
        path.cubicTo(12.12f, 4.19f, 12.12f, 4.19f, 12.12f, 4.19f);
        path.cubicTo(12.12f, 4.19f, 12.04f, 5.69f, 11.52f, 5.49f);
        path.cubicTo(11.01f, 5.29f, 7.21f, 3.28f, 6.89f, 2.84f);
        // This is one of the two straight segments in the outline; the other sits near the bottom
        // right.
        path.lineTo(6.57f, 2.44f);
        path.cubicTo(6.57f, 2.44f, 6.93f, 5.77f, 6.06f, 5.06f);
        path.cubicTo(6.06f, 5.06f, 7.17f, 7.83f, 3.49f, 8.11f);
        path.cubicTo(3.49f, 8.11f, 4.67f, 11.19f, 8.04f, 12.86f);
        path.cubicTo(8.04f, 12.86f, 9.19f, 14.64f, 7.09f, 14.36f);
        path.cubicTo(7.09f, 14.36f, 4.16f, 13.96f, 3.76f, 13.61f);
        // This endpoint at x 0 is the leftmost point of the outline.
        path.cubicTo(3.76f, 13.61f, 2.22f, 16.62f, 0, 16.74f);
        path.cubicTo(0, 16.74f, 2.66f, 18.24f, 2.34f, 20.89f);
        path.cubicTo(2.34f, 20.89f, 7.44f, 20.93f, 7.25f, 21.72f);
        path.cubicTo(7.05f, 22.52f, 6.69f, 23.32f, 6.69f, 23.32f);
        path.cubicTo(6.69f, 23.32f, 11.4f, 22.4f, 12.12f, 21.13f);
        path.cubicTo(12.12f, 21.13f, 13.1f, 22.12f, 13.19f, 23.07f);
        path.cubicTo(13.19f, 23.07f, 15.88f, 22.48f, 15.64f, 20.77f);
        path.cubicTo(15.64f, 20.77f, 16.91f, 21.72f, 17.07f, 23.32f);
        path.lineTo(17.62f, 22.95f);
        path.cubicTo(17.62f, 22.95f, 17.3f, 21.29f, 16.16f, 19.98f);
        path.cubicTo(16.16f, 19.98f, 15.64f, 18.67f, 16.94f, 19.35f);
        path.cubicTo(16.94f, 19.35f, 20.03f, 20.38f, 22.64f, 18.52f);
        path.cubicTo(22.64f, 18.52f, 19.76f, 17.57f, 19.64f, 16.54f);
        // This endpoint at x 25.26 is the rightmost point of the outline.
        path.cubicTo(19.64f, 16.54f, 25.03f, 13.21f, 25.26f, 11);
        path.cubicTo(25.26f, 11, 23.32f, 11.19f, 22.29f, 10.36f);
        path.cubicTo(22.29f, 10.36f, 20.98f, 9.97f, 22.68f, 5.57f);
        path.cubicTo(22.68f, 5.57f, 21.46f, 6.3f, 21.06f, 1.94f);
        path.cubicTo(21.06f, 1.94f, 18.01f, 6.6f, 16.55f, 5.02f);
        // The last curve returns to the start point 15.36, 9.69, closing the shape without a close
        // call.
        path.cubicTo(16.55f, 5.02f, 15.16f, 8.07f, 15.36f, 9.69f);
        // The matrix prepared above is applied to the path coordinates themselves rather than to
        // the canvas.
        path.transform(matrix);
        // Clear mode applies only to this path, because the applyPaintStyles calls that follow
        // reset both paints.
        if (isClipping) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        // The result is either a black fill under a transparent stroke or, when enabled, only a
        // stroke coloured by state with width strength.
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
        // Starting from defaults drops any xfermode, colour or stroke settings left over from the
        // path draw.
        fillPaint.reset();
        strokePaint.reset();
        if (colorFilter55 != null) {
            fillPaint.setColorFilter(colorFilter55);
            strokePaint.setColorFilter(colorFilter55);
        }
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Steps apply in argument order; codes outside 0 to 4 do nothing, and a null code fails
        // when it is unboxed.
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
        // If draw throws, enabled stays true.
        enabled = true;
        draw(canvas, width, left, right, top, isClipping);
        enabled = false;
    }
}
