/*
 * Memory figures for the bitmap-heavy screens, written to the device log.
 */
package app.imageutil;

import android.util.Log;

public class BitmapUtils {

    /** Logs the heap the app uses against the most it may use. */
    public static void logMemoryUsage() {
        Runtime runtime = Runtime.getRuntime();
        Log.d("BitmapUtils", ImageUtils.formatMemoryUsage(runtime.totalMemory() - runtime.freeMemory(), runtime.maxMemory()));
    }
}
