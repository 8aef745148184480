/*
 * Shows a zoomable how-to image for downloading fonts and, unless the FontConfigManager isEnabled
 * flag is set, an adaptive banner ad. onCreate builds the image loader and ad manager and caches
 * the flag. onCreateView finds the views, and onViewCreated loads the drawable through Glide into
 * the scale view, hiding the progress bar when a usable bitmap arrives, then shows or hides the
 * banner. onResume rechecks the flag, and onDestroy and onDetach clear the tag and ad references.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class DownloadFontFragment extends BaseFragment {

    public String TAG = "ObFontHowToUseDownloadFontFragment";
    public SubsamplingScaleImageView imgScale;
    public ProgressBar progressBar;
    public ImageLoader imageLoader;
    /**
     * Cached copy of the isEnabled flag, compared in onResume to spot a change while the fragment
     * was away.
     */
    public boolean isPurchase = false;
    public NativeAdManager advertiseHandler;
    public FrameLayout adaptiveBannerFrameLayout;
    public DownloadFontFragment() {
    }
    /**
     * Called from both onDestroy and onDetach; a second call only sets already-null fields to null
     * again.
     */
    public final void releaseReferences() {
        if(TAG!=null){
            TAG = null;
        }
        if(adaptiveBannerFrameLayout!=null){
            adaptiveBannerFrameLayout = null;
        }
        if(advertiseHandler!=null){
            advertiseHandler = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = new GlideImageLoader(baseActivity);
        advertiseHandler = new NativeAdManager(baseActivity);
        isPurchase = FontConfigManager.getInstance().isEnabled;
        setToolbarTitle(getString(StringIds2.ob_font_title_download_fonts));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutIds.ob_font_step_download_fragment, container, false);
        imgScale = view.findViewById(ViewIds3.imgScale);
        progressBar = view.findViewById(ViewIds3.progressBar);
        adaptiveBannerFrameLayout = view.findViewById(ViewIds3.bannerAdView);
        return view;

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.log(TAG, "onDestroy: ");
        releaseReferences();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppUtils.log(TAG, "onDestroyView: ");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppUtils.log(TAG, "onDetach: ");
        releaseReferences();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Acts only when the flag differs from the cached copy; if it is now on and the view
        // exists, the banner is hidden, and a change to off leaves the banner as it is.
        if (FontConfigManager.getInstance().isEnabled != isPurchase) {
            isPurchase = FontConfigManager.getInstance().isEnabled;

            if (isPurchase && adaptiveBannerFrameLayout != null) {
                adaptiveBannerFrameLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The image loads only with a valid activity and a loader; otherwise the progress bar is
        // hidden at once.
        if (AppUtils.isValidActivity(baseActivity) && imageLoader != null) {
            ((GlideImageLoader) imageLoader).loadBitmapById(DrawableIds2.ob_font_img_download_step, new SimpleTarget() {
                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    final Bitmap bitmap = (Bitmap) resource;
                    // If either view is missing or the bitmap is null or recycled, nothing is set
                    // and the progress bar stays visible.
                    if (imgScale != null && progressBar != null) {
                        if (bitmap != null && !bitmap.isRecycled()) {
                            imgScale.setZoomEnabled(true);
                            // Zoom is capped at 5x, and a double tap zooms to 2x.
                            imgScale.setMaxScale(5f);
                            imgScale.setDoubleTapZoomScale(2f);
                            imgScale.setImage(ImageSource.bitmap(bitmap));
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }
            }, false, Priority.NORMAL);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        // The banner is shown and loaded only when the flag is off and the activity is valid; in
        // every other case it is hidden if the layout exists.
        if (!FontConfigManager.getInstance().isEnabled
                && AppUtils.isValidActivity(baseActivity)) {
            adaptiveBannerFrameLayout.setVisibility(View.VISIBLE);
            advertiseHandler.loadAdaptiveBanner(adaptiveBannerFrameLayout, baseActivity,
                    getString(StringIds2.ob_font_banner_ad), true,
                    true,
                    false, null);
        } else {
            if (adaptiveBannerFrameLayout != null) {
                adaptiveBannerFrameLayout.setVisibility(View.GONE);
            }
        }
    }


}
