/*
 * Holds one advertisement record as Gson maps it from JSON: each field's @SerializedName gives its
 * snake_case key, and @Expose keeps the field in when Gson is built to skip fields without that
 * mark. The fields are public and can also be reached through plain getters and setters, which
 * read or write them with no checks or conversion. Implementing Serializable lets an instance go
 * through Java serialization, such as an Intent or Bundle extra. Boxed Integer fields stay null
 * when their key is absent, while the primitive rating falls back to 0.0f and the two cache flags
 * start at 0.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdvertiseInfo implements Serializable {

    /**
     * Boxed, so a missing ads_id leaves null rather than 0; unboxing it without a check throws
     * NullPointerException.
     */
    @SerializedName("ads_id")
    @Expose
    public Integer adsId;
    @SerializedName("name")
    @Expose
    public String name;
    /**
     * category_id and sub_category_id are read as two separate integers; nothing here ties a
     * sub-category to its category.
     */
    @SerializedName("category_id")
    @Expose
    public Integer categoryId;
    @SerializedName("sub_category_id")
    @Expose
    public Integer subCategoryId;
    /**
     * The only primitive numeric field: Gson leaves it at 0.0f when the key is missing, so a zero
     * rating and an absent one look the same.
     */
    @SerializedName("rating")
    @Expose
    public float rating;
    /**
     * is_featured, cta_is_visible, content_type and platform arrive as Integer codes, not booleans
     * or enums; this class keeps whatever number the JSON holds and does no range checking.
     */
    @SerializedName("is_featured")
    @Expose
    public Integer isFeatured;
    /**
     * The three CTA fields hold the raw strings from the JSON; colors are not parsed or validated
     * here, so a caller that parses them has to cope with malformed or null values.
     */
    @SerializedName("cta_bg_color")
    @Expose
    public String ctaBgColor;
    @SerializedName("cta_text")
    @Expose
    public String ctaText;
    @SerializedName("cta_text_color")
    @Expose
    public String ctaTextColor;
    @SerializedName("cta_is_visible")
    @Expose
    public Integer ctaIsVisible;
    @SerializedName("content_type")
    @Expose
    public Integer contentType;
    /**
     * feature_graphic_gif has its own key apart from the three fg_* image strings below; its
     * setter is setFgGifImg, not setFeatureGraphicGif.
     */
    @SerializedName("feature_graphic_gif")
    @Expose
    public String featureGraphicGif;
    /**
     * The feature graphic and the app logo each come in three string variants, thumbnail,
     * compressed and original, stored independently, so any of them may be null while another is
     * set.
     */
    @SerializedName("fg_thumbnail_img")
    @Expose
    public String fgThumbnailImg;
    @SerializedName("fg_compressed_img")
    @Expose
    public String fgCompressedImg;
    @SerializedName("fg_original_img")
    @Expose
    public String fgOriginalImg;
    @SerializedName("app_logo_thumbnail_img")
    @Expose
    public String appLogoThumbnailImg;
    @SerializedName("app_logo_compressed_img")
    @Expose
    public String appLogoCompressedImg;
    @SerializedName("app_logo_original_img")
    @Expose
    public String appLogoOriginalImg;
    /**
     * Stored as given; nothing here checks that it parses as a URL or that it matches platform.
     */
    @SerializedName("url")
    @Expose
    public String url;
    @SerializedName("platform")
    @Expose
    public Integer platform;
    @SerializedName("app_description")
    @Expose
    public String appDescription;
    /**
     * Initialized to 0 so a record parsed without is_banner_cache, or built with new, starts at 0
     * instead of null; Gson runs this initializer because the class has an implicit no-argument
     * constructor.
     */
    @SerializedName("is_banner_cache")
    @Expose
    public Integer isBannerCache = 0;
    @SerializedName("is_logo_cache")
    @Expose
    public Integer isLogoCache = 0;
    /**
     * Kept as the raw update_time string; no date parsing happens in this class, so comparing two
     * values compares text.
     */
    @SerializedName("update_time")
    @Expose
    public String updateTime;

    /**
     * @return The adsId
     */
    public Integer getAdsId() {
        return adsId;
    }

    /**
     * @param adsId The ads_id
     */
    public void setAdsId(Integer adsId) {
        this.adsId = adsId;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The categoryId
     */
    public Integer getCategoryId() {
        return categoryId;
    }

    /**
     * @param categoryId The category_id
     */
    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * @return The subCategoryId
     */
    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    /**
     * @param subCategoryId The sub_category_id
     */
    public void setSubCategoryId(Integer subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    /**
     * @return The rating
     */
    public float getRating() {
        // Returns a primitive, so unlike the Integer getters it never yields null.
        return rating;
    }

    /**
     * @param rating The rating
     */
    public void setRating(float rating) {
        this.rating = rating;
    }

    /**
     * @return The isFeatured
     */
    public Integer getIsFeatured() {
        // May return null when is_featured was absent; check for null or compare with equals
        // before unboxing.
        return isFeatured;
    }

    /**
     * @param isFeatured The is_featured
     */
    public void setIsFeatured(Integer isFeatured) {
        this.isFeatured = isFeatured;
    }

    /**
     * @return The ctaBgColor
     */
    public String getCtaBgColor() {
        return ctaBgColor;
    }

    /**
     * @param ctaBgColor The cta_bg_color
     */
    public void setCtaBgColor(String ctaBgColor) {
        this.ctaBgColor = ctaBgColor;
    }

    /**
     * @return The ctaText
     */
    public String getCtaText() {
        return ctaText;
    }

    /**
     * @param ctaText The cta_text
     */
    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    /**
     * @return The ctaTextColor
     */
    public String getCtaTextColor() {
        return ctaTextColor;
    }

    /**
     * @param ctaTextColor The cta_text_color
     */
    public void setCtaTextColor(String ctaTextColor) {
        this.ctaTextColor = ctaTextColor;
    }

    /**
     * @return The ctaIsVisible
     */
    public Integer getCtaIsVisible() {
        return ctaIsVisible;
    }

    /**
     * @param ctaIsVisible The cta_is_visible
     */
    public void setCtaIsVisible(Integer ctaIsVisible) {
        this.ctaIsVisible = ctaIsVisible;
    }

    /**
     * @return The contentType
     */
    public Integer getContentType() {
        return contentType;
    }

    /**
     * @param contentType The content_type
     */
    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    /**
     * @return The featureGraphicGif
     */
    public String getFeatureGraphicGif() {
        return featureGraphicGif;
    }

    /**
     * @param featureGraphicGif The feature_graphic_gif
     */
    public void setFgGifImg(String featureGraphicGif) {
        // Writes featureGraphicGif, the same field read by getFeatureGraphicGif.
        this.featureGraphicGif = featureGraphicGif;
    }

    /**
     * @return The fgThumbnailImg
     */
    public String getFgThumbnailImg() {
        return fgThumbnailImg;
    }

    /**
     * @param fgThumbnailImg The fg_thumbnail_img
     */
    public void setFgThumbnailImg(String fgThumbnailImg) {
        this.fgThumbnailImg = fgThumbnailImg;
    }

    /**
     * @return The fgCompressedImg
     */
    public String getFgCompressedImg() {
        return fgCompressedImg;
    }

    /**
     * @param fgCompressedImg The fg_compressed_img
     */
    public void setFgCompressedImg(String fgCompressedImg) {
        this.fgCompressedImg = fgCompressedImg;
    }

    /**
     * @return The fgOriginalImg
     */
    public String getFgOriginalImg() {
        return fgOriginalImg;
    }

    /**
     * @param fgOriginalImg The fg_original_img
     */
    public void setFgOriginalImg(String fgOriginalImg) {
        this.fgOriginalImg = fgOriginalImg;
    }

    /**
     * @return The appLogoThumbnailImg
     */
    public String getAppLogoThumbnailImg() {
        return appLogoThumbnailImg;
    }

    /**
     * @param appLogoThumbnailImg The app_logo_thumbnail_img
     */
    public void setAppLogoThumbnailImg(String appLogoThumbnailImg) {
        this.appLogoThumbnailImg = appLogoThumbnailImg;
    }

    /**
     * @return The appLogoCompressedImg
     */
    public String getAppLogoCompressedImg() {
        return appLogoCompressedImg;
    }

    /**
     * @param appLogoCompressedImg The app_logo_compressed_img
     */
    public void setAppLogoCompressedImg(String appLogoCompressedImg) {
        this.appLogoCompressedImg = appLogoCompressedImg;
    }

    /**
     * @return The appLogoOriginalImg
     */
    public String getAppLogoOriginalImg() {
        return appLogoOriginalImg;
    }

    /**
     * @param appLogoOriginalImg The app_logo_original_img
     */
    public void setAppLogoOriginalImg(String appLogoOriginalImg) {
        this.appLogoOriginalImg = appLogoOriginalImg;
    }

    /**
     * @return The url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param url The url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return The platform
     */
    public Integer getPlatform() {
        return platform;
    }

    /**
     * @param platform The platform
     */
    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    /**
     * @return The appDescription
     */
    public String getAppDescription() {
        return appDescription;
    }

    /**
     * @param appDescription The app_description
     */
    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    /**
     * @return The isBannerCache
     */
    public Integer getIsBannerCache() {
        // Returns 0 unless setIsBannerCache or the JSON supplied another value; setting null is
        // allowed and makes later unboxing throw.
        return isBannerCache;
    }

    /**
     * @param isBannerCache The is_banner_cache
     */
    public void setIsBannerCache(Integer isBannerCache) {
        this.isBannerCache = isBannerCache;
    }

    /**
     * @return The isLogoCache
     */
    public Integer getIsLogoCache() {
        return isLogoCache;
    }

    /**
     * @param isLogoCache The is_logo_cache
     */
    public void setIsLogoCache(Integer isLogoCache) {
        this.isLogoCache = isLogoCache;
    }

    /**
     * @return The updateTime
     */
    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * @param updateTime The update_time
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // Labels the output ObAdsAdvertise rather than the class name; string fields are wrapped
        // in single quotes and numbers are not, and a null string field prints as 'null' in
        // quotes, the same as the text null would.
        return "ObAdsAdvertise{" +
                "adsId=" + adsId +
                ", name='" + name + '\'' +
                ", categoryId=" + categoryId +
                ", subCategoryId=" + subCategoryId +
                ", rating=" + rating +
                ", isFeatured=" + isFeatured +
                ", ctaBgColor='" + ctaBgColor + '\'' +
                ", ctaText='" + ctaText + '\'' +
                ", ctaTextColor='" + ctaTextColor + '\'' +
                ", ctaIsVisible=" + ctaIsVisible +
                ", contentType=" + contentType +
                ", featureGraphicGif='" + featureGraphicGif + '\'' +
                ", fgThumbnailImg='" + fgThumbnailImg + '\'' +
                ", fgCompressedImg='" + fgCompressedImg + '\'' +
                ", fgOriginalImg='" + fgOriginalImg + '\'' +
                ", appLogoThumbnailImg='" + appLogoThumbnailImg + '\'' +
                ", appLogoCompressedImg='" + appLogoCompressedImg + '\'' +
                ", appLogoOriginalImg='" + appLogoOriginalImg + '\'' +
                ", url='" + url + '\'' +
                ", platform=" + platform +
                ", appDescription='" + appDescription + '\'' +
                ", isBannerCache=" + isBannerCache +
                ", isLogoCache=" + isLogoCache +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }

}
