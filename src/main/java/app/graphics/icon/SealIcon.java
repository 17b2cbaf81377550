/*
 * Draws a filled, jagged 16-vertex badge outline scaled to fit the target rectangle. draw picks a
 * uniform scale from a 512-unit design frame and positions the canvas through DrawHelper. It then
 * builds the outline into the static path, maps it through the static matrix and paints it with
 * the static fill and stroke paints, which configurePaints resets between steps. drawBase reruns
 * draw with the inherited enabled flag raised, which replaces the fill with an outline. Every
 * drawing object is static, so all instances share them and each draw overwrites the previous
 * setup.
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

public class SealIcon extends TextEffect {

    public static final Matrix matrix = new Matrix();

    public static final Paint fillPaint = new Paint();

    public static final Paint strokePaint = new Paint();

    public static final Path path = new Path();

    public static float scale;

    public static ColorFilter colorFilter62;

    /**
     * Resets both shared paints, then applies each listed code in turn: 0 sets an opaque black
     * fill, 1 a miter join, 2 a miter limit of four times scale, 3 a butt cap and 4 a transparent
     * stroke colour. Unknown codes are ignored and repeats just reapply. With no codes, the paints
     * keep only anti-aliasing, their styles and the optional filter.
     */
    public static void configurePaints(Integer... UID) {
        fillPaint.reset();
        strokePaint.reset();
        if (colorFilter62 != null) {
            fillPaint.setColorFilter(colorFilter62);
            strokePaint.setColorFilter(colorFilter62);
        }
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (int elementUID : UID) {
            if (elementUID == 0) {
                fillPaint.setColor(Color.parseColor("#000000"));
            } else if (elementUID == 1) {
                strokePaint.setStrokeJoin(Paint.Join.MITER);
            } else if (elementUID == 2) {
                strokePaint.setStrokeMiter(scale * 4);
            } else if (elementUID == 3) {
                strokePaint.setStrokeCap(Paint.Cap.BUTT);
            } else if (elementUID == 4) {
                strokePaint.setColor(Color.argb(0, 0, 0, 0));
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float canvasWidth, float canvasHeight, float canvasLeft, float canvasTop, boolean mask) {

        // Keeps the smaller per-unit factor so the whole icon fits undistorted; a 1024 by 768
        // canvas gives 2 and 1.5, so scale is 1.5.
        float sizeWidth1 = canvasWidth / 512;
        float sizeHeight1 = canvasHeight / 512;
        scale = (sizeWidth1 < sizeHeight1) ? sizeWidth1 : sizeHeight1;
        configurePaints();

        canvas.save();

        float currentScale = scale;
        DrawHelper.translateCanvas(currentScale, 512, canvasHeight, 2, canvasTop, canvas,
                DrawHelper.centeredOffset(currentScale, 512, canvasWidth, 2, canvasLeft));

        matrix.reset();
        // The points below span about 0 to 544 units, and 544 times 0.94 is about 511, inside the
        // 512-unit frame that scale came from.
        DrawHelper.scaleMatrixAndSave(scale, 0.94f, matrix, scale * 0.94f, canvas);

        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4);
        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));

        path.reset();
        // The last lineTo returns to this start point instead of calling close. The fill still
        // closes implicitly, but the stroke ends there with butt caps rather than a join.
        path.moveTo(540.95f, 156.29f);
        path.lineTo(431.27f, 105.36f);
        path.lineTo(380.35f, 0.0f);
        path.lineTo(270.21f, 40.3f);
        path.lineTo(159.45f, 1.71f);
        path.lineTo(110.17f, 107.84f);
        path.lineTo(1.29f, 160.46f);
        path.lineTo(42.75f, 273.77f);
        path.lineTo(3.05f, 387.7f);
        path.lineTo(112.73f, 438.63f);
        path.lineTo(163.64f, 543.99f);
        path.lineTo(273.79f, 503.69f);
        path.lineTo(384.54f, 542.29f);
        path.lineTo(433.82f, 436.15f);
        path.lineTo(542.7f, 383.54f);
        path.lineTo(501.25f, 270.23f);
        path.lineTo(540.95f, 156.29f);

        path.transform(matrix);

        if (mask) {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }

        // With the inherited flag raised, the fill is skipped and only the stroke is drawn, in the
        // state colour and strength width. Otherwise the black fill is drawn and the transparent
        // stroke adds nothing visible.
        if (TextEffect.enabled) {
            strokePaint.setColor(TextEffect.state);
            strokePaint.setStrokeWidth(TextEffect.strength);
        } else {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        configurePaints(4, 3, 1, 2);

        DrawHelper.paintColorRestored("#000000", fillPaint, canvas);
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

        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);

        canvas.restore();
        // Leaves the shared paints with only their base settings after drawing ends.
        configurePaints();

        canvas.restore();
    }

    @Override
    public void drawBase(Canvas canvas, float canvasWidth, float canvasHeight, float canvasLeft, float canvasTop, boolean mask) {
        // Raises the flag that draw reads to choose the outline branch, then lowers it so later
        // plain draws fill again.
        enabled = true;
        draw(canvas, canvasWidth, canvasHeight, canvasLeft, canvasTop, mask);
        enabled = false;
    }

}
