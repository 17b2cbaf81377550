// Stand-in for the zomato photo filters (com.zomato.photofilters), which no registry serves: one step of a Filter,
// worked out on the Bitmap's pixels.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.function.IntUnaryOperator;

public interface SubFilter {

    Bitmap process(Bitmap inputImage);

    /** Replaces each ARGB pixel of the (mutable) image by what the step makes of it; alpha stays. */
    static Bitmap mapPixels(Bitmap image, IntUnaryOperator step) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (pixels[i] & 0xFF000000) | (step.applyAsInt(pixels[i]) & 0x00FFFFFF);
        }
        image.setPixels(pixels, 0, width, 0, 0, width, height);
        return image;
    }

    static int clamp(float channel) {
        return channel < 0 ? 0 : channel > 255 ? 255 : Math.round(channel);
    }
}
