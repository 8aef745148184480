package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of the addAnalyticsForAppInstallByAdvertise call: which in-house ad was tapped, in which
 * format, and whether from the app store screen (1) or not (0).
 */
public class AppInstallAnalytics implements Serializable {

    @SerializedName("app_id")
    @Expose
    public Integer appId;

    @SerializedName("ads_id")
    @Expose
    public Integer adsId;

    @SerializedName("ads_format_id")
    @Expose
    public Integer adsFormatId;

    @SerializedName("is_app_store")
    @Expose
    public Integer isAppStore;

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public void setAdsId(Integer adsId) {
        this.adsId = adsId;
    }

    public void setAdsFormatId(Integer adsFormatId) {
        this.adsFormatId = adsFormatId;
    }

    public void setIsAppStore(Integer isAppStore) {
        this.isAppStore = isAppStore;
    }
}
