/*
 * Serializable request body for syncing advertisements. Gson maps each exposed field to its
 * snake_case JSON key (app_id, platform, advertise_id_list, last_sync_time), and the getters and
 * setters read and write those same public fields.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AdvertiseSyncRequest implements Serializable {

    public Integer getPlatform() {
        return platform;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    @SerializedName("app_id")
    @Expose
    public Integer appId;
    @SerializedName("platform")
    @Expose
    public Integer platform;
    @SerializedName("advertise_id_list")
    @Expose
    public List<Integer> advertiseIdList = null;
    @SerializedName("last_sync_time")
    @Expose
    public String lastSyncTime;

    public List<Integer> getAdvertiseIdList() {
        return advertiseIdList;
    }

    public void setAdvertiseIdList(List<Integer> advertiseIdList) {
        this.advertiseIdList = advertiseIdList;
    }

    public Integer getAppId() {
        return appId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public String getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(String lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }


}
