/*
 * Shows a scrollable, paged list of shapes fetched from a remote catalog for the image path held
 * in AppConfig, and passes a crop result back to its caller. onCreate reads AppConfig, binds a
 * LoadMoreAdapter to the shared items list and calls reload, which clears the list and asks
 * loadStockImages for page 1. loadStockImages needs a session token from AppConfig; without one,
 * or on a 400 reply, requestGuestLogin fetches a token, stores it and calls loadStockImages again
 * for the same page. Each reply appends to items, sets adapter.nextPage and the static
 * LoadMoreAdapter flags, and the adapter calls onLoadMore for later pages. The error, empty and
 * progress views are switched only by showErrorState, updateEmptyState and hideAllStatusViews.
 */
package com.talrono.obshapecrop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.talrono.obshapecrop.ui.view.ObCShapeAutofitRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.ActivityUtils;
import unnamed.NativeAdManager;
import unnamed.ApiError;
import unnamed.BaseActivity;
import unnamed.GlideImageLoader;
import unnamed.GsonRequest;
import unnamed.LayoutIds2;
import unnamed.LoadCompleteRunnable;
import unnamed.LoadMoreAdapter;
import unnamed.LoadMoreListener;
import unnamed.SearchResultPage;
import unnamed.SessionResponse;
import unnamed.ShapeItemClickListener;
import unnamed.ShapeListPage;
import unnamed.CatalogInfo;
import unnamed.ShapeScrollListener;
import unnamed.StringIds;
import unnamed.TimeoutConfig;
import unnamed.ViewIds4;
import unnamed.VolleyManager;

/**
 * Acts as its own refresh, load-more and click listener, so the swipe layout, the adapter and the
 * buttons all call back into this instance.
 */
public class ObCShapeListActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, LoadMoreListener, View.OnClickListener {
    public static final String TAG = ObCShapeListActivity.class.getName();
    public ObCShapeAutofitRecyclerView shapeList;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Backs the adapter directly, so every change here is followed by a matching notify call. A
     * null entry is the loading footer added by onLoadMore, and an entry whose image id is -11 is
     * removed by removeLoadingIndicators. The list is set to null in onDestroy, which is why each
     * user checks it for null.
     */
    public ArrayList<SearchResultPage.ImageItem> items = new ArrayList<>();
    public LoadMoreAdapter adapter;
    public RelativeLayout errorLayout, emptyLayout;
    public TextView errorLabel;
    public ImageView bottomTopButton;
    public ProgressBar errorProgress;
    /**
     * isPremium is re-read from AppConfig in onCreate and onResume; endReached becomes true once a
     * reply reports no next page and is reset to false by reload.
     */
    public boolean isPremium, endReached = false;
    /**
     * Stays null unless AppConfig holds a non-empty file name; with no path the list is never
     * loaded and the error view shows the no-image text instead.
     */
    public String filePath = null;
    public NativeAdManager adManager;

    public FrameLayout bannerAdContainer;

    public ObCShapeListActivity() {
        // Default Constructor
    }

