/*
 * Fills one closed shape, defined in a 508 by 513 unit box, scaled uniformly to fit the canvas and
 * centred with small fixed offsets. draw computes the shared scale, maps the path through the
 * shared matrix and fills it, or strokes it with the inherited state colour and strength width
 * when enabled is set. setupPaints rebuilds the static paints between steps.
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

public class BannerIcon extends TextEffect {

  public static final Matrix matrix = new Matrix();
  public static final Paint fillPaint = new Paint();
  public static final Paint strokePaint = new Paint();
  public static final Path path = new Path();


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
    float f = canvasWidth / 508f;
    float f2 = canvasHeight / 513f;
    // The smaller ratio keeps the whole box visible: a 254 by 513 canvas gives f 0.5 and f2 1.0,
    // so scale is 0.5 and the shift below is x - 4 across and 127.25 + y down.
    scale = (f < f2) ? f : f2;
    setupPaints();
    canvas.save();
    canvas.translate((canvasWidth - (508f * scale)) / 2f + x-4f, (canvasHeight - (513f * scale)) / 2f + y-1f);
    matrix.reset();
    matrix.setScale(scale, scale);
    canvas.save();
    strokePaint.setColor(Color.argb(0, 0, 0, 0));
    strokePaint.setStrokeCap(Cap.BUTT);
    strokePaint.setStrokeJoin(Join.MITER);
    strokePaint.setStrokeMiter(4f * scale);
    canvas.translate(0f, 0.33f * scale);
    canvas.scale(1f, 1f);
    canvas.save();
    path.reset();
    path.moveTo(0f, 0f);
    path.lineTo(508.9f, 0f);
    path.cubicTo(508.9f, 0f, 433.43f, 102.55f, 446.98f, 185.27f);
    path.cubicTo(403.92f, 175.6f, 384.57f, 306.21f, 322.17f, 332.81f);
    path.cubicTo(255.42f, 379.25f, 166.41f, 448.91f, 168.34f, 449.4f);
    path.cubicTo(128.77f, 443.95f, 31.44f, 475.03f, 0.97f, 513.25f);
    path.lineTo(0f, 0f);
    // Scaling the path instead of the canvas keeps the stroke width in canvas units, unaffected by
    // scale.
    path.transform(matrix);
    if (erase) {
      fillPaint.setXfermode(clearMode);
      strokePaint.setXfermode(clearMode);
    }
    // Enabled mode skips the fill so only the outline shows; otherwise the transparent stroke
    // leaves the fill alone visible.
    if (enabled) {
        strokePaint.setColor(state);
        strokePaint.setStrokeWidth(strength);
    } else {
        canvas.drawPath(path, fillPaint);
    }
    canvas.drawPath(path, strokePaint);
    canvas.restore();
    // Resets the paints, dropping any erase transfer mode set above.
    setupPaints(3, 2, 0, 1);
    canvas.restore();
    setupPaints();
    canvas.restore();
  }
}
