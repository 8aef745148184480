/*
 * Shows one image full screen in a zoomable view, taking its path and an orientation flag from the
 * intent. Content URIs are loaded as a Uri, other paths that do not start with http go through
 * AppUtils.getFilePath, and web URLs are passed unchanged. Glide decodes each one into a bitmap,
 * which fills the view and hides the progress bar. A banner is loaded unless the user is ad-free,
 * and onResume hides it once that flag is set.
 */
package com.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.logodesigner.iconmaker.R;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.NativeAdManager;
import unnamed.PreferencesManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class FullScreenActivity extends BaseActivity {
    public static String TAG = "FullScreenActivity";
    public SubsamplingScaleImageView imageView;
    public ProgressBar progressBar;
    public ImageView closeButton;
    public RelativeLayout rootLayout;
    public NativeAdManager adHelper;
    public String imagePath;
    public FrameLayout bannerContainer;
    /**
     * 1 requests portrait and any other value requests landscape. It defaults to 1 when the extra
     * is missing, but stays 0, and so landscape, when there is no intent at all.
     */
    public int orientation;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_full_screen_image);
        rootLayout = findViewById(R.id.rootView);
        imageView = findViewById(R.id.finalImg);
        progressBar = findViewById(R.id.progressBar);
        closeButton = findViewById(R.id.btnClose);
        bannerContainer = findViewById(R.id.bannerAdView);

        Intent intent = getIntent();
        if (intent != null) {
            imagePath = intent.getStringExtra("img_path");
            orientation = intent.getIntExtra("orientation", 1);
        }

        if (orientation == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        adHelper = new NativeAdManager(this);
        if (!PreferencesManager.getInstance().isPurchasedAdFree() && adHelper != null && bannerContainer != null) {
            adHelper.loadAdaptiveBanner(bannerContainer, this,
                    getString(R.string.banner_ad1), true,
                    true, false, null);
        }

        if (imagePath != null && !imagePath.isEmpty()) {
            if (imagePath.startsWith("content://")) {
                // Glide is bound to the application context, so the request outlives this
                // activity. That is why the callback checks the view fields, which onDestroy sets
                // to null.
                RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(getApplicationContext())
                        .asBitmap();
                bitmapRequestBuilder.load(Uri.parse(imagePath));
                bitmapRequestBuilder.placeholder(R.drawable.app_img_loader).into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object obj, Transition transition) {
                        Bitmap bitmap = (Bitmap) obj;
                        if (imageView != null && progressBar != null) {
                            imageView.setZoomEnabled(true);
                            // Zoom goes up to 5x, and a double tap jumps to 2x.
                            imageView.setMaxScale(5.0f);
                            imageView.setDoubleTapZoomScale(2.0f);
                            imageView.setImage(ImageSource.bitmap(bitmap));
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                });
            } else {
                // local paths are converted, web URLs are loaded as they are
                if (!(imagePath.startsWith("http") || imagePath.startsWith("https"))) {
                    imagePath = AppUtils.getFilePath(imagePath);
                }

                RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(getApplicationContext())
                        .asBitmap();
                bitmapRequestBuilder.load(imagePath);
                bitmapRequestBuilder.placeholder(R.drawable.app_img_loader).into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        Bitmap bitmap = (Bitmap) resource;
                        if (imageView != null && progressBar != null) {
                            imageView.setZoomEnabled(true);
                            imageView.setMaxScale(5.0f);
                            imageView.setDoubleTapZoomScale(2.0f);
                            imageView.setImage(ImageSource.bitmap(bitmap));
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } else {
            // With no path there is nothing to load, so only the spinner is removed.
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Runs on every resume, so the banner disappears once the ad-free flag is set without the
     * screen being recreated.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (PreferencesManager.getInstance().isPurchasedAdFree() && bannerContainer != null) {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Drops the view and helper references, clears the close listener, empties the banner and root
     * layouts, and resets orientation to 0. The Glide callbacks depend on these null fields to
     * skip work after the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressBar != null) {
            progressBar = null;
        }

        if (closeButton != null) {
            closeButton.setOnClickListener(null);
            closeButton = null;
        }

        if (imageView != null) {
            imageView = null;
        }

        if (rootLayout != null) {
            rootLayout.removeAllViews();
            rootLayout = null;
        }

        if (adHelper != null) {
            adHelper = null;
        }

        if (imagePath != null) {
            imagePath = null;
        }

        if (orientation != 0) {
            orientation = 0;
        }

        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
            bannerContainer = null;
        }

    }
}
