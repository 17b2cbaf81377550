/*
 * Turns the integer status extra of a broadcast into one of two listener calls, and ignores
 * broadcasts until a listener is set.
 */
package app.zip.extract;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives the end of the catalogue loading (PROCESS_RESPONSE, extra status 1 = loaded, 2 = failed). */
public class ExtractReceiver extends BroadcastReceiver {
    public StatusListener listener;

    public interface StatusListener {
        void onStart();

        void onStop();
    }

    public void setListener(StatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null) {
            return;
        }
        // A missing extra defaults to 2, so it counts as a failure; any value but 1 goes to
        // onStop.
        if (intent.getIntExtra("status", 2) == 1) {
            listener.onStart();
        } else {
            listener.onStop();
        }
    }
}
