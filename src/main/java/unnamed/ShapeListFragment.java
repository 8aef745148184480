/*
 * Shows a horizontal list of shape images that are fetched page by page from a POST endpoint, with
 * overlays for empty, error and loading states. onViewCreated builds a CropShapeAdapter over
 * imageList, clears the list and calls loadPage(1). loadPage needs a session token in AppConfig;
 * without one, requestGuestLogin gets a token, stores it and calls loadPage again with the same
 * arguments. Each response strips footer and indicator rows, appends the new items and notifies
 * their range. It then sets the adapter's next page and the static CropShapeAdapter flags that
 * onLoadMore and the adapter use to page further.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class ShapeListFragment extends Fragment implements View.OnClickListener, LoadMoreListener {
    public static final String TAG = ShapeListFragment.class.getName();
    public Activity activity;
    /**
     * Created in onCreateView and passed to the adapter; a trailing null entry is the loading
     * footer, and an item whose image id is -11 is handled by removePageIndicator.
     */
    public ArrayList<SearchResultPage.ImageItem> imageList;
    public CropShapeAdapter adapter;
    /**
     * Snapshot of AppConfig.isPremium taken in onCreate and compared in onResume to decide whether
     * rows must be redrawn.
     */
    public boolean lastPremiumState;
    /**
     * Taken from AppConfig.cropConfig in onCreate; each new session token from guest login or a
     * 401 error is saved through it.
     */
    public PurchaseNavigator tokenStore;
    public ActivityHost presenter;
    public RecyclerView recyclerView;
    public RelativeLayout errorLayout;
    /**
     * Reset to false in onViewCreated and set true once a response reports that there is no next
     * page.
     */
    public boolean loadedOnce = false;
    public ProgressBar progressBar;
    public RelativeLayout emptyLayout;

    /**
     * With a non-empty list all overlays are hidden; with a null or empty list the empty layout is
     * shown and the error layout hidden, but only when both layouts still exist. The progress bar
     * is left as it is in the empty case.
     */
    public static void updateEmptyState(ShapeListFragment fragment) {
        if (null != fragment.imageList && fragment.imageList.size() != 0) {
            fragment.hideLoading();
        } else {
            if (null != fragment.emptyLayout && null != fragment.errorLayout) {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.errorLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called when a response carries no usable items for a page. Footer and indicator rows are
     * stripped first, so a later insert lands after the last real item.
     */
    public static void handleLoadResult(ShapeListFragment fragment, int page, boolean isNextPage) {
        fragment.removeLoadingFooter();
        fragment.removePageIndicator();
        // Only the first page, with nothing shown yet, takes this path; an empty later page leaves
        // the items already shown.
        if (page == 1 && (null == fragment.imageList || fragment.imageList.size() == 0)) {
            ArrayList<SearchResultPage.ImageItem> list = new ArrayList<>();
            SearchResultPage resultPage;
            resultPage = new Gson().fromJson((String) null, SearchResultPage.class);
            if (null != resultPage && null != resultPage.getResult()) {
                resultPage.getResult().size();
            }
            // Because imageList is null or empty on this path, showErrorState in the else branch
            // shows the error layout.
            if (list.size() > 0) {
                fragment.imageList.addAll(list);
                if (null != fragment.adapter) {
                    fragment.adapter.notifyItemInserted(fragment.adapter.getItemCount());
                }
                fragment.loadedOnce = true;

            } else {
                fragment.showErrorState();
            }
        }

        // Clearing the static isLoadingMore flag lets the adapter ask for more again; posting
        // defers ShowEmptyTask to the RecyclerView's message queue instead of running it inside
        // this callback.
        if (isNextPage) { //If has More Page
            if (null != fragment.recyclerView && null != fragment.adapter) {

                CropShapeAdapter.isLoadingMore = false;
                fragment.recyclerView.post(new ShowEmptyTask(fragment));
            }
        }
    }

    /**
     * Invoked by the adapter, which receives this fragment as loadMoreListener in onViewCreated. A
     * footer row is always posted first. With isLoadingMore true the next page is requested, and
     * its response removes the footer; otherwise a second post removes it again. Both runnables go
     * to the same view queue, so the add runs before the remove.
     */
    @Override
    public void onLoadMore(int page, Boolean isLoadingMore) {
        if (null != recyclerView) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (null != imageList && null != adapter) {

                            // The null entry is the footer marker that removeLoadingFooter looks
                            // for; for a list of 50 items it goes in at index 50 and notifies
                            // position 50.
                            imageList.add(null);
                            adapter.notifyItemInserted(imageList.size() - 1);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        if (isLoadingMore) {
            Log.e(TAG, "Load More -> ");
            // The page is requested with isLoadingMore false, which is what a later guest-login
            // retry will pass on.
            loadPage(page, false);

        } else {
            Log.i(TAG, "Do nothing");

            if (null != recyclerView) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (null != imageList && null != adapter) {
                                // Removes the footer posted above: with 51 entries index 50 is
                                // removed and position 50 notified.
                                imageList.remove(imageList.size() - 1);
                                adapter.notifyItemRemoved(imageList.size());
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
     * POSTs an empty JSON object to AppConfig.guestLoginUrl, or to a built-in default when that is
     * null or empty. A non-empty token is saved to tokenStore and AppConfig and loadPage is
     * retried with the same arguments. An empty token ends the flow silently, and a network error
     * only shows the no-internet snackbar.
     */
    public final void requestGuestLogin(final int page, final boolean isLoadingMore) {
        try {

            String API_TO_CALL = (null != AppConfig.getInstance().guestLoginUrl && !AppConfig.getInstance().guestLoginUrl.isEmpty() ? AppConfig.getInstance().guestLoginUrl : "https://api.example/api/public/api/doLoginForGuest");

            String requestBody = "{}";
            Log.i(TAG, "API_TO_CALL: " + API_TO_CALL + "\nRequest:" + requestBody);

            GsonRequest<SessionResponse> sessionResponseGsonRequest = new GsonRequest<>(Request.Method.POST, API_TO_CALL, requestBody, SessionResponse.class, null,
                    response -> {

                        // Responses can arrive after the fragment is detached, and getString and
                        // the views need an attached fragment, so both callbacks check first.
                        if (ActivityUtils.isActivityAlive(activity) && this.isAdded()) {

                            String token = SessionResponse.tokenOf(response);
                            Log.i(TAG, "doGuestLoginRequest Response Token : [hidden]");
                            if (null != token && token.length() > 0) {

                                if (null != tokenStore)
                                    tokenStore.saveSessionToken(token);

                                // loadPage reads the token from AppConfig, so it must be stored
                                // before the retry or loadPage would ask for a guest login again.
                                AppConfig.getInstance().sessionToken = token;

                                //Call Query
                                loadPage(page, isLoadingMore);

                            }
                        }
                    }, error -> {

                if (ActivityUtils.isActivityAlive(activity) && this.isAdded()) {
                    Log.e(TAG, "doGuestLoginRequest Response:" + error.getMessage());

                    showSnackbar(getString(StringIds.ob_cs_err_no_internet));
                }
            });

            // Not cached, so every call reaches the server for a fresh token.
            sessionResponseGsonRequest.setShouldCache(false);
            // One retry with the default timeout and a backoff multiplier of 1, so the retry waits
            // just as long.
            sessionResponseGsonRequest.setRetryPolicy(new DefaultRetryPolicy(TimeoutConfig.DEFAULT_TIMEOUT_MS, 1, 1f));

            // Adding request to request queue
            VolleyManager.getInstance(activity.getApplicationContext()).getRequestQueue().add(sessionResponseGsonRequest);
        } catch (Throwable e) {
            // Failures while building or queuing the request are only printed; no overlay or
            // message changes.
            e.printStackTrace();
        }
    }


    /**
     * Requests one page (counted from 1) of up to 50 items for AppConfig.catalogId, with the
     * session token sent as a Bearer header. Successful items are appended to imageList. Error
     * codes 400 and 401 lead to a new token and a retry.
     */
    public void loadPage(final Integer page, final boolean isLoadingMore) {

        try {

            final String accessToken = AppConfig.getInstance().sessionToken;

            // Without a token the guest-login flow runs instead; it calls back into this method
            // once it has one.
            if (null == accessToken || accessToken.length() == 0) {
                requestGuestLogin(page, isLoadingMore);
                return;
            }

            CatalogInfo shapeRequest = new CatalogInfo();
            shapeRequest.catalogId = AppConfig.getInstance().catalogId;
            shapeRequest.itemCount = 50;
            shapeRequest.page = page;


            Gson gson = new Gson();
            final String shapeImageRequest = gson.toJson(shapeRequest, CatalogInfo.class);

            final String API_SHAPE_IMAGE = (null != AppConfig.getInstance().shapeListUrl && !AppConfig.getInstance().shapeListUrl.isEmpty() ? AppConfig.getInstance().shapeListUrl : "https://api.example/api/public/api/getContentByCatalogId");

            Log.i(TAG, "TOKEN: [hidden]");
            final HashMap<String, String> headers = new HashMap<>();

            headers.put("Authorization", "Bearer " + accessToken);
            // The static reload flag stays false while this request is in flight and is set true
            // again only when the response reports a next page.
            if (null != adapter) {
                CropShapeAdapter.reloadFlag = Boolean.FALSE;
            }
            Log.i(TAG, "API_TO_CALL: shapeImageRequest :- " + shapeImageRequest);
            Log.i(TAG, "API_TO_CALL: URL :- " + API_SHAPE_IMAGE);



            GsonRequest<ShapeListPage> searchResultPageGsonRequest = new GsonRequest<>(Request.Method.POST, API_SHAPE_IMAGE, shapeImageRequest, ShapeListPage.class, headers,
                    response -> {

                        // These run before the liveness check, so the footer and indicator rows
                        // are gone before any new items are appended.
                        ShapeListFragment.this.removeLoadingFooter();
                        ShapeListFragment.this.removePageIndicator();
                        ShapeListFragment.this.hideLoading();

                        if (ActivityUtils.isActivityAlive(activity) && ShapeListFragment.this.isAdded()) {

                            if (null != response && null != response.getData() && null != response.getData().getResult()) { // checking response

                                // A response with an empty result list goes to handleLoadResult
                                // instead of being appended.
                                if (null != response.getData().getResult() && response.getData().getResult().size() > 0) {

                                    if (null != adapter) {
                                        CropShapeAdapter.isLoadingMore = false;
                                    }

                                    Log.i(TAG, "Stock Image List Size:" + response.getData().getResult().size());

                                    ArrayList<SearchResultPage.ImageItem> list = new ArrayList<>(response.getData().getResult());
                                    if (page == 1) {
                                        if (list.size() > 0) {

                                            Log.i(TAG, "First Page Load : " + list.size());

                                            // The start index is taken before addAll so the range
                                            // notice covers exactly the new rows: with 50 items
                                            // shown and 50 received, positions 50 to 99 are
                                            // announced.
                                            int start = null != imageList ? imageList.size() : 0;
                                            if (null != imageList) {
                                                imageList.addAll(list);
                                            }

                                            if (null != adapter) {
                                                adapter.notifyItemRangeInserted(start, list.size());
                                            }
                                        } else {
                                            Log.i(TAG, "Offline Page Load. ");

                                            handleLoadResult(ShapeListFragment.this, page, response.getData().getIsNextPage());
                                        }
                                    } else {
                                        int start = null != imageList ? imageList.size() : 0;
                                        if (null != imageList) {
                                            imageList.addAll(list);
                                        }

                                        if (null != adapter) {
                                            adapter.notifyItemRangeInserted(start, list.size());
                                        }
                                    }


                                } else {

                                    handleLoadResult(ShapeListFragment.this, page, response.getData().getIsNextPage());
                                }

                                // With a next page the adapter's currentPage moves one ahead (page
                                // 2 sets 3) and reloading is enabled again; otherwise reloading
                                // stops and leftover footer and indicator rows are removed.
                                if (null != adapter) {
                                    if (response.getData().getIsNextPage()) {
                                        Log.i(TAG, "Has more data");
                                        adapter.currentPage = page + 1;
                                        CropShapeAdapter.reloadFlag = Boolean.TRUE;
                                    } else {
                                        CropShapeAdapter.reloadFlag = Boolean.FALSE;
                                        removeLoadingFooter();
                                        removePageIndicator();

                                        if (!loadedOnce) {

                                            ArrayList<SearchResultPage.ImageItem> list = new ArrayList<>();

                                            SearchResultPage resultPage;
                                            String offlineData = null;
                                            resultPage = new Gson().fromJson(offlineData, SearchResultPage.class);
                                            if (null != resultPage && null != resultPage.getResult()) {
                                                resultPage.getResult().size();
                                            }
                                            if (list.size() > 0) {
                                                imageList.addAll(list);
                                                if (null != adapter) {
                                                    adapter.notifyItemInserted(adapter.getItemCount());
                                                }
                                                loadedOnce = true;
                                            }
                                        }

                                        loadedOnce = true;
                                    }
                                }

                            } else {

                                Log.e(TAG, "Response Getting Null. ");
                            }
                        } else {
                            Log.e(TAG, "Activity Getting Null. ");
                        }
                        // Runs even when the liveness check failed. With items, showErrorState
                        // only hides the overlays and updateEmptyState hides them again; with an
                        // empty list the empty layout is shown.
                        if (null != imageList) {
                            if (imageList.size() > 0) {
                                ShapeListFragment.this.showErrorState();
                                updateEmptyState(ShapeListFragment.this);
                            } else {
                                Log.e(TAG, "ob_cs_empty_img list");
                                if (imageList.size() == 0) {
                                    updateEmptyState(ShapeListFragment.this);
                                }
                            }
                        }

                    }, error -> {

                // Error codes 400 and 401 recover without a message; any other ApiError code shows
                // its message, and non-API errors show the no-internet message plus the error
                // state.
                if (ActivityUtils.isActivityAlive(activity) && ShapeListFragment.this.isAdded()) {

                    if (error instanceof ApiError) {
                        ApiError e = (ApiError) error;
                        Log.e(TAG, "Status Code: " + e.getCode());
                        boolean showError = true;
                        switch (e.getCode()) {
                            // The guest login stores a new token and then calls loadPage again
                            // with the same page and flag.
                            case 400:
                                showError = false;
                                requestGuestLogin(page, isLoadingMore);
                                // the guest login supplies the new session token
                                break;
                            // The error cause is read as a replacement token; if it is null or
                            // empty nothing further happens and no message is shown.
                            case 401:
                                showError = false;
                                String token = e.getErrCause();

                                if (null != token && !token.isEmpty()) {

                                    if (null != tokenStore)
                                        tokenStore.saveSessionToken(token);

                                    AppConfig.getInstance().sessionToken = token;

                                    //Call Query
                                    loadPage(page, isLoadingMore);
                                }
                                break;
                        }

                        if (showError) {
                            Log.e(TAG, "getAllCategory Response:" + e.getMessage());
                            showSnackbar(error.getMessage());
                            updateEmptyState(this);
                        }

                    } else {
                        // Errors that are not ApiError only get a generic message; showErrorState
                        // shows the error layout when the list is empty, or just hides overlays
                        // otherwise.
                        String errorMsg = AppUtils.describeError(error, activity);
                        Log.e(TAG, "getAllCategory Response:" + errorMsg);

                        showSnackbar(getString(StringIds.ob_cs_err_no_internet));

                        showErrorState();
                    }
                }
            });

            // The endpoint and the request JSON, which holds the page number, go into
            // cacheKeyParams, and caching is turned on for this request, unlike the guest login.
            searchResultPageGsonRequest.cacheKeyParams.put("api_name", API_SHAPE_IMAGE);
            searchResultPageGsonRequest.cacheKeyParams.put("request_json", shapeImageRequest);
            searchResultPageGsonRequest.setShouldCache(true);
            searchResultPageGsonRequest.setRetryPolicy(new DefaultRetryPolicy(TimeoutConfig.DEFAULT_TIMEOUT_MS, 1, 1f));

            // Adding request to request queue
            VolleyManager.getInstance(activity.getApplicationContext()).getRequestQueue().add(searchResultPageGsonRequest);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides all three overlays, but only when none of them has been released.
     */
    public final void hideLoading() {

        if (null != errorLayout && null != emptyLayout && null != progressBar) {
            errorLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Looks for an item with image id -11 at the last position, or at the second-last when a null
     * footer follows it, and removes at most one. With 51 entries, the indicator at 49 and a
     * footer at 50, index 49 is removed and position 49 notified.
     */
    public final void removePageIndicator() {

        try {


            if (imageList != null) {
                if (imageList.size() > 0 && imageList.get(imageList.size() - 1) != null && imageList.get(imageList.size() - 1).getImgId() != null && imageList.get(imageList.size() - 1).getImgId() == -11) {
                    imageList.remove(imageList.size() - 1);
                    adapter.notifyItemRemoved(imageList.size());
                    Log.e(TAG, "Remove Page Indicator.");

                } else if (imageList.size() > 1 && imageList.get(imageList.size() - 2) != null && imageList.get(imageList.size() - 2).getImgId() != null && imageList.get(imageList.size() - 2).getImgId() == -11) {
                    imageList.remove(imageList.size() - 2);
                    adapter.notifyItemRemoved(imageList.size() - 1);
                    Log.e(TAG, "Remove Page Indicator from second last position.");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only a trailing null footer and notifies its old position, which equals the size
     * after removal.
     */
    public final void removeLoadingFooter() {
        if (imageList != null && imageList.size() > 0 && imageList.get(imageList.size() - 1) == null) {
            try {
                imageList.remove(imageList.size() - 1);
                adapter.notifyItemRemoved(imageList.size());
                Log.e(TAG, "Remove Page Indicator.");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Called from both onDestroy and onDetach, so the second call finds the fields already null
     * and changes nothing.
     */
    public final void releaseReferences() {

        if (null != adapter) {
            adapter = null;
        }

        if (null != presenter) {
            presenter = null;
        }

        if (null != tokenStore) {
            tokenStore = null;
        }

    }

    /**
     * Nulls the overlay views so later callbacks skip them through their null checks; the
     * RecyclerView reference stays, but its adapter is detached.
     */
    public final void releaseViews() {
        if (null != emptyLayout) {
            emptyLayout = null;
        }

        if (null != errorLayout) {
            errorLayout = null;
        }

        if (null != progressBar) {
            progressBar = null;
        }

        if (null != recyclerView) {

            recyclerView.setAdapter(null);

        }
    }

    /**
     * A null or empty list shows the error layout and hides progress and empty views; with items
     * it only hides the overlays.
     */
    public final void showErrorState() {

        if (null == imageList || imageList.size() == 0) {


            //Show Network Screen Error
            if (null != errorLayout && null != progressBar && null != emptyLayout) {
                errorLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
            }

        } else {
            hideLoading();
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.activity = (Activity) activity;
    }

    /**
     * Tapping either the empty or the error overlay reloads from page 1.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds4.emptyView) {
            loadPage(1, false);
        } else if (view.getId() == ViewIds4.errorView) {
            loadPage(1, false);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lastPremiumState = AppConfig.getInstance().isPremium;
        tokenStore = AppConfig.getInstance().cropConfig;
    }

    /**
     * A new empty imageList is created with each view, before onViewCreated hands it to the
     * adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = (View) inflater.inflate(LayoutIds2.ob_cs_fragment_shape, container, false);

        recyclerView =  view.findViewById(ViewIds4.horiShapeListView);
        errorLayout =  view.findViewById(ViewIds4.errorView);
        emptyLayout =  view.findViewById(ViewIds4.emptyView);
        imageList = new ArrayList<>();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseReferences();
        releaseViews();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        releaseReferences();
        releaseViews();
    }

    /**
     * Rows are redrawn only when premium has become true since the last snapshot; a switch back to
     * non-premium leaves the snapshot and rows unchanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ObCShapeFragment ");
        if ((null != adapter && AppConfig.getInstance().isPremium && lastPremiumState != AppConfig.getInstance().isPremium)) {
            Log.i(TAG, "onResume: notify data");
            lastPremiumState = AppConfig.getInstance().isPremium;
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Sets up the error label, the overlay click handlers, and the adapter with its listeners,
     * then starts the first load.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView error = (TextView) view.findViewById(ViewIds4.labelError);

        progressBar = (ProgressBar) view.findViewById(ViewIds4.errorProgressBar);

        // The error message is a format string filled with the app name.
        String errTxt = String.format(getString(StringIds.ob_cs_err_error_list), getString(StringIds.app_name));
        error.setText(errTxt);


        errorLayout.setOnClickListener(this);
        emptyLayout.setOnClickListener(this);

        // The adapter is built only while the activity is alive; the first load below runs either
        // way.
        if (ActivityUtils.isActivityAlive(activity)) {
            if (null != recyclerView && null != imageList) {
                LinearLayoutManager staggeredGridLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(staggeredGridLayoutManager);

                adapter = new CropShapeAdapter(activity, new GlideImageLoader(activity), recyclerView, imageList, ContextColors.getColor(activity, android.R.color.transparent), activity.getResources().getDrawable(DrawableIds3.ob_cs_bg_set_selected_border));

                recyclerView.setAdapter(adapter);

                if (null != adapter) {
                    // The click and page-append listeners wrap this fragment, and the fragment
                    // itself receives load-more calls.
                    adapter.shapeClickListener = new ShapeFragment(this);
                    adapter.pageAppendListener = new ShapeTapListener(this);
                    adapter.loadMoreListener = this;
                }
            }
        }


        // The list is cleared and loadedOnce reset after the adapter is attached, so a recreated
        // view starts from an empty list before page 1 is requested.
        if (null != imageList) {
            imageList.clear();
        }
        loadedOnce = false;
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }

        loadPage(1, false); //Load First Page
    }


    /**
     * The snackbar is anchored to the RecyclerView and skipped when that view reference is null.
     */
    public void showSnackbar(String message) {
        if (null != recyclerView) {
            Snackbar.make(recyclerView, message, Snackbar.LENGTH_LONG).show();
        }
    }
}
