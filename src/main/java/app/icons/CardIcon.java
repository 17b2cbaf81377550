/*
 * Draws a card-like outline whose top-left and bottom-right corners are square and whose other two
 * corners curve, fitted into the given size from a 512 by 485 design box. draw computes one
 * uniform scale and stores it in the static field. It then resets the paints, offsets the canvas
 * through DrawHelper, builds the outline in design units and maps it through the scale matrix.
 * Paints, path, matrix and scale are static and shared by every instance.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class CardIcon extends TextEffect
{
  public static final Matrix matrix = new Matrix();
  public static final Paint fillPaint = new Paint();
  public static final Paint strokePaint = new Paint();
  public static final Path path = new Path();

  public static float scale;

  /**
   * Resets both paints, reapplies the inherited colorFilter if set, anti-aliasing and styles, then
   * applies codes 0 to 3 in order; other codes do nothing.
   */
  public static void configurePaints(Integer... states)
  {
    fillPaint.reset();
    strokePaint.reset();
    if(colorFilter != null)
    {
      fillPaint.setColorFilter(colorFilter);
      strokePaint.setColorFilter(colorFilter);
    }
    fillPaint.setAntiAlias(true);
    strokePaint.setAntiAlias(true);
    fillPaint.setStyle(Paint.Style.FILL);
    strokePaint.setStyle(Paint.Style.STROKE);
    for(int state : states)
    {
      switch(state)
      {
        case 0: //line join
          strokePaint.setStrokeJoin(Paint.Join.MITER);
          break;
        case 1: //miter
          strokePaint.setStrokeMiter(4 * scale);
          break;
        case 2: //line cap
          strokePaint.setStrokeCap(Paint.Cap.BUTT);
          break;
        case 3: //stroke color
          strokePaint.setColor(Color.argb(0, 0, 0, 0));
          break;
      }
    }
  }

  @Override
  public void draw(Canvas canvas, float width, float height, float offsetX, float offsetY, boolean clipArtboard)
  {
    // Example: width 512 and height 970 give ratios 1 and 2, so scale is 1 and the card keeps its
    // 512 by 485 size.
    float scaleWidth = width / 512f;
    float scaleHeight = height / 485f;
    scale = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;
    float transformHeight = 485f;
    float transformWidth = 512f;
    float translateHeight = height;
    float translateWidth = width;
    configurePaints();
    canvas.save();
    DrawHelper.translateCanvas(scale, transformHeight, translateHeight, 2, offsetY, canvas, DrawHelper.inverseScaleAndOffset(scale, transformWidth, translateWidth, 2, offsetX));
    matrix.reset();
    matrix.setScale(scale, scale);
    canvas.save();
    strokePaint.setColor(Color.argb(0, 0, 0, 0));
    strokePaint.setStrokeCap(Paint.Cap.BUTT);
    strokePaint.setStrokeJoin(Paint.Join.MITER);
    strokePaint.setStrokeMiter(4 * scale);
    // Moves right by 0.23 design units expressed in view pixels.
    canvas.translate(0.23f * scale, 0f);
    canvas.scale(1f, 1f);
    canvas.save();
    path.reset();
    // The path runs clockwise from (1.02, 0), curving at the top-right toward (512, 144.1) and at
    // the bottom-left toward (0, 343.38), then closes back on its start.
    path.moveTo(1.02f, 0.0f);
    path.cubicTo(1.02f, 0.0f, 293.3f, 0.0f, 371.99f, 0.0f);
    path.cubicTo(450.17f, 4.09f, 508.42f, 77.67f, 512.0f, 144.1f);
    path.cubicTo(512.0f, 207.46f, 512.0f, 485.43f, 512.0f, 485.43f);
    path.cubicTo(512.0f, 485.43f, 241.18f, 485.43f, 143.07f, 485.43f);
    path.cubicTo(50.59f, 478.79f, 2.04f, 395.5f, 0.0f, 343.38f);
    path.cubicTo(0.0f, 314.76f, 1.02f, 0.0f, 1.02f, 0.0f);
    // Points are scaled here after the reset above, so each draw starts again from design units.
    path.transform(matrix);
    // Clip mode is applied after the last configurePaints call, just before drawing; the next
    // configurePaints reset clears it again.
    if (clipArtboard) {
      fillPaint.setXfermode(clearMode);
      strokePaint.setXfermode(clearMode);
    }
    // Enabled strokes only, in the inherited state colour and strength; otherwise the fill is
    // drawn and the stroke stays transparent.
    if (enabled) {
        strokePaint.setColor(state);
        strokePaint.setStrokeWidth(strength);
    } else {
        canvas.drawPath(path, fillPaint);
    }
    canvas.drawPath(path, strokePaint);
    // Three saves balance three restores, with paint resets between them so the final state has no
    // stroke settings.
    canvas.restore();
    configurePaints(3, 2, 0, 1);
    canvas.restore();
    configurePaints();
    canvas.restore();
  }
}
