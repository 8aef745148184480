/*
 * Gson model for a paged reply. Its top-level "data" object carries a last_sync_time string, a
 * nested "data" list of JsonListObj, an is_next_page flag and a total_record count, each with a
 * getter and setter.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RecordResponse extends BaseResponse {

	@SerializedName("data")
	@Expose
	public RecordData data;

	public RecordResponse() {

	}

	public RecordData getData() {
		return data;
	}

	public void setData(RecordData data) {
		this.data = data;
	}

	public class RecordData implements Serializable {

		@SerializedName("last_sync_time")
		@Expose
		public String lastSyncTime;

		@SerializedName("data")
		@Expose
		public ArrayList<JsonListObj> data = null;

		/**
		 * Boxed Boolean and Integer stay null when their keys are absent, so unboxing isNextPage
		 * or totalRecord without a check throws NullPointerException.
		 */
		@SerializedName("is_next_page")
		@Expose
		public Boolean isNextPage;

		@SerializedName("total_record")
		@Expose
		public Integer totalRecord;


		public RecordData() {
		}

		public ArrayList<JsonListObj> getData() {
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

		public void setData(ArrayList<JsonListObj> data) {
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
