/*
 * Loads, caches and displays ads inside the layouts of an Android activity: unified native ads and
 * the app's own advertised apps in tile layouts, adaptive and fixed banners, one interstitial, and
 * the consent form whose result decides whether requests ask for non-personalized ads. refreshAd
 * is the main tile path: it first binds a shuffled entry of appList into a fresh layout, then may
 * replace it with a cached native ad taken from the recentlyUpdated queue or at random, then
 * requests a new native ad whose callback replaces a matching cached ad or appends it.
 * listUnifiedNativeAds and recentlyUpdated are shared state that must change together, because the
 * queue holds indices into the list. Every request is built by initAdRequest. loadNativeAd, the
 * banner loaders and the interstitial setup and reload methods hide their layout or return early
 * when the ad-free purchase is set or debug mode is on.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.logodesigner.iconmaker.R;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Each instance is bound to the Activity passed to its constructor, which it uses for every
 * inflation, string lookup and SDK object it creates. The native ad cache, the app-ad pool and the
 * interstitial belong to the instance, while testDeviceList and consentForm are static and shared
 * by all instances.
 */
@SuppressWarnings("serial")
public class NativeAdManager implements Serializable {
    public Activity context;
    /**
     * Pool of the app's own advertised apps, copied from AdsManager in the constructor and
     * refilled by refreshAd when empty. refreshAd shuffles it in place and binds its first entry,
     * so its order changes on every refresh.
     */
    public ArrayList<AdvertiseInfo> appList = new ArrayList<>();
    /**
     * Tile sizes read by showNativeAd, refreshAd and bindNativeAdByType. SMALL selects the compact
     * layouts and LARGE the full layouts with media, while any other value falls to the default
     * branch of each switch.
     */
    public static final int CONST_NATIVE_AD_TYPE_SMALL = 1;
    public static final int CONST_NATIVE_AD_TYPE_MEDIUM = 2;
    public static final int CONST_NATIVE_AD_TYPE_LARGE = 3;
    /**
     * Cache of loaded native ads, filled by the load callbacks in loadFirstNativeAd and refreshAd.
     * An entry is destroyed when a matching newer ad replaces it, and all entries are destroyed by
     * destroyNativeAds, so callers must not keep references past those points.
     */
    public ArrayList<UnifiedNativeAd> listUnifiedNativeAds = new ArrayList<>();
    /**
     * FIFO of indices into listUnifiedNativeAds for ads that were appended or replaced and not yet
     * shown; refreshAd consumes the head. An index only means something while the list is not
     * reordered or shrunk, which is why destroyNativeAds clears both lists together.
     */
    public ArrayList<Integer> recentlyUpdated = new ArrayList<>();
    /**
     * Shared across instances and overwritten each time an initConsentData run sees
     * ConsentStatus.UNKNOWN.
     */
    public static ConsentForm consentForm;
    /**
     * Device ids handed to RequestConfiguration.setTestDeviceIds on every initAdRequest call, so
     * requests from these devices are served as test ads.
     */
    public static ArrayList<String> testDeviceList = new ArrayList<>();
    /**
     * Null until initInterstitialAdd runs; each interstitial method checks for null before
     * touching it.
     */
    public InterstitialAd mInterstitialAd;

    static {
        // Filled once when the class loads; because the list is static, every instance and every
        // request reads the same entries.
        testDeviceList.add("794FFAE8B0FDCE37B11FA39A2DFB8958");
        testDeviceList.add("3EC79687DCC37A3826EEE3589F4EEF8B");
        testDeviceList.add("D8616E5D824954B887665318AE63EE45");
        testDeviceList.add("7C318CE900FB6502FEA8853303D85A18");
        testDeviceList.add("ED8C2DCE7DDFF9E26AB404F277A99539");
        testDeviceList.add("26875A739E544899130F179D3CBD15FA");
        testDeviceList.add("D95A6237B324DB5C20C61DDC3B4BE486");
        testDeviceList.add("A7541596EDD712C7BCB8EC41DCC81F36");
        testDeviceList.add("332B0256B2C3BD89CCD458D2BB627487");
        testDeviceList.add("BC5C0E6BDB2B322E8595CB8E05E596C0");
        testDeviceList.add("ACD8AE2D52CA98FCDAAB7AAE20CF7F8D");
        testDeviceList.add("EA3174851A4914AA1A7F9363BB9AB738");
        testDeviceList.add("E4E83242C3182507170343AC45097A1E");
        testDeviceList.add("5A402EBB7BB4ECF960EFA1B6EB48ECDE");
        testDeviceList.add("568074CF004CE7229C3C7A24775B8C20");
        testDeviceList.add("95CE9D6C2AA27AC282E1116DB25150CB");
        testDeviceList.add("278513755270BA5A80511539D9ADDB07");
        testDeviceList.add("26FF354B48CD5EC0912B0990993AD824");
        testDeviceList.add("CB932B2DA01D17AD9E6E8CD95B79DAEE");
        testDeviceList.add("45404B00C11A8DFD94204261E89A9687");
        testDeviceList.add("95CE9D6C2AA27AC282E1116DB25150CB");
        testDeviceList.add("52263DECA14543D9FD5ADC4908A13B8D");
        testDeviceList.add("93A7D58B16F82D76B832189042361B1E");
        testDeviceList.add("26FF354B48CD5EC0912B0990993AD824");
        testDeviceList.add("CB932B2DA01D17AD9E6E8CD95B79DAEE");
        testDeviceList.add("3ADCA9E692509E4798309F8E932D3E76");
        testDeviceList.add("360CC855215456C3005C3774CE72261C");
        testDeviceList.add("9AFDC39C47C30FB81EDA44B013CDE2B1");
        testDeviceList.add("2FB3CA210964B6D743069576020F51FF");
        testDeviceList.add("EA3174851A4914AA1A7F9363BB9AB738");
        testDeviceList.add("E5699AB6450A47DBEA2CEDD742A4DE5B");
        testDeviceList.add("D8F95E9694EC13857DB308B6339873CE");
        testDeviceList.add("23B0FA03176127915AADD0DAB5A44B85");
        testDeviceList.add("2AAC6E46AAC7E6B13FF4F952539304EC");
        testDeviceList.add("93A7D58B16F82D76B832189042361B1E");
        testDeviceList.add("186219E42DD901ADD1B7820AA6A94875");
        testDeviceList.add("ABE5B353B3DB124163FF3D96D94256D8");
        testDeviceList.add("9962E40B4CA39CA9DDF254D76CE4A0CC");
        testDeviceList.add("923043F03E46F7198821351D041FED4E");
        testDeviceList.add("E8CEC895B1F3BDC52F8D217EF64555BC");
        testDeviceList.add("9C3BF798BA487E6ADDA178C48A64E763");
        testDeviceList.add("95B6F3AE302331936974FD9D33C61915");
    }

    /**
     * Holds the same value as the literal that initConsentData registers through
     * ConsentInformation.addTestDevice.
     */
    public final String CONSENT_INFORMATION_TEST_ID = "95B6F3AE302331936974FD9D33C61915";

