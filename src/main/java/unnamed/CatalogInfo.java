/*
 * Plain Gson data model: each field is bound to a JSON key by @SerializedName and marked @Expose,
 * so Gson keeps it even when set to exclude fields without that annotation. The accessors read and
 * write the fields directly, and Serializable lets the object go through Java serialization.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CatalogInfo implements Serializable {

    /**
     * Boxed Integer fields stay null when their key is absent, where an int would read as 0.
     */
    @SerializedName("page")
    @Expose
    public Integer page;
    @SerializedName("item_count")
    @Expose
    public Integer itemCount;
    @SerializedName("platform")
    @Expose
    public String type;
    @SerializedName("sub_category_id")
    @Expose
    public Integer subCategoryId;
    @SerializedName("catalog_id")
    @Expose
    public Integer catalogId;
    @SerializedName("last_sync_time")
    @Expose
    public String lastSyncTime;
    @SerializedName("json_id")
    @Expose
    public Integer jsonId;
    @SerializedName("advertise_id_list")
    @Expose
    public ArrayList<Integer> advIdList = null;

    public ArrayList<Integer> getAdvIdList() {
        return advIdList;
    }

    public void setAdvIdList(ArrayList<Integer> advIdList) {
        this.advIdList = advIdList;
    }

    public Integer getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public Integer getItemCount() {
        return itemCount;
    }

    public void setItemCount(Integer itemCount) {
        this.itemCount = itemCount;
    }

    public Integer getJsonId() {
        return jsonId;
    }

    public void setJsonId(Integer jsonId) {
        this.jsonId = jsonId;
    }

    public String getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(String lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(Integer subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


}
