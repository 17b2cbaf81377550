/*
 * Draws one filled shape on a 512 by 512 design grid, scaled to fit the given area and then
 * enlarged 1.33 times by the canvas. draw sets the shared static scale, resets the paints through
 * setPaintOptions, and positions the canvas via DrawHelper. It then builds shapePath in design
 * units and scales it with matrix. The inherited enabled, state and strength values choose between
 * a black fill with an alpha-zero stroke and a stroke-only outline, and drawBase forces the
 * stroke-only branch. The paints, path, matrix, scale and iconColorFilter are static and shared by
 * every instance.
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

public class ScaledShapeIcon512 extends TextEffect {

    public static float scale;
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path shapePath = new Path();
    public static ColorFilter iconColorFilter;

    @Override
    public void draw(Canvas canvas, float availableWidth,
                     float availableHeight, float offsetX,
                     float offsetY, boolean undo) {
        float scaleX = availableWidth / 512f;
        float scaleY = availableHeight / 512f;
        // The smaller ratio wins: a 512 by 1024 area gives scaleX 1 and scaleY 2, so scale is 1.
        scale = !(scaleX < scaleY) ? scaleY : scaleX;
        setPaintOptions();
        canvas.save();
        float scaledOffsetX = DrawHelper.scaleAndOffset(scale, 512f,
                availableWidth, 2.0f, offsetX);
        DrawHelper.translateCanvas(scale, 512f, availableHeight,
                2.0f, offsetY, canvas, scaledOffsetX);
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0f * scale);
        // This canvas scale multiplies on top of matrix and also widens strokes. At scale 1 the
        // path's largest coordinates, x 338.18 and y 384.13, land near 449.8 and 510.9, still
        // inside the 512 box.
        canvas.scale(1.33f, 1.33f);
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        shapePath.reset();
        // The outline is one run of curves that starts at (304.73, 335.24) and returns there with
        // the final lineTo. Its points and control points stay within x 59.92 to 338.18 and y 0 to
        // 384.13.
        shapePath.moveTo(304.73f, 335.24f);
        shapePath.cubicTo(304.73f, 335.24f, 287.41f, 302f, 281.21f, 274.95f);
        shapePath.cubicTo(273.48f, 236.48f, 338.18f, 183.55f, 301.79f, 141.51f);
        shapePath.cubicTo(295.79f, 136.25f, 313.93f, 107.23f, 309.52f, 99.62f);
        shapePath.cubicTo(306.58f, 108.07f, 296.66f, 121.66f, 296.66f, 121.66f);
        shapePath.cubicTo(296.66f, 121.66f, 296.2f, 80.77f, 288.12f, 71.77f);
        shapePath.cubicTo(290.14f, 87.85f, 288.94f, 104.39f, 288.94f, 104.39f);
        shapePath.cubicTo(288.94f, 104.39f, 276.63f, 69.2f, 264.31f, 63.96f);
        shapePath.cubicTo(277.06f, 76.4f, 276.44f, 95.58f, 276.44f, 95.58f);
        shapePath.cubicTo(276.44f, 95.58f, 255.86f, 56.25f, 227.18f, 56.98f);
        shapePath.cubicTo(248.11f, 68.37f, 253.26f, 84.55f, 253.26f, 84.55f);
        shapePath.cubicTo(253.26f, 84.55f, 117.64f, 66.17f, 142.26f, 13.97f);
        shapePath.cubicTo(123.15f, 18.75f, 123.15f, 71.31f, 123.15f, 71.31f);
        shapePath.cubicTo(123.15f, 71.31f, 104.39f, 39.7f, 135.64f, 0f);
        shapePath.cubicTo(70.58f, 40.8f, 95.57f, 113.96f, 95.57f, 113.96f);
        shapePath.cubicTo(95.57f, 113.96f, 81.6f, 112.85f, 74.24f, 61.39f);
        shapePath.cubicTo(59.92f, 124.62f, 99.98f, 157.69f, 99.98f, 157.69f);
        shapePath.cubicTo(99.98f, 157.69f, 84.17f, 185.63f, 93f, 198.86f);
        shapePath.cubicTo(101.83f, 212.08f, 81.23f, 241.88f, 81.6f, 251.43f);
        shapePath.cubicTo(81.97f, 260.98f, 97.05f, 259.89f, 97.05f, 259.89f);
        shapePath.cubicTo(97.05f, 259.89f, 91.15f, 275.7f, 104.03f, 277.53f);
        shapePath.cubicTo(101.09f, 278.63f, 95.95f, 288.93f, 110.65f, 294.81f);
        shapePath.cubicTo(106.24f, 295.91f, 97.42f, 347.37f, 160.64f, 315.03f);
        shapePath.cubicTo(184.16f, 327.15f, 197.03f, 384.13f, 197.03f, 384.13f);
        shapePath.lineTo(304.73f, 335.24f);
        shapePath.transform(matrix);
        if (undo) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        // When enabled, only the outline is stroked, in the state colour and strength width, which
        // the canvas scale enlarges by 1.33. Otherwise the path is filled black and then stroked
        // with the alpha-zero colour.
        if (enabled) {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        } else {
            canvas.drawPath(shapePath, fillPaint);
        }
        canvas.drawPath(shapePath, strokePaint);
        canvas.restore();
        // This class numbers its codes its own way. Code 4 is the transparent stroke, 3 the butt
        // cap, 1 the miter join and 2 the scaled miter limit, matching the setup before drawing,
        // and adding code 0 also restores the black fill.
        setPaintOptions(4, 3, 1, 2);
        DrawHelper.paintColorRestored("#000000", fillPaint, canvas);
        setPaintOptions(4, 3, 1, 2);
        DrawHelper.paintColorSaved("#000000", fillPaint, canvas);
        // Each repeated call with an empty save and restore leaves the canvas matrix unchanged and
        // the paints in the same state as before.
        setPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        setPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        setPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        setPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        setPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        setPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        setPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        setPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        setPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        setPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        setPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        setPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        setPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        setPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        setPaintOptions(4, 3, 1, 2, 0);
        // These restores unwind the saves made before drawing, innermost first. The final
        // setPaintOptions() leaves both paints at defaults, without the black fill colour.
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
        // Codes outside 0 to 4 match no case and are ignored; a null element throws
        // NullPointerException when unboxed.
        for (int arg : args) {
            switch (arg) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    strokePaint.setStrokeMiter(4.0f * scale);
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

    // Draws the outline only, with the shared stroke colour and width.
    @Override
    public void drawBase(Canvas canvas, float availableWidth,
                         float availableHeight, float offsetX,
                         float offsetY, boolean undo) {
        // enabled ends as false whatever it was before, and it stays true if draw throws.
        enabled = true;
        draw(canvas, availableWidth, availableHeight, offsetX, offsetY, undo);
        enabled = false;
    }

}
