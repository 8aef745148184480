/*
 * Shows catalogs stored through a content provider as tabbed pages, each a LoadMoreHandler
 * fragment, under a collapsing app bar that also holds a pager of promotional items. onCreate
 * reads the rows with loadCatalogs, builds one fragment per row in setupCatalogPages, then selects
 * the tab whose catalog id came in the intent. For users who are not ad-free it also sets up a
 * banner, an interstitial and a count-down timer, and showInterstitialAd either opens a dialog and
 * starts that timer or falls back to applyCurrentCatalog. A delayed runnable on the shared handler
 * is cancelled while the bar is collapsed or the screen is paused, and rescheduled 5000 ms after
 * the bar expands or the screen resumes.
 */
package com.ui.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.core.database.providers.BusinessCardContentProvider;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.logodesigner.iconmaker.R;
import com.rd.PageIndicatorView;
import com.ui.view.MyViewPager;

import java.util.ArrayList;

import unnamed.AdCountDownTimer;
import unnamed.AdsManager;
import unnamed.AnimationType;
import unnamed.ActivityUtils2;
import unnamed.ApiEndpoints;
import unnamed.BaseActivity;
import unnamed.MarketingCardPagerAdapter;
import unnamed.CatalogDataStore;
import unnamed.Category;
import unnamed.ContextColors;
import unnamed.CountDownTimerWithPause;
import unnamed.DelayedAdRunnable;
import androidx.fragment.app.FragmentManager;
import unnamed.GlideImageLoader;
import unnamed.InterstitialAdListener;
import unnamed.JsonListObj;
import unnamed.LoadMoreHandler;
import unnamed.NativeAdManager;
import unnamed.OfflineImageList;
import unnamed.PreferencesManager;

public class BusinessCardMainActivity extends BaseActivity implements View.OnClickListener {
    public static String TAG = "BusinessMainActivity";
    /**
     * Shared by the app bar listener, setupAdvertisePager, onResume and onPause to post and cancel
     * delayedAdRunnable.
     */
    public final Handler handler = new Handler();
    public Gson gson;
    public MyViewPager mainViewPager, advertisePager;
    public PageIndicatorView advertiseIndicator;
    public CatalogPagerAdapter catalogAdapter;
    public NativeAdManager adHelper;
    /**
     * Created in setupAdvertisePager. It stays null when there are no promotional items, which
     * turns every later cancel and reschedule into a no-op.
     */
    public Runnable delayedAdRunnable;
    /**
     * Set to 1 after the first post, so setupAdvertisePager never schedules the runnable a second
     * time.
     */
    public int delayedAdScheduled = 0;
    public TabLayout tabLayout;
    public RelativeLayout rootLayout;
    public FloatingActionButton myCollectionButton;
    /**
     * Holds the last bar state, so the offset listener acts only when the bar crosses between
     * fully collapsed and not fully collapsed, not on every scroll step.
     */
    public boolean isAppBarCollapsed = false;
    public Toolbar toolbar;
    public ImageView moreAppButton, backButton;
    public RelativeLayout buttonsLayout, advertiseLayout;
    public FrameLayout bannerContainer;
    public InterstitialAd interstitialAd;
    public ProgressDialog mProgressDoalog;
    public CountDownTimerWithPause cTimer;
    public TransitionDrawable transitionDrawable;
    public CatalogDataStore catalogRepository;
    /**
     * catalogs and fragments are index-aligned: fragments.get(i) is the page for catalogs.get(i).
     * The adapter counts pages from catalogs.size() but fetches them from fragments, so the two
     * lists must have the same length.
     */
    public ArrayList<Category> catalogs = new ArrayList<>();
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Catalog to open first, read from the catalog_id extra with -1 as the default. If no row has
     * this id, the first tab stays selected.
     */
    public int mCatalogId = -1;
    public int count = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            gson = new Gson();
            adHelper = new NativeAdManager(this);
            setContentView(R.layout.activity_main);

            catalogRepository = new CatalogDataStore(this);
            mCatalogId = getIntent().getIntExtra("catalog_id", -1);

            CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
            AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);
            mainViewPager = findViewById(R.id.viewpager);
            tabLayout = findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(mainViewPager);

            rootLayout = findViewById(R.id.rootView);
            advertisePager = findViewById(R.id.pagerAdvertise);
            advertiseIndicator = findViewById(R.id.advertiseIndicator);
            moreAppButton = findViewById(R.id.btnMoreApp);
            backButton = findViewById(R.id.btnBack);
            buttonsLayout = findViewById(R.id.layBtns);
            advertiseLayout = findViewById(R.id.layAdvertisePager);
            myCollectionButton = findViewById(R.id.btnMyCollection);

            toolbar = findViewById(R.id.toolbar);
            // The layout must give the toolbar a TransitionDrawable background. Any other drawable
            // makes this cast throw, and the outer catch then skips the rest of setup.
            transitionDrawable = (TransitionDrawable) toolbar.getBackground();
            bannerContainer = findViewById(R.id.bannerAdView);
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // verticalOffset is 0 when the bar is fully expanded and falls to minus the
                    // total scroll range when it is fully collapsed, for example -300 with a range
                    // of 300. That is why the absolute value is compared.
                    if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                        if (!isAppBarCollapsed) {
                            try {
                                buttonsLayout.setVisibility(View.VISIBLE);
                                // Ad-free users get a fixed gradient instead of the 500 ms
                                // cross-fade.
                                if (PreferencesManager.getInstance().isPurchasedAdFree()) {
                                    toolbar.setBackground(ContextColors.getDrawable(BusinessCardMainActivity.this, R.drawable.app_gradient_square));
                                } else {
                                    if (transitionDrawable != null) {
                                        transitionDrawable.startTransition(500);
                                    }
                                }

                                // While the bar is collapsed, any pending delayed runnable is
                                // dropped.
                                if (handler != null) {
                                    if (delayedAdRunnable != null) {
                                        handler.removeCallbacks(delayedAdRunnable);
                                    }
                                }
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                            isAppBarCollapsed = true;
                        }
                    } else {
                        if (isAppBarCollapsed) {
                            try {
                                if (transitionDrawable != null) {
                                    transitionDrawable.reverseTransition(500);
                                }
                                if (handler != null) {
                                    if (delayedAdRunnable != null) {
                                        handler.removeCallbacks(delayedAdRunnable);
                                        // removeCallbacks runs first so only one post is ever
                                        // pending. Repeated expansions restart the 5000 ms delay
                                        // instead of stacking runnables.
                                        handler.postDelayed(delayedAdRunnable, 5000);
                                    }
                                }
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                            isAppBarCollapsed = false;
                        }
                    }
                }
            });

            myCollectionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(BusinessCardMainActivity.this, BaseFragmentActivity.class);
                    intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 9);
                    startActivity(intent);
                }
            });

            // The banner, interstitial and timer are created only for users who are not ad-free.
            // Elsewhere, null checks on interstitialAd and cTimer cover the ad-free case.
            if (!PreferencesManager.getInstance().isPurchasedAdFree()) {
                if (adHelper != null && bannerContainer != null) {
                    adHelper.loadAdaptiveBanner(bannerContainer, this,
                            getString(R.string.banner_ad1), true,
                            true, false, null);
                }

                interstitialAd = new InterstitialAd(getApplicationContext());
                interstitialAd.setAdUnitId(getString(R.string.interstitial_ad1_card_click));
                loadInterstitialAd();
                interstitialAd.setAdListener(new InterstitialAdListener(this));

                // 2000 ms in total with a 1000 ms tick. It is started by showInterstitialAd and
                // paused or resumed with the activity.
                cTimer = new AdCountDownTimer(BusinessCardMainActivity.this, 2000, 1000, true);
            }
            catalogs.clear();
            boolean isFeatured = Boolean.parseBoolean(getString(R.string.is_featured_category_required));
            // The rows are read synchronously before any page is built, because setupCatalogPages
            // iterates catalogs.
            ArrayList<Category> list = loadCatalogs();
            catalogs.addAll(list);
            setupCatalogPages(mainViewPager);

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    String TAG1 = TAG;
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            advertisePager.setClipChildren(false);
            // onCreate fills the promotional pager only for users who are not ad-free. For ad-free
            // users delayedAdRunnable is left null here.
            if (!PreferencesManager.getInstance().isPurchasedAdFree()) {
                setupAdvertisePager();
            }
            moreAppButton.setOnClickListener(this);
            backButton.setOnClickListener(this);
            try {
                YoYo.with(Techniques.Pulse).duration(700).repeat(Animation.INFINITE).playOn(moreAppButton);
            } catch (Throwable th) {
                th.printStackTrace();
            }

            // This runs after setupCatalogPages, so the pager already holds its pages. The first
            // matching catalog id wins.
            for (int i = 0; i < catalogs.size(); i++) {
                if (catalogs.get(i).getCatalogId() == mCatalogId) {
                    tabLayout.setScrollPosition(i, 0, true);
                    mainViewPager.setCurrentItem(i);
                    break;
                }
            }
            getString(com.karumi.dexter.R.string.app_name);

        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Builds one Category per row of the synced catalog table, newest updated_time first. It
     * returns an empty list when the repository, the resolver or the cursor is null, or when the
     * cursor has no rows.
     */
    public final ArrayList<Category> loadCatalogs() {
        ArrayList<Category> catalog = new ArrayList<>();
        if (catalogRepository != null) {
            catalog.clear();
            ArrayList<Category> catalogList = new ArrayList<>();
            Uri uri = BusinessCardContentProvider.syncCatalogUri;
            ContentResolver contentResolver = catalogRepository.contentResolver;
            if (contentResolver != null && uri != null) {
                Cursor cursor = contentResolver.query(uri, null, null, null, "updated_time DESC");
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            Category category = new Category();
                            category.setName(cursor.getString(cursor.getColumnIndex("sync_catalog_name")));
                            category.setId(cursor.getInt(cursor.getColumnIndex("id")));
                            category.setCatalogId(cursor.getInt(cursor.getColumnIndex("sync_catalog_id")));
                            category.setIs_offline(cursor.getInt(cursor.getColumnIndex("is_offline")));
                            category.setOffline_json(cursor.getString(cursor.getColumnIndex("offline_json")));
                            // wrap the row id so the gradient id stays at most 25
                            int gradientId = cursor.getInt(cursor.getColumnIndex("id"));
                            // Each pass lowers the value by 24 in effect. For example, id 30
                            // becomes 6, and id 50 becomes 26 and then 2. Ids of 25 or less,
                            // including 0 and negatives, are kept as they are.
                            while (gradientId > 25) {
                                gradientId -= 25;
                                gradientId++;
                            }
                            category.setGradient_id(gradientId);
                            catalogList.add(category);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
            }
            catalog.addAll(catalogList);
        }
        return catalog;
    }

    /**
     * Fills the promotional pager from the list AdsManager holds. With no items, the whole layout
     * is hidden and no runnable is created. Otherwise, for users who are not ad-free, it creates
     * delayedAdRunnable and posts it once after 5000 ms.
     */
    public final void setupAdvertisePager() {
        ArrayList advertiseObjs = new ArrayList<>(AdsManager.getInstance().getAdvertises());
        if (advertiseObjs.size() > 0) {
            MarketingCardPagerAdapter advertisePagerAdapter = new MarketingCardPagerAdapter(this, advertiseObjs, new GlideImageLoader(this));
            advertisePager.setAdapter(advertisePagerAdapter);
            int childCount = advertisePager.getChildCount();

            try {
                if (!PreferencesManager.getInstance().isPurchasedAdFree()) {
                    // handler is final and set at construction, so in practice this branch runs
                    // whenever delayedAdRunnable has not been created yet.
                    if (handler == null || delayedAdRunnable == null) {
                        delayedAdRunnable = new DelayedAdRunnable(this);

                        if (delayedAdScheduled == 0) {
                            handler.postDelayed(delayedAdRunnable, 5000);
                            delayedAdScheduled = 1;
                        }
                    }
                } else {
                    hideAdViews();
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }

            // The indicator is bound after the adapter is set.
            if (advertiseIndicator != null && advertisePager != null) {
                advertiseIndicator.setViewPager(advertisePager);
                advertiseIndicator.setAnimationType(AnimationType.SCALE);
            }
        } else {
            if (advertiseLayout != null) {
                advertiseLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asks the page now on screen to load its sample. Offline catalogs pass flag 1, id 0 and the
     * catalog serialized as JsonListObj. Online catalogs pass flag 0, their json id and an empty
     * string. Both pass the sample image, width and height. Nothing happens when no page is
     * primary yet or the page has no catalogObj.
     */
    public final void applyCurrentCatalog() {
        if (catalogAdapter != null) {
            // The cast relies on every page being a LoadMoreHandler, which holds because
            // setupCatalogPages adds nothing else.
            LoadMoreHandler loadMoreHandler = (LoadMoreHandler) catalogAdapter.currentFragment;
            if (loadMoreHandler == null || loadMoreHandler.catalogObj == null) {
                return;
            }
            if(loadMoreHandler.catalogObj.getIsOffline()==1) {
                loadMoreHandler.loadSample(1, 0, loadMoreHandler.gson.toJson(loadMoreHandler.catalogObj, JsonListObj.class), loadMoreHandler.catalogObj.getSampleImg(),  loadMoreHandler.catalogObj.getWidth(),  loadMoreHandler.catalogObj.getHeight());
            }else {
                loadMoreHandler.loadSample(0,  loadMoreHandler.catalogObj.getJsonId(), "",  loadMoreHandler.catalogObj.getSampleImg(),  loadMoreHandler.catalogObj.getWidth(),  loadMoreHandler.catalogObj.getHeight());
            }
        }
    }

    /**
     * Hides the banner and the promotional pager. The more-apps button is made INVISIBLE, not
     * GONE, so it keeps its space in the layout.
     */
    public final void hideAdViews() {
        if (bannerContainer != null) {
            bannerContainer.setVisibility(View.GONE);
        }
        if (advertiseLayout != null) {
            advertiseLayout.setVisibility(View.GONE);
        }
        if (moreAppButton != null) {
            moreAppButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing when there is no interstitial (the ad-free case) or a load is still in
     * progress, so repeated calls never start overlapping requests.
     */
    public final void loadInterstitialAd() {
        if (interstitialAd == null || interstitialAd.isLoading()) {

        } else if (adHelper != null) {
            interstitialAd.loadAd(adHelper.initAdRequest());
        }
    }

    /**
     * Attaches a new adapter first, fills fragments after that, then calls notifyDataSetChanged so
     * the pager and tabs pick up the pages. Exceptions are only printed.
     */
    public final void setupCatalogPages(MyViewPager viewPager) {
        try {
            catalogAdapter = new CatalogPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(catalogAdapter);
            fragments.clear();
            boolean isFeatured = Boolean.parseBoolean(getString(R.string.is_featured_category_required));
            for (int i = 0; i < catalogs.size(); i++) {
                if (catalogs.get(i).getIs_offline() == 1) {
                    OfflineImageList list = new OfflineImageList();
                    // The stored offline_json is parsed and only its image list is copied into a
                    // new OfflineImageList before it is serialized again. Other fields in the
                    // stored JSON are not carried into the fragment.
                    list.setImageList(gson.fromJson(catalogs.get(i).getOffline_json(), OfflineImageList.class).getImageList());
                    String json = gson.toJson(list);
                    fragments.add(LoadMoreHandler.create(json, ApiEndpoints.DEFAULT_ENDPOINT, catalogs.get(i).getCatalogId(), 0));
                } else {
                    // Online catalogs get an empty JSON object instead of an image list.
                    fragments.add(LoadMoreHandler.create("{}", ApiEndpoints.DEFAULT_ENDPOINT, catalogs.get(i).getCatalogId(), 0));
                }
            }
            catalogAdapter.notifyDataSetChanged();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Ad-free users go straight to applyCurrentCatalog. If an interstitial is loaded, a
     * non-cancelable spinner dialog is shown and cTimer is started, and the catalog is not applied
     * in this branch. If no ad is ready, a new load is requested and the catalog is applied at
     * once.
     */
    public void showInterstitialAd() {
        if (PreferencesManager.getInstance().isPurchasedAdFree()) {
            applyCurrentCatalog();
            return;
        }

        if (interstitialAd != null && interstitialAd.isLoaded()) {
            try {
                if (ActivityUtils2.isAlive(this)) {
                    // The dialog is created once and reused afterwards. A dialog that is already
                    // showing only gets its message reset, and a hidden one is shown again.
                    if (mProgressDoalog == null) {
                        mProgressDoalog = new ProgressDialog(BusinessCardMainActivity.this,
                                R.style.RoundedProgressDialog);
                        mProgressDoalog.setMessage(getString(R.string.loading_ad));
                        mProgressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        mProgressDoalog.setIndeterminate(true);
                        mProgressDoalog.setCancelable(false);
                        mProgressDoalog.show();
                    } else if (mProgressDoalog.isShowing()) {
                        mProgressDoalog.setMessage(getString(R.string.loading_ad));
                    } else if (!mProgressDoalog.isShowing()) {
                        mProgressDoalog.setMessage(getString(R.string.loading_ad));
                        mProgressDoalog.show();
                    }
                }
            } catch (Throwable th3) {
                th3.printStackTrace();
            }
            if (cTimer != null) {
                cTimer.start();
            }
        } else {
            loadInterstitialAd();
            applyCurrentCatalog();
        }
    }

    @Override
    public void onClick(View view) {
        // Handles only the back and more-apps buttons registered in onCreate. Other ids are
        // ignored.
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnMoreApp:
                AdsManager.getInstance().startAdsActivity(BusinessCardMainActivity.this);
                break;
        }
    }

    /**
     * Cancels the timer and empties the banner container, then drops the ad references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adHelper != null) {
            adHelper = null;
        }

        if (interstitialAd != null) {
            interstitialAd = null;
        }

        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
            bannerContainer = null;
        }

        if (cTimer != null) {
            cTimer.cancel();
            cTimer = null;
        }
    }

    /**
     * Resumes the timer paused in onPause. The 5000 ms delay is restarted only while the bar is
     * expanded. The ad-free flag is checked on every resume, so ad views hide as soon as it is
     * set.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (cTimer != null) {
                cTimer.resume();
            }
            if (PreferencesManager.getInstance().isPurchasedAdFree()) {
                hideAdViews();
            }
            if (!isAppBarCollapsed) {
                if (handler != null) {
                    if (delayedAdRunnable != null) {
                        handler.removeCallbacks(delayedAdRunnable);
                        handler.postDelayed(delayedAdRunnable, 5000);
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Pauses the timer and drops any pending runnable, so neither fires while the screen is not in
     * front.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (cTimer != null) {
                cTimer.pause();
            }
            if (PreferencesManager.getInstance().isPurchasedAdFree()) {
                hideAdViews();
            }
            if (handler != null && delayedAdRunnable != null) {
                handler.removeCallbacks(delayedAdRunnable);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Serves pages from the activity's fragments list with titles taken from catalogs, and records
     * the primary page that applyCurrentCatalog reads.
     */
    public class CatalogPagerAdapter extends FragmentPagerAdapter {
        public Fragment currentFragment;
        /**
         * Maps each position to the fragment the pager has instantiated there. An entry is removed
         * when the pager destroys that item.
         */
        public SparseArray<Fragment> fragmentCache = new SparseArray<>();

        public CatalogPagerAdapter(FragmentManager fragmentManagerBase) {
            super(fragmentManagerBase);
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) BusinessCardMainActivity.this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return BusinessCardMainActivity.this.catalogs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return BusinessCardMainActivity.this.catalogs.get(position).getName();
        }

        // keeps track of the fragment currently shown
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager calls setPrimaryItem many times for the same page, so the field is
            // reassigned only when the page actually changes.
            if (currentFragment != object) {
                currentFragment = (Fragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            fragmentCache.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentCache.put(position, fragment);
            return fragment;
        }
    }
}
