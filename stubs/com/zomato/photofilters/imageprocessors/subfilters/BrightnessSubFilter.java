// Stand-in for the zomato photo filters (com.zomato.photofilters), which no registry serves: adds the brightness
// (-255..255) to each colour channel.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class BrightnessSubFilter implements SubFilter {

    private final int brightness;

    public BrightnessSubFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        return SubFilter.mapPixels(inputImage, pixel -> SubFilter.clamp((pixel >> 16 & 0xFF) + brightness) << 16
                | SubFilter.clamp((pixel >> 8 & 0xFF) + brightness) << 8 | SubFilter.clamp((pixel & 0xFF) + brightness));
    }
}
