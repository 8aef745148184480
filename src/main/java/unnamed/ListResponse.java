/*
 * Gson model for a response whose data object holds an AdvertiseInfo list under the key result.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ListResponse extends BaseResponse {
    /**
     * Inner, not static, class, so each instance is tied to an enclosing ListResponse.
     */
    public class Data {
        @SerializedName("result")
        @Expose
        public ArrayList<AdvertiseInfo> result;
    }
    @SerializedName("data")
    @Expose
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
