/*
 * Fetches a media store thumbnail by image id and returns it turned by 90, 180 or 270 degrees,
 * recycling the unrotated bitmap only when a new one was made.
 */
package app.imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.provider.MediaStore;

public class ThumbnailRotator
{
  public static Bitmap getRotatedThumbnail(Context context, long imageId, int rotation)
  {
    if (context == null)
      return null;
    Bitmap thumbnail = null;
    try
    {
      // Any exception from the lookup is swallowed and ends in a null return.
      thumbnail = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), imageId, 1, null);
    }
    catch (Exception e)
    {
    }
    if (thumbnail == null)
      return null;
    Bitmap rotated = rotateBitmap(thumbnail, rotation);
    if (rotated == null)
      return thumbnail;
    if (rotated == thumbnail)
      return rotated;
    thumbnail.recycle();
    return rotated;
  }

  public static Bitmap rotateBitmap(Bitmap bitmap, int rotation)
  {
    Matrix matrix = new Matrix();
    // A null return tells getRotatedThumbnail to keep the original; other unlisted angles fall
    // through with an unrotated matrix.
    if (rotation == 0)
      return null;
    if (rotation == 90)
      matrix.postRotate(90.0F);
    else if (rotation == 180)
      matrix.postRotate(180.0F);
    else if (rotation == 270)
      matrix.postRotate(270.0F);
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
  }
}
