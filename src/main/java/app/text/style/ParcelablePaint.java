/*
 * Carries a Paint as four values (flags, colour, text size and alignment) in one fixed order.
 * writeToParcel, CREATOR, writeObject and readObject all share that order, so changing the order
 * or the set of values on one path means changing it on all four. Every other setting, such as the
 * typeface, comes back at Paint defaults.
 */
package app.text.style;

import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A Paint that can be written to a Parcel or serialized: flags, colour (with its alpha), text size
 * and alignment travel. The typeface does not: TextLayer keeps its font path and loads it again.
 */
public class ParcelablePaint extends Paint implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<ParcelablePaint> CREATOR = new Parcelable.Creator<ParcelablePaint>() {
        public ParcelablePaint createFromParcel(Parcel in) {
            ParcelablePaint paint = new ParcelablePaint();
            paint.setFlags(in.readInt());
            paint.setColor(in.readInt());
            paint.setTextSize(in.readFloat());
            // The stored ordinal indexes Align.values(), whose order is LEFT, CENTER, RIGHT.
            paint.setTextAlign(Paint.Align.values()[in.readInt()]);
            return paint;
        }

        public ParcelablePaint[] newArray(int size) {
            return new ParcelablePaint[size];
        }
    };

    public ParcelablePaint() {
        super();
    }

    /**
     * Copies every setting of paint, typeface included, though only four of them survive a Parcel.
     */
    public ParcelablePaint(Paint paint) {
        super(paint);
    }

    /** The alignment code TextStickerFragment.setAlignment takes: 0 left, 1 center, 2 right. */
    public static int alignToCode(Paint paint) {
        Paint.Align align = paint.getTextAlign();
        if (align == Paint.Align.CENTER) {
            return 1;
        }
        // Any alignment other than CENTER or RIGHT maps to 0; these codes equal the Align
        // ordinals.
        return align == Paint.Align.RIGHT ? 2 : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(getFlags());
        out.writeInt(getColor());
        out.writeFloat(getTextSize());
        out.writeInt(getTextAlign().ordinal());
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeInt(getFlags());
        out.writeInt(getColor());
        out.writeFloat(getTextSize());
        out.writeInt(getTextAlign().ordinal());
    }

    /**
     * Paint is not Serializable, so its no-arg constructor has already given default settings, and
     * only these four are set over them.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        setFlags(in.readInt());
        setColor(in.readInt());
        setTextSize(in.readFloat());
        setTextAlign(Paint.Align.values()[in.readInt()]);
    }
}
