/*
 * Builds one AdLoader for unified native ads on the given unit and sends a single request. A
 * loaded ad goes to the listener's onAdLoaded, and a failed load calls onAdFailed. Both handlers
 * accept a null listener.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeAdLoader {

    public static void loadNativeAd(Context context, String adUnitId, final NativeAdListener listener) {
        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
        // The loader built here is discarded; the builder itself keeps the native ad listener
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                if (listener != null) {
                    listener.onAdLoaded(unifiedNativeAd);
                }
            }
        }).build();

        // The failure listener is added to the same builder, so the loader built here carries both
        // the native callback and this one.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (listener != null)
                    listener.onAdFailed();
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

}
