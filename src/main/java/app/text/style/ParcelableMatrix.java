/*
 * Carries a Matrix across a Parcel or Java serialization as its nine values. Both paths read them
 * with getValues and restore them with setValues in the same row-major order.
 */
package app.text.style;

import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** A Matrix that can be written to a Parcel or serialized: its nine values travel. */
public class ParcelableMatrix extends Matrix implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<ParcelableMatrix> CREATOR = new Parcelable.Creator<ParcelableMatrix>() {
        public ParcelableMatrix createFromParcel(Parcel in) {
            ParcelableMatrix matrix = new ParcelableMatrix();
            // The array length has to match the nine floats that writeToParcel wrote.
            float[] values = new float[9];
            in.readFloatArray(values);
            matrix.setValues(values);
            return matrix;
        }

        public ParcelableMatrix[] newArray(int size) {
            return new ParcelableMatrix[size];
        }
    };

    public ParcelableMatrix() {
        super();
    }

    public ParcelableMatrix(Matrix src) {
        super(src);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        float[] values = new float[9];
        getValues(values);
        out.writeFloatArray(values);
    }

    /**
     * Writes the values as one array object, which readObject casts back.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        float[] values = new float[9];
        getValues(values);
        out.writeObject(values);
    }

    /**
     * Matrix is not Serializable, so its no-arg constructor runs first and yields the identity,
     * which the read values then replace.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        setValues((float[]) in.readObject());
    }
}
