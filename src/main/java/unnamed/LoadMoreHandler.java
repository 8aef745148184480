/*
 * Fills a list with the templates of one catalog and keeps it paged. onCreateView either takes
 * every card from the bundled JSON or starts at page 1; loadPage gets a guest session first when
 * no token is stored, then posts the page request, and showPage appends the results and sets the
 * adapter's paging state. Status rows live in items beside the cards: a null entry is the loading
 * row and json id -11 the retry row, and removeStatusRow drops both before new rows go in.
 * Failures either renew the session and ask again or leave a retry row.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.logodesigner.iconmaker.R;
import com.ui.activity.EditActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One page of the template list (BusinessCardMainActivity): the templates of one catalog. An
 * offline catalog shows the whole cards of its bundled JSON; an online one asks the server for them
 * page by page (20 a page, as CatalogSyncManager.fetchJsonPage asks), the next page when the list
 * nears its end, until the server says there is none. A tap goes through CardItemClickListener
 * (the premium gate) and the activity's interstitial to loadSample, which opens the template in
 * EditActivity.
 */
public class LoadMoreHandler extends Fragment implements LoadMoreListener2 {
    /**
     * Keys of the arguments bundle written by create and read back in onCreate.
     */
    public static final String ARG_JSON = "catalog_json";
    public static final String ARG_URL = "catalog_url";
    public static final String ARG_CATALOG_ID = "catalog_id";
    public static final String ARG_ORIENTATION = "orientation";

    /**
     * Set in onAttach; the context for the adapter, the request queue and the editor intent.
     */
    public Activity activity;
    public final Gson gson = new Gson();
    public final Handler handler = new Handler();
    /** The click guard of CardItemClickListener; pendingRunnable clears it. */
    public boolean clicked = false;
    public final Runnable pendingRunnable = () -> clicked = false;
    /** The template last tapped, opened by loadSample. */
    public JsonListObj catalogObj;

    /**
     * The default "{}" parses to an OfflineImageList with no images, so a fragment without bundled
     * JSON loads from the server.
     */
    public String catalogJson = "{}";
    public String url = ApiEndpoints.DEFAULT_ENDPOINT;
    public int catalogId;
    public int orientation;
    public RecyclerView listView;
    public View loaderView;
    public TextView emptyView;
    public CatImageAdapter adapter;
    /**
     * Cards and status rows in display order; handed to the adapter when it is created.
     */
    public final ArrayList<JsonListObj> items = new ArrayList<>();

