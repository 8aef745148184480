/*
 * Holds one category record that Gson reads from or writes to JSON, and that can also go through
 * Java serialization. Each field's JSON key is given in its @SerializedName, and the public
 * fields, constructors and accessors all work on the same state, so a value set one way is seen
 * the other ways.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of an instance that holds featured cards succeeds only if each JsonListObj in
 * the list is itself Serializable.
 */
public class Category implements Serializable {
    @Expose
    @SerializedName("catalog_id")
    public Integer catalogId;
    @Expose
    @SerializedName("compressed_img")
    public String compressedImg;
    /**
     * Stays null, not an empty list, when the JSON has no featured_cards key, so callers must
     * null-check before iterating.
     */
    @Expose
    @SerializedName("featured_cards")
    public ArrayList<JsonListObj> featuredCards = null;
    @Expose
    @SerializedName("gradient_id")
    public Integer gradient_id;
    @Expose
    @SerializedName("id")
    public Integer id;
    /**
     * The flag fields are boxed Integer and are null when absent from the JSON; comparing one with
     * an int unboxes it and throws NullPointerException on null.
     */
    @Expose
    @SerializedName("is_featured")
    public Integer isFeatured;
    @Expose
    @SerializedName("is_free")
    public Integer isFree;
    @Expose
    @SerializedName("is_offline")
    public Integer is_offline;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("offline_json")
    public String offline_json;
    @Expose
    @SerializedName("original_img")
    public String originalImg;
    @Expose
    @SerializedName("thumbnail_img")
    public String thumbnailImg;
    @Expose
    @SerializedName("updated_at")
    public String updatedAt;

    /**
     * Fills only the catalog id, name and gradient; every other field, including id, stays null.
     */
    public Category(Integer catalogId, String name, Integer gradient_id) {
        this.catalogId = catalogId;
        this.name = name;
        this.gradient_id = gradient_id;
    }

    /**
     * Sets the offline pair, is_offline and offline_json, along with the catalog id and name, and
     * leaves the image, flag and id fields null.
     */
    public Category(Integer catalogId, String name, Integer is_offline, String offline_json) {
        this.catalogId = catalogId;
        this.name = name;
        this.is_offline = is_offline;
        this.offline_json = offline_json;
    }

    /**
     * Gson uses this no-arg constructor when it is present, so fields missing from the JSON keep
     * their null defaults.
     */
    public Category() {
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCatalogId() {
        return this.catalogId;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnailImg() {
        return this.thumbnailImg;
    }

    public void setThumbnailImg(String thumbnailImg) {
        this.thumbnailImg = thumbnailImg;
    }

    public String getCompressedImg() {
        return this.compressedImg;
    }

    public void setCompressedImg(String compressedImg) {
        this.compressedImg = compressedImg;
    }

    public String getOriginalImg() {
        return this.originalImg;
    }

    public void setOriginalImg(String originalImg) {
        this.originalImg = originalImg;
    }

    public Integer getIsFree() {
        return this.isFree;
    }

    public void setIsFree(Integer isFree) {
        this.isFree = isFree;
    }

    public Integer getIsFeatured() {
        return this.isFeatured;
    }

    public void setIsFeatured(Integer isFeatured) {
        this.isFeatured = isFeatured;
    }

    public String getUpdatedAt() {
        return this.updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Integer getIs_offline() {
        return this.is_offline;
    }

    public void setIs_offline(Integer is_offline) {
        this.is_offline = is_offline;
    }

    public String getOffline_json() {
        return this.offline_json;
    }

    public void setOffline_json(String offline_json) {
        this.offline_json = offline_json;
    }

    public ArrayList<JsonListObj> getFeaturedCards() {
        return this.featuredCards;
    }

    public void setFeaturedCards(ArrayList<JsonListObj> featuredCards) {
        this.featuredCards = featuredCards;
    }

    public Integer getGradient_id() {
        return this.gradient_id;
    }

    public void setGradient_id(Integer gradient_id) {
        this.gradient_id = gradient_id;
    }

    /**
     * Leaves out featuredCards and updatedAt, so two objects with equal output can still differ in
     * those fields.
     */
    @Override
    public String toString() {
        return "Category{id=" + this.id + ", catalogId=" + this.catalogId + ", name='" + this.name + '\'' + ", thumbnailImg='" + this.thumbnailImg + '\'' + ", compressedImg='" + this.compressedImg + '\'' + ", originalImg='" + this.originalImg + '\'' + ", isFree=" + this.isFree + ", isFeatured=" + this.isFeatured + ", is_offline=" + this.is_offline + ", offline_json='" + this.offline_json + '\'' + ", gradient_id=" + this.gradient_id + '}';
    }
}
