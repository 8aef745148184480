/*
 * Gson model carrying one string, the frame image, read from and written to the json key
 * "frame_image"; Serializable and Cloneable so a design can be copied.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The frame image drawn over a card design (JsonListObj.frameJson).
 */
public class FrameJson implements Serializable, Cloneable {
    @SerializedName("frame_image")
    @Expose
    public String frameImage;

    public String getFrameImage() {
        return frameImage;
    }

    public void setFrameImage(String frameImage) {
        this.frameImage = frameImage;
    }

    /**
     * Object.clone makes a field-by-field copy, and sharing the one String between copies is
     * harmless because Strings are immutable.
     */
    @Override
    public FrameJson clone() throws CloneNotSupportedException {
        return (FrameJson) super.clone();
    }
}
