/*
 * Draws nine closed cubic Bézier shapes onto a caller's Canvas, fitted to a square 512-unit box
 * and then shrunk by 0.88. draw handles the shapes one after another. For each one it rebuilds the
 * shared path, scales it through matrix, applies the view-mode transfer mode, and fills or strokes
 * it depending on the inherited enabled flag. applyPaintFlags then resets the paints for the next
 * shape. drawBase wraps draw to force the outline branch. The paints, path, matrix, scale and
 * paintFilter are static and shared by every instance. applyPaintFlags reads scale, so draw sets
 * it first.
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

public class PetalsIcon extends TextEffect
{
    /**
     * When not null, applyPaintFlags reattaches it to both paints after every reset, so a change
     * takes effect from the next reset onward.
     */
    public static ColorFilter paintFilter;
    /**
     * Overwritten at the start of each draw; setting 2 in applyPaintFlags multiplies the miter
     * limit by it.
     */
    public static float scale;
    public static final Matrix matrix = new Matrix();
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    // Resets both paints, then applies each numbered setting in turn.
    public static void applyPaintFlags(Integer... paints)
    {
        // Paint.reset clears everything, including the transfer mode and stroke width set while
        // drawing the previous shape, which is why each shape block sets those again.
        fillPaint.reset();
        strokePaint.reset();

        if (paintFilter != null)
        {
            fillPaint.setColorFilter(paintFilter);
            strokePaint.setColorFilter(paintFilter);
        }

        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);

        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Argument order does not matter, since each case touches a different property; values
        // outside 0 to 4 are ignored, and a null element throws NullPointerException when unboxed.
        for (int paint : paints)
        {
            switch (paint)
            {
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

    @Override
    public void draw(Canvas canvas, float canvasWidth, float canvasHeight, float offsetX, float offsetY, boolean viewMode)
    {
        float floatSource, floatSourceTwo;

        floatSource = canvasWidth / 512.0f;
        floatSourceTwo = canvasHeight / 512.0f;
        // Example: a 300 by 600 canvas gives 0.5859 and 1.1719, so scale is 0.5859 and the
        // 512-unit box spans the full 300 pixels of width.
        scale = (floatSource < floatSourceTwo) ? floatSource : floatSourceTwo;
        applyPaintFlags();

        canvas.save();
        // floatSource is reused to pass the result of scaleAndOffset on to translateCanvas.
        floatSource = DrawHelper.scaleAndOffset(scale, 512.0f, canvasWidth, 2.0f, offsetX);

        DrawHelper.translateCanvas(scale, 512.0f, canvasHeight, 2.0f, offsetY, canvas, floatSource);

        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();
        // Alpha 0 keeps the stroke invisible unless the enabled branch of a shape block replaces
        // its colour.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0f * scale);

        // Coordinates below reach 579.31, and 579.31 × 0.88 is about 509.8, which lands inside the
        // 512-unit box that scale was computed for.
        canvas.scale(0.88f, 0.88f);

        // Counting only the saves and restores written here, the innermost of these three is
        // popped after the first shape, the middle one after the second, and the outermost after
        // the ninth.
        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();
        // The path ends where it starts without close(), so the fill is closed implicitly, but in
        // outline mode the meeting point gets butt caps rather than a join.
        path.moveTo(289.65f, 109.2f);
        path.cubicTo(311.33f, 109.2f, 332.12f, 113.05f, 351.38f, 120.08f);
        path.cubicTo(352.34f, 102.35f, 349.91f, 70.25f, 323.49f, 50.66f);
        path.cubicTo(285.53f, 22.52f, 312.76f, 0.0f, 312.76f, 0.0f);
        path.cubicTo(312.76f, 0.0f, 242.74f, 14.96f, 252.21f, 113.13f);
        path.cubicTo(264.29f, 110.57f, 276.81f, 109.2f, 289.65f, 109.2f);
        // Paths are scaled here rather than on the canvas, so the stroke width set from strength
        // is not multiplied by scale.
        path.transform(matrix);
        // This must come after the reset in applyPaintFlags, which would otherwise discard the
        // transfer mode.
        if (viewMode)
        {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        // Outline mode strokes only, in the inherited state colour at strength width; otherwise
        // the fill is drawn and the transparent stroke leaves no visible mark.
        if (enabled)
        {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        }
        else
        {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        // Setting 0 is left out of this reset; instead the next call is passed the black colour
        // and fillPaint.
        applyPaintFlags(4, 3, 1, 2);
        DrawHelper.paintColorSave("#000000", fillPaint, canvas);
        path.reset();
        path.moveTo(528.65f, 255.82f);
        path.cubicTo(509.06f, 229.4f, 476.95f, 226.96f, 459.22f, 227.92f);
        path.cubicTo(466.26f, 247.19f, 470.11f, 267.98f, 470.11f, 289.65f);
        path.cubicTo(470.11f, 302.49f, 468.74f, 315.01f, 466.17f, 327.1f);
        path.cubicTo(564.35f, 336.57f, 579.3f, 266.54f, 579.3f, 266.54f);
        path.cubicTo(579.3f, 266.54f, 556.79f, 293.78f, 528.65f, 255.82f);
        path.transform(matrix);
        if (viewMode)
        {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        if (enabled)
        {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        }
        else
        {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        // Pops the middle of the three earlier saves, since the second shape takes no save of its
        // own.
        canvas.restore();
        // From here on, every shape is preceded by the same full reset: a transparent stroke with
        // butt cap, miter join and miter limit 4 × scale, plus a black fill.
        applyPaintFlags(4, 3, 1, 2, 0);
        // Shapes three to nine each sit inside their own save and restore pair.
        canvas.save();
        path.reset();
        path.moveTo(266.55f, 579.31f);
        path.cubicTo(266.55f, 579.31f, 336.57f, 564.35f, 327.1f, 466.18f);
        path.cubicTo(315.02f, 468.74f, 302.5f, 470.11f, 289.66f, 470.11f);
        path.cubicTo(267.98f, 470.11f, 247.19f, 466.26f, 227.93f, 459.23f);
        path.cubicTo(226.97f, 476.96f, 229.4f, 509.06f, 255.82f, 528.65f);
        path.cubicTo(293.78f, 556.79f, 266.55f, 579.31f, 266.55f, 579.31f);
        path.transform(matrix);
        if (viewMode)
        {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        if (enabled)
        {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        }
        else
        {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        path.reset();
        // Each block repeats the same order: reset the path, build it, transform it, set the view
        // mode, then draw by the enabled flag.
        path.moveTo(50.66f, 323.5f);
        path.cubicTo(70.25f, 349.91f, 102.36f, 352.35f, 120.09f, 351.39f);
        path.cubicTo(113.05f, 332.12f, 109.21f, 311.33f, 109.21f, 289.66f);
        path.cubicTo(109.21f, 276.82f, 110.58f, 264.3f, 113.14f, 252.21f);
        path.cubicTo(14.96f, 242.74f, 0.0f, 312.76f, 0.0f, 312.76f);
        path.cubicTo(0.0f, 312.76f, 22.52f, 285.53f, 50.66f, 323.5f);
        path.transform(matrix);
        if (viewMode)
        {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        if (enabled)
        {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        }
        else
        {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        path.reset();
        path.moveTo(440.88f, 191.37f);
        path.cubicTo(517.1f, 128.63f, 478.13f, 68.5f, 478.13f, 68.5f);
        path.cubicTo(478.13f, 68.5f, 481.47f, 103.68f, 434.72f, 96.73f);
        path.cubicTo(402.16f, 91.89f, 377.72f, 112.93f, 365.87f, 126.14f);
        path.cubicTo(396.54f, 140.5f, 422.52f, 163.22f, 440.88f, 191.37f);
        path.transform(matrix);
        if (viewMode)
        {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        if (enabled)
        {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        }
        else
        {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        // Like the other blocks, this path is built in unscaled units and only matrix scales it,
        // so its coordinates can be compared directly with the other shapes.
        path.reset();
        path.moveTo(138.43f, 191.37f);
        path.cubicTo(156.79f, 163.22f, 182.77f, 140.5f, 213.44f, 126.14f);
        path.cubicTo(201.6f, 112.93f, 177.15f, 91.89f, 144.59f, 96.73f);
        path.cubicTo(97.84f, 103.68f, 101.18f, 68.5f, 101.18f, 68.5f);
        path.cubicTo(101.18f, 68.5f, 62.22f, 128.63f, 138.43f, 191.37f);
        path.transform(matrix);
        if (viewMode)
        {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        if (enabled)
        {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        }
        else
        {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        path.reset();
        path.moveTo(144.59f, 482.57f);
        path.cubicTo(177.15f, 487.41f, 201.6f, 466.38f, 213.44f, 453.17f);
        path.cubicTo(182.77f, 438.82f, 156.79f, 416.09f, 138.43f, 387.94f);
        path.cubicTo(62.22f, 450.68f, 101.18f, 510.81f, 101.18f, 510.81f);
        path.cubicTo(101.18f, 510.81f, 97.84f, 475.63f, 144.59f, 482.57f);
        path.transform(matrix);
        if (viewMode)
        {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        if (enabled)
        {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        }
        else
        {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        path.reset();
        path.moveTo(440.88f, 387.94f);
        path.cubicTo(422.52f, 416.09f, 396.54f, 438.82f, 365.87f, 453.17f);
        path.cubicTo(377.71f, 466.38f, 402.16f, 487.41f, 434.72f, 482.57f);
        path.cubicTo(481.47f, 475.63f, 478.13f, 510.81f, 478.13f, 510.81f);
        path.cubicTo(478.13f, 510.81f, 517.1f, 450.69f, 440.88f, 387.94f);
        path.transform(matrix);
        if (viewMode)
        {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        if (enabled)
        {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        }
        else
        {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        path.reset();
        // The ninth shape is one closed loop of twenty cubic segments that starts and ends at
        // 427.9, 378.08.
        path.moveTo(427.9f, 378.08f);
        path.cubicTo(438.19f, 362.04f, 445.76f, 344.1f, 449.96f, 324.89f);
        path.cubicTo(452.44f, 313.53f, 453.79f, 301.75f, 453.79f, 289.66f);
        path.cubicTo(453.79f, 272.73f, 451.22f, 256.4f, 446.47f, 241.04f);
        path.cubicTo(442.07f, 226.84f, 435.76f, 213.49f, 427.9f, 201.23f);
        path.cubicTo(412.63f, 177.4f, 391.39f, 157.78f, 366.26f, 144.49f);
        path.cubicTo(357.37f, 139.8f, 348.02f, 135.87f, 338.27f, 132.85f);
        path.cubicTo(322.91f, 128.09f, 306.58f, 125.52f, 289.66f, 125.52f);
        path.cubicTo(277.56f, 125.52f, 265.78f, 126.87f, 254.42f, 129.35f);
        path.cubicTo(239.81f, 132.55f, 225.93f, 137.69f, 213.05f, 144.49f);
        path.cubicTo(187.92f, 157.78f, 166.68f, 177.4f, 151.41f, 201.23f);
        path.cubicTo(141.12f, 217.27f, 133.55f, 235.21f, 129.35f, 254.43f);
        path.cubicTo(126.87f, 265.78f, 125.52f, 277.56f, 125.52f, 289.66f);
        path.cubicTo(125.52f, 306.58f, 128.09f, 322.91f, 132.84f, 338.27f);
        path.cubicTo(137.24f, 352.47f, 143.55f, 365.82f, 151.41f, 378.08f);
        path.cubicTo(166.68f, 401.91f, 187.92f, 421.53f, 213.05f, 434.82f);
        path.cubicTo(221.94f, 439.51f, 231.29f, 443.45f, 241.04f, 446.47f);
        path.cubicTo(256.4f, 451.22f, 272.73f, 453.79f, 289.66f, 453.79f);
        path.cubicTo(301.75f, 453.79f, 313.54f, 452.44f, 324.89f, 449.96f);
        path.cubicTo(339.5f, 446.76f, 353.38f, 441.62f, 366.26f, 434.82f);
        path.cubicTo(391.39f, 421.53f, 412.63f, 401.91f, 427.9f, 378.08f);
        path.transform(matrix);
        if (viewMode)
        {
            fillPaint.setXfermode(clearMode);
            strokePaint.setXfermode(clearMode);
        }
        if (enabled)
        {
            strokePaint.setColor(state);
            strokePaint.setStrokeWidth(strength);
        }
        else
        {
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        // Pops the outermost of the three nested saves, leaving the canvas at the 0.88 scale
        // level.
        canvas.restore();
        // The two DrawHelper calls that follow each get a fresh reset without setting 0, and each
        // is passed the black colour and fillPaint.
        applyPaintFlags(4, 3, 1, 2);
        DrawHelper.paintColorRestored("#000000", fillPaint, canvas);
        applyPaintFlags(4, 3, 1, 2);
        DrawHelper.paintColorSaved("#000000", fillPaint, canvas);
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        // Matches the save taken just before canvas.scale(0.88f, 0.88f), undoing that shrink.
        canvas.restore();
        // Leaves both paints with only the base settings and paintFilter before the last restore
        // matches the first save in draw.
        applyPaintFlags();
        canvas.restore();
    }

    // Draws the shapes in outline mode only.
    @Override
    public void drawBase(Canvas canvas, float canvasWidth, float canvasHeight, float offsetX, float offsetY, boolean viewMode)
    {
        // Afterwards enabled is set to false rather than to its earlier value, and it stays true
        // if draw throws.
        enabled = true;
        draw(canvas, canvasWidth, canvasHeight, offsetX, offsetY, viewMode);
        enabled = false;
    }
}
