/*
 * Matrices that place a bitmap in a view or a rectangle, the scale a matrix applies, and
 * matrices written out as nine comma-separated values.
 */
package app.imageutil;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

public class MatrixUtils {

    /** Scales the bitmap to fit inside width x height, keeping its proportions, and centres it. */
    public static Matrix getFitMatrix(Bitmap bitmap, int width, int height) {
        float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((width - bitmap.getWidth() * scale) / 2f, (height - bitmap.getHeight() * scale) / 2f);
        return matrix;
    }

    /** Scales the bitmap to cover the rectangle, keeping its proportions, centred on it. */
    public static Matrix getRectMatrix(Rect rect, Bitmap bitmap) {
        float scale = Math.max(rect.width() / (float) bitmap.getWidth(), rect.height() / (float) bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate(rect.left + (rect.width() - bitmap.getWidth() * scale) / 2f,
                rect.top + (rect.height() - bitmap.getHeight() * scale) / 2f);
        return matrix;
    }

    /** The scale factor of a matrix that may also rotate. */
    public static float getScale(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    /** "a,b,c,d,e,f,g,h,i" in Matrix.getValues order. */
    public static Matrix parseMatrix(String values) {
        String[] parts = values.split(",");
        float[] numbers = new float[9];
        for (int i = 0; i < 9; i++) {
            numbers[i] = Float.parseFloat(parts[i].trim());
        }
        Matrix matrix = new Matrix();
        matrix.setValues(numbers);
        return matrix;
    }
}
