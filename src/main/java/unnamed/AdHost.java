/*
 * Loads featured ads from the server into two lists and shows ads cached in the local database in
 * an auto-advancing slider. onViewCreated builds the adapters over the shared firstFiveAds and
 * otherAds lists and calls fetchFeaturedAds. Its Volley callbacks split the result, switch between
 * the empty, error and list views and, while the slider is empty, call loadAdvertise.
 * loadAdvertise reads fully cached rows through AdvertiseDao; with rows it fills the pager and
 * starts the timer, and without them it asks AdvertiseSyncManager to download. onPause, onResume
 * and onDestroyView cancel or restart the timer, and releaseResources drops the lists.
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

/**
 * Fragment that shows featured ads fetched from the server and a slider of advertises cached in the local db.
 * Shows an empty view when the server returns no ads and an error view when the request fails.
 */


public class AdHost extends BaseProgressFragment {

    /**
     * Endpoint of the POST in fetchFeaturedAds; it is also put into the request's cacheKeyParams,
     * so changing it also changes which stored response gets invalidated.
     */
    private static final String GET_ALL_FEATURED_ADS_URL = "https://ads.example/api/public/api/getAllAdvertiseInFeaturedAdsForMobile";

    public static String TAG = AdHost.class.getName();

    //HORIZONAL
    public ArrayList<AdvertiseInfo> firstFiveAds = new ArrayList<>();
    /**
     * Built over firstFiveAds in onViewCreated; the response handler refills that same list in
     * place and then calls notifyDataSetChanged.
     */
    public HorizontalAppAdapter firstAdapter;

    // VERTICLE
    public ArrayList<AdvertiseInfo> otherAds = new ArrayList<>();
    /**
     * Vertical adapter over otherAds, which receives the results from the sixth one onward.
     */
    public ImageAdapter otherAdapter;

    /**
     * Ads read from the database for the slider; while this list is empty, both the response
     * handler and onResume call loadAdvertise.
     */
    public ArrayList<AdvertiseInfo> cachedAds = new ArrayList<>();

    // Advertise ViewPager
    public MarketingCardPagerAdapter pagerAdapter;

    /**
     * Set in onAttach and nulled by releaseResources; later uses are guarded by
     * AppUtils.isActivityAvailable checks.
     */
    public Activity activity;

    /**
     * Both helpers are created in onCreate; loadAdvertise and cacheAdvertise skip their work while
     * advertiseDao is null.
     */
    public AdvertiseDao advertiseDao;
    public AdvertiseSyncManager cacheManager;

    public LinearLayout listLayer;

    public RecyclerView otherList;
    public RecyclerView firstFiveList;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout errorView;
    public RelativeLayout emptyView;

    public ObAdsMyCardView cardView;
    public ObAdsMyViewPager advertiseViewPager;
    public RelativeLayout sliderLayout;
    public int position = -1;


