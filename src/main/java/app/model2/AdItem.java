/*
 * Holds one advertised app as Gson reads it from the ads response, each field filled from the JSON
 * key named in its annotation.
 */
package app.model2;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * load quảng cáo từ server
 */
public class AdItem implements Serializable {

    @SerializedName("appName")
    String appName;
    @SerializedName("icon")
    String icon;
    @SerializedName("cover")
    String cover;
    @SerializedName("actionText")
    String actionText;
    @SerializedName("package")
    String packageName;

    @SerializedName("description")
    String description;

    public String getActionText() {
        return actionText;
    }

    public String getAppName() {
        return appName;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Uses the icon when it is non-null and non-empty, otherwise falls back to the cover, which
     * may itself be null.
     */
    public String getIconOrCover() {
        return TextUtils.isEmpty(icon) ? cover : icon;
    }

    public String getPackageName() {
        return packageName;
    }
}