    /**
     * Shows the list of shapes to crop with
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(LayoutIds2.ob_cs_activity_shape_list);
        // finish() does not return from onCreate, so the remaining setup still runs. Later code
        // hands this host each new session token.
        if(AppConfig.getInstance().cropConfig == null) {
            finish();
        }
        Log.i(TAG, "onCreate: ");
        isPremium = AppConfig.getInstance().isPremium;
        // Only a non-empty name is copied, so filePath is either null or non-empty.
        if (AppConfig.getInstance().fileName != null && !AppConfig.getInstance().fileName.isEmpty()) {
            filePath = AppConfig.getInstance().fileName;
            Log.i(TAG, "onCreate: filePath : " + filePath);
        }

        swipeRefreshLayout = findViewById(ViewIds4.swipeRefresh);
        shapeList = findViewById(ViewIds4.shapeListView);
        bottomTopButton = findViewById(ViewIds4.btnBottomTop);
        ImageView btnCancel = findViewById(ViewIds4.btnCancel);
        bannerAdContainer = findViewById(ViewIds4.bannerAdView);
        adManager = new NativeAdManager(this);
        errorLayout = findViewById(ViewIds4.errorView);
        emptyLayout = findViewById(ViewIds4.emptyView);
        errorLabel = findViewById(ViewIds4.labelError);
        errorProgress = findViewById(ViewIds4.errorProgressBar);

        // The generic list error text, filled in with the app name; it is replaced at the no-file
        // branch below.
        errorLabel.setText(String.format(getString(StringIds.ob_cs_err_error_list), getString(StringIds.app_name)));

        // The pull gesture is turned off; the layout is still used as a spinner that
        // loadStockImages turns on and stopRefreshing turns off.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setOnRefreshListener(this);
        bottomTopButton.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // Without a file path no adapter is built, so every later adapter check fails and no
        // paging happens.
        if (filePath != null && !filePath.isEmpty()) {
            errorLayout.setOnClickListener(this);
            if (shapeList != null && items != null) {
                // The adapter keeps the same items list this class edits, so it sees items added
                // or removed here as soon as the notify calls run.
                adapter = new LoadMoreAdapter(this, new GlideImageLoader(this), shapeList, items, filePath);
                shapeList.setAdapter(adapter);
            }
            if (adapter != null) {
                adapter.itemClickListener = new ShapeItemClickListener(this);
                adapter.scrollListener = new ShapeScrollListener(this);
                // Routing loadMoreListener to this instance makes the adapter's scroll-triggered
                // paging arrive in onLoadMore.
                adapter.loadMoreListener = this;
            }
            // Starts the first request; the list is empty at this point, so loadStockImages shows
            // the spinner for page 1.
            reload();
        } else {
            // The error view is not clickable here, so tapping it cannot start a load with no file
            // path.
            errorLayout.setOnClickListener(null);
            errorLabel.setText(StringIds.ob_cs_err_no_img_found);
            showErrorState();
        }

        // The banner is requested only for non-premium users; onResume hides its container if the
        // user turns premium later.
        if (!AppConfig.getInstance().isPremium) {
            if (adManager != null && bannerAdContainer != null) {
                adManager.loadAdaptiveBanner(bannerAdContainer, this, getString(StringIds.ob_cs_banner_ad), true, true, false, null);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The adapter is detached first so the RecyclerView drops its reference; the fields are
        // then nulled, and the null checks in the other methods let late network callbacks do
        // nothing with them.
        super.onDestroy();
        if (shapeList != null) {
            shapeList.setAdapter(null);
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout = null;
        }
        if (bottomTopButton != null) {
            bottomTopButton = null;
        }
        if (errorLabel != null) {
            errorLabel = null;
        }
        if (errorLayout != null) {
            errorLayout = null;
        }
        if (emptyLayout != null) {
            emptyLayout = null;
        }
        if (errorProgress != null) {
            errorProgress = null;
        }
        if (bannerAdContainer != null) {
            bannerAdContainer = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        if (items != null) {
            items = null;
        }
        if (adManager != null) {
            adManager = null;
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the error view shows its progress bar and retries from page 1; the bar is
        // hidden again by hideAllStatusViews or showErrorState once a reply arrives.
        if (v.getId() == ViewIds4.errorView) {
            errorProgress.setVisibility(View.VISIBLE);
            reload();
        } else if (v.getId() == ViewIds4.emptyView) {
            reload();
        } else if (v.getId() == ViewIds4.btnCancel) {
            // Cancel closes the screen without setting a result.
            finish();
        } else if (v.getId() == ViewIds4.btnBottomTop) {
            if (shapeList != null) {
                // Jumps back to the first item of the list.
                shapeList.scrollToPosition(0);
            }
        }
    }

    /**
     * clear the list and load the first page again
     */
    public final void reload() {
        // Clearing items and endReached first means page 1 is appended to an empty list, so
        // positions start at zero.
        if (items != null) {
            items.clear();
        }
        endReached = false;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // isRefresh is false, yet the spinner still shows because loadStockImages treats page 1 on
        // an empty list like a refresh.
        loadStockImages(1, false);
    }