    /**
     * Runs advertiseTimerTask after a 2500 ms delay; initAdvertiseTimer cancels an existing task
     * before scheduling it again.
     */
    public AdsHandler scheduler = new AdsHandler();
    public Runnable advertiseTimerTask;
    /**
     * 0 until initAdvertiseTimer first queues a newly created task, then 1; releaseResources
     * resets it to 0.
     */
    public int timerStarted = 0;



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Takes the activity from the base class field rather than from the context argument.
        this.activity = super.activity;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If activity is null here, the DAO gets no ContentResolver and both of its queries return
        // empty lists.
        this.advertiseDao = new AdvertiseDao(activity);
        this.cacheManager = new AdvertiseSyncManager(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(LayoutIdRes.ob_ads_fragment_apps,
                container, false);

        cardView = (ObAdsMyCardView) rootView.findViewById(IdRes.layoutFHostFront);
        advertiseViewPager = (ObAdsMyViewPager) rootView.findViewById(IdRes.pagerAdvertise);
        sliderLayout = (RelativeLayout) rootView.findViewById(IdRes.sliderView);
        listLayer = rootView.findViewById(IdRes.listItemLayer);
        otherList = (RecyclerView) rootView.findViewById(IdRes.listOtherItemFeatured);
        firstFiveList = (RecyclerView) rootView.findViewById(IdRes.listFirstFiveItemFeatured);
        progressBar = (ProgressBar) rootView.findViewById(IdRes.errorProgressBar);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(IdRes.swipeRefresh);
        // The pull-to-refresh gesture is off; the layout is kept only for its spinner, which
        // fetchFeaturedAds(false) turns on.
        swipeRefresh.setEnabled(false);
        errorView = (RelativeLayout) rootView.findViewById(IdRes.errorView);
        emptyView = (RelativeLayout) rootView.findViewById(IdRes.emptyView);

        TextView labelError = (TextView) rootView.findViewById(IdRes.labelError);
        // The error text resource is used as a String.format pattern and filled with the app name.
        labelError.setText(String.format(getString(ResourceIds2.err_error_list), getString(ResourceIds2.app_name)));

        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        firstFiveList.setLayoutManager(horizontalLayoutManagaer);

        LinearLayoutManager verticalLayoutManagaer = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        otherList.setLayoutManager(verticalLayoutManagaer);
        otherList.setNestedScrollingEnabled(false);

        // Lets neighbouring pages draw outside the pager's own bounds.
        advertiseViewPager.setClipChildren(false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.i(TAG, "onViewCreated: ");
        super.onViewCreated(view, savedInstanceState);

        if (cardView != null) {
            cardView.setAspectRatio(2.0F, 1024.0F, 500.0F);
        }

        swipeRefresh.setColorSchemeColors(ContextColors.getColor(activity, ColorRes.obAdsColorStart),
                ContextColors.getColor(activity, ColorRes.colorAccent),
                ContextColors.getColor(activity, ColorRes.obAdsColorEnd));
        // Adapters are built only while the activity is available; otherwise the lists get no
        // adapter, and the fetch below still runs.
        if (AppUtils.isActivityAvailable(activity)) {
            if (firstFiveList != null) {
                this.firstAdapter = new HorizontalAppAdapter(activity, new GlideImageLoader(activity), firstFiveAds);
                firstFiveList.setAdapter(this.firstAdapter);

                // Both adapters get a listener bound to this fragment; onDestroyView clears these
                // references again.
                this.firstAdapter.adListener = new AdClickListener2(this);
            }

            if (otherList != null) {
                otherAdapter = new ImageAdapter(activity, new GlideImageLoader(activity), otherAds);
                otherList.setAdapter(otherAdapter);
                this.otherAdapter.adListener = new AdClickListener2(this);
            }


        }
        // The first load shows the swipe spinner (false) rather than the progress bar.
        fetchFeaturedAds(false);

        // Tapping the error view retries the fetch with the progress bar instead of the spinner.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                fetchFeaturedAds(true);
            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * fetch First 5 items and other items from server
     *
     * @param isSwipeRefresh if true then shows the progress bar, otherwise the swipe refresh indicator
     */
    public final void fetchFeaturedAds(final boolean isSwipeRefresh) {
        if (isSwipeRefresh) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(true);
            }
        }

        // The request body holds the session's app id and a platform id read from a string
        // resource, serialized to JSON by Gson.
        final AdvertiseSyncRequest request = new AdvertiseSyncRequest();
        request.setAppId(AdsSessionManager.getInstance().getAppId());
        // The string resource must hold a decimal integer so that Integer.valueOf can parse it.
        request.setPlatform(Integer.valueOf(getResources().getString(ResourceIds2.plateform_id)));
        Gson gsonRequest = new Gson();

        String jsonRequest = gsonRequest.toJson(request, AdvertiseSyncRequest.class);


        Log.i(TAG, "API_TO_CALL: " + GET_ALL_FEATURED_ADS_URL + "\tRequest: \n" + jsonRequest);

        GsonRequest<AdvertiseResponse2> gsonRequest2 = new GsonRequest<>(
                Request.Method.POST, GET_ALL_FEATURED_ADS_URL, jsonRequest,
                AdvertiseResponse2.class, null,
                new Response.Listener<AdvertiseResponse2>() {

                    @Override
                    public void onResponse(AdvertiseResponse2 advertiseResponse) {

                        // Both indicators are hidden whichever one was shown, so this handler does
                        // not need isSwipeRefresh.
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }

                        // Views and lists are touched only while the fragment is attached; a
                        // response that arrives after that only hides the indicators.
                        if (AppUtils.isActivityAvailable(activity) && isAdded()) {

                            firstFiveAds.clear();
                            otherAds.clear();

                            // Results 0 to 4 go to the horizontal list and the rest to the
                            // vertical one: 8 results give 5 and 3, and 3 results give 3 and 0. A
                            // null or empty result leaves both lists cleared.
                            if (advertiseResponse != null && advertiseResponse.getData() != null && advertiseResponse.getData().result != null && advertiseResponse.getData().result.size() > 0) {
                                for (int i = 0; i < advertiseResponse.getData().result.size(); i++) {
                                    if (i < 5) {
                                        firstFiveAds.add(advertiseResponse.getData().result.get(i));
                                    } else {
                                        otherAds.add(advertiseResponse.getData().result.get(i));
                                    }
                                }
                            }

                            // With no results the empty view is shown and the error view hidden;
                            // with any result the empty view is hidden and updateEmptyState shows
                            // the lists.
                            if (firstFiveAds.size() == 0) {
                                if (firstFiveAds != null && firstFiveAds.size() == 0) {
                                    if (emptyView != null) {
                                        emptyView.setVisibility(View.VISIBLE);
                                    }
                                    if (errorView != null) {
                                        errorView.setVisibility(View.GONE);
                                    }
                                } else {
                                    emptyView.setVisibility(View.GONE);
                                    errorView.setVisibility(View.GONE);
                                    progressBar.setVisibility(View.GONE);
                                }
                            } else {
                                if (emptyView != null) {
                                    emptyView.setVisibility(View.GONE);
                                }
                                updateEmptyState(AdHost.this);
                            }

                            // The slider is loaded from the database on the first response, and
                            // again on later responses while nothing is cached.
                            if (cachedAds != null && cachedAds.size() == 0) {
                                loadAdvertise();
                            }

                            if (firstFiveAds.size() > 0) {
                                if (firstAdapter != null) {
                                    firstAdapter.notifyDataSetChanged();
                                }

                            }

                            if (otherAds.size() > 0) {
                                if (otherAdapter != null) {
                                    otherAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "doGuestLoginRequest Response:" + error.getMessage());
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }
                        // The snackbar is anchored to firstFiveList, and its text is the message
                        // AppUtils derives from this error.
                        if (AppUtils.isActivityAvailable(activity) && isAdded()) {
                            String message = AppUtils.getErrorMessage(error, activity);
                            Snackbar.make(firstFiveList, message, Snackbar.LENGTH_LONG).show();
                        }
                        // If firstFiveAds still holds ads from an earlier response, the lists stay
                        // visible; otherwise the error view replaces them.
                        updateEmptyState(AdHost.this);
                    }
                });

        if (AppUtils.isActivityAvailable(activity)) {
            // The URL and the request JSON are put into cacheKeyParams before getCacheKey is
            // called below.
            gsonRequest2.cacheKeyParams.put("api_name", GET_ALL_FEATURED_ADS_URL);
            gsonRequest2.cacheKeyParams.put("request_json", jsonRequest);
            gsonRequest2.setShouldCache(true);//if TRUE then response is cacheable.

            //clear previous cache
            VolleyManager.getInstance(activity).getRequestQueue().getCache().invalidate(gsonRequest2.getCacheKey(), false);
            gsonRequest2.setRetryPolicy(new DefaultRetryPolicy(TimeoutConfig.DEFAULT_TIMEOUT_MS.intValue(), DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // The invalidation above passes fullExpire false, which in Volley only soft-expires
            // the stored entry. A cached response can then be delivered before the network one, so
            // onResponse may run twice; it clears the lists each time, so the second run replaces
            // the first.
            VolleyManager.getInstance(activity).getRequestQueue().add(gsonRequest2);
        }
    }

    /**
     * Release resources
     */
    public final void releaseResources() {
        // Called from both onDestroy and onDetach; the null checks turn the second call into a
        // no-op for the lists. Nulling scheduler stops initAdvertiseTimer from queuing anything
        // afterwards.
        if (activity != null) {
            activity = null;
        }

        if (firstFiveAds != null) {
            firstFiveAds.clear();
            firstFiveAds = null;
        }


        if (otherAds != null) {
            otherAds.clear();
            otherAds = null;
        }

        if (cachedAds != null) {
            cachedAds.clear();
            cachedAds = null;
        }

        if (position != 0) {
            position = 0;
        }

        if (scheduler != null) {
            scheduler = null;
        }

        if (advertiseTimerTask != null) {
            advertiseTimerTask = null;
        }

        if (timerStarted != 0) {
            timerStarted = 0;
        }

    }

    /**
     * A static helper that takes the fragment. With no horizontal ads it swaps the list layer for
     * the error view; otherwise it does the reverse and also hides the progress bar. It does
     * nothing once onDestroyView has nulled listLayer or errorView.
     */
    public static void updateEmptyState(AdHost context) {

        if (context.listLayer != null && context.errorView != null) {
            if (context.firstFiveAds.size() == 0) {
                context.errorView.setVisibility(View.VISIBLE);
                context.listLayer.setVisibility(View.GONE);
            } else {
                context.errorView.setVisibility(View.GONE);
                context.listLayer.setVisibility(View.VISIBLE);
                context.progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Get all advertise from db and set to slider view adapter
     **/
    public final void loadAdvertise() {
        Log.i(TAG, "getAllAdvertise: ");
        // The list is cleared and refilled only from rows whose banner and logo are both cached,
        // newest display order first.
        if (this.advertiseDao != null) {

            cachedAds.clear();

            cachedAds.addAll(this.advertiseDao.getCachedAdvertise());

            Log.i(TAG, "getAllAdvertise: adsList.size : " + cachedAds.size());
            if (cachedAds.size() > 0) {

                if (sliderLayout != null) {
                    sliderLayout.setVisibility(View.VISIBLE);
                }

                // Each load builds a new pager adapter over the shared cachedAds list.
                this.pagerAdapter = new MarketingCardPagerAdapter(activity, cachedAds, new GlideImageLoader(activity));
                advertiseViewPager.setAdapter(this.pagerAdapter);

                initAdvertiseTimer();

            } else {

                // With nothing cached, downloads are started and the slider is hidden; a later
                // call from a response or from onResume picks the rows up once their images are
                // cached.
                cacheAdvertise();

                if (sliderLayout != null) {
                    sliderLayout.setVisibility(View.GONE);
                }
                Log.i(TAG, "getAllAdvertise: ObAdsAdvertise Not Available");
            }
        }
    }

    private void initAdvertiseTimer() {

        Log.i(TAG, "initAdvertiseTimer: ");
        try {
            // An existing task is cancelled and queued again 2500 ms out, so returning through
            // onResume restarts the countdown instead of adding a second pending run.
            if (advertiseTimerTask != null && scheduler != null) {
                Log.e(TAG, "return initAdvertiseTimer");
                scheduler.cancel(advertiseTimerTask);
                scheduler.schedule(advertiseTimerTask, 2500L);
                return;
            }
            // On the first start the task is created and queued once, and timerStarted records
            // that this happened.
            advertiseTimerTask = new AdvertiseSliderRunnable(this);

            if (scheduler != null && timerStarted == 0) {
                scheduler.schedule(advertiseTimerTask, 2500L);
                timerStarted = 1;
            }
        } catch (Throwable t) {
            // Any failure while scheduling is printed and swallowed, so the lifecycle callback
            // that called this still completes.
            t.printStackTrace();
        }

    }

    private void cacheAdvertise() {

        Log.i(TAG, "cacheAdvertise: ");

        if (this.advertiseDao != null) {
            // Each row that is missing either image has its images downloaded; only when no such
            // row exists is a server sync requested.
            ArrayList<AdvertiseInfo> nonCacheObAdsAdvertise = this.advertiseDao.getNonCachedAdvertise();

            if (nonCacheObAdsAdvertise.size() > 0) {
                Log.i(TAG, "cacheAdvertise: nonCacheObAdsAdvertise : " + nonCacheObAdsAdvertise);


                for (AdvertiseInfo advertise : nonCacheObAdsAdvertise) {
                    cacheManager.cacheImage2(advertise);
                }

            } else {
                cacheManager.syncAdvertises();
            }

        } else {
            Log.i(TAG, "obAdsAdvertiseDAO getting null");
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops the slider while paused; the task object is kept, so onResume queues it again.
        if (scheduler != null && advertiseTimerTask != null) {
            scheduler.cancel(advertiseTimerTask);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
        // Reloads only when the slider is empty. A non-empty slider restarts its timer here.
        if (cachedAds != null && cachedAds.size() == 0) {
            Log.i(TAG, "onResume: IF");
            loadAdvertise();
        } else {
            Log.i(TAG, "onResume: ELSE");
            initAdvertiseTimer();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(TAG, "onDestroyView: ");


        if (advertiseViewPager != null) {
            // Adapters are detached from the views before the adapter references are dropped, so
            // the views stop pointing at them.
            advertiseViewPager.setAdapter(null);
        }

        if (pagerAdapter != null) {
            pagerAdapter = null;
        }


        if (firstFiveList != null) {
            firstFiveList.setAdapter(null);
        }

        if (firstAdapter != null) {
            firstAdapter.adListener = null;
            firstAdapter = null;
        }

        if (otherList != null) {
            otherList.setAdapter(null);
        }

        if (otherAdapter != null) {
            otherAdapter.adListener = null;
            otherAdapter = null;
        }

        if (advertiseTimerTask != null && scheduler != null) {
            // The task is cancelled but not nulled, so after the view is rebuilt,
            // initAdvertiseTimer re-queues the same task.
            scheduler.cancel(advertiseTimerTask);
        }


        if (sliderLayout != null) {
            sliderLayout.removeAllViews();
            sliderLayout = null;
        }

        if (emptyView != null) {
            emptyView = null;
        }

        if (errorView != null) {
            errorView.setOnClickListener(null);
            errorView = null;
        }

        if (progressBar != null) {
            progressBar = null;
        }

        if (listLayer != null) {
            listLayer.removeAllViews();
            listLayer = null;
        }


        if (swipeRefresh != null) {
            swipeRefresh.removeAllViews();
            swipeRefresh.setOnRefreshListener(null);
            swipeRefresh = null;
        }

        // The lists are emptied but kept, because the next onViewCreated builds its adapters over
        // these same objects; an empty cachedAds makes onResume reload the slider.
        if (this.firstFiveAds != null) {
            this.firstFiveAds.clear();
        }
        if (this.otherAds != null) {
            this.otherAds.clear();
        }

        if (this.cachedAds != null) {
            this.cachedAds.clear();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: ");
        releaseResources();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        Log.e(TAG, "onDetach: ");
        releaseResources();
    }

}
