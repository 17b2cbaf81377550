/*
 * Event log: the app's own events go to the device log under their event name (no analytics
 * service is joined).
 */
package app.imageutil;

import android.util.Log;

public class Analytics {

    public static void logEvent(String event, String message) {
        Log.d(event, message);
    }
}
