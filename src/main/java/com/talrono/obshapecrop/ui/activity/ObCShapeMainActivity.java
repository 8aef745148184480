/*
 * Runs the shape-crop screen. It loads the chosen image and the shape drawable with Glide, swaps
 * the shape, adjustment and background fragments into one container, then renders the result to a
 * bitmap, saves it as a PNG and returns its path to the caller. A save goes through
 * checkPermissionsAndSave, which asks for storage permissions with Dexter and then calls
 * transparentSS (captureMode 0: cut the sticker view by the shape) or takeScreenshot (any other
 * captureMode: render the fragment host as shown). Both paths hand a bitmap to SaveCropTask, which
 * writes the file off the main thread, returns pooled bitmaps and finishes with RESULT_OK. The
 * shape URL and shape colour are shared with other components through SelectionManager's
 * preferences. Non-premium sessions also get a banner, an interstitial and a pausable countdown
 * that onPause and onResume stop and restart.
 */
package com.talrono.obshapecrop.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.InterstitialAd;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.talrono.obshapecrop.ui.other.ObCShapeMaskableFrameLayout;
import com.talrono.obshapecrop.ui.view.sticker.ObCShapeStickerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.LayoutIds2;
import unnamed.BaseActivity;
import unnamed.StringIds;
import unnamed.AppUtils;
import unnamed.NativeAdManager;
import unnamed.AppConfig;
import unnamed.ActivityHost;
import unnamed.CountDownTimerWithPause;
import unnamed.ShapeFileUtils;
import unnamed.BitmapPool;
import unnamed.SelectionManager;
import unnamed.DrawableIds;
import androidx.exifinterface.media.ExifInterface;
import unnamed.GlideImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import unnamed.InterstitialAdListener2;
import unnamed.AdTimerImpl;
import unnamed.ImageLoader;
import unnamed.ActivityImageCallback;
import unnamed.ActivityImageListener;
import unnamed.AdjustmentFragment;
import unnamed.SettingsClickListener;
import unnamed.ShapeCropTabsFragment;
import unnamed.ColorIds;
import unnamed.CancelClickListener;
import androidx.fragment.app.FragmentManager;
import unnamed.SubShapeFragment;
import unnamed.DrawableIds3;
import unnamed.ViewIds4;
import unnamed.AnimIds;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * Also acts as the ActivityHost that the fragments call back through setShapeColor and
 * setBackgroundGradient, so those fragments drive captureMode and the crop type.
 */
public class ObCShapeMainActivity extends BaseActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, ActivityHost {
    public static final String TAG = ObCShapeMainActivity.class.getName();

    public ImageView shapeImageView;
    public ImageView transShapeImageView;
    public ImageView backImageView;
    public ImageView cancelImageView;
    public ObCShapeStickerView stickerView;
    public TextView saveButton, titleText;
    public LinearLayout shapeButtonLayout, adjustmentButtonLayout,
            backgroundButtonLayout;
    public FrameLayout fragmentHostLayout;
    public ObCShapeMaskableFrameLayout maskFrameLayout;
    /**
     * Which bottom tab's fragment is on screen: -1 none, 2 shape, 3 adjustment, 4 background. A
     * tap on the tab already shown is ignored by comparing against this value.
     */
    public int selectedTab = -1;
    /**
     * 0 makes a save use transparentSS. setShapeColor and setBackgroundGradient set it to 1, after
     * which takeScreenshot is used instead.
     */
    public int captureMode = 0;
    /**
     * Filled from AppConfig.fileName in initView. The image load and the save only run when it is
     * non-null.
     */
    public String imagePath = "";

    public ImageLoader imageLoader;
    public ProgressDialog progressDialog;
    public FrameLayout bannerContainer;
    public boolean isPremium;
    public InterstitialAd interstitialAd;
    public CountDownTimerWithPause countDownTimer;
    public NativeAdManager adManager;

