/*
 * Shows a screen of five tappable images, each of which starts ObFontBaseFragmentActivity with its
 * own integer code from 3 to 7 in the EXTRA_FRAGMENT_SIGNUP extra. onCreate builds the image
 * loader and banner manager and copies FontConfigManager's isEnabled flag into isPurchase.
 * onCreateView binds the views, and onViewCreated loads the drawables, wires the click listeners
 * and either loads an adaptive banner or hides its container. onResume compares the live flag with
 * that copy so the banner is hidden once the flag turns true. onDestroy and onDetach both drop the
 * tag, banner container and ad manager through clearFields.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrono.obfontpicker.ui.activity.ObFontBaseFragmentActivity;

/**
 * The HowToUseMainFragment class represents the main fragment for displaying instructions on how to use the app.
 * It extends the BaseFragment class and includes UI elements and functionality for displaying instructions and ads.
 */
public class HowToUseMainFragment extends BaseFragment {
    public String TAG = "ObFontHowToUseMainFragment";

    public ImageView imgDownloadNewFont, imgInstallYouOwn, imgGboard, imgSamsung, imgSwift;
    public NativeAdManager advertiseHandler;
    public FrameLayout adaptiveBannerFrameLayout;

    public boolean isPurchase = false;
    public ImageLoader imageLoader;

    public HowToUseMainFragment() {
        // Required empty public constructor
    }

    /**
     * Clears the references to certain fields.
     */
    public final void clearFields() {
        // Called from both onDestroy and onDetach; the null checks turn the second call into a
        // series of skipped branches.
        if (TAG != null) {
            TAG = null;
        }
        if (adaptiveBannerFrameLayout != null) {
            adaptiveBannerFrameLayout = null;
        }
        if (advertiseHandler != null) {
            advertiseHandler = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both helpers are constructed from baseActivity, which is inherited from the parent class
        // rather than set here.
        imageLoader = new GlideImageLoader(baseActivity);
        advertiseHandler = new NativeAdManager(baseActivity);
        // Snapshot of the flag; onResume compares the live value against it to detect a change
        // made while this screen was not resumed.
        isPurchase = FontConfigManager.getInstance().isEnabled;
        setToolbarTitle(getString(R.string.ob_font_title_how_to_use));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.ob_font_how_to_use_main_fragment, container, false);

        imgDownloadNewFont = rootView.findViewById(R.id.imgDownloadNewFont);
        imgInstallYouOwn = rootView.findViewById(R.id.imgInstallYouOwn);
        imgGboard = rootView.findViewById(R.id.imgGboard);
        imgSamsung = rootView.findViewById(R.id.imgSamsung);
        imgSwift = rootView.findViewById(R.id.imgSwift);

        // This container can later be set to null by clearFields, which is why most uses below
        // check it first.
        adaptiveBannerFrameLayout = rootView.findViewById(R.id.bannerAdView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.printLog(TAG, "onDestroy: ");
        clearFields();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppUtils.printLog(TAG, "onDestroyView: ");

    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppUtils.printLog(TAG, "onDetach: ");
        clearFields();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Remove All Ads When User Already Purchase The App
        if (FontConfigManager.getInstance().isEnabled != isPurchase) {
            // Only a change in the flag is acted on. For example, false at onCreate and true now
            // hides the banner, while a change from true to false just updates the snapshot and
            // leaves the container as it is.
            isPurchase = FontConfigManager.getInstance().isEnabled;
            if (isPurchase) {
                if (adaptiveBannerFrameLayout != null) {
                    adaptiveBannerFrameLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // imageLoader is declared as ImageLoader but created as GlideImageLoader in onCreate,
        // which is what lets the casts below succeed.
        if (imageLoader != null) {
            ((GlideImageLoader) imageLoader).loadResource(imgDownloadNewFont, R.drawable.ob_font_img_download);
            ((GlideImageLoader) imageLoader).loadResource(imgInstallYouOwn, R.drawable.ob_font_img_custom);
            ((GlideImageLoader) imageLoader).loadResource(imgGboard, R.drawable.ob_font_img_gboard);
            ((GlideImageLoader) imageLoader).loadResource(imgSamsung, R.drawable.ob_font_img_samsung);
            ((GlideImageLoader) imageLoader).loadResource(imgSwift, R.drawable.ob_font_img_swift);
        }

        // Each image maps to a fixed code: download new font 3, install your own 4, Gboard 5,
        // Samsung 6, Swift 7.
        imgDownloadNewFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSubHowToUseFragment(3);
            }
        });

        imgInstallYouOwn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSubHowToUseFragment(4);
            }
        });

        imgGboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSubHowToUseFragment(5);
            }
        });

        imgSamsung.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSubHowToUseFragment(6);
            }
        });

        imgSwift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSubHowToUseFragment(7);
            }
        });

        // Load adaptive ad
        if (!FontConfigManager.getInstance().isEnabled) {
            // The banner is loaded only when the flag is false and baseActivity passes
            // AppUtils.isValidActivity; in the other two cases the container is hidden instead.
            if (AppUtils.isValidActivity(baseActivity)) {
                adaptiveBannerFrameLayout.setVisibility(View.VISIBLE);
                advertiseHandler.loadAdaptiveBanner(adaptiveBannerFrameLayout, baseActivity, getString(R.string.ob_font_banner_ad), true, true, false, null);
            } else {
                if (adaptiveBannerFrameLayout != null) {
                    adaptiveBannerFrameLayout.setVisibility(View.GONE);
                }
            }

        } else {
            if (adaptiveBannerFrameLayout != null) {
                adaptiveBannerFrameLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Opens ObFontBaseFragmentActivity showing the given sub how-to-use fragment.
     *
     * @param fragmentSignUpHowToUse The fragment identifier to be opened.
     */
    public void openSubHowToUseFragment(int fragmentSignUpHowToUse) {
        // A tap does nothing when baseActivity fails AppUtils.isValidActivity, so no intent is
        // built or started.
        if(AppUtils.isValidActivity(baseActivity)){
            Intent intent = new Intent(baseActivity, ObFontBaseFragmentActivity.class);
            // The value is one of the codes 3 to 7 passed in by the click listeners in
            // onViewCreated.
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", fragmentSignUpHowToUse);
            baseActivity.startActivity(intent);
        }
    }


}
