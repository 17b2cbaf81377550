/*
 * Fills one outline, defined in a 497 by 512 unit box, with straight left and bottom edges and a
 * curved top and right side. draw fits it at one uniform scale, centres it with fixed offsets and
 * fills it, or, when enabled is set, outlines it in the state colour at strength width. The
 * matrix, paints, path and scale are static, shared by every instance and reset on each draw.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import app.drawing.base.TextEffect;

public class CloudIcon extends TextEffect {

  public static final Matrix matrix = new Matrix();
  public static final Paint fillPaint = new Paint();
  public static final Paint strokePaint = new Paint();
  public static final Path path = new Path();

  /**
   * Must be set before setupPaints runs case 1, which derives the miter limit from it; draw
   * assigns it first.
   */
  public static float scale;


  // Resets both paints, then applies each numbered stroke setting in order.
  public static void setupPaints(Integer... args) {
    fillPaint.reset();
    strokePaint.reset();

    if (colorFilter != null) {
      fillPaint.setColorFilter(colorFilter);
      strokePaint.setColorFilter(colorFilter);
    }
    fillPaint.setAntiAlias(true);
    strokePaint.setAntiAlias(true);
    fillPaint.setStyle(Style.FILL);
    strokePaint.setStyle(Style.STROKE);

    // Unknown codes match no case and are ignored, and an empty call leaves only the reset
    // defaults.
    for (int event : args) {
      switch (event) {
        case 0:
          strokePaint.setStrokeJoin(Join.MITER);
          break;
        case 1:
          strokePaint.setStrokeMiter(4f * scale);
          break;
        case 2:
          strokePaint.setStrokeCap(Cap.BUTT);
          break;
        case 3:
          strokePaint.setColor(Color.argb(0, 0, 0, 0));
          break;
      }
    }
  }

  @Override
  public void draw(Canvas canvas, float canvasWidth, float canvasHeight, float x, float y, boolean erase) {
    float f = canvasWidth / 497f;
    float f2 = canvasHeight / 512f;
    scale = (f < f2) ? f : f2;
    setupPaints();
    canvas.save();
    // Example: a 994 by 512 canvas gives ratios 2 and 1, so scale is 1 and the origin moves to
    // 237.5 + x across and y - 1 down.
    canvas.translate((canvasWidth - (497f * scale)) / 2f + x-11f, (canvasHeight - (512f * scale)) / 2f + y-1f);
    matrix.reset();
    matrix.setScale(scale, scale);
    canvas.save();
    strokePaint.setColor(Color.argb(0, 0, 0, 0));
    strokePaint.setStrokeCap(Cap.BUTT);
    strokePaint.setStrokeJoin(Join.MITER);
    strokePaint.setStrokeMiter(4f * scale);
    // Adds a further downward nudge that grows with scale, 0.34 units at scale 1.
    canvas.translate(0f, 0.34f * scale);
    canvas.scale(1f, 1f);
    canvas.save();
    path.reset();
    path.moveTo(0f, 48.71f);
    path.cubicTo(0f, 48.71f, 232.1f, -40.45f, 307.11f, 22.85f);
    path.cubicTo(317.91f, 34.45f, 327.48f, 47.09f, 327.26f, 71.73f);
    path.cubicTo(327.59f, 78.92f, 331.34f, 88.42f, 336.14f, 93.5f);
    path.cubicTo(356.91f, 114.84f, 391.78f, 106.16f, 407.99f, 99.67f);
    path.cubicTo(426.04f, 92.01f, 442.01f, 80.63f, 453.09f, 63.06f);
    path.cubicTo(470.62f, 64.23f, 515.77f, 134.32f, 489.84f, 164.53f);
    path.cubicTo(473.77f, 181.48f, 462.58f, 167.48f, 434.13f, 190.32f);
    path.cubicTo(415.16f, 208.31f, 404.66f, 232.17f, 399.92f, 269.47f);
    path.cubicTo(399.8f, 299.08f, 398.47f, 323.1f, 399.65f, 366.42f);
    path.cubicTo(401.46f, 414.77f, 403.78f, 512.16f, 403.78f, 512.16f);
    path.lineTo(0f, 512.16f);
    path.lineTo(0f, 48.71f);
    path.transform(matrix);
    // The clearMode transfer mode lasts only until the next setupPaints call resets the paints.
    if (erase) {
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
    setupPaints(3, 2, 0, 1);
    canvas.restore();
    setupPaints();
    canvas.restore();
  }
}
