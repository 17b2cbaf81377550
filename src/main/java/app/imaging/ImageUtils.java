/*
 * Decodes image files at reduced size and estimates memory headroom. decodeOrientedFile reads the
 * EXIF orientation, decodes through decodeSampledFile, and rotates the result upright.
 * getScaledSize runs a similar halving loop on the bounds alone, without loading pixels. The int
 * arrays passed in serve as output slots and need at least one element.
 */
package app.imaging;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.os.Debug;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageUtils
{
  public static long getFreeMemory(Context context)
  {
    ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
    // The memory class is in megabytes, so 64 gives 67,108,864 bytes, from which the native heap
    // already allocated is subtracted.
    return activityManager.getMemoryClass() * 1048576 - Debug.getNativeHeapAllocatedSize();
  }

  public static Bitmap decodeSampledFile(File file, int maxSize, int[] outSampleSize)
  {
    try
    {
      BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
      int sampleSize = 1;
      boundsOptions.inJustDecodeBounds = true;
      FileInputStream boundsInput = new FileInputStream(file);
      try
      {
        BitmapFactory.decodeStream(boundsInput, null, boundsOptions);
      }
      finally
      {
        closeQuietly(boundsInput);
      }
      // The first pass decodes only the bounds, so the second decode can pick inSampleSize before
      // any pixels are allocated.
      int dimension = Math.max(boundsOptions.outWidth, boundsOptions.outHeight);
      // halve the larger side as long as it stays at or above maxSize
      while (dimension / 2 >= maxSize)
      {
        dimension /= 2;
        sampleSize *= 2;
      }
      BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
      decodeOptions.inSampleSize = sampleSize;
      outSampleSize[0] = sampleSize;
      FileInputStream decodeInput = new FileInputStream(file);
      try
      {
        return BitmapFactory.decodeStream(decodeInput, null, decodeOptions);
      }
      finally
      {
        closeQuietly(decodeInput);
      }
    }
    catch (FileNotFoundException e)
    {
      return null;
    }
  }

  public static Bitmap decodeOrientedFile(String path, int maxSize, int[] outSampleSize, int[] outRotation)
  {
    String orientation = "";
    if (path == null)
      return null;
    String attribute;
    try
    {
      attribute = new ExifInterface(path).getAttribute("Orientation");
    }
    catch (IOException e)
    {
      e.printStackTrace();
      // An unreadable EXIF block is treated like a missing tag, so the image is decoded without
      // rotation.
      attribute = "";
    }
    if (attribute != null)
      orientation = attribute;
    File file = new File(path);
    Bitmap decoded;
    Matrix matrix;
    float degrees;
    // EXIF orientation 6, 8 and 3 mean a rotation of 90, 270 and 180 degrees
    if (orientation.contentEquals("6"))
    {
      outRotation[0] = 90;
      decoded = decodeSampledFile(file, maxSize, outSampleSize);
      matrix = new Matrix();
      degrees = 90.0F;
    }
    else if (orientation.contentEquals("8"))
    {
      outRotation[0] = 270;
      decoded = decodeSampledFile(file, maxSize, outSampleSize);
      matrix = new Matrix();
      degrees = 270.0F;
    }
    else
    {
      if (!orientation.contentEquals("3"))
        return decodeSampledFile(file, maxSize, outSampleSize);
      outRotation[0] = 180;
      decoded = decodeSampledFile(file, maxSize, outSampleSize);
      matrix = new Matrix();
      degrees = 180.0F;
    }
    matrix.postRotate(degrees);
    Bitmap rotated = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, false);
    // The unrotated decode is recycled once the rotated copy exists.
    decoded.recycle();
    return rotated;
  }

  public static Point getScaledSize(File file, int maxSize)
  {
    try
    {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      FileInputStream input = new FileInputStream(file);
      try
      {
        BitmapFactory.decodeStream(input, null, options);
      }
      finally
      {
        closeQuietly(input);
      }
      int width = options.outWidth;
      int height = options.outHeight;
      int sampleSize = 1;
      // Uses a strict comparison, so for 4000x3000 with maxSize 1000 the loop stops at 2000x1500,
      // whereas decodeSampledFile would go on to 1000.
      while (Math.max(width, height) / 2 > maxSize)
      {
        width /= 2;
        height /= 2;
        sampleSize *= 2;
      }
      // (-1, -1) means no downscaling is needed
      if (sampleSize == 1)
        return new Point(-1, -1);
      return new Point(width, height);
    }
    catch (FileNotFoundException e)
    {
      return null;
    }
  }

  public static int getCacheSize(Context context)
  {
    // Example: 80,000,000 free bytes gives sqrt(1,000,000) = 1000.
    return (int)Math.sqrt(getFreeMemory(context) / 80.0D);
  }

  private static void closeQuietly(FileInputStream input)
  {
    try
    {
      input.close();
    }
    catch (IOException e)
    {
    }
  }
}
