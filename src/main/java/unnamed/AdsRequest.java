package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of getAllAdvertiseByCategoryForMobile: the in-house ads of one category for one platform.
 */
public class AdsRequest implements Serializable {

    @SerializedName("category_id")
    @Expose
    public Integer categoryId;

    @SerializedName("platform")
    @Expose
    public Integer platform;

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }
}
