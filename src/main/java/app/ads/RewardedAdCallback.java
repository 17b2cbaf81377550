/*
 * Tells the caller whether a loaded rewarded ad was shown or a load was started instead.
 */
package app.ads;

public interface RewardedAdCallback {

    void onShown();
    void onLoading();
}
