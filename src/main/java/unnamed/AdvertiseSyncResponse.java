package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of getLinkWithLastSyncTime: the new sync time, the ids of advertises to delete and the
 * advertises added or changed since the last sync.
 */
public class AdvertiseSyncResponse extends BaseResponse implements Serializable {

    @SerializedName("data")
    @Expose
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {

        @SerializedName("last_sync_time")
        @Expose
        public String lastSyncTime;

        @SerializedName("advertise_id_list")
        @Expose
        public ArrayList<Integer> advertiseIdList;

        @SerializedName("link_list")
        @Expose
        public ArrayList<AdvertiseInfo> linkList;

        public String getLastSyncTime() {
            return lastSyncTime;
        }

        public ArrayList<Integer> getAdvertiseIdList() {
            return advertiseIdList;
        }

        public ArrayList<AdvertiseInfo> getLinkList() {
            return linkList;
        }
    }
}
