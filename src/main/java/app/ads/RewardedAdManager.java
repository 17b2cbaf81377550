/*
 * Wraps the Mobile Ads rewarded video singleton in a lazily created manager that keeps one unit id
 * and a reward flag. The SDK sets the flag through onRewarded while the ad plays. On close, the
 * flag is reported to the RewardListener and cleared, and a new load starts. Loads need
 * setAdUnitId to have been called with a non-empty id.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class RewardedAdManager {

    public RewardedVideoAd rewardedVideoAd;
    public Context context;
    public String adUnitId;
    public boolean rewardGranted;
    public static RewardedAdManager instance;
    public int loadAttempts=0;

    /**
     * loadAd here runs before any unit id can be set, so it returns without a request; loading
     * begins only after setAdUnitId and a later loadAd.
     */
    public RewardedAdManager(Context context) {
        this.context = context;
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this.context);
        loadAd();
    }

    /**
     * The first caller's context is kept; contexts passed later are ignored.
     */
    public static RewardedAdManager getInstance(Context context) {

        if (instance == null) {
            instance = new RewardedAdManager(context);

        }

        return instance;
    }

    public RewardedVideoAd getRewardedVideoAd() {
        return rewardedVideoAd;
    }

    public void setRewardListener(final RewardListener listener) {
        // Replaces any earlier SDK listener, so only the most recent RewardListener is notified.
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem rewardItem) {
                rewardGranted = true;

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // Retry loading, at most 20 times
                if(loadAttempts < 20){
                    loadAd();
                }
                // Counted on every failure, so after 20 failures this handler stops retrying.
                loadAttempts++;
            }

            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Starts loading the next ad before reporting the result of this one.
                loadAd();
                boolean afterReward = false;
                if (rewardGranted == true) {
                    afterReward = true;

                    rewardGranted = false;
                }
                if (listener == null) return;
                listener.onRewarded(afterReward);

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });

    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public boolean isLoaded() {
        return rewardedVideoAd.isLoaded();
    }

    public void loadAd() {
        // Does nothing while an ad is already loaded or no unit id is set.
        if (rewardedVideoAd.isLoaded() == false) {
            if (adUnitId == null || adUnitId.equals("")) return;
            rewardedVideoAd.loadAd(adUnitId, new AdRequest.Builder().build());
        }
    }

    public void reset() {
        // Clearing before show ensures the flag reported at close reflects only a reward from this
        // showing.
        rewardGranted = false;
        rewardedVideoAd.show();
    }
}
