/*
 * Describes one media item (name, type, date, thumbnail id, state, url) and carries it between
 * Android components as a Parcel. The parcel constructor must read fields in exactly the order
 * writeToParcel writes them. The Activity is not parcelled, so it is present only on items built
 * with the public constructor.
 */
package app.model2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import app.imaging.ThumbnailRotator;

/**
 * toàn bộ thông tin của một phần dữ liệu
 */
public class StickerItem implements Parcelable {

    /**
     * Used by Android to rebuild single items and arrays of items from a Parcel.
     */
    public static final Creator<StickerItem> CREATOR = new Creator<StickerItem>() {
        @Override
        public StickerItem createFromParcel(Parcel in) {
            return new StickerItem(in);
        }

        @Override
        public StickerItem[] newArray(int size) {
            return new StickerItem[size];
        }
    };
    private int type;

    public void setState(int state) {
        this.state = state;
    }
    private String name;
    String url;
    int thumbId;
    private Activity activity;

    public int getState() {
        return state;
    }

    int state = 0;
    private long date;

    /**
     * url stays null and state stays 0 until set or read from a parcel.
     */
    public StickerItem(Activity activity, String name, int type, boolean file, long date, int thumbId) {
        this.name = name;
        this.type = type;

        this.activity = activity;
        this.date = date;
        this.thumbId = thumbId;
    }


    protected StickerItem(Parcel in) {
        this.type = in.readInt();
        this.name = in.readString();
        this.date = in.readLong();
        // Skips the single byte written as 0 by writeToParcel; dropping it on one side only would
        // shift every later field.
        in.readByte();
        this.thumbId = in.readInt();
        this.state = in.readInt();
        this.url = in.readString();
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Delegates to ThumbnailRotator with the stored activity, date and thumb id; on an item
     * rebuilt from a parcel the activity is null.
     */
    public Bitmap loadThumb() {
        return ThumbnailRotator.getRotatedThumbnail(activity, date, thumbId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getDate() {
        return date;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeLong(date);
        // Constant byte that keeps the layout in step with the reading constructor.
        dest.writeByte((byte) 0);
        dest.writeInt(thumbId);
        dest.writeInt(state);
        dest.writeString(url);

    }
}
