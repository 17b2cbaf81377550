/*
 * Receives either a UnifiedNativeAd or, on the banner fallback, an AdView, hence the Object
 * parameter.
 */
package app.ads;

public interface NativeAdListener {
    public void onAdLoaded(Object nativeAd);
    public void onAdFailed();
}
