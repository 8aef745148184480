package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model of the font catalog list: the server's answer to the font family list call and the
 * json kept in FontCache2 (bundled as assets/ob_font_json.json), {"data": {"result": [families]}}.
 */
public class FontCatalog extends BaseResponse implements Serializable {

    @Expose
    @SerializedName("data")
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        @Expose
        @SerializedName("result")
        public ArrayList<FontCatalog2> fontFamily;

        public ArrayList<FontCatalog2> getFontFamily() {
            return fontFamily;
        }
    }
}
