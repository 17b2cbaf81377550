/*
 * Draws a ring-like emblem in a 512 by 512 unit box from five filled regions: a ring around the
 * point (275.31, 275.4) and four arc and wedge segments around it. draw computes the shared scale,
 * calls DrawHelper with the scale, box size and offsets, shrinks the canvas by 0.93, then for each
 * region rebuilds the shared path, maps it through the matrix and fills it, or in enabled mode
 * strokes it in the state colour at strength width. setupPaints reapplies a numbered stroke and
 * fill setup between regions, and drawBase runs draw once in enabled mode.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class LifebuoyIcon extends TextEffect {

  public static final Matrix matrix = new Matrix();
  public static final Paint fillPaint = new Paint();
  public static final Paint strokePaint = new Paint();
  public static final Path path = new Path();
  /**
   * This class's setupPaints reads this field, not colorFilter, and applies it to both paints only
   * when it is non-null.
   */
  public static ColorFilter colorFilter4;


  public static float scale;


  // Resets both paints, then applies each numbered paint setting in order.
  public static void setupPaints(Integer... args) {
    fillPaint.reset();
    strokePaint.reset();

    if (colorFilter4 != null) {
      fillPaint.setColorFilter(colorFilter4);
      strokePaint.setColorFilter(colorFilter4);
    }
    fillPaint.setAntiAlias(true);
    strokePaint.setAntiAlias(true);
    fillPaint.setStyle(Style.FILL);
    strokePaint.setStyle(Style.STROKE);

    // Each code changes a different setting, so order does not matter here: (4, 3, 1, 2) and (1,
    // 2, 3, 4) leave the paints identical.
    for (int event : args) {
      switch (event) {
        case 0:
          fillPaint.setColor(Color.parseColor("#000000"));
          break;
        case 1:
          strokePaint.setStrokeJoin(Join.MITER);
          break;
        case 2:
          strokePaint.setStrokeMiter(4f * scale);
          break;
        case 3:
          strokePaint.setStrokeCap(Cap.BUTT);
          break;
        case 4:
          strokePaint.setColor(Color.argb(0, 0, 0, 0));
          break;
      }
    }
  }

  @Override
  public void draw(Canvas canvas, float canvasWidth, float canvasHeight, float x, float y, boolean erase) {
    float f = canvasWidth / 512f;
    float f2 = canvasHeight / 512f;
    // Both ratios share 512, so scale is the smaller canvas side over 512: a 1024 by 768 canvas
    // gives 1.5.
    scale = (f < f2) ? f : f2;
    setupPaints();
    canvas.save();
    DrawHelper.translateCentered(scale, 512f, canvasHeight, 2f, y, canvas, DrawHelper.centerOffset(scale, 512f, canvasWidth, 2f, x));
    matrix.reset();
    matrix.setScale(scale, scale);
    canvas.save();
    strokePaint.setColor(Color.argb(0, 0, 0, 0));
    strokePaint.setStrokeCap(Cap.BUTT);
    strokePaint.setStrokeJoin(Join.MITER);
    strokePaint.setStrokeMiter(4f * scale);
    // Path coordinates reach 550.81, past the 512 box; shrinking by 0.93 brings that to about
    // 512.25. Because the shrink is on the canvas, it also thins any stroke width by the same
    // factor.
    canvas.scale(0.93f, 0.93f);
    canvas.save();
    canvas.save();
    canvas.save();
    fillPaint.setColor(Color.parseColor("#000000"));
    path.reset();
    path.moveTo(376.01f, 275.4f);
    path.cubicTo(376.01f, 330.93f, 330.84f, 376.11f, 275.31f, 376.11f);
    path.cubicTo(249.36f, 376.11f, 225.76f, 366.15f, 207.88f, 349.98f);
    path.lineTo(103.19f, 490.32f);
    path.cubicTo(150.34f, 528.13f, 210.16f, 550.81f, 275.31f, 550.81f);
    path.cubicTo(427.41f, 550.81f, 550.71f, 427.5f, 550.71f, 275.41f);
    path.cubicTo(550.71f, 266.6f, 550.25f, 257.91f, 549.44f, 249.32f);
    path.lineTo(374.69f, 259.92f);
    path.cubicTo(375.48f, 264.98f, 376.01f, 270.13f, 376.01f, 275.4f);
    // The matrix applies scale, so coordinates stay in design units until this point.
    path.transform(matrix);
    if (erase) {
      fillPaint.setXfermode(clearMode);
      strokePaint.setXfermode(clearMode);
    }
    // Enabled mode skips the fill and draws only the coloured outline; otherwise the stroke stays
    // transparent and only the fill shows.
    if (enabled) {
      strokePaint.setColor(state);
      strokePaint.setStrokeWidth(strength);
    } else {
      canvas.drawPath(path, fillPaint);
    }
    canvas.drawPath(path, strokePaint);
    canvas.restore();
    // Resetting here drops the erase transfer mode and enabled colour, which is why each region
    // below sets them again.
    setupPaints(4, 3, 1, 2);
    DrawHelper.paintColorSave("#000000", fillPaint, canvas);
    path.reset();
    path.moveTo(371.87f, 247.03f);
    path.lineTo(541.48f, 204.6f);
    path.cubicTo(537.99f, 191.47f, 533.57f, 178.73f, 528.27f, 166.46f);
    path.lineTo(368.73f, 237.99f);
    path.cubicTo(369.91f, 240.94f, 370.97f, 243.96f, 371.87f, 247.03f);
    path.transform(matrix);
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
    // Unlike the call above, code 0 also sets the fill black for the next region.
    setupPaints(4, 3, 1, 2, 0);
    canvas.save();
    path.reset();
    path.moveTo(275.31f, 363.87f);
    path.cubicTo(324.09f, 363.87f, 363.77f, 324.18f, 363.77f, 275.4f);
    path.cubicTo(363.77f, 226.62f, 324.09f, 186.94f, 275.31f, 186.94f);
    path.cubicTo(226.53f, 186.94f, 186.85f, 226.62f, 186.85f, 275.4f);
    path.cubicTo(186.85f, 324.18f, 226.53f, 363.87f, 275.31f, 363.87f);
    // A second subpath of radius 45.84 inside the outer circle of radius 88.46; the two run in
    // opposite directions, so the default winding fill leaves the centre empty and the shape is a
    // ring.
    path.moveTo(275.31f, 229.56f);
    path.cubicTo(300.63f, 229.56f, 321.15f, 250.09f, 321.15f, 275.41f);
    path.cubicTo(321.15f, 300.72f, 300.63f, 321.24f, 275.31f, 321.24f);
    path.cubicTo(249.99f, 321.24f, 229.47f, 300.72f, 229.47f, 275.4f);
    path.cubicTo(229.47f, 250.08f, 249.99f, 229.56f, 275.31f, 229.56f);
    path.transform(matrix);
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
    setupPaints(4, 3, 1, 2, 0);
    canvas.save();
    path.reset();
    // Left wedge, running from near the left edge at (2.58, 313.43) in towards the ring's lower
    // left.
    path.moveTo(2.58f, 313.43f);
    path.cubicTo(10.27f, 369.01f, 34.49f, 419.29f, 70.19f, 459.12f);
    path.lineTo(198.67f, 340.56f);
    path.cubicTo(186.1f, 325.8f, 177.73f, 307.4f, 175.36f, 287.16f);
    path.lineTo(2.58f, 313.43f);
    path.transform(matrix);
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
    setupPaints(4, 3, 1, 2, 0);
    canvas.save();
    path.reset();
    // Top band: it runs from the ring at (275.31, 174.7) out to the right, arcs over the top of
    // the box to the left edge at (0.1, 268.15), then returns along the ring.
    path.moveTo(275.31f, 174.7f);
    path.cubicTo(312.92f, 174.7f, 345.74f, 195.47f, 363.03f, 226.1f);
    path.lineTo(506.87f, 126.4f);
    path.cubicTo(457.85f, 50.39f, 372.49f, 0f, 275.31f, 0f);
    path.cubicTo(125.65f, 0f, 3.95f, 119.41f, 0.1f, 268.15f);
    path.lineTo(174.68f, 274.04f);
    path.cubicTo(175.42f, 219.15f, 220.24f, 174.7f, 275.31f, 174.7f);
    path.transform(matrix);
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
    setupPaints(4, 3, 1, 2, 0);
    canvas.restore();
    setupPaints(4, 3, 1, 2);
    DrawHelper.paintColorRestored("#000000", fillPaint, canvas);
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
    canvas.restore();
    setupPaints();
    canvas.restore();
  }

  /**
   * Runs draw in enabled mode, so every region is outlined in the state colour with no fill, then
   * sets enabled to false whatever it was before; if draw throws, enabled stays true.
   */
  @Override
  public void drawBase(Canvas canvas, float canvasWidth, float canvasHeight, float x, float y, boolean erase) {
    enabled = true;
    draw(canvas, canvasWidth, canvasHeight, x, y, erase);
    enabled = false;
  }
}
