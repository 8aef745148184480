/*
 * Shows background catalogs as tabbed pages: a "Pick Your Own" image-picker page always comes
 * first, then one catalog page for each catalog held in the catalogs list. fetchCatalogs posts the
 * sub-category id with the stored session token. When no token is stored it first calls
 * fetchSessionToken, whose success calls fetchCatalogs again. Results are merged by
 * updateCategories, and setupPages rebuilds every page from the merged list and the catalog ids
 * that catalogStore holds as unlocked. A rewarded ad unlocks the current catalog page:
 * onRewardEarned sets a flag that onRewardedAdClosed consumes. onAttach must run before onCreate,
 * since it sets the activity that onCreate's helpers are built from.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.core.database.providers.BusinessCardContentProvider;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.logodesigner.iconmaker.R;
import com.ui.view.MyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BackgroundMainFragment extends BaseFragment2 implements View.OnClickListener, RewardedAdManager.RewardedAdListener,
        ItemClickListener
{
    /**
     * Builds the adaptive banner and also supplies the AdRequest for the interstitial, so
     * loadInterstitialAd does nothing once clearReferences has nulled it.
     */
    public NativeAdManager bannerAdHelper;
    public Activity activity;
    public InterstitialAd interstitialAd;

    public OnCardEventListener config;
    public MyViewPager viewPager;
    public TextView progressIndicator;
    public ImageView moreAppButton;
    public ProgressBar errorProgressBar, loadingProgressBar;
    public RelativeLayout errorView, emptyView;
    public ImageView cancelButton;
    public TabLayout tabLayout;

    public FrameLayout bannerAdView;

    public MainPagerAdapter pagerAdapter;
    public CatalogDao catalogStore;
    public ImageLoader imageLoader;
    public ArrayList<CatalogItem2> catalogs = new ArrayList<>();
    /**
     * Copied into every page's arguments; it stays 1 only when the fragment has no arguments
     * bundle, and a bundle without the key gives 0.
     */
    public int orientation = 1;

    /**
     * Created in onViewCreated only for users who have not bought ad-free, paused and resumed with
     * the fragment, and cancelled in clearReferences.
     */
    public CountDownTimerWithPause countDownTimer;
    private YoYo.YoYoString moreAppPulse;
    /**
     * Set in onRewardEarned and cleared in onRewardedAdClosed, which grants the unlock only while
     * it is true.
     */
    public boolean rewardEarned = false;
    public LoadingDialog loadingDialog;
    /**
     * Parsed from a string resource in onAttach and sent in every catalog request body.
     */
    public int subCategoryId = 0;

    /**
     * Refilled from catalogStore on each setupPages; a catalog whose id is listed here gets
     * is_free true even when the server marks it paid.
     */
    public ArrayList<Integer> freeCatalogIds = new ArrayList<>();

    // Rebuilds the pages only when no catalog has been loaded yet.
    public static void setupPagesIfEmpty(BackgroundMainFragment fragment) {
        if (fragment.catalogs.size() == 0) {
            fragment.setupPages();
        }
    }

    /**
     * Posts the sub-category id as JSON with a bearer token and merges the non-featured catalogs
     * from the reply. showLoader only controls the progress text, and it is carried to the retry
     * after a 401.
     */
    public final void fetchCatalogs(final Boolean showLoader) {
        String url = ApiEndpoints.catalogUrl;
        CatalogInfo info = new CatalogInfo();
        info.setSubCategoryId(subCategoryId);
        String token = PreferencesManager.getInstance().getSessionToken();
        // Without a token the catalog call is not sent; attempt 1 makes fetchSessionToken call
        // this method again once a token is stored.
        if (token == null || token.length() == 0) {
            fetchSessionToken(1);
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(info, CatalogInfo.class);
        if (showLoader && progressIndicator != null) {
            progressIndicator.setVisibility(View.VISIBLE);
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        GsonRequest<CatalogResponse> request = new GsonRequest<>(
                Request.Method.POST, url, json, CatalogResponse.class,
                headers,
                new Response.Listener<CatalogResponse>() {
                    @Override
                    public void onResponse(CatalogResponse response) {
                        // Hidden before the lifecycle check, so the text is cleared even when the
                        // result is then dropped.
                        if (progressIndicator != null)
                            progressIndicator.setVisibility(View.GONE);

                        // Replies that arrive after the fragment is detached or the activity is
                        // gone are dropped, since the pages can't be built then.
                        if (!ActivityUtils2.isValid(activity) || !isAdded()) {
                            return;
                        }
                        ArrayList<CatalogItem2> catalogItems = new ArrayList<>();
                        if (response.getResponse() != null && response.getResponse().getCatalogList() != null && response.getResponse().getCatalogList().size() != 0) {
                            int s = response.getResponse().getCatalogList().size();
                            catalogItems.clear();
                            for (CatalogItem2 catalogData : response.getResponse().getCatalogList()) {
                                // Featured catalogs never become pages; for example, a list of
                                // five with two featured yields three candidates.
                                if (catalogData.getIsFeatured() == 0)
                                    catalogItems.add(catalogData);
                            }
                        }
                        // An empty or all-featured reply adds nothing; both remaining branches
                        // rebuild from the catalogs already held, so at least the picker page
                        // appears.
                        if (catalogItems.size() > 0)
                            updateCategories(catalogItems);
                        else if (catalogs.size() == 0) {
                            if (catalogs.size() == 0) {
                                setupPages();
                            }
                        } else {
                            setupPages();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String message = error.getMessage();
                        if (ActivityUtils2.isValid(activity) && isAdded()) {
                            boolean isBindView = true;
                            // A 400 asks for a new guest session, and that session's success
                            // fetches again. A 401 carries a replacement token in its cause and
                            // skips page building, because the retry builds the pages. Other codes
                            // only fall through to building pages if none exist.
                            if (error instanceof ApiError) {
                                ApiError apiError = (ApiError) error;
                                String statusCode = "Status Code: " + apiError.getCode();
                                switch (apiError.getCode()) {
                                    case 400:
                                        fetchSessionToken(1);
                                        break;
                                    case 401:
                                        fetchNewToken(apiError.getErrCause(), showLoader);
                                        isBindView = false;
                                        break;
                                }
                                if (isBindView) {
                                    message = apiError.getMessage();
                                    setupPagesIfEmpty(BackgroundMainFragment.this);
                                }
                            } else {
                                // Errors that are not ApiError go to the shared handler, and pages
                                // are then built only if none exist.
                                AppUtils.handleError(error, activity);
                                setupPagesIfEmpty(BackgroundMainFragment.this);
                            }
                        }
                        // Runs whether or not the fragment is still attached.
                        if (progressIndicator != null)
                            progressIndicator.setVisibility(View.GONE);
                    }
                }
        );
        if (ActivityUtils2.isValid(activity) && isAdded()) {
            // These params are set before getCacheKey is read below. The entry is then invalidated
            // without full expiry, so Volley may deliver the cached reply and then refresh it from
            // the network, calling onResponse twice.
            request.cacheKeyParams.put("api_name", url);
            request.cacheKeyParams.put("request_json", json);

            request.setShouldCache(true);
            VolleyManager.getInstance(activity.getApplicationContext()).getRequestQueue().getCache().invalidate(request.getCacheKey(), false);
            // Uses the shared timeout with Volley's default retry count and backoff.
            request.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.timeoutMillis.intValue(), DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyManager.getInstance(activity.getApplicationContext()).getRequestQueue().add(request);
        }
    }

    /**
     * Requests a guest session with an empty JSON body and no headers, and never caches it. Every
     * call in this class passes attempt 1, which makes a successful token trigger a silent catalog
     * fetch; any other value would only store the token.
     */
    public final void fetchSessionToken(final int attempt) {
        String url = ApiEndpoints.loginForGuestUrl;
        GsonRequest<SessionResponse> request = new GsonRequest<>(
                Request.Method.POST, url, "{}", SessionResponse.class,
                null,
                new Response.Listener<SessionResponse>() {
                    @Override
                    public void onResponse(SessionResponse response) {
                        if (!ActivityUtils2.isValid(activity) || !isAdded()) {
                            return;
                        }
                        String authToken = SessionResponse.tokenOf(response);
                        // A missing or empty token stores nothing and triggers no fetch, so the
                        // fetchCatalogs/fetchSessionToken loop stops here.
                        if (authToken != null && authToken.length() > 0) {
                            PreferencesManager.getInstance().setSessionToken(response.getResponse().getSessionToken());
                            if (attempt == 1) {
                                fetchCatalogs(false);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String message = error.getMessage();
                        if (!ActivityUtils2.isValid(activity) || !isAdded()) {
                            return;
                        }
                        AppUtils.handleError(error, activity);
                        // On failure the pages are built from what is held, so the picker page
                        // still shows on first load.
                        setupPagesIfEmpty(BackgroundMainFragment.this);
                    }
                }
        );
        if (ActivityUtils2.isValid(activity) && isAdded()) {
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.timeoutMillis.intValue(), DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyManager.getInstance(activity.getApplicationContext()).getRequestQueue().add(request);
        }
    }

    /**
     * Stores the token sent with a 401 under "session_token" and fetches again. A null or empty
     * token does nothing, so no pages are built on that path.
     */
    private void fetchNewToken(String authToken, boolean showLoader) {
        if (authToken != null && !authToken.isEmpty()) {
            PreferencesManager preferencesManager = PreferencesManager.getInstance();
            preferencesManager.editor.putString("session_token", authToken);
            preferencesManager.editor.commit();
            fetchCatalogs(showLoader);
        }
    }

    /**
     * Passes the result on only when the current page is the image picker; catalog pages never
     * receive it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pagerAdapter != null) {
            Fragment page = pagerAdapter.currentFragment;
            if (page != null && page instanceof ImagePickerFragment) {
                page.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = baseActivity;
        subCategoryId = Integer.parseInt(getString(R.string.bg_sub_cat_id));

        pagerAdapter = new MainPagerAdapter(getChildFragmentManager());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = new GlideImageLoader(activity.getApplicationContext());
        catalogStore = new CatalogDao(activity);

        bannerAdHelper = new NativeAdManager(activity);

        Bundle args = getArguments();
        if (args != null) {
            orientation = args.getInt("orientation");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.background_fragment_main_new, container, false);
        viewPager = v.findViewById(R.id.viewpager);
        progressIndicator = v.findViewById(R.id.txtProgressIndicator);
        cancelButton = v.findViewById(R.id.btnCancel);
        tabLayout = v.findViewById(R.id.tabLayout);
        bannerAdView = v.findViewById(R.id.bannerAdView);
        moreAppButton = v.findViewById(R.id.btnMoreApp);

        errorView = v.findViewById(R.id.errorView);
        emptyView = v.findViewById(R.id.emptyView);
        errorProgressBar = v.findViewById(R.id.errorProgressBar);
        TextView labelError = v.findViewById(R.id.labelError);
        labelError.setText
                (String.format(getString(R.string.err_error_list)
                        , getString(R.string.app_name)));

        if (viewPager != null)
            viewPager.setOffscreenPageLimit(3);
        if (pagerAdapter == null)
            pagerAdapter = new MainPagerAdapter(getChildFragmentManager());
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Ad-free users get no banner, interstitial, timer or rewarded ad, and the more-apps
        // button is hidden for them.
        if (!PreferencesManager.getInstance().isPurchasedAdFree()) {
            if (bannerAdHelper != null) {
                FrameLayout adContainer = bannerAdView;
                if (adContainer != null) {
                    String adUnitId = getString(R.string.banner_ad1);
                    boolean isLoadNextAd = true;
                    boolean canBackPress = true;
                    boolean isRefreshVisibility = false;
                    com.google.android.gms.ads.AdListener tb = null;

                    bannerAdHelper.loadAdaptiveBanner(adContainer, activity, adUnitId, isLoadNextAd, canBackPress, isRefreshVisibility, tb);
                }
            }

            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_ad3));
            loadInterstitialAd();
            AdEventListener listener = new AdEventListener(BackgroundMainFragment.this);
            interstitialAd.setAdListener(listener);


            // Initialize the CountDownTimer
            countDownTimer = new RewardCountDownTimer(this, 2000, 1000, true);

            // The fragment becomes the rewarded listener only when the shared ad is not yet
            // loaded; an ad that is already loaded keeps its earlier listener.
            if (RewardedAdManager.getInstance() != null && !RewardedAdManager.getInstance().isAdLoaded()) {
                RewardedAdManager rewardedAdManager = RewardedAdManager.getInstance();
                rewardedAdManager.listener = this;
                rewardedAdManager.loadAd();
            }

        } else {

            if (moreAppButton != null)
                moreAppButton.setVisibility(View.GONE);
        }

        // If the animation fails to start, the error is only printed and setup goes on.
        try {
            moreAppPulse = YoYo.with(Techniques.Pulse)
                    .duration(700)
                    .repeat(YoYo.INFINITE)
                    .playOn(moreAppButton);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        moreAppButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        errorView.setOnClickListener(this);
        // With catalogs already held, the pages are rebuilt from them and the refresh is silent.
        // On first load the progress text is shown.
        if (catalogs.size() > 0) {
            setupPages();
            fetchCatalogs(false);
        } else
            fetchCatalogs(true);
    }

    /**
     * Skips the call while a load is already in progress, so repeated calls don't stack requests.
     */
    public final void loadInterstitialAd() {
        if (interstitialAd != null && !interstitialAd.isLoading()) {
            if (bannerAdHelper != null) {
                AdRequest adRequest = bannerAdHelper.initAdRequest();
                interstitialAd.loadAd(adRequest);
            }
        }
    }

    /**
     * Expects the current page to be a CatalogFragment, which the picker page at index 0 is not,
     * and expects the view to exist.
     */
    public final void refreshCurrentPage() {
        int current = viewPager.getCurrentItem();
        if (pagerAdapter != null) {
            CatalogFragment curPage = (CatalogFragment) pagerAdapter.currentFragment;
            if (curPage != null) {
                curPage.reload();
            }
        }
    }

    /**
     * Appends each item whose id is not already held by an online catalog. For example, held
     * online ids 3 and 5 with a reply of 5 and 7 give catalogs 3, 5, 7 and one new item, so the
     * pages are rebuilt. A held offline entry does not count as a match, so its id is appended
     * again. When nothing is new, the pages are left as they are.
     */
    private void updateCategories(ArrayList<CatalogItem2> catalogItems) {
        if (catalogItems.size() > 0) {
            ArrayList<CatalogItem2> prevstickers = new ArrayList<>();
            ArrayList<CatalogItem2> newStickers = new ArrayList<>();
            prevstickers.addAll(catalogs);

            catalogs.size();
            for (CatalogItem2 catalogData : catalogItems) {
                int catalog_id = catalogData.getCatalogId();
                boolean isFound = false;
                for (CatalogItem2 conv : prevstickers) {
                    if (conv != null && !conv.isOffline()
                            && conv.getCatalogId().intValue() == catalog_id) {
                        isFound = true;
                    }
                }
                String msg = "Catalog_id: " + catalogData.getCatalogId();
                if (!isFound) {
                    catalogs.add(catalogData);
                    newStickers.add(catalogData);
                }
            }
            if (newStickers.size() > 0)
                setupPages();

            setupPagesIfEmpty(this);
            if (catalogs.size() == 0) {
                setupPages();
            }
        }
    }

    /**
     * Rebuilds every page: the picker page goes first, then one CatalogFragment per catalog in
     * list order, titled with the catalog name. is_free is true when the catalog's isFree is 1,
     * the user bought ad-free, or the id is stored as unlocked. For example, isFree 0, not ad-free
     * and stored id 12 give is_free true for catalog 12. It needs the view to exist; any throwable
     * is caught and printed.
     */
    public final void setupPages() {
        try {
            pagerAdapter.resetPages();
            Fragment pickOwn = new ImagePickerFragment();
            Bundle args = new Bundle();
            args.putInt("orientation", orientation);
            pickOwn.setArguments(args);
            pagerAdapter.addPages(pickOwn, "Pick Your Own");

            // Read again on every rebuild, so a catalog unlocked by a reward shows as free on the
            // next rebuild.
            freeCatalogIds.clear();

            if (catalogStore != null) {
                freeCatalogIds.addAll(catalogStore.getFreeCatalogIds());
            }

            for (int i = 0; i < catalogs.size(); i++) {
                CatalogFragment hi = new CatalogFragment();
                // Each page gets the same card listener, which clearReferences later nulls on this
                // fragment only.
                hi.config = config;

                int catalogId = catalogs.get(i).getCatalogId();
                Boolean isFeatured = catalogs.get(i).getIsFree() == 1;
                Bundle bundle = new Bundle();
                bundle.putInt("catalog_id", catalogId);
                bundle.putInt("orientation", orientation);
                isFeatured = isFeatured || PreferencesManager.getInstance().isPurchasedAdFree();
                isFeatured = isFeatured || (this.freeCatalogIds != null && this.freeCatalogIds.size() > 0 && this.freeCatalogIds.contains(catalogId));
                bundle.putBoolean("is_free", isFeatured);

                hi.setArguments(bundle);
                pagerAdapter.addPages(hi, catalogs.get(i).getName());
            }
            // notify data changes to the fragment pager adapter.
            viewPager.setAdapter(pagerAdapter);
            // Tabs take their text from the adapter's page titles.
            tabLayout.setupWithViewPager(viewPager);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onItemClick(View v, int position) {

    }

    @Override
    public void onItemClick(int position, String label) {

    }

    /**
     * Opens the catalog full-screen in the host activity's layoutTextFragment and adds it to the
     * back stack. Unlike the pager pages, it passes no is_free argument.
     */
    @Override
    public void onItemClick(int position, Object item) {
        CatalogItem2 catalogItem = (CatalogItem2) item;
        if (catalogItem != null) {
            CatalogFragment hi = new CatalogFragment();
            hi.config = config;
            Bundle bundle = new Bundle();
            bundle.putInt("catalog_id", catalogItem.getCatalogId());
            bundle.putInt("orientation", orientation);

            hi.setArguments(bundle);
            if (ActivityUtils2.isValid(getActivity()))
                getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(CatalogFragment.class.getName())
                        .replace(R.id.layoutTextFragment, hi, CatalogFragment.class.getName())
                        .commit();
        }
    }

    @Override
    public void onItemChecked(int position, Boolean checkedStatus) {

    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
    }

    /**
     * Hides the loader and shows the shared rewarded ad with this fragment as the listener, but
     * only while the activity is valid.
     */
    @Override
    public void onAdReadyToShow() {

        if (loadingProgressBar != null)
            loadingProgressBar.setVisibility(View.GONE);

        // Show the ad
        if (ActivityUtils2.isValid(activity)) {
            RewardedAdManager.getInstance().showAd(this, activity);
        }
    }

    @Override
    public void onAdUnavailable() {
        // Handle when no ad is available
        if (loadingProgressBar != null)
            loadingProgressBar.setVisibility(View.GONE);
        if (ActivityUtils2.isValid(activity) && isAdded()) {
            Toast.makeText(activity, "Failed to load video ad. Please try again later.", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Only records the reward; the unlock waits for onRewardedAdClosed. The reward's type and
     * amount do not change what is granted.
     */
    @Override
    public void onRewardEarned(RewardItem rewardItem) {
        // Handle when the reward for watching the ad is earned
        String rewardType = rewardItem.getType(); // The type of reward
        int rewardAmount = rewardItem.getAmount(); // The reward amount
        rewardEarned = true;
    }


    @Override
    public void onRewardedAdClosed() {
        // Applies an earned reward when the ad closes. The flag is cleared first, so one reward is
        // applied once. The current catalog is saved as unlocked, its images are marked
        // free, and the page reloads. If the current page is not a CatalogFragment, the flag is
        // still cleared and nothing is granted.
        if (rewardEarned) {
            rewardEarned = false;
            if (pagerAdapter != null) {
                Fragment page = pagerAdapter.currentFragment;
                if (page != null) {
                    if (page instanceof CatalogFragment) {
                        CatalogFragment catalogFragment = (CatalogFragment) page;
                        // The catalog is recorded where setupPages reads the unlocked catalogs.
                        if (catalogStore != null) {
                            catalogStore.contentResolver.insert(BusinessCardContentProvider.catalogUri, catalogStore.createContentValues(catalogFragment.catalogId));
                        }

                        // The item flags and reload happen only when the catalog page has its
                        // adapter, so a page without one gets only the stored record.
                        if (catalogFragment.adapter != null) {
                            // Every image of the unlocked catalog is open now.
                            for (SearchResultPage.ImageItem item : catalogFragment.items) {
                                item.setIsFree(1);
                            }
                            if (catalogFragment.adapter != null)
                                catalogFragment.adapter.notifyDataSetChanged();
                            catalogFragment.reload();
                        }

                        if (loadingProgressBar != null)
                            loadingProgressBar.setVisibility(View.GONE);

                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }


                }
            }
        }
    }


    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onPause() {
        super.onPause();

        if (countDownTimer != null)
            countDownTimer.pause(); // Pause the timer when the fragment is paused

        try {
            if (PreferencesManager.getInstance().isPurchasedAdFree()) {
                if (bannerAdView != null)
                    bannerAdView.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (countDownTimer != null)
            countDownTimer.resume(); // Resume the timer when the fragment is resumed

        try {
            if (PreferencesManager.getInstance().isPurchasedAdFree()) {
                if (moreAppButton != null)
                    moreAppButton.setVisibility(View.GONE);

                if (bannerAdView != null)
                    bannerAdView.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RewardedAdManager.getInstance().destroy();
        clearReferences();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager.setAdapter(null);
            viewPager = null;
        }

        if (pagerAdapter != null) {
            pagerAdapter = null;
        }

        if (tabLayout != null) {
            tabLayout.removeAllTabs();
            tabLayout = null;
        }

        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }

        if (emptyView != null) {
            emptyView = null;
        }

        if (errorView != null) {
            errorView.setOnClickListener(null);
            errorView = null;
        }

        if (errorProgressBar != null) {
            errorProgressBar = null;
        }

        if (progressIndicator != null) {
            progressIndicator = null;
        }

        if (loadingProgressBar != null) {
            loadingProgressBar = null;
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if (moreAppPulse != null) {
            moreAppPulse.stop();
            moreAppPulse = null;
        }

        if (moreAppButton != null) {
            moreAppButton = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        clearReferences();
    }

    /**
     * Drops the activity, helpers and banner views, empties and nulls catalogs, and cancels the
     * timer. After this, code that reads catalogs would fail, so it belongs at the end of the
     * lifecycle only.
     */
    public final void clearReferences() {
        Activity currentActivity = this.activity;

        if (currentActivity != null) {

            currentActivity = null;
            this.activity = null;

        }
        if (this.imageLoader != null) {
            this.imageLoader = null;
        }
        if (this.config != null) {
            this.config = null;
        }
        if (this.bannerAdHelper != null) {
            this.bannerAdHelper = null;
        }

        if (this.interstitialAd != null) {
            this.interstitialAd = null;
        }

        if (this.bannerAdView != null) {
            this.bannerAdView.removeAllViews();
            this.bannerAdView = null;
        }


        if (this.catalogStore != null) {
            this.catalogStore = null;
        }

        if (this.catalogs != null) {
            this.catalogs.clear();
            this.catalogs = null;
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.btnMoreApp) {
            AdsManager.getInstance().startAdsActivity(baseActivity);
        } else if (id == R.id.btnCancel) {
            activity.finish();
        } else if (id == R.id.errorView) {
            if (errorProgressBar != null)
                errorProgressBar.setVisibility(View.VISIBLE);
            fetchCatalogs(true);
        }
    }

    /**
     * Does nothing when the bar is not set; onDestroyView clears it.
     */
    public void showProgress() {
        if (loadingProgressBar != null)
            loadingProgressBar.setVisibility(View.VISIBLE);
    }


    /**
     * Inner class, so resetPages can reach the fragment's tabLayout, viewPager and pagerAdapter
     * fields. Pages and titles live in two parallel lists that addPages keeps the same length, and
     * getItem hands back the stored instances.
     */
    public class MainPagerAdapter extends FragmentStatePagerAdapter {
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> pageTitles = new ArrayList<>();
        /**
         * Set by setPrimaryItem and null until the pager picks a page; onActivityResult,
         * refreshCurrentPage and onRewardedAdClosed read it.
         */
        public Fragment currentFragment;

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // Number of pages.
        @Override
        public int getCount() {
            return fragments.size();
        }

        // Title of the page at the given position.
        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }

        // Remembers the fragment passed in as the current page.
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (currentFragment != object) {
                currentFragment = ((Fragment) object);
            }
            super.setPrimaryItem(container, position, object);
        }

        // A recreated view's saved pager state names pages that onDestroyView removed; those
        // are skipped and the pages setupPages built are shown.
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            try {
                super.restoreState(state, loader);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        // Fragment of the page at the given position.
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addPages(Fragment fragment, String title) {
            fragments.add(fragment);
            pageTitles.add(title);
        }

        /**
         * Clears tabs, views and both lists, then sets the adapter to null and back, so the pager
         * drops its old pages and reads the new count of 0. It relies on the outer pagerAdapter
         * being this adapter and on the view still existing.
         */
        public void resetPages() {
            tabLayout.removeAllTabs();
            viewPager.removeAllViews();
            fragments.clear();
            pageTitles.clear();
            viewPager.setAdapter(null);
            viewPager.setAdapter(pagerAdapter);
        }

    }

}
