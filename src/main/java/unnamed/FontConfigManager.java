/*
 * A lazily created singleton that holds the font picker's settings, the cached font catalog JSON
 * and the state of one batch font download. initFontConfigManager must run first: it sets the
 * context, wires FontCache2's preferences, derives fontFolder and fontCacheFolder, and seeds the
 * cached catalog from a bundled asset when none is saved. downloadFonts then queues a download for
 * each font missing from fontCacheFolder and counts fonts already there through
 * updateDownloadCounter. Once the counts show the batch has settled, updateDownloadCounter calls
 * mergeOfflineFonts to fold the downloaded fonts into the cached catalog, then notifies callback.
 * The chained setters only store a value and return this.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talrono.obfontpicker.ui.activity.ObFontBaseFragmentActivity;

import java.util.ArrayList;

public class FontConfigManager {
    /**
     * getInstance creates this on first use, and every later caller shares it.
     */
    public static FontConfigManager instance;

    public Gson gson;

    public Context context;

    public static String fontFolder = "";

    /**
     * Static, so all callers see the same path. initFontConfigManager sets it to fontFolder plus a
     * fixed subfolder, and downloadFonts both checks it for existing files and downloads into it.
     */
    public static String fontCacheFolder = "";
    public FontFileStore fileHelper;

    public AssetManager assets;

    public String jsonFileName = "";
    public String jsonContent = "";
    public String fontFileName = "";

    public String catalogName = "";

    public String appName = "";

    // The font API endpoints the picker's fragments call (jsonContent holds their session token)
    public String guestLoginUrl = "";
    public String fontFamilyListUrl = "";
    public String fontListUrl = "";

    public int style = 0;
    public Boolean isFree = false;
    public Boolean isPremium = false;
    public int limit = 0;
    public int priority = 0;
    public int catalogId = 0;
    /**
     * The purchase state (true: purchased, no ads and no locks). initFontConfigManager reads it
     * from the preferences; the purchase screens set it.
     */
    public boolean isEnabled = false;
    public boolean isRefreshEnabled = true;

    public ArrayList<String> fontNames = new ArrayList<>();
    public String advertiseJson = "";
    public ArrayList<AdvertiseInfo> advertises;

    public FontLoadCallback callback;
    public boolean isLoaded = false;
    /**
     * downloadFonts resets these counters for each non-empty batch, and updateDownloadCounter
     * compares them.
     */
    public int downloadedCount = 0;
    public int totalCount = 0;
    public int failedCount = 0;

    public ArrayList<FontItem> fonts = new ArrayList<>();

    public ArrayList<FontItem> downloadedFonts = new ArrayList<>();
    public String errorMessage = "";
    public boolean offlineMode = false;
    public ObFontCallbacks downloadListener;

    public String hideFontsJson = "";

    public static FontConfigManager getInstance() {
        if (instance == null) {
            instance = new FontConfigManager();
        }
        return instance;
    }

    public void downloadFonts(ArrayList<FontItem> fonts, FontLoadCallback callback) {
        // The store is created here too when missing, using whatever context is currently stored.
        if (fileHelper == null) {
            fileHelper = new FontFileStore(context);
        }

        downloadedFonts.clear();

        // The argument is copied in after clearing this.fonts, so passing this.fonts itself would
        // leave the batch empty.
        this.fonts.clear();
        this.fonts.addAll(fonts);

        this.callback = callback;
        boolean isCreate = fileHelper.createDirectory(fontCacheFolder);
        AppUtils.logDebug("ObFontConfigManager", "Font Cache Folder Path  : " + fontCacheFolder + " IS CREATE : " + isCreate);
        if (this.fonts != null && this.fonts.size() > 0) {

            downloadedCount = 0;
            failedCount = 0;
            totalCount = this.fonts.size();
            errorMessage = "";

            for (FontItem font : this.fonts) {

                String fontUrl = AppUtils.normalizeUrl(font.getFontUrl());
                String fontName = font.getFontFile();

                // Fonts are matched by file name only. A cached file with the same name counts as
                // present whatever URL it came from.
                boolean isFileExist = fileHelper.fileExists(fontCacheFolder + "/" + fontName);
                AppUtils.logDebug("ObFontConfigManager", "Font URL : " + fontUrl);
                AppUtils.logDebug("ObFontConfigManager", "Font File Name : " + fontName);
                AppUtils.logDebug("ObFontConfigManager", "Saved File Exist ? " + isFileExist);

                //if font file not exist in storage then make download request
                if (!isFileExist) {

                    FontDownloadTarget target = new FontDownloadTarget(fontUrl, fontCacheFolder, fontName);
                    DownloadTask2 task = new DownloadTask2(target);
                    DownloadProgressListener listener = new DownloadProgressListener(this);
                    task.finishListener = listener;
                    FontDownloadListener completeListener = new FontDownloadListener(this, fontName, font, fontUrl);
                    // Completion is handled by the listeners built above, which receive this
                    // manager, the file name, the font and its URL.
                    task.enqueue(completeListener);

                } else {
                    //if file already available in folder then no require to download again,
                    //count it as downloaded because font is available
                    StringHelper.logMessage(" Font Already Exist ", AppUtils.toFileUri(fontCacheFolder + "/" + fontName), "ObFontConfigManager");
                    downloadedFonts.add(font);
                    // Cached fonts still go through the counter, so a batch whose files are all
                    // present finishes here without any download.
                    updateDownloadCounter(true);
                }
            }

        } else {
            // An empty batch is reported as a failure with an empty message.
            if (callback != null) {
                String msg = "";
                AppUtils.logDebug("ObFontConfigManager", "downloadJsonFont: onError");
                callback.onFontNotFound(msg);
            }
        }
    }

    /**
     * Get the list of all advertise data.
     *
     * @return The list of all advertise data.
     */
    public ArrayList<AdvertiseInfo> getAdvertises() {
        // Parsing is lazy and is retried while the list is empty. A non-empty advertiseJson yields
        // a one-entry list, and later calls return the same list object.
        if (advertises == null || advertises.size() <= 0) {
            String ad = advertiseJson;
            if (advertises == null) {
                advertises = new ArrayList<>();
            }

            if (ad != null && !ad.isEmpty()) {
                AdvertiseInfo info = getGson().fromJson(ad, AdvertiseInfo.class);
                if (info != null) {
                    AppUtils.logInfo("ObFontConfigManager", "getAdvertise: ads" + info.toString());
                    advertises.add(info);
                }
            }
        }
        return advertises;
    }


    /**
     * de-serialize the saved json string to form actual class object
     *
     * @return the parsed font catalog
     */
    public FontCatalog getFontCatalog() {

        String response = FontCache2.getInstance().getJson();

        // Gson returns null for a null or empty saved string, so callers can receive a null
        // catalog.
        FontCatalog catalog = getGson().fromJson(response, FontCatalog.class);
        return catalog;
    }

    public AssetManager getAssets(Context context) {
        if (assets == null) {
            assets = context.getAssets();
        }
        return assets;
    }


    public Gson getGson() {
        if (gson == null) {
            // Only fields marked with @Expose are read or written, and NaN or infinite floats are
            // written instead of rejected.
            gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .serializeSpecialFloatingPointValues()
                    .create();
        }
        return gson;
    }


    public Integer getStyle() {
        return style;
    }

    /**
     * Sets up preferences, folders and downloaders, and loads the offline and hidden font json files.
     * @param context the context to use
     */
    public void initFontConfigManager(Context context) {


        AppUtils.logDebug("ObFontConfigManager", "initFontConfigManager: " );
        this.context = context;
        // The purchase state is reread from preferences on every init, replacing any value set
        // earlier.
        isEnabled = PreferencesManager.getInstance().isPurchasedAdFree();
        getGson();
        FontCache2 cache = FontCache2.getInstance();
        cache.context = context;
        // FontCache2's preferences and editor must be in place before its getJson and saveJson are
        // used below.
        cache.editor = (cache.preferences = context.getSharedPreferences(context.getString(StringIds2.ob_font_content_provider), cache.mode)).edit();
        PRDownloaderSetup.initialize(context);
         fileHelper = new FontFileStore(context);
         // A setFontFolder call made before init is replaced here. fontCacheFolder is derived only
         // at this point, so a later setFontFolder does not move the cache folder.
         fontFolder = fileHelper.getBasePath() + "/fonts";
         fontCacheFolder = fontFolder + "/17122018";

        VolleyManager.getInstance(context);

        PRDownloaderSetup.appContext = context;

        String json = FontCache2.getInstance().getJson();
        // Seeding happens only when nothing is saved, so a catalog already merged with downloaded
        // fonts survives later inits.
        if (json.isEmpty()) {
            AppUtils.logInfo("ObFontConfigManager", "manageOfflineJson: Add Offline json in session.");

            json = AppUtils.readAssetFile(this.context, "ob_font_json.json");
            FontCache2.getInstance().saveJson(json);
        }

        if(assets == null){
            assets = context.getAssets();
        }

        AppUtils.logInfo("ObFontConfigManager", "loadHideFontsJson: Add hide font json in session.");
        String hideJson = AppUtils.readAssetFile(this.context, "ob_font_hide_json.json");
        AppUtils.logDebug("ObFontConfigManager", "loadHideFontsJson:hide_font_response "+hideJson);
        // The hidden-fonts asset is read on every init and kept only in memory, unlike the catalog
        // JSON.
        getInstance().hideFontsJson = hideJson;
    }


    /**
     * Opens the font picker activity if the given activity is still alive.
     */
    public void openFontPicker(Activity activity) {
        if(AppUtils.isActivityAlive(activity)){
            Intent intent = new Intent(activity, ObFontBaseFragmentActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 2);
            activity.startActivity(intent);
        }
    }

    public FontConfigManager setFontFolder(String fontFolder) {
        FontConfigManager.fontFolder = fontFolder;

        return this;
    }

    public FontConfigManager setIsFree(Boolean isFree) {
        this.isFree = isFree;
        return this;
    }

    public FontConfigManager setIsPremium(Boolean isPremium) {
        this.isPremium = isPremium;
        return this;
    }

    public FontConfigManager setCatalogId(int catalogId) {
        this.catalogId = catalogId;
        return this;
    }

    public FontConfigManager setAppName(String appName) {
        // Stores its argument in fontFamilyListUrl; the appName field is not touched.
        this.fontFamilyListUrl = appName;
        return this;
    }

    public FontConfigManager setCatalogName(String catalogName) {
        // Stores its argument in fontListUrl; catalogName is not touched.
        this.fontListUrl = catalogName;
        return this;
    }

    public FontConfigManager setFontFileName(String fileName) {
        // Stores its argument in guestLoginUrl; fontFileName is not touched.
        this.guestLoginUrl = fileName;
        return this;
    }

    public FontConfigManager setStyle(int style) {
        this.style = style;
        return this;
    }

    public FontConfigManager setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public FontConfigManager setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public final void updateDownloadCounter(boolean downloaded) {

        // Example with totalCount 3, two successes and one failure: after the third call
        // downloadedCount is 2 and failedCount is 3, so the error branch runs. With three
        // successes, downloadedCount reaches 3 on the last call, so the completion branch runs and
        // the error test fails because the counts match.
        if (downloaded) {
            downloadedCount = downloadedCount + 1;
            if (totalCount == downloadedCount) {

                AppUtils.logInfo("ObFontConfigManager", "FontFamily Downloading Completed.");

                mergeOfflineFonts();

                if (callback != null) {
                    // The callback is the screen that asked (EditActivity).
                    if (ActivityUtils.isActivityValid((Context) callback)) {
                        callback.onFontLoadComplete();
                    }
                }
            }
        }

        // counts every finished font; an error is reported once all finished but not all succeeded
        failedCount = failedCount + 1;
        if (failedCount == totalCount && totalCount != downloadedCount) {
            if (callback != null) {
                AppUtils.logInfo("ObFontConfigManager", "updateDownloadCounter: onError");
                // The merge also runs on the error path, so fonts that did download are still
                // added to the cached catalog.
                mergeOfflineFonts();
                callback.onFontNotFound(errorMessage);
            }
        }
    }



    public final void mergeOfflineFonts() {
        String json = FontCache2.getInstance().getJson();
        FontCatalog catalog = getGson().fromJson(json, FontCatalog.class);

        if (catalog != null && catalog.getData() != null && catalog.getData().getFontFamily() != null) {
            int fontCount = StringHelper.fontFamilyCount(catalog);
            if (fontCount > 0) {
                ArrayList<FontItem> addedFonts = new ArrayList<>();
                // Only fonts with a non-empty URL are carried over. Their URL is replaced in place
                // by a file URI into fontCacheFolder, so the saved catalog points at the local
                // copies.
                if (downloadedFonts != null && downloadedFonts.size() > 0) {
                    for (FontItem font : downloadedFonts) {
                        if (font.getFontUrl() != null && !font.getFontUrl().equals("")) {
                            String fontName = font.getFontFile();
                            font.setFontUrl(AppUtils.toFileUri(fontCacheFolder + "/" + fontName));
                            addedFonts.add(font);
                        }
                    }
                }

                boolean addedToFamily = false;
                for (FontCatalog2 family : catalog.getData().getFontFamily()) {
                    if (family.getCatalogId().intValue() == 17122018) {
                        addedToFamily = true;
                        for (FontItem font : addedFonts) {
                            // Each font is inserted at index 0, so the batch lands at the front in
                            // reverse order. Downloaded A then B gives B, A, followed by the
                            // family's earlier fonts.
                            family.getFontList().add(0, font);
                        }

                        break;
                    }
                }

                // When no family has that catalog id, a new free family named "Text" holding the
                // added fonts is appended.
                if (!addedToFamily) {
                    FontCatalog2 family = new FontCatalog2();
                    family.setCatalogId(17122018);
                    family.setName("Text");
                    family.setIsFree(1);
                    family.setIsOffline(0);
                    family.setFontList(addedFonts);
                    catalog.getData().getFontFamily().add(family);
                }

                // This replaces the cached JSON that getFontCatalog and later merges read.
                String response = getGson().toJson(catalog);
                FontCache2.getInstance().saveJson(response);
            }
        }
    }

}
