package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The in-house ads' own preferences, one process-wide instance. AdsManager.init opens preferences
 * (in mode) and the editor; setAppId writes "app_id" through the editor, and the advertise sync keeps
 * its "advertise_last_sync" time and "session_token" here.
 */
public class AdsSessionManager {

    public static AdsSessionManager instance;

    public Context context;
    public int mode = Context.MODE_PRIVATE;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public static AdsSessionManager getInstance() {
        if (instance == null) {
            instance = new AdsSessionManager();
        }
        return instance;
    }

    public int getAppId() {
        return preferences.getInt("app_id", 0);
    }
}
