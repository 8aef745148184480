package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataResponse extends ApiResponse {

    @Expose
    @SerializedName("data")
    public CardDesign data;

    public CardDesign getData() {
        return data;
    }

    public void setData(CardDesign data) {
        this.data = data;
    }

}