    public void showMessage(String message) {
        if (shapeList != null) {
            // Needs the list view as the Snackbar anchor, so no message appears after onDestroy
            // has cleared it.
            Snackbar snackbar = Snackbar.make(shapeList, message, Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    /**
     * hide the error view, the empty view and the error progress bar
     */
    public final void hideAllStatusViews() {
        // Acts only when all three views exist; after onDestroy it does nothing.
        if (errorLayout != null && errorProgress != null && emptyLayout != null) {
            errorLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            errorProgress.setVisibility(View.GONE);
        }
    }

    /**
     * remove load more button in list of images
     */
    public final void removeLoadingFooter() {
        // The spinner is stopped even when there is no footer to remove.
        stopRefreshing();
        if (items != null && adapter != null && items.size() > 0) {
            // Only a trailing null, the footer from onLoadMore, is removed.
            if (items.get(items.size() - 1) == null) {
                try {
                    items.remove(items.size() - 1);
                    // After removal items.size() equals the footer's old index: with 21 entries
                    // and the footer at 20, the size becomes 20 and position 20 is reported
                    // removed.
                    adapter.notifyItemRemoved(items.size());
                    Log.e(TAG, "Remove Page Indicator.");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * stop refresher on swipe refresher layout if it is refresher layout is refresh
     */
    public final void stopRefreshing() {
        if (swipeRefreshLayout != null) {
            // Only turns the spinner off when it is running.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pulling does not reload anything; it only ends the spinner, and the gesture is disabled
        // in onCreate.
        stopRefreshing();
    }

    @Override
    public void onLoadMore(final int curPage, Boolean isLoadMore) {
        if (shapeList != null) {
            // The footer is appended in a posted task, so it is added after the adapter's current
            // callback returns instead of during it.
            shapeList.post(new Runnable() {
                public void run() {
                    try {
                        if (adapter != null && items != null) {
                            items.add(null);
                            adapter.notifyItemInserted(items.size() - 1);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // When isLoadMore is true the page is requested at once, before the posted footer task
        // runs.
        if (isLoadMore) {
            Log.e(TAG, "Load More -> ");
            loadStockImages(curPage, false);
        } else {
            Log.i(TAG, "Do nothing");
            if (shapeList != null) {
                // Both tasks are posted to the same view and run in order, so this removal takes
                // off the footer that was just added.
                shapeList.post(new Runnable() {
                    public void run() {
                        try {
                            if (adapter != null && items != null) {
                                items.remove(items.size() - 1);
                                adapter.notifyItemRemoved(items.size());
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Posts an empty JSON object to the guest login URL; the same page and refresh flag are passed
     * through so the list load can resume once a token arrives.
     */
    public final void requestGuestLogin(final int loadPage, final boolean isRefresh) {

        String request = "{}";
        Log.i(TAG, "API_TO_CALL: " + AppConfig.getInstance().guestLoginUrl + "\nRequest:" + request);

        GsonRequest<SessionResponse> gsonRequest = new GsonRequest<SessionResponse>
                (Request.Method.POST, AppConfig.getInstance().guestLoginUrl, request,
                        SessionResponse.class, null, new Response.Listener<SessionResponse>() {
                    @Override
                    public void onResponse(SessionResponse response) {
                        // Replies can arrive after the screen has closed; nothing is touched then.
                        if (!ActivityUtils.isActivityAlive(ObCShapeListActivity.this)) {
                            return;
                        }
                        // A reply without a token changes no state and the spinner is left as it
                        // is.
                        if (response != null && response.getResponse() != null && response.getResponse().getSessionToken() != null) {
                            String newSessionToken = response.getResponse().getSessionToken();
                            Log.i(TAG, "doGuestLoginRequest Response Token received");

                            if (newSessionToken != null && newSessionToken.length() > 0) {
                                // The token is stored and the load retried only when cropConfig
                                // exists; otherwise the reply is dropped.
                                if(AppConfig.getInstance().cropConfig != null) {
                                    AppConfig.getInstance().sessionToken = newSessionToken;
                                    AppConfig.getInstance().cropConfig.saveSessionToken(newSessionToken);
                                    loadStockImages(loadPage, isRefresh);
                                }
                            } else {
                                // Reached for an empty token string, which leaves the error view
                                // showing when the list is empty.
                                showErrorState();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ObCShapeListActivity activity = ObCShapeListActivity.this;
                Log.e(TAG, "doGuestLoginRequest Response:" + error.getMessage());
                // The error view and message are shown only while the screen is alive, and the
                // message text comes from AppUtils for the Volley error.
                if (ActivityUtils.isActivityAlive(ObCShapeListActivity.this)) {
                    showErrorState();
                    String message = AppUtils.getErrorMessage(error, activity);
                    showMessage(message);
                }
            }
        });
        // The request is queued only while the screen is alive and is never cached, since each
        // login must return a fresh token.
        if(ActivityUtils.isActivityAlive(this)) {
            // Adding request to request queue
            gsonRequest.setShouldCache(false);
            // Each attempt waits up to 60000 ms, with one retry and a backoff multiplier of 1.0,
            // so at most two attempts are made.
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            VolleyManager.getInstance(this).getRequestQueue().add(gsonRequest);
        }
    }

    /**
     * This is used to get row data of stock Images.
     */
    public void loadStockImages(final Integer loadPage, final boolean isRefresh) {
        // Any exception while building or queuing the request is caught at the end and only
        // printed, leaving the views as they were.
        try {
            // Indicator entries are removed before each request, so a new page is appended after
            // real items only.
            removeLoadingIndicators();
            final String token = AppConfig.getInstance().sessionToken;
            if (token == null || token.length() == 0) {
                // With no token the guest login runs first and then calls this method again with
                // the same arguments.
                requestGuestLogin(loadPage, isRefresh);
            } else {
                if (isRefresh && swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(true);
                }

                CatalogInfo pr = new CatalogInfo();
                pr.catalogId = AppConfig.getInstance().catalogId;
                // Each page asks for 50 items; page numbers start at 1.
                pr.itemCount = 50;
                pr.page = loadPage;
                Gson gson = new Gson();
                // The request body is the catalog id, item count and page serialized by Gson.
                final String stockImageRequest = gson.toJson(pr, CatalogInfo.class);

                if (items != null) {
                    // The spinner is also shown for page 1 on an empty list, which is the case
                    // after reload even though isRefresh is false.
                    if (isRefresh || (loadPage == 1 && items.size() == 0)) {
                        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(true);
                        }
                    }
                }

                String API_TO_CALL = AppConfig.getInstance().shapeListUrl;
                // A missing or empty configured URL falls back to a fixed endpoint.
                if (API_TO_CALL == null || API_TO_CALL.isEmpty()) {
                    API_TO_CALL = "https://shapes.example/api/public/api/getContentByCatalogId";
                }

                Log.i(TAG, "TOKEN: <hidden>");

                HashMap<String, String> requestHeaders = new HashMap<>();
                // The session token goes in a Bearer Authorization header.
                requestHeaders.put("Authorization", "Bearer " + token);

                if (adapter != null) {
                    // The flag is static, so every adapter sees it; it stays false while this page
                    // is loading and is set true only by a reply that reports a next page.
                    LoadMoreAdapter.hasMorePages = Boolean.FALSE;
                }
                Log.i(TAG, "API_TO_CALL: stockImageRequest : " + stockImageRequest);
                Log.i(TAG, "API_TO_CALL: " + API_TO_CALL + "\tRequest: \n" + stockImageRequest);

                GsonRequest<ShapeListPage> gsonRequest = new GsonRequest<ShapeListPage>
                        (Request.Method.POST, API_TO_CALL, stockImageRequest,
                                ShapeListPage.class, requestHeaders, new Response.Listener<ShapeListPage>() {
                            @Override
                            public void onResponse(ShapeListPage response) {
                                // A reply after the screen has closed is ignored.
                                if (!ActivityUtils.isActivityAlive(ObCShapeListActivity.this)) {
                                    return;
                                }
                                // Footer, indicators, status views and spinner are all cleared
                                // before the result is applied, so a stale footer never sits
                                // between pages.
                                clearLoadingFooter(ObCShapeListActivity.this);
                                removeLoadingIndicators();
                                hideAllStatusViews();
                                stopRefreshing();
                                if (response != null && response.getData() != null && response.getData().getResult() != null) {
                                    if (response.getData().getResult() != null) {
                                        if (response.getData().getResult().size() > 0) {
                                            if (adapter != null) {
                                                // Paging is allowed to ask for the next page again
                                                // once a non-empty page has arrived.
                                                LoadMoreAdapter.isLoading = Boolean.FALSE;
                                            }
                                            Log.i(TAG, "Stock Image List Size:" + response.getData().getResult().size());

                                            // The result is copied into a new list before it is
                                            // appended.
                                            ArrayList<SearchResultPage.ImageItem> eleList = new ArrayList<SearchResultPage.ImageItem>(response.getData().getResult());
                                            if (loadPage == 1) {
                                                if (eleList.size() > 0) {
                                                    Log.i(TAG, "First Page Load : " + eleList.size());
                                                    if (items != null && adapter != null) {
                                                        // Items are appended at the current end: with 50
                                                        // items shown, page 2 with 50 results is reported as
                                                        // inserted at position 50, count 50.
                                                        int insertStart = items.size();
                                                        items.addAll(eleList);
                                                        adapter.notifyItemRangeInserted(insertStart, eleList.size());
                                                    }
                                                } else {
                                                    Log.i(TAG, "Offline Page Load. ");
                                                    handleLoadComplete(ObCShapeListActivity.this, loadPage, response.getData().getIsNextPage());
                                                }
                                            } else {
                                                if (items != null && adapter != null) {
                                                    int insertStart = items.size();
                                                    items.addAll(eleList);
                                                    adapter.notifyItemRangeInserted(insertStart, eleList.size());
                                                }
                                            }
                                        } else {
                                            // An empty result page is handled like a finished
                                            // load, which shows the error view when page 1 comes
                                            // back empty.
                                            handleLoadComplete(ObCShapeListActivity.this, loadPage, response.getData().getIsNextPage());
                                        }
                                        if (adapter != null) {
                                            if (response.getData().getIsNextPage()) {
                                                Log.i(TAG, "Hello Has more data");
                                                // The next request asks for the page after this one:
                                                // a reply for page 3 with a next page sets nextPage
                                                // to 4.
                                                adapter.nextPage = loadPage + 1;
                                                LoadMoreAdapter.hasMorePages = Boolean.TRUE;
                                            } else {
                                                // With no next page, paging is switched off, any
                                                // footer or indicator is removed and endReached is
                                                // set true.
                                                LoadMoreAdapter.hasMorePages = Boolean.FALSE;
                                                removeLoadingFooter();
                                                removeLoadingIndicators();
                                                if (!endReached) {
                                                    ArrayList<SearchResultPage.ImageItem> eleList = new ArrayList<>();
                                                    if (eleList.size() > 0) {
                                                        if (items != null) {
                                                            items.addAll(eleList);
                                                            if (adapter != null) {
                                                                adapter.notifyItemInserted(adapter.getItemCount());
                                                            }
                                                            endReached = true;
                                                        }
                                                    }
                                                }
                                                endReached = true;
                                            }
                                        }
                                    }
                                } else {
                                    Log.e(TAG, "Response Getting Null. ");
                                }
                                // With items present, showErrorState and updateEmptyState both end
                                // by hiding all status views; with none, the empty view is shown.
                                if (items != null) {
                                    if (items.size() > 0) {
                                        showErrorState();
                                        updateEmptyState(ObCShapeListActivity.this);
                                    } else {
                                        Log.e(TAG, "ob_cs_empty_img list");
                                        if (items.size() == 0) {
                                            updateEmptyState(ObCShapeListActivity.this);
                                        }
                                    }
                                } else {
                                    updateEmptyState(ObCShapeListActivity.this);
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError maeEx) {
                        // A failure after the screen has closed is ignored.
                        if (!ActivityUtils.isActivityAlive(ObCShapeListActivity.this)) {
                            return;
                        }
                        // ApiError carries the server's status code and cause; 400 and 401 are
                        // treated as token problems and handled without a message.
                        if (maeEx instanceof ApiError) {

                            ApiError ae = (ApiError) maeEx;
                            Log.e(TAG, "Status Code: " + ae.getCode());
                            boolean isOAuthExplored = false;

                            switch (ae.getCode()) {
                                case 400:

                                    // A 400 reply fetches a new guest token and then reloads the
                                    // same page.
                                    requestGuestLogin(loadPage, isRefresh);
                                    isOAuthExplored = true;
                                    break;

                                case 401:
                                    // With a non-empty error cause, it is saved as the new token
                                    // when a listener exists and the same page is requested
                                    // once more. With no cause nothing further happens here.
                                    isOAuthExplored = true;
                                    String errCause = ae.getErrCause();
                                    if (errCause != null && !errCause.isEmpty()) {
                                        if(AppConfig.getInstance().cropConfig != null) {
                                            AppConfig.getInstance().sessionToken = errCause;
                                            AppConfig.getInstance().cropConfig.saveSessionToken(errCause);
                                        }
                                        loadStockImages(loadPage, isRefresh);
                                    }
                                    break;
                                default:
                                    break;
                            }

                            // For any other status code the message is shown, the spinner stopped
                            // and loading finished with a next page assumed, so a later scroll can
                            // try again.
                            if (!isOAuthExplored) {
                                Log.e(TAG, "getAllCategory Response:" + ae.getMessage());
                                showMessage(maeEx.getMessage());
                                stopRefreshing();
                                handleLoadComplete(ObCShapeListActivity.this, loadPage, true);
                                // For page 1 on an empty list, handleLoadComplete shows the error
                                // view and this call then replaces it with the empty view.
                                updateEmptyState(ObCShapeListActivity.this);
                            }
                        } else {
                            ObCShapeListActivity activity = ObCShapeListActivity.this;
                            // The Volley message is only logged; the user always sees the
                            // no-internet text for non-API failures.
                            String message = AppUtils.getErrorMessage(maeEx, activity);
                            Log.e(TAG, "getAllCategory Response:" + message);
                            message = getString(StringIds.ob_cs_err_no_internet);
                            showMessage(message);
                            stopRefreshing();
                            handleLoadComplete(ObCShapeListActivity.this, loadPage, true);
                            // Called last so an empty list ends on the tappable error view, which
                            // retries from page 1.
                            showErrorState();
                        }
                    }
                });
                // Both the endpoint and the JSON body, which carries the page number, are put into
                // the request's cacheKeyParams.
                gsonRequest.cacheKeyParams.put("api_name", API_TO_CALL);
                gsonRequest.cacheKeyParams.put("request_json", stockImageRequest);

                // Adding request to request queue
                gsonRequest.setShouldCache(true);
                // Unlike the guest login, this request may be cached; it uses the shared timeout
                // with one retry.
                gsonRequest.setRetryPolicy(new DefaultRetryPolicy(TimeoutConfig.DEFAULT_TIMEOUT_MS, 1, 1.0f));
                // The queue is obtained with the application context rather than this activity.
                VolleyManager.getInstance(this.getApplicationContext()).getRequestQueue().add(gsonRequest);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * return the path of the cropped shape to the caller
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult: requestCode : " + requestCode + "------" + resultCode);
        // Only request code 1001 with RESULT_OK and non-null data is handled; other results leave
        // the screen open.
        if (requestCode == 1001) {
            Log.i(TAG, "onActivityResult: 31122018");
            if (resultCode == RESULT_OK && data != null) {
                String mPath = data.getStringExtra("crop_result");
                Log.i(TAG, "onActivityResult: mPath : " + mPath);
                Intent intent = new Intent();
                // The crop path read from crop_result is passed back under CSHAPE_PATH, with
                // result code 31122018, and the screen then closes.
                intent.putExtra("CSHAPE_PATH", mPath);
                setResult(31122018, intent);
                finish();
            }
        }
    }

    /**
     * remove page indicator to scroll list of images
     */
    public final void removeLoadingIndicators() {
        // At most one indicator is removed per call, checking the last entry first and then the
        // one before it.
        try {
            if (items != null && adapter != null) {
                // Null entries, the footer, are skipped by the null checks so only items with
                // image id -11 are matched.
                if (items.size() > 0 && items.get(items.size() - 1) != null
                        && items.get(items.size() - 1).getImgId() != null
                        && items.get(items.size() - 1).getImgId().intValue() == -11) {
                    items.remove(items.size() - 1);
                    adapter.notifyItemRemoved(items.size());
                    Log.e(TAG, "Remove Page Indicator.");
                } else if (items.size() > 1 && items.get(items.size() - 2) != null
                        && items.get(items.size() - 2).getImgId() != null
                        && items.get(items.size() - 2).getImgId().intValue() == -11) {
                    items.remove(items.size() - 2);
                    // After removing index size-2 the old index is size-1: with 10 entries and the
                    // indicator at 8, the size becomes 9 and position 8 is reported removed.
                    adapter.notifyItemRemoved(items.size() - 1);
                    Log.e(TAG, "Remove Page Indicator from second last position.");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Static so the network callbacks can pass the activity in; it clears the footer and
     * indicators before deciding the final state.
     */
    public static void handleLoadComplete(final ObCShapeListActivity activity, final int loadPage, boolean isNextPageAvailable) {
        activity.removeLoadingFooter();
        activity.removeLoadingIndicators();
        if (loadPage == 1) {
            // On page 1 with a null or empty list the built list is always empty, so this always
            // ends in showErrorState.
            if (activity.items == null || activity.items.size() == 0) {
                ArrayList<SearchResultPage.ImageItem> eleList = new ArrayList<>();
                if (eleList.size() > 0) {
                    activity.items.addAll(eleList);
                    if (activity.adapter != null) {
                        activity.adapter.notifyItemInserted(activity.adapter.getItemCount());
                    }
                    activity.endReached = true;
                } else {
                    activity.showErrorState();
                }
            }
        }
        // When more pages may exist, loading is marked finished and LoadCompleteRunnable is posted
        // to the list view to run after the current callback.
        if (isNextPageAvailable) {
            if (activity.adapter != null) {
                LoadMoreAdapter.isLoading = Boolean.FALSE;
            }
            if (activity.shapeList != null) {
                activity.shapeList.post(new LoadCompleteRunnable(activity));
            }
        }
    }

    /**
     * remove the load more footer from the list
     *
     * @param activity
     */
    public static void clearLoadingFooter(final ObCShapeListActivity activity) {
        // Only delegates to removeLoadingFooter, which also stops the spinner.
        activity.removeLoadingFooter();
    }

    /**
     * empty layout view is visible and error layout is gone when the list is empty
     *
     * @param activity BaseActivity
     */
    public static void updateEmptyState(final ObCShapeListActivity activity) {
        // Does nothing unless both views exist; the error progress bar is not changed in the empty
        // case.
        if (activity.errorLayout != null && activity.emptyLayout != null) {
            if (activity.items == null || activity.items.size() == 0) {
                activity.emptyLayout.setVisibility(View.VISIBLE);
                activity.errorLayout.setVisibility(View.GONE);
            } else {
                activity.hideAllStatusViews();
            }
        }
    }

    /**
     * error layout is visible, progress bar and empty layout are gone when the list is empty
     */
    public final void showErrorState() {
        // Needs all three views; with items present it hides every status view instead of showing
        // the error.
        if (errorLayout != null && errorProgress != null && emptyLayout != null) {
            if (items == null || items.size() == 0) {
                errorLayout.setVisibility(View.VISIBLE);
                errorProgress.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
            } else {
                hideAllStatusViews();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
        // Premium status is re-read on every resume so a purchase made elsewhere takes effect
        // here.
        isPremium = AppConfig.getInstance().isPremium;

        if (isPremium) {
            // The list is rebound and the banner hidden only when an adapter exists, so with no
            // file path the banner stays visible.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                if (bannerAdContainer != null) {
                    bannerAdContainer.setVisibility(View.GONE);
                }
            }
        }
    }
}
