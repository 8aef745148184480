package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The font picker's preferences: the cached font catalog json, the session token and the custom
 * font confirmation flag. FontConfigManager.initFontConfigManager opens the preferences file and
 * sets preferences and editor.
 */
public class FontCache2 {
    public static FontCache2 instance;

    public Context context;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public int mode = Context.MODE_PRIVATE;

    public static FontCache2 getInstance() {
        if (instance == null) {
            instance = new FontCache2();
        }
        return instance;
    }

    /**
     * @return the cached font catalog json, or "" when none is stored
     */
    public String getJson() {
        return preferences.getString("ob_font_json", "");
    }

    public void saveJson(String json) {
        editor.putString("ob_font_json", json);
        editor.commit();
    }
}
