/*
 * Hosts a swipeable gallery of ten fixed preview pages, with a page indicator, a back button, a
 * close button and, for users without the ad-free purchase, an adaptive banner. onCreate reads the
 * optional "bundle" extra, builds the pager adapter and wires the views, and that same Bundle is
 * later attached as arguments to whichever page fragment the pager asks for. Back presses and both
 * buttons go through exitPreview, which sets finishAllowed before finishing. onDestroy detaches
 * the adapter and drops the view and ad references.
 */
package com.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.logodesigner.iconmaker.R;
import com.rd.PageIndicatorView;
import com.ui.view.MyViewPager;

import unnamed.AnimationType;
import unnamed.BaseActivity;
import unnamed.FourthPagePreviewFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import unnamed.NativeAdManager;
import unnamed.NinthPagePreviewFragment;
import unnamed.PreferencesManager;
import unnamed.PreviewFragment;
import unnamed.PreviewFragment2;
import unnamed.PreviewFragment3;
import unnamed.PreviewFragment4;
import unnamed.PreviewFragment5;
import unnamed.SecondPagePreviewFragment;
import unnamed.TenthPagePreviewFragment;
import unnamed.ThirdPagePreviewFragment;

public class PreviewActivity extends BaseActivity implements View.OnClickListener {
    public static String TAG = "PreviewActivity";


    public String imagePath = null;
    public InterstitialAd interstitialAd;
    public RewardedVideoAd rewardedVideoAd;

    public ImageView backButton, closeButton;

    public Bundle bundle;
    public PagerAdapter pagerAdapter;
    public MyViewPager adPager;
    public PageIndicatorView adIndicator;
    public NativeAdManager adManager;
    public FrameLayout bannerContainer;

    /**
     * Becomes true in exitPreview just before finish(), so a back press that arrives after that
     * goes straight to the default handling in onBackPressed.
     */
    public Boolean finishAllowed = false;

    public int orientation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        // The extra may be absent; then bundle stays null, imagePath and orientation keep their
        // defaults, and the pages get no arguments.
        bundle = getIntent().getBundleExtra("bundle");

        if (bundle != null) {
            imagePath = bundle.getString("img_path");
            // Bundle.getInt returns 0 when "orientation" is missing from the Bundle.
            orientation = bundle.getInt("orientation");
        }

        adManager = new NativeAdManager(this);

        backButton = (ImageView) findViewById(R.id.btnBack);
        bannerContainer = (FrameLayout) findViewById(R.id.bannerAdView);

        closeButton = (ImageView) findViewById(R.id.btnClose);

        adPager = (MyViewPager) findViewById(R.id.pagerAdvertise);
        adIndicator = (PageIndicatorView) findViewById(R.id.advertiseIndicator);

        // Every page fragment is created when the adapter is constructed, not lazily on first
        // display.
        pagerAdapter = new PreviewPagerAdapter(getSupportFragmentManager());
        adPager.setAdapter(pagerAdapter);

        if (adIndicator != null && adPager != null) {
            adIndicator.setViewPager(adPager);
            adIndicator.setAnimationType(AnimationType.SCALE);
        }

        adPager.setClipChildren(false);

        if (adPager != null) {
            // Keeps up to three pages on each side of the current one attached, so with ten pages
            // at most seven are live at a time.
            adPager.setOffscreenPageLimit(3);
        }

        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // The banner is requested only when the ad-free flag is false at creation; onResume hides
        // the container if the flag is set later.
        if (!PreferencesManager.getInstance().isPurchasedAdFree()) {
            if (adManager != null && bannerContainer != null) {
                adManager.loadAdaptiveBanner(bannerContainer, PreviewActivity.this, getString(R.string.banner_ad1), true, true, false, null);
            }
        }
    }

    public class PreviewPagerAdapter extends FragmentPagerAdapter {

        /**
         * The array order is the page order shown to the user, and getCount and both adapter
         * lookups depend on it; a position outside 0 to 9 throws ArrayIndexOutOfBoundsException.
         */
        public Fragment[] fragments = new Fragment[]{
                new PreviewFragment3(),
                new SecondPagePreviewFragment(),
                new ThirdPagePreviewFragment(),
                new FourthPagePreviewFragment(),
                new PreviewFragment2(),
                new PreviewFragment5(),
                new PreviewFragment4(),
                new PreviewFragment(),
                new NinthPagePreviewFragment(),
                new TenthPagePreviewFragment()};

        public PreviewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        /**
         * Also attaches the shared Bundle, so a page has its arguments even when its title is
         * requested before getItem.
         */
        @Override
        public CharSequence getPageTitle(int pos) {
            if (bundle != null) {
                fragments[pos].setArguments(bundle);
            }

            // Takes the text after the last dot of the class name, so "unnamed.PreviewFragment3"
            // gives lastIndexOf 7 and the title "PreviewFragment3".
            String fragmentName = fragments[pos].getClass().getName();
            return fragmentName.subSequence(fragmentName.lastIndexOf(".") + 1, fragmentName.length());
        }

        /**
         * Returns the same fragment instance every time for a given position, with the activity's
         * Bundle set as its arguments.
         */
        @Override
        public Fragment getItem(int pos) {
            if (bundle != null) {
                fragments[pos].setArguments(bundle);
            }
            return fragments[pos];
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (closeButton != null) {
            closeButton.setOnClickListener(null);
            closeButton = null;
        }

        if (backButton != null) {
            backButton = null;
        }

        if (adPager != null) {
            // Views are cleared before the adapter is removed, and the pager reference is nulled
            // last.
            adPager.removeAllViews();
            adPager.setAdapter(null);
            adPager = null;
        }

        if (pagerAdapter != null) {
            pagerAdapter = null;
        }

        if (adManager != null) {
            adManager = null;
        }

        if (interstitialAd != null) {
            interstitialAd = null;
        }

        if (rewardedVideoAd != null) {
            rewardedVideoAd = null;
        }

        if (imagePath != null) {
            imagePath = null;
        }

        if (orientation != 0) {
            orientation = 0;
        }

        if (bundle != null) {
            bundle = null;
        }

        if (adIndicator != null) {
            adIndicator = null;
        }

        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
            bannerContainer = null;
        }
    }

    /**
     * Hides the banner container if the ad-free flag became true while the activity was not in the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (PreferencesManager.getInstance().isPurchasedAdFree()) {
            if (bannerContainer != null) {
                bannerContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both branches set finishAllowed and finish, so the purchase check does not change the
     * result.
     */
    public void exitPreview() {
        if (PreferencesManager.getInstance().isPurchasedAdFree()) {
            finishAllowed = true;
            this.finish();
            return;
        }

        finishAllowed = true;
        this.finish();
    }

    @Override
    public void onBackPressed() {
        if (finishAllowed) {
            super.onBackPressed();
        } else {
            exitPreview();
        }
    }

    /**
     * Both buttons lead to the same exit path; clicks from any other view are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                exitPreview();
                break;
            case R.id.btnClose:
                exitPreview();
                break;
        }
    }
}
