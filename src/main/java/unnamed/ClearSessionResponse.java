package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An error reply whose data names a record: its id and type (for example "user").
 */
public class ClearSessionResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    public RecordRef response;

    public RecordRef getResponse() {
        return response;
    }

    public class RecordRef implements Serializable {

        @SerializedName("id")
        @Expose
        public Integer id;

        @SerializedName("type")
        @Expose
        public String type;
    }
}
