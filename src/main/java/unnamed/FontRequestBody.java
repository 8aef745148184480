package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request json of the font calls: the font family list (sub_category_id, is_free) and the fonts
 * of one family (catalog_id). Keys left null are not written.
 */
public class FontRequestBody {
    @Expose
    @SerializedName("sub_category_id")
    public Integer subCategoryId;
    @Expose
    @SerializedName("catalog_id")
    public Integer catalogId;
    @Expose
    @SerializedName("is_free")
    public Integer isFree;

    public void setSubCategoryId(Integer subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public void setIsFree(Integer isFree) {
        this.isFree = isFree;
    }
}
