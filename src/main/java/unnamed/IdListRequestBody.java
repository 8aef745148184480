package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Body of getDeletedCatalogId and getDeletedJsonId: the ids the app holds, which the server answers
 * with those it no longer has (DataResponse2). Unset lists are left out of the JSON.
 */
public class IdListRequestBody implements Serializable {

    @SerializedName("catalog_id_list")
    @Expose
    public ArrayList<Integer> catalogIdList;

    @SerializedName("json_id_list")
    @Expose
    public ArrayList<Integer> jsonIdList;

    @SerializedName("sub_category_id")
    @Expose
    public Integer subCategoryId;

    public void setCatalogIdList(ArrayList<Integer> catalogIdList) {
        this.catalogIdList = catalogIdList;
    }

    public void setJsonIdList(ArrayList<Integer> jsonIdList) {
        this.jsonIdList = jsonIdList;
    }

    public void setSubCategoryId(int subCategoryId) {
        this.subCategoryId = subCategoryId;
    }
}
