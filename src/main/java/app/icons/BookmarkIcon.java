/*
 * Draws one bookmark-shaped outline onto an Android Canvas, scaled to fit the given width and
 * height while keeping its 415 by 512 design proportions. draw computes a uniform scale and stores
 * it in the static field. It then resets the paints through configurePaints, offsets the canvas
 * with DrawHelper, builds the outline in design units in the shared Path and maps it through the
 * scale Matrix before drawing. The paints, path, matrix and scale are static, so every instance
 * shares them and concurrent draws would overwrite each other's state.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.drawing.base.TextEffect;
import app.drawing.util.DrawHelper;

public class BookmarkIcon extends TextEffect
{
  public static final Matrix matrix = new Matrix();
  public static final Paint fillPaint = new Paint();
  public static final Paint strokePaint = new Paint();
  public static final Path path = new Path();

  /**
   * Fit-to-box factor from the latest draw, also read by the miter code in configurePaints, so
   * calling it with code 1 before any draw gives a miter of 0.
   */
  public static float scale;

  /**
   * Resets both paints, reapplies the inherited colorFilter when one is set, turns on
   * anti-aliasing and fill or stroke style, then applies each code in order; codes outside 0 to 3
   * are ignored and an empty call leaves only that base setup.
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
    // The smaller ratio wins so the design fits both bounds, e.g. width 830 and height 512 give 2
    // and 1, so scale is 1 and the icon is 415 wide with spare room across.
    float scaleWidth = width / 415f;
    float scaleHeight = height / 512f;
    scale = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;
    float transformHeight = 512f;
    float transformWidth = 415f;
    float translateHeight = height;
    float translateWidth = width;
    configurePaints();
    canvas.save();
    // Passes the scale, design size, view size, the constant 2 and the caller's offset for each
    // axis; the save just before lets the last restore undo this move.
    DrawHelper.translateCanvas(scale, transformHeight, translateHeight, 2, offsetY, canvas, DrawHelper.inverseScaleAndOffset(scale, transformWidth, translateWidth, 2, offsetX));
    matrix.reset();
    // Only the matrix is scaled, not the canvas, so path points move into view units while stroke
    // widths stay in view pixels.
    matrix.setScale(scale, scale);
    canvas.save();
    if(clipArtboard)
    {
      fillPaint.setXfermode(clearMode);
      strokePaint.setXfermode(clearMode);
    }
    strokePaint.setColor(Color.argb(0, 0, 0, 0));
    strokePaint.setStrokeCap(Paint.Cap.BUTT);
    strokePaint.setStrokeJoin(Paint.Join.MITER);
    strokePaint.setStrokeMiter(4 * scale);
    // Shifts right by 0.2 design units, converted to view pixels by multiplying by scale.
    canvas.translate(0.2f * scale, 0f);
    canvas.scale(1f, 1f);
    canvas.save();
    canvas.save();
    path.reset();
    // Coordinates are in the 415 by 512 design space, and the last cubic returns to the start
    // point (7.73, 512.72).
    path.moveTo(7.73f, 512.72f);
    path.cubicTo(7.73f, 512.72f, 52.28f, 505.55f, 59.96f, 453.06f);
    path.cubicTo(60.47f, 431.56f, 55.35f, 407.75f, 69.44f, 385.98f);
    path.cubicTo(111.17f, 383.42f, 107.07f, 355f, 99.65f, 344.51f);
    path.cubicTo(88.89f, 328.38f, 84.54f, 325.05f, 84.54f, 325.05f);
    path.cubicTo(84.54f, 325.05f, 136.26f, 339.9f, 129.35f, 277.17f);
    path.cubicTo(118.85f, 248.49f, 159.81f, 246.7f, 177.23f, 247.21f);
    path.cubicTo(227.15f, 243.12f, 213.33f, 191.4f, 212.56f, 188.07f);
    path.cubicTo(217.17f, 177.06f, 172.36f, 75.93f, 164.94f, 57.24f);
    path.cubicTo(157f, 43.41f, 159.3f, 5.52f, 167.24f, 0.4f);
    path.cubicTo(175.18f, 0.4f, 415.59f, 0.4f, 415.59f, 0.4f);
    path.cubicTo(415.59f, 0.4f, 394.86f, 7.4f, 378.98f, 111.52f);
    path.cubicTo(384.61f, 136.44f, 386.41f, 130.72f, 383.08f, 150.43f);
    path.cubicTo(382.82f, 171.94f, 357.9f, 192.87f, 349.79f, 201.13f);
    path.cubicTo(340.58f, 210.51f, 281.94f, 250.54f, 273.5f, 263.86f);
    path.cubicTo(261.46f, 285.87f, 268.12f, 303.8f, 292.19f, 324.02f);
    path.cubicTo(299.35f, 330.42f, 305.5f, 335.03f, 305.5f, 335.03f);
    path.cubicTo(305.5f, 335.03f, 311.64f, 346.04f, 304.22f, 357.56f);
    path.cubicTo(296.79f, 369.09f, 289.37f, 378.05f, 287.83f, 385.73f);
    path.cubicTo(289.88f, 392.64f, 306.52f, 403.91f, 303.96f, 410.05f);
    path.cubicTo(279.13f, 426.18f, 278.87f, 440.52f, 288.86f, 456.39f);
    path.cubicTo(302.68f, 477.13f, 294.75f, 504.53f, 284.25f, 512.72f);
    path.cubicTo(268.25f, 512.72f, 7.73f, 512.72f, 7.73f, 512.72f);
    // This gives the right size only because path.reset above rebuilt the points in design units;
    // without it they would be scaled again each draw.
    path.transform(matrix);
    // When enabled, the fill is skipped and the stroke takes the inherited state colour and
    // strength width; otherwise the stroke keeps the fully transparent colour set above.
    if (enabled) {
        strokePaint.setColor(state);
        strokePaint.setStrokeWidth(strength);
    } else {
        canvas.drawPath(path, fillPaint);
    }
    canvas.drawPath(path, strokePaint);
    // Five saves pair with five restores, returning the canvas to the caller's state, and a save
    // added without its restore would carry transforms into later drawing.
    canvas.restore();
    configurePaints(3, 2, 0, 1);
    canvas.restore();
    configurePaints(3, 2, 0, 1);
    canvas.save();
    canvas.restore();
    configurePaints(3, 2, 0, 1);
    canvas.restore();
    // Leaves both paints with only the base setup, so no stroke state from this draw carries over.
    configurePaints();
    canvas.restore();
  }
}
