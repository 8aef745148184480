/*
 * Request payload with one optional catalog id, which Gson writes under "catalog_id".
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageRequest {

    @SerializedName("catalog_id")
    @Expose
    public Integer catalogId = null;

}
