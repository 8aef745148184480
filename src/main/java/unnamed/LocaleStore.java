package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * The app language: the device's own, and the one saved under pref_language/key_language in
 * Locale.toString form (for example "en_US").
 */
public class LocaleStore {

    public static Locale getDefaultLocale(Context context) {
        Configuration configuration = Resources.getSystem().getConfiguration();
        return Build.VERSION.SDK_INT >= 24 ? configuration.getLocales().get(0) : configuration.locale;
    }

    /**
     * The saved language, or null when none was saved yet.
     */
    public static Locale getPreferenceLocale(Context context) {
        String language = context.getSharedPreferences("pref_language", 0).getString("key_language", null);
        if (language == null) {
            return null;
        }
        String[] parts = language.split("_", 3);
        return parts.length == 1 ? new Locale(parts[0]) : parts.length == 2 ? new Locale(parts[0], parts[1])
                : new Locale(parts[0], parts[1], parts[2]);
    }
}