    /**
     * Arguments kept in a bundle survive the fragment being recreated, which values set through a
     * constructor would not.
     */
    public static LoadMoreHandler create(String catalogJson, String url, int catalogId, int orientation) {
        LoadMoreHandler fragment = new LoadMoreHandler();
        Bundle args = new Bundle();
        args.putString(ARG_JSON, catalogJson);
        args.putString(ARG_URL, url);
        args.putInt(ARG_CATALOG_ID, catalogId);
        args.putInt(ARG_ORIENTATION, orientation);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an Activity, or this cast throws.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Missing keys fall back to the field defaults, and missing ints read as 0.
            catalogJson = args.getString(ARG_JSON, "{}");
            url = args.getString(ARG_URL, ApiEndpoints.DEFAULT_ENDPOINT);
            catalogId = args.getInt(ARG_CATALOG_ID);
            orientation = args.getInt(ARG_ORIENTATION);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_templates, container, false);
        listView = view.findViewById(R.id.listAllImgByCat);
        loaderView = view.findViewById(R.id.loadingIndicator);
        emptyView = view.findViewById(R.id.emptyView);
        listView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // Each listener is given this fragment, so taps and page requests come back here.
        adapter = new CatImageAdapter(activity, listView, new GlideImageLoader(activity), items);
        adapter.itemClickListener = new CardItemClickListener(this);
        adapter.loadMoreListener = this;
        adapter.refreshListener = new LoaderVisibilityListener(this);
        listView.setAdapter(adapter);
        OfflineImageList offline = gson.fromJson(catalogJson, OfflineImageList.class);
        if (offline != null && offline.getImageList() != null && offline.getImageList().size() > 0) {
            // A bundled catalog: every template at once, each a whole card, nothing more to ask.
            items.addAll(offline.getImageList());
            adapter.hasMore = false;
            adapter.notifyDataSetChanged();
            showEmpty();
        } else {
            loadPage(1);
        }
        return view;
    }

    /** The adapter's scroll listener: the next page while the server has one. */
    @Override
    public void onLoadMore(int page, Boolean hasMore) {
        // A null or false hasMore does nothing. Otherwise a loading row goes at the end and page +
        // 1 is asked for, so a call with page 2 loads page 3.
        if (hasMore != null && hasMore) {
            items.add(null);
            adapter.notifyItemInserted(items.size() - 1);
            loadPage(page + 1);
        }
    }

    /** The retry row: drops it and asks the failed page again. */
    public void retryPage(int page) {
        // Any old loading or retry row goes first, so only one status row ends the list.
        removeStatusRow();
        items.add(null);
        adapter.notifyItemInserted(items.size() - 1);
        loadPage(page);
    }

    /**
     * Every page request needs a stored session token; with none, a guest login runs first and
     * calls back here with the same page.
     */
    public final void loadPage(final int page) {
        String sessionToken = PreferencesManager.getInstance().getSessionToken();
        if (sessionToken == null || sessionToken.isEmpty()) {
            loginThenLoad(page);
            return;
        }
        CatalogInfo info = new CatalogInfo();
        info.setPage(page);
        info.setCatalogId(catalogId);
        info.setItemCount(20);
        info.setSubCategoryId(0);
        info.setLastSyncTime("0");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + sessionToken);
        GsonRequest<SyncResponse> request = new GsonRequest<>(Request.Method.POST, url,
                gson.toJson(info, CatalogInfo.class), SyncResponse.class, headers,
                new Response.Listener<SyncResponse>() {
                    @Override
                    public void onResponse(SyncResponse response) {
                        showPage(page, response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Nothing is changed once the activity is gone.
                        if (!ActivityUtils2.isActivityValid(activity)) {
                            return;
                        }
                        // Status 400 is met with a fresh guest login and then the same page;
                        // status 401 with a non-empty error cause stores that cause as the new
                        // token and asks for the page again.
                        if (error instanceof ApiError && ((ApiError) error).getCode() == 400) {
                            loginThenLoad(page);
                        } else if (error instanceof ApiError && ((ApiError) error).getCode() == 401
                                && ((ApiError) error).getErrCause() != null && !((ApiError) error).getErrCause().isEmpty()) {
                            PreferencesManager.getInstance().setSessionToken(((ApiError) error).getErrCause());
                            loadPage(page);
                        } else {
                            // A retry row in place of the loading row.
                            removeStatusRow();
                            items.add(new JsonListObj(-11));
                            // The failed page is kept in adapter.pageNumber; notifyDataSetChanged
                            // then redraws the list ending in the retry row.
                            adapter.pageNumber = page;
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
        // No cached answer is used; DefaultRetryPolicy with these values retries once, and the
        // backoff multiplier 1.0 keeps the same timeout for that retry.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.timeoutMillis, 1, 1.0f));
        VolleyManager.getInstance(activity).getRequestQueue().add(request);
    }

    public final void loginThenLoad(final int page) {
        GsonRequest<SessionResponse> request = new GsonRequest<>(Request.Method.POST, ApiEndpoints.loginForGuestUrl,
                "{}", SessionResponse.class, null,
                new Response.Listener<SessionResponse>() {
                    @Override
                    public void onResponse(SessionResponse response) {
                        // A missing or empty token ends the chain here: nothing more is asked, and
                        // any loading row stays in the list.
                        String token = SessionResponse.tokenOf(response);
                        if (token != null && !token.isEmpty()) {
                            PreferencesManager.getInstance().setSessionToken(token);
                            loadPage(page);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the status rows go, and the empty text shows if no cards are
                        // left.
                        removeStatusRow();
                        adapter.notifyDataSetChanged();
                        showEmpty();
                    }
                });
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.timeoutMillis, 1, 1.0f));
        VolleyManager.getInstance(activity).getRequestQueue().add(request);
    }

    public final void showPage(int page, SyncResponse response) {
        // A reply that arrives after the activity is gone, or before the adapter exists, is
        // ignored.
        if (!ActivityUtils2.isActivityValid(activity) || adapter == null) {
            return;
        }
        removeStatusRow();
        if (response != null && response.getData() != null && response.getData().getData() != null) {
            for (CatalogItem item : response.getData().getData()) {
                // A catalog item without JSON still gets a card object, so its id, sample image
                // and free flag are kept; cards are appended in the reply's order.
                JsonListObj card = item.getJsonData() != null ? item.getJsonData() : new JsonListObj();
                card.setJsonId(item.getJsonId());
                card.setSampleImg(item.getSampleImage());
                card.setIsFree(item.getIsFree());
                items.add(card);
            }
        }
        adapter.pageNumber = page;
        // Only an isNextPage of Boolean.TRUE allows more pages; null, or a missing response or
        // data, reads as none.
        adapter.hasMore = response != null && response.getData() != null
                && Boolean.TRUE.equals(response.getData().getIsNextPage());
        // The adapter's loading flag is cleared only once the page is in.
        adapter.isLoading = false;
        adapter.notifyDataSetChanged();
        showEmpty();
    }

    /** Drops the loading (null) and retry (json id -11) rows. */
    public final void removeStatusRow() {
        // Walks from the end so a removal never shifts an index still to be visited: with [card,
        // null, -11] the -11 at 2 goes first, then the null at 1.
        for (int i = items.size() - 1; i >= 0; i--) {
            JsonListObj item = items.get(i);
            if (item == null || (item.getJsonId() != null && item.getJsonId() == -11)) {
                items.remove(i);
            }
        }
    }

    /**
     * emptyView is null until onCreateView runs, so this does nothing before then.
     */
    public final void showEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /** Opens the template, with the extras home's startEditActivity sends. */
    public void loadSample(int isOffline, int jsonId, String jsonObj, String sampleImg, float sampleWidth, float sampleHeight) {
        if (!ActivityUtils2.isActivityValid(activity)) {
            return;
        }
        // Opens the template as new work, with re_edit_id -1 and the orientation from this
        // fragment's arguments.
        Intent intent = new Intent(activity, EditActivity.class);
        intent.putExtra("orientation", orientation);
        intent.putExtra("json_obj", jsonObj);
        intent.putExtra("is_offline", isOffline);
        intent.putExtra("json_id", jsonId);
        intent.putExtra("sample_img", sampleImg);
        intent.putExtra("sample_width", sampleWidth);
        intent.putExtra("sample_height", sampleHeight);
        intent.putExtra("re_edit_id", -1);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending reset of the click guard so it cannot run after the fragment is
        // destroyed.
        handler.removeCallbacks(pendingRunnable);
    }
}
