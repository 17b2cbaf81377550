/*
 * Bitmap resizing for the tool screens, and the list of saved photos for the gallery list.
 */
package app.imageutil;

import android.content.Context;
import android.graphics.Bitmap;

import app.model2.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class BitmapHelper {

    /** Scales the bitmap, keeping its proportions, to the largest size that fits in maxWidth x maxHeight. */
    public static Bitmap scaleToFit(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight());
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** A width x height thumbnail cut from the middle of the bitmap after scaling it to cover that size. */
    public static Bitmap centerCrop(Bitmap bitmap, int width, int height) {
        float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        int scaledWidth = Math.max(width, Math.round(bitmap.getWidth() * scale));
        int scaledHeight = Math.max(height, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        return Bitmap.createBitmap(scaled, (scaledWidth - width) / 2, (scaledHeight - height) / 2, width, height);
    }

    /** The photos saved in AppState.photoDir, newest first. */
    public static ArrayList<DownloadTask> listImagePaths(Context context) {
        ArrayList<DownloadTask> photos = new ArrayList<>();
        File[] files = new File(AppState.photoDir).listFiles();
        if (files != null) {
            Arrays.sort(files, Collections.reverseOrder());
            for (File file : files) {
                if (file.isFile() && ImageUtils.isImageFile(file.getName())) {
                    photos.add(new DownloadTask(file.getPath()));
                }
            }
        }
        return photos;
    }
}
