/*
 * Serializable model of a font catalog, filled from JSON through Gson, with each exposed field
 * bound to the snake_case key in its annotation. Flags such as isFree and isOffline are Integer
 * wrappers, so a missing key leaves null, or the declared default where one exists. The typeface
 * field has no JSON binding and is set at run time through its setter. setAllValues refreshes an
 * existing object in place from a newer copy.
 */
package unnamed;

import android.graphics.Typeface;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FontCatalog2  implements  Serializable {

  /**
   * A missing key leaves this null; unboxing it to int would then throw NullPointerException.
   */
  @Expose
  @SerializedName("catalog_id")
    public Integer catalogId;
  @Expose
  @SerializedName("name")
    public String name;
  @Expose
  @SerializedName("webp_thumbnail_img")
    public String webpThumbnailImg;
  @Expose
  @SerializedName("thumbnail_img")
    public String thumbnailImg;
  @Expose
  @SerializedName("compressed_img")
    public String compressedImg;
  @Expose
  @SerializedName("original_img")
    public String originalImg;
  /**
   * The flag is a number rather than a boolean, and it is null when absent.
   */
  @Expose
  @SerializedName("is_free")
    public Integer isFree;
  @Expose
  @SerializedName("is_featured")
    public Integer isFeatured;
  @Expose
  @SerializedName("updated_at")
    public String updatedAt;
  /**
   * Gson builds objects through the no-arg constructor, so these initializers run and give
   * defaults when the JSON omits the key.
   */
  @Expose
  @SerializedName("is_offline")
    public Integer isOffline = 0;
  /**
   * Stays null when the JSON has no font_list, so callers must check for null before iterating.
   */
  @Expose
  @SerializedName("font_list")
    public ArrayList<FontItem> fontList = null;
  @Expose
  @SerializedName("is_corrupted_catalog")
    public Boolean isCorruptedCatalog = false;
    /**
     * Carries no Expose or SerializedName annotation, so it maps to no JSON key and is only set in
     * code.
     */
    public Typeface typeface;

    public FontCatalog2() {
    }

    public Integer getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWebpThumbnailImg() {
        return webpThumbnailImg;
    }

    public void setWebpThumbnailImg(String webpThumbnailImg) {
        this.webpThumbnailImg = webpThumbnailImg;
    }

    public String getThumbnailImg() {
        return thumbnailImg;
    }

    public void setThumbnailImg(String thumbnailImg) {
        this.thumbnailImg = thumbnailImg;
    }

    public String getCompressedImg() {
        return compressedImg;
    }

    public void setCompressedImg(String compressedImg) {
        this.compressedImg = compressedImg;
    }

    public String getOriginalImg() {
        return originalImg;
    }

    public void setOriginalImg(String originalImg) {
        this.originalImg = originalImg;
    }

    public Integer getIsFree() {
        return isFree;
    }

    public void setIsFree(Integer isFree) {
        this.isFree = isFree;
    }

    public Integer getIsFeatured() {
        return isFeatured;
    }

    public void setIsFeatured(Integer isFeatured) {
        this.isFeatured = isFeatured;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public ArrayList<FontItem> getFontList() {
        return fontList;
    }

    public void setFontList(ArrayList<FontItem> fontList) {
        this.fontList = fontList;
    }

    /**
     * The accessor names drop the "is" prefix that the field uses.
     */
    public Boolean getCorruptedCatalog() {
        return isCorruptedCatalog;
    }

    public void setCorruptedCatalog(Boolean corruptedCatalog) {
        isCorruptedCatalog = corruptedCatalog;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Integer getIsOffline() {
        return isOffline;
    }

    public void setIsOffline(Integer isOffline) {
        this.isOffline = isOffline;
    }


  @Override
  public String toString() {
    // The label reads "ObFontFamily", not the class name; fontList prints through its own
    // toString, so a long list gives long output.
    return "ObFontFamily{" +
            "catalogId=" + catalogId +
            ", name='" + name + '\'' +
            ", webpThumbnailImg='" + webpThumbnailImg + '\'' +
            ", thumbnailImg='" + thumbnailImg + '\'' +
            ", compressedImg='" + compressedImg + '\'' +
            ", originalImg='" + originalImg + '\'' +
            ", isFree=" + isFree +
            ", isFeatured=" + isFeatured +
            ", updatedAt='" + updatedAt + '\'' +
            ", isOffline=" + isOffline +
            ", fontList=" + fontList +
            ", isCorruptedCatalog=" + isCorruptedCatalog +
            ", typeface=" + typeface +
            '}';
  }

  // Copies every field except the catalog id
  public void setAllValues(FontCatalog2 updatedCatalogObj) {
        // Only references are copied, so this object and the source share one fontList and one
        // typeface afterwards, and a change to that list is seen by both; a null argument throws
        // NullPointerException.
        this.name = updatedCatalogObj.getName();
        this.webpThumbnailImg = updatedCatalogObj.getWebpThumbnailImg();
        this.thumbnailImg = updatedCatalogObj.getThumbnailImg();
        this.compressedImg = updatedCatalogObj.getCompressedImg();
        this.originalImg = updatedCatalogObj.getOriginalImg();
        this.isFree = updatedCatalogObj.getIsFree();
        this.isFeatured = updatedCatalogObj.getIsFeatured();
        this.updatedAt = updatedCatalogObj.getUpdatedAt();
        this.isOffline = updatedCatalogObj.getIsOffline();
        this.fontList = updatedCatalogObj.getFontList();
        this.isCorruptedCatalog = updatedCatalogObj.getCorruptedCatalog();
        this.typeface = updatedCatalogObj.getTypeface();
    }
}
