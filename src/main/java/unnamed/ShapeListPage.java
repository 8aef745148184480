/*
 * Gson response model that adds a data page, read from the JSON key data, to the BaseResponse
 * fields.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShapeListPage extends BaseResponse implements Serializable {

    @SerializedName("data")
    @Expose
    public SearchResultPage data;

    public SearchResultPage getData() {
        return data;
    }

    public void setData(SearchResultPage data) {
        this.data = data;
    }
}