    /**
     * Copies the current advertise list from the AdsManager singleton, so appList reflects its
     * contents at construction time. Later changes in AdsManager reach appList only when refreshAd
     * finds the pool empty and refills it.
     */
    public NativeAdManager(Activity context) {
        this.context = context;
        appList.clear();
        appList.addAll(AdsManager.getInstance().getAdvertises());
        testDeviceList.toString();
    }

    /**
     * Inflates the layout for the requested size, binds nativeAd into it and only then swaps it
     * into tileAdLayout, replacing whatever the tile showed before, for example the app ad placed
     * there by refreshAd.
     */
    public final void showNativeAd(FrameLayout tileAdLayout, UnifiedNativeAd nativeAd, int nativeAdType, boolean playAnimations) {
        try {
            // An ad with no advertiser is treated as an app-install ad; this flag picks the small
            // layout and is passed on to the binder. A null ad gives false here, and for SMALL and
            // LARGE it then throws inside binding, which the catch turns into a hidden tile.
            boolean isAppInstall = nativeAd != null && nativeAd.getAdvertiser() == null;

            // The initial value is always overwritten by the switch below; an unknown type uses
            // the medium layout.
            int layoutId = R.layout.ad_content_native_comman;
            switch (nativeAdType) {
                case CONST_NATIVE_AD_TYPE_MEDIUM:
                    layoutId = R.layout.ad_content_native;
                    break;
                case CONST_NATIVE_AD_TYPE_SMALL:
                    // SMALL is the only size with separate install and content layouts. The binder
                    // must receive the same isAppInstall value, because its two SMALL branches
                    // look up different view ids.
                    layoutId = isAppInstall ? R.layout.ad_install_native_small : R.layout.ad_content_native_small;
                    break;
                case CONST_NATIVE_AD_TYPE_LARGE:
                    layoutId = R.layout.ad_content_native_comman;
                    break;
                default:
                    layoutId = R.layout.ad_content_native;
                    break;
            }


            // Inflated with a null parent, so the XML root's layout attributes are ignored and
            // addView below gives the view the FrameLayout's default parameters. The cast fails if
            // the layout root is not a UnifiedNativeAdView.
            UnifiedNativeAdView nativeAdView = (UnifiedNativeAdView) context.getLayoutInflater().inflate(layoutId, null);
            bindNativeAdByType(nativeAdType, isAppInstall, nativeAd, nativeAdView, playAnimations);
            tileAdLayout.removeAllViews();
            tileAdLayout.addView(nativeAdView);
            tileAdLayout.setVisibility(View.VISIBLE);
        } catch (Throwable e) {
            tileAdLayout.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Picks one of twelve YoYo animations with randomInt and plays it on view. A true flag draws
     * from cases 5 to 12, which play at 700 ms and repeat once or twice; false draws from cases 1
     * to 4, which play at 1350 ms with YoYo.INFINITE repeats.
     */
    public final void playRandomLoopAnimation(View view, boolean isInfiniteLoop) {
        try {
            int randomInt;
            if (isInfiniteLoop)
                randomInt = randomInt(5, 12);
            else
                randomInt = randomInt(1, 4);

            switch (randomInt) {
                case 1:
                    YoYo.with(Techniques.Flash).duration(1350).repeat(YoYo.INFINITE).playOn(view);
                    break;
                case 2:
                    YoYo.with(Techniques.FadeIn).duration(1350).repeat(YoYo.INFINITE).playOn(view);
                    break;
                case 3:
                    YoYo.with(Techniques.Shake).duration(1350).repeat(YoYo.INFINITE).playOn(view);
                    break;
                case 4:
                    YoYo.with(Techniques.BounceIn).duration(1350).repeat(YoYo.INFINITE).playOn(view);
                    break;
                case 5:
                    YoYo.with(Techniques.Flash).duration(700).repeat(1).playOn(view);
                    break;
                case 6:
                    YoYo.with(Techniques.FadeIn).duration(700).repeat(2).playOn(view);
                    break;
                case 7:
                    YoYo.with(Techniques.Landing).duration(700).repeat(1).playOn(view);
                    break;
                case 8:
                    YoYo.with(Techniques.FlipInX).duration(700).repeat(1).playOn(view);
                    break;
                case 9:
                    YoYo.with(Techniques.Shake).duration(700).repeat(2).playOn(view);
                    break;
                case 10:
                    YoYo.with(Techniques.BounceIn).duration(700).repeat(2).playOn(view);
                    break;
                case 11:
                    YoYo.with(Techniques.RubberBand).duration(700).repeat(2).playOn(view);
                    break;
                case 12:
                    YoYo.with(Techniques.StandUp).duration(700).repeat(2).playOn(view);
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays one of eight short animations (700 ms, one or two repeats) on a bound native ad view.
     * randomInt(1, 8) returns exactly the values 1 to 8, so every draw hits a case and the default
     * branch is not reached.
     */
    public final void playRandomAdAnimation(UnifiedNativeAdView adView) {
        try {
            switch (randomInt(1, 8)) {
                case 1:
                    YoYo.with(Techniques.Flash).duration(700).repeat(1).playOn(adView);
                    break;
                case 2:
                    YoYo.with(Techniques.FadeIn).duration(700).repeat(2).playOn(adView);
                    break;
                case 3:
                    YoYo.with(Techniques.Landing).duration(700).repeat(1).playOn(adView);
                    break;
                case 4:
                    YoYo.with(Techniques.FlipInX).duration(700).repeat(1).playOn(adView);
                    break;
                case 5:
                    YoYo.with(Techniques.Shake).duration(700).repeat(2).playOn(adView);
                    break;
                case 6:
                    YoYo.with(Techniques.BounceIn).duration(700).repeat(2).playOn(adView);
                    break;
                case 7:
                    YoYo.with(Techniques.RubberBand).duration(700).repeat(2).playOn(adView);
                    break;
                case 8:
                    YoYo.with(Techniques.StandUp).duration(700).repeat(2).playOn(adView);
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers each asset view on adView, fills the text and optional assets, and calls
     * setNativeAd last, after all asset views are set, which is the order the Mobile Ads SDK uses
     * to attach click and impression tracking to those views.
     */
    public final void bindLargeNativeAd(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView, boolean playAnimations) {
        VideoController vc = unifiedNativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ProgressBar progressBar = adView.findViewById(R.id.progressBar);
        // The MediaView registered here is where the SDK renders the ad's main image or video once
        // setNativeAd runs.
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_text_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_text_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_text_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());

        ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        // No separate image load is started for an SDK ad, unlike the app-ad binders that use
        // Glide, so the progress bar is hidden at once.
        progressBar.setVisibility(View.GONE);
        // Each optional asset (icon, price, store, rating) is set to GONE when the ad lacks it, so
        // the layout closes the gap, and explicitly VISIBLE when it is present.
        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
        }
        if (unifiedNativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((ImageView) adView.getStoreView()).setImageResource(R.drawable.ad_google_play);
        }
        if (unifiedNativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (playAnimations)
            playRandomAdAnimation(adView);
        adView.setNativeAd(unifiedNativeAd);

    }

    /**
     * Releases every cached native ad and empties the cache together with recentlyUpdated, so the
     * queue cannot point at removed indices. With an empty list it does nothing.
     */
    public void destroyNativeAds() {
        if (this.listUnifiedNativeAds != null && this.listUnifiedNativeAds.size() > 0) {
            for (UnifiedNativeAd unifiedNativeAd : this.listUnifiedNativeAds) {
                if (unifiedNativeAd != null) {
                    unifiedNativeAd.destroy();
                }
            }
            this.listUnifiedNativeAds.clear();
            this.recentlyUpdated.clear();
        }
    }

    /**
     * Binds an AdvertiseInfo app ad into a large tile: two Glide loads at IMMEDIATE priority (logo
     * and feature graphic), each with its own progress bar, plus headline and description text and
     * click handlers that open the app's url.
     */
    public final void bindLargeAppAd(final View adView, AdvertiseInfo adData, boolean playAnimations) {
        final ProgressBar progressBar = adView.findViewById(R.id.progressBar);
        final ProgressBar progressBarBanner = adView.findViewById(R.id.progressBarBanner);
        final ImageView ivAppLogo = adView.findViewById(R.id.ad_app_icon);
        final ImageView ivContent = adView.findViewById(R.id.ad_image);
        TextView tvHeadline = adView.findViewById(R.id.ad_text_headline);
        TextView tvDescription = adView.findViewById(R.id.ad_text_body);
        Button adCallToAction = adView.findViewById(R.id.ad_call_to_action);
        // AdvertiseInfo supplies no rating, price or store, so these views are always hidden.
        adView.findViewById(R.id.ad_stars).setVisibility(View.GONE);
        adView.findViewById(R.id.ad_text_price).setVisibility(View.GONE);
        adView.findViewById(R.id.ad_store).setVisibility(View.GONE);
        // Shown before the request starts and hidden by both listener callbacks, so it stays up
        // only while the logo request is pending.
        progressBar.setVisibility(View.VISIBLE);
        new GlideImageLoader(context).loadUrlWithPriority(ivAppLogo, adData.getAppLogoThumbnailImg(), new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                ivAppLogo.setVisibility(View.GONE);
                // Returning false lets Glide continue its normal handling, so the target still
                // receives the error placeholder or the loaded resource.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                Drawable drawable = (Drawable) resource;
                progressBar.setVisibility(View.GONE);
                ivAppLogo.setVisibility(View.VISIBLE);
                return false;
            }
        }, Priority.IMMEDIATE);
        // Chooses the banner image: content type 2 uses the GIF url, any other or null type uses
        // the compressed feature graphic. A null or empty candidate leaves imageUrl null; for
        // example type 2 with an empty GIF field does not fall back to the compressed image.
        String imageUrl = null;
        // The null check has to come first because the content type is a boxed value, and
        // comparing a null with 2 would throw while unboxing.
        if (adData.getContentType() != null && adData.getContentType() == 2) {
            if (adData.getFeatureGraphicGif() != null && adData.getFeatureGraphicGif().length() > 0) {
                imageUrl = adData.getFeatureGraphicGif();
            }
        } else if (adData.getFgCompressedImg() != null && adData.getFgCompressedImg().length() > 0) {
            imageUrl = adData.getFgCompressedImg();
        }
        progressBarBanner.setVisibility(View.VISIBLE);
        new GlideImageLoader(context).loadUrlWithPriority(ivContent, imageUrl, new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                ivContent.setVisibility(View.GONE);
                progressBarBanner.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                Drawable drawable = (Drawable) resource;
                progressBarBanner.setVisibility(View.GONE);
                ivContent.setVisibility(View.VISIBLE);
                return false;
            }
        }, Priority.IMMEDIATE);

        tvHeadline.setText(adData.getName());
        tvDescription.setText(adData.getAppDescription());
        tvHeadline.setMaxLines(2);
        tvHeadline.setEllipsize(TextUtils.TruncateAt.END);
        tvDescription.setMaxLines(3);
        tvDescription.setEllipsize(TextUtils.TruncateAt.END);

        // Each clickable view gets its own AdClickListener with the same id and url.
        // AdClickListener reacts only to the five view ids it lists, which are exactly these five
        // views.
        tvHeadline.setOnClickListener(new AdClickListener(adData.getAdsId(), adData.getUrl()));
        tvDescription.setOnClickListener(new AdClickListener(adData.getAdsId(), adData.getUrl()));
        ivAppLogo.setOnClickListener(new AdClickListener(adData.getAdsId(), adData.getUrl()));
        ivContent.setOnClickListener(new AdClickListener(adData.getAdsId(), adData.getUrl()));
        adCallToAction.setOnClickListener(new AdClickListener(adData.getAdsId(), adData.getUrl()));
        // A true loop flag here selects the short, finite animations, cases 5 to 12 of
        // playRandomLoopAnimation.
        if (playAnimations) {
            playRandomLoopAnimation(adView, true);
        }
    }

    /**
     * Binds an SDK native ad into a view that showNativeAd inflated for the same type and
     * isAppInstall values. SMALL has separate install and content branches, and LARGE hands both
     * cases to bindLargeNativeAd.
     */
    public final void bindNativeAdByType(int adType, boolean isAppInstall, UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView, boolean playAnimations) {
        switch (adType) {
            case CONST_NATIVE_AD_TYPE_SMALL:
                if (isAppInstall) {
                    RelativeLayout imageHolder = adView.findViewById(R.id.layNativeLogo);
                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                    adView.setHeadlineView(adView.findViewById(R.id.ad_text_headline));
                    adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                    adView.setStoreView(adView.findViewById(R.id.ad_store));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

                    ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
                    ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());


                    // A missing icon makes the icon view INVISIBLE and collapses its holder layout
                    // with GONE, removing the holder's space; a present icon makes both visible.
                    if (unifiedNativeAd.getIcon() == null) {
                        adView.getIconView().setVisibility(View.INVISIBLE);
                        imageHolder.setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                        imageHolder.setVisibility(View.VISIBLE);
                    }

                    // Rating and store use INVISIBLE rather than GONE, so their space in the small
                    // install layout is kept when the ad lacks them.
                    if (unifiedNativeAd.getStarRating() == null) {
                        adView.getStarRatingView().setVisibility(View.INVISIBLE);
                    } else {
                        ((RatingBar) adView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
                        adView.getStarRatingView().setVisibility(View.VISIBLE);
                    }
                    if (unifiedNativeAd.getStore() == null) {
                        adView.getStoreView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getStoreView().setVisibility(View.VISIBLE);
                        ((ImageView) adView.getStoreView()).setImageResource(R.drawable.ad_google_play);
                    }
                    if (playAnimations)
                        playRandomAdAnimation(adView);
                    adView.setNativeAd(unifiedNativeAd);
                } else {
                    // The content branch registers body and advertiser views instead of rating and
                    // store. When called from showNativeAd with a non-null ad, the advertiser is
                    // always present here, because a null advertiser routes to the install branch.
                    RelativeLayout imageHolder = adView.findViewById(R.id.layNativeLogo);
                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                    adView.setHeadlineView(adView.findViewById(R.id.ad_text_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_text_body));
                    adView.setAdvertiserView(adView.findViewById(R.id.ad_text_advertiser));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

                    ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
                    ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
                    ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());


                    if (unifiedNativeAd.getIcon() == null) {
                        adView.getIconView().setVisibility(View.INVISIBLE);
                        imageHolder.setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                        imageHolder.setVisibility(View.VISIBLE);
                    }

                    if (unifiedNativeAd.getAdvertiser() == null) {
                        adView.getAdvertiserView().setVisibility(View.GONE);
                    } else {
                        ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                        adView.getAdvertiserView().setVisibility(View.VISIBLE);
                    }
                    if (playAnimations)
                        playRandomAdAnimation(adView);
                    adView.setNativeAd(unifiedNativeAd);
                }
                break;
            case CONST_NATIVE_AD_TYPE_MEDIUM:

                break;
            case CONST_NATIVE_AD_TYPE_LARGE:
                // Install and content ads share the same large binder and layout handling.
                if (isAppInstall) {
                    bindLargeNativeAd(unifiedNativeAd, adView, playAnimations);
                } else {
                    bindLargeNativeAd(unifiedNativeAd, adView, playAnimations);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Small-tile counterpart of bindLargeAppAd: one logo load through GlideImageLoader.loadUrl
     * without a priority, and no price, rating, store or banner image handling. On a failed load
     * only the progress bar is hidden; the logo view keeps its visibility, unlike in the large
     * binder.
     */
    public final void bindSmallAppAd(final View adView, AdvertiseInfo adData, boolean playAnimations) {
        final ProgressBar progressBar = adView.findViewById(R.id.progressBar);
        final ImageView ivAppLogo = adView.findViewById(R.id.ad_app_icon);
        TextView tvHeadline = adView.findViewById(R.id.ad_text_headline);
        TextView tvDescription = adView.findViewById(R.id.ad_text_body);
        Button adCallToAction = adView.findViewById(R.id.ad_call_to_action);
        tvHeadline.setText(adData.getName());
        tvDescription.setText(adData.getAppDescription());
        progressBar.setVisibility(View.VISIBLE);
        new GlideImageLoader(context).loadUrl(ivAppLogo, adData.getAppLogoThumbnailImg(), new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                Drawable drawable = (Drawable) resource;
                progressBar.setVisibility(View.GONE);
                return false;
            }
        });
        tvHeadline.setOnClickListener(new AdClickListener(adData.getAdsId(), adData.getUrl()));
        ivAppLogo.setOnClickListener(new AdClickListener(adData.getAdsId(), adData.getUrl()));
        tvDescription.setOnClickListener(new AdClickListener(adData.getAdsId(), adData.getUrl()));
        adCallToAction.setOnClickListener(new AdClickListener(adData.getAdsId(), adData.getUrl()));
        if (playAnimations)
            playRandomLoopAnimation(adView, true);
    }

    /**
     * Inner class, so onClick can use the enclosing instance's context when opening the url.
     */
    public class AdClickListener implements View.OnClickListener {
        public String url = "";
        public int adsId = 0;

        public AdClickListener(int adsId, String url) {
            this.url = url;
            this.adsId = adsId;
        }

        /**
         * Switching on R.id values triggers lint's NonConstantResourceId check, because resource
         * ids are not final constants in library modules; the annotation silences that check.
         */
        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View view) {
            // Only these five ids open the url and report the click; a listener attached to any
            // other view does nothing. The analytics call sends this.adsId with the arguments 5
            // and false.
            switch (view.getId()) {
                case R.id.ad_image:
                case R.id.ad_app_icon:
                case R.id.ad_call_to_action:
                case R.id.ad_text_body:
                case R.id.ad_text_headline:
                    ActivityUtils2.openUrl(context, url);
                    AdsManager.getInstance().sendAppInstallAnalytics(this.adsId, 5, false);
                    break;
            }

        }
    }

    /**
     * Builds a new request on each call. When the stored consent status is NON_PERSONALIZED it
     * adds the npa=1 extra for AdMobAdapter, the flag AdMob reads as a request for
     * non-personalized ads. It also installs testDeviceList as the global request configuration
     * through MobileAds.setRequestConfiguration, which affects every later request in the process,
     * not only this one.
     */
    public AdRequest initAdRequest() {
        Bundle extras = new Bundle();
        if (ConsentInformation.getInstance(context)
                .getConsentStatus().equals(ConsentStatus.NON_PERSONALIZED)) {
            extras.putString("npa", "1");
        }
        AdRequest.Builder builder = new AdRequest.Builder();
        RequestConfiguration.Builder configuration = new RequestConfiguration.Builder();
        // test devices here
        configuration.setTestDeviceIds(testDeviceList);
        RequestConfiguration requestConfiguration = configuration.build();
        MobileAds.setRequestConfiguration(requestConfiguration);
        builder.build().isTestDevice(context);
        AdRequest request = builder
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        return request;
    }

    /**
     * Asks ConsentInformation for the user's status under the publisher id in
     * R.string.publisher_id and, only when it comes back UNKNOWN, builds and loads a consent form
     * offering personalized, non-personalized and ad-free options. Returns at once for ad-free
     * buyers. The callback is handed, together with the activity, to ConsentListener.
     */
    public void initConsentData(Activity activity, ConsentCallback callback) {
        if (PreferencesManager.getInstance().isPurchasedAdFree()) return;
        if (ConsentInformation.getInstance(activity).isRequestLocationInEeaOrUnknown()) {
            // nothing to do.
        }
        // With ApiEndpoints.retryEnabled set, this device is registered as a consent test device
        // and the geography is forced to the EEA, so the consent flow runs even from outside the
        // EEA.
        if (ApiEndpoints.retryEnabled) {
            ConsentInformation.getInstance(activity).addTestDevice("95B6F3AE302331936974FD9D33C61915");
            ConsentInformation.getInstance(activity).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
        }
        // The listener runs asynchronously and the activity may have finished by then, so
        // isContextValid is checked before building the form and again before load().
        ConsentInformation.getInstance(activity).requestConsentInfoUpdate(new String[]{activity.getString(R.string.publisher_id)}, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                if (consentStatus == ConsentStatus.UNKNOWN) {
                    try {
                        if (ActivityUtils2.isContextValid(activity)) {
                            URL privacyUrl = null;
                            try {
                                // If the URL cannot be parsed, privacyUrl stays null and is passed
                                // to the builder as it is.
                                privacyUrl = new URL("https://publisher.example/privacy-policy/");
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                            // The form is stored in the static field, replacing any form built by
                            // an earlier run.
                            NativeAdManager.consentForm = new ConsentForm.Builder(activity, privacyUrl)
                                    .withListener(new ConsentListener(activity, callback))
                                    .withPersonalizedAdsOption()
                                    .withNonPersonalizedAdsOption()
                                    .withAdFreeOption()
                                    .build();

                            if (NativeAdManager.consentForm != null && ActivityUtils2.isContextValid(activity)) {
                                // This method only calls load(); it never calls show().
                                NativeAdManager.consentForm.load();
                            }
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }

            // A failed status update is ignored: no form is built and consentForm keeps its
            // previous value.
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
            }
        });
    }

    /**
     * Creates the interstitial for the given ad unit id and starts its first load. Skipped
     * entirely for ad-free buyers and in debug mode, leaving mInterstitialAd as it was, null
     * unless set earlier, so the other interstitial methods return without acting.
     */
    public void initInterstitialAdd(String addMobInter1) {
        if (PreferencesManager.getInstance().isPurchasedAdFree()) return;
        if (ApiEndpoints.debugMode) return;
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(addMobInter1);
        requestNewInterstitial();
    }

    /**
     * The isLoading check keeps a second load from starting while one is already in flight.
     */
    public void requestNewInterstitial() {
        if (PreferencesManager.getInstance().isPurchasedAdFree()) return;
        if (ApiEndpoints.debugMode) return;
        if (mInterstitialAd != null && !mInterstitialAd.isLoading()) {
            mInterstitialAd.loadAd(initAdRequest());
        }
    }

    /**
     * Reports false for ad-free buyers and in debug mode even if an ad finished loading earlier,
     * so callers that test this first do not show it.
     */
    public boolean isInterstitialAdLoaded() {
        if (PreferencesManager.getInstance().isPurchasedAdFree()) return false;
        if (ApiEndpoints.debugMode) return false;
        return (mInterstitialAd != null && mInterstitialAd.isLoaded());
    }

    /**
     * Gate for native tiles: hides the tile for ad-free buyers or in debug mode, otherwise passes
     * every argument to refreshAd unchanged.
     */
    public void loadNativeAd(FrameLayout tileAdLayout, int adUnitId, int nativeAdType, boolean playAnimations, boolean isRandom) {
        if (PreferencesManager.getInstance().isPurchasedAdFree() || ApiEndpoints.debugMode) {
            tileAdLayout.setVisibility(View.GONE);
            return;
        }

        refreshAd(tileAdLayout, adUnitId, nativeAdType, playAnimations, isRandom);
    }

    /**
     * Same eight short animations as playRandomAdAnimation but for any View; both banner loaders
     * play it on their AdView after a load.
     */
    public void loadRandomAnimation(View view) {
        try {
            switch (randomInt(1, 8)) {
                case 1:
                    YoYo.with(Techniques.Flash).duration(700).repeat(1).playOn(view);
                    break;
                case 2:
                    YoYo.with(Techniques.FadeIn).duration(700).repeat(2).playOn(view);
                    break;
                case 3:
                    YoYo.with(Techniques.Landing).duration(700).repeat(1).playOn(view);
                    break;
                case 4:
                    YoYo.with(Techniques.FlipInX).duration(700).repeat(1).playOn(view);
                    break;
                case 5:
                    YoYo.with(Techniques.Shake).duration(700).repeat(2).playOn(view);
                    break;
                case 6:
                    YoYo.with(Techniques.BounceIn).duration(700).repeat(2).playOn(view);
                    break;
                case 7:
                    YoYo.with(Techniques.RubberBand).duration(700).repeat(2).playOn(view);
                    break;
                case 8:
                    YoYo.with(Techniques.StandUp).duration(700).repeat(2).playOn(view);
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefetches one native ad into listUnifiedNativeAds without showing it, so a later refreshAd
     * can display it from the cache. adUnitId is a string resource id, resolved through
     * context.getString.
     */
    public void loadFirstNativeAd(int adUnitId) {
        AdLoader.Builder builder = new AdLoader.Builder(context, context.getString(adUnitId));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // An incoming ad matches a cached one only when headline, body and call to action
                // are all non-null and equal, and star rating, price, advertiser and store are
                // each either null on both or equal. A mismatch in any of the last four moves on
                // to the next cached entry through continue.
                boolean isDuplicate = false;
                if (NativeAdManager.this.listUnifiedNativeAds != null && !NativeAdManager.this.listUnifiedNativeAds.isEmpty()) {
                    for (int i = 0; i < NativeAdManager.this.listUnifiedNativeAds.size(); i++) {
                        if (NativeAdManager.this.listUnifiedNativeAds.get(i) != null && NativeAdManager.this.listUnifiedNativeAds.get(i).getHeadline() != null && NativeAdManager.this.listUnifiedNativeAds.get(i).getBody() != null && NativeAdManager.this.listUnifiedNativeAds.get(i).getCallToAction() != null && unifiedNativeAd.getHeadline() != null && unifiedNativeAd.getBody() != null && unifiedNativeAd.getCallToAction() != null && NativeAdManager.this.listUnifiedNativeAds.get(i).getHeadline().equals(unifiedNativeAd.getHeadline()) && NativeAdManager.this.listUnifiedNativeAds.get(i).getBody().equals(unifiedNativeAd.getBody()) && NativeAdManager.this.listUnifiedNativeAds.get(i).getCallToAction().equals(unifiedNativeAd.getCallToAction())) {
                            if (NativeAdManager.this.listUnifiedNativeAds.get(i).getCallToAction().equals(unifiedNativeAd.getCallToAction())) {
                                UnifiedNativeAd unifiedNativeAdtem = NativeAdManager.this.listUnifiedNativeAds.get(i);
                                if (!(unifiedNativeAdtem.getStarRating() == null && unifiedNativeAd.getStarRating() == null) && !(unifiedNativeAdtem.getStarRating() != null && unifiedNativeAd.getStarRating() != null && unifiedNativeAdtem.getStarRating().equals(unifiedNativeAd.getStarRating()))) {
                                    continue;
                                }

                                if (!(unifiedNativeAdtem.getPrice() == null && unifiedNativeAd.getPrice() == null) && !(unifiedNativeAdtem.getPrice() != null && unifiedNativeAd.getPrice() != null && unifiedNativeAdtem.getPrice().equals(unifiedNativeAd.getPrice()))) {
                                    continue;
                                }

                                if (!(unifiedNativeAdtem.getAdvertiser() == null && unifiedNativeAd.getAdvertiser() == null) && !(unifiedNativeAdtem.getAdvertiser() != null && unifiedNativeAd.getAdvertiser() != null && unifiedNativeAdtem.getAdvertiser().equals(unifiedNativeAd.getAdvertiser()))) {
                                    continue;
                                }

                                // On a full match the old ad is destroyed and its slot reused, so
                                // the list length stays the same and the index is queued once.
                                // Example: with two cached ads and an incoming copy of index 1,
                                // the old ad at 1 is destroyed, the new one takes slot 1, and 1 is
                                // added to recentlyUpdated if it is not already there.
                                if ((unifiedNativeAdtem.getStore() == null && unifiedNativeAd.getStore() == null) || (unifiedNativeAdtem.getStore() != null && unifiedNativeAd.getStore() != null && unifiedNativeAdtem.getStore().equals(unifiedNativeAd.getStore()))) {
                                    if (unifiedNativeAdtem != null) {
                                        unifiedNativeAdtem.destroy();
                                    }
                                    NativeAdManager.this.listUnifiedNativeAds.set(i, unifiedNativeAd);
                                    if (!NativeAdManager.this.recentlyUpdated.contains(i) && NativeAdManager.this.listUnifiedNativeAds != null && NativeAdManager.this.listUnifiedNativeAds.size() > 0) {
                                        NativeAdManager.this.recentlyUpdated.add(i);
                                        NativeAdManager.this.recentlyUpdated.toString();
                                    }
                                    isDuplicate = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (isDuplicate) {
                        return;
                    }
                    // No match: the ad is appended and its new index queued. Example: with two
                    // cached ads, the new one lands at index 2 and 2 is added to recentlyUpdated.
                    NativeAdManager.this.listUnifiedNativeAds.add(unifiedNativeAd);
                    if (NativeAdManager.this.listUnifiedNativeAds != null && NativeAdManager.this.listUnifiedNativeAds.size() > 0) {
                        NativeAdManager.this.recentlyUpdated.add(NativeAdManager.this.listUnifiedNativeAds.size() - 1);
                        NativeAdManager.this.recentlyUpdated.toString();
                    }
                    return;
                }
                // An empty cache takes the ad without queuing its index, so refreshAd later shows
                // it through its random pick, which can only choose index 0.
                NativeAdManager.this.listUnifiedNativeAds.add(unifiedNativeAd);
            }
        });
        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);
        // A failed load leaves the cache unchanged.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                loadAdError.getCode();
                loadAdError.getCode();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        }).build();

        AdRequest adRequest = initAdRequest();
        adLoader.loadAd(adRequest);
    }

    /**
     * Builds an adaptive banner: inflates the shared banner frame into bannerAdLayout, creates an
     * AdView for adidbanner inside adViewContainer, sizes it to the screen width and loads it. A
     * missing layout, activity or id, an ad-free purchase, debug mode, or a failure to get a size
     * hides bannerAdLayout where possible and returns before any request is sent.
     */
    public void loadAdaptiveBanner(final FrameLayout bannerAdLayout, Activity activity, String
            adidbanner, final boolean playAnimations, boolean showTopDivider, boolean showTwoDivider, final AdListener adListener) {
        if (bannerAdLayout == null || !ActivityUtils2.isContextValid(activity) || adidbanner == null || adidbanner.isEmpty()) {
            if (bannerAdLayout != null)
                bannerAdLayout.setVisibility(View.GONE);
            return;
        }
        if (PreferencesManager.getInstance().isPurchasedAdFree() || ApiEndpoints.debugMode) {
            bannerAdLayout.setVisibility(View.GONE);
            return;
        }
        // Existing children are cleared first, so repeated calls replace the banner instead of
        // stacking a second one.
        bannerAdLayout.removeAllViews();
        LayoutInflater inflater = activity.getLayoutInflater();
        if (inflater == null) {
            bannerAdLayout.setVisibility(View.GONE);
            return;
        }


        final View controls = inflater.inflate(R.layout.ad_banner_view_layout, null);
        if (controls == null) {
            bannerAdLayout.setVisibility(View.GONE);
            return;
        }
        bannerAdLayout.addView(controls);

        final AdView adView = new AdView(activity);
        adView.setAdUnitId(adidbanner);

        FrameLayout adViewContainer = controls.findViewById(R.id.adViewContainer);
        final View divider1 = controls.findViewById(R.id.dividerTop);
        final View divider2 = controls.findViewById(R.id.dividerBottom);
        final LinearLayout layLoadingView = controls.findViewById(R.id.layLoadingView);
        final LinearLayout layFailedView = controls.findViewById(R.id.layFailedView);


        adViewContainer.removeAllViews();
        adViewContainer.addView(adView);

        // showTwoDivider wins over showTopDivider. Example: showTopDivider true with
        // showTwoDivider false shows the top divider only, both false shows the bottom one only,
        // and showTwoDivider true shows both whatever showTopDivider is.
        if (showTwoDivider) {
            divider1.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
        } else if (showTopDivider) {
            divider1.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.GONE);
        } else {
            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.VISIBLE);
        }

        layLoadingView.setVisibility(View.VISIBLE);
        // Tapping the failed view shows the loading view again and sends a new request built by
        // initAdRequest.
        layFailedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layLoadingView.setVisibility(View.VISIBLE);
                layFailedView.setVisibility(View.GONE);
                adView.loadAd(initAdRequest());
            }
        });


