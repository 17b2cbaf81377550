/*
 * Wraps the ad list Gson reads from the "adsApp" array; null when that key is absent.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AdsResponse implements Serializable {

    @SerializedName("adsApp")
    ArrayList<AdItem> adsApps;

    public ArrayList<AdItem> getAdsApps() {
        return adsApps;
    }
}
