/*
 * Window and loading-indicator helpers for the screens built on app.base.BaseActivity.
 */
package app.imageutil;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import beautyroom.heart.crown.editor.R;

import java.io.File;

public class ActivityUtils {

    /** Shows the progress bar of the base layout (R.layout._base_content / _base_nav). */
    public static void showLoading(Activity activity) {
        setProgressVisibility(activity, View.VISIBLE);
    }

    public static void hideLoading(Activity activity) {
        setProgressVisibility(activity, View.GONE);
    }

    private static void setProgressVisibility(Activity activity, int visibility) {
        View progress = activity.findViewById(R.id.progress);
        if (progress != null) {
            progress.setVisibility(visibility);
        }
    }

    public static void applyFullscreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Ends an editing session: deletes the copies of the photos picked for it. */
    public static void clearSession(Activity activity) {
        File[] copies = FilePathResolver.getPickedDir(activity).listFiles();
        if (copies != null) {
            for (File copy : copies) {
                copy.delete();
            }
        }
    }
}
