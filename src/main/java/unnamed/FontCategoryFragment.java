/*
 * Shows a two-column grid of font families from a remote catalog and downloads every font file of
 * a family when the user taps it. Requests go through a Volley queue with a bearer token kept in
 * FontConfigManager. When no token is set, a guest login fetches one and then re-runs the call
 * that needed it, and a 401 that carries a cause retries with that cause as the new token. A
 * family download fetches the font list, then for each file reuses a saved copy, moves one in from
 * the cache folder or enqueues a download task, and counts results through onFontFileDownloaded,
 * which runs the family update task once every file is counted. isTaskRunning blocks further taps
 * from the start of a download until hideDownloadingProgressDialog clears it, and the lifecycle
 * callbacks drop views in onDestroyView and all other state in releaseResources.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Acts as the grid's item click listener: the adapter created in onViewCreated reports taps to
 * onItemClick, which starts downloadFontFamily.
 */
public class FontCategoryFragment extends DefaultProgressFragment implements ItemClickListener {

    /**
     * Log tag for every message here; it is public, static and not final, so any code can replace
     * it.
     */
    public static String TAG = "ObFontFreeFragment";
    /**
     * Progress dialog with a native ad, created only on the ad branch of downloadFontFamily; it is
     * dismissed in hideDownloadingProgressDialog, in updatePercentage and in onDestroyView.
     */
    public AlertDialog downloadDialog;
    public RelativeLayout errorView;
    public ProgressBar errorProgressBar;
    public FontCategoryAdapter fontAdapter;
    public RecyclerView fontRecyclerView;

    /**
     * Family of the latest accepted tap; onItemClick sets it and releaseResources clears it.
     */
    public FontCatalog2 selectedFamily;

    /**
     * Families shown in the grid; fetchFontFamilies only appends to it, so a refresh adds new
     * catalog ids and removes no rows.
     */
    public ArrayList<FontCatalog2> fontFamilies;
    /**
     * Files of the current family counted as present, reset to 0 when a font list arrives;
     * onFontFileDownloaded compares it with totalFontCount to detect completion.
     */
    public int downloadedCount;
    /**
     * Number of entries in the latest font list, including entries that isPlainFileName later
     * rejects.
     */
    public int totalFontCount;
    /**
     * Reset together with downloadedCount when a font list arrives and checked against
     * totalFontCount in onFontFileDownloaded.
     */
    public int failedCount;
    /**
     * Sent as the isFree value of the family list request; it starts at 1 and releaseResources
     * sets it to 0.
     */
    public int isFree;

    public Activity activity;
    public ArrayList<FontItem> fontList;
    /**
     * Receives formatted paths of files moved in from the cache folder; it is cleared whenever a
     * new font list arrives.
     */
    public ArrayList<String> downloadedFilePaths;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RelativeLayout emptyView;
    public NativeAdManager nativeAdLoader;

    /**
     * File helper built in onCreate and used for directory creation, existence checks and copies
     * in downloadFontFamily; while it is null, no file of a font list is handled.
     */
    public FontFileStore fontFileStore;
    /**
     * Progress views inside downloadDialog; updatePercentage writes to them when both were found
     * and otherwise falls back to the base class's showProgress.
     */
    public ProgressBar downloadProgressBar;
    public TextView downloadProgressText;
    /**
     * Highest percentage shown so far for the current family; updatePercentage only moves past it,
     * and downloadFontFamily resets it to 0 for each new family.
     */
    public int lastPercentage;
    public RelativeLayout rootLayout;
    /**
     * True from the start of downloadFontFamily until hideDownloadingProgressDialog or the
     * zero-total branch of updatePercentage clears it; onItemClick ignores taps while it is set.
     */
    public boolean isTaskRunning;

    /**
     * Starts with empty lists, zero counters and isFree 1, so the adapter built in onViewCreated
     * receives a non-null list before any fetch.
     */
    public FontCategoryFragment() {
        this.fontFamilies = new ArrayList<>();
        this.downloadedCount = 0;
        this.totalFontCount = 0;
        this.failedCount = 0;
        this.isFree = 1;
        this.fontList = new ArrayList<>();
        this.downloadedFilePaths = new ArrayList<>();
        this.lastPercentage = 0;
        this.isTaskRunning = false;
    }

    /**
     * Shows str in a Snackbar on the grid with duration 0, which is Snackbar.LENGTH_LONG; it
     * returns quietly when the grid or the activity is gone and prints any Throwable instead of
     * passing it on.
     */
    public static void showSnackbar(FontCategoryFragment font_FontFreeFragment, String str) {
        if (font_FontFreeFragment != null) {
            try {
                if (font_FontFreeFragment.fontRecyclerView != null) {
                    RecyclerView recyclerView;
                    if (!AppUtils.isValidActivity(font_FontFreeFragment.activity)
                            || (recyclerView = font_FontFreeFragment.fontRecyclerView) == null) {
                        return;
                    }
                    Snackbar.make(recyclerView, (CharSequence) str, 0)
                            .show();
                    return;
                }
                return;
            } catch (Throwable th) {
                th.printStackTrace();
                return;
            }
        }
        throw null;
    }


