// Stand-in for picasso-transformations (jp.wasabeef.picasso.transformations), which no registry serves: a small
// working replacement that rounds the image's corners, inside a transparent margin.
package jp.wasabeef.picasso.transformations;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class RoundedCornersTransformation implements Transformation {

    private final int radius;
    private final int margin;

    public RoundedCornersTransformation(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    /** Clears each pixel outside the rectangle inset by the margin, or outside the circle of its nearest corner. */
    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        float left = margin + radius;
        float top = margin + radius;
        float right = width - margin - radius;
        float bottom = height - margin - radius;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float px = x + 0.5f;
                float py = y + 0.5f;
                float dx = px < left ? left - px : px > right ? px - right : 0;
                float dy = py < top ? top - py : py > bottom ? py - bottom : 0;
                if (dx * dx + dy * dy > radius * radius) {
                    pixels[y * width + x] = 0;
                }
            }
        }
        Bitmap rounded = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        rounded.setPixels(pixels, 0, width, 0, 0, width, height);
        source.recycle();
        return rounded;
    }

    @Override
    public String key() {
        return "RoundedCornersTransformation(radius=" + radius + ", margin=" + margin + ")";
    }
}
