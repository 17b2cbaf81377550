/*
 * Draws a single-contour vector shape onto a Canvas, uniformly fitted from a 512-unit reference
 * box. It follows the same sequence as OutlineIconDrawer, but uses its own static paints, path,
 * matrix and scale. Scaling is split between a matrix scale applied to the path and a fixed 1.73
 * canvas scale. drawBase turns on TextEffect.enabled around one draw so the shape is stroked
 * rather than filled.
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

public class ShapeIconDrawer extends TextEffect {
  public final static Matrix matrix = new Matrix();
  public final static Paint fillPaint = new Paint();
  public final static Paint strokePaint = new Paint();
  public final static Path path = new Path();

  /**
   * Copied onto both paints on every configurePaints call while it is not null.
   */
  public static ColorFilter colorFilter3;
  public static float scale;
  /**
   * Resets both paints to the baseline, then applies each code in order; with no arguments only
   * the baseline remains.
   */
  public static void configurePaints(Integer... paints){
    // Make sure paints are reseted
    fillPaint.reset();
    strokePaint.reset();
    if (colorFilter3 != null) {
      fillPaint.setColorFilter(colorFilter3);
      strokePaint.setColorFilter(colorFilter3);
    }
    fillPaint.setAntiAlias(true);
    strokePaint.setAntiAlias(true);
    fillPaint.setStyle(Paint.Style.FILL);
    strokePaint.setStyle(Paint.Style.STROKE);

    // 0: black fill, 1: miter join, 2: miter limit, 3: butt cap, 4: transparent stroke
    for(Integer p : paints){
      switch(p) {
        case 0:
          fillPaint.setColor(Color.parseColor("#000000"));
          break;
        case 1:
          strokePaint.setStrokeJoin(Paint.Join.MITER);
          break;
        case 2:
          // Reads the static scale, so the limit matches the most recent draw.
          strokePaint.setStrokeMiter(4f * scale);
          break;
        case 3:
          strokePaint.setStrokeCap(Paint.Cap.BUTT);
          break;
        case 4:
          strokePaint.setColor(Color.argb(0, 0, 0, 0));
      }
    }
  }

  @Override
  public void draw(Canvas canvas, float width, float height, float ox, float oy, boolean fade) {
    float scale1 = width / 512f;
    float scale2 = height / 512f;
    // For width 600 and height 900 the ratios are about 1.17 and 1.76, so scale is about 1.17 and
    // the width bounds the shape.
    scale = (scale1 < scale2) ? scale1 : scale2;

    configurePaints();

    canvas.save();
    DrawHelper.translateCanvas(scale, 512f, height, 2f, oy, canvas, DrawHelper.scaleAndOffset(scale, 512f, width, 2f, ox));

    ShapeIconDrawer.matrix.reset();
    // Only the frame scale goes into the matrix; the extra 1.73 enlargement is applied to the
    // canvas below instead.
    ShapeIconDrawer.matrix.setScale(scale, scale);

    canvas.save();
    strokePaint.setColor(Color.argb(0, 0, 0, 0));
    strokePaint.setStrokeCap(Paint.Cap.BUTT);
    strokePaint.setStrokeJoin(Paint.Join.MITER);
    strokePaint.setStrokeMiter(4f * scale);
    // This canvas scale multiplies the matrix scale at draw time; with scale 1.5, path x 244.5
    // maps to 366.75 through the matrix and to about 634.5 on the canvas.
    canvas.scale(1.73f, 1.73f);

    canvas.save();

    canvas.save();

    fillPaint.setColor(Color.parseColor("#000000"));
    // The path is rebuilt on each draw as one closed-back contour from a single moveTo, so fill
    // and stroke cover the same outline.
    path.reset();
    path.moveTo(244.5f,16.72f);
    path.cubicTo(234.71f,13.59f,225.51f,12.15f,216.94f,12.15f);
    path.cubicTo(190.94f,12.15f,170.73f,25.43f,157.17f,45.2f);
    path.cubicTo(174.62f,71.74f,183.09f,90.06f,183.48f,90.91f);
    path.cubicTo(185.06f,94.36f,184.01f,98.44f,180.96f,100.69f);
    path.lineTo(139.84f,130.99f);
    path.lineTo(176.36f,161.97f);
    path.cubicTo(178.02f,163.38f,179.04f,165.41f,179.17f,167.58f);
    path.cubicTo(179.31f,169.75f,178.55f,171.88f,177.08f,173.49f);
    path.lineTo(146.28f,206.98f);
    path.lineTo(155.75f,231.6f);
    path.cubicTo(157.34f,235.73f,155.28f,240.36f,151.16f,241.94f);
    path.cubicTo(150.22f,242.31f,149.24f,242.48f,148.29f,242.48f);
    path.cubicTo(145.07f,242.48f,142.04f,240.53f,140.82f,237.35f);
    path.lineTo(129.57f,208.09f);
    path.cubicTo(128.48f,205.26f,129.09f,202.05f,131.15f,199.81f);
    path.lineTo(159.66f,168.79f);
    path.lineTo(121.78f,136.65f);
    path.cubicTo(119.92f,135.06f,118.88f,132.72f,118.96f,130.27f);
    path.cubicTo(119.05f,127.83f,120.24f,125.56f,122.21f,124.11f);
    path.lineTo(166.07f,91.78f);
    path.cubicTo(162.86f,85.55f,145.35f,56.37f,145.18f,56.11f);
    path.cubicTo(129.74f,32.46f,108.06f,12.51f,77.45f,12.51f);
    path.cubicTo(69.6f,12.51f,61.17f,13.82f,52.09f,16.72f);
    path.cubicTo(-2.34f,34.13f,-59.27f,148.75f,134.78f,279.2f);
    path.cubicTo(139.15f,282.14f,143.12f,284.43f,148.29f,284.43f);
    path.cubicTo(153.46f,284.43f,158.46f,281.43f,162.06f,279.02f);
    path.cubicTo(355.79f,148.66f,298.89f,34.13f,244.5f,16.72f);
    // The coordinates are scaled in place once; calling transform again without the reset above
    // would scale them twice.
    path.transform(matrix);
    if (fade) {
      fillPaint.setXfermode(clearMode);
      strokePaint.setXfermode(clearMode);
    }
    // With enabled set, only the stroke is drawn, using TextEffect.state and TextEffect.strength;
    // otherwise the black fill is drawn followed by the transparent stroke.
    if (TextEffect.enabled) {
      strokePaint.setColor(TextEffect.state);
      strokePaint.setStrokeWidth(TextEffect.strength);
    }
    else {
      canvas.drawPath(path, fillPaint);
    }
    canvas.drawPath(path, strokePaint);
    canvas.restore();
    // The paints are reset before each helper call, so the fade transfer mode and effect stroke do
    // not reach it.
    configurePaints(4, 3, 1, 2);
    DrawHelper.paintColorRestored("#000000", fillPaint, canvas);
    configurePaints(4, 3, 1, 2);
    DrawHelper.paintColorSaved("#000000", fillPaint, canvas);
    // Each reset-save-restore group leaves the canvas matrix and clip unchanged and draws nothing.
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
    // This leaves the shared paints at the baseline for the next draw.
    configurePaints();
    canvas.restore();
  }

  @Override
  public void drawBase(Canvas canvas, float width, float height, float ox, float oy, boolean fade) {
    // The flag is set only for the length of this draw, which reads it to skip the fill.
    TextEffect.enabled = true;
    draw(canvas, width, height, ox, oy, fade);
    TextEffect.enabled = false;
  }
}
