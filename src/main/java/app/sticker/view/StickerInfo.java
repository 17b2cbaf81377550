/*
 * Holds the placement of a text or sticker item (a base matrix, a derived display matrix and an
 * x/y position) plus its type, text and label. It can pass through a Parcel or copy from another
 * item. The base matrix starts as identity; setMatrix derives the display matrix from it and a
 * given view matrix, and getMatrix and getInverseMatrix expose the two.
 */
package app.sticker.view;

import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

import app.text.style.ParcelableMatrix;
import app.text.style.StyleBase;

import java.io.Serializable;

public class StickerInfo extends StyleBase implements Serializable, Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Creator<StickerInfo> CREATOR = new Creator<StickerInfo>() {
        @Override
        public StickerInfo createFromParcel(Parcel parcel) {
            return new StickerInfo(parcel);
        }

        @Override
        public StickerInfo[] newArray(int i) {
            return new StickerInfo[i];
        }
    };
    public ParcelableMatrix baseMatrix;
    public ParcelableMatrix displayMatrix;
    public String label;
    public String text;
    public int type;

    public float x;

    public float y;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so the two must change
     * together.
     */
    public StickerInfo(Parcel parcel) {
        this.x = parcel.readFloat();
        this.y = parcel.readFloat();
        this.baseMatrix = (ParcelableMatrix) parcel.readParcelable(ParcelableMatrix.class.getClassLoader());
        this.displayMatrix = (ParcelableMatrix) parcel.readParcelable(ParcelableMatrix.class.getClassLoader());
        this.type = parcel.readInt();
        this.text = parcel.readString();
        this.label = parcel.readString();
    }

    public StickerInfo(int type) {
        this.baseMatrix = new ParcelableMatrix();
        // reset makes the base matrix identity.
        this.baseMatrix.reset();
        this.type = type;
    }

    public StickerInfo(int type, String label) {
        this.baseMatrix = new ParcelableMatrix();
        this.baseMatrix.reset();
        this.type = type;
        this.label = label;
    }

    @Override // app.text.style.StyleBase
    public ParcelableMatrix getMatrix() {
        return this.baseMatrix;
    }

    @Override // app.text.style.StyleBase
    public ParcelableMatrix getInverseMatrix() {
        // Returns displayMatrix, which stays null until setMatrix or copyFrom sets it or a parcel
        // carries one.
        return this.displayMatrix;
    }

    @Override // app.text.style.StyleBase
    public void setMatrix(Matrix matrix) {
        // Sets displayMatrix to the inverse of the given matrix concatenated with the base matrix,
        // so a point goes through the base matrix first and then the inverse. A null matrix leaves
        // displayMatrix unchanged.
        if (matrix != null) {
            ParcelableMatrix parcelableMatrix = new ParcelableMatrix();
            matrix.invert(parcelableMatrix);
            Matrix parcelableMatrix2 = new ParcelableMatrix();
            parcelableMatrix2.set(this.baseMatrix);
            parcelableMatrix.preConcat(parcelableMatrix2);
            this.displayMatrix = parcelableMatrix;
        }
    }

    /**
     * Copies matrices, position and type; text and label keep their values, and a null matrix in
     * the source keeps this item's own.
     */
    public void copyFrom(StickerInfo stickerInfo) {
        ParcelableMatrix parcelableMatrix = stickerInfo.baseMatrix;
        if (parcelableMatrix != null) {
            this.baseMatrix = new ParcelableMatrix(parcelableMatrix);
        }
        ParcelableMatrix parcelableMatrix2 = stickerInfo.displayMatrix;
        if (parcelableMatrix2 != null) {
            this.displayMatrix = new ParcelableMatrix(parcelableMatrix2);
        }
        this.x = stickerInfo.x;
        this.y = stickerInfo.y;
        this.type = stickerInfo.type;
    }

    public StickerInfo(String text) {
        this.baseMatrix = new ParcelableMatrix();
        this.baseMatrix.reset();
        this.text = text;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeFloat(this.x);
        parcel.writeFloat(this.y);
        parcel.writeParcelable(this.baseMatrix, i);
        // A null displayMatrix is written as a null marker and read back as null.
        parcel.writeParcelable(this.displayMatrix, i);
        parcel.writeInt(this.type);
        parcel.writeString(this.text);
        parcel.writeString(this.label);
    }

    public String getLabel() {
        return this.label;
    }

    public String getText() {
        return this.text;
    }
}