        // Adaptive banners need the width in dp: widthPixels divided by density, truncated to an
        // int. Example: 1080 px at density 2.75 gives 392.7, cast to 392 dp, and the SDK returns
        // an anchored size of that width for the current orientation.
        AdSize adSize = null;
        if (ActivityUtils2.isContextValid(activity)) {
            WindowManager windowManager = activity.getWindowManager();
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float density = outMetrics.density;
                float adWidthPixels = outMetrics.widthPixels;
                int adWidth = (int) (adWidthPixels / density);
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
            }
        }


        // An AdView needs its size set before loadAd, so without one the banner is hidden and no
        // request is sent.
        if (adSize != null) {
            adView.setAdSize(adSize);
        } else {
            bannerAdLayout.setVisibility(View.GONE);
            return;
        }

        adView.loadAd(initAdRequest());

        // A caller-supplied listener replaces the built-in one entirely; in that case the loading
        // and failed views are not updated here and the caller handles every event.
        if (adListener != null)
            adView.setAdListener(adListener);
        else
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    layLoadingView.setVisibility(View.GONE);
                    layFailedView.setVisibility(View.GONE);
                    // Ad-free status and debug mode are checked again when the ad arrives, so a
                    // purchase made while the request was pending hides the banner.
                    if (PreferencesManager.getInstance().isPurchasedAdFree() || ApiEndpoints.debugMode) {
                        bannerAdLayout.setVisibility(View.GONE);
                    } else {
                        if (playAnimations)
                            loadRandomAnimation(adView);

                    }
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }

                @Override
                public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // Only these four error codes hide the banner; any other code leaves it
                    // visible with its loading view still shown.
                    switch (loadAdError.getCode()) {
                        case AdRequest.ERROR_CODE_INTERNAL_ERROR:

                            bannerAdLayout.setVisibility(View.GONE);
                            break;
                        case AdRequest.ERROR_CODE_INVALID_REQUEST:

                            bannerAdLayout.setVisibility(View.GONE);
                            break;
                        case AdRequest.ERROR_CODE_NETWORK_ERROR:
                            bannerAdLayout.setVisibility(View.GONE);
                            break;
                        case AdRequest.ERROR_CODE_NO_FILL:
                            bannerAdLayout.setVisibility(View.GONE);
                            break;
                    }
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(loadAdError);
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    if (adListener != null) {
                        adListener.onAdOpened();
                    }
                }
            });
    }

    /**
     * Banner path that uses the AdView declared in the banner layout (id adView) with whatever
     * size that layout gives it, and this.context instead of a passed activity. When the context
     * is invalid or bannerAdLayout is null it does nothing at all, leaving visibility untouched.
     */
    public void loadSmartBannerAd(final FrameLayout bannerAdLayout, final boolean playAnimations, boolean showTopDivider, final AdListener adListener) {

        if (ActivityUtils2.isContextValid(context) && bannerAdLayout != null) {
            if (PreferencesManager.getInstance().isPurchasedAdFree() || ApiEndpoints.debugMode) {
                bannerAdLayout.setVisibility(View.GONE);
                return;
            }
            bannerAdLayout.removeAllViews();
            LayoutInflater inflater = context.getLayoutInflater();
            if (inflater == null) {
                bannerAdLayout.setVisibility(View.GONE);
                return;
            }

            final View controls = inflater.inflate(R.layout.ad_banner_view_layout, null);
            if (controls == null) {
                bannerAdLayout.setVisibility(View.GONE);
                return;
            }
            bannerAdLayout.addView(controls);
            final AdView adView = controls.findViewById(R.id.adView);
            final View divider1 = controls.findViewById(R.id.dividerTop);
            final View divider2 = controls.findViewById(R.id.dividerBottom);
            final LinearLayout layLoadingView = controls.findViewById(R.id.layLoadingView);
            final LinearLayout layFailedView = controls.findViewById(R.id.layFailedView);
            // Only one divider is shown here: the top one when showTopDivider is true, otherwise
            // the bottom one.
            if (showTopDivider) {
                divider1.setVisibility(View.VISIBLE);
                divider2.setVisibility(View.GONE);
            } else {
                divider1.setVisibility(View.GONE);
                divider2.setVisibility(View.VISIBLE);
            }
            layLoadingView.setVisibility(View.VISIBLE);
            layFailedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layLoadingView.setVisibility(View.VISIBLE);
                    layFailedView.setVisibility(View.GONE);
                    adView.loadAd(initAdRequest());
                }
            });

            adView.loadAd(initAdRequest());
            // As in loadAdaptiveBanner, a supplied listener replaces the built-in one that manages
            // the loading and failed views.
            if (adListener != null)
                adView.setAdListener(adListener);
            else
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        layLoadingView.setVisibility(View.GONE);
                        layFailedView.setVisibility(View.GONE);
                        // Checked again at load time, so an ad-free purchase or debug mode in
                        // effect when the ad arrives hides the banner.
                        if (PreferencesManager.getInstance().isPurchasedAdFree() || ApiEndpoints.debugMode) {
                            bannerAdLayout.setVisibility(View.GONE);
                        } else {
                            if (playAnimations)
                                loadRandomAnimation(adView);

                        }
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // The same four error codes hide the banner as in loadAdaptiveBanner;
                        // other codes leave it visible.
                        switch (loadAdError.getCode()) {
                            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                                bannerAdLayout.setVisibility(View.GONE);
                                break;
                            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                                bannerAdLayout.setVisibility(View.GONE);
                                break;
                            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                                bannerAdLayout.setVisibility(View.GONE);
                                break;
                            case AdRequest.ERROR_CODE_NO_FILL:
                                bannerAdLayout.setVisibility(View.GONE);
                                break;
                        }
                        if (adListener != null) {
                            adListener.onAdFailedToLoad(loadAdError);
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        if (adListener != null) {
                            adListener.onAdOpened();
                        }
                    }
                });
        }
    }

    /**
     * Fills a tile in three steps: bind an app ad from appList into a new layout, then, unless
     * isRandom is set, replace it with a cached SDK native ad if the cache has one, then request
     * another native ad whose callback updates the cache. Does nothing when the context is invalid
     * or the tile is null. adRequestId is a string resource id holding the ad unit.
     */
    public void refreshAd(FrameLayout tileAdLayout, int adRequestId, int nativeAdType, boolean playAnimations, boolean isRandom) {
        if (ActivityUtils2.isContextValid(this.context) && tileAdLayout != null) {
            // These are the app-ad layouts, separate from the SDK layouts that showNativeAd
            // inflates; an unknown type keeps ad_content_native.
            int layoutId = R.layout.ad_content_native;
            switch (nativeAdType) {
                case CONST_NATIVE_AD_TYPE_SMALL:
                    layoutId = R.layout.ad_home_native_small;
                    break;
                case CONST_NATIVE_AD_TYPE_MEDIUM:
                    layoutId = R.layout.ad_content_native;
                    break;
                case CONST_NATIVE_AD_TYPE_LARGE:
                    layoutId = R.layout.ad_home_content_native_comman;
                    break;
                default:
                    break;
            }
            try {
                if (layoutId != 0) {
                    // a failure while showing the own app ad still lets the native ad load below
                    try {
                        // Clearing first means each refresh replaces the tile's content instead of
                        // adding to it.
                        tileAdLayout.removeAllViews();
                        View controls = this.context.getLayoutInflater().inflate(layoutId, null);
                        tileAdLayout.addView(controls);
                        // An empty pool is refilled from AdsManager before an entry is picked.
                        if (appList != null) {
                            if (appList.isEmpty()) {
                                appList.addAll(AdsManager.getInstance().getAdvertises());
                            }
                        }
                        if (appList != null && appList.size() > 0 && appList.get(0) != null) {
                            // Shuffling in place and then taking index 0 picks a uniformly random
                            // app ad, for example one chance in three with three apps; the pool
                            // keeps the shuffled order afterwards.
                            Collections.shuffle(appList);
                            switch (nativeAdType) {
                                case CONST_NATIVE_AD_TYPE_SMALL:
                                    bindSmallAppAd(controls, appList.get(0), playAnimations);
                                    break;
                                case CONST_NATIVE_AD_TYPE_MEDIUM:
                                    break;
                                case CONST_NATIVE_AD_TYPE_LARGE:
                                    bindLargeAppAd(controls, appList.get(0), playAnimations);
                                    break;
                                default:
                                    break;
                            }
                            tileAdLayout.setVisibility(View.VISIBLE);
                        } else {
                            // With no app ads the tile is hidden; showNativeAd below makes it
                            // visible again if a cached native ad exists.
                            tileAdLayout.setVisibility(View.GONE);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }
                // isRandom true stops after the app ad: no cached native ad is shown and no new
                // one is requested.
                if (!isRandom) {

                    if (listUnifiedNativeAds != null && !listUnifiedNativeAds.isEmpty()) {
                        int randomPosForAd;
                        // The head of recentlyUpdated is shown first while it is still a valid
                        // index, then removed, so new and replaced ads are shown in arrival order.
                        // Example: list size 3 with queue [2, 0] shows index 2 and leaves [0].
                        // Otherwise a random index is drawn, such as randomInt(0, 2) for three
                        // cached ads.
                        if (recentlyUpdated != null && recentlyUpdated.size() > 0 && listUnifiedNativeAds.size() > recentlyUpdated.get(0)) {

                            recentlyUpdated.toString();
                            UnifiedNativeAd unifiedNativeAd = listUnifiedNativeAds.get(recentlyUpdated.get(0));
                            showNativeAd(tileAdLayout, unifiedNativeAd, nativeAdType, playAnimations);
                            recentlyUpdated.remove(0);
                            recentlyUpdated.toString();


                        } else {
                            randomPosForAd = randomInt(0, listUnifiedNativeAds.size() - 1);
                            showNativeAd(tileAdLayout, listUnifiedNativeAds.get(randomPosForAd), nativeAdType, playAnimations);
                        }
                    }
                    // Whenever isRandom is false a new request is made after any cached ad is
                    // shown, so each refresh both displays an ad and restocks the cache.
                    AdLoader.Builder builder = new AdLoader.Builder(this.context, this.context.getString(adRequestId));
                    builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            boolean isDuplicate = false;
                            // Duplicate handling matches loadFirstNativeAd: a match on headline,
                            // body, call to action, rating, price, advertiser and store destroys
                            // the old ad and replaces it in place, otherwise the ad is appended
                            // and its index queued. In both cases nothing is displayed now.
                            if (listUnifiedNativeAds != null && !listUnifiedNativeAds.isEmpty()) {
                                for (int i = 0; i < listUnifiedNativeAds.size(); i++) {
                                    if (listUnifiedNativeAds.get(i) != null && listUnifiedNativeAds.get(i).getHeadline() != null && listUnifiedNativeAds.get(i).getBody() != null && listUnifiedNativeAds.get(i).getCallToAction() != null && unifiedNativeAd.getHeadline() != null && unifiedNativeAd.getBody() != null && unifiedNativeAd.getCallToAction() != null && listUnifiedNativeAds.get(i).getHeadline().equals(unifiedNativeAd.getHeadline()) && listUnifiedNativeAds.get(i).getBody().equals(unifiedNativeAd.getBody()) && listUnifiedNativeAds.get(i).getCallToAction().equals(unifiedNativeAd.getCallToAction())) {

                                        UnifiedNativeAd unifiedNativeAdtem = listUnifiedNativeAds.get(i);
                                        if (!(unifiedNativeAdtem.getStarRating() == null && unifiedNativeAd.getStarRating() == null) && !(unifiedNativeAdtem.getStarRating() != null && unifiedNativeAd.getStarRating() != null && unifiedNativeAdtem.getStarRating().equals(unifiedNativeAd.getStarRating()))) {
                                            continue;
                                        }

                                        if (!(unifiedNativeAdtem.getPrice() == null && unifiedNativeAd.getPrice() == null) && !(unifiedNativeAdtem.getPrice() != null && unifiedNativeAd.getPrice() != null && unifiedNativeAdtem.getPrice().equals(unifiedNativeAd.getPrice()))) {
                                            continue;
                                        }

                                        if (!(unifiedNativeAdtem.getAdvertiser() == null && unifiedNativeAd.getAdvertiser() == null) && !(unifiedNativeAdtem.getAdvertiser() != null && unifiedNativeAd.getAdvertiser() != null && unifiedNativeAdtem.getAdvertiser().equals(unifiedNativeAd.getAdvertiser()))) {
                                            continue;
                                        }

                                        // Store check in negated form: the entry is skipped unless
                                        // both stores are null or both are non-null and equal.
                                        if ((unifiedNativeAdtem.getStore() != null || unifiedNativeAd.getStore() != null) && (unifiedNativeAdtem.getStore() == null || unifiedNativeAd.getStore() == null || !unifiedNativeAdtem.getStore().equals(unifiedNativeAd.getStore()))) {
                                            continue;
                                        }

                                        if (unifiedNativeAdtem != null) {
                                            unifiedNativeAdtem.destroy();
                                        }
                                        listUnifiedNativeAds.set(i, unifiedNativeAd);

                                        if (!recentlyUpdated.contains(i) && listUnifiedNativeAds != null && listUnifiedNativeAds.size() > 0) {
                                            recentlyUpdated.add(i);
                                            recentlyUpdated.toString();
                                        }

                                        isDuplicate = true;
                                        break;
                                    }
                                }
                                if (isDuplicate) {
                                    return;
                                }
                                listUnifiedNativeAds.add(unifiedNativeAd);
                                if (listUnifiedNativeAds != null && listUnifiedNativeAds.size() > 0) {
                                    recentlyUpdated.add(listUnifiedNativeAds.size() - 1);
                                    recentlyUpdated.toString();
                                }
                                return;
                            }
                            // Only when the cache was empty is the new ad shown at once, in the
                            // same tileAdLayout, replacing the app ad; its index is not queued in
                            // recentlyUpdated.
                            listUnifiedNativeAds.add(unifiedNativeAd);
                            showNativeAd(tileAdLayout, unifiedNativeAd, nativeAdType, playAnimations);
                        }
                    });
                    VideoOptions videoOptions = new VideoOptions.Builder()
                            .setStartMuted(true)
                            .build();
                    NativeAdOptions adOptions = new NativeAdOptions.Builder()
                            .setVideoOptions(videoOptions)
                            .build();
                    builder.withNativeAdOptions(adOptions);
                    AdLoader adLoader = builder.withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            loadAdError.getCode();
                            loadAdError.getCode();
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                        }
                    }).build();


                    // Errors while building or sending the request are caught here so they cannot
                    // escape refreshAd.
                    try {
                        AdRequest adRequest = initAdRequest();
                        adLoader.loadAd(adRequest);
                    } catch (Throwable th2) {
                        th2.printStackTrace();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Told when the user closes the consent form choosing the ad-free option.
     */
    public interface ConsentCallback {
        void onConsentClose();
    }

    /**
     * Receives interstitial events from showInterstitialAd, which passes 2 as the argument to each
     * method.
     */
    public interface AdHandlerListener {
        void notifyAdClosed(int i);

        void notifyAdLoaded(int i);

        void onAdFailedToLoad(int i);

        void notifyAdOpened(int i);
    }

    /**
     * Optional; each call site checks it for null.
     */
    public AdHandlerListener adHandlerListener;

    public void setAdHandlerListener(AdHandlerListener adHandlerListener) {
        this.adHandlerListener = adHandlerListener;
    }

    /**
     * Shows the interstitial only once it has finished loading, then attaches a listener that
     * reports events to adHandlerListener. Closing the ad calls requestNewInterstitial, so the
     * next interstitial starts loading as soon as this one is dismissed.
     */
    public void showInterstitialAd() {
        InterstitialAd mInterstitialAd = this.mInterstitialAd;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            this.mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    requestNewInterstitial();
                    if (adHandlerListener != null) {
                        adHandlerListener.notifyAdClosed(2);
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    if (adHandlerListener != null) {
                        adHandlerListener.onAdFailedToLoad(2);
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (adHandlerListener != null) {
                        adHandlerListener.notifyAdLoaded(2);
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    if (adHandlerListener != null) {
                        adHandlerListener.notifyAdOpened(2);
                    }
                }
            });
        }
    }

    /**
     * Returns a value from min to max inclusive: nextInt(max - min + 1) yields 0 to max - min,
     * then min is added. Example: randomInt(1, 8) is nextInt(8) plus 1, giving 1 to 8. If max is
     * less than min the bound is zero or negative and nextInt throws IllegalArgumentException;
     * refreshAd calls it only on a non-empty cache.
     */
    public static int randomInt(int min, int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }

}
