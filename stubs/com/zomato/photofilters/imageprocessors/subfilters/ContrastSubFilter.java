// Stand-in for the zomato photo filters (com.zomato.photofilters), which no registry serves: scales each colour
// channel away from (contrast > 1) or towards (contrast < 1) the middle grey.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class ContrastSubFilter implements SubFilter {

    private final float contrast;

    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        return SubFilter.mapPixels(inputImage, pixel -> SubFilter.clamp(((pixel >> 16 & 0xFF) - 128) * contrast + 128) << 16
                | SubFilter.clamp(((pixel >> 8 & 0xFF) - 128) * contrast + 128) << 8
                | SubFilter.clamp(((pixel & 0xFF) - 128) * contrast + 128));
    }
}
