/*
 * Shows a two-column grid of font families from a server, and downloads every font file of a
 * tapped family into a folder for its catalog. Control starts in onViewCreated, which calls
 * loadFontFamilies; that method posts a bearer-token request and merges new catalogs into
 * catalogList, the same list the adapter shows. When no token is stored, or the server answers
 * 400, control goes through guestLogin, which stores a fresh token and reissues the call picked by
 * its first argument. onItemClick checks a cached JSON list and calls downloadFontFamily when
 * needed; each file is then reused, moved from the cache folder or enqueued for download. Per-file
 * results meet in onFontDownloaded and updatePercentage through the shared counters, and
 * isTaskRunning blocks new taps until hideDownloadingDialog clears it.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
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
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class FontFreeFragment extends DefaultProgressFragment implements ItemClickListener {

    /**
     * Log tag used by every log call in this class.
     */
    public static String TAG = "ObFontFreeFragment";
    /**
     * The adapter is built over this same list instance in onViewCreated, so appending here and
     * notifying the adapter updates the grid. It survives onDestroyView and is cleared and nulled
     * only by clearReferences.
     */
    public ArrayList<FontCatalog2> catalogList = new ArrayList<>();
    public FontCategoryAdapter fontAdapter;
    /**
     * Set in onAttach from the inherited baseActivity, not from the Context argument; callbacks
     * check it with isActivityValid before touching the UI.
     */
    public Activity activity4;
    public FontFileStore fileManager;
    public RecyclerView fontRecyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout rootView, errorView, emptyView;
    public ProgressBar errorProgressBar;

    /**
     * Counters for the family being downloaded: totalFontCount is the size of the returned font
     * list, downloadedCount counts successes, and completedCount counts successes and failures
     * together.
     */
    public int downloadedCount = 0, totalFontCount = 0, completedCount = 0;
    /**
     * Sent as the isFree field of the family-list request body; no code here sets it to anything
     * but 0.
     */
    public int isFree = 0;
    /**
     * Value of FontConfigManager.isEnabled seen at the last onResume, kept so that a change can be
     * detected.
     */
    public boolean isPremium = false;
    /**
     * The dialog and its two widgets are set only when the ad dialog is built; in plain mode they
     * stay null and showProgress is used instead.
     */
    public AlertDialog downloadDialog;
    public ProgressBar downloadProgressBar;
    public TextView progressText;
    public FontCatalog2 selectedCatalog;
    public ArrayList<FontItem> fontList = new ArrayList<>();
    public ArrayList<String> fontPaths = new ArrayList<>();
    /**
     * Highest progress value shown so far in the current download; updatePercentage only ever
     * raises it, and downloadFontFamily resets it to 0.
     */
    public int percentage = 0;

    /**
     * True from the start of downloadFontFamily until hideDownloadingDialog runs; onItemClick
     * ignores taps while it is set.
     */
    public boolean isTaskRunning = false;

    public NativeAdManager nativeAdLoader;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public FontFreeFragment() {
    }

    /**
     * Static form of showMessage for callers that hold the fragment and a text message. Nothing is
     * shown once the list view is gone or the activity is no longer valid, and any Throwable
     * thrown while showing is only printed.
     */
    public static void showSnackbar(FontFreeFragment fragment, String message) {
        try {
            if (fragment.fontRecyclerView != null && AppUtils.isActivityValid(fragment.activity4)) {
                Snackbar.make(fragment.fontRecyclerView, message, Snackbar.LENGTH_LONG).show();
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * Does nothing after onDestroyView has nulled the views. With no catalogs it shows the error
     * view and hides the spinner and empty view; with catalogs it hides all three.
     */
    public static void refreshErrorState(FontFreeFragment fragment) {
        if (fragment.errorView == null || fragment.errorProgressBar == null || fragment.emptyView == null) {
            return;
        }
        if (fragment.catalogList == null || fragment.catalogList.size() == 0) {
            fragment.errorView.setVisibility(View.VISIBLE);
            fragment.errorProgressBar.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.GONE);
        } else {
            fragment.errorView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.GONE);
            fragment.errorProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * With no catalogs it shows the empty view and hides the error view but leaves
     * errorProgressBar as it is; with catalogs it hides all three views.
     */
    public static void refreshEmptyState(FontFreeFragment fragment) {
        if (fragment.errorView == null || fragment.errorProgressBar == null || fragment.emptyView == null) {
            return;
        }
        if (fragment.catalogList == null || fragment.catalogList.size() == 0) {
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.errorView.setVisibility(View.GONE);
        } else {
            fragment.emptyView.setVisibility(View.GONE);
            fragment.errorView.setVisibility(View.GONE);
            fragment.errorProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Runs from both onDestroy and onDetach, and the null and zero checks make the second run a
     * no-op. The three lists are emptied and then dropped.
     */
    public final void clearReferences() {
        if (this.activity4 != null) {
            this.activity4 = null;
        }
        if (this.fileManager != null) {
            this.fileManager = null;
        }
        if (this.downloadedCount != 0) {
            this.downloadedCount = 0;
        }
        if (this.totalFontCount != 0) {
            this.totalFontCount = 0;
        }
        if (this.completedCount != 0) {
            this.completedCount = 0;
        }
        if (this.isFree != 0) {
            this.isFree = 0;
        }
        if (this.selectedCatalog != null) {
            this.selectedCatalog = null;
        }
        if (this.fontList != null) {
            this.fontList.clear();
            this.fontList = null;
        }
        if (this.fontPaths != null) {
            this.fontPaths.clear();
            this.fontPaths = null;
        }
        if (this.catalogList != null) {
            this.catalogList.clear();
            this.catalogList = null;
        }
        if (this.nativeAdLoader != null) {
            this.nativeAdLoader = null;
        }
    }

    /**
     * Posts an empty JSON body with no auth header to get a session token. APICURRENT picks the
     * call to resume: 1 reruns loadFontFamilies and 2 reruns downloadFontFamily(CATALOG_ID); any
     * other value only stores the token.
     */
    public final void guestLogin(int APICURRENT, int CATALOG_ID) {
        final String API_TO_CALL = FontConfigManager.getInstance().guestLoginUrl;
        final String RequestJsonString = "{}";

        AppUtils.logDebug(TAG, "API_TO_CALL: " + API_TO_CALL
                + "\nRequest:" + RequestJsonString);
        GsonRequest<SessionResponse> doLoginRequest = new GsonRequest<>(
                Request.Method.POST,
                API_TO_CALL,
                RequestJsonString,
                SessionResponse.class,
                null,
                new Response.Listener<SessionResponse>() {
                    @Override
                    public void onResponse(SessionResponse response) {
                        // A response without a token, or one that arrives after the fragment has
                        // gone, is dropped without changing the views.
                        if (!(AppUtils.isActivityValid(FontFreeFragment.this.activity4) && isAdded() && response != null && response.getResponse() != null && response.getResponse().getSessionToken() != null)) {
                            return;
                        }
                        String token = response.getResponse().getSessionToken();
                        AppUtils.logDebug(TAG, "doGuestLoginRequest Response Token received");
                        if (token == null || token.length() <= 0) {
                            refreshErrorState(FontFreeFragment.this);
                            return;
                        }

                        // The token is stored and the first call resumed only while a download
                        // listener is registered. Otherwise the response has no effect. commit
                        // writes the preference synchronously.
                        if (FontConfigManager.getInstance().downloadListener != null) {
                            FontConfigManager.getInstance().jsonContent = token;
                            FontCache2 preferences = FontCache2.getInstance();
                            preferences.editor.putString("session_token", token);
                            preferences.editor.commit();
                            switch (APICURRENT) {
                                case 1: {
                                    FontFreeFragment.this.loadFontFamilies();
                                    break;
                                }
                                case 2: {
                                    FontFreeFragment.this.downloadFontFamily(CATALOG_ID);
                                    break;
                                }
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppUtils.logInfo(TAG, "doGuestLoginRequest Response:" + error.getMessage());

                        // The error view and snackbar are updated only while the fragment is still
                        // attached.
                        if (AppUtils.isActivityValid(FontFreeFragment.this.activity4) && isAdded()) {
                            refreshErrorState(FontFreeFragment.this);
                            String message = AppUtils.getErrorMessage(error, FontFreeFragment.this.activity4);
                            showSnackbar(FontFreeFragment.this, message);
                        }
                    }
                }
        );

        if (AppUtils.isActivityValid(activity4) && isAdded()) {
            doLoginRequest.setShouldCache(false);
            // 60-second timeout with one retry; a backoff multiplier of 1 keeps the retry at the
            // same timeout.
            doLoginRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1f));
            VolleyManager.getInstance(activity4).getRequestQueue().add(doLoginRequest);
        }
    }

    /**
     * Requests the family list for the configured sub-category. With no stored token it hands off
     * to guestLogin(1, 0), which calls back here after the login succeeds.
     */
    public final void loadFontFamilies() {

        final String API_TO_CALL = FontConfigManager.getInstance().fontFamilyListUrl;

        String TOKEN = FontConfigManager.getInstance().jsonContent;

        if (TOKEN == null || TOKEN.length() == 0) {
            guestLogin(1, 0);
            return;
        }

        FontRequestBody RequestBody = new FontRequestBody();
        RequestBody.setSubCategoryId(FontConfigManager.getInstance().catalogId);
        RequestBody.setIsFree(isFree);
        final String RequestJsonString = FontConfigManager.getInstance().getGson().toJson(RequestBody, FontRequestBody.class);
        AppUtils.logDebug(TAG, "API_TO_CALL: " + API_TO_CALL
                + "\tRequest: \n" + RequestJsonString);
        // Shows the pull-to-refresh spinner during the request; both listeners turn it off again.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }

        AppUtils.logDebug(TAG, "TOKEN: [hidden]");
        HashMap<String, String> mHeaders = new HashMap<>();
        mHeaders.put("Authorization", "Bearer " + TOKEN);
        GsonRequest<FontCatalog> mGsonRequest = new GsonRequest<>(
                Request.Method.POST, API_TO_CALL, RequestJsonString, FontCatalog.class, mHeaders,
                new Response.Listener<FontCatalog>() {
                    @Override
                    public void onResponse(FontCatalog response) {
                        int addedCount = 0;
                        // The spinner is stopped before the attachment check, so it stops even
                        // when the rest of the response is ignored.
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }
                        if (!(AppUtils.isActivityValid(FontFreeFragment.this.activity4) && isAdded())) {
                            return;
                        }
                        FontCatalog data = response;
                        if (data.getData() != null && data.getData().getFontFamily() != null && StringHelper.fontFamilyCount(data) > 0) {
                            AppUtils.logDebug(TAG, "Data found");
                            FontFreeFragment self = FontFreeFragment.this;
                            ArrayList<FontCatalog2> obFontFamilies = data.getData().getFontFamily();
                            // Snapshot of the rows that existed before this response. Incoming
                            // items are matched only against this snapshot, so rows already
                            // present are skipped while two equal IDs within one response are both
                            // added. Example: existing {3} and incoming {3, 5, 5} add two rows and
                            // give addedCount 2.
                            ArrayList<FontCatalog2> exists = new ArrayList<>();
                            exists.addAll(self.catalogList);
                            AppUtils.logDebug(TAG, "CatalogDetailList size: " + self.catalogList.size());
                            for (FontCatalog2 item : obFontFamilies) {
                                int catID = item.getCatalogId();
                                boolean isAdded = false;
                                // The inner loop checks every row without stopping early, and null
                                // rows are skipped.
                                for (FontCatalog2 row : exists) {
                                    if (!(row == null || row.getCatalogId() != catID)) {
                                        isAdded = true;
                                    }
                                }
                                if (!isAdded) {
                                    self.catalogList.add(item);
                                    addedCount++;
                                }
                            }
                            if (addedCount > 0 && FontFreeFragment.this.fontAdapter != null
                                    && FontFreeFragment.this.fontRecyclerView != null) {
                                // The new rows sit at the end of the list, so the range starts at
                                // the adapter count minus the added count. Example: a count of 7
                                // after adding 3 notifies positions 4 to 6.
                                FontFreeFragment.this.fontAdapter.notifyItemRangeInserted(FontFreeFragment.this.fontAdapter.getItemCount() - addedCount, addedCount);
                                FontFreeFragment self2 = FontFreeFragment.this;
                                AppUtils.logDebug(TAG, " runLayoutAnimation ");
                                self2.fontRecyclerView.getContext();
                            }
                        }
                        // A non-empty list hides the error, empty and progress views. An empty
                        // list shows the empty view.
                        if (catalogList.size() > 0) {
                            refreshErrorState(FontFreeFragment.this);
                            refreshEmptyState(FontFreeFragment.this);
                        } else {
                            AppUtils.logInfo(TAG, "Empty list");
                            if (catalogList.size() == 0) {
                                refreshEmptyState(FontFreeFragment.this);
                            }
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        AppUtils.logInfo(TAG, "Response:" + error.getMessage());

                        if (!(AppUtils.isActivityValid(FontFreeFragment.this.activity4) && isAdded())) {
                            return;
                        }

                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }
                        // A 401 carrying a token in errCause stores that token and retries
                        // quietly; a 401 without one also shows nothing. A 400 starts a guest
                        // login that reruns this method, and it also shows the error view. Any
                        // other code shows only the error view.
                        if (error instanceof ApiError) {
                            ApiError err = (ApiError) error;
                            AppUtils.logInfo(TAG, "Status Code: " + err.getCode());
                            boolean isShowMessage = true;
                            int errCode = err.getCode();
                            if (errCode != 401) {
                                if (errCode == 400) {
                                    guestLogin(1, 0);
                                    isShowMessage = true;
                                }
                            } else {
                                String tmkn = err.getErrCause();
                                if (tmkn != null && !tmkn.isEmpty()) {
                                    FontConfigManager.getInstance().jsonContent = tmkn;
                                    FontFreeFragment.this.loadFontFamilies();
                                }
                                isShowMessage = false;
                            }
                            if (isShowMessage) {
                                AppUtils.logInfo(TAG, "getAllBgImageRequest Response:" + err.getMessage());
                                refreshErrorState(FontFreeFragment.this);
                            }
                        } else {
                            String message = AppUtils.getErrorMessage(error, FontFreeFragment.this.activity4);
                            StringHelper.logMessage("getAllBgImageRequest Response:", message, TAG);
                            refreshErrorState(FontFreeFragment.this);
                        }
                    }
                });

        if (AppUtils.isActivityValid(activity4) && isAdded()) {
            // The URL and body are added as key params before getCacheKey is read on the next
            // lines.
            mGsonRequest.cacheKeyParams.put("api_name", API_TO_CALL);
            mGsonRequest.cacheKeyParams.put("request_json", RequestJsonString);
            mGsonRequest.setShouldCache(true);
            // Volley's soft invalidation (fullExpire false) can deliver the cached response and
            // then the network one, so onResponse may run twice for one call. The merge by catalog
            // ID keeps the second delivery from adding duplicate rows.
            VolleyManager.getInstance(activity4.getApplicationContext()).getRequestQueue().getCache().invalidate(mGsonRequest.getCacheKey(), false);

            mGsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1f));
            VolleyManager.getInstance(activity4.getApplicationContext()).getRequestQueue().add(mGsonRequest);

        }
    }

    /**
     * Fetches the font list of one catalog and starts saving each file. With no stored token it
     * hands off to guestLogin(2, CATAGORY_ID), which calls back here after the login succeeds.
     */
    public final void downloadFontFamily(final int CATAGORY_ID) {
        final String API_TO_CALL = FontConfigManager.getInstance().fontListUrl;
        final String TOKEN = FontConfigManager.getInstance().jsonContent;
        if (TOKEN == null || TOKEN.length() == 0) {
            guestLogin(2, CATAGORY_ID);
            return;
        }
        FontRequestBody RequestBody = new FontRequestBody();
        RequestBody.setCatalogId(CATAGORY_ID);
        final String RequestJsonString = FontConfigManager.getInstance().getGson().toJson(RequestBody, FontRequestBody.class);
        AppUtils.logDebug(TAG, "API_TO_CALL: " + API_TO_CALL
                + "\tRequest: \n" + RequestJsonString);

        // Set before any dialog appears, so taps made while the list request is pending are
        // ignored too.
        isTaskRunning = true;
        percentage = 0;


        // Plain progress is used for purchased users (no ads) or when no ads are configured;
        // otherwise a non-cancelable dialog with a native ad shows progress.
        if (FontConfigManager.getInstance().isEnabled || FontConfigManager.getInstance().getAdvertises().size() == 0) {
            showProgress(getString(R.string.ob_font_downloading), "", 0);
        } else {
            // If inflation or show throws, the error is only printed and the request still goes
            // out. The bar fields may then be null, and updatePercentage falls back to
            // showProgress.
            if (AppUtils.isActivityValid(activity4)) {

                try {
                    View dialogView = getLayoutInflater().inflate(R.layout.ob_font_download_native_ad_dialog, null);

                    FrameLayout adViewContainer = dialogView.findViewById(R.id.adView_F);

                    downloadProgressBar = dialogView.findViewById(R.id.progressBar);
                    progressText = dialogView.findViewById(R.id.txtProgress);

                    AlertDialog.Builder builder4;

                    // The themed builder is used only on API 21 and above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder4 = new AlertDialog.Builder(activity4, R.style.obFontPickerAlertDialog);
                    } else {
                        builder4 = new AlertDialog.Builder(activity4);
                    }

                    if (nativeAdLoader != null) {
                        nativeAdLoader.loadNativeAd(adViewContainer, R.string.ob_font_native_ad, 4, false, false);
                    }

                    // The dialog cannot be cancelled by the user; only hideDownloadingDialog or
                    // onDestroyView dismiss it.
                    builder4.setCancelable(false);

                    builder4.setView(dialogView);

                    downloadDialog = builder4.create();
                    downloadDialog.show();
                } catch (Throwable tr) {
                    tr.printStackTrace();
                }
            }
        }

        AppUtils.logDebug(TAG, "TOKEN: [hidden]");
        HashMap<String, String> mHeaders = new HashMap<>();
        mHeaders.put("Authorization", "Bearer " + TOKEN);
        final Request<FontResponse> mGsonRequest = new GsonRequest<>(
                Request.Method.POST,
                API_TO_CALL,
                RequestJsonString,
                FontResponse.class,
                mHeaders,
                new Response.Listener<FontResponse>() {
                    @Override
                    public void onResponse(FontResponse response) {
                        if (AppUtils.isActivityValid(FontFreeFragment.this.activity4) && isAdded()) {
                            // An empty or missing list ends the task with the try-again message
                            // and clears isTaskRunning.
                            if (response.getData() == null || response.getData().getFontList() == null || response.getData().getFontList().size() <= 0) {
                                hideDownloadingDialog(true);
                                return;
                            }
                            ArrayList<FontItem> list = response.getData().getFontList();

                            // fontList is null after clearReferences, so it is refilled only while
                            // it still exists.
                            if (fontList != null) {
                                fontList.clear();
                                fontList.addAll(list);
                            }

                            // Counters are reset for this family, and totalFontCount is the
                            // divisor in updatePercentage and the target in onFontDownloaded.
                            fontPaths.clear();
                            downloadedCount = 0;
                            completedCount = 0;
                            totalFontCount = list.size();

                            for (FontItem item : list) {
                                int fontCategoryId = item.getCatalogId();
                                String fontUrl = item.getFontUrl();
                                String fontFileName = item.getFontFile();
                                // Once clearReferences has nulled the file store, items are
                                // skipped and not counted.
                                if (fileManager == null) {
                                    continue;
                                }

                                // Only spaces are escaped; for example "My Font.ttf" becomes
                                // "My%20Font.ttf".
                                fontUrl = fontUrl.replace(" ", "%20");

                                // Each catalog gets its own subfolder, so catalog 12 uses
                                // fontFolder + "/12".
                                String catalogPath = FontConfigManager.fontFolder + "/" + fontCategoryId;
                                // File names that resolve outside the catalog folder, such as ones
                                // with "../", are not saved. They are still reported as failures
                                // so that completedCount reaches totalFontCount.
                                if (!isInsideFolder(catalogPath, fontFileName)) {
                                    StringHelper.logMessage("Invalid Font File Name : ", fontFileName, TAG);
                                    onFontDownloaded(false);
                                    continue;
                                }
                                // The folder is created before the existence check, the move and
                                // the download, all of which write into it.
                                boolean isCreated = fileManager.createDirectory(catalogPath);

                                String savedPath = catalogPath + "/" + fontFileName;
                                boolean isSavedFileExist = StringHelper.matchesConcatenated(catalogPath, "/", fontFileName, fileManager);

                                AppUtils.logInfo(TAG, "Font Cache Folder Path  : " + catalogPath + " IS CREATE : " + isCreated);
                                StringHelper.logMessage("Font URL : ", fontUrl, TAG);
                                StringHelper.logMessage("Font File Name : ", fontFileName, TAG);
                                StringHelper.logBoolean("Saved File Exist ? ", isSavedFileExist, TAG);
                                // Three cases follow. A file already in the catalog folder counts
                                // as a success; a copy in the cache folder is moved in; anything
                                // else is downloaded.
                                if (!isSavedFileExist) {
                                    // The move is attempted only when both the cache folder and
                                    // this file inside it exist.
                                    if (!(!fileManager.directoryExists(FontConfigManager.fontCacheFolder)
                                            || !fileManager.fileExists(FontConfigManager.fontCacheFolder + "/" + fontFileName))) {

                                        String fileCachePath = StringHelper.appendThreeToString(new StringBuilder(), FontConfigManager.fontCacheFolder, "/", fontFileName);
                                        boolean moved = fileManager.moveFile(
                                                fileCachePath,
                                                savedPath);
                                        // The cache copy is deleted only when moveFile reports
                                        // success.
                                        if (moved) {
                                            new File(fileCachePath).delete();
                                        }

                                        // The target is checked again after the move. Only a
                                        // confirmed file counts as a success; otherwise control
                                        // falls through to a network download.
                                        isSavedFileExist = StringHelper.matchesConcatenated(catalogPath, "/", fontFileName, fileManager);
                                        if (isSavedFileExist) {
                                            AppUtils.logInfo(TAG, "Moved File Exist ? " + isSavedFileExist);
                                            // Progress is updated before onFontDownloaded
                                            // increments downloadedCount, because updatePercentage
                                            // counts the current file through downloadedCount + 1.
                                            updatePercentage(100);
                                            onFontDownloaded(true);
                                            fontPaths.add(AppUtils.getFilePath(FontConfigManager.fontCacheFolder + "/" + fontFileName));
                                            continue;
                                        } else {
                                            StringHelper.logBoolean("Moved File Exist ? ", isSavedFileExist, TAG);
                                        }
                                    }

                                    // Each listener holds this fragment so that task events can
                                    // reach it; the result listener also gets the folder and file
                                    // name of this font.
                                    FontDownloadTarget target = new FontDownloadTarget(fontUrl, catalogPath, fontFileName);
                                    DownloadTask2 downloadTask = new DownloadTask2(target);

                                    downloadTask.startListener = new DownloadResumeListener(FontFreeFragment.this);
                                    downloadTask.cancelListener = new DownloadCancelListener(FontFreeFragment.this);
                                    downloadTask.finishListener = new DownloadFinishListener(FontFreeFragment.this);

                                    downloadTask.enqueue(new DownloadResultListener(FontFreeFragment.this, catalogPath, fontFileName));

                                    continue;
                                }

                                // A file already in the catalog folder counts as a success at 100%
                                // with no download.
                                String fontName = AppUtils.getFilePath(savedPath);
                                AppUtils.logInfo(TAG, " Font Already Exist " + fontName);

                                updatePercentage(100);
                                onFontDownloaded(true);

                            }
                        } else {
                            // A response that arrives after the fragment has gone only closes the
                            // progress UI.
                            hideDownloadingDialog(true);
                        }
                    }
                },
                new Response.ErrorListener() {


                    @Override
                    public void onErrorResponse(VolleyError error) {


                        AppUtils.logInfo(TAG, "Response:" + error.getMessage());

                        if (!(AppUtils.isActivityValid(FontFreeFragment.this.activity4) && isAdded())) {
                            return;
                        }
                        // The progress UI is closed with the try-again message before the error is
                        // sorted out. A 401 carrying a token in errCause stores it and reruns this
                        // method with no further message. A 400 starts a guest login that reruns
                        // it, and it also shows the error view and a snackbar. Any other code, or
                        // a non-API error, shows the error view and a snackbar.
                        hideDownloadingDialog(true);
                        if (error instanceof ApiError) {
                            ApiError err = (ApiError) error;
                            AppUtils.logInfo(TAG, "Status Code: " + err.getCode());
                            boolean isShowMessage = true;
                            int errCode = err.getCode();
                            if (errCode != 401) {
                                if (errCode == 400) {
                                    guestLogin(2, CATAGORY_ID);
                                }
                            } else {
                                String tmkn = err.getErrCause();
                                if (tmkn != null && !tmkn.isEmpty()) {
                                    FontConfigManager.getInstance().jsonContent = tmkn;
                                    FontFreeFragment.this.downloadFontFamily(CATAGORY_ID);
                                }
                                isShowMessage = false;
                            }

                            if (isShowMessage) {
                                AppUtils.logInfo(TAG, "getAllBgImageRequest Response:" + err.getMessage());
                                refreshErrorState(FontFreeFragment.this);
                                showSnackbar(FontFreeFragment.this, err.getMessage());
                            }

                        } else {
                            String message = AppUtils.getErrorMessage(error, FontFreeFragment.this.activity4);
                            StringHelper.logMessage("getAllBgImageRequest Response:", message, TAG);
                            refreshErrorState(FontFreeFragment.this);
                            showSnackbar(FontFreeFragment.this, message);
                        }
                    }

                }
        );
        if (AppUtils.isActivityValid(activity4) && isAdded()) {
            // Unlike the family list, the font list response is never cached.
            mGsonRequest.setShouldCache(false);
            mGsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1f));
            VolleyManager.getInstance(activity4.getApplicationContext()).getRequestQueue().add(mGsonRequest);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity4 = baseActivity;
    }

    /**
     * The ad loader and file store are created once per fragment instance, from the activity
     * captured in onAttach.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.nativeAdLoader = new NativeAdManager(activity4);
        this.fileManager = new FontFileStore(activity4);
    }

    /**
     * Pull-to-refresh is enabled only when the config allows it. The error label is formatted with
     * the app name, and the grid uses two vertical columns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ob_font_category_fragment, container, false);

        rootView = view.findViewById(R.id.rootView);

        this.swipeRefresh = (view.findViewById(R.id.swipeRefresh));
        this.swipeRefresh.setEnabled(FontConfigManager.getInstance().isRefreshEnabled);
        this.fontRecyclerView = (view.findViewById(R.id.listAllFont));

        errorView = view.findViewById(R.id.errorView);
        emptyView = view.findViewById(R.id.emptyView);

        this.errorProgressBar = view.findViewById(R.id.errorProgressBar);
        ((TextView) view.findViewById(R.id.labelError)).setText(String.format(getString(R.string.ob_font_err_error_list), getString(R.string.app_name)));
        GridLayoutManager layoutManager2 = new GridLayoutManager(activity4, 2, GridLayoutManager.VERTICAL, false);
        fontRecyclerView.setLayoutManager(layoutManager2);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.logInfo(TAG, "onDestroy: ");
        clearReferences();
    }

    /**
     * Releases the views and their listeners but keeps catalogList. The rebuilt adapter in the
     * next onViewCreated shows the same rows, and reloading merges by ID. The download dialog is
     * dismissed but its field is not cleared.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppUtils.logInfo(TAG, "onDestroyView: ");
        if (this.fontRecyclerView != null) {
            this.fontRecyclerView.setAdapter(null);
            this.fontRecyclerView = null;
        }
        if (this.fontAdapter != null) {
            this.fontAdapter.listener = null;
            this.fontAdapter = null;
        }
        if (this.swipeRefresh != null) {
            this.swipeRefresh.setOnRefreshListener(null);
            this.swipeRefresh = null;
        }
        if (emptyView != null) {
            emptyView = null;
        }
        if (this.errorView != null) {
            this.errorView.setOnClickListener(null);
            this.errorView = null;
        }
        if (this.errorProgressBar != null) {
            this.errorProgressBar = null;
        }
        if (rootView != null) {
            rootView.removeAllViews();
            rootView = null;
        }
        if (this.downloadDialog != null) {
            this.downloadDialog.dismiss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppUtils.logInfo(TAG, "onDetach: ");
        clearReferences();
    }

    /**
     * Taps are ignored while a download runs. A family counts as present only if the cached JSON
     * holds its ID with a catalog not marked corrupted; otherwise it is downloaded, and a present
     * one shows the already-exists message.
     */
    @Override
    public void onItemClick(int index, Object item) {
        if (!isTaskRunning) {
            if (item != null) {
                selectedCatalog = ((FontCatalog2) item);
                int ID = selectedCatalog.getCatalogId();


                String strJsonDataFontFamily = FontCache2.getInstance().getJson();
                FontCatalog _obDataFontFamilyList = FontConfigManager.getInstance().getGson().fromJson(strJsonDataFontFamily, FontCatalog.class);
                boolean isExist = false;

                if (_obDataFontFamilyList != null && _obDataFontFamilyList.getData() != null && _obDataFontFamilyList.getData().getFontFamily() != null && StringHelper.fontFamilyCount(_obDataFontFamilyList) > 0) {
                    for (FontCatalog2 item2 : _obDataFontFamilyList.getData().getFontFamily()) {
                        int ID2 = item2.getCatalogId();
                        if (ID2 == ID && !item2.getCorruptedCatalog()) {
                            isExist = true;
                            break;
                        }
                    }
                }
                if (!isExist) {
                    downloadFontFamily(selectedCatalog.getCatalogId());
                    return;
                }
                showMessage(R.string.ob_font_err_font_family_already_exist);
                return;
            }
            return;
        }
        AppUtils.logInfo(TAG, "*****************  TASK IS RUNNING  *******************");
    }

    /**
     * When the premium flag has changed since the last resume, every row is rebound. The same flag
     * also decides between plain progress and the ad dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.isPremium != FontConfigManager.getInstance().isEnabled) {
            this.isPremium = FontConfigManager.getInstance().isEnabled;
            if (fontAdapter != null) {
                this.fontAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The adapter is attached before the first loadFontFamilies, so the insert notification in the
     * response has an adapter to update. Pull-to-refresh and taps on the error view both rerun the
     * same load.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefresh.setColorSchemeColors(ContextColors.getColor(activity4, R.color.obFontColorStart),
                ContextColors.getColor(activity4, R.color.colorAccent),
                ContextColors.getColor(activity4, R.color.obFontColorEnd));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                FontFreeFragment.this.loadFontFamilies();
            }
        });

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner shown here is hidden again by refreshErrorState or refreshEmptyState
                // when the response arrives.
                FontFreeFragment.this.errorProgressBar.setVisibility(View.VISIBLE);
                FontFreeFragment.this.loadFontFamilies();
            }
        });

        this.fontAdapter = new FontCategoryAdapter(this.activity4, new GlideImageLoader(activity4.getApplicationContext()), this.catalogList);
        this.fontAdapter.listener = this;
        fontRecyclerView.setAdapter(this.fontAdapter);
        loadFontFamilies();
    }

    /**
     * Canonical paths resolve ".." and symbolic links, and the target must lie strictly below the
     * folder. Example: folder "/a/fonts/12" with name "../x.ttf" gives "/a/fonts/x.ttf", which
     * does not start with "/a/fonts/12/", so the result is false. A name that resolves to the
     * folder itself also fails, and an IOException returns false.
     */
    private static boolean isInsideFolder(String folder, String fileName) {
        try {
            String base = new File(String.valueOf(folder)).getCanonicalPath();
            String target = new File(folder + "/" + fileName).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Hides both the default progress bar and the ad dialog, since either may be in use. It
     * optionally shows the try-again message and always clears isTaskRunning.
     */
    public final void hideDownloadingDialog(boolean isShowMsg) {
        AppUtils.logInfo(TAG, "hideDownloadingProgressDialog: ");
        hideDefaultProgressBar();
        if (downloadDialog != null && downloadDialog.isShowing()) {
            this.downloadDialog.dismiss();
        }
        if (isShowMsg) {
            showMessage(R.string.ob_font_err_try_again);
        }
        isTaskRunning = false;
    }

    /**
     * Same guards and error handling as showSnackbar, but takes a string resource ID.
     */
    public final void showMessage(int message) {
        try {
            if (this.fontRecyclerView != null && AppUtils.isActivityValid(activity4)) {
                Snackbar.make(fontRecyclerView, getString(message), Snackbar.LENGTH_LONG).show();
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }

    }

    /**
     * Called once per font with its outcome. When every font has succeeded, it starts
     * FontFamilyUpdateTask on AsyncTasks with ResultObserver and shows the success message. When
     * all have finished with at least one failure, it closes the progress UI. Example with 3
     * fonts: success, failure, success gives downloadedCount 2 and completedCount 3, so
     * hideDownloadingDialog(true) runs.
     */
    public final void onFontDownloaded(boolean success) {
        if (success) {
            downloadedCount++;
            if (totalFontCount == downloadedCount) {
                AppUtils.logDebug(TAG, "FontFamily Downloading Completed.");
                FontFamilyUpdateTask bg = new FontFamilyUpdateTask(this);
                ResultObserver observer = new ResultObserver(this);

                AsyncTasks bgTask = new AsyncTasks<>();
                bgTask.backgroundTask = bg;
                bgTask.resultCallback = observer;
                bgTask.errorCallback = null;
                bgTask.execute();
                showMessage(R.string.ob_font_download_success);
            }
        }
        completedCount++;
        if (completedCount == totalFontCount && totalFontCount != downloadedCount) {
            hideDownloadingDialog(true);
        }
    }

    /**
     * Overall progress counts the current file as done at currentPercentage and every earlier
     * success as 100. In the calls shown here, totalFontCount has already been set from a
     * non-empty list. Example: 4 fonts, downloadedCount 1 and input 100 give 200 * 100 / 400 = 50.
     */
    public final void updatePercentage(int currentPercentage) {

        int totalPercentage = (totalFontCount * 100);
        int currant = currentPercentage * (downloadedCount + 1);

        int finalPercentage = (currant * 100) / totalPercentage;
        AppUtils.logDebug(TAG, "updatePercentage: totalProgress : " + totalPercentage
                + " currantProgress : " + currant
                +" finalPercentage : " + finalPercentage
                + "percentage :" + currentPercentage
        );
        // The value only moves forward. In ad mode with dialog widgets, it updates the bar and the
        // percent text. In plain mode, or when the ad dialog widgets are missing, it updates
        // showProgress instead.
        if (finalPercentage > percentage) {
            if (!(FontConfigManager.getInstance().isEnabled || FontConfigManager.getInstance().getAdvertises().size() == 0)) {
                if (downloadProgressBar == null || progressText == null) {
                    percentage = finalPercentage;
                    AppUtils.logDebug(TAG, "updatePercentage:finalPercentage "+finalPercentage);
                    showProgress(getString(R.string.ob_font_downloading), "", finalPercentage);
                } else {
                    percentage = finalPercentage;
                    downloadProgressBar.setProgress(finalPercentage);
                    progressText.setText(finalPercentage + "%");
                }
            } else {
                percentage = finalPercentage;
                AppUtils.logDebug(TAG, "updatePercentage:finalPercentage "+finalPercentage);
                showProgress(getString(R.string.ob_font_downloading), "", finalPercentage);
            }
        }
    }
}
