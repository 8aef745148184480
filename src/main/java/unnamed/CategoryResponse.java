package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of getFeaturedJsonSampleData_webp: the categories under data.category_list, each with its
 * featured_cards. The whole reply is kept as JSON under the preference category_with_sample_sync.
 */
public class CategoryResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    public CategoryData data;

    public CategoryData getData() {
        return data;
    }

    public class CategoryData implements Serializable {

        @SerializedName("category_list")
        @Expose
        public ArrayList<Category> categoryList;

        public ArrayList<Category> getCategoryList() {
            return categoryList;
        }
    }
}
