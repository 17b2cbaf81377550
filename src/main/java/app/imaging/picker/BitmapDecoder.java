/*
 * Decodes the images the editors load (a photo file, a downloaded material file, a bundled
 * asset) with an optional size limit, and names the folder editors save into.
 */
package app.imaging.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import beautyroom.heart.crown.editor.R;

import app.imaging.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class BitmapDecoder {

    /** The file at path, its larger side at most maxSize (-1: no limit); null if it cannot be read. */
    public static Bitmap decode(String path, int maxSize) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        if (maxSize <= 0) {
            return BitmapFactory.decodeFile(path);
        }
        return limit(ImageUtils.decodeSampledFile(new File(path), maxSize, new int[1]), maxSize);
    }

    public static Bitmap decodeFile(String path, int maxSize) {
        return decode(path, maxSize);
    }

    /** A downloaded material, stored under its key (its file path). */
    public static Bitmap decodeFromKey(String key, int maxSize) {
        return decode(key, maxSize);
    }

    /** An image under src/main/assets, its larger side at most maxSize (-1: no limit). */
    public static Bitmap decodeAsset(Context context, String assetPath, int maxSize) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            return limit(BitmapFactory.decodeStream(in), maxSize);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap decodeFromAsset(Context context, String assetPath, int maxSize) {
        return decodeAsset(context, assetPath, maxSize);
    }

    /** The folder the editors save into, ending in a separator. */
    public static String getOutputDirectory(Context context) {
        return Environment.getExternalStorageDirectory().toString() + context.getString(R.string.directory);
    }

    private static Bitmap limit(Bitmap bitmap, int maxSize) {
        if (bitmap == null || maxSize <= 0 || Math.max(bitmap.getWidth(), bitmap.getHeight()) <= maxSize) {
            return bitmap;
        }
        float scale = maxSize / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
