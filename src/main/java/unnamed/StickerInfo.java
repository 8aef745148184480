/*
 * Holds the state of one sticker: position, size, angle, image reference, color, opacity,
 * visibility and lock flags, skew, rotation and a nine-float values array. The @SerializedName and
 * @Expose annotations fix the JSON keys Gson uses to write or read each field, and the class is
 * also Serializable. Each field has a plain getter and setter. setAllValues overwrites an existing
 * instance in place from another one, while clone builds a separate copy with its own values
 * array.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class StickerInfo implements Serializable, Cloneable {
    @SerializedName("id")
    @Expose
    public Integer id;

    @SerializedName("xPos")
    @Expose
    public Float xPos;
    @SerializedName("yPos")
    @Expose
    public Float yPos;
    @SerializedName("sticker_image")
    @Expose
    public String stickerImage;
    /**
     * Fields given defaults here (angle 0.0, opacity 100 and the four flags) keep them when a JSON
     * document lacks their key, since Gson can call the no-argument constructor; fields with no
     * default stay null until set.
     */
    @SerializedName("angle")
    @Expose
    public Double angle = 0.0;
    @SerializedName("height")
    @Expose
    public Float height;
    @SerializedName("width")
    @Expose
    public Float width;

    @SerializedName("color")
    @Expose
    public String color;

    @SerializedName("isStickerColorChange")
    @Expose
    public Boolean isStickerColorChange = false;
    @SerializedName("opacity")
    @Expose
    public Integer opacity = 100;

    @SerializedName("isReEdited")
    @Expose
    public Boolean isReEdited = false;

    @SerializedName("status")
    @Expose
    public Integer status;

    @SerializedName("drawable")
    @Expose
    public Drawable drawable;

    @SerializedName("isStickerVisible")
    @Expose
    public Boolean isStickerVisible = true;

    @SerializedName("isStickerLock")
    @Expose
    public Boolean isStickerLock = false;

    /**
     * Unlike the boxed fields, skewX, skewY and rotate are primitive ints, so they read 0 rather
     * than null when never set.
     */
    @SerializedName("skewX")
    @Expose
    public int skewX;
    @SerializedName("skewY")
    @Expose
    public int skewY;

    @SerializedName("rotate")
    @Expose
    public int rotate;

    /**
     * Sized nine at construction, but setValues and setAllValues can replace it with an array of
     * another length or null.
     */
    @SerializedName("values")
    @Expose
    public float[] values = new float[9];



    /**
     * Sets only the id; every other field keeps its declared default.
     */
    public StickerInfo(Integer id) {
        this.id = id;
    }

    public StickerInfo() {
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

    public void setXPos(Float xPos) {
        this.xPos = xPos;
    }

    public Float getYPos() {
        return yPos;
    }

    public void setYPos(Float yPos) {
        this.yPos = yPos;
    }

    public String getStickerImage() {
        return stickerImage;
    }

    public void setStickerImage(String stickerImage) {
        this.stickerImage = stickerImage;
    }

    public Double getAngle() {
        return angle;
    }

    public void setAngle(Double angle) {
        this.angle = angle;
    }

    public Float getHeight() {
        return height;
    }

    public void setHeight(Float height) {
        this.height = height;
    }

    public Float getWidth() {
        return width;
    }

    public void setWidth(Float width) {
        this.width = width;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Boolean getStickerColorChange() {
        return isStickerColorChange;
    }

    public void setStickerColorChange(Boolean stickerColorChange) {
        isStickerColorChange = stickerColorChange;
    }

    public Integer getOpacity() {
        return opacity;
    }

    public void setOpacity(Integer opacity) {
        this.opacity = opacity;
    }

    public Boolean getReEdited() {
        return isReEdited;
    }

    public void setReEdited(Boolean reEdited) {
        isReEdited = reEdited;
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

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public Boolean getStickerVisible() {
        return isStickerVisible;
    }

    public void setStickerVisible(Boolean stickerVisible) {
        isStickerVisible = stickerVisible;
    }

    public Boolean getStickerLock() {
        return isStickerLock;
    }

    public void setStickerLock(Boolean stickerLock) {
        isStickerLock = stickerLock;
    }

    public void setSkewX(int skewX) {
        this.skewX = skewX;
    }

    public int getSkewX() {
        return skewX;
    }

    public void setSkewY(int skewY) {
        this.skewY = skewY;
    }

    public int getSkewY() {
        return skewY;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public int getRotate() {
        return rotate;
    }

    public void setValues(float[] values) {
        this.values = values;
    }

    public float[] getValues() {
        return values;
    }

    /**
     * Copies the source's fields into this instance one setter at a time, so outside references to
     * this object see the new values. skewX, skewY and rotate are not among the copied fields, so
     * they keep this object's own values.
     */
    public void setAllValues(StickerInfo stickerInfo){
        this.setId(stickerInfo.getId());
        this.setXPos(stickerInfo.getXPos());
        this.setYPos(stickerInfo.getYPos());
        this.setStickerImage(stickerInfo.getStickerImage());
        // getAngle returns a Double that is unboxed here, so the source angle must not be null; a
        // NaN angle is stored as 0.0, while 45.0 is stored unchanged.
        double angle = stickerInfo.getAngle();
        if (Double.isNaN(angle))
            angle = 0.0;
        this.setAngle(angle);
        this.setHeight(stickerInfo.getHeight());
        this.setWidth(stickerInfo.getWidth());
        this.setColor(stickerInfo.getColor());
        this.setStickerColorChange(stickerInfo.getStickerColorChange());
        this.setOpacity(stickerInfo.getOpacity());
        this.setReEdited(stickerInfo.getReEdited());
        this.setStatus(stickerInfo.getStatus());
        this.setDrawable(stickerInfo.getDrawable());
        this.setStickerVisible(stickerInfo.getStickerVisible());
        // Reads the source field directly rather than through getStickerLock; both give the same
        // value.
        this.setStickerLock(stickerInfo.isStickerLock);
        // Assigns the source's array itself, so both objects then share one values array and a
        // write to an element through either shows in the other; clone gives a separate array.
        this.setValues(stickerInfo.getValues());
    }

    @Override
    public String toString() {
        // The label reads StickerJson, and skewX, skewY and rotate are left out of the text.
        return "StickerJson{" +
                "id=" + id +
                ", xPos=" + xPos +
                ", yPos=" + yPos +
                ", stickerImage='" + stickerImage + '\'' +
                ", angle=" + angle +
                ", height=" + height +
                ", width=" + width +
                ", color='" + color + '\'' +
                ", isStickerColorChange=" + isStickerColorChange +
                ", opacity=" + opacity +
                ", isReEdited=" + isReEdited +
                ", status=" + status +
                ", drawable=" + drawable +
                ", isStickerVisible=" + isStickerVisible +
                ", isStickerLock=" + isStickerLock +
                ", values=" + Arrays.toString(values) +
                '}';
    }

    @Override
    public StickerInfo clone() throws CloneNotSupportedException {
        StickerInfo clone = null;
        // super.clone already copies every field by reference, so the assignments below set the
        // same values again; Strings and boxed numbers cannot change, but drawable stays shared
        // with the original.
        clone = (StickerInfo) super.clone();
        clone.id = id;
        clone.xPos = xPos;
        clone.yPos = yPos;
        clone.stickerImage = stickerImage;
        clone.angle = angle;
        clone.height = height;
        clone.width = width;
        clone.color = color;
        clone.isStickerColorChange = isStickerColorChange;
        clone.opacity = opacity;
        clone.isReEdited = isReEdited;
        clone.status = status;
        clone.drawable = drawable;
        clone.isStickerVisible = isStickerVisible;
        clone.isStickerLock = isStickerLock;
        // The one deep copy: values gets its own array, so editing the clone's entries leaves the
        // original's alone. values must be non-null here or this throws NullPointerException.
        clone.values = values.clone();
        return clone;
    }
}
