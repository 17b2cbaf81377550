package app.blur;

import android.content.Context;
import android.graphics.Bitmap;

/** Box blur (a horizontal then a vertical pass of running sums) of a Bitmap at the size BlurOptions gives. */
public class BlurFilter {

    public static Bitmap apply(Context context, Bitmap source, BlurOptions options) {
        Bitmap bitmap = source;
        if (options.width > 0 && options.height > 0
                && (options.width != source.getWidth() || options.height != source.getHeight())) {
            bitmap = Bitmap.createScaledBitmap(source, options.width, options.height, true);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        if (options.radius > 0) {
            int[] buffer = new int[pixels.length];
            blurPass(pixels, buffer, width, height, 1, width, options.radius);
            blurPass(buffer, pixels, height, width, width, 1, options.radius);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    // Averages each line of `length` pixels (step apart) over 2 * radius + 1 neighbours, edges clamped.
    private static void blurPass(int[] in, int[] out, int length, int lines, int step, int lineStep, int radius) {
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int c = in[start + clamp(i, length) * step];
                a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                int add = in[start + clamp(i + radius + 1, length) * step];
                int drop = in[start + clamp(i - radius, length) * step];
                a += (add >>> 24) - (drop >>> 24);
                r += ((add >> 16) & 0xff) - ((drop >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((drop >> 8) & 0xff);
                b += (add & 0xff) - (drop & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
