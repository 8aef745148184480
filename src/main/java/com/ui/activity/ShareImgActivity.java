/*
 * Shows a saved image together with sharing, printing, deleting and rating actions, plus, for
 * users without the ad-free purchase, a banner, a list of in-house ads and an interstitial.
 * onCreate loads the image from the "img_path" extra, shows a progress indicator while it loads
 * and wires one click handler for every button. Home, back and tapping the image store a code in
 * nextAction and go through showInterstitialThenNavigate, which either navigates at once or raises
 * a loading dialog and starts the countdown timer. The timer is paused and resumed with the
 * activity lifecycle and cancelled in onDestroy, and onResume also builds a rate-us dialog each
 * time.
 */
package com.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;
import com.logodesigner.iconmaker.R;

import java.util.ArrayList;

import unnamed.ActivityUtils2;
import unnamed.AdCountDownTimer2;
import unnamed.AdsManager;
import unnamed.AlertDialogBuilder;
import unnamed.AppUtils;
import unnamed.AlertDialogFragment;
import unnamed.BaseActivity;
import unnamed.ContextColors;
import unnamed.CountDownTimerWithPause;
import unnamed.DeleteConfirmListener;
import unnamed.FeedbackEmailListener;
import unnamed.GlideImageLoader;
import unnamed.HideProgressRunnable;
import unnamed.ImageLoader;
import unnamed.InHouseAdAdapter;
import unnamed.NativeAdManager;
import unnamed.PreferencesManager;
import unnamed.PrintBitmapTarget;
import unnamed.ObRateUsDialog;
import unnamed.ShareAdListener;
import unnamed.ShareImageListener;
import unnamed.TemplateLoadListener;
import com.bumptech.glide.Priority;

public class ShareImgActivity extends BaseActivity implements View.OnClickListener {
    public static String TAG = "ShareImgActivity";
    public String imagePath = null;

    public InHouseAdAdapter imageListAdapter;
    public ImageLoader imageLoader;

    public InterstitialAd interstitialAd;

    /**
     * The share, print, rate, delete and navigation buttons, plus the view that displays the saved
     * image, which also opens the full-screen preview when tapped.
     */
    public ImageView templateView, btnRateUs,
            btnMessenger, btnFB, btnWP, btnEmail,
            btnBack, btnHome, btnRate, btnDel,
            btnPrint, btnInsta, btnShare;

    public RecyclerView imageList;

    public ProgressBar progressBar;
    public TextView loadingText;
    /**
     * Comes from the launching Intent and defaults to 1 when absent; it is passed on unchanged
     * when opening FullScreenActivity.
     */
    public int orientation;
    /**
     * Set to true when an image load starts in onCreate; while it is true, onResume posts a
     * HideProgressRunnable.
     */
    public boolean imageLoading = false;

    public NativeAdManager adManager;
    public FrameLayout bannerContainer;
    /**
     * Exists only when the user is not ad-free; showInterstitialThenNavigate starts it, onPause
     * pauses it, onResume resumes it and onDestroy cancels it.
     */
    public CountDownTimerWithPause countdownTimer;
    /**
     * Created on the first call to showInterstitialThenNavigate that finds a loaded ad, then
     * reused on later calls; onDestroy dismisses it.
     */
    public ProgressDialog loadingDialog;

    /**
     * Posts a HideProgressRunnable for the given activity onto the Handler of the calling thread's
     * Looper.
     */
    public static void postUpdate(ShareImgActivity activity) {
        new Handler().post(new HideProgressRunnable(activity));
    }

    public LinearLayout adLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = new GlideImageLoader(getApplicationContext());

        // Read once here, so the banner, timer, interstitial and in-house ad list all follow the
        // state at creation time.
        boolean purchasedAdFree = PreferencesManager.getInstance().isPurchasedAdFree();
        setContentView(R.layout.activity_share_new);

        btnBack = (ImageView) findViewById(R.id.btnBack);
        btnHome = (ImageView) findViewById(R.id.btnHome);
        btnRate = (ImageView) findViewById(R.id.btnRate);


        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        loadingText = (TextView) findViewById(R.id.txtLoading);

        templateView = (ImageView) findViewById(R.id.templateView);
        btnEmail = (ImageView) findViewById(R.id.btnEmail);
        btnMessenger = (ImageView) findViewById(R.id.btnMessenger);
        btnFB = (ImageView) findViewById(R.id.btnFB);
        btnWP = (ImageView) findViewById(R.id.btnWP);
        btnInsta = (ImageView) findViewById(R.id.btnInsta);
        btnPrint = (ImageView) findViewById(R.id.btnPrint);
        btnShare = (ImageView) findViewById(R.id.btnShare);
        btnRateUs = (ImageView) findViewById(R.id.btnRateUs);
        btnDel = (ImageView) findViewById(R.id.btnDel);

