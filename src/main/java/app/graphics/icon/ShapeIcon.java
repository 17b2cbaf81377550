/*
 * Draws a fixed icon of eight filled outlines, authored on a 512-unit square, into a target area
 * as a TextEffect. Draw sizes the artwork by the smaller of the two area/512 ratios, positions the
 * canvas through DrawHelper, and enlarges it by a further 5%. It then rebuilds the single shared
 * path for each outline, scales it, and paints it with two shared paints. configurePaints resets
 * those paints before each outline. The matrix, path, paints and scale are static, so every
 * instance and every call reuses them and draw calls must not overlap.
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

/**
 * A TextEffect subclass whose draw paints the icon and whose drawBase runs the same drawing in
 * outline-only mode.
 */
public class ShapeIcon extends TextEffect
{
  /**
   * Holds the uniform scale for the current call and is applied to each path in place.
   */
  public static final Matrix matrix = new Matrix();
  public static final Paint fillPaint = new Paint();
  public static final Paint strokePaint = new Paint();
  public static final Path path = new Path();
  /**
   * When non-null, configurePaints puts this filter on both paints after every reset; null leaves
   * them unfiltered.
   */
  public static ColorFilter colorFilter40;
  /**
   * Written by draw before any flagged configurePaints call, because flag 2 reads it.
   */
  public static float scale;

