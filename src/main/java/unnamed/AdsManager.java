/*
 * Serves as the single entry point for the ads feature. init connects the shared AdsSessionManager
 * preferences, the Volley queue and the downloader, and creates the AdvertiseDao and
 * AdvertiseSyncManager that the other methods read. The chainable setters store display options
 * and the app id, which startAdsActivity passes as Intent extras after starting a sync.
 * sendAppInstallAnalytics posts a JSON install event, but only in non-debuggable builds. Any
 * method that touches context, advertiseDao, syncManager or the session editor relies on init
 * having run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.talrono.obinhouseads.ui.activity.ObAdsMainActivity;

import java.util.ArrayList;

public class AdsManager {

    /**
     * getInstance creates this on first use and then reuses it, so all the state below lives on
     * one object.
     */
    public static AdsManager instance;
    public Context context;
    /**
     * Both ints start as 0 until their setters run and are forwarded unchanged as Intent extras.
     */
    public int toolbarTextColor = 0, titleFontPath = 0;
    public String toolbarTitle = "App Store";
    public int appId = 0;
    public AdvertiseDao advertiseDao;
    public AdvertiseSyncManager syncManager;

    public void sendAppInstallAnalytics(int adsId, int adsFormatId, boolean isAppStore) {
        // Tests a bit in the application flags. A debuggable build only logs and sends nothing, so
        // install events come from release builds alone.
        boolean isDebuggable = ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        if (isDebuggable) {
            Log.i("ObAdsManager", "AppInstallAnalytics: isDebuggable : DEBUG");
        } else {
            Log.i("ObAdsManager", "AppInstallAnalytics: isDebuggable : RELEASE");
            AppInstallAnalytics data = new AppInstallAnalytics();
            // The id is read from AdsSessionManager rather than from this object's appId field.
            data.setAppId(AdsSessionManager.getInstance().getAppId());
            data.setAdsId(adsId);
            data.setAdsFormatId(adsFormatId);
            // The payload carries the flag as an int: 1 for the app store and 0 otherwise.
            data.setIsAppStore(isAppStore ? 1 : 0);
            String json = new Gson().toJson(data, AppInstallAnalytics.class);
            Log.i("ObAdsManager", "API_TO_CALL: https://ads.example/api/public/api/addAnalyticsForAppInstallByAdvertise\tRequest: \n" + json);
            GsonRequest<BaseResponse> gsonRequest = new GsonRequest<>(
                    Request.Method.POST,
                    "https://ads.example/api/public/api/addAnalyticsForAppInstallByAdvertise",
                    json,
                    BaseResponse.class, null,
                    new Response.Listener<BaseResponse>() {
                        @Override
                        public void onResponse(BaseResponse response) {
                            Log.i("ObAdsManager", "onResponse: " + response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("ObAdsManager", "doGuestLoginRequest Response:" + error.getMessage());
                }
            });
            // When offline, the built request is dropped, so the event is lost rather than queued.
            if (AppUtils.isOnline(context)) {
                // Each call sends a one-shot POST with caching disabled, the project timeout, and
                // Volley's default retry count and backoff.
                gsonRequest.setShouldCache(false);
                gsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                        TimeoutConfig.DEFAULT_TIMEOUT_MS,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                VolleyManager.getInstance(context).getRequestQueue().add(gsonRequest);
            }
        }
    }

    public ArrayList<AdvertiseInfo> getAdvertises() {
        Log.i("ObAdsManager", "getAdvertise: ");
        // Returns whatever the DAO has cached. advertiseDao is assigned only in init, so init must
        // have run.
        return advertiseDao.getCachedAdvertise();
    }

    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    /**
     * Method to initialize the Ads
     *
     * @param context : provide context for initialization
     */
    public void init(Context context) {
        this.context = context;
        AdsSessionManager sessionManager = AdsSessionManager.getInstance();
        sessionManager.context = context;
        // The preference file name joins two string resources with a dot. The editor made from it
        // is the one setAppId writes through.
        SharedPreferences preferences = sessionManager.preferences = context.getSharedPreferences(
                context.getString(R.string.app_content_provider) + "." + context.getString(R.string.ob_ads_content_provider),
                sessionManager.mode);
        sessionManager.editor = preferences.edit();
        VolleyManager.getInstance(context);
        PRDownloaderSetup.appContext = context;
        PRDownloaderSetup.initialize(context);
        // The downloader is set up before the DAO and sync manager are created.
        advertiseDao = new AdvertiseDao(context);
        syncManager = new AdvertiseSyncManager(context);
    }

    public void startAdsActivity(Activity activity) {
        // Starts image caching and the advertise sync first, then launches the screen with the
        // four display settings as extras.
        startSyncing();
        try {
            Intent intent = new Intent();
            intent.putExtra("PARAM_TOOLBAR_TEXT_COLOR", toolbarTextColor);
            intent.putExtra("PARAM_TOOLBAR_TITLE", toolbarTitle);
            intent.putExtra("PARAM_TITLE_FONT_PATH", titleFontPath);
            intent.putExtra("PARAM_APP_ID", appId);
            intent.setClass(activity, ObAdsMainActivity.class);
            activity.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns this so calls can be chained. The value is also stored under the app_id preference
     * key through the editor that init assigns.
     */
    public AdsManager setAppId(int appId) {
        this.appId = appId;
        AdsSessionManager sessionManager = AdsSessionManager.getInstance();
        Log.i("ObAdsSessionManager", "AppId changed to: " + appId);
        sessionManager.editor.putInt("app_id", appId);
        sessionManager.editor.commit();
        return this;
    }

    public AdsManager setToolbarTextColor(int toolbarTextColor) {
        this.toolbarTextColor = toolbarTextColor;
        return this;
    }

    public AdsManager setTitleFontPath(int titleFontPath) {
        this.titleFontPath = titleFontPath;
        return this;
    }

    /**
     * Does nothing while syncManager is null, which is the case before init.
     */
    public void startSyncing() {
        Log.i("ObAdsManager", "startSyncing: ");
        AdvertiseSyncManager syncManager = this.syncManager;
        if (syncManager != null) {
            AdvertiseDao dao = syncManager.advertiseDao;
            if (dao != null) {
                // Each advertise that the DAO reports as not yet cached gets its image cached
                // before the full sync.
                for (AdvertiseInfo adData : dao.getNonCachedAdvertise()) {
                    syncManager.cacheImage2(adData);
                }
            } else {
                Log.i("ObAdsSyncAdvertise", "obAdsAdvertiseDAO getting null");
            }
            // The sync still runs when the DAO was null and the image pass was skipped.
            this.syncManager.syncAdvertises();
        }
    }
}
