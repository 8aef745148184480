/*
 * Gson model for a server reply: the inherited BaseResponse fields plus a data object holding two
 * id lists. Either list is null when its key is absent from the reply.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of getDeletedCatalogId and getDeletedJsonId: the asked ids the server no longer has, under
 * data.catalog_id_list or data.json_id_list.
 */
public class DataResponse2 extends BaseResponse {

    /**
     * Null when the reply carries no data object, so check it before reading either list.
     */
    @SerializedName("data")
    @Expose
    public IdListData data;

    public IdListData getData() {
        return data;
    }

    public class IdListData implements Serializable {

        @SerializedName("catalog_id_list")
        @Expose
        public ArrayList<Integer> catalogIdList;

        @SerializedName("json_id_list")
        @Expose
        public ArrayList<Integer> jsonIdList;

        public ArrayList<Integer> getCatalogIdList() {
            return catalogIdList;
        }

        public ArrayList<Integer> getJsonIdList() {
            return jsonIdList;
        }
    }
}
