// Stand-in for Google Mobile Ads (play-services-ads): the ad event listener. Only onAdFailedToLoad is ever heard.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
