package app.sticker.view;

import android.graphics.Bitmap;

/** Pixel filters a StickerView applies to its bitmap: motion blur and focal zoom. */
public class BitmapFilters {

    /** Averages each pixel with the pixels up to `distance` away along `angle` degrees. */
    public static Bitmap motionBlur(Bitmap source, float distance, float angle) {
        int samples = Math.max(1, Math.min(Math.round(distance), 32));
        float dx = (float) Math.cos(Math.toRadians(angle)) * distance / samples;
        float dy = (float) Math.sin(Math.toRadians(angle)) * distance / samples;
        float[] offsetX = new float[samples + 1];
        float[] offsetY = new float[samples + 1];
        for (int k = 0; k <= samples; k++) {
            offsetX[k] = (k - samples / 2f) * dx;
            offsetY[k] = (k - samples / 2f) * dy;
        }
        return average(source, offsetX, offsetY, null, null);
    }

    /** Averages each pixel with copies of the bitmap zoomed about its centre, `step` per copy scaled by the strengths. */
    public static Bitmap focalZoom(Bitmap source, int horizontal, int vertical, float step) {
        int samples = 10;
        float[] scaleX = new float[samples];
        float[] scaleY = new float[samples];
        for (int k = 0; k < samples; k++) {
            scaleX[k] = 1f - k * step * horizontal / 100f;
            scaleY[k] = 1f - k * step * vertical / 100f;
        }
        return average(source, null, null, scaleX, scaleY);
    }

    // Each output pixel is the mean of the source pixels at the shifted (offsets) or scaled-about-centre (scales) positions.
    private static Bitmap average(Bitmap source, float[] offsetX, float[] offsetY, float[] scaleX, float[] scaleY) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] in = new int[width * height];
        int[] out = new int[in.length];
        source.getPixels(in, 0, width, 0, 0, width, height);
        int count = offsetX != null ? offsetX.length : scaleX.length;
        float cx = width / 2f;
        float cy = height / 2f;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0;
                for (int k = 0; k < count; k++) {
                    float sx = offsetX != null ? x + offsetX[k] : cx + (x - cx) * scaleX[k];
                    float sy = offsetX != null ? y + offsetY[k] : cy + (y - cy) * scaleY[k];
                    int px = Math.max(0, Math.min(width - 1, Math.round(sx)));
                    int py = Math.max(0, Math.min(height - 1, Math.round(sy)));
                    int c = in[py * width + px];
                    a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                }
                out[y * width + x] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, width, 0, 0, width, height);
        return result;
    }
}
