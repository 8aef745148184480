/*
 * Fetches one category's advertisements with a single Volley POST and shows them in three places:
 * an auto-advancing pager of cards, a horizontal list and a vertical list. onCreateView finds the
 * views. onViewCreated hands the fragment's item lists to both list adapters and starts the first
 * load. The response handler refills those lists in place, notifies the adapters and starts the
 * pager timer. A Handler-driven Runnable advances the pager every 2500 ms; onPause cancels it and
 * onResume reposts it. onDestroyView drops view references and empties the lists, and
 * releaseResources, run from both onDetach and onDestroy, nulls the lists, handler and host.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.talrono.obinhouseads.ui.view.ObAdsMyCardView;
import com.talrono.obinhouseads.ui.view.ObAdsMyViewPager;

import java.util.ArrayList;

public class AdsAppsFragment extends BaseProgressFragment {

    /**
     * Set in onAttach and nulled by releaseResources. The adapters, image loaders, colours and
     * Volley queue all use it as their Context, and a request is queued only while AppUtils
     * accepts it.
     */
    public Activity hostActivity;
    public ObAdsMyCardView frontCardView;
    public RecyclerView firstFiveList, otherItemsList;

    public ProgressBar progressBar;
    public RelativeLayout errorView, emptyView,sliderContainer;
    public LinearLayout listContainer;
    public SwipeRefreshLayout swipeRefresh;

    public ObAdsMyViewPager advertisePager;
    public MarketingCardPagerAdapter advertiseAdapter;
    /**
     * Items 0 to 4 of a response feed the pager, 5 to 9 go to firstListItems and 10 onward to
     * otherListItems. These same instances are passed to the adapters, so loads clear and refill
     * them rather than replace them.
     */
    public ArrayList<AdvertiseInfo> sliderItems = new ArrayList<>();
    public ArrayList<AdvertiseInfo> firstListItems = new ArrayList<>();
    public ArrayList<AdvertiseInfo> otherListItems = new ArrayList<>();

    public HorizontalAppAdapter firstListAdapter;
    public ImageAdapter otherListAdapter;

    /**
     * Index the timer last moved the pager to; -1 until the first tick.
     */
    public int currentPage = -1;

    public Runnable advertiseRunnable;
    public AdsHandler timerHandler = new AdsHandler();
    /**
     * Becomes 1 once the first delayed post of the Runnable is made. The creation branch of
     * startAdvertiseTimer posts only while it is 0, and releaseResources sets it back to 0.
     */
    public int timerStarted = 0;

    public static String TAG = "ObAdsAppsFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets visibility from the current item lists, and only logs when listContainer is null, as it
     * is after onDestroyView. A non-empty slider shows the pager and hides the error and progress
     * views; an empty one shows the error view and hides the pager and list. The list container is
     * then decided again by firstListItems, so it can reappear after the empty-slider branch hid
     * it. emptyView is not touched here.
     */
    public static void refreshViewState(AdsAppsFragment adsAppsFragment) {
        if (adsAppsFragment.listContainer != null) {
            if (adsAppsFragment.sliderItems != null && adsAppsFragment.sliderItems.size() != 0) {
                adsAppsFragment.advertisePager.setVisibility(View.VISIBLE);
                adsAppsFragment.errorView.setVisibility(View.GONE);
                adsAppsFragment.progressBar.setVisibility(View.GONE);
                if(adsAppsFragment.sliderContainer != null) {
                    adsAppsFragment.sliderContainer.setVisibility(View.VISIBLE);
                }
            } else {
                adsAppsFragment.listContainer.setVisibility(View.GONE);
                adsAppsFragment.errorView.setVisibility(View.VISIBLE);
                adsAppsFragment.advertisePager.setVisibility(View.GONE);
                if(adsAppsFragment.sliderContainer != null) {
                    adsAppsFragment.sliderContainer.setVisibility(View.GONE);
                }
            }
            if (adsAppsFragment.firstListItems != null && adsAppsFragment.firstListItems.size() != 0) {
                adsAppsFragment.listContainer.setVisibility(View.VISIBLE);
            } else {
                adsAppsFragment.listContainer.setVisibility(View.GONE);
            }
        } else {
            Log.i(TAG, "showErrorView: ");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutRes3.ob_ads_fragment_apps, container, false);
        this.frontCardView = v.findViewById(IdRes3.layoutFHostFront);
        this.advertisePager = v.findViewById(IdRes3.pagerAdvertise);
        this.sliderContainer = v.findViewById(IdRes3.sliderView);

        this.listContainer = v.findViewById(IdRes3.listItemLayer);
        this.otherItemsList = v.findViewById(IdRes3.listOtherItemFeatured);
        this.firstFiveList = v.findViewById(IdRes3.listFirstFiveItemFeatured);

        this.progressBar = v.findViewById(IdRes3.errorProgressBar);
        this.errorView = v.findViewById(IdRes3.errorView);
        this.emptyView = v.findViewById(IdRes3.emptyView);
        this.swipeRefresh = v.findViewById(IdRes3.swipeRefresh);
        // Pull-to-refresh is off; the SwipeRefreshLayout only serves as the spinner that
        // loadAdvertises shows when called without the progress bar.
        this.swipeRefresh.setEnabled(false);


        TextView labelError = v.findViewById(IdRes3.labelError);
        // The error string is a format pattern, filled here with the app name.
        labelError.setText(String.format(getString(ResourceIds2.err_error_list), getString(ResourceIds2.app_name)));

        // Items 5 to 9 scroll sideways in firstFiveList, while items from 10 onward stack
        // vertically in otherItemsList.
        LinearLayoutManager appListManager = new LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false);
        firstFiveList.setLayoutManager(appListManager);
        firstFiveList.setNestedScrollingEnabled(false);

        LinearLayoutManager folioListManager = new LinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false);
        otherItemsList.setLayoutManager(folioListManager);
        otherItemsList.setNestedScrollingEnabled(false);


        // With clipping off, neighbouring pages can draw outside the pager's bounds.
        this.advertisePager.setClipChildren(false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (this.frontCardView != null) {
            this.frontCardView.setAspectRatio(2.0f, 1024.0f, 500.0f);
        }

        this.swipeRefresh.setColorSchemeColors(
                ContextColors.getColor(this.hostActivity, ColorRes.obAdsColorStart), ContextColors.getColor(this.hostActivity, ColorRes.colorAccent), ContextColors.getColor(this.hostActivity, ColorRes.obAdsColorEnd)
        );

        // Adapters are built only when the host passes AppUtils' check. Each gets an
        // AdClickHandler bound to this fragment, along with the field lists that the response
        // handler fills later.
        if (AppUtils.isActivityValid(this.hostActivity)) {
            if (this.firstFiveList != null && this.firstListItems != null) {
                this.firstListAdapter = new HorizontalAppAdapter(this.hostActivity, new GlideImageLoader(this.hostActivity), this.firstListItems);
                this.firstFiveList.setAdapter(this.firstListAdapter);
                this.firstListAdapter.adListener = new AdClickHandler(this);
            }
            if (this.otherItemsList != null && this.otherListItems != null) {
                this.otherListAdapter = new ImageAdapter(this.hostActivity, new GlideImageLoader(this.hostActivity), this.otherListItems);
                this.otherItemsList.setAdapter(this.otherListAdapter);
                this.otherListAdapter.adListener = new AdClickHandler(this);
            }
        }
        // The first load uses the swipe spinner; a tap on the error view retries with the progress
        // bar instead.
        loadAdvertises(false);

        this.errorView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AdsAppsFragment.this.progressBar.setVisibility(View.VISIBLE);
                loadAdvertises(true);
            }
        });
    }

    /**
     * Posts the category and platform ids, both parsed from string resources with Integer.valueOf,
     * so a non-numeric resource throws NumberFormatException before any request is built.
     * isShowProgress picks which indicator appears, and both listeners hide both indicators. The
     * request is sent only while the host is valid and the fragment added.
     */
    public final void loadAdvertises(final boolean isShowProgress) {
        if (isShowProgress) {
            if (this.progressBar != null) {
                this.progressBar.setVisibility(View.VISIBLE);
            }
        } else if (this.swipeRefresh != null) {
            this.swipeRefresh.setRefreshing(true);
        }
        AdsRequest req = new AdsRequest();
        req.setCategoryId(Integer.valueOf(getResources().getString(ResourceIds2.category_app_id)));
        req.setPlatform(Integer.valueOf(getResources().getString(ResourceIds2.plateform_id)));
        String requestJson = new Gson().toJson(req, AdsRequest.class);
        StringBuilder sb = new StringBuilder();
        sb.append("API_TO_CALL: ");
        sb.append("https://ads-service.example/api/public/api/getAllAdvertiseByCategoryForMobile");
        sb.append("\tRequest: \n");
        sb.append(requestJson);
        Log.i(TAG, sb.toString());

        // On success both indicators are hidden first. The rest runs only if the host is still
        // valid and the fragment still added, because the response can arrive after the fragment
        // has left.
        final GsonRequest<ListResponse> gsonRequest = new GsonRequest<>(Request.Method.POST, "https://ads-service.example/api/public/api/getAllAdvertiseByCategoryForMobile", requestJson, ListResponse.class, null, new Response.Listener<ListResponse>() {
            public void onResponse(ListResponse response) {
                if (AdsAppsFragment.this.progressBar != null) {
                    AdsAppsFragment.this.progressBar.setVisibility(View.GONE);
                }
                if (AdsAppsFragment.this.swipeRefresh != null) {
                    AdsAppsFragment.this.swipeRefresh.setRefreshing(false);
                }
                if (AppUtils.isActivityValid(AdsAppsFragment.this.hostActivity) && AdsAppsFragment.this.isAdded()) {
                    // A null or empty result leaves the previous items, adapters and pager as they
                    // were.
                    if (!(response.getData() == null || response.getData().result == null || response.getData().result.size() == 0)) {
                        AdsAppsFragment.this.sliderItems.clear();
                        AdsAppsFragment.this.firstListItems.clear();
                        AdsAppsFragment.this.otherListItems.clear();
                        // The split is by index: with 12 results, indices 0 to 4 go to
                        // sliderItems, 5 to 9 to firstListItems and 10 to 11 to otherListItems.
                        for (int i = 0; i < response.getData().result.size(); i++) {
                            if (i < 5) {
                                AdsAppsFragment.this.sliderItems.add(response.getData().result.get(i));
                            } else if (i < 5 || i >= 10) {
                                AdsAppsFragment.this.otherListItems.add(response.getData().result.get(i));
                            } else {
                                AdsAppsFragment.this.firstListItems.add(response.getData().result.get(i));
                            }
                        }
                        if (AdsAppsFragment.this.advertisePager != null) {
                            if (AdsAppsFragment.this.sliderItems.size() > 0) {
                                AdsAppsFragment.this.advertisePager.setVisibility(View.VISIBLE);
                                AdsAppsFragment adsAppsFragment = AdsAppsFragment.this;
                                // A new pager adapter is built on every successful load.
                                // startAdvertiseTimer then either creates the Runnable or restarts
                                // its 2500 ms delay.
                                adsAppsFragment.advertiseAdapter = new MarketingCardPagerAdapter(adsAppsFragment.hostActivity, adsAppsFragment.sliderItems, new GlideImageLoader(AdsAppsFragment.this.hostActivity));
                                AdsAppsFragment.this.advertisePager.setAdapter(AdsAppsFragment.this.advertiseAdapter);
                                AdsAppsFragment.this.startAdvertiseTimer();
                            } else {
                                AdsAppsFragment.this.advertisePager.setVisibility(View.GONE);
                                Log.i(AdsAppsFragment.TAG, "getAllAdvertise: ObAdsAdvertise Not Available");
                            }
                        }
                        // The list adapters were given these refilled lists, so a notify is what
                        // redraws them.
                        if (AdsAppsFragment.this.firstListAdapter != null) {
                            AdsAppsFragment.this.firstListAdapter.notifyDataSetChanged();
                        }
                        if (AdsAppsFragment.this.otherListAdapter != null) {
                            AdsAppsFragment.this.otherListAdapter.notifyDataSetChanged();
                        }
                    }
                    // With no slider and no first-list items, the empty view is shown and
                    // refreshViewState is skipped, so the error view and pager keep their earlier
                    // state. Otherwise the empty view is hidden and all visibility is recomputed.
                    if (AdsAppsFragment.this.sliderItems.size() == 0 && AdsAppsFragment.this.firstListItems.size() == 0) {
                        if (AdsAppsFragment.this.firstListItems == null || AdsAppsFragment.this.firstListItems.size() == 0) {
                            AdsAppsFragment.this.emptyView.setVisibility(View.VISIBLE);
                        } else {
                            AdsAppsFragment.this.emptyView.setVisibility(View.GONE);
                        }
                    } else {
                        if (AdsAppsFragment.this.emptyView != null) {
                            AdsAppsFragment.this.emptyView.setVisibility(View.GONE);
                        }
                        AdsAppsFragment.refreshViewState(AdsAppsFragment.this);
                    }
                }

            }
        }, new Response.ErrorListener() {
            // On failure the indicators are hidden, and Volley's error message appears in a long
            // Snackbar anchored to the horizontal list if the fragment is still attached.
            // Visibility is recomputed in every case; with an empty slider this brings up the
            // tappable error view.
            public void onErrorResponse(VolleyError error) {
                if (AdsAppsFragment.this.progressBar != null) {
                    AdsAppsFragment.this.progressBar.setVisibility(View.GONE);
                }
                if (AdsAppsFragment.this.swipeRefresh != null) {
                    AdsAppsFragment.this.swipeRefresh.setRefreshing(false);
                }
                if (AppUtils.isActivityValid(AdsAppsFragment.this.hostActivity) && AdsAppsFragment.this.isAdded()) {
                    Snackbar.make(AdsAppsFragment.this.firstFiveList, AppUtils.getVolleyErrorMessage(error, AdsAppsFragment.this.hostActivity), Snackbar.LENGTH_LONG).show();
                }
                AdsAppsFragment.refreshViewState(AdsAppsFragment.this);
            }
        });
        if (AppUtils.isActivityValid(this.hostActivity) && isAdded()) {
            // cacheKeyParams are filled before getCacheKey is read for the invalidate below, so
            // that call and the queued request see the same parameters.
            gsonRequest.cacheKeyParams.put("api_name", "https://ads-service.example/api/public/api/getAllAdvertiseByCategoryForMobile");
            gsonRequest.cacheKeyParams.put("request_json", requestJson);
            gsonRequest.setShouldCache(true);
            // Volley's invalidate with fullExpire false only soft-expires an existing entry. A
            // cached copy can then be delivered to onResponse first and the network result after
            // it, so the handler may run twice for one load.
            VolleyManager.getInstance(this.hostActivity).getRequestQueue().getCache().invalidate(gsonRequest.getCacheKey(), false);
            // One retry, with a backoff multiplier of 1.0 so the retry keeps the same timeout.
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(TimeoutConfig.DEFAULT_TIMEOUT_MS.intValue(), 1, 1.0f));
            VolleyManager.getInstance(this.hostActivity).getRequestQueue().add(gsonRequest);
        }

    }

    /**
     * Reposts the pager tick that onPause removed. On the first resume this creates the Runnable;
     * if its first tick finds no adapter it stops, and the response handler starts it again.
     */
    public void onResume() {
        super.onResume();
        startAdvertiseTimer();
    }

    /**
     * Removing the pending Runnable keeps the pager from advancing while paused.
     */
    public void onPause() {
        super.onPause();
        if (this.timerHandler != null && this.advertiseRunnable != null) {
            this.timerHandler.removeCallbacks(this.advertiseRunnable);
        }
    }

    /**
     * The first call, or any call after releaseResources nulled the handler, creates the Runnable.
     * It posts it only when a handler exists and timerStarted is 0. Every later call removes the
     * pending post and reposts it, so one tick stays queued and the 2500 ms delay starts over.
     * Throwables are printed and swallowed.
     */
    public final void startAdvertiseTimer() {
        Log.i(TAG, "initAdvertiseTimer: ");
        try {
            if (this.advertiseRunnable == null || this.timerHandler == null) {
                this.advertiseRunnable = new Runnable() {
                    public void run() {
                        // A tick needs a handler, the pager and its adapter. If any is missing it
                        // does not repost, and rotation stops until startAdvertiseTimer runs
                        // again.
                        if (AdsAppsFragment.this.timerHandler != null && AdsAppsFragment.this.advertisePager != null && AdsAppsFragment.this.advertisePager.getAdapter() != null) {
                            // Steps one past the card shown, back to 0 after the last card.
                            if (AdsAppsFragment.this.advertisePager.getCurrentItem() + 1 >= AdsAppsFragment.this.advertisePager.getAdapter().getCount()) {
                                AdsAppsFragment.this.currentPage = 0;
                            } else {
                                AdsAppsFragment.this.currentPage = AdsAppsFragment.this.advertisePager.getCurrentItem() + 1;
                            }
                            // With 5 cards, card 4 wraps to 0 and card 2 moves to 3. The move is
                            // animated, and the Runnable schedules itself again 2500 ms later.
                            AdsAppsFragment.this.advertisePager.setCurrentItem(AdsAppsFragment.this.currentPage, true);
                            AdsAppsFragment.this.timerHandler.postDelayed(this, 2500);
                        }
                    }
                };
                if (this.timerHandler != null && this.timerStarted == 0) {
                    this.timerHandler.postDelayed(this.advertiseRunnable, 2500);
                    this.timerStarted = 1;
                    return;
                }
                return;
            }
            Log.e(TAG, "return initAdvertiseTimer");
            this.timerHandler.removeCallbacks(this.advertiseRunnable);
            this.timerHandler.postDelayed(this.advertiseRunnable, 2500);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        this.hostActivity = activity;
    }

    /**
     * releaseResources runs from both onDetach and onDestroy; its null checks make the second run
     * change nothing.
     */
    public void onDetach() {
        super.onDetach();
        Log.e(TAG, "onDetach: ");
        releaseResources();
    }

    /**
     * Unhooks adapters and listeners and nulls the view fields, after which refreshViewState only
     * logs. The item lists are emptied but kept, so a recreated view can be refilled unless
     * releaseResources has run.
     */
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(TAG, "onDestroyView: ");
        if (this.advertisePager != null) {
            this.advertisePager.setAdapter(null);
        }
        if (this.advertiseAdapter != null) {
            this.advertiseAdapter = null;
        }
        if (this.firstFiveList != null) {
            this.firstFiveList.setAdapter(null);
        }
        if (this.firstListAdapter != null) {
            this.firstListAdapter.adListener = null;
            this.firstListAdapter = null;
        }
        if (this.otherItemsList != null) {
            this.otherItemsList.setAdapter(null);
        }
        if (this.otherListAdapter != null) {
            this.otherListAdapter.adListener = null;
            this.otherListAdapter = null;
        }
        // The queued tick is removed here. A tick that did run would find the pager adapter null
        // and not repost.
        if (this.advertiseRunnable != null && this.timerHandler != null) {
            this.timerHandler.removeCallbacks(this.advertiseRunnable);
        }
        if (this.sliderContainer != null) {
            this.sliderContainer.removeAllViews();
            this.sliderContainer = null;
        }
        if (this.frontCardView != null) {
            this.frontCardView = null;
        }
        if (this.emptyView != null) {
            this.emptyView = null;
        }
        if (this.errorView != null) {
            this.errorView.setOnClickListener(null);
            this.errorView = null;
        }
        if (this.progressBar != null) {
            this.progressBar = null;
        }
        if (this.listContainer != null) {
            this.listContainer.removeAllViews();
            this.listContainer = null;
        }
        if (this.swipeRefresh != null) {
            this.swipeRefresh.removeAllViews();
            this.swipeRefresh.setOnRefreshListener(null);
            this.swipeRefresh = null;
        }
        if (this.sliderItems != null) {
            this.sliderItems.clear();
        }
        if (this.firstListItems != null) {
            this.firstListItems.clear();
        }
        if (this.otherListItems != null) {
            this.otherListItems.clear();
        }


    }

    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: ");
        releaseResources();
    }

    /**
     * Drops the host and the three item lists and resets the timer state. Because the handler
     * becomes null, later startAdvertiseTimer calls build a Runnable but never post it, and code
     * that reads the lists after this finds null.
     */
    public final void releaseResources() {
        if (this.hostActivity != null) {
            this.hostActivity = null;
        }
        if (this.sliderItems != null) {
            this.sliderItems.clear();
            this.sliderItems = null;
        }
        if (this.firstListItems != null) {
            this.firstListItems.clear();
            this.firstListItems = null;
        }
        if (this.otherListItems != null) {
            this.otherListItems.clear();
            this.otherListItems = null;
        }
        if (this.currentPage != 0) {
            this.currentPage = 0;
        }
        if (this.timerHandler != null) {
            this.timerHandler = null;
        }
        if (this.advertiseRunnable != null) {
            this.advertiseRunnable = null;
        }
        if (this.timerStarted != 0) {
            this.timerStarted = 0;
        }
    }

}
