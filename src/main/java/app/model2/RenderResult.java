/*
 * Pairs a rendered bitmap, null until set, with a fresh default Filter.
 */
package app.model2;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class RenderResult {
    public Bitmap bitmap = null;
    public Filter settings = new Filter();

}
