// Stand-in for the zomato photo filters (com.zomato.photofilters), which no registry serves: moves each pixel away
// from (level > 1) or towards (level < 1; 0 = grey) its own luminance.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class SaturationSubFilter implements SubFilter {

    private final float level;

    public SaturationSubFilter(float level) {
        this.level = level;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        return SubFilter.mapPixels(inputImage, pixel -> {
            int red = pixel >> 16 & 0xFF;
            int green = pixel >> 8 & 0xFF;
            int blue = pixel & 0xFF;
            float grey = 0.299f * red + 0.587f * green + 0.114f * blue;
            return SubFilter.clamp(grey + (red - grey) * level) << 16 | SubFilter.clamp(grey + (green - grey) * level) << 8
                    | SubFilter.clamp(grey + (blue - grey) * level);
        });
    }
}
