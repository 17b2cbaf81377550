/*
 * Called when the interstitial flow ends, whether an ad was dismissed or none could be shown.
 */
package app.ads;

public interface InterstitialAdListener {
    public void onAdClosed();

}
