/*
 * Holds one advertisement record decoded from JSON by Gson. Each field's @SerializedName gives the
 * JSON key it maps to, and @Expose marks it for inclusion when the Gson instance is built to
 * require that annotation. Fields are public and also reachable through plain getter and setter
 * pairs, so code using either path sees the same value. The class is Serializable, so a decoded
 * record can also go through Java serialization.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field changes it, and bytes written before the change then fail to
 * deserialize with InvalidClassException.
 */
public class AdData implements Serializable {

    /**
     * Boxed Integer fields such as this one stay null when the JSON lacks the key, and unboxing
     * them into an int then throws NullPointerException.
     */
    @SerializedName("ads_id")
    @Expose
    public Integer adsId;

    @SerializedName("app_logo_thumbnail_img")
    @Expose
    public String appLogoThumbnailImg;

    @SerializedName("app_logo_compressed_img")
    @Expose
    public String appLogoCompressedImg;

    @SerializedName("app_logo_original_img")
    @Expose
    public String appLogoOriginalImg;

    @SerializedName("feature_graphic_gif")
    @Expose
    public String featureGraphicGif;

    @SerializedName("fg_compressed_img")
    @Expose
    public String fgCompressedImg;

    @SerializedName("fg_original_img")
    @Expose
    public String fgOriginalImg;

    @SerializedName("fg_thumbnail_img")
    @Expose
    public String fgThumbnailImg;

    @SerializedName("url")
    @Expose
    public String url;

    @SerializedName("cta_text")
    @Expose
    public String ctaText;

    /**
     * Kept as an Integer rather than a boolean, so the JSON must carry a number here; a JSON true
     * or false makes Gson fail the parse of the whole record.
     */
    @SerializedName("cta_is_visible")
    @Expose
    public Integer ctaIsVisible;

    @SerializedName("cta_bg_color")
    @Expose
    public String ctaBgColor;

    @SerializedName("cta_text_color")
    @Expose
    public String ctaTextColor;

    @SerializedName("app_description")
    @Expose
    public String appDescription;

    @SerializedName("category_id")
    @Expose
    public Integer categoryId;

    @SerializedName("sub_category_id")
    @Expose
    public Integer subCategoryId;

    @SerializedName("is_featured")
    @Expose
    public Integer isFeatured;

    @SerializedName("content_type")
    @Expose
    public Integer contentType;

    /**
     * The only primitive field: a missing key or a JSON null leaves it at 0.0f, so getRating never
     * returns null and cannot tell an absent rating from a zero one.
     */
    @SerializedName("rating")
    @Expose
    public float rating;

    @SerializedName("platform")
    @Expose
    public Integer platform;

    @SerializedName("update_time")
    @Expose
    public String updateTime;

    @SerializedName("name")
    @Expose
    public String name;

    /**
     * Starts at 0 because Gson builds the object through the implicit no-argument constructor,
     * which runs this initializer; the value stays 0 when the key is absent, but an explicit JSON
     * null overwrites it with null.
     */
    @SerializedName("is_banner_cache")
    @Expose
    public Integer isBannerCache = 0;

    /**
     * Defaults to 0 by the same rule as isBannerCache.
     */
    @SerializedName("is_logo_cache")
    @Expose
    public Integer isLogoCache = 0;

    public Integer getAdsId() {
        return adsId;
    }

    public void setAdsId(Integer adsId) {
        this.adsId = adsId;
    }

    public String getAppLogoThumbnailImg() {
        return appLogoThumbnailImg;
    }

    public void setAppLogoThumbnailImg(String appLogoThumbnailImg) {
        this.appLogoThumbnailImg = appLogoThumbnailImg;
    }

    public String getAppLogoCompressedImg() {
        return appLogoCompressedImg;
    }

    public void setAppLogoCompressedImg(String appLogoCompressedImg) {
        this.appLogoCompressedImg = appLogoCompressedImg;
    }

    public String getAppLogoOriginalImg() {
        return appLogoOriginalImg;
    }

    public void setAppLogoOriginalImg(String appLogoOriginalImg) {
        this.appLogoOriginalImg = appLogoOriginalImg;
    }

    public String getFeatureGraphicGif() {
        return featureGraphicGif;
    }

    /**
     * Writes featureGraphicGif, the field getFeatureGraphicGif reads; search for setFgGifImg, not
     * setFeatureGraphicGif, when tracing writes to it.
     */
    public void setFgGifImg(String gifImg) {
        this.featureGraphicGif = gifImg;
    }

    public String getFgCompressedImg() {
        return fgCompressedImg;
    }

    public void setFgCompressedImg(String fgCompressedImg) {
        this.fgCompressedImg = fgCompressedImg;
    }

    public String getFgOriginalImg() {
        return fgOriginalImg;
    }

    public void setFgOriginalImg(String fgOriginalImg) {
        this.fgOriginalImg = fgOriginalImg;
    }

    public String getFgThumbnailImg() {
        return fgThumbnailImg;
    }

    public void setFgThumbnailImg(String fgThumbnailImg) {
        this.fgThumbnailImg = fgThumbnailImg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCtaText() {
        return ctaText;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public Integer getCtaIsVisible() {
        return ctaIsVisible;
    }

    public void setCtaIsVisible(Integer ctaIsVisible) {
        this.ctaIsVisible = ctaIsVisible;
    }

    public String getCtaBgColor() {
        return ctaBgColor;
    }

    public void setCtaBgColor(String ctaBgColor) {
        this.ctaBgColor = ctaBgColor;
    }

    public String getCtaTextColor() {
        return ctaTextColor;
    }

    public void setCtaTextColor(String ctaTextColor) {
        this.ctaTextColor = ctaTextColor;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(Integer subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public Integer getIsFeatured() {
        return isFeatured;
    }

    public void setIsFeatured(Integer isFeatured) {
        this.isFeatured = isFeatured;
    }

    public Integer getContentType() {
        return contentType;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public Integer getPlatform() {
        return platform;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Can return null despite the 0 default, after setIsBannerCache(null) or a JSON null for
     * is_banner_cache.
     */
    public Integer getIsBannerCache() {
        return isBannerCache;
    }

    public void setIsBannerCache(Integer isBannerCache) {
        this.isBannerCache = isBannerCache;
    }

    public Integer getIsLogoCache() {
        return isLogoCache;
    }

    public void setIsLogoCache(Integer isLogoCache) {
        this.isLogoCache = isLogoCache;
    }

}
