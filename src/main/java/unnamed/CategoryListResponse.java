/*
 * Gson model for a response whose "data" object holds a "category_list" array, parsed into a list
 * of CatalogItem. Both levels are Serializable.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryListResponse implements Serializable {
    @SerializedName("data")
    @Expose
    public CategoryListData response;

    public CategoryListData getResponse() {
        return response;
    }

    public void setResponse(CategoryListData response) {
        this.response = response;
    }

    /**
     * Non-static inner class, so each instance is bound to an enclosing CategoryListResponse.
     */
    public class CategoryListData implements Serializable {
        @SerializedName("category_list")
        @Expose
        public ArrayList<CatalogItem> categoryList;

        public ArrayList<CatalogItem> getCategoryList() {

            return categoryList;
        }

        public void setCategoryList(ArrayList<CatalogItem> categoryList) {
            this.categoryList = categoryList;
        }
    }
}
