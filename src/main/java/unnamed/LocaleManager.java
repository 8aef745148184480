/*
 * Keeps an activity showing the user's chosen locale, stored under key_language in the
 * pref_language shared preferences. wrapBaseContext returns a context whose configuration carries
 * the preferred locale: the saved one, or the device default, which then gets saved. applyLocale
 * compares that preferred locale with currentLocale and, if they differ, tells every registered
 * listener, marks the intent with activity_locale_changed and recreates the activity.
 * currentLocale is read by applyLocale, so setDefaultLocale or another setter must run before it.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class LocaleManager {
    public boolean localeChanged;
    public final Activity activity;
    public Locale currentLocale;
    public final ArrayList<LocaleChangeListener> listeners;


    public LocaleManager(Activity activity) {
        // A null activity is rejected here by a Kotlin Intrinsics exception.
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.listeners = new ArrayList<>();
    }

    /**
     * Returns the given context unchanged when its locale already matches the preferred one.
     * Otherwise, from API 17 it returns a new configuration context built on a
     * LocaleContextWrapper. Below API 17 it updates the given context's resources in place and
     * returns that same context.
     */
    public final Context wrapBaseContext(Context applicationContext) {
        Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
        Context context = applicationContext;
        Intrinsics.checkNotNullParameter(context, "baseContext");
        Resources resources = context.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "baseContext.resources");
        Configuration baseContextConfig = resources.getConfiguration();
        Intrinsics.checkExpressionValueIsNotNull(baseContextConfig, "baseContext.resources.configuration");
        Configuration ourConfig = baseContextConfig;
        Locale baseContextLocale;
        // From API 26 the first entry of the locale list is used; older versions read the single
        // locale field.
        if (Build.VERSION.SDK_INT >= 26) {
            baseContextLocale = ourConfig.getLocales().get(0);
            Intrinsics.checkExpressionValueIsNotNull(baseContextLocale, "configuration.locales.get(0)");
        } else {
            baseContextLocale = ourConfig.locale;
            Intrinsics.checkExpressionValueIsNotNull(baseContextLocale, "configuration.locale");
        }

        // The device default is worked out first and is replaced by the saved choice when one
        // exists.
        Locale ourPreferredLocale = LocaleStore.getDefaultLocale(context);
        Locale savedLocale = LocaleStore.getPreferenceLocale(context);
        if (savedLocale != null) {
            ourPreferredLocale = savedLocale;
        } else {
            // No saved choice yet: adopt the default locale and persist it.
            Locale.setDefault(ourPreferredLocale);
            context.getSharedPreferences("pref_language", 0).edit().putString("key_language", ourPreferredLocale.toString()).apply();
        }
        // Locales are compared by toString with case ignored, so en_US and en_us count as equal
        // and leave the context alone.
        boolean isSame = baseContextLocale.toString().equalsIgnoreCase(ourPreferredLocale.toString());
        if (!isSame) {
            Configuration newConfig;
            Context newContext1;
            // On API 26 and later the process-wide default LocaleList is also replaced, so lookups
            // based on the list see only the preferred locale.
            if (Build.VERSION.SDK_INT >= 26) {
                newContext1 = (Context) (new LocaleContextWrapper(applicationContext));
                LocaleList localeList = new LocaleList(new Locale[]{ourPreferredLocale});
                LocaleList.setDefault(localeList);
                Configuration configuration = new Configuration();
                configuration.setLocale(ourPreferredLocale);
                configuration.setLocales(localeList);
                newConfig = configuration;
                applicationContext = newContext1.createConfigurationContext(newConfig);
                Intrinsics.checkExpressionValueIsNotNull(applicationContext, "context.createConfigurationContext(config)");
            } else if (Build.VERSION.SDK_INT >= 17) {
                newContext1 = (Context) (new LocaleContextWrapper(applicationContext));
                newConfig = new Configuration();
                newConfig.setLocale(ourPreferredLocale);
                applicationContext = newContext1.createConfigurationContext(newConfig);
                Intrinsics.checkExpressionValueIsNotNull(applicationContext, "context.createConfigurationContext(config)");
            } else {
                newConfig = new Configuration();
                newConfig.locale = ourPreferredLocale;
                applicationContext.getResources().updateConfiguration(newConfig, applicationContext.getResources().getDisplayMetrics());
            }
        }

        return applicationContext;
    }

    /** Without a saved choice the screen starts in the device's locale. */
    public final void setDefaultLocale(Context context) {
        currentLocale = LocaleStore.getDefaultLocale(context);
    }

    /**
     * Works out the preferred locale the same way wrapBaseContext does, saving the default if
     * nothing is saved yet. It acts only when that locale differs from currentLocale.
     */
    public final void applyLocale(Context context) {
        Locale defaultLocale = LocaleStore.getDefaultLocale(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(defaultLocale, "default");
        Locale savedLocale = LocaleStore.getPreferenceLocale(context);
        Locale preferredLocale = savedLocale != null ? savedLocale : defaultLocale;
        if (savedLocale == null) {
            // No saved choice yet: adopt the default locale and persist it.
            Locale.setDefault(preferredLocale);
            context.getSharedPreferences("pref_language", 0).edit().putString("key_language", preferredLocale.toString()).apply();
        }
        // Unlike wrapBaseContext, this comparison is case-sensitive, and it needs currentLocale to
        // be non-null.
        if (!Intrinsics.areEqual(currentLocale.toString(), preferredLocale.toString())) {
            localeChanged = true;

            // Each listener's onBeforeLocaleChanged runs in the order they were added, before the
            // activity is recreated.
            Iterator iterator = listeners.iterator();

            while (iterator.hasNext()) {
                LocaleChangeListener listener;
                listener = (LocaleChangeListener) iterator.next();
                listener.onBeforeLocaleChanged();
            }

            // An intent is created if the activity has none, so the activity_locale_changed extra
            // can be put on it before recreate().
            if (activity.getIntent() == null) {
                activity.setIntent(new Intent());
            }

            activity.getIntent().putExtra("activity_locale_changed", true);
            activity.recreate();
        }
    }
}
