/*
 * Gson model; the @Expose marks matter only to a Gson built with
 * excludeFieldsWithoutExposeAnnotation. The boxed Float fields stay null when a key is missing.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One canvas size of assets/custom_ratio.json (CustomRatioHolder's "customRatio" list), in
 * pixels.
 */
public class CustomRatio implements Serializable {

    @SerializedName("width")
    @Expose
    public Float width;

    @SerializedName("height")
    @Expose
    public Float height;

    public Float getWidth() {
        return width;
    }

    public Float getHeight() {
        return height;
    }
}
