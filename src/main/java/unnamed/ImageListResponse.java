package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for a response whose "data" object holds a catalog's image list.
 */
public class ImageListResponse implements Serializable {
    @SerializedName("data")
    @Expose
    public CatalogItem2 response;

    public CatalogItem2 getResponse() {
        return response;
    }
}
