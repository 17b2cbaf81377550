// Stand-in for Google Mobile Ads (play-services-ads): an ad request; no ad is ever delivered for it.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {

    /** The answer of every request here: no ad in stock. */
    public static final int ERROR_CODE_NO_FILL = 3;

    /** Posts a "no ad" answer on the main thread, later, as an ad network answers. */
    static void answerNoFill(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
