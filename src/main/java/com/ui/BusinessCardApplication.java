/*
 * Sets up the whole app once per process start. It reads server addresses and bucket names from a
 * native library into static ServerConfig fields, then derives the app name and image folder
 * prefix from string resources. After that it initializes a chain of singletons in a fixed order:
 * bootstrap, networking, preferences, downloader, ads, Firebase, the font picker, AppConfig,
 * catalog sync, notification state, the reminder alarm and the rate-us session. Several steps
 * parse numeric category ids from string resources, so a non-numeric resource stops startup with a
 * NumberFormatException.
 */
package com.ui;

import android.content.ContentResolver;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;
import com.karumi.dexter.R;

import java.util.ArrayList;

import unnamed.AppApplication;
import unnamed.AppBootstrap;
import unnamed.ApiEndpoints;
import unnamed.AppConfig;
import unnamed.CatalogSyncManager;
import unnamed.ContextColors;
import unnamed.DateUtils2;
import unnamed.FontConfigManager;
import unnamed.FontFileStore;
import unnamed.NotificationPermissionChecker;
import unnamed.PRDownloaderSetup;
import unnamed.PreferencesManager;
import unnamed.RateUsSessionManager;
import unnamed.RewardedAdManager;
import unnamed.ServerConfig;
import unnamed.VolleyManager;
import unnamed.AdsManager;
import unnamed.AlarmScheduler;

public class BusinessCardApplication extends AppApplication {

    /**
     * Keeps this default only until onCreate replaces it with appName plus an underscore.
     */
    public static String imageFolder = "AllImages";
    /**
     * Replaced in onCreate by the app_name resource with every run of whitespace removed.
     */
    public static String appName = "All";
    /**
     * Kept on the application instance so other code can reach the same sync manager after
     * startup.
     */
    public CatalogSyncManager pageLoader;
    /**
     * Must exist before the font configuration, because it supplies the font folder.
     */
    public FontFileStore fontHelper;

    // Server endpoints and bucket names are supplied by the native library
    static {
        // Runs when the class loads, before onCreate calls any native getter. If the library
        // cannot be loaded, class initialization fails and the app cannot start.
        System.loadLibrary("server_config");
    }

    /**
     * Each native getter returns one string from the loaded library through JNI.
     */
    public native String getBaseUrl();
    public native String getServiceName();
    public native String getBucketName();
    public native String getAdvBaseUrl();
    public native String getTutorialVideoUrl();
    public native String getImageBucketName();
    public native String getFontBucketName();



