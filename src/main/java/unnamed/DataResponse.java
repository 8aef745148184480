/*
 * Gson model that adds to BaseResponse one exposed field, read and written under the JSON key
 * "data".
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    public JsonListObj data;

    public JsonListObj getData() {
        return data;
    }

    public void setData(JsonListObj data) {
        this.data = data;
    }

}