    /**
     * Called after failures and after a fetch that left rows; it does nothing unless all three
     * views exist, which holds between onCreateView and onDestroyView.
     */
    public static void updateErrorView(FontCategoryFragment fragment) {
        if (fragment.errorView == null || fragment.errorProgressBar == null || fragment.emptyView == null) {
            return;
        }
        ArrayList<FontCatalog2> arrayList = fragment.fontFamilies;
        if (arrayList == null || arrayList.size() == 0) {
            // A missing or empty list shows the error view; a non-empty list hides all three views.
            fragment.errorView.setVisibility(View.VISIBLE);
            fragment.errorProgressBar.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.GONE);
            return;
        }
        fragment.errorView.setVisibility(View.GONE);
        fragment.emptyView.setVisibility(View.GONE);
        fragment.errorProgressBar.setVisibility(View.GONE);
    }

    /**
     * Shows emptyView when there are no families and hides it otherwise; for example, after a
     * successful fetch that returned no families, emptyView becomes visible and errorView is
     * hidden.
     */
    public static void updateEmptyView(FontCategoryFragment fragment) {
        if (fragment.errorView == null || fragment.errorProgressBar == null || fragment.emptyView == null) {
            return;
        }
        ArrayList<FontCatalog2> arrayList = fragment.fontFamilies;
        if (arrayList == null || arrayList.size() == 0) {
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.errorView.setVisibility(View.GONE);
            return;
        }
        fragment.emptyView.setVisibility(View.GONE);
        fragment.errorView.setVisibility(View.GONE);
        fragment.errorProgressBar.setVisibility(View.GONE);
    }

    /**
     * Drops the activity, helpers and counters and empties, then nulls, the lists; every step is
     * guarded, so the call from onDestroy and the later one from onDetach are both harmless. Views
     * are released separately in onDestroyView.
     */
    public final void releaseResources() {
        if (this.activity != null) {
            this.activity = null;
        }

        if (this.fontFileStore != null) {
            this.fontFileStore = null;
        }

        if (this.downloadedCount != 0) {
            this.downloadedCount = 0;
        }
        if (this.totalFontCount != 0) {
            this.totalFontCount = 0;
        }
        if (this.failedCount != 0) {
            this.failedCount = 0;
        }
        if (this.isFree != 0) {
            this.isFree = 0;
        }

        if (this.selectedFamily != null) {
            this.selectedFamily = null;
        }

        // Lists are cleared before being dropped, so any other holder of the same list instance
        // sees it empty.
        if (this.fontList != null) {
            this.fontList.clear();
            this.fontList = null;
        }
        if (this.downloadedFilePaths != null) {
            this.downloadedFilePaths.clear();
            this.downloadedFilePaths = null;
        }
        if (this.fontFamilies != null) {
            this.fontFamilies.clear();
            this.fontFamilies = null;
        }
        if (nativeAdLoader != null) {
            this.nativeAdLoader = null;
        }

    }

    /**
     * Posts an empty JSON body to the guest login URL and, on a non-empty session token, stores it
     * as the current token and in shared preferences, then resumes the caller: type 1 re-runs
     * fetchFontFamilies and type 2 re-runs downloadFontFamily with catalogId. Any other type value
     * only stores the token.
     */
    public final void doGuestLogin(int type, int catalogId) {
        AppUtils.logDebug(TAG, "API_TO_CALL: " + FontConfigManager.getInstance().guestLoginUrl + "\nRequest:" +
                "{}");
        GsonRequest gsonRequest = new GsonRequest(1,
                FontConfigManager.getInstance().guestLoginUrl,
                "{}",
                SessionResponse.class,
                null,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object obj) {
                        SessionResponse sessionResponse = (SessionResponse) obj;
                        // Callbacks can arrive after the fragment is gone, so each one checks the
                        // activity and isAdded before touching views or state.
                        if (AppUtils.isValidActivity(activity)
                                && isAdded()) {
                            if (sessionResponse == null) {
                                return;
                            }
                            if (sessionResponse.getResponse() != null && sessionResponse.getResponse().getSessionToken() != null) {
                                String token = sessionResponse.getResponse().getSessionToken();
                                // An empty token shows the error view; a non-empty one is kept
                                // only while downloadListener is set, otherwise the response is
                                // dropped with no view change.
                                if (token == null || token.length() <= 0) {
                                    updateErrorView(FontCategoryFragment.this);
                                } else if (FontConfigManager.getInstance().downloadListener != null) {
                                    // The token must be set before the retry, because
                                    // fetchFontFamilies and downloadFontFamily read it and would
                                    // call doGuestLogin again if it were still empty.
                                    FontConfigManager.getInstance().jsonContent = token;
                                    FontCache2 preferenceStore = FontCache2.getInstance();
                                    SharedPreferences.Editor editor = preferenceStore.editor;
                                    editor.putString("session_token", token);
                                    // commit writes synchronously, so the token is stored before
                                    // the retried request is queued.
                                    preferenceStore.editor.commit();
                                    int i = type;
                                    if (i == 1) {
                                        fetchFontFamilies();
                                    } else if (i == 2) {
                                        downloadFontFamily(catalogId);
                                    }
                                }
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Any failure of the login shows the error view and a Snackbar with the
                        // message AppUtils derives from the error; the call that needed the token
                        // is not retried.
                        AppUtils.logError(TAG, StringHelper.newBuilderOne("doGuestLoginRequest Response:").append(volleyError.getMessage()).toString());
                        if (AppUtils.isValidActivity(activity)
                                && isAdded()) {
                            updateErrorView(FontCategoryFragment.this);
                            String errorMessage = AppUtils.getErrorMessage(volleyError, activity);
                            FontCategoryFragment.showSnackbar(FontCategoryFragment.this, errorMessage);
                        }
                    }
                });
        if (AppUtils.isValidActivity(activity)
                && isAdded()) {
            gsonRequest.setShouldCache(false);
            // Volley retry policy: 60 second first timeout and one retry; with multiplier 1 Volley
            // doubles the timeout, so the retry may wait up to 120 seconds.
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            VolleyManager.getInstance(activity).getRequestQueue().add(gsonRequest);
        }
    }

    /**
     * Requests the family list for the configured sub-category with a bearer token and merges new
     * families into the grid; without a token it goes through doGuestLogin(1, 0), which calls back
     * here. The swipe spinner is turned on before the request and off again in the callbacks.
     */
    public final void fetchFontFamilies() {
        String apiUrl = FontConfigManager.getInstance().fontFamilyListUrl;
        String token = FontConfigManager.getInstance().jsonContent;
        if (token == null || token.length() == 0) {
            doGuestLogin(1, 0);
            return;
        }
        FontRequestBody fontRequestBody = new FontRequestBody();
        fontRequestBody.setSubCategoryId(FontConfigManager.getInstance().catalogId);
        fontRequestBody.setIsFree(this.isFree);
        String jsonRequest = FontConfigManager.getInstance().getGson().toJson(fontRequestBody, FontRequestBody.class);
        AppUtils.logDebug(TAG, "API_TO_CALL: " + apiUrl + "\tRequest: \n" + jsonRequest);
        if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setRefreshing(true);
        }

        HashMap hashMap = new HashMap();
        hashMap.put("Authorization", "Bearer " + token);
        GsonRequest gsonRequest = new GsonRequest(1, apiUrl, jsonRequest, FontCatalog.class, hashMap, new Response.Listener() {
            @Override
            public void onResponse(Object obj) {
                FontCatalog fontCatalog = (FontCatalog) obj;
                if (FontCategoryFragment.this.swipeRefreshLayout != null) {
                    FontCategoryFragment.this.swipeRefreshLayout.setRefreshing(false);
                }
                if (AppUtils.isValidActivity(FontCategoryFragment.this.activity)
                        && FontCategoryFragment.this.isAdded()) {
                    // A null data, a null family list or a zero count skips merging and goes
                    // straight to the view update below.
                    if (fontCatalog.getData() != null && fontCatalog.getData().getFontFamily() != null && StringHelper.fontFamilyCount(fontCatalog) > 0) {
                        AppUtils.logDebug(FontCategoryFragment.TAG, "Data found");
                        ArrayList<FontCatalog2> fontFamily = fontCatalog.getData().getFontFamily();
                        // Only append families whose catalog id is not listed yet
                        ArrayList<FontCatalog2> existingFamilies = new ArrayList<>();
                        existingFamilies.addAll(FontCategoryFragment.this.fontFamilies);
                        AppUtils.logDebug(FontCategoryFragment.TAG, "CatalogDetailList size: " + FontCategoryFragment.this.fontFamilies.size());
                        int addedCount = 0;
                        // Entries are matched by catalog id against a snapshot taken before the
                        // loop, so an id repeated within one response is added each time it
                        // appears.
                        for (FontCatalog2 newFamily : fontFamily) {
                            int newCatalogId = newFamily.getCatalogId();
                            boolean isExist = false;
                            for (FontCatalog2 oldFamily : existingFamilies) {
                                if (oldFamily != null && oldFamily.getCatalogId().intValue() == newCatalogId) {
                                    isExist = true;
                                }
                            }
                            if (!isExist) {
                                FontCategoryFragment.this.fontFamilies.add(newFamily);
                                addedCount++;
                            }
                        }
                        if (addedCount > 0 && FontCategoryFragment.this.fontAdapter != null
                                && FontCategoryFragment.this.fontRecyclerView != null) {
                            FontCategoryAdapter adapter = FontCategoryFragment.this.fontAdapter;
                            // Only the new tail is announced: with 6 rows and 3 added, the size is
                            // 9 and the range starts at 9 - 3 = 6 for 3 items.
                            adapter.notifyItemRangeInserted(FontCategoryFragment.this.fontFamilies.size() - addedCount, addedCount);
                            AppUtils.logDebug(FontCategoryFragment.TAG, " runLayoutAnimation ");
                            FontCategoryFragment.this.fontRecyclerView.getContext();
                        }
                    }
                    // Any rows, old or new, hide both the error and the empty view; an empty list
                    // after a successful response shows emptyView instead.
                    if (FontCategoryFragment.this.fontFamilies.size() > 0) {
                        FontCategoryFragment.updateErrorView(FontCategoryFragment.this);
                        FontCategoryFragment.updateEmptyView(FontCategoryFragment.this);
                        return;
                    }
                    AppUtils.logError(FontCategoryFragment.TAG, "Empty list");
                    if (FontCategoryFragment.this.fontFamilies.size() == 0) {
                        FontCategoryFragment.updateEmptyView(FontCategoryFragment.this);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AppUtils.logError(FontCategoryFragment.TAG, "Response:" + volleyError.getMessage());
                if (AppUtils.isValidActivity(FontCategoryFragment.this.activity)
                        && FontCategoryFragment.this.isAdded()) {
                    if (FontCategoryFragment.this.swipeRefreshLayout != null) {
                        FontCategoryFragment.this.swipeRefreshLayout.setRefreshing(false);
                    }

                    boolean showError = true;
                    // Server errors with a status code: 400 asks for a new guest token and still
                    // shows the error view; 401 with a cause stores that cause as the token and
                    // re-runs this fetch, while 401 without a cause does nothing more. Other codes
                    // only show the error view.
                    if (volleyError instanceof ApiError) {
                        ApiError apiError = (ApiError) volleyError;
                        AppUtils.logError(FontCategoryFragment.TAG, "Status Code: " + apiError.getCode());
                        int code = apiError.getCode();
                        if (code != 400) {
                            if (code == 401) {
                                showError = false;
                                String errCause = apiError.getErrCause();
                                if (errCause != null && !errCause.isEmpty()) {
                                    FontConfigManager.getInstance().jsonContent = errCause;
                                    FontCategoryFragment.this.fetchFontFamilies();
                                }
                            }
                        } else {
                            FontCategoryFragment.this.doGuestLogin(1, 0);
                        }
                        if (!showError) {
                            return;
                        }
                        AppUtils.logError(FontCategoryFragment.TAG, StringHelper.newBuilderOne("getAllBgImageRequest Response:").append(apiError.getMessage()).toString());
                        FontCategoryFragment.updateErrorView(FontCategoryFragment.this);
                        return;
                    }
                    // Errors that are not ApiError log the derived message and show the error view
                    // without a Snackbar.
                    String errorMessage = AppUtils.getErrorMessage(volleyError, FontCategoryFragment.this.activity);
                    StringHelper.logMessage("getAllBgImageRequest Response:", errorMessage, FontCategoryFragment.TAG);
                    FontCategoryFragment.updateErrorView(FontCategoryFragment.this);
                }
            }
        });
        if (AppUtils.isValidActivity(this.activity)
                && isAdded()) {
            // The cache key is built from the URL and the request JSON; the matching entry is
            // invalidated with fullExpire false, which marks it stale without deleting it, so
            // Volley refreshes the list from the network.
            gsonRequest.cacheKeyParams.put("api_name", apiUrl);
            gsonRequest.cacheKeyParams.put("request_json", jsonRequest);
            gsonRequest.setShouldCache(true);
            VolleyManager.getInstance(this.activity.getApplicationContext()).getRequestQueue().getCache().invalidate(gsonRequest.getCacheKey(), false);
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            VolleyManager.getInstance(this.activity.getApplicationContext()).getRequestQueue().add(gsonRequest);
        }
    }

    /**
     * Fetches the font list of one family and brings each file into <fontFolder>/<catalogId>,
     * counting each one through onFontFileDownloaded; without a token it defers to doGuestLogin(2,
     * catalogId). It marks a task as running and opens a progress view before the request, and
     * only hideDownloadingProgressDialog or updatePercentage clears that mark, so a new exit path
     * needs one of them for taps to work again.
     */
    public final void downloadFontFamily(int catalogId) {
        String apiUrl = FontConfigManager.getInstance().fontListUrl;
        String token = FontConfigManager.getInstance().jsonContent;
        if (token == null || token.length() == 0) {
            doGuestLogin(2, catalogId);
            return;
        }
        FontRequestBody fontRequestBody = new FontRequestBody();
        fontRequestBody.setCatalogId(catalogId);
        String jsonRequest = FontConfigManager.getInstance().getGson().toJson(fontRequestBody, FontRequestBody.class);
        AppUtils.logDebug(TAG, "API_TO_CALL: " + apiUrl + "\tRequest: \n" + jsonRequest);
        // The flag is set before any view or request, so a second tap during the request is
        // ignored by onItemClick.
        isTaskRunning = true;
        lastPercentage = 0;
        // The ad dialog is used only when the user has not purchased and at least one ad is
        // configured. updatePercentage checks the same condition to decide which progress view to
        // update.
        if (FontConfigManager.getInstance().isEnabled || FontConfigManager.getInstance().getAdvertises().size() == 0) {
            // showProgress belongs to the base class; this branch opens it at 0 percent.
            showProgress(getString(StringIds2.ob_font_downloading), "", 0);
        } else if (AppUtils.isValidActivity(this.activity)) {
            try {
                View inflate = getLayoutInflater().inflate(LayoutIds.ob_font_download_native_ad_dialog, null);
                FrameLayout adContainer = (FrameLayout) inflate.findViewById(ViewIds3.adView_F);
                this.downloadProgressBar = (ProgressBar) inflate.findViewById(ViewIds3.progressBar);
                this.downloadProgressText = (TextView) inflate.findViewById(ViewIds3.txtProgress);
                AlertDialog.Builder builder;
                // The styled dialog theme is applied only on API 21 and later; older versions use
                // the default builder.
                if (Build.VERSION.SDK_INT >= 21) {
                    builder = new AlertDialog.Builder(this.activity, ResourceIds.obFontPickerAlertDialog);
                } else {
                    builder = new AlertDialog.Builder(this.activity);
                }
                NativeAdManager nativeAdLoader = this.nativeAdLoader;
                if (nativeAdLoader != null) {
                    // When the ad loader has been released, the dialog still opens, just without
                    // an ad.
                    nativeAdLoader.loadNativeAd(adContainer, StringIds2.ob_font_native_ad, 4, false, false);
                }
                // Not cancelable, so the user cannot close it while files are being counted; it
                // closes through hideDownloadingProgressDialog or updatePercentage.
                builder.setCancelable(false);
                builder.setView(inflate);
                this.downloadDialog = builder.create();
                this.downloadDialog.show();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        HashMap hashMap = new HashMap();
        hashMap.put("Authorization", "Bearer " + token);
        GsonRequest gsonRequest = new GsonRequest(1, apiUrl, jsonRequest, FontResponse.class, hashMap, new Response.Listener() {
            @Override
            public void onResponse(Object obj) {
                FontResponse fontResponse = (FontResponse) obj;
                String responseLog = "Response:" + fontResponse.toString();
                if (AppUtils.isDebugEnabled()) {
                    Log.println(3, TAG, responseLog);
                }
                if (AppUtils.isValidActivity(FontCategoryFragment.this.activity)
                        && FontCategoryFragment.this.isAdded()) {
                    // A missing or empty font list ends the task with the try-again message.
                    if (fontResponse.getData() == null || fontResponse.getData().getFontList() == null || fontResponse.getData().getFontList().size() <= 0) {
                        hideDownloadingProgressDialog(true);
                        return;
                    }
                    ArrayList<FontItem> fontList = fontResponse.getData().getFontList();
                    if (FontCategoryFragment.this.fontList != null) {
                        FontCategoryFragment.this.fontList.clear();
                        FontCategoryFragment.this.fontList.addAll(fontList);
                    }
                    // Counters are reset before any file is handled because files found on disk
                    // call onFontFileDownloaded directly inside this loop; totalFontCount is set
                    // first, so completion can fire within the loop when every file already
                    // exists.
                    FontCategoryFragment.this.downloadedFilePaths.clear();
                    FontCategoryFragment.this.downloadedCount = 0;
                    FontCategoryFragment.this.failedCount = 0;
                    FontCategoryFragment.this.totalFontCount = fontList.size();
                    for (FontItem next : fontList) {
                        int catalogId = next.getCatalogId();
                        String fileUrl = next.getFontUrl();
                        String fileName = next.getFontFile();
                        // Names with a directory part, '.' or '..' are counted through
                        // onFontFileDownloaded(false) and skipped, so every written file stays
                        // inside the catalog folder.
                        if (!isPlainFileName(fileName)) {
                            StringHelper.logMessage("Font File Name Not Usable : ", String.valueOf(fileName), TAG);
                            onFontFileDownloaded(false);
                            continue;
                        }
                        if (FontCategoryFragment.this.fontFileStore != null) {
                            // Only spaces are escaped: 'a b.ttf' becomes 'a%20b.ttf', and other
                            // characters reach the downloader unchanged.
                            String downloadUrl = fileUrl.replace(" ", "%20");
                            StringBuilder sb = new StringBuilder();
                            sb.append(FontConfigManager.fontFolder);
                            sb.append("/");
                            sb.append(catalogId);
                            // Fonts are kept per family under the font folder, <fontFolder>/<catalogId>; for
                            // example, catalog 12 goes to <fontFolder>/12.
                            String destinationPath = sb.toString();
                            // The result of createDirectory is only logged; the existence check
                            // below decides what happens next.
                            boolean folderCreated = FontCategoryFragment.this.fontFileStore.createDirectory(destinationPath);
                            boolean fileExist = StringHelper.matchesConcatenated(destinationPath, "/", fileName, FontCategoryFragment.this.fontFileStore);
                            AppUtils.logError(TAG, "Font Cache Folder Path  : " + destinationPath + " IS CREATE : " + folderCreated);
                            StringHelper.logMessage("Font URL : ", downloadUrl, TAG);
                            StringHelper.logMessage("Font File Name : ", fileName, TAG);
                            StringHelper.logBoolean("Saved File Exist ? ", fileExist, TAG);
                            if (!fileExist) {
                                // A file left in the download folder is moved into the catalog folder instead of downloading it again
                                if (FontCategoryFragment.this.fontFileStore.isDirectoryExist(FontConfigManager.fontCacheFolder) && FontCategoryFragment.this.fontFileStore.isFileExist(FontConfigManager.fontCacheFolder + "/" + fileName)) {
                                    FontFileStore fontFileStore = FontCategoryFragment.this.fontFileStore;
                                    String sourcePath = StringHelper.appendThreeToString(new StringBuilder(), FontConfigManager.fontCacheFolder, "/", fileName);
                                    // The cached copy is deleted only after a successful copy, so
                                    // a failed copy leaves it in place for the next attempt.
                                    if (fontFileStore.copyFile(sourcePath, destinationPath + "/" + fileName)) {
                                        new File(sourcePath).delete();
                                    }
                                    boolean fileExist2 = StringHelper.matchesConcatenated(destinationPath, "/", fileName, FontCategoryFragment.this.fontFileStore);
                                    // If the move left the file in the catalog folder, it counts
                                    // like a finished download at 100 percent; otherwise the code
                                    // falls through to a normal download.
                                    if (fileExist2) {
                                        AppUtils.logError(FontCategoryFragment.TAG, "Moved File Exist ? " + fileExist2);
                                        updatePercentage(100);
                                        onFontFileDownloaded(true);
                                        downloadedFilePaths.add(AppUtils.formatPath(FontConfigManager.fontCacheFolder + "/" + fileName));
                                        continue;
                                    }
                                    StringHelper.logBoolean("Moved File Exist ? ", fileExist2, TAG);
                                }
                                // The download runs asynchronously; its listeners and its enqueue
                                // callback receive this fragment, plus the target folder and name
                                // for the callback, so their results arrive after this loop has
                                // ended.
                                FontDownloadTarget fontDownloadTarget = new FontDownloadTarget(downloadUrl, destinationPath, fileName);
                                DownloadTask2 downloadTask = new DownloadTask2(fontDownloadTarget);
                                downloadTask.startListener = new StartLogger(FontCategoryFragment.this);
                                downloadTask.cancelListener = new FontDownloadErrorListener(FontCategoryFragment.this);
                                downloadTask.finishListener = new FontDownloadProgressListener(FontCategoryFragment.this);
                                downloadTask.enqueue(new FontDownloadCallback(FontCategoryFragment.this, destinationPath, fileName));
                                continue;
                            }
                            // A file already in the catalog folder counts as downloaded without
                            // any network call.
                            String destinationFilePath = AppUtils.formatPath(destinationPath + "/" + fileName);
                            AppUtils.logError(TAG, " Font Already Exist " + destinationFilePath);
                            updatePercentage(100);
                            onFontFileDownloaded(true);
                        }
                    }
                } else {
                    // When the activity is invalid or the fragment is detached, only the progress
                    // is closed, with the try-again message.
                    hideDownloadingProgressDialog(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AppUtils.logError(TAG, StringHelper.newBuilderOne("Response:").append(volleyError.getMessage()).toString());
                if (AppUtils.isValidActivity(activity)
                        && isAdded()) {
                    // The progress closes first for every error; a 401 retry then starts a fresh
                    // download call with its own progress view.
                    hideDownloadingProgressDialog(true);
                    if (volleyError instanceof ApiError) {
                        ApiError apiError = (ApiError) volleyError;
                        AppUtils.logError(TAG, "Status Code: " + apiError.getCode());
                        int code = apiError.getCode();
                        boolean showError = true;
                        // Same status handling as in fetchFontFamilies, but the retry is
                        // downloadFontFamily(catalogId) and a Snackbar is shown beside the error
                        // view.
                        if (code != 400) {
                            if (code == 401) {
                                String errCase = apiError.getErrCause();
                                if (errCase != null && !errCase.isEmpty()) {
                                    FontConfigManager.getInstance().jsonContent = errCase;
                                    FontCategoryFragment.this.downloadFontFamily(catalogId);
                                }
                                showError = false;
                            }
                        } else {
                            doGuestLogin(2, catalogId);
                        }
                        if (!showError) {
                            return;
                        }
                        AppUtils.logError(TAG, StringHelper.newBuilderOne("getAllBgImageRequest Response:").append(apiError.getMessage()).toString());
                        updateErrorView(FontCategoryFragment.this);
                        FontCategoryFragment.showSnackbar(FontCategoryFragment.this, apiError.getMessage());
                        return;
                    }
                    String errorMessage = AppUtils.getErrorMessage(volleyError, activity);
                    StringHelper.logMessage("getAllBgImageRequest Response:", errorMessage, TAG);
                    updateErrorView(FontCategoryFragment.this);
                    FontCategoryFragment.showSnackbar(FontCategoryFragment.this, errorMessage);
                }
            }
        });
        if (AppUtils.isValidActivity(this.activity)
                && isAdded()) {
            // Font lists are never cached, unlike the family list.
            gsonRequest.setShouldCache(false);
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            VolleyManager.getInstance(this.activity.getApplicationContext()).getRequestQueue().add(gsonRequest);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = this.baseActivity;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both helpers are built with the activity set in onAttach.
        this.nativeAdLoader = new NativeAdManager(this.activity);
        this.fontFileStore = new FontFileStore(this.activity);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(LayoutIds.ob_font_category_fragment, viewGroup, false);
        this.rootLayout = (RelativeLayout) inflate.findViewById(ViewIds3.rootView);
        this.swipeRefreshLayout = (SwipeRefreshLayout) inflate.findViewById(ViewIds3.swipeRefresh);
        // Pull-to-refresh is enabled only when the configuration allows it, though onViewCreated
        // attaches the refresh listener either way.
        this.swipeRefreshLayout.setEnabled(FontConfigManager.getInstance().isRefreshEnabled);
        this.fontRecyclerView = (RecyclerView) inflate.findViewById(ViewIds3.listAllFont);
        this.errorView = (RelativeLayout) inflate.findViewById(ViewIds3.errorView);
        this.emptyView = (RelativeLayout) inflate.findViewById(ViewIds3.emptyView);
        this.errorProgressBar = (ProgressBar) inflate.findViewById(ViewIds3.errorProgressBar);
        ((TextView) inflate.findViewById(ViewIds3.labelError)).setText(String.format(getString(StringIds2.ob_font_err_error_list), getString(StringIds2.app_name)));
        // Two spans, vertical orientation (1), not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.activity, 2, 1, false);
        this.fontRecyclerView.setLayoutManager(gridLayoutManager);
        return inflate;
    }

    @Override
    public void onDestroy() {
        // onDestroy runs before onDetach, so releaseResources runs twice; the second pass finds
        // everything already cleared.
        super.onDestroy();
        AppUtils.logError(TAG, "onDestroy: ");
        releaseResources();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppUtils.logError(TAG, "onDestroyView: ");
        if (this.fontRecyclerView != null) {
            // Detaching the adapter lets the RecyclerView release its item views before the
            // references are dropped.
            this.fontRecyclerView.setAdapter(null);
            this.fontRecyclerView = null;
        }

        if (this.fontAdapter != null) {
            // Clearing the listener stops the adapter from calling onItemClick after the view is
            // gone.
            this.fontAdapter.listener = null;
            this.fontAdapter = null;
        }
        if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setOnRefreshListener(null);
            this.swipeRefreshLayout = null;
        }
        if (this.emptyView != null) {
            this.emptyView = null;
        }
        if (this.errorView != null) {
            this.errorView.setOnClickListener(null);
            this.errorView = null;
        }
        if (this.errorProgressBar != null) {
            this.errorProgressBar = null;
        }
        if (this.rootLayout != null) {
            // removeAllViews detaches the whole inflated tree from the root layout.
            this.rootLayout.removeAllViews();
            this.rootLayout = null;
        }
        if (this.downloadDialog != null) {
            // Dismissing the ad dialog keeps its window from staying attached to the activity
            // after the view is gone.
            this.downloadDialog.dismiss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppUtils.logError(TAG, "onDetach: ");
        releaseResources();
    }

    @Override
    public void onItemClick(int i, Object obj) {
        if (!this.isTaskRunning) {
            if (obj != null) {
                this.selectedFamily = (FontCatalog2) obj;
                boolean checkFontFamilyByCatalogId = false;
                int fontCatalogId = this.selectedFamily.getCatalogId();
                // The stored catalog is parsed from FontCache2's JSON on every tap, so the check
                // reflects what is stored at that moment.
                FontCatalog fontCatalog = FontConfigManager.getInstance().getGson().fromJson(FontCache2.getInstance().getJson(), FontCatalog.class);
                if (!(fontCatalog == null || fontCatalog.getData() == null || fontCatalog.getData().getFontFamily() == null)) {
                    if (StringHelper.fontFamilyCount(fontCatalog) > 0) {
                        Iterator<FontCatalog2> iterator = fontCatalog.getData().getFontFamily().iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            }
                            FontCatalog2 fontList = iterator.next();
                            // A match flagged as corrupted does not count, so tapping such a
                            // family downloads it again.
                            if (fontList.getCatalogId().intValue() == fontCatalogId && !fontList.getCorruptedCatalog()) {
                                checkFontFamilyByCatalogId = true;
                                break;
                            }
                        }
                    }
                }
                if (!checkFontFamilyByCatalogId) {
                    downloadFontFamily(this.selectedFamily.getCatalogId());
                } else {
                    showMessage(StringIds2.ob_font_err_font_family_already_exist);
                }
            }
        } else {
            AppUtils.logError(TAG, "*****************  TASK IS RUNNING  *******************");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.swipeRefreshLayout.setColorSchemeColors(ContextColors.getColor(this.activity, ColorIds.obFontColorStart), ContextColors.getColor(this.activity, ColorIds.colorAccent), ContextColors.getColor(this.activity, ColorIds.obFontColorEnd));
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchFontFamilies();
            }
        });
        this.errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The error view works as a retry button; the spinner stays visible until
                // updateErrorView hides it.
                FontCategoryFragment.this.errorProgressBar.setVisibility(View.VISIBLE);
                FontCategoryFragment.this.fetchFontFamilies();
            }
        });
        // The adapter receives fontFamilies, the list that fetchFontFamilies later appends to
        // before announcing the inserted range, and reports taps to onItemClick.
        this.fontAdapter = new FontCategoryAdapter(this.activity, new GlideImageLoader(this.activity.getApplicationContext()), this.fontFamilies);
        this.fontAdapter.listener = this;
        this.fontRecyclerView.setAdapter(this.fontAdapter);
        fetchFontFamilies();
    }

    /**
     * Accepts only a bare file name: 'Roboto.ttf' passes, while 'fonts/Roboto.ttf' fails because
     * new File(name).getName() yields 'Roboto.ttf'; null, empty, '.' and '..' fail as well.
     */
    private static boolean isPlainFileName(String name) {
        return name != null && !name.isEmpty() && !name.equals(".") && !name.equals("..")
                && name.equals(new File(name).getName());
    }

    /**
     * Ends a download task: hides the base progress and the ad dialog, shows try-again when
     * showError is true, and clears isTaskRunning so that onItemClick accepts taps again.
     */
    public final void hideDownloadingProgressDialog(boolean showError) {
        AppUtils.logError(TAG, "hideDownloadingProgressDialog: ");
        hideDefaultProgressBar();
        if (this.downloadDialog != null && this.downloadDialog.isShowing()) {
            this.downloadDialog.dismiss();
        }

        if (showError) {
            showMessage(StringIds2.ob_font_err_try_again);
        }
        this.isTaskRunning = false;
    }

    public final void showMessage(int stringResId) {
        // Any failure, such as getString on a detached fragment, is printed rather than thrown;
        // duration 0 is Snackbar.LENGTH_LONG.
        try {
            if (this.fontRecyclerView == null || !AppUtils.isValidActivity(this.activity)
                    || this.fontRecyclerView == null) {
                return;
            }
            Snackbar.make(this.fontRecyclerView, (CharSequence) getString(stringResId),
                    0)
                    .show();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Counts one file result. When downloadedCount reaches totalFontCount, for example on the
     * third success of a 3-file family, the family update runs in the background and a success
     * Snackbar is shown at once; the progress closes only when that task returns its result.
     */
    public final void onFontFileDownloaded(boolean isDownloaded) {
        if (isDownloaded) {
            this.downloadedCount++;
            if (this.totalFontCount == this.downloadedCount) {
                AppUtils.logDebug(TAG, "FontFamily Downloading Completed.");
                FontFamilyUpdateTask2 updateTask = new FontFamilyUpdateTask2(this);
                // Errors in the background task are handed to FontGroupErrorCallback.
                FontGroupErrorCallback errorCallback = new FontGroupErrorCallback(this);
                AsyncTasks taskRunner = new AsyncTasks<>();
                taskRunner.backgroundTask = updateTask;
                taskRunner.errorCallback = errorCallback;
                // Once the family is saved the progress closes and taps are taken again.
                taskRunner.resultCallback = result -> hideDownloadingProgressDialog(false);
                taskRunner.execute();
                showMessage(StringIds2.ob_font_download_success);
            }
        }
        this.failedCount++;
        // The progress closes with the try-again message once failedCount reaches totalFontCount
        // while downloadedCount has not.
        if (this.failedCount == this.totalFontCount && this.downloadedCount != this.totalFontCount) {
            hideDownloadingProgressDialog(true);
        }
    }

    /**
     * Turns the progress of the current file into a family-wide percentage: each file is worth 100
     * / totalFontCount, and downloadedCount + 1 stands for the file in progress. With 4 files, 1
     * done and the second at 50, progress is 400, progress2 is 100 and per is 10000 / 400 = 25.
     */
    public final void updatePercentage(int finalPer) {
        if (this.totalFontCount != 0) {
            int progress = 100 * this.totalFontCount;
            int progress2 = finalPer * (this.downloadedCount + 1);
            int per = (progress2 * 100) / progress;
            AppUtils.logDebug(TAG, "updatePercentage: totalProgress : " + progress + " currantProgress : " + progress2 + " finalPercentage : " + per + "percentage :" + finalPer);
            // The display changes only when the value grows, so repeated or lower reports never
            // move the bar back.
            if (per > this.lastPercentage) {
                // The ad branch writes to the dialog's own bar and text when both views exist, and
                // otherwise falls back to the base progress.
                if (!FontConfigManager.getInstance().isEnabled && FontConfigManager.getInstance().getAdvertises().size() != 0) {
                    if (this.downloadProgressBar == null || this.downloadProgressText == null) {
                        this.lastPercentage = per;
                        AppUtils.logDebug(TAG, "updatePercentage:finalPercentage " + per);
                        showProgress(getString(StringIds2.ob_font_downloading), "", per);
                    } else {
                        this.lastPercentage = per;
                        this.downloadProgressBar.setProgress(per);
                        this.downloadProgressText.setText(per + "%");
                    }
                } else {
                    this.lastPercentage = per;
                    AppUtils.logDebug(TAG, "updatePercentage:finalPercentage " + per);
                    showProgress(getString(StringIds2.ob_font_downloading), "", per);
                }
            }
        } else if (this.downloadDialog != null && this.downloadDialog.isShowing()) {
            // With no total there is nothing to measure, so the open ad dialog is closed,
            // try-again is shown and the task flag is cleared.
            this.downloadDialog.dismiss();
            showMessage(StringIds2.ob_font_err_try_again);
            this.isTaskRunning = false;
        }
    }
}
