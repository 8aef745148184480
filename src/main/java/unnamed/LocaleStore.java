package unnamed;

import android.content.Context;
import android.content.res.Resources;
import java.util.Locale;

/**
 * The app's chosen locale, kept as Locale.toString() under "key_language" in the "pref_language"
 * preferences, and the device's own locale.
 */
public final class LocaleStore {
    private LocaleStore() {
    }

    /** The device's locale, as the system resources report it. */
    public static Locale getDefaultLocale(Context context) {
        return Resources.getSystem().getConfiguration().locale;
    }

    /** The chosen locale, or null when none has been saved. */
    public static Locale getSavedLocale(Context context) {
        String saved = context.getSharedPreferences("pref_language", 0).getString("key_language", null);
        if (saved == null) {
            return null;
        }
        String[] parts = saved.split("_");
        if (parts.length == 1) {
            return new Locale(parts[0]);
        } else if (parts.length == 2) {
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(parts[0], parts[1], parts[2]);
    }
}
