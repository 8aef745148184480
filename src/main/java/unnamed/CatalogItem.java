package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One template of a catalog as the sync calls list it (json_id, its catalog, sample image URL and
 * card JSON), and one row of the JSON list table. Also one category of assets/category.json, whose
 * whole cards come under image_list (kept as the category's offline JSON, an OfflineImageList). is_cache is
 * the app's own flag (1 once the sample image is downloaded); it starts at 0 because Gson builds
 * items through the no-argument constructor.
 */
public class CatalogItem implements Serializable {

    @SerializedName("json_id")
    @Expose
    public Integer jsonId;

    @SerializedName("catalog_id")
    @Expose
    public Integer catalogId;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("sample_image")
    @Expose
    public String sampleImage;

    @SerializedName("is_featured")
    @Expose
    public Integer isFeatured;

    @SerializedName("is_free")
    @Expose
    public Integer isFree;

    @SerializedName("is_cache")
    @Expose
    public Integer is_cache = 0;

    @SerializedName("updated_at")
    @Expose
    public String updatedAt;

    @SerializedName("json_data")
    @Expose
    public JsonListObj jsonData;

    @SerializedName("image_list")
    @Expose
    public ArrayList<JsonListObj> jsonListObj;

    public Integer getJsonId() {
        return jsonId;
    }

    public void setJsonId(Integer jsonId) {
        this.jsonId = jsonId;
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

    public String getSampleImage() {
        return sampleImage;
    }

    public void setSampleImage(String sampleImage) {
        this.sampleImage = sampleImage;
    }

    public Integer getIsFeatured() {
        return isFeatured;
    }

    public void setIsFeatured(Integer isFeatured) {
        this.isFeatured = isFeatured;
    }

    public Integer getIsFree() {
        return isFree;
    }

    public void setIsFree(Integer isFree) {
        this.isFree = isFree;
    }

    public Integer getIs_cache() {
        return is_cache;
    }

    public void setIs_cache(Integer is_cache) {
        this.is_cache = is_cache;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public JsonListObj getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonListObj jsonData) {
        this.jsonData = jsonData;
    }

    public ArrayList<JsonListObj> getJsonListObj() {
        return jsonListObj;
    }
}