    @Override
    public void onCreate() {
        // Lets AppApplication finish its own setup before any configuration below runs.
        super.onCreate();

        String serviceName = getServiceName();
        String baseUrl = getBaseUrl();
        String bucketName = getBucketName();
        String advBaseUrl = getAdvBaseUrl();
        String tutorialVideoUrl = getTutorialVideoUrl();
        String imageBucketName = getImageBucketName();
        String fontBucketName = getFontBucketName();

        ServerConfig.serviceName = serviceName;
        // Concatenates the two values with no separator, so a service name "A" and base part "B/"
        // give "AB/".
        ServerConfig.baseUrl = ServerConfig.serviceName + baseUrl;
        ServerConfig.bucketName = bucketName;
        ServerConfig.advBaseUrl = advBaseUrl;
        ServerConfig.tutorialVideoUrl = tutorialVideoUrl;
        ServerConfig.imageBucketName = imageBucketName;
        ServerConfig.fontBucketName = fontBucketName;

        // For an app name of "My App" this gives "MyApp", and imageFolder then becomes "MyApp_".
        appName = getString(R.string.app_name).replaceAll("\\s+", "");
        imageFolder = appName + "_";


        Integer.parseInt(getString(com.logodesigner.iconmaker.R.string.bg_sub_cat_id));
        Integer.parseInt(getString(com.logodesigner.iconmaker.R.string.sticker_sub_cat_id));
        Integer.parseInt(getString(com.logodesigner.iconmaker.R.string.frame_sub_cat_id));

        // The context is passed in init, and setup is called only after it.
        AppBootstrap.init(getApplicationContext());

        AppBootstrap.setup();


        // The returned instance is not kept; the call only makes sure the singleton exists, bound
        // to the application context, before later steps.
        VolleyManager.getInstance(getApplicationContext());

        // Must come before the isPurchasedAdFree and setOpenNotification calls further down, which
        // read and write these preferences.
        PreferencesManager.getInstance().init(getApplicationContext());
        PRDownloaderSetup.initialize(getApplicationContext());
        PRDownloaderSetup.setAppContext(getApplicationContext());

        // The listener is empty, so ad initialization finishes asynchronously and onCreate never
        // waits for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }

        });

        RewardedAdManager.getInstance().init(this);
        FirebaseApp.initializeApp(this);

        // Initialization comes first; setAppId and startSyncing are applied to the same singleton
        // afterwards.
        AdsManager.getInstance().init(getApplicationContext());

        AdsManager adsManager = AdsManager.getInstance();
        // A non-numeric adv_cat_id resource throws here and stops startup.
        adsManager.setAppId(Integer.parseInt(getString(com.logodesigner.iconmaker.R.string.adv_cat_id)));
        adsManager.startSyncing();

        AdsManager adsManager2 = AdsManager.getInstance();
        // Resolves the colour resource to an int colour value before passing it on.
        adsManager2.setToolbarTextColor(ContextColors.getColor(getApplicationContext(), com.logodesigner.iconmaker.R.color.textColor));
        adsManager2.setTitleFontPath(com.logodesigner.iconmaker.R.font.cooper_black);

        // Initialized before the setters below configure the same instance.
        FontConfigManager.getInstance().initFontConfigManager(this);

        fontHelper = new FontFileStore(this);

        FontConfigManager fontConfig = FontConfigManager.getInstance();
        fontConfig.setFontFolder(fontHelper.getFontFolder());
        fontConfig.setFontFileName(ApiEndpoints.loginForGuestUrl);
        fontConfig.setAppName(ApiEndpoints.catalogsByTypeUrl);
        fontConfig.setCatalogName(ApiEndpoints.allFontsByCatalogUrl);
        // Integer.valueOf throws if font_sub_cat_id is not numeric.
        fontConfig.setCatalogId(Integer.valueOf(getString(com.logodesigner.iconmaker.R.string.font_sub_cat_id)));
        fontConfig.setIsPremium(false);
        fontConfig.setStyle(ContextColors.getColor(this, com.logodesigner.iconmaker.R.color.obfontpicker_color_toolbar_title));
        fontConfig.setPriority(com.logodesigner.iconmaker.R.drawable.ob_font_ic_back_white);
        fontConfig.setIsFree(true);
        fontConfig.setLimit(com.logodesigner.iconmaker.R.string.font);


        // Follows the same pattern: init first, then configure the instance through getInstance.
        AppConfig.getInstance().init(this);

        AppConfig appConfig = AppConfig.getInstance();
        appConfig.setMainCatalog(ApiEndpoints.loginForGuestUrl);
        appConfig.setContentUrl(ApiEndpoints.contentByCatalogUrl);
        appConfig.setImagesUrl(ApiEndpoints.catalogImagesUrl);
        appConfig.setShapeCatId(Integer.valueOf(getString(com.logodesigner.iconmaker.R.string.cshape_shape_sub_cat_id)));
        appConfig.setPatternCatId(Integer.valueOf(getString(com.logodesigner.iconmaker.R.string.cshape_pattern_cat_id)));

        ArrayList<String> primaryListData = new ArrayList<>();

        ContentResolver contentResolver = getContentResolver();

        new DateUtils2(this);

        Integer advCatId = Integer.parseInt(getString(com.logodesigner.iconmaker.R.string.adv_cat_id));

        boolean isPurchasedAdFree = PreferencesManager.getInstance().isPurchasedAdFree();        //Get PurchaseAdFree Status

        // Load the bundled categories, then start syncing
        pageLoader = new CatalogSyncManager(this);
        pageLoader.loadCategoriesFromAsset();
        pageLoader.dispatchSync(1);

        PreferencesManager myPrefs = PreferencesManager.getInstance();
        // Reads the current system notification setting on every launch, so the stored flag
        // follows the user's latest choice.
        boolean isNotificationOpen = NotificationPermissionChecker.from(getApplicationContext()).areNotificationsEnabled();
        myPrefs.setOpenNotification(isNotificationOpen);

        // The three-day reminder, timed from the stored use date and reminder time.
        new AlarmScheduler(getApplicationContext()).scheduleForCode(333);


        // Runs as the last startup step, after preferences and the other singletons are ready.
        RateUsSessionManager.getInstance().init(getApplicationContext());

    }

}