  /**
   * Resets both paints to anti-aliased fill and stroke styles, then applies each flag in the order
   * given. Flags 4, 0, 3, 1 and 2 each touch a different property, so order and duplicates do not
   * change the result. Any other value is ignored, and a null element fails when unboxed. The
   * reset also drops any transfer mode set earlier.
   */
  public static void configurePaints( Integer... flags )
  {
    fillPaint.reset();
    strokePaint.reset();
    if( colorFilter40 != null )
    {
      fillPaint.setColorFilter(colorFilter40);
      strokePaint.setColorFilter(colorFilter40);
    }
    fillPaint.setAntiAlias( true );
    strokePaint.setAntiAlias( true );
    fillPaint.setStyle(Paint.Style.FILL);
    strokePaint.setStyle(Paint.Style.STROKE);
    // Flag 4 makes the stroke fully transparent and flag 0 sets an opaque black fill; flags 3, 1
    // and 2 set the butt cap, miter join and miter limit.
    for( int flag : flags )
    {
      switch( flag )
      {
        case 4:
          strokePaint.setColor(Color.argb(0, 0, 0, 0));
          break;
        case 0:
          fillPaint.setColor(Color.parseColor("#000000"));
          break;
        case 3:
          strokePaint.setStrokeCap(Paint.Cap.BUTT);
          break;
        case 1:
          strokePaint.setStrokeJoin(Paint.Join.MITER);
          break;
        case 2:
          // The limit follows the current scale: with scale 0.5 it becomes 2, and with scale 1 it
          // becomes 4.
          strokePaint.setStrokeMiter(4 * scale);
          break;
      }
    }
  }
  @Override
  public void draw( Canvas canvas
                  , float w0, float h0
                  , float dx, float dy
                  , boolean fill
                  )
  {
    // fit the 512x512 artwork into the target area
    float sx = w0 / 512;
    // Example: with a 256 by 1024 area, sx is 0.5 and sy is 2, so scale is 0.5 and the art fills
    // 256 by 256.
    float sy = h0 / 512;
    scale = ( sx < sy ) ? sx : sy;
    // Runs with no flags, so the stroke settings for the first outline are set by hand just below.
    configurePaints();
    canvas.save();
    // The adjusted x offset returned here feeds the canvas translation on the next line, so these
    // two calls must stay in this order.
    float dx2 = DrawHelper.inverseScaleAndOffset(scale, 512, w0, 2, dx);
    DrawHelper.translateCanvas(scale, 512, h0, 2, dy, canvas, dx2);
    // The matrix is static, so it is reset and rebuilt on every call instead of being set once.
    matrix.reset();
    matrix.setScale(scale, scale);
    canvas.save();
    // These four lines match what configurePaints(4, 3, 1, 2) would set.
    strokePaint.setColor(Color.argb(0, 0, 0, 0));
    strokePaint.setStrokeCap(Paint.Cap.BUTT);
    strokePaint.setStrokeJoin(Paint.Join.MITER);
    strokePaint.setStrokeMiter(4 * scale);
    // Adds 5% on top of scale for every later draw until the matching restore; with scale 0.5 the
    // 512-unit square ends up 268.8 pixels wide.
    canvas.scale(1.05f, 1.05f);
    canvas.save();
    canvas.save();
    canvas.save();
    canvas.save();
    fillPaint.setColor(Color.parseColor("#000000"));
    // The shared path still holds the previous shape, so it is cleared before each new outline.
    path.reset();
    path.moveTo(264.32f, 39.49f);
    path.cubicTo(269.850f, 32.160f, 268.960f, 16.620f, 268.17f, 2.91f);
    path.cubicTo(268.140f, 2.310f, 268.110f, 1.740f, 268.08f, 1.15f);
    path.cubicTo(260.33f, 0.41f, 252.48f, 0, 244.54f, 0);
    path.cubicTo(214.12f, 0, 185.00f, 5.61f, 158.14f, 15.77f);
    path.cubicTo(177.30f, 24.98f, 206.97f, 40.83f, 239.95f, 64.26f);
    path.cubicTo(251.20f, 54.57f, 259.69f, 45.63f, 264.32f, 39.49f);
    // Bakes the scale into the path coordinates; the canvas translation and the 1.05 factor apply
    // only when it is drawn.
    path.transform(matrix);
    // Must come after the configurePaints call for this outline, because that reset would
    // otherwise remove the clearMode transfer mode.
    if( fill )
    {
      fillPaint.setXfermode(clearMode);
      strokePaint.setXfermode(clearMode);
    }
    // When enabled, this outline gets only a stroke in the shared color and width; otherwise it is
    // filled first.
    if( TextEffect.enabled )
    {
      strokePaint.setColor(TextEffect.state);
      strokePaint.setStrokeWidth(TextEffect.strength);
    }
    else
    {
      canvas.drawPath(path, fillPaint);
    }
    // Runs in both branches; outside the enabled mode the stroke color is still transparent here.
    canvas.drawPath(path, strokePaint);
    canvas.restore();
    // Prepares the next outline without flag 0, so the fill color is left to the DrawHelper call
    // that follows.
    configurePaints(4, 3, 1, 2);
    DrawHelper.paintColorSave("#000000", fillPaint, canvas);
    path.reset();
    path.moveTo(388.16f, 178.96f);
    path.cubicTo(376.120f, 180.32f, 365.960f, 182.29f, 357.27f, 185.07f);
    path.cubicTo(398.800f, 257.59f, 415.00f, 349.21f, 418.96f, 415.59f);
    path.cubicTo(460.11f, 373.66f, 486.25f, 316.98f, 488.72f, 254.19f);
    path.cubicTo(460.36f, 219.34f, 422.80f, 175.03f, 388.16f, 178.96f);
    path.transform(matrix);
    if( fill )
    {
      fillPaint.setXfermode(clearMode);
      strokePaint.setXfermode(clearMode);
    }
    if( TextEffect.enabled )
    {
      strokePaint.setColor(TextEffect.state);
      strokePaint.setStrokeWidth(TextEffect.strength);
    }
    else
    {
      canvas.drawPath(path, fillPaint);
    }
    canvas.drawPath(path, strokePaint);
    canvas.restore();
    // From here on, each outline starts from the same reset paints with a black fill set by flag
    // 0.
    configurePaints(4, 3, 1, 2, 0);
    canvas.save();
    path.reset();
    path.moveTo(141.23f, 116.36f);
    path.cubicTo(170.42f, 110.28f, 197.840f, 95.590f, 219.70f, 80.09f);
    path.cubicTo(174.090f, 48.68f, 136.050f, 32.38f, 128.48f, 29.27f);
    path.cubicTo(81.170f, 54.85f, 43.300f, 95.61f, 21.27f, 144.99f);
    path.cubicTo(49.910f, 133.58f, 80.91f, 127.77f, 111.37f, 122.12f);
    path.cubicTo(121.220f, 120.29f, 131.410f, 118.40f, 141.23f, 116.36f);
    path.transform(matrix);
    if( fill )
    {
      fillPaint.setXfermode(clearMode);
      strokePaint.setXfermode(clearMode);
    }
    if( TextEffect.enabled )
    {
      strokePaint.setColor(TextEffect.state);
      strokePaint.setStrokeWidth(TextEffect.strength);
    }
    else
    {
      canvas.drawPath(path, fillPaint);
    }
    canvas.drawPath(path, strokePaint);
    canvas.restore();
    configurePaints(4, 3, 1, 2, 0);
    canvas.save();
    path.reset();
    path.moveTo(310.17f, 123.46f);
    path.cubicTo(312.78f, 126.08f, 315.37f, 128.740f, 317.95f, 131.46f);
    path.cubicTo(327.480f, 141.45f, 336.110f, 152.380f, 344.04f, 163.95f);
    path.cubicTo(355.570f, 159.59f, 369.150f, 156.50f, 385.41f, 154.67f);
    path.cubicTo(423.720f, 150.33f, 457.78f, 180.68f, 487.02f, 214.09f);
    path.cubicTo(480.75f, 163.44f, 459.03f, 117.60f, 426.66f, 81.46f);
    path.cubicTo(409.00f, 83.58f, 389.30f, 87.19f, 369.23f, 93.18f);
    path.cubicTo(356.060f, 97.11f, 335.090f, 107.80f, 310.17f, 123.46f);
    path.transform(matrix);
    if( fill )
    {
      fillPaint.setXfermode(clearMode);
      strokePaint.setXfermode(clearMode);
    }
    if( TextEffect.enabled )
    {
      strokePaint.setColor(TextEffect.state);
      strokePaint.setStrokeWidth(TextEffect.strength);
    }
    else
    {
      canvas.drawPath(path, fillPaint);
    }
    canvas.drawPath(path, strokePaint);
    canvas.restore();
    configurePaints(4, 3, 1, 2, 0);
    canvas.save();
    path.reset();
    path.moveTo(278.01f, 249.69f);
    path.cubicTo(288.04f, 215.73f, 299.65f, 191.26f, 322.15f, 175.37f);
    path.cubicTo(315.39f, 165.67f, 308.13f, 156.580f, 300.26f, 148.31f);
    path.cubicTo(296.620f, 144.49f, 292.93f, 140.80f, 289.24f, 137.17f);
    path.cubicTo(198.97f, 198.61f, 75.33f, 311.47f, 64.09f, 409.25f);
    path.cubicTo(101.620f, 450.32f, 152.98f, 478.48f, 210.80f, 486.47f);
    path.cubicTo(231.850f, 444.55f, 251.67f, 359.34f, 263.44f, 308.67f);
    path.cubicTo(269.100f, 284.32f, 273.99f, 263.31f, 278.01f, 249.69f);
    path.transform(matrix);
    if( fill )
    {
      fillPaint.setXfermode(clearMode);
      strokePaint.setXfermode(clearMode);
    }
    if( TextEffect.enabled )
    {
      strokePaint.setColor(TextEffect.state);
      strokePaint.setStrokeWidth(TextEffect.strength);
    }
    else
    {
      canvas.drawPath(path, fillPaint);
    }
    canvas.drawPath(path, strokePaint);
    canvas.restore();
    configurePaints(4, 3, 1, 2, 0);
    canvas.save();
    path.reset();
    path.moveTo(175.67f, 195.84f);
    path.cubicTo(207.14f, 166.84f, 240.380f, 140.84f, 270.77f, 119.93f);
    path.cubicTo(260.640f, 110.97f, 250.48f, 102.71f, 240.50f, 95.13f);
    path.cubicTo(215.250f, 114.11f, 182.19f, 132.80f, 146.21f, 140.28f);
    path.cubicTo(136.130f, 142.38f, 125.81f, 144.30f, 115.84f, 146.15f);
    path.cubicTo(77.400f, 153.29f, 40.500f, 160.20f, 9.47f, 177.51f);
    path.cubicTo(3.430f, 198.79f, 0.12f, 221.21f, 0.12f, 244.42f);
    path.cubicTo(0.120f, 296.34f, 16.36f, 344.44f, 43.96f, 384.02f);
    path.cubicTo(61.840f, 313.23f, 123.17f, 244.21f, 175.67f, 195.84f);
    path.transform(matrix);
    if( fill )
    {
      fillPaint.setXfermode(clearMode);
      strokePaint.setXfermode(clearMode);
    }
    if( TextEffect.enabled )
    {
      strokePaint.setColor(TextEffect.state);
      strokePaint.setStrokeWidth(TextEffect.strength);
    }
    else
    {
      canvas.drawPath(path, fillPaint);
    }
    canvas.drawPath(path, strokePaint);
    canvas.restore();
    configurePaints(4, 3, 1, 2, 0);
    canvas.save();
    path.reset();
    path.moveTo(291.83f, 105.97f);
    path.cubicTo(320.910f, 87.44f, 345.98f, 74.62f, 362.24f, 69.76f);
    path.cubicTo(376.850f, 65.40f, 391.18f, 62.22f, 404.74f, 59.91f);
    path.cubicTo(373.390f, 32.66f, 335.06f, 13.24f, 292.76f, 4.78f);
    path.cubicTo(293.690f, 21.85f, 294.10f, 40.59f, 283.83f, 54.21f);
    path.cubicTo(278.960f, 60.67f, 270.70f, 69.540f, 259.96f, 79.16f);
    path.cubicTo(270.480f, 87.35f, 281.170f, 96.280f, 291.83f, 105.97f);
    path.transform(matrix);
    if( fill )
    {
      fillPaint.setXfermode(clearMode);
      strokePaint.setXfermode(clearMode);
    }
    if( TextEffect.enabled )
    {
      strokePaint.setColor(TextEffect.state);
      strokePaint.setStrokeWidth(TextEffect.strength);
    }
    else
    {
      canvas.drawPath(path, fillPaint);
    }
    canvas.drawPath(path, strokePaint);
    canvas.restore();
    configurePaints(4, 3, 1, 2, 0);
    canvas.save();
    path.reset();
    path.moveTo(301.45f, 256.61f);
    path.cubicTo(297.630f, 269.54f, 292.82f, 290.23f, 287.25f, 314.20f);
    path.cubicTo(270.810f, 384.95f, 255.07f, 448.26f, 236.70f, 488.64f);
    path.cubicTo(239.300f, 488.72f, 241.91f, 488.84f, 244.54f, 488.84f);
    path.cubicTo(301.500f, 488.84f, 353.87f, 469.30f, 395.43f, 436.63f);
    path.cubicTo(393.790f, 367.17f, 377.13f, 268.92f, 335.19f, 195.99f);
    path.cubicTo(318.920f, 208.08f, 310.17f, 227.10f, 301.45f, 256.61f);
    path.transform(matrix);
    if( fill )
    {
      fillPaint.setXfermode(clearMode);
      strokePaint.setXfermode(clearMode);
    }
    if( TextEffect.enabled )
    {
      strokePaint.setColor(TextEffect.state);
      strokePaint.setStrokeWidth(TextEffect.strength);
    }
    else
    {
      canvas.drawPath(path, fillPaint);
    }
    canvas.drawPath(path, strokePaint);
    canvas.restore();
    configurePaints(4, 3, 1, 2, 0);
    canvas.restore();
    configurePaints(4, 3, 1, 2);
    DrawHelper.paintColorRestored("#000000", fillPaint, canvas);
    configurePaints(4, 3, 1, 2);
    DrawHelper.paintColorRestored("#000000", fillPaint, canvas);
    configurePaints(4, 3, 1, 2);
    DrawHelper.paintColorSaved("#000000", fillPaint, canvas);
    // In each configure, save and restore step from here down, the paints are reset but no path is
    // drawn.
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
    // Leaves the shared paints reset and unflagged after the last outline.
    configurePaints();
    canvas.restore();
  }
  @Override
  public void drawBase( Canvas canvas
                      , float w0, float h0
                      , float dx, float dy
                      , boolean fill
                      )
  {
    // outline-only pass: stroke with the shared color and width, skip the fill
    TextEffect.enabled = true;
    // With the flag set, every outline in draw skips its fill and strokes with TextEffect.state
    // and TextEffect.strength.
    draw(canvas, w0, h0, dx, dy, fill);
    // Sets the flag to false afterwards instead of restoring its earlier value, and this runs only
    // if draw returns normally.
    TextEffect.enabled = false;
  }
}
