/*
 * Holds the four ad unit ids in stored, encrypted form inside a lazily created singleton. Each
 * getter decrypts its stored value through CryptoHelper, or returns the matching AdUnitDefaults id
 * when the value is null or empty.
 */
package app.ads;

import android.content.Context;

import common.crypto.CryptoHelper;

public class AdUnitConfig {

    public String bannerUnitId;


    public String interstitialUnitId;

    public String rewardedUnitId;

    public String nativeUnitId;

    public static AdUnitConfig instance;

    public AdUnitConfig(){}
    
    /**
     * Created on first use with all ids null, so every getter returns defaults until setUnitIds
     * runs.
     */
    public static AdUnitConfig getInstance(){
        if(instance == null){
            instance = new AdUnitConfig();
        }
        return instance;
    }

    public String getBannerUnitId(Context context){
        if(bannerUnitId == null || bannerUnitId.equals("")){
            return AdUnitDefaults.getDefaultBannerUnitId(context);
        }else{
            return CryptoHelper.getInstance().decrypt(context ,bannerUnitId);
        }

    }
    
    /**
     * Values are stored as given and later passed to decrypt, so callers must supply encrypted
     * ids; null or "" for any of them selects that type's default.
     */
    public void setUnitIds(String bannerUnitId, String interstitialUnitId, String rewardUnitId, String nativeUnitId){
        this.bannerUnitId = bannerUnitId;
        this.interstitialUnitId = interstitialUnitId;
        this.rewardedUnitId = rewardUnitId;
        this.nativeUnitId = nativeUnitId;
    }

    public String getInterstitialUnitId(Context context){
        if(interstitialUnitId == null || interstitialUnitId.equals("")){
            return AdUnitDefaults.getDefaultInterstitialUnitId(context);

        }else{
            return CryptoHelper.getInstance().decrypt(context ,interstitialUnitId);

        }

    }

    public String getNativeUnitId(Context context){
        if(nativeUnitId == null || nativeUnitId.equals("")){
            
            return AdUnitDefaults.getDefaultNativeUnitId(context);

        }else{
            return CryptoHelper.getInstance().decrypt(context ,nativeUnitId);

        }
    }


    public String getRewardedUnitId(Context context){
        if(rewardedUnitId == null || rewardedUnitId.equals("")){
            return AdUnitDefaults.getDefaultRewardedUnitId(context);

        }else{
            return CryptoHelper.getInstance().decrypt(context ,rewardedUnitId);

        }
    }



}
