/*
 * Gson model for a font response. The top-level "data" object wraps a "result" array of FontItem
 * entries, and both fields carry @Expose so they are included when Gson filters by that
 * annotation.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FontResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    public FontData data;

    /**
     * @return The data
     */
    public FontData getData() {
        return data;
    }

    /**
     * @param data Set Data
     */
    public void setData(FontData data) {
        this.data = data;
    }

    public class FontData implements Serializable {
        @SerializedName("result")
        @Expose
        public ArrayList<FontItem> result = null;

        /**
         * @return The font list
         */
        public ArrayList<FontItem> getFontList() {
            return result;
        }

        /**
         * @param FontItemResult Set font list
         */
        public void setFontList(ArrayList<FontItem> FontItemResult) {
            this.result = FontItemResult;
        }
    }
}
