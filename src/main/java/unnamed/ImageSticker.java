package unnamed;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One image sticker of a card design (JsonListObj.imageStickerJson), as stored in the design's
 * JSON. Defaults: angle 0.0, opacity 100, values nine zeros.
 */
public class ImageSticker implements Serializable, Cloneable {
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("xPos")
    @Expose
    public Float xPos;
    @SerializedName("yPos")
    @Expose
    public Float yPos;
    @SerializedName("image_sticker_image")
    @Expose
    public String imageStickerImage;
    @SerializedName("angle")
    @Expose
    public Double angle = 0.0;
    @SerializedName("height")
    @Expose
    public Float height;
    @SerializedName("width")
    @Expose
    public Float width;
    @SerializedName("opacity")
    @Expose
    public Integer opacity = 100;
    @SerializedName("isReEdited")
    @Expose
    public Boolean isReEdited = false;
    @SerializedName("status")
    @Expose
    public Integer status;
    public transient Drawable drawable;
    @SerializedName("values")
    @Expose
    public float[] values = new float[9];

    public ImageSticker() {
    }

    public ImageSticker(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Float getXPos() {
        return xPos;
    }

    public Float getYPos() {
        return yPos;
    }

    public String getImageStickerImage() {
        return imageStickerImage;
    }

    public void setImageStickerImage(String imageStickerImage) {
        this.imageStickerImage = imageStickerImage;
    }

    public Double getAngle() {
        return angle;
    }

    public Float getHeight() {
        return height;
    }

    public Float getWidth() {
        return width;
    }

    public Integer getOpacity() {
        return opacity;
    }

    public Boolean getReEdited() {
        return isReEdited;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public float[] getValues() {
        return values;
    }

    /**
     * Takes every value of other (the values array and drawable are shared, not copied).
     */
    public void setAllValues(ImageSticker other) {
        this.id = other.id;
        this.xPos = other.xPos;
        this.yPos = other.yPos;
        this.imageStickerImage = other.imageStickerImage;
        this.angle = other.angle;
        this.height = other.height;
        this.width = other.width;
        this.opacity = other.opacity;
        this.isReEdited = other.isReEdited;
        this.status = other.status;
        this.drawable = other.drawable;
        this.values = other.values;
    }

    @Override
    public ImageSticker clone() throws CloneNotSupportedException {
        ImageSticker clone = (ImageSticker) super.clone();
        clone.values = values == null ? null : values.clone();
        return clone;
    }

    @Override
    public String toString() {
        return "ImageStickerJson{id=" + id + ", xPos=" + xPos + ", yPos=" + yPos + ", imageStickerImage='"
                + imageStickerImage + "', angle=" + angle + ", height=" + height + ", width=" + width
                + ", opacity=" + opacity + ", isReEdited=" + isReEdited + ", status=" + status + '}';
    }
}
