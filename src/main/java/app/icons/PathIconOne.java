/*
 * Draws one vector shape, laid out in a 512-unit design box, scaled uniformly to fit a given width
 * and height. draw computes the fit scale, offsets the canvas through DrawHelper, builds the path,
 * scales it with the shared matrix and paints it with two shared paints that setupPaints resets
 * and configures from numeric flags. All of that state is static, so instances share it and each
 * draw rebuilds it. drawBase runs draw with enabled set, which switches the output from a black
 * fill to a stroke only.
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

public class PathIconOne extends TextEffect  {
    /**
     * Set by draw before any setupPaints call that passes flag 2, because that flag reads it to
     * size the miter limit.
     */
    public static float scale;
    // 0: black fill, 1: miter join, 2: miter limit, 3: butt cap, 4: transparent stroke
    static public void setupPaints(Integer... args) {
        fillPaint.reset();
        strokePaint.reset();
        if (colorFilter13 != null) {
            fillPaint.setColorFilter(colorFilter13);
            strokePaint.setColorFilter(colorFilter13);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for(Integer flag: args) {
            switch (flag) {
                case 4:
                    strokePaint.setColor(Color.argb(0,0,0,0));
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    strokePaint.setStrokeMiter(4 * scale);
                    break;
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
            }
        }
    }

    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static ColorFilter colorFilter13;
    public static final Path path = new Path();
    @Override
    public void draw(Canvas canvas, float w, float h, float left, float top, boolean isClear) {
        // For w=1024 and h=768, sW=2 and sH=1.5, so scale=1.5 and the box becomes 768 by 768,
        // keeping the aspect ratio.
        float sW = w / 512f;
        float sH = h / 512f;
        scale = (sW < sH) ? sW : sH;

        setupPaints();
        canvas.save();
        DrawHelper.translateCanvas(scale, 512, h, 2, top, canvas, DrawHelper.inverseScaleAndOffset(scale, 512, w, 2, left));
        matrix.reset();
        // The path is scaled by this matrix, and the 1.72 canvas scale below multiplies on top of
        // it.
        matrix.setScale(scale, scale);

    canvas.save();
    strokePaint.setColor(Color.argb(0,0,0,0));
    strokePaint.setStrokeCap(Paint.Cap.BUTT);
    strokePaint.setStrokeJoin(Paint.Join.MITER);
    strokePaint.setStrokeMiter(4 * scale);

    // The path spans about 297 units; 297*1.72 is about 511, so the shape nearly fills the 512
    // box.
    canvas.scale(1.72f, 1.72f);

    canvas.save();
    fillPaint.setColor(Color.parseColor("#000000"));                                        // faceColor
    // Without this reset the static path would keep the previous call's contours and append
    // another copy.
    path.reset();
    path.moveTo(275.43f, 100.78f);
    path.cubicTo(269.88f, 100.78f, 264.84f, 103.04f, 261.18f, 106.7f);
    path.lineTo(196.62f, 93.63f);
    path.lineTo(162.95f, 33.67f);
    path.cubicTo(165.97f, 30.1f, 167.81f, 25.48f, 167.81f, 20.44f);
    path.cubicTo(167.81f, 9.17f, 158.71f, 0.0f, 147.54f, 0.0f);
    path.cubicTo(136.36f, 0.0f, 127.27f, 9.17f, 127.27f, 20.44f);
    path.cubicTo(127.27f, 25.48f, 129.1f, 30.1f, 132.12f, 33.67f);
    path.lineTo(98.46f, 93.63f);
    path.lineTo(33.46f, 106.79f);
    path.cubicTo(30.12f, 104.34f, 26.02f, 102.87f, 21.57f, 102.87f);
    path.cubicTo(10.4f, 102.87f, 1.3f, 112.04f, 1.3f, 123.3f);
    path.cubicTo(1.3f, 134.57f, 10.4f, 143.74f, 21.57f, 143.74f);
    path.cubicTo(23.63f, 143.74f, 25.61f, 143.43f, 27.49f, 142.85f);
    path.lineTo(68.15f, 187.25f);
    path.lineTo(60.17f, 256.52f);
    path.cubicTo(50.86f, 258.36f, 43.81f, 266.64f, 43.81f, 276.56f);
    path.cubicTo(43.81f, 287.83f, 52.9f, 297.0f, 64.08f, 297.0f);
    path.cubicTo(75.25f, 297.0f, 84.34f, 287.83f, 84.34f, 276.56f);
    path.cubicTo(84.34f, 275.78f, 84.28f, 275.0f, 84.2f, 274.24f);
    path.lineTo(147.54f, 245.14f);
    path.lineTo(210.88f, 274.24f);
    path.cubicTo(210.8f, 275.01f, 210.74f, 275.78f, 210.74f, 276.56f);
    path.cubicTo(210.74f, 287.83f, 219.83f, 297.0f, 231.01f, 297.0f);
    path.cubicTo(242.19f, 297.0f, 251.28f, 287.83f, 251.28f, 276.56f);
    path.cubicTo(251.28f, 266.64f, 244.22f, 258.36f, 234.91f, 256.52f);
    path.lineTo(226.93f, 187.25f);
    path.lineTo(269.51f, 140.75f);
    path.cubicTo(271.39f, 141.33f, 273.37f, 141.65f, 275.43f, 141.65f);
    path.cubicTo(286.6f, 141.65f, 295.7f, 132.48f, 295.7f, 121.21f);
    path.cubicTo(295.69f, 109.94f, 286.6f, 100.78f, 275.43f, 100.78f);
    path.transform(matrix);
    // The setupPaints() call near the end removes this transfer mode again.
    if (isClear) {
        fillPaint.setXfermode(clearMode);
        strokePaint.setXfermode(clearMode);
    }
    // When enabled, only an outline is drawn in the state color at strength width; otherwise the
    // black fill is drawn under a transparent stroke.
    if (enabled) {
        strokePaint.setColor(state);
        strokePaint.setStrokeWidth(strength);
    } else {
        canvas.drawPath(path, fillPaint);
    }
    canvas.drawPath(path, strokePaint);
    canvas.restore();

    // Reset drops the stroke settings, so they are reapplied before paintColorSaved gets black.
    setupPaints(4, 3, 1, 2);
    DrawHelper.paintColorSaved("#000000", fillPaint, canvas);
    setupPaints(4, 3, 1, 2, 0);
    canvas.save();
    canvas.restore();
    setupPaints(4, 3, 1, 2, 0);
    canvas.save();
    canvas.restore();
    setupPaints(4, 3, 1, 2, 0);
    canvas.save();
    canvas.restore();
    setupPaints(4, 3, 1, 2, 0);
    canvas.save();
    canvas.restore();
    setupPaints(4, 3, 1, 2, 0);
    canvas.save();
    canvas.restore();
    setupPaints(4, 3, 1, 2, 0);
    canvas.save();
    canvas.restore();
    setupPaints(4, 3, 1, 2, 0);
    canvas.save();
    canvas.restore();
    setupPaints(4, 3, 1, 2, 0);
    canvas.save();
    canvas.restore();
    setupPaints(4, 3, 1, 2, 0);
    canvas.save();
    canvas.restore();
    setupPaints(4, 3, 1, 2, 0);
    canvas.save();
    canvas.restore();
    setupPaints(4, 3, 1, 2, 0);
    canvas.save();
    canvas.restore();
    setupPaints(4, 3, 1, 2, 0);
    canvas.save();
    canvas.restore();
    setupPaints(4, 3, 1, 2, 0);
    canvas.save();
    canvas.restore();
    setupPaints(4, 3, 1, 2, 0);
    canvas.save();
    canvas.restore();
    setupPaints(4, 3, 1, 2, 0);
    // Pops the save made before the 1.72 scale.
    canvas.restore();
    // Clears this call's transfer mode, stroke color and width so they do not carry into the next
    // draw.
    setupPaints();
    // Pops the first save, undoing the DrawHelper offset.
    canvas.restore();

    }
    @Override
    public void drawBase(Canvas canvas, float w, float h, float left, float top, boolean isClear) {
        // True only while draw runs, so drawBase gets the outline-only branch and later direct
        // draw calls fill again.
        enabled = true;

        draw(canvas, w, h, left, top, isClear);

        enabled = false;
    }
}
