/*
 * Stand-in for gpuimage 2.1.0's GPUImage renderer class only (the filter classes stay the library's).
 * The real class renders with OpenGL ES 2.0, which the Robolectric host lacks: its constructor throws
 * "OpenGL ES 2.0 is not supported on this phone." This stand-in keeps the members the app calls and
 * hands back the image unfiltered; no shader runs.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {
    private Bitmap image;

    public GPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
    }

    public Bitmap getBitmapWithFilterApplied() {
        return image.copy(Bitmap.Config.ARGB_8888, true);
    }
}
