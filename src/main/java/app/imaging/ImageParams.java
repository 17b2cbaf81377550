/*
 * Holds one image item's edit settings (offsets, rotation, flip, colour adjustments, filter type
 * and an item id) and moves them between components by Parcel or Java serialization. The default
 * constructor takes a fresh id from a static counter shared by all instances, while the parcel and
 * copy constructors keep the id they are given. writeToParcel and the Parcel constructor must
 * handle the same thirteen values in the same order.
 */
package app.imaging;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageParams
  implements Serializable, Parcelable
{
  public static final Parcelable.Creator<ImageParams> CREATOR = new ParamsCreator();
  /**
   * Static, so ids run 0, 1, 2 and so on across every default-constructed instance in the process;
   * getAndIncrement keeps them distinct across threads.
   */
  public static AtomicInteger idCounter = new AtomicInteger();
  public float brightness = 0.0F;
  public int colorIndex = 0;
  public float contrast = 0.0F;
  public int depth;
  public int filterType = 0;
  public int flipMode;
  public int itemId;
  public int offsetX;
  public int offsetY;
  public int quality;
  public int rotation;
  public float saturation = 0.0F;
  public int style;

  public ImageParams()
  {
    // reset leaves itemId and filterType alone, which is why both are set here.
    reset();
    this.itemId = idCounter.getAndIncrement();
    this.filterType = 0;
  }

  /**
   * Reads in exactly the order writeToParcel writes; for instance, saturation is read as a float
   * between the filterType int and colorIndex.
   */
  public ImageParams(Parcel parcel)
  {
    this.offsetX = parcel.readInt();
    this.offsetY = parcel.readInt();
    this.depth = parcel.readInt();
    this.quality = parcel.readInt();
    this.rotation = parcel.readInt();
    this.flipMode = parcel.readInt();
    this.style = parcel.readInt();
    this.filterType = parcel.readInt();
    this.saturation = parcel.readFloat();
    this.colorIndex = parcel.readInt();
    this.brightness = parcel.readFloat();
    this.contrast = parcel.readFloat();
    this.itemId = parcel.readInt();
  }

  public ImageParams(ImageParams other)
  {
    copyFrom(other);
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  /**
   * Unlike reset, this copies filterType and itemId too, so the copy shares the original's id.
   */
  public void copyFrom(ImageParams other)
  {
    this.offsetX = other.offsetX;
    this.depth = other.depth;
    this.offsetY = other.offsetY;
    this.quality = other.quality;
    this.rotation = other.rotation;
    this.flipMode = other.flipMode;
    this.style = other.style;
    this.saturation = other.saturation;
    this.colorIndex = other.colorIndex;
    this.brightness = other.brightness;
    this.contrast = other.contrast;
    this.filterType = other.filterType;
    this.itemId = other.itemId;
  }

  public int getItemId()
  {
    return this.itemId;
  }

  public boolean isEqualTo(ImageParams other)
  {
    return false;
  }

  public void reset()
  {
    this.offsetX = 0;
    this.offsetY = 0;
    this.depth = 0;
    // quality defaults to 50, while every other setting here resets to zero.
    this.quality = 50;
    this.rotation = 0;
    this.flipMode = 0;
    this.style = 0;
    this.saturation = 0.0F;
    this.colorIndex = 0;
    this.brightness = 0.0F;
    this.contrast = 0.0F;
  }

  public void setItemId(int id)
  {
    this.itemId = id;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeInt(this.offsetX);
    parcel.writeInt(this.offsetY);
    parcel.writeInt(this.depth);
    parcel.writeInt(this.quality);
    parcel.writeInt(this.rotation);
    parcel.writeInt(this.flipMode);
    parcel.writeInt(this.style);
    parcel.writeInt(this.filterType);
    parcel.writeFloat(this.saturation);
    parcel.writeInt(this.colorIndex);
    parcel.writeFloat(this.brightness);
    parcel.writeFloat(this.contrast);
    parcel.writeInt(this.itemId);
  }

  public static class ParamsCreator
    implements Parcelable.Creator<ImageParams>
  {
    @Override
    public ImageParams createFromParcel(Parcel parcel)
    {
      return new ImageParams(parcel);
    }

    @Override
    public ImageParams[] newArray(int size)
    {
      return new ImageParams[size];
    }
  }
}
