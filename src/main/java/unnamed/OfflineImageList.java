package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A bundled catalog's templates as its offline_json holds them: whole cards (size, background,
 * texts, stickers, sample image) under image_list.
 */
public class OfflineImageList implements Serializable {

    @SerializedName("image_list")
    @Expose
    public ArrayList<JsonListObj> imageList;

    public ArrayList<JsonListObj> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<JsonListObj> imageList) {
        this.imageList = imageList;
    }
}
