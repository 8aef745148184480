/*
 * Gson model for a paged reply whose top-level "data" object holds last_sync_time, a nested "data"
 * list of CatalogItem, is_next_page and total_record, with a getter and setter for each.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SyncResponse extends BaseResponse {

	@SerializedName("data")
	@Expose
	public SyncData data;

	public SyncResponse() {
	}

	public SyncData getData() {
		return data;
	}

	public void setData(SyncData data) {
		this.data = data;
	}

	public class SyncData implements Serializable {

		@SerializedName("last_sync_time")
		@Expose
		public String lastSyncTime;

		@SerializedName("data")
		@Expose
		public ArrayList<CatalogItem> data = null;

		/**
		 * Both of these are boxed, so an absent is_next_page or total_record stays null, and
		 * unboxing it throws NullPointerException.
		 */
		@SerializedName("is_next_page")
		@Expose
		public Boolean isNextPage;

		@SerializedName("total_record")
		@Expose
		public Integer totalRecord;


		public SyncData() {
		}


		public ArrayList<CatalogItem> getData() {
			return data;
		}

		public Boolean getIsNextPage() {
			return isNextPage;
		}

		public String getLastSyncTime() {
			return lastSyncTime;
		}


		public Integer getTotalRecord() {
			return totalRecord;
		}

		public void setData(ArrayList<CatalogItem> data) {
			this.data = data;
		}


		public void setIsNextPage(Boolean isNextPage) {
			this.isNextPage = isNextPage;
		}


		public void setLastSyncTime(String lastSyncTime) {
			this.lastSyncTime = lastSyncTime;
		}


		public void setTotalRecord(Integer totalRecord) {
			this.totalRecord = totalRecord;
		}
	}
}
