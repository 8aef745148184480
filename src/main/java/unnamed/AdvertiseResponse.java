/*
 * Gson model of an advert API reply: the base response fields plus one exposed "data" object.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdvertiseResponse extends BaseResponse implements Serializable {

    @SerializedName("data")
    @Expose
    public AdvertiseResponseData data;

    public AdvertiseResponseData getData() {
        return data;
    }

    public void setData(AdvertiseResponseData data) {
        this.data = data;
    }
}
