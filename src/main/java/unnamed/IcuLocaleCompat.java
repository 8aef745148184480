/*
 * Returns the script subtag of a Locale after likely subtags are added, using a different
 * mechanism per API level: android.icu.util.ULocale on API 24 and up, and reflection on
 * libcore.icu.ICU below that. The static block looks up the reflective methods once, taking a
 * Locale on API 21 to 23 and a String on older levels. The two static Method fields hold these
 * methods, and the fields that are not looked up stay null.
 */
package unnamed;

import android.icu.util.ULocale;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public final class IcuLocaleCompat {
    public static Method addLikelySubtagsMethod;
    public static Method getScriptMethod;

    public static String getScriptFor(Locale locale) {
        if (Build.VERSION.SDK_INT >= 24) {
            return ULocale.addLikelySubtags(ULocale.forLocale(locale)).getScript();
        } else {
            String script = null;
            // On API 21 to 23, a failed reflective call falls back to the locale's own script
            // without likely subtags. That can be an empty string.
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    return ((Locale)addLikelySubtagsMethod.invoke((Object)null, locale)).getScript();
                } catch (InvocationTargetException e) {
                    Log.w("ICUCompat", e);
                } catch (IllegalAccessException e) {
                    Log.w("ICUCompat", e);
                }

                return locale.getScript();
            } else {
                // Below API 21, ICU works on locale strings. If addLikelySubtags is missing or
                // fails, the plain string is used. If getScript is unavailable, the method returns
                // null.
                String localeName = locale.toString();
                String withSubtags = localeName;

                try {
                    if (addLikelySubtagsMethod != null) {
                        withSubtags = (String)addLikelySubtagsMethod.invoke((Object)null, localeName);
                    }
                } catch (IllegalAccessException e) {
                    Log.w("ICUCompat", e);
                } catch (InvocationTargetException e) {
                    Log.w("ICUCompat", e);
                }

                try {
                    if (withSubtags != null && getScriptMethod != null) {
                        script = (String)getScriptMethod.invoke((Object)null, withSubtags);
                    }
                } catch (IllegalAccessException e) {
                    Log.w("ICUCompat", e);
                } catch (InvocationTargetException e) {
                    Log.w("ICUCompat", e);
                }

                return script;
            }
        }
    }

    static {
        if (Build.VERSION.SDK_INT < 21) {
            try {
                Class<?> icu = Class.forName("libcore.icu.ICU");
                getScriptMethod = icu.getMethod("getScript", String.class);
                addLikelySubtagsMethod = icu.getMethod("addLikelySubtags", String.class);
            } catch (Exception e) {
                getScriptMethod = null;
                addLikelySubtagsMethod = null;
                Log.w("ICUCompat", e);
            }
        } else if (Build.VERSION.SDK_INT < 24) {
            try {
                addLikelySubtagsMethod = Class.forName("libcore.icu.ICU").getMethod("addLikelySubtags", Locale.class);
            } catch (Exception e) {
                // On API 21 to 23 a missing method makes class initialization fail, whereas the
                // older path only logs and leaves the methods null.
                throw new IllegalStateException(e);
            }
        }

    }
}
