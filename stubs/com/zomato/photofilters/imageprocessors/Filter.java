// Stand-in for the zomato photo filters (com.zomato.photofilters), which no registry serves: a small working
// replacement. A filter is a named list of sub-filters applied in turn to the Bitmap's pixels.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class Filter {

    private final List<SubFilter> subFilters = new ArrayList<>();
    private String name;

    public Filter() {
    }

    public Filter(String name) {
        this.name = name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
    }

    /** Applies the sub-filters to the image, in place when it is mutable, else to a mutable copy, and returns it. */
    public Bitmap processFilter(Bitmap inputImage) {
        Bitmap image = inputImage.isMutable() ? inputImage : inputImage.copy(Bitmap.Config.ARGB_8888, true);
        for (SubFilter subFilter : subFilters) {
            image = subFilter.process(image);
        }
        return image;
    }
}