        adLayout = (LinearLayout) findViewById(R.id.layAdvertise);
        imageList = (RecyclerView) findViewById(R.id.listAllAd);
        bannerContainer = (FrameLayout) findViewById(R.id.bannerAdView);

        adManager = new NativeAdManager(this);

        imagePath = getIntent().getStringExtra("img_path");
        // Unlike PreviewActivity, which reads these from a nested Bundle, this screen reads them
        // as plain Intent extras.
        orientation = getIntent().getIntExtra("orientation", 1);

        if (this.templateView != null) {
            // A null or empty path skips loading and shows the placeholder drawable, with the
            // progress views hidden.
            if (imagePath != null && !imagePath.isEmpty()) {
                imageLoading = true;
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                if (loadingText != null) {
                    loadingText.setVisibility(View.VISIBLE);
                }

                String imageUrl = imagePath;
                if (!imagePath.startsWith("content://")) {
                    imageUrl = AppUtils.getFilePath(imagePath);
                }

                ((GlideImageLoader) imageLoader).loadUrlWithPriority(this.templateView, imageUrl, new TemplateLoadListener(this), Priority.IMMEDIATE);
            } else {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (loadingText != null) {
                    loadingText.setVisibility(View.GONE);
                }

                this.templateView.setImageResource(R.drawable.app_img_loader);
            }
        }



        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        imageList.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off so the list does not take scroll gestures as a separate
        // nested scroller.
        ViewCompat.setNestedScrollingEnabled(imageList, false);


