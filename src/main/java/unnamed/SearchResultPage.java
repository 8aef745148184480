/*
 * Holds one page of image search results as read from JSON by Gson: whether another page follows,
 * the items on this page and the total record count. @SerializedName maps each snake_case JSON key
 * to its field, and @Expose marks the field for Gson instances set to handle only exposed fields.
 * Both classes are Serializable, so a page or a single item can go through Java serialization,
 * such as into a Bundle. All fields use boxed types, so a key missing from the JSON leaves null
 * rather than false or zero.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchResultPage implements Serializable {

    @SerializedName("is_next_page")
    @Expose
    public Boolean isNextPage;
    @SerializedName("result")
    @Expose
    public ArrayList<ImageItem> result = null;
    @SerializedName("total_record")
    @Expose
    public Integer totalRecord;

    public Boolean getIsNextPage() {
        return isNextPage;
    }

    public ArrayList<ImageItem> getResult() {
        return result;
    }

    public Integer getTotalRecord() {
        return totalRecord;
    }

    public void setIsNextPage(Boolean isNextPage) {
        this.isNextPage = isNextPage;
    }

    public void setResult(ArrayList<ImageItem> result) {
        this.result = result;
    }

    public void setTotalRecord(Integer totalRecord) {
        this.totalRecord = totalRecord;
    }

    /**
     * One image entry of result. It has no no-argument constructor, so Gson creates instances
     * without running a constructor and sets only the keys present.
     */
    public static class ImageItem implements Serializable {

        @SerializedName("img_id")
        @Expose
        public Integer imgId;
        @SerializedName("thumbnail_img")
        @Expose
        public String thumbnailImg;
        @SerializedName("original_img")
        @Expose
        public String originalImg;
        @SerializedName("compressed_img")
        @Expose
        public String compressedImg;
        @SerializedName("is_free")
        @Expose
        public Integer isFree;
        @SerializedName("is_portrait")
        @Expose
        public Integer isPortrait;
        @SerializedName("is_featured")
        @Expose
        public String isFeatured;
        @SerializedName("search_category")
        @Expose
        public String searchCategory;

        /**
         * For building an item in code: only imgId is set, and every other field stays null.
         */
        public ImageItem(int imgId) {
            this.imgId = imgId;
        }

        public String getCompressedImg() {
            return compressedImg;
        }

        public Integer getImgId() {
            return imgId;
        }

        public String getIsFeatured() {
            return isFeatured;
        }

        public Integer getIsFree() {
            return isFree;
        }

        public Integer getIsPortrait() {
            return isPortrait;
        }

        public String getOriginalImg() {
            return originalImg;
        }

        public String getSearchCategory() {
            return searchCategory;
        }

        public String getThumbnailImg() {
            return thumbnailImg;
        }

        public void setCompressedImg(String compressedImg) {
            this.compressedImg = compressedImg;
        }

        public void setImgId(Integer imgId) {
            this.imgId = imgId;
        }

        public void setIsFeatured(String isFeatured) {
            this.isFeatured = isFeatured;
        }

        public void setIsFree(Integer isFree) {
            this.isFree = isFree;
        }

        public void setIsPortrait(Integer isPortrait) {
            this.isPortrait = isPortrait;
        }

        public void setOriginalImg(String originalImg) {
            this.originalImg = originalImg;
        }

        public void setSearchCategory(String searchCategory) {
            this.searchCategory = searchCategory;
        }

        public void setThumbnailImg(String thumbnailImg) {
            this.thumbnailImg = thumbnailImg;
        }

    }
}
