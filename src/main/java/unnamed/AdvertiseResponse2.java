/*
 * Gson model for an advertise response: the base response fields plus a data object holding two
 * advertise lists.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdvertiseResponse2 extends BaseResponse {

    @SerializedName("data")
    @Expose
    public AdvertiseData data;

    public AdvertiseResponse2.AdvertiseData getData() {
        return data;
    }

    public void setData(AdvertiseResponse2.AdvertiseData data) {
        this.data = data;
    }

    /**
     * Each of the keys app_ads and result maps to a list of AdvertiseInfo. A list stays null when
     * its key is absent.
     */
    public class AdvertiseData {
        @SerializedName("app_ads")
        @Expose
        public ArrayList<AdvertiseInfo> appAds;

        @SerializedName("result")
        @Expose
        public ArrayList<AdvertiseInfo> result;
    }
}
