/*
 * Gson model for a background, holding a color, an image and a status that map to snake_case JSON
 * keys. Only fields marked @Expose are included when Gson is built to exclude unexposed fields.
 * clone and setAllValues copy values between instances.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BackgroundJson implements Serializable, Cloneable {

    @SerializedName("background_color")
    @Expose
    public String backgroundColor;
    @SerializedName("background_image")
    @Expose
    public String backgroundImage;

   @SerializedName("status")
   @Expose
   public Integer status;

    public BackgroundJson() {
    }

    @Override
    public BackgroundJson clone() throws CloneNotSupportedException {
        // super.clone already makes a shallow copy, so the three assignments below copy the same
        // references again. Because String and Integer are immutable, sharing them between copies
        // is harmless.
        BackgroundJson clone = (BackgroundJson) super.clone();
        clone.backgroundImage = backgroundImage;
        clone.backgroundColor = backgroundColor;
        clone.status = status;
        return clone;
    }

    /**
     * @return The backgroundColor
     */
    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * @return The backgroundImage
     */
    public String getBackgroundImage() {
        return backgroundImage;
    }

    /**
     * @return The status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * Copies only the image and the color, so the status of this object is kept. A null argument
     * throws NullPointerException.
     */
    public void setAllValues(BackgroundJson backgroundJson) {
        setBackgroundImage(backgroundJson.getBackgroundImage());
        setBackgroundColor(backgroundJson.getBackgroundColor());
    }

    /**
     * @param backgroundColor The background_color
     */
    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * @param backgroundImage The background_image
     */
    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    /**
     * @param status The status
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Produces text such as BackgroundJson{backgroundImage='a.webp', backgroundColor='#fff',
        // status=1}.
        return "BackgroundJson{" +
                "backgroundImage='" + backgroundImage + '\'' +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", status=" + status +
                '}';
    }
}
