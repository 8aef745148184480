package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The pattern backgrounds of the shape screen, as the catalog's image list gives them.
 */
public class PatternData {

    public static class Pattern implements Serializable {
        @SerializedName("img_id")
        @Expose
        public Integer imgId;
        /**
         * The list shows a pattern only when it has a thumbnail.
         */
        @SerializedName("thumbnail_img")
        @Expose
        public String thumbKey;
        /**
         * The image shown in the list.
         */
        @SerializedName("compressed_img")
        @Expose
        public String imageUrl;
        /**
         * The image tiled behind the shape.
         */
        @SerializedName("original_img")
        @Expose
        public String patternSrc;
    }
}
