/*
 * Produces a blurred, downscaled copy of a bitmap and keeps it for reuse. applyBlur shrinks the
 * source to 40% into scaledBitmap, copies or redraws that into resultBitmap, and runs BlurFilter
 * on it. A later call with the same source object and radius returns the stored result without
 * redoing the work. Both cached bitmaps belong to the instance, and release recycles them.
 */
package app.imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;

import app.blur.BlurFilter;
import app.blur.BlurOptions;

public class ImageCache
{
  public int blurRadius = -1;
  public Bitmap resultBitmap;
  public Bitmap scaledBitmap;
  public Paint paint;

  public ImageCache()
  {
    new Matrix();
    this.paint = new Paint(2);
  }

  /**
   * Draws the source shifted by (-left, -top) so that the pixel at (left, top) lands at the new
   * bitmap's origin; any part of the area outside the source stays transparent.
   */
  public static Bitmap cropBitmap(Bitmap bitmap, int left, int top, int width, int height, boolean filter)
  {
    Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(cropped);
    Paint cropPaint = new Paint();
    cropPaint.setFilterBitmap(filter);
    canvas.drawBitmap(bitmap, -left, -top, cropPaint);
    return cropped;
  }

  public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, boolean filter)
  {
    Matrix matrix = new Matrix();
    // Example: 200x100 scaled to 100x100 gives scaleX 0.5 and scaleY 1.0, so the aspect ratio is
    // not kept.
    float scaleX = (float)width / bitmap.getWidth();
    float scaleY = (float)height / bitmap.getHeight();
    matrix.setScale(scaleX, scaleY);
    Bitmap scaled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(scaled);
    Paint scalePaint = new Paint();
    scalePaint.setFilterBitmap(filter);
    canvas.drawBitmap(bitmap, matrix, scalePaint);
    return scaled;
  }

  public Bitmap applyBlur(Context context, Bitmap source, int radius)
  {
    // Taken before scaledBitmap is replaced below, since after that the identity check would
    // always match.
    boolean sourceChanged = this.scaledBitmap != source;
    if (radius <= 2)
      radius = 2;
    if ((this.blurRadius == radius) && (this.resultBitmap != null) && (this.scaledBitmap == source))
      return this.resultBitmap;
    if ((this.scaledBitmap == null) || (this.scaledBitmap != source))
    {
      if (this.scaledBitmap != null)
        this.scaledBitmap.recycle();
      // the blur works on a 40% copy with even dimensions
      int width = Math.round(source.getWidth() * 0.4F);
      int height = Math.round(source.getHeight() * 0.4F);
      if (width % 2 == 1)
        width++;
      if (height % 2 == 1)
        height++;
      if (width <= 0)
        width = 2;
      if (height <= 0)
        height = 2;
      if (Build.VERSION.SDK_INT < 12)
      {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = true;
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        if (!source.isRecycled())
          this.scaledBitmap = scaleBitmap(source, width, height, false);
      }
      else if (!source.isRecycled())
      {
        this.scaledBitmap = Bitmap.createScaledBitmap(source, width, height, false);
      }
    }
    if (this.scaledBitmap == null)
      return null;
    // When the source is unchanged but the radius differs, the unblurred scaled pixels are drawn
    // back over the old result before re-blurring; otherwise a fresh mutable copy is made.
    if ((this.resultBitmap != null) && (!this.resultBitmap.isRecycled()) && (!sourceChanged))
      new Canvas(this.resultBitmap).drawBitmap(this.scaledBitmap, 0.0F, 0.0F, this.paint);
    else
      this.resultBitmap = this.scaledBitmap.copy(Bitmap.Config.ARGB_8888, true);
    // Without a context no blur runs, yet blurRadius is still updated below.
    if (context != null)
    {
      BlurOptions blurOptions = new BlurOptions();
      blurOptions.width = this.resultBitmap.getWidth();
      blurOptions.height = this.resultBitmap.getHeight();
      blurOptions.radius = radius;
      this.resultBitmap = BlurFilter.apply(context, this.resultBitmap, blurOptions);
    }
    this.blurRadius = radius;
    return this.resultBitmap;
  }

  public void release()
  {
    if (this.resultBitmap != null)
      this.resultBitmap.recycle();
    this.resultBitmap = null;
    if (this.scaledBitmap != null)
      this.scaledBitmap.recycle();
    this.scaledBitmap = null;
  }

  public int getBlurRadius()
  {
    return this.blurRadius;
  }
}
