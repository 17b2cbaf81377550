/*
 * Receives banner results from AdManager; onAdLoaded also fires when the banner is deliberately
 * hidden.
 */
package app.ads;

public interface BannerAdListener {
    public void onAdLoaded();
    public void onAdFailed();
}
