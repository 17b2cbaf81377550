/*
 * Draws two closed shapes, a round body with a narrow stem toward the top and a separate leaf-like
 * piece above it, fitted into a 512 by 512 box. The path coordinates lie roughly within 0 to 55,
 * far below 512. The matrix is therefore prepared through DrawHelper.scaleMatrixAndSave with scale
 * and the factor 10.24 rather than scale alone. Each shape is rebuilt in the shared static Path,
 * transformed, then filled or stroked depending on the inherited enabled flag. drawBase wraps draw
 * to force the stroked form.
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

public class MapPinIcon extends TextEffect
{
  public static final Matrix matrix = new Matrix();
  public static final Paint fillPaint = new Paint();
  public static final Paint strokePaint = new Paint();
  public static final Path path = new Path();
  /**
   * This class's own filter, used by configurePaints in place of the inherited colorFilter; null
   * means neither paint gets a filter.
   */
  public static ColorFilter colorFilter12 = null;

  public static float scale;

  /**
   * Resets both paints, applies colorFilter12 when set, anti-aliasing and styles, then the codes
   * in order. Code 0 sets opaque black fill, and 1 to 4 set join, miter, cap and transparent
   * stroke colour. A call without 0 leaves the fill colour as reset leaves it.
   */
  public static void configurePaints(Integer... states)
  {
    fillPaint.reset();
    strokePaint.reset();
    if(colorFilter12 != null)
    {
      fillPaint.setColorFilter(colorFilter12);
      strokePaint.setColorFilter(colorFilter12);
    }
    fillPaint.setAntiAlias(true);
    strokePaint.setAntiAlias(true);
    fillPaint.setStyle(Paint.Style.FILL);
    strokePaint.setStyle(Paint.Style.STROKE);
    for(int state : states)
    {
      switch(state)
      {
        case 0: //fill color
          fillPaint.setColor(Color.parseColor("#000000"));
          break;
        case 1: //line join
          strokePaint.setStrokeJoin(Paint.Join.MITER);
          break;
        case 2: //miter
          strokePaint.setStrokeMiter(4 * scale);
          break;
        case 3: //line cap
          strokePaint.setStrokeCap(Paint.Cap.BUTT);
          break;
        case 4: //stroke color
          strokePaint.setColor(Color.argb(0, 0, 0, 0));
          break;
      }
    }
  }

  @Override
  public void draw(Canvas canvas, float width, float height, float offsetX, float offsetY, boolean clipArtboard)
  {
    float scaleWidth = width / 512f;
    float scaleHeight = height / 512f;
    // With a square design box the smaller side decides, e.g. width 1024 and height 512 give 2 and
    // 1, so scale is 1.
    scale = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;
    float transformHeight = 512f;
    float transformWidth = 512f;
    float translateHeight = height;
    float translateWidth = width;
    configurePaints();
    canvas.save();
    DrawHelper.translateCanvas(scale, transformHeight, translateHeight, 2, offsetY, canvas, DrawHelper.inverseScaleAndOffset(scale, transformWidth, translateWidth, 2, offsetX));
    matrix.reset();
    DrawHelper.scaleMatrixAndSave(scale, 10.24f, matrix, scale * 10.24f, canvas);
    strokePaint.setColor(Color.argb(0, 0, 0, 0));
    strokePaint.setStrokeCap(Paint.Cap.BUTT);
    strokePaint.setStrokeJoin(Paint.Join.MITER);
    strokePaint.setStrokeMiter(4 * scale);
    // Offsets by 0.01 times scale in view pixels before either shape is drawn.
    canvas.translate(0.01f * scale, 0f);
    canvas.save();
    canvas.save();
    canvas.save();
    // The earlier configurePaints call passed no codes, so the fill colour for the first shape is
    // set to black here.
    fillPaint.setColor(Color.parseColor("#000000"));
    path.reset();
    // First shape: the body starts at (26.12, 14.49), climbs into a stem ending near (34.55, 5)
    // and comes back round to its start.
    path.moveTo(26.12f, 14.49f);
    path.cubicTo(27, 13.02f, 28.39f, 10.92f, 30.15f, 8.9f);
    path.lineTo(30.15f, 8.9f);
    path.cubicTo(31.64f, 7.19f, 34.55f, 5f, 34.55f, 5f);
    path.cubicTo(34.99f, 4.66f, 34.94f, 4.2f, 34.44f, 3.97f);
    path.lineTo(30.92f, 2.33f);
    path.cubicTo(30.42f, 2.09f, 29.75f, 2.26f, 29.42f, 2.7f);
    path.cubicTo(29.42f, 2.7f, 26.81f, 6.44f, 23.75f, 14.39f);
    path.cubicTo(14.27f, 10.11f, 5.26f, 16.11f, 5.26f, 26.56f);
    path.cubicTo(5.26f, 37.46f, 13.65f, 54.04f, 25f, 49.03f);
    path.cubicTo(36.95f, 54.21f, 44.75f, 37.47f, 44.75f, 26.56f);
    path.cubicTo(44.75f, 16.02f, 36.65f, 9.85f, 26.12f, 14.49f);
    // Scaling happens after reset, so the points go from design units to view units once per draw.
    path.transform(matrix);
    if(clipArtboard)
    {
      fillPaint.setXfermode(clearMode);
      strokePaint.setXfermode(clearMode);
    }
    // Enabled skips the fill and strokes with the inherited state colour and strength; disabled
    // fills, and the stroke stays transparent.
    if(TextEffect.enabled)
    {
      strokePaint.setColor(TextEffect.state);
      strokePaint.setStrokeWidth(TextEffect.strength);
    }  
    else
      canvas.drawPath(path, fillPaint);
    canvas.drawPath(path, strokePaint);
    canvas.restore();
    // Codes 4, 3, 1 and 2 restore stroke colour, cap, join and miter but not the black fill, so
    // the black fill for the second shape is handed to DrawHelper with fillPaint.
    configurePaints(4, 3, 1, 2);
    DrawHelper.paintColorSave("#000000", fillPaint, canvas);
    path.reset();
    // Second shape: a closed leaf outline between (24, 10.96) and (15.21, 0.01), drawn with the
    // same enabled branch as the first.
    path.moveTo(24f, 10.96f);
    path.cubicTo(24.55f, 10.91f, 25.03f, 10.42f, 25.07f, 9.88f);
    path.cubicTo(25.07f, 9.88f, 25.43f, 5.61f, 22.45f, 2.64f);
    path.cubicTo(19.47f, -0.34f, 15.21f, 0.01f, 15.21f, 0.01f);
    path.cubicTo(14.66f, 0.06f, 14.18f, 0.54f, 14.14f, 1.09f);
    path.cubicTo(14.14f, 1.09f, 13.78f, 5.36f, 16.75f, 8.34f);
    path.cubicTo(19.73f, 11.31f, 24f, 10.96f, 24f, 10.96f);
    path.transform(matrix);
    if(clipArtboard)
    {
      fillPaint.setXfermode(clearMode);
      strokePaint.setXfermode(clearMode);
    }
    if(TextEffect.enabled)
    {
      strokePaint.setColor(TextEffect.state);
      strokePaint.setStrokeWidth(TextEffect.strength);
    }  
    else
      canvas.drawPath(path, fillPaint);
    canvas.drawPath(path, strokePaint);
    canvas.restore();
    // Code 0 is now included in most of the following resets, which keeps the fill black each
    // time.
    configurePaints(4, 3, 1, 2, 0);
    canvas.restore();
    configurePaints(4, 3, 1, 2);
    DrawHelper.paintColorRestored("#000000", fillPaint, canvas);
    configurePaints(4, 3, 1, 2);
    DrawHelper.paintColorSaved("#000000", fillPaint, canvas);
    // These save and restore pairs enclose no drawing, so only the paint state left by the last
    // configurePaints call remains after them.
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
    // Ends with only the base paint setup, which still reapplies colorFilter12 if set.
    configurePaints();
    canvas.restore();
  }

  /**
   * Forces the inherited enabled flag on for one draw, so both shapes are stroked in the state
   * colour and strength and never filled. It then sets the flag to false rather than its earlier
   * value, and an exception in draw would leave it true.
   */
  @Override
  public void drawBase(Canvas canvas, float width, float height, float offsetX, float offsetY, boolean clipArtboard)
  {
    TextEffect.enabled = true;
    draw(canvas, width, height, offsetX, offsetY, clipArtboard);
    TextEffect.enabled = false;
  }
}
