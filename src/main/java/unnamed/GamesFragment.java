/*
 * Loads game advertisements with one POST request and spreads the results over three lists: the
 * first five feed an auto-rotating pager, the next five a horizontal list and the rest a vertical
 * list. onCreateView finds the views, onViewCreated builds the two list adapters over the
 * fragment's own lists and fires the first load, and the response listener fills the lists and
 * toggles the slider, empty and error views. A handler runnable advances the pager every 2500 ms;
 * onPause cancels it and onResume posts it again. onDestroyView drops view references but keeps
 * the list objects, while onDestroy and onDetach null them as well.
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

public class GamesFragment extends BaseProgressFragment {

    public static String TAG = "ObAdsGamesFragment";

    /**
     * Activity captured in onAttach and used as the context for adapters, image loaders, colors
     * and the request queue; AppUtils.isValidContext on it gates the updates made in the request
     * listeners.
     */
    public Activity activity8;

    public ObAdsMyViewPager advertiseViewPager;
    /**
     * Slider pages, filled from result indexes 0 to 4 of the response.
     */
    public ArrayList<AdvertiseInfo> advertiseList = new ArrayList<>();
    /**
     * Result indexes 5 to 9; shown in the horizontal list, and its size alone decides whether
     * itemLayer is visible.
     */
    public ArrayList<AdvertiseInfo> featuredFirstList = new ArrayList<>();
    /**
     * Result indexes 10 onward, shown in the vertical list.
     */
    public ArrayList<AdvertiseInfo> featuredOtherList = new ArrayList<>();
    /**
     * Page the rotation runnable last moved to; -1 until its first step.
     */
    public int currentAdvertisePosition = -1;
    public AdsHandler advertiseScheduler = new AdsHandler();
    /**
     * 0 or 1 flag, set when the runnable is first posted and reset to 0 by releaseResources.
     */
    public int timerStarted = 0;

    public RelativeLayout sliderLayout;
    public RecyclerView featuredFirstRecycler;
    public RecyclerView featuredOtherRecycler;
    public ObAdsMyCardView cardView;
    public RelativeLayout emptyView;

    public MarketingCardPagerAdapter advertiseAdapter;
    public HorizontalAppAdapter featuredFirstAdapter;
    public ImageAdapter featuredOtherAdapter;

    public RelativeLayout errorView;
    public LinearLayout itemLayer;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Created once by startAdvertiseTimer and kept through onPause and onDestroyView, so later
     * calls only reschedule it.
     */
    public Runnable advertiseRunnable;


    public GamesFragment() {

    }


    /**
     * Static and handed the fragment, so both request listeners can call it through
     * GamesFragment.this. It only logs when itemLayer is null, which holds before onCreateView and
     * after onDestroyView. The pager and slider show only when advertiseList has entries; the
     * final check then sets itemLayer from featuredFirstList alone, replacing the GONE set in the
     * empty branch. Example: 3 ads and no featured items shows the slider and hides itemLayer.
     */
    public static void refreshVisibility(GamesFragment galleryFragment) {
        if (galleryFragment.itemLayer != null) {
            if (galleryFragment.advertiseList != null && galleryFragment.advertiseList.size() != 0) {
                galleryFragment.advertiseViewPager.setVisibility(View.VISIBLE);
                galleryFragment.errorView.setVisibility(View.GONE);
                galleryFragment.progressBar.setVisibility(View.GONE);
                if (galleryFragment.sliderLayout != null) {
                    galleryFragment.sliderLayout.setVisibility(View.VISIBLE);
                }
            } else {
                galleryFragment.advertiseViewPager.setVisibility(View.GONE);
                galleryFragment.itemLayer.setVisibility(View.GONE);
                galleryFragment.errorView.setVisibility(View.VISIBLE);

                if (galleryFragment.sliderLayout != null) {
                    galleryFragment.sliderLayout.setVisibility(View.GONE);
                }
            }
            if (galleryFragment.featuredFirstList != null && galleryFragment.featuredFirstList.size() != 0) {
                galleryFragment.itemLayer.setVisibility(View.VISIBLE);
            } else {
                galleryFragment.itemLayer.setVisibility(View.GONE);
            }

        } else {
            Log.i(TAG, "showErrorView: ");
        }
    }


    /**
     * Called from both onDestroy and onDetach; the null checks let the second call pass through.
     * Afterwards the lists, scheduler and runnable are null, so onViewCreated builds no adapters
     * and startAdvertiseTimer creates a runnable but never posts it.
     */
    public final void releaseResources() {
        if (activity8 != null) {
            activity8 = null;
        }
        if (advertiseList != null) {
            advertiseList.clear();
            advertiseList = null;
        }
        if (featuredFirstList != null) {
            featuredFirstList.clear();
            featuredFirstList = null;
        }
        if (featuredOtherList != null) {
            featuredOtherList.clear();
            featuredOtherList = null;
        }
        if (currentAdvertisePosition != 0) {
            currentAdvertisePosition = 0;
        }
        if (advertiseScheduler != null) {
            advertiseScheduler = null;
        }
        if (advertiseRunnable != null) {
            advertiseRunnable = null;
        }
        if (timerStarted != 0) {
            timerStarted = 0;
        }
    }

    /**
     * isAnimation picks the loading indicator: true shows the centered progress bar (the
     * error-view retry), false spins the swipe refresh (the first load from onViewCreated). Both
     * listeners hide both indicators again.
     */
    public final void loadAdvertisements(boolean isAnimation) {
        Log.i(TAG, "getAllNewApp: ");

        if (isAnimation) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(true);
            }
        }

        AdsRequest listRequest = new AdsRequest();
        // Category and platform ids are kept as string resources and parsed here; Integer.valueOf
        // throws NumberFormatException if one is not a decimal integer.
        listRequest.setCategoryId(Integer.valueOf(getResources().getString(ResourceIds2.category_game_id)));
        listRequest.setPlatform(Integer.valueOf(getResources().getString(ResourceIds2.plateform_id)));

        // The JSON body is also used as part of the cache key set further down.
        String requestJson = new Gson().toJson(listRequest, AdsRequest.class);
        String apiName = "https://ads.example/api/public/api/getAllAdvertiseByCategoryForMobile";
        Log.i(TAG, "API_TO_CALL: " + apiName
                + "\tRequest: \n" + requestJson);
        GsonRequest<ListResponse> mGsonObjRequest = new GsonRequest<>(Request.Method.POST, apiName, requestJson, ListResponse.class,
                null, new Response.Listener<ListResponse>() {
            @Override
            public void onResponse(ListResponse response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                // The response can arrive after the fragment has left its activity; this check
                // keeps the list and view updates from running then.
                if (AppUtils.isValidContext(activity8) && isAdded()) {
                    // A missing or empty result leaves the lists untouched, so a refresh that
                    // returns nothing keeps the earlier content on screen.
                    if (response.getData() != null && response.getData().result != null && response.getData().result.size() != 0) {
                        advertiseList.clear();
                        featuredFirstList.clear();
                        featuredOtherList.clear();
                        // Split by index: with 12 results, indexes 0-4 go to the slider, 5-9 to
                        // the horizontal list and 10-11 to the vertical list.
                        for (int i = 0; i < response.getData().result.size(); i++) {
                            if (i < 5) {
                                advertiseList.add(response.getData().result.get(i));
                            } else if (i >= 5 && i < 10) {
                                featuredFirstList.add(response.getData().result.get(i));
                            } else {
                                featuredOtherList.add(response.getData().result.get(i));
                            }
                        }
                        if (advertiseViewPager != null) {
                            if (advertiseList.size() > 0) {
                                advertiseViewPager.setVisibility(View.VISIBLE);
                                // A new pager adapter is built on every non-empty load, and the
                                // rotation is then started or rescheduled.
                                advertiseAdapter = new MarketingCardPagerAdapter(activity8, advertiseList, new GlideImageLoader(activity8));
                                advertiseViewPager.setAdapter(advertiseAdapter);
                                startAdvertiseTimer();
                            } else {
                                advertiseViewPager.setVisibility(View.GONE);
                                Log.i(TAG, "getAllAdvertise: " + "ObAdsAdvertise Not Available");
                            }
                        }
                        // These adapters were built over these same list objects in onViewCreated,
                        // so after the lists are refilled a notify is all they get.
                        if (featuredFirstAdapter != null) {
                            featuredFirstAdapter.notifyDataSetChanged();
                        }
                        if (featuredOtherAdapter != null) {
                            featuredOtherAdapter.notifyDataSetChanged();
                        }
                    }
                    // The empty view shows only when neither the slider nor the horizontal list
                    // received items; otherwise it is hidden and the normal visibility rules run.
                    if (advertiseList.size() == 0 && featuredFirstList.size() == 0) {
                        if (featuredFirstList != null && featuredFirstList.size() != 0) {
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (emptyView != null) {
                            emptyView.setVisibility(View.GONE);
                        }
                        refreshVisibility(GamesFragment.this);
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "doGuestLoginRequest Response:" + error.getMessage());
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                // The snackbar is anchored on the horizontal recycler and needs a live context,
                // but refreshVisibility runs in every case and returns early once the views are
                // gone.
                if (AppUtils.isValidContext(activity8) && isAdded()) {
                    String reason = AppUtils.getErrorMessage((VolleyError) error, activity8);
                    Snackbar.make(featuredFirstRecycler, reason, Snackbar.LENGTH_LONG).show();
                }
                refreshVisibility(GamesFragment.this);
            }
        });

        // The request is queued only while the fragment is added and its activity is valid.
        if (AppUtils.isValidContext(activity8) && isAdded()) {
            // These entries are set before getCacheKey is read below, so the key is built with the
            // endpoint and the request body.
            mGsonObjRequest.cacheKeyParams.put("api_name", apiName);
            mGsonObjRequest.cacheKeyParams.put("request_json", requestJson);
            mGsonObjRequest.setShouldCache(true);
            // Volley's invalidate with fullExpire false only marks the stored entry as needing
            // refresh, so the request may deliver the cached response first and the network one
            // after it, running onResponse twice.
            VolleyManager.getInstance(activity8).getRequestQueue().getCache().invalidate(mGsonObjRequest.getCacheKey(), false);
            // Shared timeout with one retry; the backoff multiplier of 1.0 doubles the timeout for
            // that retry.
            mGsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(TimeoutConfig.DEFAULT_TIMEOUT_MS, 1, 1.0f));
            VolleyManager.getInstance(activity8).getRequestQueue().add(mGsonObjRequest);
        }
    }

    /**
     * When the runnable already exists, any pending post is removed before reposting, so the
     * repeated calls from onResume and from each successful load leave a single rotation pending,
     * 2500 ms from now. Otherwise it builds the runnable and posts it once. Exceptions are caught
     * and printed.
     */
    public final void startAdvertiseTimer() {
        Log.i(TAG, "initAdvertiseTimer: ");
        try {
            if (advertiseRunnable != null && advertiseScheduler != null) {
                Log.e(TAG, "return initAdvertiseTimer");
                advertiseScheduler.removeCallbacks(advertiseRunnable);
                advertiseScheduler.postDelayed(advertiseRunnable,
                        2500);
                return;
            }
            advertiseRunnable = new Runnable() {
                public void run() {
                    // The runnable stops posting itself once the scheduler, pager or pager adapter
                    // is gone, as after releaseResources or onDestroyView. Example with 5 pages on
                    // page 4: 4 + 1 >= 5, so it goes to page 0.
                    if (advertiseScheduler != null && advertiseViewPager != null && advertiseViewPager.getAdapter() != null) {
                        // Steps one past the page shown, back to 0 after the last page.
                        if (advertiseViewPager.getCurrentItem() + 1 >= advertiseViewPager.getAdapter().getCount()) {
                            currentAdvertisePosition = 0;
                        } else {
                            currentAdvertisePosition = advertiseViewPager
                                    .getCurrentItem() + 1;
                        }
                        // Smooth scroll, then the runnable posts itself again for the next step.
                        advertiseViewPager.setCurrentItem(currentAdvertisePosition, true);
                        advertiseScheduler.postDelayed(this,
                                2500);
                    }
                }
            };
            if (advertiseScheduler != null && timerStarted == 0) {
                advertiseScheduler.postDelayed(advertiseRunnable, 2500);
                timerStarted = 1;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Taken from the base class field activity, not from the context passed in.
        activity8 = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views are looked up once here; later methods check these fields for null because
        // onDestroyView clears them.
        View view = inflater.inflate(LayoutRes3.ob_ads_fragment_apps, container, false);
        cardView = (ObAdsMyCardView) view.findViewById(IdRes3.layoutFHostFront);
        advertiseViewPager = view.findViewById(IdRes3.pagerAdvertise);
        sliderLayout = view.findViewById(IdRes3.sliderView);

        itemLayer = (LinearLayout) view.findViewById(IdRes3.listItemLayer);

        featuredOtherRecycler = view.findViewById(IdRes3.listOtherItemFeatured);
        featuredFirstRecycler = view.findViewById(IdRes3.listFirstFiveItemFeatured);
        progressBar = view.findViewById(IdRes3.errorProgressBar);
        errorView = (RelativeLayout) view.findViewById(IdRes3.errorView);
        emptyView = (RelativeLayout) view.findViewById(IdRes3.emptyView);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(IdRes3.swipeRefresh);
        // Pull-to-refresh is turned off; the layout serves only to show its spinner during
        // loadAdvertisements(false).
        swipeRefresh.setEnabled(false);
        ((TextView) view.findViewById(IdRes3.labelError)).setText(String.format(getString(ResourceIds2.err_error_list), getString(ResourceIds2.app_name)));

        // The first five featured items scroll horizontally and the rest vertically; neither
        // recycler takes part in nested scrolling.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity8, LinearLayoutManager.HORIZONTAL, false);
        featuredFirstRecycler.setLayoutManager(linearLayoutManager);
        featuredFirstRecycler.setNestedScrollingEnabled(false);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(activity8, LinearLayoutManager.VERTICAL, false);
        featuredOtherRecycler.setLayoutManager(linearLayoutManager2);
        featuredOtherRecycler.setNestedScrollingEnabled(false);

        return view;
    }

    /**
     * onDestroyView has already torn down the view by this point; this drops the data and the
     * rotation objects.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: ");
        releaseResources();
    }

    /**
     * Detaches adapters and listeners and cancels the pending rotation, then drops the view
     * references. The three lists are cleared but not nulled, so if the view is created again
     * onViewCreated can wrap the same list objects.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(TAG, "onDestroyView: ");

        if (advertiseViewPager != null) {
            advertiseViewPager.setAdapter(null);
        }
        if (advertiseAdapter != null) {
            advertiseAdapter = null;
        }
        if (featuredFirstRecycler != null) {
            featuredFirstRecycler.setAdapter(null);
        }
        if (featuredFirstAdapter != null) {
            featuredFirstAdapter.adListener = null;
            featuredFirstAdapter = null;
        }
        if (featuredOtherRecycler != null) {
            featuredOtherRecycler.setAdapter(null);
        }
        if (featuredOtherAdapter != null) {
            featuredOtherAdapter.adListener = null;
            featuredOtherAdapter = null;
        }
        if (advertiseRunnable != null && advertiseScheduler != null) {
            advertiseScheduler.removeCallbacks(advertiseRunnable);
        }
        if (sliderLayout != null) {
            sliderLayout.removeAllViews();
            sliderLayout = null;
        }
        if (cardView != null) {
            cardView = null;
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
        if (itemLayer != null) {
            itemLayer.removeAllViews();
            itemLayer = null;
        }
        if (swipeRefresh != null) {
            swipeRefresh.removeAllViews();
            swipeRefresh.setOnRefreshListener(null);
            swipeRefresh = null;
        }
        if (advertiseList != null) {
            advertiseList.clear();
        }
        if (featuredFirstList != null) {
            featuredFirstList.clear();
        }
        if (featuredOtherList != null) {
            featuredOtherList.clear();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e(TAG, "onDetach: ");
        releaseResources();
    }

    /**
     * Stops the rotation while paused; onResume posts it again 2500 ms later through
     * startAdvertiseTimer.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (advertiseScheduler != null && advertiseRunnable != null) {
            advertiseScheduler.removeCallbacks(advertiseRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startAdvertiseTimer();
    }


    /**
     * Runs after onCreateView, so the recyclers and swipeRefresh exist here. Adapters are built
     * only while the context is valid and the lists have not been released.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (cardView != null) {
            cardView.setAspectRatio(2.0f, 1024.0f, 500.0f);
        }
        swipeRefresh.setColorSchemeColors(ContextColors.getColor(activity8, ColorRes.obAdsColorStart)
                , ContextColors.getColor(activity8, ColorRes.colorAccent)
                , ContextColors.getColor(activity8, ColorRes.obAdsColorEnd));
        if (AppUtils.isValidContext(activity8)) {
            if (featuredFirstRecycler != null && featuredFirstList != null) {
                featuredFirstAdapter = new HorizontalAppAdapter(activity8, new GlideImageLoader(activity8), featuredFirstList);
                featuredFirstRecycler.setAdapter(featuredFirstAdapter);
                // Each list adapter gets its own click handler bound to this fragment.
                featuredFirstAdapter.adListener = new AdClickHandler2(this);
            }
            if (featuredOtherRecycler != null && featuredOtherList != null) {
                featuredOtherAdapter = new ImageAdapter(activity8, new GlideImageLoader(activity8), featuredOtherList);
                featuredOtherRecycler.setAdapter(featuredOtherAdapter);
                featuredOtherAdapter.adListener = new AdClickHandler2(this);
            }
        }
        // The first load uses the swipe spinner; the error view's click handler retries with the
        // progress bar.
        loadAdvertisements(false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                loadAdvertisements(true);
            }
        });
    }

}
