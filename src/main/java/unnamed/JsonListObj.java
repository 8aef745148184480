/*
 * Holds one design template as a bean that Gson maps to and from JSON through the @SerializedName
 * keys; the @Expose marks matter only when Gson is built to require them. A template carries its
 * scalar flags and size, a frame and background, and three element lists, plus one changed element
 * of each kind for a single pending edit. Three copy paths differ in depth and coverage: clone
 * deep-copies nested objects and lists, copy makes a new shallow instance, and setAllValue
 * shallowly overwrites this object from another. None of the three carries the changed fields the
 * same way, so pick the one whose coverage fits.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class JsonListObj implements Serializable, Cloneable {

    @SerializedName("sample_image")
    @Expose
    public String sampleImg ;
    /**
     * Boxed, so it can hold null; it stays true when the key is absent because Gson uses the
     * no-argument constructor, which keeps field initialisers, before filling fields.
     */
    @SerializedName("is_preview_original")
    @Expose
    public Boolean isPreviewOriginal = true;

    @SerializedName("is_featured")
    @Expose
    public Integer isFeatured;

    @SerializedName("is_offline")
    @Expose
    public Integer isOffline = 0;

    @SerializedName("json_id")
    @Expose
    public Integer jsonId;
    @SerializedName("is_portrait")
    @Expose
    public Integer isPortrait;
    @SerializedName("frame_json")
    @Expose
    public FrameJson frameJson;
    @SerializedName("background_json")
    @Expose
    public BackgroundJson backgroundJson;
    /**
     * Primitive floats, so a template without size keys reads as 0 rather than null.
     */
    @SerializedName("height")
    @Expose
    public float height;
    @SerializedName("width")
    @Expose
    public float width;
    /**
     * The three lists start null and stay null unless JSON or a setter fills them; clone turns a
     * null list into an empty one, while copy and setAllValue pass the same reference, null or
     * not.
     */
    @SerializedName("image_sticker_json")
    @Expose
    public ArrayList<StickerInfo> imageStickerJson = null;
    @SerializedName("text_json")
    @Expose
    public ArrayList<TextElement> textJson = null;
    @SerializedName("sticker_json")
    @Expose
    public ArrayList<StickerInfo> stickerJson = null;
    @SerializedName("is_free")
    @Expose
    public Integer isFree;
    @SerializedName("reEdit_Id")
    @Expose
    public Integer reEdit_Id;
    /**
     * Each changed field holds at most one edited element; only clone carries these five, with
     * copy and setAllValue leaving them null or untouched.
     */
    @SerializedName("changed_text_json")
    @Expose
    public TextElement changedTextJson = null;
    @SerializedName("changed_image_sticker_json")
    @Expose
    public StickerInfo changedImageStickerJson = null;
    @SerializedName("changed_sticker_json")
    @Expose
    public StickerInfo changedStickerJson = null;
    @SerializedName("changed_background_json")
    @Expose
    public BackgroundJson changedBackgroundJson = null;
    @SerializedName("changed_layer_json")
    @Expose
    public LayerPosition changedLayerJson = null;
    /**
     * Primitive, so false when absent; clone carries it through super.clone, copy leaves it false,
     * and setAllValue leaves this object's value.
     */
    @SerializedName("is_show_last_edit_dialog")
    @Expose
     public boolean isShowLastEditDialog = false;
    /**
     * Keeps every field initialiser, which Gson relies on for absent keys.
     */
    public JsonListObj() {

    }
    public JsonListObj(Integer jsonId) {
        this.jsonId = jsonId;
    }


    /**
     * Builds a lightweight entry from listing data; frame, background, lists and size stay at
     * their defaults.
     */
    public JsonListObj(String sampleImg, Integer isFeatured, Integer isOffline, Integer jsonId, Integer isFree) {
        this.sampleImg = sampleImg;
        this.isFeatured = isFeatured;
        this.isOffline = isOffline;
        this.jsonId = jsonId;
        this.isFree = isFree;
    }

    public BackgroundJson getBackgroundJson() {
        return backgroundJson;
    }

    public BackgroundJson getChangedBackgroundJson() {
        return changedBackgroundJson;
    }

    public StickerInfo getChangedImageStickerJson() {
        return changedImageStickerJson;
    }

    public LayerPosition getChangedLayerJson() {
        return changedLayerJson;
    }

    public StickerInfo getChangedStickerJson() {
        return changedStickerJson;
    }

    public TextElement getChangedTextJson() {
        return changedTextJson;
    }

    public FrameJson getFrameJson() {
        return frameJson;
    }

    public float getHeight() {
        return height;
    }

    public ArrayList<StickerInfo> getImageStickerJson() {
        return imageStickerJson;
    }

    public Integer getIsFeatured() {
        return isFeatured;
    }

    public Integer getIsFree() {
        return isFree;
    }

    public Integer getIsOffline() {
        return isOffline;
    }

    public Integer getIsPortrait() {
        return isPortrait;
    }

    public Integer getJsonId() {
        return jsonId;
    }

    public Boolean getPreviewOriginal() {
        return isPreviewOriginal;
    }

    public Integer getReEdit_Id() {
        return reEdit_Id;
    }

    public String getSampleImg() {
        return sampleImg;
    }

    public boolean getShowLastEditDialog() {
        return isShowLastEditDialog;
    }

    public ArrayList<StickerInfo> getStickerJson() {
        return stickerJson;
    }

    public ArrayList<TextElement> getTextJson() {
        return textJson;
    }

    public float getWidth() {
        return width;
    }

    /**
     * Copies references, not clones, so this object and mainObj then share frame, background and
     * lists. isPreviewOriginal, isShowLastEditDialog and all changed fields are not copied and
     * keep this object's values. A null mainObj throws NullPointerException at the first getter.
     */
    public void setAllValue(JsonListObj mainObj) {
        setSampleImg(mainObj.getSampleImg());
        setIsFeatured(mainObj.getIsFeatured());
        setHeight(mainObj.getHeight());
        setIsFree(mainObj.getIsFree());
        setIsOffline(mainObj.getIsOffline());
        setJsonId(mainObj.getJsonId());
        setIsPortrait(mainObj.getIsPortrait());
        setFrameJson(mainObj.getFrameJson());
        setBackgroundJson(mainObj.getBackgroundJson());
        setWidth(mainObj.getWidth());
        setImageStickerJson(mainObj.getImageStickerJson());
        setTextJson(mainObj.getTextJson());
        setStickerJson(mainObj.getStickerJson());
        setReEdit_Id(mainObj.getReEdit_Id());
    }

    public void setBackgroundJson(BackgroundJson backgroundJson) {
        this.backgroundJson = backgroundJson;
    }


    public void setChangedBackgroundJson(BackgroundJson changedBackgroundJson) {
        this.changedBackgroundJson = changedBackgroundJson;
    }

    public void setChangedImageStickerJson(StickerInfo changedImageStickerJson) {
        this.changedImageStickerJson = changedImageStickerJson;
    }

    public void setChangedLayerJson(LayerPosition changedLayerJson) {
        this.changedLayerJson = changedLayerJson;
    }

    public void setChangedStickerJson(StickerInfo changedStickerJson) {
        this.changedStickerJson = changedStickerJson;
    }

    public void setChangedTextJson(TextElement changedTextJson) {
        this.changedTextJson = changedTextJson;
    }

    public void setFrameJson(FrameJson frameJson) {
        this.frameJson = frameJson;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setImageStickerJson(ArrayList<StickerInfo> imageStickerJson) {
        this.imageStickerJson = imageStickerJson;
    }

    public void setIsFeatured(Integer isFeatured) {
        this.isFeatured = isFeatured;
    }

    public void setIsFree(Integer isFree) {
        this.isFree = isFree;
    }

    public void setIsOffline(Integer isOffline) {
        this.isOffline = isOffline;
    }

    public void setIsPortrait(Integer isPortrait) {
        this.isPortrait = isPortrait;
    }

    public void setJsonId(Integer jsonId) {
        this.jsonId = jsonId;
    }

    public void setPreviewOriginall(Boolean previewOriginall) {
        isPreviewOriginal = previewOriginall;
    }

    public void setReEdit_Id(Integer reEdit_Id) {
        this.reEdit_Id = reEdit_Id;
    }

    public void setSampleImg(String sampleImg) {
        this.sampleImg = sampleImg;
    }

    public void setShowLastEditDialog(boolean showLastEditDialog) {
        isShowLastEditDialog = showLastEditDialog;
    }

    public void setStickerJson(ArrayList<StickerInfo> stickerJson) {
        this.stickerJson = stickerJson;
    }

    public void setTextJson(ArrayList<TextElement> textJson) {
        this.textJson = textJson;
    }

    public void setWidth(float width) {
        this.width = width;
    }


    /**
     * super.clone first copies every field shallowly, including isShowLastEditDialog, which is not
     * set again below; the steps that follow replace each nested object and list with a fresh copy
     * so edits to the result never reach this object.
     */
    @Override
    public JsonListObj clone() {
        try {

            JsonListObj jsonListObj = (JsonListObj) super.clone();
            jsonListObj.sampleImg = this.sampleImg;
            jsonListObj.isPreviewOriginal = this.isPreviewOriginal;
            jsonListObj.isFeatured = this.isFeatured;
            jsonListObj.isOffline = this.isOffline;
            jsonListObj.jsonId = this.jsonId;
            jsonListObj.isPortrait = this.isPortrait;

            // A null nested object stays null instead of being cloned.
            if (this.frameJson!=null) {
                jsonListObj.frameJson = this.frameJson.clone();
            }else{
                jsonListObj.frameJson = null;
            }
            if (this.backgroundJson!=null) {
                jsonListObj.backgroundJson = this.backgroundJson.clone();
            }else{
                jsonListObj.backgroundJson = null;
            }
            jsonListObj.height = this.height;
            jsonListObj.width = this.width;

            // A null list becomes an empty list in the result. An element whose clone throws
            // CloneNotSupportedException is printed and skipped, so a list of 3 whose second
            // element fails yields 2 elements; a null element throws NullPointerException, which
            // reaches the outer catch.
            ArrayList<StickerInfo> imageJsonList = this.imageStickerJson;
            ArrayList<StickerInfo> newImageJsonList= new ArrayList<>();
            if (imageJsonList!=null) {
                for (StickerInfo s : imageJsonList) {
                    try {
                        newImageJsonList.add(s.clone());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
            jsonListObj.imageStickerJson = newImageJsonList;

            // Same per-element copy as the image sticker list, with the same null and skip rules.
            ArrayList<TextElement> textElementsList = this.textJson;
            ArrayList<TextElement> newTextElementJsonList= new ArrayList<>();
            if (textElementsList!=null) {
                for (TextElement s : textElementsList) {
                    try {
                        newTextElementJsonList.add(s.clone());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }

            jsonListObj.textJson = newTextElementJsonList;





            // Same per-element copy again for the sticker list.
            ArrayList<StickerInfo> stickerInfoList = this.stickerJson;
            ArrayList<StickerInfo> newStickerInfoList= new ArrayList<>();

            if (stickerInfoList!=null) {
                for (StickerInfo s : stickerInfoList) {
                    try {
                        newStickerInfoList.add(s.clone());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }

            jsonListObj.stickerJson = newStickerInfoList;
            jsonListObj.isFree = this.isFree;
            jsonListObj.reEdit_Id = this.reEdit_Id;
            // Each changed element is cloned when present, so the pending edit is copied along
            // with the template.
            if (this.changedTextJson!=null) {
                jsonListObj.changedTextJson = this.changedTextJson.clone();
            }else{
                jsonListObj.changedTextJson = null;

            }
            if (this.changedImageStickerJson!=null) {
                jsonListObj.changedImageStickerJson = this.changedImageStickerJson.clone();
            }else{
                jsonListObj.changedImageStickerJson = null;
            }
            if (this.changedStickerJson!=null) {
                jsonListObj.changedStickerJson = this.changedStickerJson.clone();
            }else{
                jsonListObj.changedStickerJson = null;
            }
            if (this.changedBackgroundJson!=null) {
                jsonListObj.changedBackgroundJson = this.changedBackgroundJson.clone();
            }else{
                jsonListObj.changedBackgroundJson = null;
            }
            if (this.changedLayerJson!=null) {
                jsonListObj.changedLayerJson = this.changedLayerJson.clone();
            }else{
                jsonListObj.changedLayerJson = null;
            }
            return jsonListObj;
        } catch (Throwable th) {
            // sneakyThrow never returns; the throw keyword only tells the compiler this path ends.
            throw sneakyThrow(th);
        }
    }
    /**
     * Returns a new instance that shares frame, background and all three lists with this one, so
     * changes inside them show in both. Only the fields set below are copied: the changed fields
     * stay null and isShowLastEditDialog stays false. Use clone for an independent copy.
     */
    public JsonListObj copy(){

        JsonListObj jsonListObj = new JsonListObj();
        jsonListObj.setSampleImg(this.sampleImg);
        jsonListObj.setPreviewOriginall(this.isPreviewOriginal);
        jsonListObj.setIsFeatured(this.isFeatured);
        jsonListObj.setHeight(this.height);
        jsonListObj.setIsFree(this.isFree);
        jsonListObj.setIsOffline(this.isOffline);
        jsonListObj.setJsonId(this.jsonId);
        jsonListObj.setIsPortrait(this.isPortrait);
        jsonListObj.setFrameJson(this.frameJson);
        jsonListObj.setBackgroundJson(this.backgroundJson);
        jsonListObj.setWidth(this.width);
        jsonListObj.setImageStickerJson(this.imageStickerJson);
        jsonListObj.setTextJson(this.textJson);
        jsonListObj.setStickerJson(this.stickerJson);
        jsonListObj.setReEdit_Id(this.reEdit_Id);


        return jsonListObj;

    }

    @Override
    public String toString() {
        // isShowLastEditDialog is not included in this text.
        return "JsonListObj{sampleImg='" + sampleImg + '\'' + ", isPreviewOriginal=" + isPreviewOriginal + ", isFeatured=" + isFeatured + ", isOffline=" + isOffline + ", jsonId=" + jsonId + ", isPortrait=" + isPortrait + ", frameJson=" + frameJson + ", backgroundJson=" + backgroundJson + ", height=" + height + ", width=" + width + ", imageStickerJson=" + imageStickerJson + ", textJson=" + textJson + ", stickerJson=" + stickerJson + ", isFree=" + isFree + ", reEdit_Id=" + reEdit_Id + ", changedTextJson=" + changedTextJson + ", changedImageStickerJson=" + changedImageStickerJson + ", changedStickerJson=" + changedStickerJson + ", changedBackgroundJson=" + changedBackgroundJson + ", changedLayerJson=" + changedLayerJson + '}';
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
