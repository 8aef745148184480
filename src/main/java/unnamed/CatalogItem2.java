/*
 * Holds one catalog entry as read from or written to JSON through Gson, with each field bound to a
 * snake_case key by its annotation and reached through plain getters and setters. Because it is
 * Serializable, an entry with a non-null image list can only go through Java serialization if
 * every ImageItem in that list is serializable too.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CatalogItem2 implements Serializable {

	@Expose
	@SerializedName("catalog_id")
	public Integer catalogId;
	@Expose
	@SerializedName("category_id")
	public Integer categoryId;
	@Expose
	@SerializedName("sub_category_id")
	public Integer subCategoryId;
	@Expose
	@SerializedName("name")
	public String name;
	/**
	 * isFree and isFeatured are Integer rather than boolean, so a JSON number maps straight in and
	 * a missing key leaves null rather than 0.
	 */
	@Expose
	@SerializedName("is_free")
	public Integer isFree;
	@Expose
	@SerializedName("is_featured")
	public Integer isFeatured;
	@Expose
	@SerializedName("thumbnail_img")
	public String thumbnailImg;
	@Expose
	@SerializedName("original_img")
	public String originalImg;
	@Expose
	@SerializedName("compressed_img")
	public String compressedImg;
	/**
	 * Gson keeps this false default for a missing key because it builds instances through the
	 * no-argument constructor, which runs field initializers.
	 */
	@Expose
	@SerializedName("is_offline")
	public boolean isOffline = false;
	/**
	 * Starts null, so readers must handle a missing image_list; the field name is capitalised, but
	 * the JSON key comes from the annotation.
	 */
	@Expose
	@SerializedName("image_list")
	public ArrayList<SearchResultPage.ImageItem> ImageList = null;

	/**
	 * Sets only id, name and thumbnail; every other field keeps its default, which is null, or
	 * false for isOffline.
	 */
	public CatalogItem2(final Integer catalogId, final String name, final String thumbnailImg) {
		super();
		this.catalogId = catalogId;
		this.name = name;
		this.thumbnailImg = thumbnailImg;
	}

	public CatalogItem2() {
	}

	public Integer getCatalogId() {
		return catalogId;
	}

	public void setCatalogId(final Integer catalogId) {
		this.catalogId = catalogId;
	}

	public Integer getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(final Integer categoryId) {
		this.categoryId = categoryId;
	}

	public Integer getSubCategoryId() {
		return subCategoryId;
	}

	public void setSubCategoryId(final Integer subCategoryId) {
		this.subCategoryId = subCategoryId;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public Integer getIsFree() {
		return isFree;
	}

	public void setIsFree(final Integer isFree) {
		this.isFree = isFree;
	}

	public Integer getIsFeatured() {
		return isFeatured;
	}

	public void setIsFeatured(final Integer isFeatured) {
		this.isFeatured = isFeatured;
	}

	public String getThumbnailImg() {
		return thumbnailImg;
	}

	public void setThumbnailImg(final String thumbnailImg) {
		this.thumbnailImg = thumbnailImg;
	}

	public String getOriginalImg() {
		return originalImg;
	}

	public void setOriginalImg(final String originalImg) {
		this.originalImg = originalImg;
	}

	public String getCompressedImg() {
		return compressedImg;
	}

	public void setCompressedImg(final String compressedImg) {
		this.compressedImg = compressedImg;
	}

	public boolean isOffline() {
		return isOffline;
	}

	public void setOffline(final boolean isOffline) {
		this.isOffline = isOffline;
	}

	public ArrayList<SearchResultPage.ImageItem> getImageList() {
		return ImageList;
	}

	public void setImageList(final ArrayList<SearchResultPage.ImageItem> imageList) {
		ImageList = imageList;
	}
}
