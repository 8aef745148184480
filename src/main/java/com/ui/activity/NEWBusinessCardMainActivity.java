/*
 * The home screen of a business-card design app. It shows the user's saved drafts in a horizontal
 * list, with a placeholder entry at each end. It shows the card categories read from a cached JSON
 * preference, and banner, pager and interstitial ads unless the ad-free purchase flag is set. A
 * tap records what should happen in the static pendingAction and, for some items, in
 * selectedDesign. It then calls either showAdThenNavigate, which may put a loading dialog and an
 * ad timer first, or navigateAfterAd, which starts the matching screen. Static helpers record,
 * consume and re-check purchases, and a first-resume query offers to reopen the most recently
 * edited draft.
 */
package com.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.core.database.providers.BusinessCardContentProvider;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.logodesigner.iconmaker.R;
import com.rd.PageIndicatorView;
import com.ui.view.MyCardViewNew;
import com.ui.view.MyViewPager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.AdCountDownTimer;
import unnamed.MarketingCardPagerAdapter;
import unnamed.AlertDialogBuilder;
import unnamed.AlertDialogFragment;
import unnamed.AnimationType;
import unnamed.AdsManager;
import unnamed.ActivityUtils2;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.BgImageAdapter;
import unnamed.BillingCallback;
import unnamed.BillingClientWrapper;
import unnamed.BusinessCardShareClickListener;
import unnamed.CategoryAdapter;
import unnamed.CategoryResponse;
import unnamed.CatalogItem;
import unnamed.CatalogSyncManager;
import unnamed.Category;
import unnamed.ContextColors;
import unnamed.CountDownTimerWithPause;
import unnamed.DateUtils2;
import unnamed.DeleteCardClickListener;
import unnamed.DialogCallback;
import unnamed.DraftStore;
import unnamed.DuplicateClickListener;
import unnamed.FeedbackSender;
import unnamed.FontConfigManager;
import unnamed.GlideImageLoader;
import unnamed.HideRunnable;
import unnamed.ImageLoader;
import unnamed.InterstitialAdListener;
import unnamed.JsonListObj;
import unnamed.NativeAdManager;
import unnamed.ObRateUsDialog;
import unnamed.OnItemSelectListener;
import unnamed.PreferencesManager;
import unnamed.PreviewClickListener;
import unnamed.PrintClickListener;
import unnamed.PurchaseConsumeListener;
import unnamed.PurchaseDialogListener;
import unnamed.ResumeDialogListener;
import unnamed.ShareDesignClickListener;
import unnamed.SyncListener;
import unnamed.ViewUtils;
import unnamed.ApiEndpoints;

/**
 * Also serves as the click listener for the toolbar buttons, the create button and the error view,
 * so onClick branches on the view id.
 */
