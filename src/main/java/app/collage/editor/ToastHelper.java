/*
 * Offers a static showToast(Activity, String) with an empty body, so a call returns at once
 * without displaying anything.
 */
package app.collage.editor;

import android.app.Activity;

public class ToastHelper {
    public static void showToast(Activity activity, String message) {
    }
}
