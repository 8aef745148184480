/*
 * Base activity that keeps its resources in the language saved in preferences, using a
 * LocaleManager that is created lazily and shared by every override. attachBaseContext picks the
 * saved locale, or stores the LocaleStore default when none is saved, and applies it before the
 * base context is attached. getBaseContext and getApplicationContext return contexts wrapped by
 * the helper, and getResources rebuilds resources for the saved locale on each call. onCreate
 * registers the activity with the helper, loads the current locale and consumes a one-shot
 * locale-changed intent flag before super.onCreate; onResume posts a DeferredNotifyTask.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;

import java.util.Locale;

public abstract class LocaleAwareActivity extends AppCompatActivity implements LocaleChangeListener {
    /**
     * Built on the first getValue from a ModelProvider holding this activity. Kotlin's default
     * lazy is synchronized, so every caller gets the same LocaleManager.
     */
    public final Lazy localeLazy = LazyKt.lazy(new ModelProvider(this));

    @Override
    public void onBeforeLocaleChanged() {}

    @Override
    public void attachBaseContext(Context newBase) {
        if (Build.VERSION.SDK_INT >= 17) {
            // The result is unused; the call only forces localeLazy to create the helper at attach
            // time.
            getLocaleHelper();
            Locale locale = LocaleStore.getDefaultLocale(newBase);
            Locale savedLocale = LocaleStore.getPreferenceLocale(newBase);
            if (savedLocale != null) {
                locale = savedLocale;
            } else {
                // no stored language yet: persist the default one
                Locale.setDefault(locale);
                // Locale.toString joins language and country with an underscore, so a US English
                // default is stored as "en_US".
                String language = locale.toString();
                newBase.getSharedPreferences("pref_language", 0).edit().putString("key_language", language).apply();
            }
            Configuration configuration = new Configuration();
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 26) {
                // On API 26 and up, this one-locale list also becomes the process-wide default
                // list.
                LocaleList list = new LocaleList(locale);
                LocaleList.setDefault(list);
                configuration.setLocale(locale);
                configuration.setLocales(list);
            } else if (sdk >= 17) {
                configuration.setLocale(locale);
            }
            // ContextThemeWrapper accepts an override configuration only before its resources have
            // been created, so the override is applied ahead of super.attachBaseContext.
            applyOverrideConfiguration(configuration);
            super.attachBaseContext(newBase);
        } else {
            getLocaleHelper();
            Locale locale = LocaleStore.getDefaultLocale(newBase);
            Locale savedLocale = LocaleStore.getPreferenceLocale(newBase);
            if (savedLocale != null) {
                locale = savedLocale;
            } else {
                // no stored language yet: persist the default one
                Locale.setDefault(locale);
                String language = locale.toString();
                newBase.getSharedPreferences("pref_language", 0).edit().putString("key_language", language).apply();
            }
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 26) {
                LocaleList list = new LocaleList(locale);
                LocaleList.setDefault(list);
                Configuration configuration = new Configuration();
                configuration.setLocale(locale);
                configuration.setLocales(list);
                newBase = newBase.createConfigurationContext(configuration);
            } else if (sdk >= 17) {
                Configuration configuration = new Configuration();
                configuration.setLocale(locale);
                newBase = newBase.createConfigurationContext(configuration);
            } else {
                // Before API 17 neither setLocale nor createConfigurationContext exists, so the
                // public locale field is set and newBase's own Resources are updated in place.
                Configuration configuration = new Configuration();
                configuration.locale = locale;
                Resources resources = newBase.getResources();
                resources.updateConfiguration(configuration, newBase.getResources().getDisplayMetrics());
            }
            super.attachBaseContext(newBase);
        }
    }

    @Override
    public void onAfterLocaleChanged() {}

    public final LocaleManager getLocaleHelper() {
        return (LocaleManager) localeLazy.getValue();
    }

    @Override
    public Context getApplicationContext() {
        LocaleManager localeHelper = getLocaleHelper();
        Context applicationContext = super.getApplicationContext();
        // checkNotNullExpressionValue throws a NullPointerException if the platform returns null,
        // instead of passing null on to wrapBaseContext.
        Intrinsics.checkNotNullExpressionValue(applicationContext, "super.getApplicationContext()");
        return localeHelper.wrapBaseContext(applicationContext);
    }

    @Override
    public Context getBaseContext() {
        LocaleManager localeHelper = getLocaleHelper();
        Context baseContext = super.getBaseContext();
        Intrinsics.checkNotNullExpressionValue(baseContext, "super.getBaseContext()");
        return localeHelper.wrapBaseContext(baseContext);
    }

    @Override
    public Resources getResources() {
        LocaleManager localeHelper = getLocaleHelper();
        Resources resources = super.getResources();
        // The saved locale is read from the helper's activity on every call, so a change to the
        // stored preference shows up at the next lookup.
        Locale locale = LocaleStore.getPreferenceLocale(localeHelper.activity);
        // On API 26 and up, a new configuration context is created on each call and its Resources
        // are returned. Older versions update the activity's own Resources in place and return
        // them; the layout direction setter is used only from API 17.
        if (Build.VERSION.SDK_INT >= 26) {
            LocaleList list = new LocaleList(locale);
            LocaleList.setDefault(list);
            Configuration configuration = new Configuration();
            configuration.setLocale(locale);
            configuration.setLocales(list);
            configuration.setLayoutDirection(locale);
            Context context = localeHelper.activity.createConfigurationContext(configuration);
            resources = context.getResources();
        } else {
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            if (Build.VERSION.SDK_INT >= 17) {
                configuration.setLayoutDirection(locale);
            }
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onCreate(Bundle bundle) {
        LocaleManager localeHelper = getLocaleHelper();
        localeHelper.listeners.add(this);
        LocaleManager helper = getLocaleHelper();
        Locale locale = LocaleStore.getPreferenceLocale(helper.activity);
        if (locale != null) {
            helper.currentLocale = locale;
        } else {
            helper.setDefaultLocale(helper.activity);
        }
        Intent intent = helper.activity.getIntent();
        // The extra is read and then removed from the intent, so a later read of the same intent
        // no longer sets localeChanged.
        if (intent != null ? intent.getBooleanExtra("activity_locale_changed", false) : false) {
            helper.localeChanged = true;
            Intent intent1 = helper.activity.getIntent();
            if (intent1 != null) {
                intent1.removeExtra("activity_locale_changed");
            }
        }
        super.onCreate(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocaleManager localeHelper = getLocaleHelper();
        // new Handler() binds to the looper of the calling thread, which is the main thread in
        // onResume, so the task runs after the current message finishes.
        new Handler().post(new DeferredNotifyTask(localeHelper, this));
    }

}
