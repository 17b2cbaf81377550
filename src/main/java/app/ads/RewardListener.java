/*
 * Called when a rewarded video closes; the flag is true only if a reward was earned during that
 * showing.
 */
package app.ads;

public interface RewardListener{
     void onRewarded(boolean callback);
}
