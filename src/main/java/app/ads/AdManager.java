/*
 * Static helpers that place Mobile Ads banners into a container, show a shared interstitial, load
 * a native ad or a banner fallback, and drive rewarded video through the RewardedAdManager
 * singleton. Unit ids come from callers or from AdUnitConfig. The interstitial lives in a static
 * field, so loadInterstitial must run before showInterstitial can show anything; until then each
 * show call just reports a close. Hidden or unavailable cases still answer the listener, so
 * callers can continue their flow without special handling.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import app.imageutil.ImageUtils;

public class AdManager {

    /**
     * Shared by all callers; null until loadInterstitial gets a non-empty id, and replaced by each
     * later call with a non-empty id.
     */
    public static InterstitialAd interstitialAd;

    public AdManager() {
    }

    /**
     * Instance method that only forwards to the RewardedAdManager singleton; the context matters
     * only if that singleton does not exist yet.
     */
    public void setRewardListener(Context context, RewardListener listener) {
        RewardedAdManager.getInstance(context).setRewardListener(listener);
    }

    public static InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    /**
     * Passes hide as false and no listener, so load results are not reported to anyone.
     */
    public static void showBanner(Activity activity, ViewGroup banner, int bannerSize, String bannerId) {
        showBannerAd(activity, banner, bannerSize, bannerId, false);
    }

    public static void showOrHideBanner(Activity activity, ViewGroup banner, int bannerSize, String bannerId, final BannerAdListener listener, boolean hide) {
        // A deliberately hidden banner reports onAdLoaded, not onAdFailed, so callers treat the
        // hide as success.
        if(hide){
            banner.setVisibility(View.INVISIBLE);
            if (listener != null) {
                listener.onAdLoaded();
            }
            return;
        }
        // With no unit id the container is hidden and failure is reported without creating any
        // AdView.
        if (isEmpty(bannerId)) {
            banner.setVisibility(View.INVISIBLE);
            if (listener != null) {
                listener.onAdFailed();
            }
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdUnitId(bannerId);
        // Size code mapping: 3 gives SMART_BANNER, 2 gives MEDIUM_RECTANGLE, and any other value,
        // for example 1 or 0, keeps BANNER.
        AdSize adSize = AdSize.BANNER;
        if (bannerSize == 3) {
            adSize = AdSize.SMART_BANNER;
        } else if (bannerSize == 2) {
            adSize = AdSize.MEDIUM_RECTANGLE;
        }
        adView.setAdSize(adSize);
        // Each call creates and adds a new AdView to the container.
        banner.addView(adView);
        // With a null listener no AdListener is attached, so load results go unobserved.
        if (listener != null) {
            adView.setAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(int i) {
                    if (listener != null) {
                        listener.onAdFailed();
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }

            });
        }
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void showBannerAd(Activity activity, ViewGroup banner, int bannerSize, String bannerId,boolean hide) {

        showOrHideBanner(activity, banner, bannerSize, bannerId, null,hide);
    }

    /**
     * Only null and the empty string count as empty; a blank string such as " " is treated as a
     * real id.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.equals("");
    }


    public static void showInterstitial(final Context context, final InterstitialAdListener listener) {
        showInterstitialAd(context,listener,false);
    }

    public static void showInterstitialAd(final Context context, final InterstitialAdListener listener,boolean hide) {
        // When hidden, a close is reported immediately so the caller continues as if the ad had
        // been dismissed.
        if(hide){
            if(listener != null){
                listener.onAdClosed();
            }
            return;
        }
        if (ImageUtils.isAdAllowed(context)) {
            if (interstitialAd != null) {
                // The close listener is reinstalled on every call so it notifies this caller's
                // listener, then reloads whatever ad the static field holds at close time for the
                // next show.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        if (listener != null) {
                            listener.onAdClosed();
                        }
                        getInterstitialAd().loadAd(new AdRequest.Builder().build());
                    }
                });
                if (interstitialAd.isLoaded() == true) {
                    interstitialAd.show();
                } else {
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            } else {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        }else{
            // Ads disallowed by ImageUtils.isAdAllowed are handled as if the ad had closed.
            if(listener !=null){
                listener.onAdClosed();
            }
        }

    }

    public static void loadNativeAdOrFallback(Context context, final NativeAdListener listener) {

        // Resolved through AdUnitConfig, which substitutes its default id when none has been set.
        String nativeUnitId = AdUnitConfig.getInstance().getNativeUnitId(context);

        if (isEmpty(nativeUnitId)) {
            // No native unit configured: fall back to a banner view
            String bannerUnitId = AdUnitConfig.getInstance().getBannerUnitId(context);
            if (isEmpty(bannerUnitId)) {
                if (listener != null) {
                    listener.onAdFailed();
                }
            } else {
                // The fallback view gets a fixed MEDIUM_RECTANGLE size and is passed to onAdLoaded
                // synchronously; no loadAd call is made on it here.
                AdView adView = new AdView(context);
                adView.setAdUnitId(bannerUnitId);
                AdSize adSize = AdSize.MEDIUM_RECTANGLE;
                adView.setAdSize(adSize);
                if (listener != null) {
                    listener.onAdLoaded(adView);
                }
            }

        } else {
            NativeAdLoader.loadNativeAd(context, nativeUnitId, listener);
        }
    }

    public static void loadInterstitial(Context context, String interstitialAdId) {
        // An empty id returns early and leaves any previous interstitial in place.
        if (isEmpty(interstitialAdId)) return;
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(interstitialAdId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showOrLoadRewarded(Context context, final RewardedAdCallback callback) {

        // If an ad is loaded, reset() clears the reward flag and shows it; otherwise a load is
        // requested and the caller is told via onLoading that it must wait.
        if (RewardedAdManager.getInstance(context).getRewardedVideoAd() != null && RewardedAdManager.getInstance(context).isLoaded()) {

            RewardedAdManager.getInstance(context).reset();

            if (callback != null) {
                callback.onShown();
            }
        } else {

            RewardedAdManager.getInstance(context).loadAd();

            if (callback != null) {
                callback.onLoading();
            }
        }

    }

}