    /**
     * The three bitmaps below come from BitmapPool and are handed back to it after the save
     * (originalBitmap and screenBitmap in SaveCropTask, cropBitmap in transparentSS).
     */
    public Bitmap originalBitmap = null;
    public Bitmap screenBitmap = null;
    public Bitmap cropBitmap = null;
    /**
     * Read from the "shapeUrl" entry of the intent's "bundle" extra and copied into preferences,
     * where loadShapeDrawable reads it.
     */
    public String shapeUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds2.ob_cs_activity_main);
        // finish() only schedules the close. The setup below still runs in this call.
        if (AppConfig.getInstance().cropConfig == null) {
            finish();
        }
        // Created before initView because loadBanner and loadInterstitialAd, both reached from
        // initView, call into adManager.
        adManager = new NativeAdManager(this);
        initView();
        initListener();
    }

    /**
     * Binds the views, sets up ads for non-premium users, then starts two independent Glide loads:
     * the shape drawable and the source image scaled to its EXIF size.
     */
    private void initView() {
        isPremium = AppConfig.getInstance().isPremium;
        imageLoader = new GlideImageLoader(this);

        shapeImageView = findViewById(ViewIds4.ImageShape);
        this.backImageView = findViewById(ViewIds4.backImage);
        cancelImageView = findViewById(ViewIds4.btnCancel);
        transShapeImageView = findViewById(ViewIds4.transShape);
        stickerView = findViewById(ViewIds4.ImageSrc);
        this.maskFrameLayout = findViewById(ViewIds4.frm_mask_animated);
        this.bannerContainer = findViewById(ViewIds4.bannerAdView);
        shapeButtonLayout = findViewById(ViewIds4.btnShape);
        backgroundButtonLayout = findViewById(ViewIds4.btnBackground);
        adjustmentButtonLayout = findViewById(ViewIds4.btnAdjustment);
        saveButton = findViewById(ViewIds4.save);
        titleText = findViewById(ViewIds4.txtAppTitle);
        fragmentHostLayout = findViewById(ViewIds4.layoutFHostFront);

        imagePath = AppConfig.getInstance().fileName;
        saveButton.setEnabled(true);
        saveButton.setTextColor(getResources().getColor(ColorIds.obCShapeToolbarTitleColor));
        titleText.setTextColor(getResources().getColor(ColorIds.obCShapeToolbarTitleColor));

        // The countdown timer and interstitial are only created here. For premium users they stay
        // null, which is why every later use checks for null.
        if (!AppConfig.getInstance().isPremium) {
            loadBanner();
            countDownTimer = new AdTimerImpl(this, 2000L, 1000L, true);
            interstitialAd = new InterstitialAd(getApplicationContext());
            interstitialAd.setAdUnitId(getString(StringIds.ob_cs_interstitial_ad));

            loadInterstitialAd();

            interstitialAd.setAdListener(new InterstitialAdListener2(this));

        }

        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            shapeUrl = (String) bundle.get("shapeUrl");
        }

        // The shape URL must be committed before loadShapeDrawable, because that method reads it
        // back from preferences rather than from the field.
        if (imagePath != null && !imagePath.isEmpty()) {
            SelectionManager selectionManager = SelectionManager.getInstance();
            selectionManager.editor.putString("crop_shape_drawable", shapeUrl);
            selectionManager.editor.commit();
            showProgressBar();
            Log.i(TAG, "PerformCrop: shapeUrl : " + shapeUrl);
            loadShapeDrawable();

            String imageUrl = imagePath;
            ActivityImageCallback imageCallback = new ActivityImageCallback(this);
            ActivityImageListener imageListener = new ActivityImageListener(this);
            // Both values are capped at 1920 and fall back to 0 when the EXIF read fails (see
            // getImageSize). They become the Glide override size.
            int width = getImageSize(imagePath, false);
            int height = getImageSize(imagePath, true);
            Priority priority = Priority.IMMEDIATE;
            GlideImageLoader glideImageLoader = (GlideImageLoader) imageLoader;

            // File and remote paths load as they are, content paths as a Uri, anything else from assets
            Uri imageUri;
            if (imageUrl != null) {
                if (!imageUrl.startsWith("file://") && !imageUrl.startsWith("http://")
                        && !imageUrl.startsWith("https://")) {
                    if (imageUrl.startsWith("content://")) {
                        imageUri = Uri.parse(imageUrl);
                        imageUrl = null;
                    } else {
                        Log.e("GlideImageLoader", "Img from Assets");
                        imageUrl = "file:///android_asset/" + imageUrl;
                        imageUri = null;
                    }
                } else {
                    imageUri = null;
                }
            } else {
                imageUrl = null;
                imageUri = null;
            }

            // Nothing is loaded when the loader's context is no longer usable. The progress dialog
            // shown above is left as it is in that case.
            if (glideImageLoader.isValidContext()) {
                if (imageUrl != null) {
                    // Both branches build the same request and differ only in loading a String or
                    // a Uri. The result goes to imageListener, with imageCallback as Glide's
                    // request listener.
                    RequestBuilder<Bitmap> request = Glide.with(glideImageLoader.context).asBitmap().override(width, height).load(imageUrl);
                    RequestBuilder<Bitmap> placeholderRequest = request.placeholder(DrawableIds.ob_glide_app_img_loader);
                    placeholderRequest = placeholderRequest.listener(imageCallback);
                    placeholderRequest.priority(priority).into(imageListener);
                } else if (imageUri != null) {
                    RequestBuilder<Bitmap> request = Glide.with(glideImageLoader.context).asBitmap().override(width, height).load(imageUri);
                    RequestBuilder<Bitmap> placeholderRequest = request.placeholder(DrawableIds.ob_glide_app_img_loader);
                    placeholderRequest = placeholderRequest.listener(imageCallback);
                    placeholderRequest.priority(priority).into(imageListener);
                }
            }
            shapeImageView.setVisibility(View.VISIBLE);
        }
        // Any stored non-zero shape colour is replaced by white at start. Example: a saved red
        // becomes white, while a stored 0 stays 0 and is not rewritten.
        int shapeColor = SelectionManager.getInstance().preferences.getInt("shape_color", 0);
        if (shapeColor != 0) {
            SelectionManager selectionManager = SelectionManager.getInstance();
            selectionManager.editor.putInt("shape_color", getResources().getColor(android.R.color.white));
            selectionManager.editor.commit();
        }


    }

    /**
     * All five clickable views route to onClick, which tells them apart by view id.
     */
    private void initListener() {
        saveButton.setOnClickListener(this);
        cancelImageView.setOnClickListener(this);
        shapeButtonLayout.setOnClickListener(this);
        adjustmentButtonLayout.setOnClickListener(this);
        backgroundButtonLayout.setOnClickListener(this);
    }

    /**
     * Save disables the button for one second to absorb repeated taps. The three tab buttons swap
     * fragments, and cancel closes the screen without setting a result.
     */
    @Override
    public void onClick(View v) {
        int v_id = v.getId();

        if (v_id == ViewIds4.save) {
            saveButton.setEnabled(false);
            // An ad comes before saving only when showBorder is set and isPremium is not. In every
            // other case the save starts at once.
            if (!AppConfig.getInstance().showBorder || AppConfig.getInstance().isPremium) {
                checkPermissionsAndSave();
            } else {
                // With no loaded ad, a new load is requested and the save goes ahead at once, so a
                // missing ad never blocks saving.
                if (interstitialAd == null || !interstitialAd.isLoaded()) {
                    Log.e(TAG, "mInterstitialAd not loaded yet");
                    loadInterstitialAd();
                    checkPermissionsAndSave();
                } else {
                    // This branch does not start the save itself. It shows a "loading ad" dialog
                    // and restarts the countdown.
                    showProgressBarWithoutHide(getString(StringIds.loading_ad));

                    // Start the countdown from its full length before the ad is shown
                    if (countDownTimer != null) {
                        // Locks the timer while its fields are rewritten, so the pause-remaining
                        // value and resume see one consistent state. A length of 0 or less fires
                        // onFinish straight away instead of restarting.
                        synchronized (countDownTimer) {
                            if (countDownTimer.mMillisInFuture <= 0L) {
                                countDownTimer.onFinish();
                            } else {
                                countDownTimer.mPauseTimeRemaining = countDownTimer.mMillisInFuture;
                            }
                            if (countDownTimer.runAtStart) {
                                countDownTimer.resume();
                            }
                        }
                    }
                }

            }

            // Re-enables save after 1000 ms whichever branch ran. The check guards against the
            // activity having gone, and the null check covers onDestroy having cleared saveButton.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!AppUtils.isValidActivity(ObCShapeMainActivity.this)) {
                        return;
                    }

                    if (saveButton != null) {
                        saveButton.setEnabled(true);
                    }
                }
            }, 1000);



        } else if (v_id == ViewIds4.btnShape) {
            // Each tab creates a fresh fragment and passes this activity through a public field,
            // not through arguments (which are set to null).
            if (selectedTab != 2) {
                selectedTab = 2;
                SubShapeFragment subShapeFragment = new SubShapeFragment();
                subShapeFragment.shapeActivity = this;
                subShapeFragment.setArguments(null);
                showFragment(subShapeFragment);
            }

        } else if (v_id == ViewIds4.btnCancel) {
            // Closes without calling setResult, so the caller gets the default canceled result.
            finish();
        } else if (v_id == ViewIds4.btnAdjustment) {
            if (selectedTab != 3) {
                selectedTab = 3;
                AdjustmentFragment adjustmentFragment = new AdjustmentFragment();
                adjustmentFragment.activityObject = this;
                adjustmentFragment.setArguments(null);
                showFragment(adjustmentFragment);
            }

        } else if (v_id == ViewIds4.btnBackground) {
            if (selectedTab != 4) {
                selectedTab = 4;
                ShapeCropTabsFragment shapeCropTabsFragment = new ShapeCropTabsFragment();
                shapeCropTabsFragment.activity = this;
                shapeCropTabsFragment.setArguments(null);
                showFragment(shapeCropTabsFragment);
            }
        }

    }

    /**
     * Switches to colour mode: crop type 2, the tinted shape view shown and the masked layout
     * hidden. The colour is written to preferences and then read back for the tint, so the tint
     * always equals bgColor.
     */
    @Override
    public void setShapeColor(int color, int bgColor) {
        captureMode = 1;
        SelectionManager.getInstance().setCropType(2);
        SelectionManager selectionManager = SelectionManager.getInstance();
        selectionManager.editor.putInt("shape_color", bgColor);
        selectionManager.editor.commit();
        transShapeImageView.setVisibility(View.VISIBLE);
        maskFrameLayout.setVisibility(View.GONE);
        transShapeImageView.setColorFilter(SelectionManager.getInstance().preferences.getInt("shape_color", 0));

        // Reloads the shape so its drawable is set again on both the mask and the tinted view.
        loadShapeDrawable();
    }

    /**
     * Switches to gradient mode: crop type 3, the masked layout shown and the gradient placed
     * behind it. Any failure is only logged and leaves the views partly updated.
     */
    @Override
    public void setBackgroundGradient(GradientDrawable gradientDrawable) {
        Log.i(TAG, "OnBackgroundGradientChange: ");
        try {
            captureMode = 1;
            SelectionManager.getInstance().setCropType(3);
            transShapeImageView.setVisibility(View.GONE);
            maskFrameLayout.setVisibility(View.VISIBLE);
            backImageView.setBackground(gradientDrawable);
        } catch (Exception throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Pops the current top entry first, so at most one tab fragment sits on the back stack. It
     * then replaces the loadFragment container, tagging the entry and fragment with the class
     * name.
     */
    public final void showFragment(Fragment fragment) {
        try {
            Log.i(TAG, "fragments -> " + fragment.getClass().getName());
            popFragment();
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction;
            if (supportFragmentManager != null) {
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(AnimIds.ob_cs_bottom_to_top_enter_anim, AnimIds.ob_cs_top_to_bottom_exit_anim);
                fragmentTransaction.addToBackStack(fragment.getClass().getName());
                fragmentTransaction.replace(ViewIds4.loadFragment, fragment, fragment.getClass().getName());
                // Allows state loss so a tap that arrives after onSaveInstanceState does not
                // throw.
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * Pops one back-stack entry synchronously, so showFragment's following replace sees the stack
     * already reduced. On an empty stack it only logs.
     */
    public final void popFragment() {
        try {
            FragmentManager fragmentManagerBase = getSupportFragmentManager();
            FragmentManager supportFragmentManager = fragmentManagerBase;
            if (supportFragmentManager != null && supportFragmentManager.getBackStackEntryCount() > 0) {
                boolean isRemove = supportFragmentManager.popBackStackImmediate();
                Log.i(TAG, "Remove Fragment : " + isRemove);
            } else {
                Log.i(TAG, "Back Stack Entry Count : ");
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Requests an adaptive banner into bannerContainer. It does nothing if adManager or the
     * container is missing.
     */
    private void loadBanner() {
        Log.i(TAG, "loadBanner: ");
        if (adManager != null && bannerContainer != null) {
            adManager.loadAdaptiveBanner(bannerContainer, this, getString(StringIds.ob_cs_banner_ad), true, false, true, null);
        }
    }

    /**
     * Reads width or height from the file's EXIF tags after stripping "file:/" text from its
     * absolute path, and caps the value at 1920. Example: a 4000-wide image gives 1920, a
     * 1200-wide one gives 1200, and a read error or missing tag gives 0.
     */
    public final int getImageSize(String path, boolean isHeight) {
        int wh = 0;

        try {
            File uri = new File(path);
            int w = new ExifInterface(uri.getAbsolutePath().replace("file:/", "")).getAttributeInt("ImageWidth", 0);
            int h = new ExifInterface(uri.getAbsolutePath().replace("file:/", "")).getAttributeInt("ImageLength", 0);
            Log.i(TAG, "getImageSize: width " + w);
            Log.i(TAG, "getImageSize: height " + h);

            wh = isHeight ? h : w;
            if (wh > 1920) {
                wh = 1920;
                return wh;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return wh;
    }

    /**
     * Creates the spinner dialog once with the please-wait message and reuses it later. A reused
     * dialog keeps whatever message it already had, including the loading-ad text.
     */
    public final void showProgressBar() {
        Log.i(TAG, "showProgressBarWithoutHide: ");
        if (AppUtils.isValidActivity(this)) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(StringIds.please_wait));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else {
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        }

    }

    /**
     * Unlike showProgressBar, this one sets the message again each time a hidden dialog is
     * reshown. A dialog that is already showing keeps its current text.
     */
    private void showProgressBarWithoutHide(String message) {
        Log.i(TAG, "showProgressBarWithoutHide: ");
        if (AppUtils.isValidActivity(this)) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(message);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else if (!progressDialog.isShowing()) {
                progressDialog.setMessage(message);
                progressDialog.show();
            }
        }
    }

    /**
     * Dismisses without clearing the field, so the next show reuses the same dialog.
     */
    public final void hideProgressBar() {
        Log.i(TAG, "hideProgressBar: ");
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Does nothing for premium users, whose interstitialAd was never created.
     */
    public final void loadInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.loadAd(adManager.initAdRequest());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 is the request code openAppSettings uses, so coming back from the settings screen
        // runs the permission check and save again.
        if (requestCode == 123) {

            checkPermissionsAndSave();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Back also pops the tab fragment, so clearing the selection lets the same tab be opened
        // again.
        selectedTab = -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
        // Restarts the countdown that onPause stopped.
        if (countDownTimer != null) {
            countDownTimer.resume();
        }
        // The banner is hidden only when isPremium has turned true since the last check. A change
        // back to false does not show it again.
        if (AppConfig.getInstance().isPremium && (isPremium != AppConfig.getInstance().isPremium)) {
            Log.i(TAG, "onResume: notify data");
            Log.i(TAG, "hideBanner: ");
            if (bannerContainer != null) {
                bannerContainer.setVisibility(View.GONE);
            }
            isPremium = AppConfig.getInstance().isPremium;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing means storing the time left and removing the timer handler's pending message of
        // type 1, the message resume restarts from. The dialog is hidden so it is not left up
        // while the screen is away.
        if (countDownTimer != null && !countDownTimer.isPaused()) {
            countDownTimer.mPauseTimeRemaining = countDownTimer.getMillisUntilFinished();
            countDownTimer.mHandler.removeMessages(1);
        }
        hideProgressBar();
    }

    /**
     * Drops the activity's view, dialog and ad references. Callbacks that can run later, such as
     * the delayed save-button runnable, must null-check what they touch.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (shapeImageView != null) {
            shapeImageView = null;
        }

        if (transShapeImageView != null) {
            transShapeImageView = null;
        }

        if (backImageView != null) {
            backImageView = null;
        }


        if (cancelImageView != null) {
            cancelImageView = null;
        }
        if (stickerView != null) {
            stickerView = null;
        }

        if (saveButton != null) {
            saveButton = null;
        }

        if (titleText != null) {
            titleText = null;
        }

        if (shapeButtonLayout != null) {
            shapeButtonLayout = null;
        }

        if (adjustmentButtonLayout != null) {
            adjustmentButtonLayout = null;
        }

        if (backgroundButtonLayout != null) {
            backgroundButtonLayout = null;
        }

        if (fragmentHostLayout != null) {
            fragmentHostLayout = null;
        }

        if (maskFrameLayout != null) {
            maskFrameLayout = null;
        }

        if (imageLoader != null) {
            imageLoader = null;
        }

        if (progressDialog != null) {
            progressDialog = null;
        }

        if (bannerContainer != null) {
            bannerContainer = null;
        }

        if (interstitialAd != null) {
            interstitialAd = null;
        }

        if (adManager != null) {
            adManager = null;
        }

        if (shapeUrl != null) {
            shapeUrl = null;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Needs read access always and write access only below Android 10. Only when every permission
     * is granted and imagePath is set does it start the capture chosen by captureMode.
     */
    public final void checkPermissionsAndSave() {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        // Q is API 29. Example: on API 28 both permissions are requested, on API 30 only read.
        int targetSDK = Build.VERSION.SDK_INT;
        if (targetSDK < Build.VERSION_CODES.Q) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // Multiple Permissions
        Dexter.withActivity(this)
                .withPermissions(permissions)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        Log.i(TAG, "onPermissionsChecked: ");
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            // Shows the dialog before capture because both capture paths run
                            // synchronously on this thread before SaveCropTask takes over.
                            if (imagePath != null) {
                                showProgressFor(ObCShapeMainActivity.this);
                                if (captureMode == 0) {
                                    transparentSS();
                                } else {
                                    takeScreenshot();
                                }
                            }
                        }
                        // Checked separately from the grant, so a permanent denial opens the
                        // settings prompt. A plain denial that is not permanent does nothing
                        // beyond the one-second re-enable of save.
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            // permission is denied permanently
                            PermissionListener(ObCShapeMainActivity.this);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues to the system prompt without showing any explanation of its
                        // own.
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(new PermissionRequestErrorListener() {
                    // Request errors are ignored, so a failed check leaves the screen without a
                    // save.
                    @Override
                    public void onError(DexterError error) {

                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * Static wrappers that let the inner task and the listeners reach the dialog methods of a
     * given instance.
     */
    public static void showProgressFor(ObCShapeMainActivity mInstance) {
        mInstance.showProgressBar();
    }

    public static void hideProgressFor(ObCShapeMainActivity mInstance) {
        mInstance.hideProgressBar();
    }

    /**
     * Opens this app's system settings page with request code 123, which onActivityResult answers
     * by retrying the save.
     */
    public static void openAppSettings(ObCShapeMainActivity mInstance) {
        try {
            if (AppUtils.isValidActivity(mInstance)) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mInstance.getPackageName(), null);
                intent.setData(uri);
                mInstance.startActivityForResult(intent, 123);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Renders the fragment host exactly as shown, with its background removed first so the host's
     * own backdrop is not baked into the image. Afterwards the backdrop is restored to
     * ob_cs_bg_trans.
     */
    private void takeScreenshot() {
        try {
            Log.i(TAG, "takeScreenshot: ");
            fragmentHostLayout.setBackground(null);
            fragmentHostLayout.setDrawingCacheEnabled(true);
            fragmentHostLayout.buildDrawingCache(true);
            View v = fragmentHostLayout;
            v.setDrawingCacheEnabled(true);
            v.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

            Canvas canvas = new Canvas();

            // The bitmap matches the host's current size, so a host not laid out yet (0 width)
            // makes this throw and the catch hides the dialog.
            originalBitmap = BitmapPool.getBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            canvas.setBitmap(originalBitmap);
            canvas.scale(1f, 1f);
            v.draw(canvas);
            // The save runs on a background thread, so originalBitmap must not be reused or
            // recycled here. SaveCropTask returns it to the pool when done.
            new SaveCropTask().execute(originalBitmap);
            shapeImageView.setImageBitmap(null);
            fragmentHostLayout.destroyDrawingCache();
            fragmentHostLayout.setBackground(this.getResources().getDrawable(DrawableIds3.ob_cs_bg_trans));
        } catch (Throwable throwable) {
            if (AppUtils.isValidActivity(ObCShapeMainActivity.this)) {
                ObCShapeMainActivity.this.hideProgressBar();
            }
            throwable.printStackTrace();

        }
    }

    /**
     * Draws shapeImageView, now showing resource, back onto that same bitmap and then saves it.
     * The image is cleared from the view right after, while the bitmap itself stays with the task.
     */
    public void drawAndSave(Bitmap resource) {
        shapeImageView.setImageBitmap(resource);
        fragmentHostLayout.setBackground(this.getResources().getDrawable(DrawableIds3.ob_cs_bg_trans));
        View v = shapeImageView;
        v.setDrawingCacheEnabled(true);
        v.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Canvas canvas = new Canvas(resource);
        canvas.scale(1f, 1f);
        v.draw(canvas);
        new SaveCropTask().execute(resource);
        shapeImageView.setImageBitmap(null);
        fragmentHostLayout.destroyDrawingCache();
        transShapeImageView.destroyDrawingCache();

    }

    /**
     * Builds a transparent cut-out: the sticker view is rendered to screenBitmap, the shape view's
     * drawing cache is scaled to the same size, and the shape is subtracted with DST_OUT before
     * drawAndSave.
     */
    private void transparentSS() {
        try {
            Log.i(TAG, "transparentSS: ");
            fragmentHostLayout.setBackground(null);
            transShapeImageView.buildDrawingCache();
            // Renders at the sticker view's own size, and getViewBitmap returns null if that
            // fails. The resulting exception is caught below.
            screenBitmap = getViewBitmap(stickerView);
            Canvas canvas = new Canvas(screenBitmap);
            Bitmap drawingCache = transShapeImageView.getDrawingCache();
            // Scaling makes the two bitmaps align pixel for pixel. Example: a 540x540 cache over a
            // 1080x1080 sticker view is stretched to 1080x1080 before the subtraction.
            cropBitmap = Bitmap.createScaledBitmap(drawingCache, stickerView.getWidth(), stickerView.getHeight(), true);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // DST_OUT erases the sticker pixels wherever the scaled shape image is opaque. Shape
            // images are opaque outside the shape, so only the image inside the shape is kept.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            if (!screenBitmap.isRecycled()) {
                canvas.drawBitmap(screenBitmap, 0, 0, null);
            }
            if (!cropBitmap.isRecycled()) {
                canvas.drawBitmap(cropBitmap, 0, 0, paint);
            }
            paint.setXfermode(null);
            // The shape view's drawing cache and the scaled copy are no longer needed once
            // subtracted, so both are released before the save starts.
            if (drawingCache != null) {
                drawingCache.recycle();
            }

            if (cropBitmap != null && !cropBitmap.isRecycled()) {
                BitmapPool.recycleBitmap(cropBitmap);
            }
            // screenBitmap is the only bitmap passed on. SaveCropTask returns it to the pool after
            // the file is written.
            drawAndSave(screenBitmap);
        } catch (Throwable throwable) {
            // Any failure during capture closes the dialog so the screen is not left blocked.
            if (AppUtils.isValidActivity(ObCShapeMainActivity.this)) {
                ObCShapeMainActivity.this.hideProgressBar();
            }
            throwable.printStackTrace();

        }

    }

    /**
     * Lays the view out at the origin with its current size before drawing, so the bitmap covers
     * the whole view. It returns null on any failure.
     */
    public Bitmap getViewBitmap(View view) {
        Bitmap returnedBitmap;
        try {
            returnedBitmap = BitmapPool.getBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(returnedBitmap);
            view.layout(0, 0, view.getWidth(), view.getHeight());
            view.draw(canvas);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            returnedBitmap = null;
        }
        return returnedBitmap;
    }

    /**
     * Started once per save with a single bitmap. The file name carries the "crop_shape_image"
     * prefix and the file is written in doInBackground, off the main thread.
     */
    public class SaveCropTask extends AsyncTask<Bitmap, Void, String> {

        @Override
        protected String doInBackground(Bitmap... params) {
            Bitmap bitmap = params[0];
            String name = ShapeFileUtils.generateUniqueFileName("crop_shape_image");

            return saveImage(ObCShapeMainActivity.this, bitmap, name);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground. The dialog is usually already up from
            // the permission callback, so this only reshows it if it was hidden.
            showProgressFor(ObCShapeMainActivity.this);

        }

        /**
         * Cleans up and ends the screen. Pooled bitmaps are returned, the pool is cleared and
         * trimmed, the dialog is hidden, and the saved path goes back under "crop_result" with
         * RESULT_OK.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (originalBitmap != null && !originalBitmap.isRecycled()) {
                BitmapPool.recycleBitmap(originalBitmap);
            }

            if (screenBitmap != null && !screenBitmap.isRecycled()) {
                BitmapPool.recycleBitmap(screenBitmap);
            }

            // Runs after both recycles, so the bitmaps just returned are dropped from the pool as
            // well.
            BitmapPool.getInstance().pool.clearMemory();
            BitmapPool.getInstance().pool.trimMemory(80);
            hideProgressFor(ObCShapeMainActivity.this);

            Log.i(TAG, "Image saved imaged at:" + result);

            Intent intent = new Intent();
            intent.putExtra("crop_result", result);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Runs on the task's background thread. The file name comes from
     * ShapeFileUtils.generateUniqueFileName.
     */
    public static String saveImage(ObCShapeMainActivity mInstance, Bitmap bitmap, String fileName) {

        // PNG keeps the alpha channel, so the transparent area cut out by transparentSS survives
        // in the saved file.
        String file = ShapeFileUtils.saveBitmapToInternalStorage(mInstance, bitmap, fileName, Bitmap.CompressFormat.PNG);

        Log.i(TAG, "End save Img");
        return file;
    }

    /**
     * Shown only after a permanent denial, since the system prompt can no longer ask. The dialog
     * cannot be cancelled by tapping outside it.
     */
    private static void PermissionListener(ObCShapeMainActivity mInstance) {
        if (AppUtils.isValidActivity(mInstance)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mInstance);
            builder.setCancelable(false);
            builder.setTitle("Need Permissions");
            builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
            builder.setPositiveButton("GOTO SETTINGS", new SettingsClickListener(mInstance));
            builder.setNegativeButton("Cancel", new CancelClickListener(mInstance));
            builder.show();
        }
    }

    /**
     * Loads the URL stored under "crop_shape_drawable" (empty string if none). The actual work
     * happens in the request listener, while the target passed to Glide does nothing.
     */
    public final void loadShapeDrawable() {
        ((GlideImageLoader)imageLoader).preloadUrl(SelectionManager.getInstance().preferences.getString("crop_shape_drawable", ""),
                new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object o, Target imageTarget, boolean b) {
                        Log.i(TAG, "onLoadFailed: ");
                        // Returning false lets Glide pass the failure on to the target. The mask
                        // and tinted view keep their previous drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object o, Object o2, Target imageTarget, DataSource dataSource, boolean b) {
                        Drawable resource1 = (Drawable) o;
                        Log.i(TAG, "onResourceReady: resource 1 : " + resource1);
                        // The same drawable serves as the mask for gradient mode and as the tinted
                        // image for colour and transparent modes, so both stay on the same shape.
                        maskFrameLayout.setMask(resource1);
                        transShapeImageView.setImageDrawable(resource1);
                        // Returning false lets Glide also deliver the drawable to the empty target
                        // below.
                        return false;
                    }
                },
                new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {

                    }
                }, false, Priority.IMMEDIATE);
    }

}
