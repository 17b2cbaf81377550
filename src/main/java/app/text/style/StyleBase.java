package app.text.style;

import android.graphics.Matrix;

/**
 * The data behind a DecorateView (a text layer or a sticker): its placement matrix on screen and
 * the inverse record taken against the canvas matrix at the last touch-up.
 */
public abstract class StyleBase {

    public abstract ParcelableMatrix getMatrix();

    public abstract ParcelableMatrix getInverseMatrix();

    /** Records the placement relative to the given canvas matrix (the inverse matrix). */
    public abstract void setMatrix(Matrix matrix);
}
