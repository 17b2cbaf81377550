// Stand-in for the zomato photo filters (com.zomato.photofilters), which no registry serves: mixes a colour into
// each pixel, by the given share (0..1).
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class ColorOverlaySubFilter implements SubFilter {

    private final int color;
    private final float share;

    public ColorOverlaySubFilter(int color, float share) {
        this.color = color;
        this.share = share;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        return SubFilter.mapPixels(inputImage, pixel -> mix(pixel >> 16, color >> 16) << 16 | mix(pixel >> 8, color >> 8) << 8
                | mix(pixel, color));
    }

    private int mix(int channel, int overlay) {
        return SubFilter.clamp((channel & 0xFF) * (1 - share) + (overlay & 0xFF) * share);
    }
}