public class NEWBusinessCardMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Markers for the placeholder entries that updateDesignList puts at the front and end of
     * myDesigns; the draft list's listener compares reported positions against these values.
     */
    private static final int CATALOG = -1;
    private static final int MY_DESIGN = -2;

    /**
     * Uses the fully qualified class name rather than the simple name.
     */
    public static String TAG = NEWBusinessCardMainActivity.class.getName();

    public DateUtils2 analyticsHelper;
    public NativeAdManager adsManager;
    public InterstitialAd interstitialAd;
    public Runnable clickResetRunnable;
    public FrameLayout bannerAdContainer;
    public BillingClientWrapper paymentHelper;
    public ProgressDialog progressDialog;
    public MyViewPager adPager;
    public PageIndicatorView pageIndicator;
    public ImageView moreAppButton;
    public ImageView settingButton;
    public RelativeLayout buttonsLayout;
    public MyCardViewNew advertiseCardLayout;
    public Toolbar toolbar;
    public TransitionDrawable toolbarTransition;
    public Gson gson;
    public TextView appTitleText;
    public AppBarLayout appBarLayout;
    public ImageLoader adManager;
    public TextView seeAllButton;
    public RecyclerView myDesignList;
    public BgImageAdapter bgImageAdapter;
    public CardView createButton;
    public RecyclerView categoryList;
    public RelativeLayout errorView;
    public ProgressBar errorProgress;
    public CategoryAdapter categoryAdapter;
    /**
     * Static, so it is shared by every instance of this screen and keeps its value across
     * recreation. A value of 0 matches no case in navigateAfterAd, so nothing is started.
     */
    public static int pendingAction = 0;
    private static final int ACTION_SEE_ALL = 1;
    private static final int ACTION_CREATE = 2;
    private static final int ACTION_REEDIT = 3;

    /**
     * Set by the category listener together with catalogId; navigateAfterAd opens the catalog only
     * when catalogId is positive.
     */
    private static final int ACTION_OPEN_CATALOG = 4;
    /**
     * Handed to BgImageAdapter when the list is set up. updateDesignList therefore refills this
     * same list object in place and then notifies the adapter, instead of assigning a new list.
     */
    public ArrayList<JsonListObj> myDesigns = new ArrayList<>();
    public ArrayList<CatalogItem> bannerItems = new ArrayList<>();
    /**
     * Handed to CategoryAdapter in setupCategoryList; loadCategories clears and refills it in
     * place, so the field must not be reassigned.
     */
    public ArrayList<Category> categories = new ArrayList<>();
    /**
     * The draft or template that the next ACTION_REEDIT navigation opens. Item clicks and
     * onItemChecked set it, and the bottom-sheet listeners reach it through the activity.
     */
    public JsonListObj selectedDesign;
    /**
     * The position in myDesigns of the draft picked through onItemChecked. Index 0 there is the
     * CATALOG placeholder, so the first real draft is at 1.
     */
    public int selectedIndex;
    public CatalogSyncManager downloadManager;
    /**
     * Filled once, on the first onResume, from the newest row of the design table. It decides
     * whether the "continue editing" dialog appears.
     */
    public JsonListObj lastEditDesign = null;
    /**
     * Limits the last-draft lookup and its dialog to the first onResume after creation.
     */
    public boolean firstResume = true;
    public int adLoadAttempts = 0;
    /**
     * The handler that runs hideRunnable 5 s after it is posted. The app bar listener, onPause and
     * onResume cancel and re-post it as the toolbar collapses, expands or the screen pauses.
     */
    public final Handler hideHandler = new Handler();
    public Runnable hideRunnable;
    /**
     * A 0/1 flag that stops onCreate from posting hideRunnable a second time.
     */
    public int hideScheduled = 0;
    /**
     * True during the 2 s after the first back press. A second press inside that window exits the
     * process.
     */
    public boolean exitPending = false;
    public String appName = "CardMaker";
    /**
     * Parsed from a string resource in onCreate. When the purchase type setting matches the BOTH
     * resource, the values 1, 2 and 3 select subscriptions and 4 selects in-app billing.
     */
    public static int defaultPurchaseSelection = 0;
    /**
     * The configured purchase type read from resources. It is compared against inAppType,
     * subscriptionType and emptyPurchaseType to choose purchaseType.
     */
    public String purchaseTypeSetting = "";
    public String emptyPurchaseType = "";
    public String adFreePurchaseId = "";
    public String monthlyPurchaseId = "";
    public String sixMonthlyPurchaseId = "";
    public String yearlyPurchaseId = "";
    public String inAppType = "";
    public String subscriptionType = "";
    /**
     * Left empty when the setting matches none of the three types, or when the default selection
     * is outside 1–4.
     */
    public String purchaseType = "";
    public Handler clickHandler;
    /**
     * Started only in showAdThenNavigate when an interstitial is ready. It is paused in onPause,
     * resumed in onResume and cancelled in onDestroy.
     */
    public CountDownTimerWithPause adTimer;
    /**
     * A debounce flag. A guarded click sets it, and clickResetRunnable clears it 500 ms later, so
     * a second tap inside that window is ignored.
     */
    public boolean clickLocked = false;

    @Override
    @SuppressLint("LongLogTag")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the cached Gson before any purchase JSON is parsed.
        getGson();
        adFreePurchaseId = getString(R.string.PURCHASE_ID_AD_FREE);
        monthlyPurchaseId = getString(R.string.MONTHLY_PURCHASE_ID);
        sixMonthlyPurchaseId = getString(R.string.SIX_MONTHLY_PURCHASE_ID);
        yearlyPurchaseId = getString(R.string.TWELVE_MONTHLY_PURCHASE_ID);
        inAppType = getString(R.string.INAPP);
        subscriptionType = getString(R.string.SUBS);
        emptyPurchaseType = getString(R.string.BOTH);
        purchaseTypeSetting = getString(R.string.APPLICATION_PURCHASE_TYPE);
        // This parse sits outside every try block, so a resource value that is not an integer
        // throws NumberFormatException and ends onCreate.
        NEWBusinessCardMainActivity.defaultPurchaseSelection = Integer.parseInt(getString(R.string.DEFAULT_PURCHASE_SELECTION));
        // The checks run in this order: in-app, then subscription, then BOTH. For example, with
        // the setting equal to BOTH and a default selection of 2, purchaseType becomes the SUBS
        // string.
        if (isInAppPurchase()) {
            purchaseType = inAppType;
        } else if (isSubscriptionPurchase()) {
            purchaseType = subscriptionType;
        } else if (isDefaultPurchaseType()) {
            if (defaultPurchaseSelection == 1 || defaultPurchaseSelection == 2
                    || defaultPurchaseSelection == 3) {
                purchaseType = subscriptionType;
            } else if (defaultPurchaseSelection == 4) {
                purchaseType = inAppType;
            }
        }
        adsManager = new NativeAdManager(NEWBusinessCardMainActivity.this);
        // The callback passed here only starts the purchase screen. The consent flow itself
        // happens inside NativeAdManager.
        adsManager.initConsentData(this, new NativeAdManager.ConsentCallback() {
            @Override
            public void onConsentClose() {
                // The user chose the ad-free option: open the purchase screen (code 3).
                Intent intent = new Intent(NEWBusinessCardMainActivity.this, BaseFragmentActivity.class);
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 3);
                startActivity(intent);
            }
        });
        // Any Throwable thrown while the views are built is printed, and the remaining view setup
        // is skipped. The ad and billing setup after this block still runs, and it checks for null
        // before touching views that may not be assigned.
        try {
            cardRepository = new DraftStore(this);
            adManager = new GlideImageLoader(this);
            analyticsHelper = new DateUtils2(this);
            downloadManager = new CatalogSyncManager(this);
            clickHandler = new Handler();
            // Clears the debounce flag. The click handlers post it with a 500 ms delay.
            clickResetRunnable = () -> clickLocked = false;
            setContentView(R.layout.activity_main_new);
            CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
            appBarLayout = findViewById(R.id.appBarLayout);
            adPager = findViewById(R.id.pagerAdvertise);
            pageIndicator = findViewById(R.id.advertiseIndicator);
            moreAppButton = findViewById(R.id.btnMoreApp);
            settingButton = findViewById(R.id.btnSetting);
            buttonsLayout = findViewById(R.id.layBtns);
            advertiseCardLayout = findViewById(R.id.layAdvertisePager);
            appTitleText = findViewById(R.id.txtAppTitle);
            // 2.048 is 1024 / 500, the same width-to-height ratio passed as the reference size on
            // the next line.
            float aspectRatio = 2.048f;
            advertiseCardLayout.setAspectRatio(aspectRatio, 1024.f, 500.f);
            bannerAdContainer = findViewById(R.id.bannerAdView);
            toolbar = findViewById(R.id.toolbar);
            // The toolbar background in the layout must be a TransitionDrawable. Any other
            // drawable throws ClassCastException here, which the enclosing catch absorbs, and the
            // rest of the setup is then skipped.
            toolbarTransition = (TransitionDrawable) toolbar.getBackground();
            // Only a change between collapsed and expanded does any work, because toolbarCollapsed
            // is flipped after each branch. For example, with a scroll range of 300 an offset of
            // -300 collapses the toolbar; the next offset of -299 expands it once, and further
            // offsets do nothing.
            appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
                if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    if (!toolbarCollapsed) {
                        try {
                            if (buttonsLayout != null) buttonsLayout.setVisibility(View.VISIBLE);
                            // Ad-free users get a fixed gradient background here. Others get a 500
                            // ms cross-fade of the transition drawable, which the expand branch
                            // reverses.
                            if (PreferencesManager.getInstance().isPurchasedAdFree()) {
                                toolbar.setBackground(ContextColors.getDrawable(this, R.drawable.app_gradient_square));
                            } else {
                                if (toolbarTransition != null) toolbarTransition.startTransition(500);
                            }
                            if (appTitleText != null) appTitleText.setVisibility(View.VISIBLE);
                            // The pending hideRunnable is cancelled while the toolbar is
                            // collapsed. The expand branch re-posts it with a fresh 5 s delay.
                            if (hideHandler != null && hideRunnable != null) hideHandler.removeCallbacks(hideRunnable);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        toolbarCollapsed = true;
                    }
                } else {
                    if (toolbarCollapsed) {
                        if (toolbarTransition != null) toolbarTransition.reverseTransition(500);
                        if (appTitleText != null) appTitleText.setVisibility(View.GONE);
                        if (hideHandler != null && hideRunnable != null) {
                            hideHandler.removeCallbacks(hideRunnable);
                            hideHandler.postDelayed(hideRunnable, 5000L);
                        }
                        toolbarCollapsed = false;
                    }
                }
            });
            seeAllButton = findViewById(R.id.btnSeeAllMyDesign);
            myDesignList = findViewById(R.id.listAllMyDesign);
            createButton = findViewById(R.id.btnCreateYourOwn);
            // Nested scrolling is turned off for the horizontal draft list inside the scrolling
            // layout.
            ViewUtils.setRecyclerNestedScroll(myDesignList, false);
            // Must run after myDesignList is looked up, because setupBgImageList calls methods on
            // it directly.
            setupBgImageList();
            categoryList = findViewById(R.id.listAllCategory);
            errorView = findViewById(R.id.errorView);
            errorProgress = findViewById(R.id.errorProgressBar);
            ((TextView) findViewById(R.id.labelError)).setText(String.format(getString(R.string.err_error_list), getString(com.karumi.dexter.R.string.app_name)));
            // Must come after errorView, errorProgress and categoryList are assigned.
            // loadCategories, which it calls, toggles their visibility, but only when all three
            // are non-null.
            setupCategoryList();
            adPager.setClipChildren(false);
            moreAppButton.setOnClickListener(this);
            settingButton.setOnClickListener(this);
            seeAllButton.setOnClickListener(this);
            createButton.setOnClickListener(this);
            errorView.setOnClickListener(this);
            try {
                // Repeats a 700 ms pulse on the more-apps button indefinitely. A failure here is
                // caught on its own so that loadData still runs.
                YoYo.with(Techniques.Pulse).duration(700).repeat(Animation.INFINITE).playOn(moreAppButton);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // false means no progress spinner is shown on the error view; the retry tap in onClick
            // passes true.
            loadData(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Banner, interstitial, ad timer and ad pager are set up only when the ad-free purchase
        // flag is not set.
        if (!PreferencesManager.getInstance().isPurchasedAdFree()) {
            if (adsManager != null && bannerAdContainer != null)
                adsManager.loadAdaptiveBanner(bannerAdContainer, this, getString(R.string.banner_ad1), true, true, false, null);
            // The interstitial is built on the application context rather than the activity.
            interstitialAd = new InterstitialAd(this.getApplicationContext());
            interstitialAd.setAdUnitId(getString(R.string.interstitial_ad1_card_click));
            loadInterstitialAd();
            interstitialAd.setAdListener(new InterstitialAdListener(NEWBusinessCardMainActivity.this));
            // The 2000 ms and 1000 ms arguments are passed as they are to the timer that
            // showAdThenNavigate starts.
            adTimer = new AdCountDownTimer(this, 2000, 1000, true);
            // The ads list is copied into a new ArrayList before being given to the pager adapter.
            ArrayList advertiseArrayList = new ArrayList<>(AdsManager.getInstance().getAdvertises());
            if (advertiseArrayList.size() > 0) {
                MarketingCardPagerAdapter adapter = new MarketingCardPagerAdapter(this, advertiseArrayList, new GlideImageLoader(this));
                adPager.setAdapter(adapter);
                adPager.getChildCount();
                try {
                    if (!PreferencesManager.getInstance().isPurchasedAdFree()) {
                        // A new hideRunnable is created only when none exists yet, and
                        // hideScheduled stops a second first post. Its first run happens 5 s after
                        // creation.
                        if (hideHandler == null || hideRunnable == null) {
                            hideRunnable = new HideRunnable(this);
                            if (hideScheduled == 0) {
                                hideHandler.postDelayed(hideRunnable, 5000L);
                                hideScheduled = 1;
                            }
                        }
                    } else {
                        hideAdViews();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (pageIndicator != null && adPager != null) {
                    pageIndicator.setViewPager(adPager);
                    pageIndicator.setAnimationType(AnimationType.SCALE);
                }
            } else {
                if (advertiseCardLayout != null) {
                    advertiseCardLayout.setVisibility(View.GONE);
                }
            }
        }
        appName = getString(com.karumi.dexter.R.string.app_name);
        String base64Key = getString(R.string.PaymentKey);
        // The billing client is created last, after the purchase ids above have been filled from
        // resources.
        paymentHelper = new BillingClientWrapper(false, this, base64Key, new BillingCallback(this));
    }

    /**
     * Starts a sync with request code 2 and installs this screen's listener. fromAction is true
     * only for the retry tap on the error view, and only then is the spinner shown.
     */
    public final void loadData(boolean fromAction) {
        downloadManager.dispatchSync(2);
        if (fromAction && errorProgress != null) {
            errorProgress.setVisibility(View.VISIBLE);
        }
        downloadManager.listener = new CatalogSyncListener(this) {
            @Override
            public void onSyncFailed(String error) {
                showSnackbar(NEWBusinessCardMainActivity.this, error);
                if (errorProgress != null) {
                    errorProgress.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * A request is made only when no load is already in progress, which avoids stacking requests.
     * It needs adsManager for the request object.
     */
    public final void loadInterstitialAd() {
        if (interstitialAd != null && !interstitialAd.isLoading() && adsManager != null) {
            interstitialAd.loadAd(adsManager.initAdRequest());
        }
    }

    /**
     * Shows a single "Ok" dialog whose listener does nothing. It is shown only while the activity
     * is valid, and every failure is printed instead of thrown.
     */
    public final void showAlertDialog(String title, String msg) {
        try {
            AlertDialogBuilder dialogFragment = AlertDialogFragment.newInstanceOneButton(title, msg, "Ok");
            dialogFragment.listener = new DialogCallback() {
                @Override
                public void onDialogClick(DialogInterface dialog, int which, Object tag) {
                }
            };
            if (ActivityUtils2.isActivityValid(this)) {
                Dialog sweetAlert = dialogFragment.createDialog(this);
                if (sweetAlert != null) {
                    sweetAlert.show();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * There are three paths. Ad-free users navigate at once. If an interstitial is loaded, a
     * loading dialog is shown and adTimer is started; this method does not call navigateAfterAd on
     * that path. Otherwise a new ad is requested and navigation happens immediately, so a missing
     * ad never blocks the action.
     */
    public void showAdThenNavigate() {
        if (PreferencesManager.getInstance().isPurchasedAdFree()) {
            navigateAfterAd();
            return;
        }
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            try {
                if (ActivityUtils2.isActivityValid(this)) {
                    // The dialog is created once and then reused. An existing dialog only gets its
                    // message reset, and it is shown again if it had been dismissed.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(this, R.style.RoundedProgressDialog);
                        progressDialog.setMessage(getString(R.string.loading_ad));
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setIndeterminate(true);
                        // Not cancelable, so the user cannot dismiss the loading dialog while the
                        // ad step is pending.
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    } else if (progressDialog.isShowing()) {
                        progressDialog.setMessage(getString(R.string.loading_ad));
                    } else if (!progressDialog.isShowing()) {
                        progressDialog.setMessage(getString(R.string.loading_ad));
                        progressDialog.show();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (adTimer != null) {
                adTimer.start();
            }
        } else {
            loadInterstitialAd();
            navigateAfterAd();
        }
    }

    /**
     * Static and given the activity explicitly. It anchors the snackbar to settingButton, so it
     * silently does nothing after onDestroy has cleared that field or while the activity is not
     * running.
     */
    public static void showSnackbar(NEWBusinessCardMainActivity activity, String message) {
        try {
            if (activity.settingButton == null || !AppUtils.isActivityRunning(activity))
                return;
            Snackbar.make(activity.settingButton, message, Snackbar.LENGTH_LONG).show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a one-button notice. Its listener receives both the activity and the SkuDetails, so
     * the follow-up action for that product runs from the dialog's callback.
     */
    public static void showPriceChangeDialog(NEWBusinessCardMainActivity activity, SkuDetails action) {
        AlertDialogBuilder dialogFragment = AlertDialogFragment.newInstanceOneButton(activity.getString(R.string.price_change_dialog_title), activity.getString(R.string.price_change_dialog_msg), "OK");
        dialogFragment.listener = new PurchaseDialogListener(activity, action);
        if (ActivityUtils2.isActivityValid(activity)) {
            Dialog sweetAlert = dialogFragment.createDialog(activity);
            if (sweetAlert != null) {
                sweetAlert.show();
            }
        }
    }

    /**
     * Acts only on purchases whose state is 1, which is the PURCHASED state in Play Billing, and
     * which are not yet acknowledged. It needs the activity's billing helper, and completion is
     * reported asynchronously to PurchaseConsumeListener.
     */
    public static void consumePurchase(NEWBusinessCardMainActivity activity, Purchase purchase) {
        purchase.getPurchaseState();
        // Only purchased items that are not yet acknowledged get consumed
        if (purchase.getPurchaseState() == 1) {
            purchase.isAcknowledged();
            if (!purchase.isAcknowledged() && activity.paymentHelper != null) {
                String purchaseToken = purchase.getPurchaseToken();
                // A missing token throws before any consume request is made, and the exception
                // reaches the caller.
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                ConsumeParams consumeParams = new ConsumeParams(null);
                consumeParams.purchaseToken = purchaseToken;
                activity.paymentHelper.consumeAsync(consumeParams, new PurchaseConsumeListener(activity));
            }
        }
    }

    /**
     * Stores the whole Purchase as JSON, which checkPurchaseValidity later parses back. The
     * isRestore branch picks between applyPremiumFlags and applyPremiumStatus, whose bodies are
     * identical as written.
     */
    public static void savePurchase(NEWBusinessCardMainActivity activity, Purchase purchase, boolean isRestore) {
        String orderId = purchase.getOrderId();
        if (orderId != null) {
            orderId.isEmpty();
        }
        // This stored JSON is the only record checkPurchaseValidity uses to compute expiry, so it
        // must be saved before the premium flags are turned on.
        PreferencesManager.getInstance().setPurchasedDetail(activity.getGson().toJson(purchase));
        if (isRestore) {
            activity.applyPremiumFlags();
        } else {
            activity.applyPremiumStatus();
        }
    }

    public static void resetPurchase(NEWBusinessCardMainActivity activity) {
        activity.clearPurchaseDetail();
    }

    /**
     * Re-checks a stored ad-free state. A missing detail, or a parsed purchase with no SKU or no
     * time, clears it. A monthly, six-monthly or yearly SKU past its term also clears it. A SKU
     * that matches none of the three, such as a one-time id, keeps the flag set.
     */
    public static void checkPurchaseValidity(NEWBusinessCardMainActivity activity) {
        if (PreferencesManager.getInstance().isPurchasedAdFree()) {
            if (PreferencesManager.getInstance().getPurchasedDetail() == null || PreferencesManager.getInstance().getPurchasedDetail().isEmpty()) {
                activity.clearPurchaseDetail();
            } else {
                // Gson rebuilds the Purchase from the JSON written by savePurchase. Fields missing
                // from that JSON stay at their defaults, which the checks below treat as invalid.
                Purchase purchaseModel = activity.getGson().fromJson(PreferencesManager.getInstance().getPurchasedDetail(), Purchase.class);
                String productId = "";
                long purchaseTime = 0;
                if (purchaseModel != null && purchaseModel.getSku() != null && !purchaseModel.getSku().isEmpty()) {
                    productId = purchaseModel.getSku();
                }
                if (purchaseModel != null && purchaseModel.getPurchaseTime() != 0) {
                    purchaseTime = purchaseModel.getPurchaseTime();
                }
                if (productId == null || productId.isEmpty() || purchaseTime == 0) {
                    activity.clearPurchaseDetail();
                } else {
                    // For example, a monthly SKU bought 40 days ago has an expiry one month after
                    // purchase, which is already past, so the purchase detail is cleared.
                    if (activity.getPurchaseId(1).equals(productId)) {
                        if (!activity.isPurchaseActive(purchaseModel.getPurchaseTime(), activity.monthlyPurchaseId)) {
                            activity.clearPurchaseDetail();
                        }
                    } else if (activity.getPurchaseId(2).equals(productId)) {
                        if (!activity.isPurchaseActive(purchaseModel.getPurchaseTime(), activity.sixMonthlyPurchaseId)) {
                            activity.clearPurchaseDetail();
                        }
                    } else if (activity.getPurchaseId(3).equals(productId)) {
                        if (!activity.isPurchaseActive(purchaseModel.getPurchaseTime(), activity.yearlyPurchaseId)) {
                            activity.clearPurchaseDetail();
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes an empty string under the purchased_detail key and commits synchronously, before
     * turning off the ad-free flag. checkPurchaseValidity treats an empty detail the same as a
     * missing one.
     */
    public final void clearPurchaseDetail() {
        PreferencesManager prefs = PreferencesManager.getInstance();
        prefs.editor.putString("purchased_detail", "");
        prefs.editor.commit();
        PreferencesManager.getInstance().setPurchasedAdFree(false);
        // The font picker's gates follow the purchase state.
        FontConfigManager.getInstance().isEnabled = false;
    }

    /**
     * The font manager and app config copy the ad-free flag right after it is set, so both become
     * true.
     */
    public final void applyPremiumFlags() {
        PreferencesManager.getInstance().setPurchasedAdFree(true);
        FontConfigManager.getInstance().isEnabled = PreferencesManager.getInstance().isPurchasedAdFree();
        AppConfig.getInstance().isPremium = PreferencesManager.getInstance().isPurchasedAdFree();
    }

    public final void applyPremiumStatus() {
        PreferencesManager.getInstance().setPurchasedAdFree(true);
        FontConfigManager.getInstance().isEnabled = PreferencesManager.getInstance().isPurchasedAdFree();
        AppConfig.getInstance().isPremium = PreferencesManager.getInstance().isPurchasedAdFree();
    }

    /**
     * Runs the action stored in pendingAction. Callers must set pendingAction, and for
     * ACTION_REEDIT also selectedDesign, before calling this method, either directly or by way of
     * showAdThenNavigate.
     */
    public final void navigateAfterAd() {
        switch (pendingAction) {
            case ACTION_REEDIT:
                // A design that has a re-edit id goes through reEditDesign, which also marks the
                // launch as coming from My Design.
                if (selectedDesign.getReEdit_Id() != null) {
                    reEditDesign(selectedDesign);
                } else {
                    // With no re-edit id, an offline design (isOffline 1) is sent as full JSON
                    // with a re-edit id of -1. Any other design sends only its json id and an
                    // empty json_obj.
                    if (selectedDesign != null) {
                        if (selectedDesign.getIsOffline() == 1) {
                            startEditActivity(1, 0, new Gson().toJson(
                                    selectedDesign, JsonListObj.class),
                                    selectedDesign.getSampleImg(), selectedDesign.getWidth(), selectedDesign.getHeight(), (selectedDesign.getReEdit_Id() != null ? selectedDesign.getReEdit_Id() : -1));
                        } else if (selectedDesign.getReEdit_Id() != null && selectedDesign.getReEdit_Id() != -1) {
                            startEditActivity(0, 0, new Gson().toJson(
                                    selectedDesign, JsonListObj.class),
                                    selectedDesign.getSampleImg(), selectedDesign.getWidth(), selectedDesign.getHeight(), selectedDesign.getReEdit_Id());
                        } else {
                            startEditActivity(0, selectedDesign.getJsonId(), "", selectedDesign.getSampleImg(), selectedDesign.getWidth(), selectedDesign.getHeight(), -1);
                        }
                    }
                }
                break;
            case ACTION_CREATE:
                // Code 2 asks BaseFragmentActivity for the create-your-own screen. The same extra
                // key carries 1 for settings, 3 for purchase and 10 for see-all elsewhere in this
                // class.
                Intent intent = new Intent(NEWBusinessCardMainActivity.this, BaseFragmentActivity.class);
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 2);
                startActivity(intent);
                break;
            case ACTION_OPEN_CATALOG:
                // A catalog id of 0 or less opens nothing.
                if (catalogId > 0) {
                    Intent mainActivityIntest = new Intent(NEWBusinessCardMainActivity.this, BusinessCardMainActivity.class);
                    mainActivityIntest.putExtra("catalog_id", catalogId);
                    startActivity(mainActivityIntest);
                }
                break;
            case ACTION_SEE_ALL:
                Intent intentStore = new Intent(NEWBusinessCardMainActivity.this, BaseFragmentActivity.class);
                intentStore.putExtra("EXTRA_FRAGMENT_SIGNUP", 10);
                startActivity(intentStore);
                break;
        }
    }

    /**
     * Keeps every draft. Drafts whose sample image is empty or points to a missing file have their
     * preview flag set to false. The list is then rebuilt as CATALOG placeholder, drafts,
     * MY_DESIGN placeholder. With 3 drafts the size is 5, so the list and "see all" are shown;
     * with none the size is 2, so only the create button is shown.
     */
    public final void updateDesignList(ArrayList<JsonListObj> jsonListObjectArrayList) {
        jsonListObjectArrayList.size();
        ArrayList<JsonListObj> tempList = new ArrayList<>();
        for (JsonListObj jsonListObj : jsonListObjectArrayList) {
            if ((jsonListObj.getSampleImg() == null || jsonListObj.getSampleImg().isEmpty()) == false) {
                File file = new File(jsonListObj.getSampleImg().replace("file://", ""));
                boolean exists = file.exists();
                if (!exists) {
                    jsonListObj.setPreviewOriginall(false);
                }
                tempList.add(jsonListObj);
            } else {
                jsonListObj.setPreviewOriginall(false);
                tempList.add(jsonListObj);
            }
        }
        myDesigns.clear();
        myDesigns.add(new JsonListObj(CATALOG));
        myDesigns.addAll(tempList);
        myDesigns.add(new JsonListObj(MY_DESIGN));
        if (bgImageAdapter != null) {
            bgImageAdapter.notifyDataSetChanged();
        }
        myDesigns.size();
        // More than 2 entries means at least one real draft besides the two placeholders.
        if (myDesigns.size() > 2) {
            if (createButton != null && seeAllButton != null && myDesignList != null) {
                createButton.setVisibility(View.GONE);
                seeAllButton.setVisibility(View.VISIBLE);
                myDesignList.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        if (createButton != null && seeAllButton != null && myDesignList != null) {
            createButton.setVisibility(View.VISIBLE);
            seeAllButton.setVisibility(View.GONE);
            myDesignList.setVisibility(View.GONE);
        }
    }

    /**
     * Built lazily on first use and then reused. NaN and infinite float values are written out
     * instead of making serialization fail.
     */
    public final Gson getGson() {
        return gson == null ? gson = (new GsonBuilder()).serializeSpecialFloatingPointValues().create() : gson;
    }

    /**
     * Maps 1, 2 and 3 to the monthly, six-monthly and yearly ids; any other option returns an
     * empty string.
     */
    public final String getPurchaseId(int option) {
        return option != 1 ? (option != 2 ? (option != 3 ? "" : yearlyPurchaseId) : sixMonthlyPurchaseId) : monthlyPurchaseId;
    }

    /**
     * A second back press within 2 s calls super and then ends the process. The first press may
     * show the rate-us dialog instead; when it does, the exit window is not armed, so the next
     * press is treated as a first press again.
     */
    @Override
    public void onBackPressed() {
        if (exitPending) {
            super.onBackPressed();
            System.exit(0);
        } else {
            boolean showRate = false;
            try {
                if (ActivityUtils2.isActivityValid(this)) {
                    ObRateUsDialog.Builder builder = new ObRateUsDialog.Builder(this);
                    builder.appIcon = ContextColors.getDrawable(this, R.drawable.app_logo_with_shadow);
                    builder.appName = getString(com.karumi.dexter.R.string.app_name);
                    builder.bypassRules = false;
                    builder.alreadyRated = false;
                    // The store page address is built from this app's package name.
                    builder.playStoreUrl = "http://play.google.com/store/apps/details?id=" + getPackageName();
                    builder.feedbackListener = new FeedbackSender(this);
                    ObRateUsDialog dialog = builder.build();
                    if (dialog.shouldShowRatingDialog()) {
                        dialog.show();
                        showRate = true;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (showRate) {
                return;
            }
            exitPending = true;
            String str = "press back again to ";
            Toast.makeText(this, str + "exit app !", Toast.LENGTH_SHORT).show();
            // A new handler clears exitPending after 2000 ms, which closes the double-press
            // window.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onClick(View view) {
        // "See all" navigates at once, with no ad and no debounce. "Create" is debounced and goes
        // through the ad path. The error view retries the sync with the spinner shown.
        switch (view.getId()) {
            case R.id.btnSeeAllMyDesign:
                pendingAction = ACTION_SEE_ALL;
                navigateAfterAd();
                break;
            case R.id.btnSetting:
                Intent intentStore = new Intent(NEWBusinessCardMainActivity.this, BaseFragmentActivity.class);
                intentStore.putExtra("EXTRA_FRAGMENT_SIGNUP", 1);
                startActivity(intentStore);
                break;
            case R.id.btnCreateYourOwn:
                if (!clickLocked) {
                    clickLocked = true;
                    if (clickHandler != null && clickResetRunnable != null) {
                        clickHandler.postDelayed(clickResetRunnable, 500);
                    }
                    pendingAction = ACTION_CREATE;
                    showAdThenNavigate();
                }
                break;
            case R.id.btnMoreApp:
                AdsManager.getInstance().startAdsActivity(this);
                break;
            case R.id.errorView:
                loadData(true);
                break;
        }
    }

    /**
     * Written by the category listener and read by navigateAfterAd for ACTION_OPEN_CATALOG.
     */
    public int catalogId = 0;

    /**
     * Takes the same three-way choice as navigateAfterAd, but launches through
     * startEditFromMyDesign. For example, an online design with re-edit id 7 is sent as JSON
     * together with 7. A null design is ignored.
     */
    public void reEditDesign(JsonListObj designItem) {
        if (designItem != null) {
            if (designItem.getIsOffline() == 1) {
                startEditFromMyDesign(1, 0, getGson().toJson(designItem, JsonListObj.class),
                        designItem.getSampleImg(), designItem.getWidth(), designItem.getHeight(), (designItem.getReEdit_Id() != null ? designItem.getReEdit_Id() : -1));
            } else if (designItem.getReEdit_Id() != null && designItem.getReEdit_Id() != -1) {
                startEditFromMyDesign(0, 0, getGson().toJson(designItem, JsonListObj.class), designItem.getSampleImg(), designItem.getWidth(), designItem.getHeight(), designItem.getReEdit_Id());
            } else {
                startEditFromMyDesign(0, designItem.getJsonId(), "", designItem.getSampleImg(), designItem.getWidth(), designItem.getHeight(), -1);
            }
        }
    }

    /**
     * Sent to the editor as the "orientation" extra on every launch; its starting value comes from
     * ApiEndpoints.startPage.
     */
    public int orientation = ApiEndpoints.startPage;


    /**
     * Packs the arguments into extras under fixed keys. The caller decides which of json_obj or
     * json_id carries the design, and uses -1 for a re-edit id it does not have.
     */
    public final void startEditActivity(int is_offline, int jsonId, String jsonObj, String sampleImg, float sample_width, float sample_height, int reEdit_id) {
        Intent intent = new Intent(NEWBusinessCardMainActivity.this, EditActivity.class);
        intent.putExtra("orientation", orientation);
        intent.putExtra("json_obj", jsonObj);
        intent.putExtra("is_offline", is_offline);
        intent.putExtra("json_id", jsonId);
        intent.putExtra("sample_img", sampleImg);
        intent.putExtra("sample_width", sample_width);
        intent.putExtra("sample_height", sample_height);
        intent.putExtra("re_edit_id", reEdit_id);
        startActivity(intent);
    }

    /**
     * Uses the same extras as startEditActivity, plus is_come_from_my_design set to true. It
     * starts the editor only while the activity is valid.
     */
    public final void startEditFromMyDesign(int is_offline, int jsonId, String jsonObj, String sampleImg, float sample_width, float sample_height, int reEdit_id) {
        if (ActivityUtils2.isActivityValid(this)) {
            Intent intent = new Intent(NEWBusinessCardMainActivity.this, EditActivity.class);
            intent.putExtra("orientation", orientation);
            intent.putExtra("json_obj", jsonObj);
            intent.putExtra("is_offline", is_offline);
            intent.putExtra("json_id", jsonId);
            intent.putExtra("sample_img", sampleImg);
            intent.putExtra("sample_width", sample_width);
            intent.putExtra("sample_height", sample_height);
            intent.putExtra("re_edit_id", reEdit_id);
            intent.putExtra("is_come_from_my_design", true);
            startActivity(intent);
        }
    }

    /**
     * Ends the billing connection, detaches adapters and their listeners, and cancels the posted
     * runnables and the ad timer. It then clears the fields, so that later callbacks which check
     * for null do nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (paymentHelper != null) paymentHelper.endConnection();
        if (adPager != null) {
            adPager.removeAllViews();
            adPager.setAdapter(null);
            adPager = null;
        }
        if (moreAppButton != null) {
            moreAppButton = null;
        }
        if (settingButton != null) {
            settingButton.setOnClickListener(null);
            settingButton = null;
        }
        if (buttonsLayout != null) {
            buttonsLayout.removeAllViews();
            buttonsLayout = null;
        }
        if (errorView != null) {
            errorView.removeAllViews();
            errorView = null;
        }
        if (errorProgress != null) {
            errorProgress = null;
        }
        if (myDesignList != null) {
            myDesignList.setAdapter(null);
            myDesignList = null;
        }
        if (categoryList != null) {
            categoryList.setAdapter(null);
            categoryList = null;
        }
        if (advertiseCardLayout != null) {
            advertiseCardLayout.removeAllViews();
            advertiseCardLayout = null;
        }
        if (toolbar != null) {
            toolbar.removeAllViews();
            toolbar = null;
        }
        if (toolbarTransition != null) {
            toolbarTransition = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (bgImageAdapter != null) {
            bgImageAdapter.listener = null;
            bgImageAdapter = null;
        }
        if (categoryAdapter != null) {
            categoryAdapter.listener = null;
            categoryAdapter = null;
        }
        if (adsManager != null) {
            adsManager = null;
        }
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        if (toolbarCollapsed) {
            toolbarCollapsed = false;
        }
        if (adLoadAttempts != 0) {
            adLoadAttempts = 0;
        }
        if (hideHandler != null && hideRunnable != null) {
            // Removing the hide callback here keeps it from running on a destroyed screen 5 s
            // later.
            hideHandler.removeCallbacks(hideRunnable);
        }
        // The pending unlock is dropped together with the handler, so clickLocked keeps whatever
        // value it had.
        if (clickHandler != null && clickResetRunnable != null) {
            clickHandler.removeCallbacks(clickResetRunnable);
            clickHandler = null;
            clickResetRunnable = null;
        }
        if (hideScheduled != 0) {
            hideScheduled = 0;
        }
        if (appBarLayout != null) {
            appBarLayout = null;
        }
        if (adManager != null) {
            adManager = null;
        }
        if (cardRepository != null) {
            cardRepository = null;
        }
        if (analyticsHelper != null) {
            analyticsHelper = null;
        }
        if (lastEditDesign != null) {
            lastEditDesign = null;
        }
        if (createButton != null) {
            createButton = null;
        }
        // The lists are emptied rather than cleared to null, because the adapters were given the
        // same list objects.
        if (myDesigns != null) {
            myDesigns.clear();
        }
        if (bannerItems != null) {
            bannerItems.clear();
        }
        if (categories != null) {
            categories.clear();
        }
        if (selectedDesign != null) {
            selectedDesign = null;
        }
        if (downloadManager != null) {
            downloadManager = null;
        }
        if (pageIndicator != null) {
            pageIndicator = null;
        }
        if (paymentHelper != null) paymentHelper.endConnection();
        if (bannerAdContainer != null) {
            bannerAdContainer.removeAllViews();
            bannerAdContainer = null;
        }
        if (adTimer != null) {
            adTimer.cancel();
            adTimer = null;
        }
    }

    @Override
    public void onPause() {
        // Pauses the ad timer, hides the ads if the purchase state has changed, and cancels the
        // hide callback so it does not run while the screen is in the background. onResume
        // re-posts it.
        super.onPause();
        try {
            if (adTimer != null) adTimer.pause();
            if (PreferencesManager.getInstance().isPurchasedAdFree()) {
                hideAdViews();
            }
            if (hideHandler != null && hideRunnable != null) hideHandler.removeCallbacks(hideRunnable);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The timer paused in onPause continues from where it stopped.
        if (adTimer != null) adTimer.resume();
        if (firstResume) {
            firstResume = false;
            if (cardRepository != null) {
                // Most recently edited draft
                JsonListObj lastItem = null;
                Uri uri = BusinessCardContentProvider.DESIGN_URI;
                ContentResolver resolver = cardRepository.contentResolver;
                if (resolver != null && uri != null) {
                    // The sort clause also carries LIMIT 1, so only the most recently updated
                    // design row is returned.
                    Cursor cursor = resolver.query(uri, null, null, null, "updated_time DESC LIMIT 1");
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            // The draft is rebuilt from its json_data column. Its table row id
                            // becomes the re-edit id, which later routes it through reEditDesign.
                            lastItem = cardRepository.getGson().fromJson(cursor.getString(cursor.getColumnIndex("json_data")), JsonListObj.class);
                            lastItem.setReEdit_Id(cursor.getInt(cursor.getColumnIndex("id")));
                        }
                        cursor.close();
                    }
                }
                String str = "getJsonDataOfLastItem: " + lastItem;
                lastEditDesign = lastItem;
            }
            // The dialog appears only on the first resume, and only when the newest draft is
            // marked to ask. The answer is handled by ResumeDialogListener.
            if (lastEditDesign != null && lastEditDesign.getShowLastEditDialog()) {
                AlertDialogBuilder dialogFragment = AlertDialogFragment.newInstanceTwoButtons("Are you sure?",
                        "You haven't finished the last editing. Do you want to continue to edit?", "YES",
                        "NOT NOW");
                dialogFragment.listener = new ResumeDialogListener(NEWBusinessCardMainActivity.this);
                if (ActivityUtils2.isActivityValid(this)) {
                    Dialog sweetAlert = dialogFragment.createDialog(this);
                    if (sweetAlert != null) {
                        sweetAlert.show();
                    }
                }
            }
        }
        if (cardRepository != null) {
            // Runs on every resume, so drafts saved in the editor appear when the user comes back.
            updateDesignList(cardRepository.getAllDrafts());
        }
        // The category list is redrawn after an ad-free purchase so its items reflect the new
        // state.
        if (PreferencesManager.getInstance().isPurchasedAdFree() && categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
        try {
            if (PreferencesManager.getInstance().isPurchasedAdFree()) {
                hideAdViews();
            }
            // The hide callback is re-posted only while the toolbar is expanded, matching the app
            // bar listener's own rule.
            if (!toolbarCollapsed && hideHandler != null && hideRunnable != null) {
                hideHandler.removeCallbacks(hideRunnable);
                hideHandler.postDelayed(hideRunnable, 5000);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The banner and the advertising card are removed from the layout. The more-apps button
     * becomes INVISIBLE, so it still takes up its space.
     */
    public final void hideAdViews() {
        if (bannerAdContainer != null) bannerAdContainer.setVisibility(View.GONE);
        if (advertiseCardLayout != null) advertiseCardLayout.setVisibility(View.GONE);
        if (moreAppButton != null) moreAppButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Needs myDesignList to be assigned. The adapter shows myDesigns, including its two
     * placeholders, in a horizontal row.
     */
    public final void setupBgImageList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(NEWBusinessCardMainActivity.this,
                RecyclerView.HORIZONTAL, false);
        myDesignList.setLayoutManager(layoutManager);
        String str2 = "initBgImgAdapter: jsonListListObj 1 :- " + myDesigns;
        bgImageAdapter = new BgImageAdapter(this, new GlideImageLoader(this), myDesigns);
        myDesignList.setAdapter(bgImageAdapter);
        bgImageAdapter.listener = new OnItemSelectListener() {
            @Override
            public void onItemClick(int pos, Object value) {
                if (!clickLocked) {
                    clickLocked = true;
                    if (clickHandler != null && clickResetRunnable != null) {
                        clickHandler.postDelayed(clickResetRunnable, 500);
                    }
                    try {
                        if (value != null && value instanceof JsonListObj) {
                            JsonListObj jsonListObj = (JsonListObj) value;
                            jsonListObj.toString();
                            selectedDesign = jsonListObj;
                            pendingAction = ACTION_REEDIT;
                            showAdThenNavigate();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }


            @Override
            public void onItemClick(View view, int pos) {
                // Placeholder taps come through this overload. CATALOG starts "create" through the
                // debounced ad path. MY_DESIGN opens "see all" directly, with no debounce.
                if (pos == CATALOG) {
                    if (!clickLocked) {
                        clickLocked = true;
                        if (clickHandler != null && clickResetRunnable != null) {
                            clickHandler.postDelayed(clickResetRunnable, 500);
                        }
                        pendingAction = ACTION_CREATE;
                        showAdThenNavigate();
                    }
                } else if (pos == MY_DESIGN) {
                    pendingAction = ACTION_SEE_ALL;
                    navigateAfterAd();
                }
            }

            @Override
            public void onItemClick(int pos, String any_data) {

            }

            @Override
            public void onItemChecked(int pos, Boolean is_checked) {
                try {
                    // pos indexes myDesigns directly. An index past the end throws, the exception
                    // is caught, and the sheet still opens with the previously selected design.
                    if (pos != CATALOG && myDesigns != null && myDesigns.size() > 0) {
                        if (myDesigns.get(pos) != null) {
                            selectedDesign = myDesigns.get(pos);
                            selectedIndex = pos;
                        } else {
                            String tag = TAG;
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // The sheet opens even when no new design was picked, for example for the CATALOG
                // position.
                showMyDesignSheet(NEWBusinessCardMainActivity.this);
            }

        };
    }

    /**
     * Builds and shows a bottom sheet with six action buttons. Each listener receives the activity
     * and the dialog, so it can reach selectedDesign and selectedIndex and dismiss the sheet.
     */
    public static void showMyDesignSheet(NEWBusinessCardMainActivity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.bottom_sheet_my_design, null);
        ImageView btnPrint = view.findViewById(R.id.btnPrint);
        ImageView btnShare = view.findViewById(R.id.btnShare);
        ImageView btnDelete = view.findViewById(R.id.btnDelete);
        ImageView btnDuplicate = view.findViewById(R.id.btnDuplicate);
        ImageView btnPreview = view.findViewById(R.id.btnPreview);
        ImageView btnEdit = view.findViewById(R.id.btnReEdit);
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(view);
        dialog.show();
        btnEdit.setOnClickListener(new BusinessCardShareClickListener(activity, dialog));
        btnDelete.setOnClickListener(new DeleteCardClickListener(activity, dialog));
        btnDuplicate.setOnClickListener(new DuplicateClickListener(activity, dialog));
        btnShare.setOnClickListener(new ShareDesignClickListener(activity, dialog));
        btnPrint.setOnClickListener(new PrintClickListener(activity, dialog));
        btnPreview.setOnClickListener(new PreviewClickListener(activity, dialog));
    }


    /**
     * Needs categoryList, errorView and errorProgress to be assigned. The cached categories are
     * loaded before the listener is attached.
     */
    public final void setupCategoryList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(NEWBusinessCardMainActivity.this,
                LinearLayoutManager.VERTICAL, false);
        categoryList.setLayoutManager(layoutManager);
        categoryAdapter = new CategoryAdapter(this, new GlideImageLoader(this), this.categories);
        categoryList.setAdapter(categoryAdapter);
        loadCategories();
        categoryAdapter.listener = new OnItemSelectListener() {
            @Override
            public void onItemClick(int pos, Object value) {
                if (!clickLocked) {
                    clickLocked = true;
                    if (clickHandler != null && clickResetRunnable != null) {
                        clickHandler.postDelayed(clickResetRunnable, 500);
                    }
                    try {
                        if (value != null && value instanceof JsonListObj) {
                            JsonListObj jsonListObj = (JsonListObj) value;
                            jsonListObj.toString();
                            pendingAction = ACTION_REEDIT;
                            selectedDesign = jsonListObj;
                            // A non-free item (isFree 0) opens the purchase screen (code 3) for
                            // users without the ad-free purchase. pendingAction and selectedDesign
                            // are still set beforehand.
                            if (jsonListObj.getIsFree() == 0 && !PreferencesManager.getInstance().isPurchasedAdFree()) {
                                Intent intent = new Intent(NEWBusinessCardMainActivity.this, BaseFragmentActivity.class);
                                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 3);
                                startActivity(intent);
                            } else {
                                showAdThenNavigate();
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onItemClick(int pos, String any_data) {
                // Catalog taps open the catalog straight away, with no ad. pendingAction and
                // catalogId are still recorded, so a later call to navigateAfterAd would open the
                // same catalog.
                pendingAction = ACTION_OPEN_CATALOG;
                catalogId = pos;
                if (catalogId > 0) {
                    Intent mainActivityIntest = new Intent(NEWBusinessCardMainActivity.this, BusinessCardMainActivity.class);
                    mainActivityIntest.putExtra("catalog_id", catalogId);
                    startActivity(mainActivityIntest);
                }
            }

            @Override
            public void onItemClick(View view, int catId) {
                pendingAction = ACTION_OPEN_CATALOG;
                catalogId = catId;
                if (catalogId > 0) {
                    Intent mainActivityIntest = new Intent(NEWBusinessCardMainActivity.this, BusinessCardMainActivity.class);
                    mainActivityIntest.putExtra("catalog_id", catalogId);
                    startActivity(mainActivityIntest);
                }
            }

            @Override
            public void onItemChecked(int pos, Boolean is_checked) {

            }
        };
    }

    /**
     * True when the configured purchase type equals the BOTH resource string. In that case
     * onCreate uses defaultPurchaseSelection to choose the type.
     */
    public final boolean isDefaultPurchaseType() {
        return purchaseTypeSetting.equals(emptyPurchaseType);
    }

    public final boolean isInAppPurchase() {
        return purchaseTypeSetting.equals(inAppType);
    }

    public final boolean isSubscriptionPurchase() {
        return purchaseTypeSetting.equals(subscriptionType);
    }


    /**
     * Returns false for a missing or zero time or an empty id. Otherwise it adds 1 month, 6 months
     * or 1 year to the purchase time on the default calendar, and the purchase counts as active
     * until that moment. Calendar clamps month ends, so a purchase on the 31st with one month
     * added to a 30-day month ends on the 30th.
     */
    public final Boolean isPurchaseActive(Long purchaseTime, String purchaseId) {
        if (purchaseTime == null || purchaseTime == 0 || purchaseId == null || purchaseId.equals("")) {
            return false;
        }
        Date dateFromTime = new Date(purchaseTime);
        Date currentDate = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        Calendar calender = Calendar.getInstance();
        calender.setTime(dateFromTime);
        if (purchaseId.equals(getPurchaseId(1))) {
            calender.add(Calendar.MONTH, 1);
            Date date = calender.getTime();
            String str = simpleDateFormat.format(date);
            // An expiry exactly equal to the current time is not before it, so the purchase still
            // counts as active.
            if (date.before(currentDate)) {
                return false;
            }
            return true;
        } else if (purchaseId.equals(getPurchaseId(2))) {
            calender.add(Calendar.MONTH, 6);
            Date date = calender.getTime();
            String str = simpleDateFormat.format(date);
            if (date.before(currentDate)) {
                return false;
            }
            return true;
        } else if (purchaseId.equals(getPurchaseId(3))) {
            calender.add(Calendar.YEAR, 1);
            Date date = calender.getTime();
            String str = simpleDateFormat.format(date);
            if (date.before(currentDate)) {
                return false;
            }
            return true;
        } else {
            // Any other id, such as the one-time ad-free id, is never treated as an active term
            // here.
            return false;
        }
    }

    public final void loadCategories() {
        // Reads the cached category JSON. An empty stored value makes Gson return null, which
        // leaves the current categories unchanged.
        CategoryResponse category = new Gson().fromJson(PreferencesManager.getInstance().preferences
                .getString("category_with_sample_sync", ""), CategoryResponse.class);
        if (category != null && category.getData() != null && category.getData().getCategoryList() != null
                && category.getData().getCategoryList().size() > 0) {
            categories.clear();
            categories.addAll(category.getData().getCategoryList());
            if (categoryAdapter != null) {
                categoryAdapter.notifyDataSetChanged();
            }
        }
        // An empty list shows the tappable error view in place of the categories. The error
        // spinner is hidden in both branches.
        if (categories == null || categories.size() == 0) {
            if (errorView != null && errorProgress != null && categoryList != null) {
                errorView.setVisibility(View.VISIBLE);
                errorProgress.setVisibility(View.GONE);
                categoryList.setVisibility(View.GONE);
            }
        } else {
            if (errorView != null && errorProgress != null && categoryList != null) {
                errorView.setVisibility(View.GONE);
                errorProgress.setVisibility(View.GONE);
                categoryList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Tracks the app bar state so that each collapse or expand transition runs only once. It is
     * also checked in onResume before the hide callback is re-posted.
     */
    public boolean toolbarCollapsed = false;

    /**
     * The draft store used on resume to list every draft, and to reach the content resolver for
     * the newest-draft query.
     */
    public DraftStore cardRepository;

    /**
     * The sync manager's listener for this screen: CatalogSyncManager reaches the activity through
     * it to reload the stored categories, and reports a failed sync through onSyncError.
     */
    public static abstract class CatalogSyncListener implements SyncListener {
        /**
         * Held so that subclasses, such as the one in loadData, can reach the screen's views and
         * helpers.
         */
        public final NEWBusinessCardMainActivity activity;

        public CatalogSyncListener(NEWBusinessCardMainActivity activity) {
            this.activity = activity;
        }

        /**
         * Forwards the error to onSyncFailed, which each subclass must supply.
         */
        public void onSyncError(String error) {
            onSyncFailed(error);
        }
    }
}
