/*
 * Holds one text overlay: its string, paint, font path, transform matrices, position, colour,
 * alpha and a shrink toggle. It can be passed through a Parcel, and the Parcel constructor reads
 * fields in exactly the order writeToParcel writes them, so the two must change together. copyFrom
 * makes independent copies of the matrix and paint objects, so that edits to one layer don't move
 * another. Colour is kept in two places: textColor and alpha, read by getColor, and the paint
 * colour, set by applyColor.
 */
package app.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;

import app.text.style.ParcelableMatrix;
import app.text.style.ParcelablePaint;
import app.text.style.StyleBase;
import app.text.style.TypefaceCache;

import java.io.Serializable;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class TextLayer extends StyleBase implements Serializable, Parcelable {

    public static final Parcelable.Creator<TextLayer> CREATOR = new Parcelable.Creator<TextLayer>() {

        public TextLayer createFromParcel(Parcel in) {
            return new TextLayer(in);
        }

        public TextLayer[] newArray(int size) {
            return new TextLayer[size];
        }
    };
    static private AtomicInteger acc = new AtomicInteger();
    /**
     * Has no alpha byte, so getColor treats a textColor exactly equal to it as "no colour" and
     * returns 0.
     */
    public static int whiteColor = 0xffffff;
    public static final int defaultTextColor = whiteColor;

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Keeps only the RGB of baseColor; for example, alpha 128 with 0xFF112233 gives 0x80112233.
     */
    public int withAlpha(int alpha, int baseColor) {
        return Color.argb(alpha, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
    }

    public String text = "Preview Text";
    public String fontPath;
    public String identifier;
    public ParcelableMatrix matrix;
    public ParcelableMatrix inverseMatrix;
    public float rotation = 0;
    public boolean shrunk = false;
    public int textColor = defaultTextColor;
    public float textSize;
    public int alpha = 255;
    public ParcelablePaint paint;
    public float x;
    public float y;

    @Override
    public ParcelableMatrix getMatrix() {
        return matrix;
    }

    /**
     * Does not replace matrix: it sets inverseMatrix to matrix followed by the inverse of m. A
     * null m leaves inverseMatrix as it was.
     */
    @Override
    public void setMatrix(Matrix m) {
        if (m != null) {
            inverseMatrix = new ParcelableMatrix();
            m.invert(inverseMatrix);
            Matrix cm = new ParcelableMatrix();
            cm.set(matrix);
            inverseMatrix.preConcat(cm);
        }
    }

    /**
     * textSize is given both to the field and to the paint; later size changes made through
     * setShrunk touch only the paint.
     */
    public TextLayer() {
        matrix = new ParcelableMatrix();
        paint = new ParcelablePaint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        textSize = 60;
        paint.setTextSize(textSize);
        fontPath = null;

        identifier = generateUuid();
        rotation = 0;
        shrunk = false;
        textColor = defaultTextColor;
        alpha = 255;
    }

    public TextLayer(float textSize) {
        matrix = new ParcelableMatrix();
        paint = new ParcelablePaint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        this.textSize = textSize;
        paint.setTextSize(textSize);

        fontPath = null;

        identifier = generateUuid();
        shrunk = false;
        rotation = 0;
        textColor = defaultTextColor;
        alpha = 255;
    }

    /**
     * The reads must follow writeToParcel's order exactly: x, y, textSize, paint, text, matrix,
     * inverseMatrix, fontPath, identifier, rotation, shrunk, textColor, alpha. Each later field
     * falls back to a default if its read throws.
     */
    public TextLayer(Parcel in) {
        x = in.readFloat();
        y = in.readFloat();
        textSize = in.readFloat();
        paint = in.readParcelable(ParcelablePaint.class.getClassLoader());
        text = in.readString();
        matrix = in.readParcelable(ParcelableMatrix.class.getClassLoader());
        inverseMatrix = in.readParcelable(ParcelableMatrix.class.getClassLoader());
        try{
            fontPath = in.readString();
        }catch (Exception e){
            fontPath = null;
        }
        try{
            identifier = in.readString();
        }catch (Exception e){
            identifier = generateUuid();
        }
        try{
            rotation = in.readFloat();
        }catch (Exception e){
            rotation = 0;
        }


        try{
            shrunk = in.readByte() != 0;
        }catch (Exception e){
            shrunk = false;
        }

        try{
            textColor = in.readInt();
        }catch (Exception e){
            textColor = defaultTextColor;
        }

        try{
            this.alpha = in.readInt();
        }catch (Exception e){
            this.alpha = 255;
        }

        // Anti-aliasing is turned on again on the paint read back from the Parcel, whatever flag
        // that paint carried.
        paint.setAntiAlias(true);
    }

    /**
     * Identifier, rotation, colours and alpha are copied as they are; a source with null fontPath
     * or null inverseMatrix leaves this layer's own value in place, and a null identifier gets a
     * fresh UUID.
     */
    public void copyFrom(TextLayer toCopy) {
        matrix = new ParcelableMatrix(toCopy.matrix);
        paint = new ParcelablePaint(toCopy.paint);
        if (toCopy.inverseMatrix != null)
            inverseMatrix = new ParcelableMatrix(toCopy.inverseMatrix);
        paint.setAntiAlias(true);
        text = new String(toCopy.text);
        textSize = toCopy.textSize;
        x = toCopy.x;
        y = toCopy.y;


        if(toCopy.fontPath != null)
            this.fontPath = toCopy.fontPath;

        identifier = toCopy.identifier;
        if (identifier == null)
            identifier = generateUuid();
        rotation = toCopy.rotation;
        shrunk = toCopy.shrunk;
        textColor = toCopy.textColor;
        alpha = toCopy.alpha;
    }

    /**
     * fontPath is stored even when the typeface fails to load, so it can name a font that the
     * paint is not using.
     */
    public void loadFont(String fontname, Context context) {
        fontPath = fontname;

        if (fontPath != null) {
            Typeface typeface = TypefaceCache.loadTypeface(context, fontPath);
            if (typeface != null) {
                paint.setTypeface(typeface);
            }
        }
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /**
     * Scales the paint's current size rather than textSize, and 0.8 × 1.25 = 1, so the toggle
     * undoes itself: 60 becomes 48 and then 60 again. Repeating the same value returns early, so
     * it does not shrink twice.
     */
    public void setShrunk(boolean t) {
        if (shrunk == t)
            return;
        shrunk = t;
        float size = paint.getTextSize();

        if (shrunk)
            paint.setTextSize(size * 0.8f);
        else
            paint.setTextSize(size * 1.25f);
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getAlpha() {
        return alpha;
    }

    public boolean isShrunk() {
        return shrunk;
    }

    /**
     * Keeps the paint's current alpha; for example, paint alpha 128 and colour 0xFF00FF00 give
     * 0x8000FF00. textColor is not updated.
     */
    public int applyColor(int colorStr) {
        colorStr = withAlpha(this.paint.getAlpha(), colorStr);
        paint.setColor(colorStr);

        return colorStr;
    }

    @Override
    public ParcelableMatrix getInverseMatrix() {
        return inverseMatrix;
    }

    /**
     * Returns 0 for the alpha-less white default; otherwise it returns textColor with the stored
     * alpha, not the paint's alpha.
     */
    public int getColor() {
        return this.textColor == whiteColor ? 0 : withAlpha(this.alpha, this.textColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order of the Parcel constructor; adding a field means
     * adding it at the same place in both.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeFloat(x);
        out.writeFloat(y);
        out.writeFloat(textSize);
        out.writeParcelable(paint, flags);
        out.writeString(text);
        out.writeParcelable(matrix, flags);
        out.writeParcelable(inverseMatrix, flags);
        out.writeString(fontPath);
        out.writeString(identifier);
        out.writeFloat((float) rotation);
        out.writeByte((byte) (shrunk ? 1 : 0));
        out.writeInt(textColor);
        out.writeInt(alpha);
    }

    public String getFontPath() {
        return fontPath;
    }
}
