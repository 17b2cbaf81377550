/*
 * Network state and the ad gate. The forms without a Context ask the application
 * (AppController.getInstance()).
 */
package app.imageutil;

import android.content.Context;

import com.garreza.photo.app.AppController;

import app.collage.editor.AppPrefs;

public class NetworkUtils {

    public static boolean isConnected(Context context) {
        return ImageUtils.isNetworkAvailable(context);
    }

    public static boolean isConnected() {
        return isConnected(AppController.getInstance());
    }

    public static boolean isOnline() {
        return isConnected(AppController.getInstance());
    }

    public static boolean isNetworkAvailable() {
        return isConnected(AppController.getInstance());
    }

    /** Ads are shown unless the premium subscription is bought. */
    public static boolean shouldShowAds() {
        return !AppPrefs.readDeviceFlag(AppController.getInstance());
    }
}
