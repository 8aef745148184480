/*
 * Gson model for a paged catalog reply. The body's data object maps to CatalogListData, and its
 * catalog_list becomes a list of CatalogItem2.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of getCatalogBySubCategoryId: one page of the sub-category's catalogs under
 * data.catalog_list.
 */
public class CatalogResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    public CatalogListData response;

    public CatalogListData getResponse() {
        return response;
    }

    /**
     * Each getter returns null when the reply lacks that key, because Gson leaves the field unset.
     */
    public class CatalogListData implements Serializable {

        @SerializedName("catalog_list")
        @Expose
        public ArrayList<CatalogItem2> catalogList;

        public ArrayList<CatalogItem2> getCatalogList() {
            return catalogList;
        }
    }
}