        if (!purchasedAdFree) {
            if (adManager != null && bannerContainer != null) {
                adManager.loadAdaptiveBanner(bannerContainer, this, getString(R.string.banner_ad1), true, true, false, null);
            }

            // Built with 2000 and 1000 as its two durations; it is not started here, only in
            // showInterstitialThenNavigate.
            countdownTimer = new AdCountDownTimer2(this, 2000, 1000, true);




            if (!purchasedAdFree) {

                // The load is requested before the listener is set, so the listener is attached
                // only after loadInterstitial has run.
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getString(R.string.interstitial_ad2_save));
                loadInterstitial();
                interstitialAd.setAdListener(new ShareAdListener(this));
            }
        }

        btnBack.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        btnRate.setOnClickListener(this);
        btnDel.setOnClickListener(this);
        btnRateUs.setOnClickListener(this);

        btnShare.setOnClickListener(this);
        btnPrint.setOnClickListener(this);
        btnInsta.setOnClickListener(this);
        btnWP.setOnClickListener(this);
        btnFB.setOnClickListener(this);
        btnMessenger.setOnClickListener(this);
        btnEmail.setOnClickListener(this);
        templateView.setOnClickListener(this);


        if (!purchasedAdFree) {
            AdsManager am = AdsManager.getInstance();

            // Copies the AdsManager list, so the adapter holds its own ArrayList; an empty list
            // hides the whole ad section.
            ArrayList imgs = new ArrayList<>(am.getAdvertises());

            if (imgs.size() > 0) {
                imageListAdapter = new InHouseAdAdapter(this, imgs, imageLoader);
                imageList.setAdapter(imageListAdapter);
            } else {
                adLayout.setVisibility(View.GONE);
            }
        } else {
            if (adLayout != null) {
                adLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The pending image request is cleared before imageLoader is nulled further down, because
        // clearing it goes through that loader.
        if (templateView != null) {
            templateView.setOnClickListener(null);
            ((GlideImageLoader) imageLoader).clearRequest(templateView);
        }

        if (btnShare != null) {
            btnShare.setOnClickListener(null);
            btnShare = null;
        }

        if (btnDel != null) {
            btnDel.setOnClickListener(null);
            btnDel = null;
        }

        if (btnRateUs != null) {
            btnRateUs.setOnClickListener(null);
            btnRateUs = null;
        }

        if (btnBack != null) {
            btnBack.setOnClickListener(null);
            btnBack = null;
        }

        if (btnHome != null) {
            btnHome.setOnClickListener(null);
            btnHome = null;
        }

        if (btnRate != null) {
            btnRate.setOnClickListener(null);
            btnRate = null;
        }

        if (btnPrint != null) {
            btnPrint.setOnClickListener(null);
            btnPrint = null;
        }

        if (btnInsta != null) {
            btnInsta.setOnClickListener(null);
            btnInsta = null;
        }

        if (btnWP != null) {
            btnWP.setOnClickListener(null);
            btnWP = null;
        }

        if (btnFB != null) {
            btnFB.setOnClickListener(null);
            btnFB = null;
        }

        if (btnMessenger != null) {
            btnMessenger.setOnClickListener(null);
            btnMessenger = null;
        }

        if (btnEmail != null) {
            btnEmail.setOnClickListener(null);
            btnEmail = null;
        }

        if (progressBar != null) {
            progressBar = null;
        }

        if (loadingText != null) {
            loadingText = null;
        }

        if (adLayout != null) {
            adLayout.removeAllViews();
            adLayout = null;
        }

        if (imageList != null) {
            imageList.setAdapter(null);
            imageList = null;
        }

        if (imageListAdapter != null) {
            imageListAdapter = null;
        }

        if (imageLoader != null) {
            imageLoader = null;
        }

        if (adManager != null) {
            adManager = null;
        }

        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
            bannerContainer = null;
        }

        // The dialog is dismissed so it does not stay attached to a window that is going away.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        if (interstitialAd != null) {
            interstitialAd = null;
        }

        if (imagePath != null) {
            imagePath = null;
        }

        if (orientation != 0) {
            orientation = 0;
        }

        if (imageLoading) {
            imageLoading = false;
        }
    }


    /**
     * Set by onClick before showInterstitialThenNavigate: 1 goes home, 2 finishes this screen, 3
     * opens the full-screen preview; 0 and any other value make navigateNext do nothing.
     */
    public int nextAction = 0;
    public void navigateNext() {
        switch (nextAction) {
            case 1: // Home
                Intent home = new Intent(this, NEWBusinessCardMainActivity.class);
                // NEW_TASK together with CLEAR_TASK clears the current task, so the home activity
                // starts as the only activity in a new one.
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The home screen receives the extra "showDialog" with the value 1.
                home.putExtra("showDialog", 1);
                startActivity(home);
                break;
            case 2: // Back
                finish();
                break;
            case 3: // Preview
                Intent intent = new Intent(this, FullScreenActivity.class);
                intent.putExtra("orientation", orientation);
                intent.putExtra("img_path", imagePath);
                startActivity(intent);
                break;
        }
    }

    /**
     * Sends nothing while a load is already in progress or when there is no adManager to build the
     * ad request.
     */
    public final void loadInterstitial() {
        if (interstitialAd != null && !interstitialAd.isLoading()) {
            if (adManager != null) {
                interstitialAd.loadAd(adManager.initAdRequest());
            }
        }
    }

    /**
     * Ad-free users navigate at once. With a loaded interstitial, only the loading dialog and the
     * timer are started here, and navigateNext is not called. Without a loaded ad, a fresh load is
     * requested and navigation happens at once, so the user never waits for a load.
     */
    public final void showInterstitialThenNavigate() {
        if (PreferencesManager.getInstance().isPurchasedAdFree()) {
            navigateNext();
            return;
        }

        if (interstitialAd != null && interstitialAd.isLoaded()) {
            try {
                if (ActivityUtils2.isActivityValid(this)) {
                    // Three cases: no dialog yet creates a non-cancelable spinner and shows it, a
                    // visible dialog only gets its message reset, and a hidden one is updated and
                    // shown again.
                    if (loadingDialog == null) {
                        loadingDialog = new ProgressDialog(this, R.style.RoundedProgressDialog);
                        loadingDialog.setMessage(getString(R.string.loading_ad));
                        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        loadingDialog.setIndeterminate(true);
                        loadingDialog.setCancelable(false);
                        loadingDialog.show();
                    } else if (loadingDialog.isShowing()) {
                        loadingDialog.setMessage(getString(R.string.loading_ad));
                    } else if (!loadingDialog.isShowing()) {
                        loadingDialog.setMessage(getString(R.string.loading_ad));
                        loadingDialog.show();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (countdownTimer != null) {
                countdownTimer.start();
            }
        } else {
            loadInterstitial();
            navigateNext();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnHome:
                nextAction = 1;
                showInterstitialThenNavigate();
                break;
            case R.id.btnBack:
                nextAction = 2;
                showInterstitialThenNavigate();
                break;
            case R.id.templateView:
                nextAction = 3;
                showInterstitialThenNavigate();
                break;
            case R.id.btnDel:
                try {
                    AlertDialogBuilder dialog = AlertDialogFragment.newInstanceTwoButtons(
                            getString(R.string.dialog_confirm), getString(R.string.del_dialog),
                            getString(R.string.delete), getString(R.string.no));
                    // The delete itself is left to DeleteConfirmListener; this branch only builds
                    // and shows the two-button confirmation.
                    dialog.listener = new DeleteConfirmListener(this);
                    if (ActivityUtils2.isActivityValid(this)) {
                        Dialog alertDialog = dialog.createDialog(this);
                        if (alertDialog != null) {
                            alertDialog.show();
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btnFB:
                // Each of these share buttons passes imagePath together with a fixed target
                // package name to ActivityUtils2.shareImage.
                ActivityUtils2.shareImage(this, imagePath, "com.facebook.katana");
                break;
            case R.id.btnWP:
                ActivityUtils2.shareImage(this, imagePath, "com.whatsapp");
                break;
            case R.id.btnInsta:
                ActivityUtils2.shareImage(this, imagePath, "com.instagram.android");
                break;
            case R.id.btnMessenger:
                ActivityUtils2.shareImage(this, imagePath, "com.facebook.orca");
                break;
            case R.id.btnEmail:
                ActivityUtils2.shareImage(this, imagePath, "com.google.android.gm");
                break;
            case R.id.btnShare:
                ActivityUtils2.shareImage(this, imagePath, "");
                break;
            case R.id.btnPrint:
                // The loader may have been set to null in onDestroy or never created, so it is
                // rebuilt on demand before printing.
                if (imageLoader == null) {
                    imageLoader = new GlideImageLoader(this);
                }
                if (imagePath != null && !imagePath.isEmpty()) {
                    String printUrl = imagePath;
                    if (!imagePath.startsWith("content://")) {
                        printUrl = AppUtils.getFilePath(imagePath);
                    }

                    ((GlideImageLoader) imageLoader).loadBitmapUrl(null, printUrl, new ShareImageListener(this), new PrintBitmapTarget(this), Priority.IMMEDIATE);
                }
                break;
            case R.id.btnRateUs:
                String appName = getPackageName();
                try {
                    // The market URI needs an installed store app; when no activity can handle it,
                    // the same listing is opened through its web URL.
                    Uri uri = Uri.parse("market://details?id=" + appName);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    ActivityUtils2.openUrl(this, "http://play.google.com/store/apps/details?id=" + appName);
                }
                break;
            case R.id.btnRate:
                try {
                    if (ActivityUtils2.isActivityValid(this)) {
                        // The dialog is built only while ActivityUtils2.isActivityValid accepts
                        // this activity, and any exception is printed rather than thrown.
                        ObRateUsDialog.Builder builder = new ObRateUsDialog.Builder(this);
                        builder.appIcon = ContextColors.getDrawable(this, R.drawable.app_logo_with_shadow);
                        builder.appName = getString(com.karumi.dexter.R.string.app_name);
                        builder.alreadyRated = false;
                        // The button passes true, while the prompt in onResume passes false.
                        builder.bypassRules = true;
                        builder.playStoreUrl = "http://play.google.com/store/apps/details?id=" + getPackageName();
                        builder.feedbackListener = new FeedbackEmailListener(this);
                        builder.build().show();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the countdown paused in onPause, so the time left carries over across
        // backgrounding.
        if (countdownTimer != null) {
            countdownTimer.resume();
        }

        if (imageLoading) {
            new Handler().post(new HideProgressRunnable(this));
        }
        // Hides the banner container if the ad-free flag is true on resume, even though the banner
        // was requested in onCreate.
        if (PreferencesManager.getInstance().isPurchasedAdFree()) {
            if (bannerContainer != null) {
                bannerContainer.setVisibility(View.GONE);
            }
        }
        // A rating dialog is built on every onResume call, with bypassRules false, so it shows
        // only when the rate-us rules allow it.
        try {
            if (ActivityUtils2.isActivityValid(this)) {
                ObRateUsDialog.Builder builder = new ObRateUsDialog.Builder(this);
                builder.appIcon = ContextColors.getDrawable(this, R.drawable.app_logo_with_shadow);
                builder.appName = getString(com.karumi.dexter.R.string.app_name);
                builder.alreadyRated = false;
                builder.bypassRules = false;
                builder.playStoreUrl = "http://play.google.com/store/apps/details?id=" + getPackageName();
                builder.feedbackListener = new FeedbackEmailListener(this);
                builder.build().show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing here keeps the countdown from running while the activity is in the background.
        if (countdownTimer != null) {
            countdownTimer.pause();
        }

        if (PreferencesManager.getInstance().isPurchasedAdFree()) {
            if (bannerContainer != null) {
                bannerContainer.setVisibility(View.GONE);
            }
        }
    }
}
