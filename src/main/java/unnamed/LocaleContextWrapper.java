/*
 * Serves resources in the app's chosen locale, looked up from stored preferences on each
 * getResources call. On first use it falls back to the default locale and saves it.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import java.util.Locale;

public final class LocaleContextWrapper extends ContextWrapper
{
    public LocaleContextWrapper(Context base) {
        super(base);
    }

    @Override
    public Resources getResources() {
        // Both lookups run on every call, and each call also builds a fresh Resources object.
        Locale default1 = LocaleStore.getDefaultLocale(this);
        Locale initialLocale = LocaleStore.getPreferenceLocale(this);
        if (initialLocale == null) {
            // No saved locale yet: apply the default one and store it
            initialLocale = default1;
            Locale.setDefault(initialLocale);
            String lang = initialLocale.toString();
            // The locale's toString form, such as en_US, is saved under key_language in the
            // pref_language file with mode 0, which is private mode.
            SharedPreferences settings = getSharedPreferences("pref_language", 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("key_language", lang).apply();
        }

        // API 26 and up sets a locale list and API 17 and up a single locale, both through a
        // configuration context; older versions build Resources directly from the assets and the
        // base display metrics.
        if (Build.VERSION.SDK_INT >= 26) {
            Configuration conf = new Configuration();
            conf.setLocales(new LocaleList(initialLocale));
            Resources resources = this.createConfigurationContext(conf).getResources();
            return resources;
        } else if (Build.VERSION.SDK_INT >= 17) {
            Configuration conf = new Configuration();
            conf.setLocale(initialLocale);
            Resources resources = this.createConfigurationContext(conf).getResources();
            return resources;
        } else {
            Configuration conf = new Configuration();
            conf.locale = initialLocale;
            Resources baseResources = super.getResources();
            DisplayMetrics displayMetrics = baseResources.getDisplayMetrics();
            Resources res = new Resources(this.getAssets(), displayMetrics, conf);
            return res;
        }
    }

}
