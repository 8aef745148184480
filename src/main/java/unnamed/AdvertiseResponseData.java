package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The "data" of the catalog image list reply (getImagesByCatalogId): the pattern images.
 */
public class AdvertiseResponseData implements Serializable {
    @SerializedName("image_list")
    @Expose
    public ArrayList<PatternData.Pattern> imageList;

    public ArrayList<PatternData.Pattern> getImageList() {
        return imageList;
    }
}
