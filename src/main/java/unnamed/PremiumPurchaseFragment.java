/*
 * Runs a premium upgrade screen that sells a one-time ad-free item, three subscription plans, or
 * both, as APPLICATION_PURCHASE_TYPE decides, and drives the Play Billing library through
 * BillingClientWrapper. The lifecycle callbacks read product ids and fallback prices from
 * resources, bind the views, start an auto-scrolling card list and pick a layout. onResume then
 * restores purchases, creating the billing client when needed. Its listener chains the price
 * queries (queryInventory2, queryInAppInventory, querySubscriptions) and routes purchase results
 * to handlePurchase or refreshPurchaseState. PreferencesManager holds the shared state: the last
 * purchase as Gson JSON, the ad-free flag and cached SkuDetails per product, from which the price
 * and button views are rebuilt.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.logodesigner.iconmaker.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * One onClick handles every button and plan card registered in onViewCreated, switching on the
 * view id.
 */
public class PremiumPurchaseFragment extends BaseProgressFragment2 implements View.OnClickListener {
    public static final String TAG = "PremiumPurchaseFragment";
    /**
     * Static, so the default read from DEFAULT_PURCHASE_SELECTION is shared by every instance. In
     * updatePurchaseType the values 1 to 3 select a subscription plan and 4 selects the one-time
     * item.
     */
    public static int defaultPurchaseSelection;
    public BillingClientWrapper mBillingManager;
    public ArrayList<String> premiumCardList = new ArrayList<>();
    public PremiumCardAdapter premiumAdapter;
    /**
     * Selected plan number: 1 monthly, 2 six-monthly, 3 twelve-monthly, as getProductId maps them.
     * Any other value matches no plan, so getCurrentSubscriptionSku returns an empty string and
     * updatePlanSelectionUi leaves the subscribe button hidden.
     */
    public int SUBSCRIPTION_TYPE = 0;
    public String appNAME = "CardMaker";
    /**
     * Purchase that the consume button acts on. Only updateConsumeButton sets it, and only with a
     * non-null purchase; releaseResources clears it.
     */
    public Purchase purchaseToConsume = null;

    public String PURCHASE_ID_AD_FREE = "";
    public String MONTHLY_PURCHASE_ID = "";
    public String SIX_MONTHLY_PURCHASE_ID = "";
    public String TWELVE_MONTHLY_PURCHASE_ID = "";

    public String PURCHASE_TYPE_INAPP = "";
    public String PURCHASE_TYPE_SUB = "";
    public String PURCHASE_TYPE_BOTH = "";
    /**
     * Product kind the next buy action uses, compared with PURCHASE_TYPE_INAPP or
     * PURCHASE_TYPE_SUB. It changes with user taps, while APPLICATION_PURCHASE_TYPE fixes what the
     * app sells, including the both case.
     */
    public String CURRANT_PURCHASE_TYPE = "";
    public String APPLICATION_PURCHASE_TYPE = "";
    public String COME_FROM = "";
    public boolean isPurchaseButtonClick = false;
    /**
     * Busy flag that lets one billing request run at a time. Each launch, consume, acknowledge,
     * query or restore is skipped while it is true. It is set just before the request and reset in
     * the billing listener and SKU query callbacks.
     */
    public boolean isProcessRunning = false;
    /**
     * Set only right before a billing flow is launched, so handlePurchase celebrates purchases
     * started on this screen and not purchases found by a restore. Errors, opening subscription
     * management and showCelebrationDialog all clear it.
     */
    public boolean isCelebrationDialogShow = false;

    public LinearLayout layOneMonths, laySixMonths, layTwelveMonths, laySuccessOneTimePurchased, relativeWhiteSimmerBg, btnInAppPurchase, containerSubsDetails, containerLinkClick;
    public TextView keywordTwelveMonths, txtOneMonthLabel, txtOneMonthPrice, txtOneMonthCurrency, txtPerMonthLabel, btnPurchaseText, txtPerTwelveMonthLabel, txtViewTermsOfUseLink, txtViewPrivacyPolicyLink;
    public TextView keywordSixMonths, txtSixMonthFullPrice, txtSixMonthPrice, txtPerSixMonthLabel, txtSixMonthLabel, txtSixMonthCurrency, btnRestoreSubs;
    public TextView txtTwelveMonthPrice, txtTwelveMonthFullPrice, txtTwelveMonthLabel, tempButton, txtTwelveMonthCurrency, txtViewRestorePurchase;
    public TextView txtAppNamePro, txtSubsDescription, txtMonthlyPrice, txtSixMonthlyPrice, txtYearlyPrice;
    public TextView keywordOneMonth;
    public ImageView btnClose;
    public Handler handler;
    public Runnable runnable;
    public RelativeLayout layOneMonthOfferLabel, laySixMonthOfferLabel, layTwelveMonthOfferLabel, containerSubPurchase;
    public RecyclerView listAllPremium;
    public Button btnSubsPurchase, btnConsume;
    public ShimmerFrameLayout shimmerEffect;
    public String PaymentKey = "", btnContinue = "", btnManageSubscriptions = "", btnResubscribe = "", btnConsume_ = "";
    public String MONTHLY_PURCHASE_AMOUNT = "", SIX_MONTHLY_PURCHASE_AMOUNT = "",
            TWELVE_MONTHLY_PURCHASE_AMOUNT = "", LIFE_TIME_PURCHASE_AMOUNT_WITH_CURRENCY = "", PER_MONTH_OF_MONTH = "", PER_MONTH_OF_SIX_MONTHLY = "",
            PER_MONTH_OF_TWELVE_MONTHLY = "", PRICE_CURRENCY = "", app_subs_description = "", app_name_pro = "";
    public String app_subs_description_monthly_price = "", app_subs_description_six_monthly_price = "", app_subs_description_yearly_price = "", btn_buy = "", in_app_price = "";
    public String REMOVE_ADS_AMOUNT = "", SIX_MONTH_OFFER_LABEL = "", TWELVE_MONTH_OFFER_LABEL = "", SIX_MONTH_OFFER = "", TWELVE_MONTH_OFFER = "";
    public String please_wait = "", pending_dialog_title = "", pending_dialog_msg = "", price_change_dialog_title = "", price_change_dialog_msg = "";
    public String terms_of_use_link = "", privacy_policy_link = "";
    public String purchase_text_nothing_to_restore = "", purchase_text_restored_successfully = "";
    /**
     * Auto-scroll step. The runnable built in onCreateView moves the card list dx pixels every
     * durationInMS milliseconds, so 6 px each 50 ms, which is about 120 px per second.
     */
    public int dx = 6;
    public int durationInMS = 50;
    public Gson gson;
    public DecimalFormat decimalFormat;

    /**
     * Reads every billing id, purchase-type name and fallback price string from resources once,
     * before any view exists, then calls updatePurchaseType(true) to set the starting selection.
     * Integer.parseInt throws if DEFAULT_PURCHASE_SELECTION is not a plain integer.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments COME_FROM stays empty. With arguments but no come_from key,
            // Bundle.getString returns null.
            COME_FROM = bundle.getString("come_from");
        }
        gson = getGson();
        terms_of_use_link = getString(R.string.terms_of_use_link);
        privacy_policy_link = getString(R.string.privacy_policy_link);
        purchase_text_restored_successfully = getString(R.string.purchase_text_restored_successfully);
        purchase_text_nothing_to_restore = getString(R.string.purchase_text_nothing_to_restore);
        // At most two fraction digits, so 1.23456 would format as 1.23 and 2.5 as 2.5.
        decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(2);
        setToolbarTitle(R.string.drawer_premium);

        appNAME = getString(com.karumi.dexter.R.string.app_name);
        PURCHASE_ID_AD_FREE = getString(R.string.PURCHASE_ID_AD_FREE);
        MONTHLY_PURCHASE_ID = getString(R.string.MONTHLY_PURCHASE_ID);
        SIX_MONTHLY_PURCHASE_ID = getString(R.string.SIX_MONTHLY_PURCHASE_ID);
        TWELVE_MONTHLY_PURCHASE_ID = getString(R.string.TWELVE_MONTHLY_PURCHASE_ID);
        PURCHASE_TYPE_INAPP = getString(R.string.INAPP);
        PURCHASE_TYPE_SUB = getString(R.string.SUBS);
        PURCHASE_TYPE_BOTH = getString(R.string.BOTH);
        APPLICATION_PURCHASE_TYPE = getString(R.string.APPLICATION_PURCHASE_TYPE);
        // The same default comes back into SUBSCRIPTION_TYPE each time updatePurchaseType runs
        // with isUpdate true, for example after refreshPurchaseState finds nothing purchased.
        defaultPurchaseSelection = Integer.parseInt(getString(R.string.DEFAULT_PURCHASE_SELECTION));
        SUBSCRIPTION_TYPE = defaultPurchaseSelection;
        PaymentKey = getString(R.string.PaymentKey);
        btnContinue = getString(R.string.btnContinue);
        btnManageSubscriptions = getString(R.string.btnManageSubscriptions);
        btnResubscribe = getString(R.string.btnResubscribe);
        btnConsume_ = getString(R.string.btnConsume);
        MONTHLY_PURCHASE_AMOUNT = getString(R.string.MONTHLY_PURCHASE_AMOUNT);
        SIX_MONTHLY_PURCHASE_AMOUNT = getString(R.string.SIX_MONTHLY_PURCHASE_AMOUNT);
        TWELVE_MONTHLY_PURCHASE_AMOUNT = getString(R.string.TWELVE_MONTHLY_PURCHASE_AMOUNT);
        LIFE_TIME_PURCHASE_AMOUNT_WITH_CURRENCY = getString(R.string.LIFE_TIME_PURCHASE_AMOUNT_WITH_CURRENCY);
        PER_MONTH_OF_MONTH = getString(R.string.PER_MONTH_OF_MONTH);
        PER_MONTH_OF_SIX_MONTHLY = getString(R.string.PER_MONTH_OF_SIX_MONTHLY);
        PER_MONTH_OF_TWELVE_MONTHLY = getString(R.string.PER_MONTH_OF_TWELVE_MONTHLY);
        PRICE_CURRENCY = getString(R.string.PRICE_CURRENCY);
        app_subs_description = getString(R.string.app_subs_description);
        app_name_pro = getString(R.string.app_name_pro);
        app_subs_description_monthly_price = getString(R.string.app_subs_description_monthly_price);
        app_subs_description_six_monthly_price = getString(R.string.app_subs_description_six_monthly_price);
        app_subs_description_yearly_price = getString(R.string.app_subs_description_yearly_price);
        btn_buy = getString(R.string.btn_buy);
        in_app_price = getString(R.string.in_app_price);
        REMOVE_ADS_AMOUNT = getString(R.string.REMOVE_ADS_AMOUNT);
        SIX_MONTH_OFFER_LABEL = getString(R.string.SIX_MONTH_OFFER_LABEL);
        TWELVE_MONTH_OFFER_LABEL = getString(R.string.TWELVE_MONTH_OFFER_LABEL);
        SIX_MONTH_OFFER = getString(R.string.SIX_MONTH_OFFER);
        TWELVE_MONTH_OFFER = getString(R.string.TWELVE_MONTH_OFFER);
        please_wait = getString(R.string.please_wait);
        pending_dialog_title = getString(R.string.pending_dialog_title);
        pending_dialog_msg = getString(R.string.pending_dialog_msg);
        price_change_dialog_title = getString(R.string.price_change_dialog_title);
        price_change_dialog_msg = getString(R.string.price_change_dialog_msg);
        // Sets the plan and purchase kind to their configured defaults first, so onViewCreated can
        // later replace them with the plan of a stored purchase.
        updatePurchaseType(true);
    }

    /**
     * Each view is kept in a field because almost every UI helper null-checks these fields.
     * onDestroyView nulls them, so billing callbacks that arrive after the view is gone skip their
     * UI work instead of touching dead views.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.fragment_premium_redesign, viewGroup, false);
        keywordSixMonths = root.findViewById(R.id.keywordSixMonths);
        keywordOneMonth = root.findViewById(R.id.keywordOneMonth);
        keywordTwelveMonths = root.findViewById(R.id.keywordTwelveMonths);

        layOneMonths = root.findViewById(R.id.layOneMonths);
        txtOneMonthPrice = root.findViewById(R.id.txtOneMonthPrice);
        txtPerMonthLabel = root.findViewById(R.id.txtPerMonthLabel);
        txtOneMonthLabel = root.findViewById(R.id.txtOneMonthLabel);
        txtOneMonthCurrency = root.findViewById(R.id.txtOneMonthCurrency);

        laySixMonths = root.findViewById(R.id.laySixMonths);
        txtSixMonthFullPrice = root.findViewById(R.id.txtSixMonthFullPrice);
        txtSixMonthPrice = root.findViewById(R.id.txtSixMonthPrice);
        txtPerSixMonthLabel = root.findViewById(R.id.txtPerSixMonthLabel);
        txtSixMonthLabel = root.findViewById(R.id.txtSixMonthLabel);
        txtSixMonthCurrency = root.findViewById(R.id.txtSixMonthCurrency);

        layTwelveMonths = root.findViewById(R.id.layTwelveMonths);
        txtTwelveMonthFullPrice = root.findViewById(R.id.txtTwelveMonthFullPrice);
        txtTwelveMonthPrice = root.findViewById(R.id.txtTwelveMonthPrice);
        txtPerTwelveMonthLabel = root.findViewById(R.id.txtPerTwelveMonthLabel);
        txtTwelveMonthLabel = root.findViewById(R.id.txtTwelveMonthLabel);
        txtTwelveMonthCurrency = root.findViewById(R.id.txtTwelveMonthCurrency);

        btnInAppPurchase = root.findViewById(R.id.btnInAppPurchase);
        btnPurchaseText = root.findViewById(R.id.btnPurchaseText);
        btnConsume = root.findViewById(R.id.btnConsume);
        btnSubsPurchase = root.findViewById(R.id.btnSubsPurchase);
        containerSubPurchase = root.findViewById(R.id.containerSubPurchase);
        layTwelveMonthOfferLabel = root.findViewById(R.id.layTwelveMonthOfferLabel);
        laySixMonthOfferLabel = root.findViewById(R.id.laySixMonthOfferLabel);
        layOneMonthOfferLabel = root.findViewById(R.id.layOneMonthOfferLabel);
        listAllPremium = root.findViewById(R.id.listAllPremium);
        btnClose = root.findViewById(R.id.btnClose);
        tempButton = root.findViewById(R.id.tempButton);
        shimmerEffect = root.findViewById(R.id.shimmer_view_container);

        txtYearlyPrice = root.findViewById(R.id.txtYearlyPrice);
        txtSixMonthlyPrice = root.findViewById(R.id.txtSixMonthlyPrice);
        txtMonthlyPrice = root.findViewById(R.id.txtMonthlyPrice);
        txtAppNamePro = root.findViewById(R.id.txtAppNamePro);
        txtSubsDescription = root.findViewById(R.id.txtSubsDescription);
        containerSubsDetails = root.findViewById(R.id.containerSubsDetails);
        laySuccessOneTimePurchased = root.findViewById(R.id.laySuccessOneTimePurchased);
        relativeWhiteSimmerBg = root.findViewById(R.id.relativeWhiteSimmerBg);
        txtViewTermsOfUseLink = root.findViewById(R.id.txtViewTermsOfUseLink);
        txtViewPrivacyPolicyLink = root.findViewById(R.id.txtViewPrivacyPolicyLink);
        containerLinkClick = root.findViewById(R.id.containerLinkClick);
        txtViewRestorePurchase = root.findViewById(R.id.txtViewRestorePurchase);
        btnRestoreSubs = root.findViewById(R.id.btn_restore_subs);
        // Created on the main thread during onCreateView, so the scroll runnable posted to it runs
        // on the UI thread.
        handler = new Handler();
        // Keeps the premium card list scrolling automatically
        runnable = new Runnable() {
            @Override
            public void run() {
                // The runnable posts itself again only while both the list and the handler exist.
                // Once onDestroyView nulls listAllPremium, a callback still in the queue runs one
                // last time and then stops the loop.
                if (listAllPremium != null && handler != null) {
                    listAllPremium.smoothScrollBy(dx, 0);
                    handler.postDelayed(this, durationInMS);
                }
            }
        };
        if (handler != null && runnable != null) {
            // The first scroll step waits one second after the view is created.
            handler.postDelayed(runnable, 1000);
        }

        return root;
    }

    /**
     * Fills the card list, registers the click handlers and shows the layout for the app's
     * purchase type. It then moves the selection to the plan of any stored purchase, or shows the
     * purchased panel if the one-time item is owned.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // premiumCardList is null after releaseResources. The cards are added only while the host
        // activity is active and the fragment is attached.
        if (premiumCardList != null && listAllPremium != null && ActivityUtils2.isActive(baseActivity) && isAdded()) {
            premiumCardList.add("premium_card/img_remove_ads.png");
            premiumCardList.add("premium_card/img_premium_templates.png");
            premiumCardList.add("premium_card/img_unlimited_graphics.png");
            premiumCardList.add("premium_card/img_unlimited_fonts.png");
            premiumCardList.add("premium_card/img_shape_crop.png");
            premiumCardList.add("premium_card/img_remove_watermark.png");
            premiumCardList.add("premium_card/img_priority_customer_support.png");
            premiumCardList.add("premium_card/img_premium_contents.png");

            // The adapter keeps the same list instance, so the clear in onDestroyView also empties
            // the adapter's data.
            premiumAdapter = new PremiumCardAdapter(new GlideImageLoader(baseActivity.getApplicationContext()), premiumCardList);

            // Two rows scrolling horizontally. Eight paths repeated five times by the adapter give
            // forty items for the auto-scroll to move through.
            listAllPremium.setLayoutManager(new GridLayoutManager(baseActivity, 2, GridLayoutManager.HORIZONTAL, false));
            listAllPremium.setAdapter(premiumAdapter);
            listAllPremium.addOnItemTouchListener(new RecyclerTouchListener(this));
            listAllPremium.addOnScrollListener(new RecyclerScrollListener(this));
        }

        // All twelve clickable views must be bound. If any one of them is missing, no listener at
        // all is attached.
        if (btnClose != null && layOneMonths != null && laySixMonths != null && layTwelveMonths != null && btnInAppPurchase != null && btnConsume != null && btnSubsPurchase != null
                && tempButton != null && txtViewTermsOfUseLink != null && txtViewPrivacyPolicyLink != null && txtViewRestorePurchase != null && btnRestoreSubs != null) {
            btnClose.setOnClickListener(this);
            layOneMonths.setOnClickListener(this);
            laySixMonths.setOnClickListener(this);
            layTwelveMonths.setOnClickListener(this);
            btnInAppPurchase.setOnClickListener(this);
            btnConsume.setOnClickListener(this);
            btnSubsPurchase.setOnClickListener(this);
            tempButton.setOnClickListener(this);
            txtViewTermsOfUseLink.setOnClickListener(this);
            txtViewPrivacyPolicyLink.setOnClickListener(this);
            txtViewRestorePurchase.setOnClickListener(this);
            btnRestoreSubs.setOnClickListener(this);
        }

        // One layout is chosen from APPLICATION_PURCHASE_TYPE. A value equal to none of the three
        // type strings shows none of them.
        if (isInAppOnlyType()) {
            showInAppOnlyLayout();
        } else if (isSubOnlyType()) {
            showSubsOnlyLayout();
        } else if (isBothPurchaseType()) {
            showBothPurchaseLayout();
        }

        // getCurrentSubscriptionId gives the stored purchase's sku only while the ad-free flag is
        // set. If the flag is set but the stored detail has no sku, it starts a silent restore and
        // returns an empty string.
        String skuData = getCurrentSubscriptionId();
        if (skuData != null && !skuData.isEmpty()) {
            // An owned one-time item swaps the sales layout for the purchased panel and offers to
            // consume the stored purchase. An owned plan only preselects its card, which also sets
            // the subscribe button's text.
            if (PURCHASE_ID_AD_FREE.equals(skuData)) {
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_INAPP;
                showPurchasedLayout();
                if (relativeWhiteSimmerBg != null)
                    relativeWhiteSimmerBg.setVisibility(View.GONE);
                hideSubsContainers();
                updateConsumeButton(getGson().fromJson(PreferencesManager.getInstance().getPurchasedDetail(), Purchase.class));
            } else if (getProductId(1).equals(skuData)) {
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                SUBSCRIPTION_TYPE = 1;
                updatePlanSelectionUi();
            } else if (getProductId(2).equals(skuData)) {
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                SUBSCRIPTION_TYPE = 2;
                updatePlanSelectionUi();
            } else if (getProductId(3).equals(skuData)) {
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                SUBSCRIPTION_TYPE = 3;
                updatePlanSelectionUi();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each time the screen comes back, owned purchases are re-queried without a progress bar. If
     * no billing client is ready, a client is created instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideToolbar();
        restorePurchases(false);
    }

    /**
     * onDestroy also calls releaseResources before this. Every step there checks for null, so the
     * second call changes nothing more.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        releaseResources();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Ends the billing client connection and hides any progress bar still showing, then releases
     * the handler, Gson and cached objects.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        hideProgressBar();
        if (mBillingManager != null) {
            mBillingManager.endConnection();
        }
        releaseResources();
    }

    /**
     * Removes listeners and drops most view references so the old hierarchy can be freed. After
     * this, the null checks make most UI helpers skip their work until onCreateView binds new
     * views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listAllPremium != null) {
            listAllPremium.setAdapter(null);
            listAllPremium.removeAllViews();
            listAllPremium = null;
        }
        if (btnClose != null) {
            btnClose.setOnClickListener(null);
            btnClose = null;
        }
        if (premiumAdapter != null) {
            premiumAdapter = null;
        }
        // The list is emptied but kept, so a recreated view can fill it again in onViewCreated
        // without adding duplicates.
        if (premiumCardList != null) {
            premiumCardList.clear();
        }
        if (tempButton != null) {
            tempButton.setOnClickListener(null);
            tempButton = null;
        }
        if (layTwelveMonths != null) {
            layTwelveMonths.setOnClickListener(null);
            layTwelveMonths.removeAllViews();
            layTwelveMonths = null;
        }
        if (laySixMonths != null) {
            laySixMonths.setOnClickListener(null);
            laySixMonths.removeAllViews();
            laySixMonths = null;
        }
        if (relativeWhiteSimmerBg != null) {
            relativeWhiteSimmerBg.removeAllViews();
            relativeWhiteSimmerBg = null;
        }
        if (layOneMonths != null) {
            layOneMonths.setOnClickListener(null);
            layOneMonths.removeAllViews();
            layOneMonths = null;
        }
        if (txtTwelveMonthLabel != null) {
            txtTwelveMonthLabel = null;
        }
        if (btnRestoreSubs != null) {
            btnRestoreSubs = null;
        }
        if (txtViewRestorePurchase != null) {
            txtViewRestorePurchase = null;
        }

        if (txtPerTwelveMonthLabel != null) {
            txtPerTwelveMonthLabel = null;
        }
        if (txtTwelveMonthPrice != null) {
            txtTwelveMonthPrice = null;
        }
        if (txtTwelveMonthFullPrice != null) {
            txtTwelveMonthFullPrice = null;
        }
        if (txtSixMonthLabel != null) {
            txtSixMonthLabel = null;
        }
        if (txtPerSixMonthLabel != null) {
            txtPerSixMonthLabel = null;
        }
        if (txtSixMonthPrice != null) {
            txtSixMonthPrice = null;
        }
        if (txtSixMonthFullPrice != null) {
            txtSixMonthFullPrice = null;
        }
        if (txtOneMonthLabel != null) {
            txtOneMonthLabel = null;
        }
        if (txtPerMonthLabel != null) {
            txtPerMonthLabel = null;
        }
        if (txtOneMonthPrice != null) {
            txtOneMonthPrice = null;
        }
        if (txtOneMonthCurrency != null) {
            txtOneMonthCurrency = null;
        }
        if (txtSixMonthCurrency != null) {
            txtSixMonthCurrency = null;
        }
        if (txtTwelveMonthCurrency != null) {
            txtTwelveMonthCurrency = null;
        }
        if (keywordTwelveMonths != null) {
            keywordTwelveMonths = null;
        }
        if (keywordSixMonths != null) {
            keywordSixMonths = null;
        }
        if (btnSubsPurchase != null) {
            btnSubsPurchase.setOnClickListener(null);
            btnSubsPurchase = null;
        }

        if (btnInAppPurchase != null) {
            btnInAppPurchase.setOnClickListener(null);
            btnInAppPurchase = null;
        }
        if (containerSubsDetails != null) {
            containerSubsDetails = null;
        }
        if (laySuccessOneTimePurchased != null) {
            laySuccessOneTimePurchased.removeAllViews();
            laySuccessOneTimePurchased = null;
        }

        if (btnConsume != null) {
            btnConsume.setOnClickListener(null);
            btnConsume = null;
        }
        if (containerSubPurchase != null) {
            containerSubPurchase.removeAllViews();
            containerSubPurchase = null;
        }
        if (layTwelveMonthOfferLabel != null) {
            layTwelveMonthOfferLabel.removeAllViews();
            layTwelveMonthOfferLabel = null;
        }
        if (laySixMonthOfferLabel != null) {
            laySixMonthOfferLabel.removeAllViews();
            laySixMonthOfferLabel = null;
        }
        if (layOneMonthOfferLabel != null) {
            layOneMonthOfferLabel.removeAllViews();
            layOneMonthOfferLabel = null;
        }
        if (txtAppNamePro != null) {
            txtAppNamePro = null;
        }
        if (txtSubsDescription != null) {
            txtSubsDescription = null;
        }
        if (txtMonthlyPrice != null) {
            txtMonthlyPrice = null;
        }
        if (txtSixMonthlyPrice != null) {
            txtSixMonthlyPrice = null;
        }
        if (txtYearlyPrice != null) {
            txtYearlyPrice = null;
        }
        if (txtViewTermsOfUseLink != null) {
            txtViewTermsOfUseLink.setOnClickListener(null);
            txtViewTermsOfUseLink = null;
        }
        if (txtViewPrivacyPolicyLink != null) {
            txtViewPrivacyPolicyLink.setOnClickListener(null);
            txtViewPrivacyPolicyLink = null;
        }

        if (containerLinkClick != null) {
            containerLinkClick = null;
        }
    }

    /**
     * Plan cards only change the selection. The buy, consume and test buttons act through a
     * billing client whose response code is 0. Without one they start creating a client with
     * initBillingManager, and the user has to tap again after it connects.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layOneMonths:
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                // The plan cards are restyled only when the selection changes. Tapping the card
                // already selected just sets the purchase kind to subscription.
                if (SUBSCRIPTION_TYPE != 1) {
                    SUBSCRIPTION_TYPE = 1;
                    updatePlanSelectionUi();
                }
                break;
            case R.id.laySixMonths:
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                if (SUBSCRIPTION_TYPE != 2) {
                    SUBSCRIPTION_TYPE = 2;
                    updatePlanSelectionUi();
                }
                break;
            case R.id.layTwelveMonths:
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                if (SUBSCRIPTION_TYPE != 3) {
                    SUBSCRIPTION_TYPE = 3;
                    updatePlanSelectionUi();
                }
                break;
            case R.id.btnInAppPurchase:
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_INAPP;
                // Response code 0 is the success code, used here to mean the client finished
                // setting up.
                if (mBillingManager != null && mBillingManager.billingResponseCode == 0) {
                    if (isInAppPurchase()) {
                        try {
                            // queryInAppInventory writes this cached JSON. Before any price query
                            // has succeeded the stored string is empty, so Gson gives null and
                            // that null is passed to the flow.
                            SkuDetails skuDetails = getGson().fromJson(PreferencesManager.getInstance().getRemoveAdsPurchaseDetails(), SkuDetails.class);
                            String token = getPurchaseToken();
                            // A tap while another billing request is running does nothing.
                            if (!isProcessRunning) {
                                if (mBillingManager != null) {
                                    this.isProcessRunning = true;
                                    // The celebration flag is set before launching, so a purchase
                                    // that completes through this flow shows the celebration
                                    // dialog in handlePurchase.
                                    isCelebrationDialogShow = true;
                                    mBillingManager.launchBillingFlow(PURCHASE_ID_AD_FREE, skuDetails, "", 1, token);
                                }
                            }
                        } catch (Throwable th) {
                            // A failure while reading the cache or launching the flow is sent to
                            // Crashlytics as a generic exception and shown to the user as an error
                            // dialog through complain.
                            String exceptionMessages = ActivityUtils2.buildErrorReport("InAppBilling",
                                    "purchaseInApp()",
                                    "initiatePurchaseFlow",
                                    "Error querying inventory. Another async operation in progress.",
                                    -1,
                                    appNAME,
                                    "This error getting in try/catch.");
                            if (FirebaseCrashlytics.getInstance() != null) {
                                FirebaseCrashlytics.getInstance().recordException(new Exception(exceptionMessages));
                            }
                            complain("Error launching purchase flow. Another async operation in progress.");
                        }
                    }
                } else {
                    initBillingManager(false);
                }
                break;
            case R.id.btnConsume:
                // Consumption works only when in-app purchases are enabled in AppConstants and the
                // current kind is the one-time item. Otherwise the tap is ignored.
                if (AppConstants.IS_INAPP_PURCHASE_ENABLE) {
                    if (isInAppPurchase()) {
                        if (mBillingManager != null && mBillingManager.billingResponseCode == 0 && purchaseToConsume != null) {
                            if (!isProcessRunning) {
                                this.isProcessRunning = true;
                                showProgressBarWithoutHide();
                                BillingClientWrapper billingManager = mBillingManager;
                                String purchaseToken = purchaseToConsume.getPurchaseToken();
                                purchaseToConsume.json.optString("developerPayload");
                                // The wrapper tracks tokens being consumed. A token already in the
                                // set means a consume for this purchase is in flight. The
                                // duplicate tap then calls the wrapper's listener's
                                // onServiceUnavailable, which in initBillingManager's listener
                                // clears both flags, and leaves the switch.
                                Set<String> tokensToBeConsumed = billingManager.tokensToBeConsumed;
                                if (tokensToBeConsumed == null) {
                                    billingManager.tokensToBeConsumed = new HashSet<>();
                                } else if (tokensToBeConsumed.contains(purchaseToken)) {
                                    // This token is already being consumed
                                    BillingClientWrapper.BillingListener billingListener = billingManager.listener;
                                    if (billingListener != null) {
                                        billingListener.onServiceUnavailable();
                                    }
                                    break;
                                }
                                // The token is recorded before the request starts, so a second tap
                                // is caught by the check above.
                                billingManager.tokensToBeConsumed.add(purchaseToken);
                                ConsumeResponseHandler consumeListener = new ConsumeResponseHandler(billingManager);
                                // ConsumeParams needs a token, so a purchase without one stops
                                // here with IllegalArgumentException.
                                if (purchaseToken == null) {
                                    throw new IllegalArgumentException("Purchase token must be set");
                                }
                                ConsumeParams consumeParams = new ConsumeParams(null);
                                consumeParams.purchaseToken = purchaseToken;
                                ConsumeTask consumeTask = new ConsumeTask(billingManager, consumeParams, consumeListener);
                                // On a connected service the consume task runs at once. Otherwise
                                // it is handed to executeServiceRequest.
                                if (billingManager.isServiceConnected) {
                                    consumeTask.run();
                                } else {
                                    billingManager.executeServiceRequest(consumeTask);
                                }
                            }
                        } else {
                            // Reached when no billing client is ready or updateConsumeButton has
                            // not stored a purchase. The user sees the message and a new client is
                            // created for the next attempt.
                            String errorMsg = "Either purchase not initialized (BillingManager = null) or purchaseToConsume is null,please try again";
                            showMessage(errorMsg);
                            initBillingManager(false);
                        }
                    }
                }
                break;
            case R.id.btnSubsPurchase:
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                // The stored purchase decides the action. Only when it is for the selected plan
                // and still auto-renewing does the tap open the store's subscription management
                // page for that sku and this package. In every other case it runs a billing flow.
                Purchase purchaseState = getGson().fromJson(PreferencesManager.getInstance().getPurchasedDetail(), Purchase.class);
                if (purchaseState != null) {
                    String currentSku = purchaseState.getSku();
                    if (ActivityUtils2.isActive(baseActivity) && isAdded() && currentSku != null && !currentSku.isEmpty() && getCurrentSubscriptionSku().equals(currentSku)) {
                        if (purchaseState.isAutoRenewing()) {
                            // Opening the management page is not a purchase, so the celebration
                            // flag is cleared.
                            isCelebrationDialogShow = false;
                            ActivityUtils2.openUrl(baseActivity, "https://play.google.com/store/account/subscriptions?sku=" + getCurrentSubscriptionSku() + "&package=" + baseActivity.getPackageName());
                        } else {
                            if (mBillingManager != null && mBillingManager.billingResponseCode == 0) {
                                if (isSubscriptionPurchase()) {
                                    purchaseSubscription(getCurrentSubscriptionSku(), getCurrentSkuDetails());
                                }
                            } else {
                                initBillingManager(false);
                            }
                        }
                    } else {
                        if (mBillingManager != null && mBillingManager.billingResponseCode == 0) {
                            if (isSubscriptionPurchase()) {
                                purchaseSubscription(getCurrentSubscriptionSku(), getCurrentSkuDetails());
                            }
                        } else {
                            initBillingManager(false);
                        }
                    }
                } else {
                    if (mBillingManager != null && mBillingManager.billingResponseCode == 0) {
                        if (isSubscriptionPurchase()) {
                            purchaseSubscription(getCurrentSubscriptionSku(), getCurrentSkuDetails());
                        }
                    } else {
                        initBillingManager(false);
                    }
                }
                break;

            // See openLink: the link opens only if an exported activity handles the VIEW intent.
            case R.id.txtViewTermsOfUseLink:
                if (ActivityUtils2.isActive(baseActivity) && isAdded()) {
                    openLink(Uri.parse(terms_of_use_link));
                }
                break;

            case R.id.txtViewPrivacyPolicyLink:
                if (ActivityUtils2.isActive(baseActivity) && isAdded()) {
                    openLink(Uri.parse(privacy_policy_link));
                }
                break;


            // Closing finishes the whole host activity instead of only removing this fragment.
            case R.id.btnClose:
                if (ActivityUtils2.isActive(baseActivity))
                    baseActivity.finish();
                break;

            // Queries the client's subscription purchases. If the result carries no purchase list,
            // queryInventory2 runs the product detail queries again.
            case R.id.tempButton:
                Purchase.PurchasesResult result = null;
                if (mBillingManager != null && mBillingManager.billingResponseCode == 0) {
                    if (mBillingManager.billingClient != null) {
                        result = mBillingManager.billingClient.queryPurchases("subs");
                    }

                    String msg = "PurchasesResult : " + result.purchasesList;

                    if (result.purchasesList == null) {
                        queryInventory2();
                    }
                } else {
                    String errorMsg = "Either purchase not initialized or purchaseToConsume is null,please try again";
                    showMessage(errorMsg);
                    initBillingManager(false);
                }

                break;

            // Both restore controls run a visible restore: restorePurchases(true) shows the
            // progress bar and passes true on to the billing client.
            case R.id.txtViewRestorePurchase:
            case R.id.btn_restore_subs:
                restorePurchases(true);
                break;
        }
    }

    /**
     * Created lazily because releaseResources sets gson to null while billing callbacks may still
     * parse or store purchases afterwards.
     */
    public final Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Fallback when no monthly SkuDetails are cached: shows the currency and amount from
     * resources, with the amount inserted into the description format.
     */
    public final void updateMonthlyPriceViews() {
        if (txtOneMonthCurrency != null && txtOneMonthPrice != null && txtMonthlyPrice != null) {
            txtOneMonthCurrency.setText(PRICE_CURRENCY);
            txtOneMonthPrice.setText(MONTHLY_PURCHASE_AMOUNT);
            txtMonthlyPrice.setText(String.format(app_subs_description_monthly_price, MONTHLY_PURCHASE_AMOUNT));
        }
    }

    /**
     * Six-month fallback. The per-month figure and the offer label come from fixed resource
     * strings instead of being computed from micros.
     */
    public final void updateSixMonthPriceViews() {
        if (txtSixMonthCurrency != null && txtSixMonthPrice != null && txtSixMonthFullPrice != null && txtSixMonthlyPrice != null && keywordSixMonths != null) {
            txtSixMonthCurrency.setText(PRICE_CURRENCY);
            txtSixMonthPrice.setText(PER_MONTH_OF_SIX_MONTHLY);
            txtSixMonthFullPrice.setText(SIX_MONTHLY_PURCHASE_AMOUNT);
            txtSixMonthlyPrice.setText(String.format(app_subs_description_six_monthly_price, SIX_MONTHLY_PURCHASE_AMOUNT));
            keywordSixMonths.setText(String.format(SIX_MONTH_OFFER_LABEL, SIX_MONTH_OFFER));
        }
    }

    public final void updateTwelveMonthPriceViews() {
        if (txtTwelveMonthCurrency != null && txtTwelveMonthPrice != null && txtTwelveMonthFullPrice != null && txtYearlyPrice != null && keywordTwelveMonths != null) {
            txtTwelveMonthCurrency.setText(PRICE_CURRENCY);
            txtTwelveMonthPrice.setText(PER_MONTH_OF_TWELVE_MONTHLY);
            txtTwelveMonthFullPrice.setText(TWELVE_MONTHLY_PURCHASE_AMOUNT);
            txtYearlyPrice.setText(String.format(app_subs_description_yearly_price, TWELVE_MONTHLY_PURCHASE_AMOUNT));
            keywordTwelveMonths.setText(String.format(TWELVE_MONTH_OFFER_LABEL, TWELVE_MONTH_OFFER));
        }
    }

    /**
     * Uses cached store prices where SkuDetails exist and falls back to resource strings for each
     * plan separately. The monthly block must run first because its micros feed both discount
     * labels.
     */
    public final void updatePriceViews() {
        // Stays 0 when no monthly details are cached or the monthly views are missing. It is
        // passed to calculateDiscount as it is.
        long monthlyPriceMicros = 0L;
        if (!PreferencesManager.getInstance().getMonthlyPriceDetails().isEmpty()) {
            SkuDetails skuDetails = getGson().fromJson(PreferencesManager.getInstance().getMonthlyPriceDetails(), SkuDetails.class);
            if (skuDetails != null) {
                if (txtOneMonthCurrency != null && txtOneMonthPrice != null && txtMonthlyPrice != null) {
                    monthlyPriceMicros = skuDetails.getPriceAmountMicros();
                    txtOneMonthCurrency.setText(skuDetails.getPriceCurrencyCode());
                    txtOneMonthPrice.setText(String.valueOf(skuDetails.getPrice()));
                    txtMonthlyPrice.setText(String.format(app_subs_description_monthly_price, skuDetails.getPriceCurrencyCode() + " " + skuDetails.getPrice()));
                }
            } else {
                updateMonthlyPriceViews();
            }
        } else {
            updateMonthlyPriceViews();
        }

        if (!PreferencesManager.getInstance().getSixMonthlyPriceDetails().isEmpty()) {
            SkuDetails skuDetails = getGson().fromJson(PreferencesManager.getInstance().getSixMonthlyPriceDetails(), SkuDetails.class);
            if (skuDetails != null) {
                if (txtSixMonthCurrency != null && txtSixMonthPrice != null && txtSixMonthFullPrice != null && txtSixMonthlyPrice != null && keywordSixMonths != null) {
                    long sixMonthlyPriceMicros = skuDetails.getPriceAmountMicros();
                    txtSixMonthCurrency.setText(skuDetails.getPriceCurrencyCode());
                    // Per-month price rounded up to a whole unit. 24,990,000 micros is 24.99;
                    // divided by 6 that is 4.165, shown as 5.
                    txtSixMonthPrice.setText(String.valueOf((int) Math.ceil(sixMonthlyPriceMicros / 1000000f / 6f)));
                    txtSixMonthFullPrice.setText(skuDetails.getPrice());
                    txtSixMonthlyPrice.setText(String.format(app_subs_description_six_monthly_price, skuDetails.getPriceCurrencyCode() + " " + skuDetails.getPrice()));
                    // Compares six times the monthly price with the six-month price. The result
                    // goes into SIX_MONTH_OFFER_LABEL with a percent sign added.
                    int discount = calculateDiscount(1, monthlyPriceMicros, 2, sixMonthlyPriceMicros);
                    keywordSixMonths.setText(String.format(SIX_MONTH_OFFER_LABEL, discount + "%"));
                }
            } else {
                updateSixMonthPriceViews();
            }
        } else {
            updateSixMonthPriceViews();
        }

        if (!PreferencesManager.getInstance().getTwelveMonthlyPriceDetails().isEmpty()) {
            SkuDetails skuDetails = getGson().fromJson(PreferencesManager.getInstance().getTwelveMonthlyPriceDetails(), SkuDetails.class);
            if (skuDetails != null) {
                if (txtTwelveMonthCurrency != null && txtTwelveMonthPrice != null && txtTwelveMonthFullPrice != null && txtYearlyPrice != null && keywordTwelveMonths != null) {
                    long twelveMonthlyPriceMicros = skuDetails.getPriceAmountMicros();
                    txtTwelveMonthCurrency.setText(skuDetails.getPriceCurrencyCode());
                    // Same rounding for twelve months: 40,000,000 micros is 40.0; divided by 12
                    // that is 3.33, shown as 4.
                    txtTwelveMonthPrice.setText(String.valueOf((int) Math.ceil(twelveMonthlyPriceMicros / 1000000f / 12f)));
                    txtTwelveMonthFullPrice.setText(skuDetails.getPrice());
                    txtYearlyPrice.setText(String.format(app_subs_description_yearly_price, skuDetails.getPriceCurrencyCode() + " " + skuDetails.getPrice()));
                    int discount = calculateDiscount(1, monthlyPriceMicros, 3, twelveMonthlyPriceMicros);
                    keywordTwelveMonths.setText(String.format(TWELVE_MONTH_OFFER_LABEL, discount + "%"));
                }
            } else {
                updateTwelveMonthPriceViews();
            }
        } else {
            updateTwelveMonthPriceViews();
        }

        // The app name goes into both headline formats whichever price source the plans used.
        if (txtAppNamePro != null && txtSubsDescription != null) {
            txtAppNamePro.setText(String.format(app_name_pro, appNAME));
            txtSubsDescription.setText(String.format(app_subs_description, appNAME));
        }
    }

    /**
     * Repaints the plan cards from SUBSCRIPTION_TYPE in three steps. First all three cards get the
     * grey unselected style and the subscribe button is hidden. Then the selected card alone is
     * painted blue and the button shown again. Finally the button text is chosen by comparing the
     * stored purchase with the selected plan.
     */
    public final void updatePlanSelectionUi() {
        // Hidden first, so a SUBSCRIPTION_TYPE outside 1 to 3, such as the in-app default 4,
        // leaves no subscribe button visible.
        hideSubsButton();
        if (keywordTwelveMonths != null && keywordSixMonths != null && keywordOneMonth != null) {
            keywordOneMonth.setVisibility(View.GONE);
            keywordSixMonths.setVisibility(View.GONE);
            keywordTwelveMonths.setVisibility(View.GONE);
        }
        if (ActivityUtils2.isActive(baseActivity) && isAdded()) {
            if (txtOneMonthLabel != null && txtOneMonthPrice != null && txtPerMonthLabel != null && txtOneMonthCurrency != null && layOneMonths != null) {
                txtOneMonthLabel.setTextColor(ContextCompat.getColor(baseActivity, R.color.black));
                txtOneMonthPrice.setTextColor(ContextCompat.getColor(baseActivity, R.color.black));
                txtPerMonthLabel.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_price_gray));
                txtOneMonthCurrency.setTextColor(ContextCompat.getColor(baseActivity, R.color.black));
                layOneMonths.setBackground(ContextCompat.getDrawable(baseActivity, R.drawable.border_rect_gray));
            }
        }
        if (ActivityUtils2.isActive(baseActivity) && isAdded()) {
            if (txtSixMonthLabel != null && txtPerSixMonthLabel != null && txtSixMonthPrice != null &&
                    txtSixMonthFullPrice != null && txtSixMonthCurrency != null &&
                    laySixMonths != null
            ) {
                txtSixMonthLabel.setTextColor(ContextCompat.getColor(baseActivity, R.color.black));
                txtPerSixMonthLabel.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_price_gray));
                txtSixMonthPrice.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_price_gray));
                txtSixMonthFullPrice.setTextColor(ContextCompat.getColor(baseActivity, R.color.black));
                txtSixMonthCurrency.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_price_gray));
                txtSixMonthFullPrice.setTextColor(ContextCompat.getColor(baseActivity, R.color.black));
                laySixMonths.setBackground(ContextCompat.getDrawable(baseActivity, R.drawable.border_rect_gray));
            }
        }

        if (ActivityUtils2.isActive(baseActivity) && isAdded()) {
            if (txtTwelveMonthLabel != null && txtPerTwelveMonthLabel != null &&
                    txtTwelveMonthPrice != null && txtTwelveMonthFullPrice != null && txtTwelveMonthCurrency != null &&
                    layTwelveMonths != null
            ) {
                txtTwelveMonthLabel.setTextColor(ContextCompat.getColor(baseActivity, R.color.black));
                txtPerTwelveMonthLabel.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_price_gray));
                txtTwelveMonthPrice.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_price_gray));
                txtTwelveMonthFullPrice.setTextColor(ContextCompat.getColor(baseActivity, R.color.black));
                txtTwelveMonthCurrency.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_price_gray));
                layTwelveMonths.setBackground(ContextCompat.getDrawable(baseActivity, R.drawable.border_rect_gray));
            }
        }

        // Only the six- and twelve-month selections show their offer keyword. The one-month
        // keyword stays hidden in every case.
        switch (SUBSCRIPTION_TYPE) {
            case 1:
                showSubsButton();
                if (ActivityUtils2.isActive(baseActivity)) {
                    if (keywordSixMonths != null && keywordTwelveMonths != null && keywordOneMonth != null &&
                            txtOneMonthLabel != null && txtPerMonthLabel != null && txtOneMonthPrice != null &&
                            txtOneMonthCurrency != null && layOneMonths != null
                    ) {
                        keywordSixMonths.setVisibility(View.GONE);
                        keywordTwelveMonths.setVisibility(View.GONE);
                        keywordOneMonth.setVisibility(View.GONE);
                        txtOneMonthLabel.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_blue));
                        txtPerMonthLabel.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_price_gray));
                        txtOneMonthPrice.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_blue));
                        txtOneMonthCurrency.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_blue));
                        layOneMonths.setBackground(ContextCompat.getDrawable(baseActivity, R.drawable.border_rect_blue));
                    }
                }
                break;
            case 2:
                showSubsButton();
                if (ActivityUtils2.isActive(baseActivity)) {
                    if (keywordSixMonths != null && keywordTwelveMonths != null && keywordOneMonth != null &&
                            txtSixMonthLabel != null && txtPerSixMonthLabel != null && txtSixMonthPrice != null &&
                            txtSixMonthFullPrice != null && txtSixMonthCurrency != null && laySixMonths != null
                    ) {
                        keywordSixMonths.setVisibility(View.VISIBLE);
                        keywordTwelveMonths.setVisibility(View.GONE);
                        keywordOneMonth.setVisibility(View.GONE);
                        txtSixMonthLabel.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_blue));
                        txtPerSixMonthLabel.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_price_gray));
                        txtSixMonthPrice.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_price_gray));
                        txtSixMonthFullPrice.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_blue));
                        txtSixMonthCurrency.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_price_gray));
                        laySixMonths.setBackground(ContextCompat.getDrawable(baseActivity, R.drawable.border_rect_blue));
                    }
                }
                break;
            case 3:
                showSubsButton();
                if (ActivityUtils2.isActive(baseActivity)) {
                    if (keywordSixMonths != null && keywordTwelveMonths != null && keywordOneMonth != null &&
                            txtTwelveMonthLabel != null && txtPerTwelveMonthLabel != null && txtTwelveMonthPrice != null &&
                            txtTwelveMonthFullPrice != null && txtTwelveMonthCurrency != null && layTwelveMonths != null
                    ) {
                        keywordSixMonths.setVisibility(View.GONE);
                        keywordTwelveMonths.setVisibility(View.VISIBLE);
                        keywordOneMonth.setVisibility(View.GONE);
                        txtTwelveMonthLabel.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_blue));
                        txtPerTwelveMonthLabel.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_price_gray));
                        txtTwelveMonthPrice.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_price_gray));
                        txtTwelveMonthFullPrice.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_blue));
                        txtTwelveMonthCurrency.setTextColor(ContextCompat.getColor(baseActivity, R.color.color_price_gray));
                        layTwelveMonths.setBackground(ContextCompat.getDrawable(baseActivity, R.drawable.border_rect_blue));
                    }
                }
                break;
        }

        // Button text rules. Manage subscriptions when the stored purchase is the selected plan
        // and auto-renewing, with the shimmer off. Resubscribe when it is that plan but no longer
        // renewing. Continue in all other cases. If the ad-free flag is set but no purchase
        // parses, the text stays as it was.
        String skuData = getCurrentSubscriptionSku();
        if (PreferencesManager.getInstance().isPurchasedAdFree()) {
            Purchase purchaseState = getGson().fromJson(PreferencesManager.getInstance().getPurchasedDetail(), Purchase.class);
            if (purchaseState != null) {
                String currentSku = purchaseState.getSku();
                if (currentSku != null && !currentSku.isEmpty() && skuData.equals(currentSku)) {
                    if (purchaseState.isAutoRenewing()) {
                        if (btnSubsPurchase != null) {
                            btnSubsPurchase.setText(btnManageSubscriptions);
                        }
                        if (shimmerEffect != null) {
                            shimmerEffect.hideShimmer();
                        }
                    } else {
                        if (btnSubsPurchase != null) {
                            btnSubsPurchase.setText(btnResubscribe);
                        }
                        if (shimmerEffect != null) {
                            shimmerEffect.showShimmer(true);
                        }
                    }
                } else {
                    if (btnSubsPurchase != null) {
                        btnSubsPurchase.setText(btnContinue);
                        if (shimmerEffect != null) {
                            shimmerEffect.showShimmer(true);
                        }
                    }
                }
            }
        } else {
            if (btnSubsPurchase != null) {
                btnSubsPurchase.setText(btnContinue);
                if (shimmerEffect != null) {
                    shimmerEffect.showShimmer(true);
                }
            }
        }
    }

    /**
     * Percentage saved by the longer plan against repeating the shorter one, rounded up. Plan
     * numbers 1, 2 and 3 stand for 1, 6 and 12 months. Example: monthly 5,000,000 and yearly
     * 40,000,000 micros give monthlyDeal 12, actualMonthly 5 × 12 = 60 and finalActualMonthly 40.
     * The discount is 100 − 66.67 = 33.33, returned as 34.
     */
    public final int calculateDiscount(int monthlyPLAN, long monthlyPrice, int subscriptionPlan, long subscriptionPrice) {
        int monthlyOffer = 0;
        switch (monthlyPLAN) {
            case 1:
                monthlyOffer = 1;
                break;
            case 2:
                monthlyOffer = 6;
                break;
            case 3:
                monthlyOffer = 12;
                break;
        }
        int subscriptionOffer = 0;
        switch (subscriptionPlan) {
            case 1:
                subscriptionOffer = 1;
                break;
            case 2:
                subscriptionOffer = 6;
                break;
            case 3:
                subscriptionOffer = 12;
                break;
        }
        // Number of shorter periods in the longer one, by integer division: 12 / 1 = 12 and 6 / 1
        // = 6.
        int monthlyDeal = subscriptionOffer / monthlyOffer;
        // Prices are truncated to whole currency units before comparing
        float actualMonthly = (float) (monthlyPrice / 1000000L) * monthlyDeal;
        // Because of the truncation, 4,990,000 monthly and 24,990,000 six-month micros compare as
        // 4 × 6 = 24 against 24, which gives a 0 percent discount.
        float finalActualMonthly = subscriptionPrice / 1000000L;
        float discountOffer = 100 - (finalActualMonthly / actualMonthly) * 100;
        return (int) Math.ceil(discountOffer);
    }

    /**
     * Starts the VIEW intent only if it resolves to an exported activity. Otherwise a long toast
     * says no app was found, so startActivity is never called with nothing to handle the link.
     */
    public final void openLink(Uri uri) {
        if (ActivityUtils2.isActive(baseActivity) && isAdded()) {
            Intent launchBrowserIntent = new Intent(Intent.ACTION_VIEW, uri);
            ActivityInfo activityInfo = launchBrowserIntent.resolveActivityInfo(baseActivity.getPackageManager(), launchBrowserIntent.getFlags());
            if (activityInfo == null || !activityInfo.exported) {
                Toast.makeText(baseActivity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
            } else {
                startActivity(launchBrowserIntent);
            }
        }
    }

    /**
     * Launches the billing flow for the chosen subscription sku when no other request is running.
     * The sku and token of any stored purchase go along with the new product; without a stored
     * purchase, empty strings take their place.
     */
    public final void purchaseSubscription(String productID, SkuDetails skuDetails) {
        // On devices without subscription support, an error dialog is shown and no flow is
        // started.
        if (!mBillingManager.isSubscriptionsSupported()) {
            complain("Subscriptions not supported on your device yet. Sorry!");
        } else {
            try {
                String accountId = getCurrentSubscriptionId();
                String token = getPurchaseToken();
                if (!isProcessRunning) {
                    if (mBillingManager != null) {
                        this.isProcessRunning = true;
                        if (!accountId.isEmpty()) {
                            isCelebrationDialogShow = true;
                            mBillingManager.launchBillingFlow(productID, skuDetails, accountId, 1, token);
                        } else {
                            isCelebrationDialogShow = true;
                            mBillingManager.launchBillingFlow(productID, skuDetails, "", 1, token);
                        }
                    }
                }
            } catch (Throwable th) {
                String exceptionMessages = ActivityUtils2.buildErrorReport("InAppBilling",
                        "purchaseSubs()",
                        "initiatePurchaseFlow",
                        "Error querying inventory. Another async operation in progress.",
                        -1,
                        appNAME,
                        "This error getting in try/catch.");
                if (FirebaseCrashlytics.getInstance() != null) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception(exceptionMessages));
                }
                complain("Error launching purchase flow. Another async operation in progress.");
            }
        }
    }

    public final void hideInAppViews() {
        if (btnInAppPurchase != null)
            btnInAppPurchase.setVisibility(View.GONE);
        if (btnConsume != null)
            btnConsume.setVisibility(View.GONE);
    }

    public final void hideSubsButton() {
        if (btnSubsPurchase != null)
            btnSubsPurchase.setVisibility(View.GONE);
    }

    /**
     * Hides both the plan description block and the plan card container. Used when only the
     * one-time item is sold or when it is already owned.
     */
    public final void hideSubsContainers() {
        if (containerSubsDetails != null)
            containerSubsDetails.setVisibility(View.GONE);
        if (containerSubPurchase != null)
            containerSubPurchase.setVisibility(View.GONE);
    }

    /**
     * The restore controls and the purchased panel are never visible together: this hides the
     * panel, and showPurchasedLayout does the reverse.
     */
    public final void showRestoreButton() {
        if (laySuccessOneTimePurchased != null)
            laySuccessOneTimePurchased.setVisibility(View.GONE);
        if (txtViewRestorePurchase != null)
            txtViewRestorePurchase.setVisibility(View.VISIBLE);
        if (btnRestoreSubs != null)
            btnRestoreSubs.setVisibility(View.VISIBLE);
    }

    public final void showSubsButton() {
        if (btnSubsPurchase != null)
            btnSubsPurchase.setVisibility(View.VISIBLE);
    }

    public final void showWhiteSimmerBg() {
        if (relativeWhiteSimmerBg != null)
            relativeWhiteSimmerBg.setVisibility(View.VISIBLE);
    }

    /**
     * A plan whose product id resource is empty is removed from the screen with its offer label.
     * queryInventory2 likewise leaves such ids out of the price query, so only configured plans
     * appear.
     */
    public final void hideEmptyPlans() {
        if (MONTHLY_PURCHASE_ID == null || MONTHLY_PURCHASE_ID.isEmpty()) {
            if (layOneMonths != null && layOneMonthOfferLabel != null) {
                layOneMonths.setVisibility(View.GONE);
                layOneMonthOfferLabel.setVisibility(View.GONE);
            }
        }
        if (SIX_MONTHLY_PURCHASE_ID == null || SIX_MONTHLY_PURCHASE_ID.isEmpty()) {
            if (laySixMonths != null && laySixMonthOfferLabel != null) {
                laySixMonths.setVisibility(View.GONE);
                laySixMonthOfferLabel.setVisibility(View.GONE);
            }
        }
        if (TWELVE_MONTHLY_PURCHASE_ID == null || TWELVE_MONTHLY_PURCHASE_ID.isEmpty()) {
            if (layTwelveMonths != null && layTwelveMonthOfferLabel != null) {
                layTwelveMonths.setVisibility(View.GONE);
                layTwelveMonthOfferLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the consume button and remembers the purchase only when in-app purchases are enabled,
     * the app sells the one-time item and a purchase is given. A null purchase, as
     * onItemAlreadyOwned passes, hides the button and leaves purchaseToConsume as it was.
     */
    public final void updateConsumeButton(Purchase purchase) {
        if (AppConstants.IS_INAPP_PURCHASE_ENABLE && (isInAppOnlyType() || isBothPurchaseType())) {
            if (purchase != null) {
                if (relativeWhiteSimmerBg != null)
                    relativeWhiteSimmerBg.setVisibility(View.VISIBLE);
                if (btnConsume != null)
                    btnConsume.setText(btnConsume_);
                if (btnConsume != null)
                    btnConsume.setVisibility(View.VISIBLE);
                purchaseToConsume = purchase;
            } else {
                if (btnConsume != null)
                    btnConsume.setVisibility(View.GONE);
            }
        } else {
            if (btnConsume != null)
                btnConsume.setVisibility(View.GONE);
        }
    }

    public final void showPurchasedLayout() {
        if (laySuccessOneTimePurchased != null) {
            laySuccessOneTimePurchased.setVisibility(View.VISIBLE);
        }
        if (txtViewRestorePurchase != null) {
            txtViewRestorePurchase.setVisibility(View.GONE);
        }
        if (btnRestoreSubs != null) {
            btnRestoreSubs.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the stored purchase's sku, or an empty string when the ad-free flag is off. If the
     * flag is on but the stored JSON gives no sku, it also starts a silent restorePurchases before
     * returning the empty string, so calling it can start billing work.
     */
    public final String getCurrentSubscriptionId() {
        if (PreferencesManager.getInstance().isPurchasedAdFree() && PreferencesManager.getInstance().getPurchasedDetail() != null) {
            Purchase purchaseState = getGson().fromJson(PreferencesManager.getInstance().getPurchasedDetail(), Purchase.class);
            if (purchaseState != null && purchaseState.getSku() != null && !purchaseState.getSku().isEmpty()) {
                return purchaseState.getSku();
            }
            restorePurchases(false);
        }
        return "";
    }

    /**
     * Token of the stored purchase, or an empty string when the ad-free flag is off or no token is
     * stored. Both purchase paths pass it to launchBillingFlow.
     */
    public final String getPurchaseToken() {
        if (PreferencesManager.getInstance().isPurchasedAdFree()) {
            if (PreferencesManager.getInstance().getPurchasedDetail() != null) {
                Purchase purchaseState = getGson().fromJson(PreferencesManager.getInstance().getPurchasedDetail(), Purchase.class);
                if (purchaseState != null) {
                    String currentToken = purchaseState.getPurchaseToken();
                    if (currentToken != null && !currentToken.isEmpty()) {
                        return currentToken;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Maps the selected plan number to its product id; anything outside 1 to 3 gives an empty
     * string.
     */
    public final String getCurrentSubscriptionSku() {
        switch (SUBSCRIPTION_TYPE) {
            case 1:
                return getProductId(1);
            case 2:
                return getProductId(2);
            case 3:
                return getProductId(3);
        }
        return "";
    }

    /**
     * Parses the cached SkuDetails for the selected plan. Returns null for a plan outside 1 to 3
     * and, through Gson, when nothing has been cached yet.
     */
    public final SkuDetails getCurrentSkuDetails() {
        switch (SUBSCRIPTION_TYPE) {
            case 1:
                return getGson().fromJson(PreferencesManager.getInstance().getMonthlyPriceDetails(), SkuDetails.class);
            case 2:
                return getGson().fromJson(PreferencesManager.getInstance().getSixMonthlyPriceDetails(), SkuDetails.class);
            case 3:
                return getGson().fromJson(PreferencesManager.getInstance().getTwelveMonthlyPriceDetails(), SkuDetails.class);
        }
        return null;
    }

    /**
     * Single mapping from plan number to product id, used for selection, price caching, purchase
     * matching and expiry checks. The ids come from resources and are empty for plans not offered.
     */
    public final String getProductId(int id) {
        switch (id) {
            case 1:
                return MONTHLY_PURCHASE_ID;
            case 2:
                return SIX_MONTHLY_PURCHASE_ID;
            case 3:
                return TWELVE_MONTHLY_PURCHASE_ID;
        }
        return "";
    }

    /**
     * Replaces mBillingManager with a new wrapper built from the payment key and a listener that
     * links billing events back to this screen. The progress bar shown here is hidden by the
     * error, purchase-update and consume callbacks.
     */
    public final void initBillingManager(boolean isQueryExecuteImmediately) {
        if (ActivityUtils2.isActive(baseActivity) && isAdded()) {
            showProgressBarWithoutHide();
            // The flag goes straight to the wrapper. restorePurchases passes true for a restore
            // the user started and false for the silent one in onResume.
            mBillingManager = new BillingClientWrapper(isQueryExecuteImmediately, baseActivity, PaymentKey, new BillingClientWrapper.BillingListener() {
                @Override
                public void onServiceConnected() {
                    // Once connected, prices are queried right away so the cards and the buy
                    // button can show store prices.
                    isProcessRunning = false;
                    queryInventory2();
                }

                @Override
                public void onServiceUnavailable() {
                    // This also runs for a duplicate consume tap, so clearing both flags lets the
                    // user try the consume again.
                    isCelebrationDialogShow = false;
                    isProcessRunning = false;
                }

                @Override
                public void onError(int responseCode, String message) {
                    isCelebrationDialogShow = false;
                    isProcessRunning = false;
                    hideDefaultProgressBar();
                    // Codes that show their message: -3 timeout, -2 unsupported feature, 2 network
                    // down, 4 product unavailable, 6 fatal error. Code 3 falls back to a local
                    // expiry check of the stored subscription. Code 7, already owned, unlocks
                    // premium. Any other code, such as 1 for a cancelled dialog, only clears the
                    // flags.
                    switch (responseCode) {
                        case -3:
                        case -2:
                        case 2:
                        case 4:
                        case 6:
                            showMessage(message);
                            break;
                        case 3:
                            checkSubscriptionExpiry();
                            break;
                        case 7:
                            onItemAlreadyOwned();
                            break;
                    }
                }

                // Walks every returned purchase. Completed ones (state 1) with a known sku are
                // acknowledged and applied, and any state-2 purchase marks the batch as pending.
                @Override
                public void onPurchasesUpdated(List<Purchase> purchases, boolean isRestored) {
                    String msg = "onPurchasesUpdated: " + purchases;
                    isProcessRunning = false;
                    hideDefaultProgressBar();
                    try {
                        if (purchases.size() > 0) {
                            int totalPurchases = purchases.size();
                            boolean isPurchase = false;
                            boolean isPending = false;
                            Purchase currentPurchase = null;
                            for (Purchase purchase : purchases) {
                                currentPurchase = purchase;
                                if (purchase.getPurchaseState() == 1) {
                                    if (PURCHASE_ID_AD_FREE.equals(purchase.getSku())) {
                                        acknowledgePurchaseIfNeeded(purchase);
                                        handlePurchase(purchase, true, isRestored);
                                    } else if (getProductId(1).equals(purchase.getSku())) {
                                        acknowledgePurchaseIfNeeded(purchase);
                                        handlePurchase(purchase, false, isRestored);
                                    } else if (getProductId(2).equals(purchase.getSku())) {
                                        acknowledgePurchaseIfNeeded(purchase);
                                        handlePurchase(purchase, false, isRestored);
                                    } else if (getProductId(3).equals(purchase.getSku())) {
                                        acknowledgePurchaseIfNeeded(purchase);
                                        handlePurchase(purchase, false, isRestored);
                                    }
                                    // Any completed purchase counts, even one whose sku matches no
                                    // configured product, so such a batch does not reset the
                                    // stored state.
                                    isPurchase = true;
                                } else if (purchase.getPurchaseState() == 2) {
                                    isPending = true;
                                }
                            }
                            // The pending dialog appears at most once per batch and receives the
                            // last purchase the loop visited.
                            if (isPending) {
                                if (currentPurchase != null) {
                                    showPendingDialog(currentPurchase);
                                }
                            }
                            // A non-empty batch with no completed purchase clears the stored
                            // purchase and resets to the default selection. The empty-list branch
                            // below clears it too but keeps the user's current plan.
                            if (!isPurchase) {
                                refreshPurchaseState(true, isRestored);
                            }
                        } else {
                            refreshPurchaseState(false, isRestored);
                        }
                    } catch (Throwable th) {
                        // Errors while applying purchases are only printed, so the screen stays as
                        // it was at that point.
                        th.printStackTrace();
                    }
                }

                // Every consume response is handled the same way: a success message, then
                // refreshPurchaseState clears the stored purchase and the ad-free flag and shows
                // the buyable layout again.
                @Override
                public void onConsumeResponse(String token, int responseCode) {
                    isProcessRunning = false;
                    hideDefaultProgressBar();
                    showMessage("Item consume success.");
                    refreshPurchaseState(true, false);
                }
            });
        }
    }

    /**
     * Completed purchases that are not yet acknowledged are acknowledged through the wrapper, with
     * AcknowledgeResponseListener getting the result. The step is skipped while another request
     * holds isProcessRunning. A null token throws IllegalArgumentException, which the catch in
     * onPurchasesUpdated takes.
     */
    public final void acknowledgePurchaseIfNeeded(Purchase purchase) {
        if (purchase.getPurchaseState() == 1) {
            if (!purchase.isAcknowledged() && mBillingManager != null) {
                String purchaseToken = purchase.getPurchaseToken();
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                AcknowledgePurchaseParams acknowledgeParams = new AcknowledgePurchaseParams(null);
                acknowledgeParams.purchaseToken = purchaseToken;
                if (!isProcessRunning) {
                    if (mBillingManager != null) {
                        isProcessRunning = true;
                        mBillingManager.acknowledgePurchase(acknowledgeParams, new AcknowledgeResponseListener(this));
                    }
                }
            }
        }
    }

    /**
     * Stores the purchase, then shows the celebration dialog for a purchase made on this screen
     * that is auto-renewing or one-time. Next comes a restored message if requested. Last, it
     * shows either the one-time purchased layout or the subscription premium state.
     */
    public final void handlePurchase(Purchase purchase, boolean isInApp, boolean isRestored) {
        if (purchase != null) {
            String purchaseData = purchase.originalJson;
            if (purchaseData != null) {
                purchaseData.isEmpty();
            }
        }
        // Written before any UI update, so updatePlanSelectionUi, reached through
        // markPremiumActive, already sees the new sku when it chooses the button text.
        PreferencesManager.getInstance().setPurchasedDetail(getGson().toJson(purchase));
        if (isCelebrationDialogShow && purchase != null) {
            if (purchase.isAutoRenewing()) {
                showCelebrationDialog();
            } else if (isInApp) {
                showCelebrationDialog();
            }
        }
        if (isRestored) {
            showMessage(purchase_text_restored_successfully);
        }
        if (isInApp) {
            showPurchasedState(purchase);
        } else {
            markPremiumActive();
        }
    }

    /**
     * Two-button dialog about a pending purchase; PendingDialogListener gets the purchase for the
     * button actions. The activity and attachment are checked again right before the dialog is
     * created.
     */
    public final void showPendingDialog(Purchase purchase) {
        if (ActivityUtils2.isActive(baseActivity) && isAdded()) {
            AlertDialogBuilder dialog = AlertDialogFragment.newInstanceTwoButtons(pending_dialog_title, pending_dialog_msg, "OK", "CANCEL");
            dialog.listener = new PendingDialogListener(this, purchase);
            if (ActivityUtils2.isActive(baseActivity) && isAdded()) {
                Dialog alertDialog = dialog.createDialog(baseActivity);
                if (alertDialog != null) {
                    alertDialog.show();
                }
            }
        }
    }

    /**
     * Handles response 7. The kind being bought decides between the one-time purchased layout,
     * with nothing to consume, and the subscription premium state.
     */
    public final void onItemAlreadyOwned() {
        if (isInAppPurchase()) {
            showPurchasedState(null);
        } else {
            markPremiumActive();
        }
    }

    /**
     * Runs for billing code 3 and only when the ad-free flag is set. It judges from the stored
     * purchase time whether the owned plan has run out and clears the purchase if so. It also
     * clears it when the stored data lacks a sku or time, or nothing is stored. A stored ad-free
     * sku that matches no plan is left untouched.
     */
    public final void checkSubscriptionExpiry() {
        if (PreferencesManager.getInstance().isPurchasedAdFree()) {
            if (PreferencesManager.getInstance().getPurchasedDetail() != null && !PreferencesManager.getInstance().getPurchasedDetail().isEmpty()) {
                Purchase purchase = getGson().fromJson(PreferencesManager.getInstance().getPurchasedDetail(), Purchase.class);
                String currentSku;
                if (purchase != null && purchase.getSku() != null && !purchase.getSku().isEmpty()) {
                    currentSku = purchase.getSku();
                } else {
                    currentSku = "";
                }
                long purchaseTime = purchase != null && purchase.getPurchaseTime() != 0L ? purchase.getPurchaseTime() : 0L;
                if (currentSku != null && !currentSku.isEmpty() && purchaseTime != 0L) {
                    if (getProductId(1).equals(currentSku)) {
                        if (!isSubscriptionActive(purchase.getPurchaseTime(), MONTHLY_PURCHASE_ID)) {
                            refreshPurchaseState(false, false);
                        }
                    } else if (getProductId(2).equals(currentSku)) {
                        if (!isSubscriptionActive(purchase.getPurchaseTime(), SIX_MONTHLY_PURCHASE_ID)) {
                            refreshPurchaseState(false, false);
                        }
                    } else if (getProductId(3).equals(currentSku) && !isSubscriptionActive(purchase.getPurchaseTime(), TWELVE_MONTHLY_PURCHASE_ID)) {
                        refreshPurchaseState(false, false);
                    }
                } else {
                    refreshPurchaseState(false, false);
                }
            } else {
                refreshPurchaseState(false, false);
            }
        }
    }

    /**
     * One-button dialog saying the subscription price went up; PriceChangeDialogListener receives
     * the new details. Nothing is shown for null details.
     */
    public final void showPriceChangeDialog(SkuDetails skuDetails) {
        if (skuDetails != null) {
            AlertDialogBuilder dialog = AlertDialogFragment.newInstanceOneButton(price_change_dialog_title, price_change_dialog_msg, "OK");
            dialog.listener = new PriceChangeDialogListener(this, skuDetails);
            if (ActivityUtils2.isActive(baseActivity)) {
                Dialog alertDialog = dialog.createDialog(baseActivity);
                if (alertDialog != null) {
                    alertDialog.show();
                }
            }
        }
    }

    /**
     * Starts the store's price change confirmation for the given details, guarded by
     * isProcessRunning; ActionCallback receives the outcome. Null details throw before anything is
     * checked.
     */
    public final void launchPriceChangeFlow(SkuDetails skuDetails) {
        if (skuDetails == null) {
            throw new IllegalArgumentException("SkuDetails must be set");
        }
        PriceChangeFlowParams priceChangeParams = new PriceChangeFlowParams();
        priceChangeParams.skuDetails = skuDetails;
        if (mBillingManager != null && ActivityUtils2.isActive(baseActivity) && isAdded() && !isProcessRunning) {
            isProcessRunning = true;
            mBillingManager.launchPriceChangeConfirmationFlow(baseActivity, priceChangeParams, new ActionCallback(this, skuDetails));
        }
    }

    /**
     * Readable text for a billing response code, the same meanings initBillingManager's error
     * handling relies on. Codes outside -3 to 8 give Unknown error.
     */
    public final String getBillingResponseMessage(int responseCode) {
        String message;
        switch (responseCode) {
            case -3:
                message = "The request has reached the maximum timeout before Google Play responds.";
                break;
            case -2:
                message = "Requested feature is not supported by Play Store on the current device.";
                break;
            case -1:
                message = "Play Store service is not connected now-potentially transient state.";
                break;
            case 0:
                message = "Success.";
                break;
            case 1:
                message = "User pressed back or canceled a dialog.";
                break;
            case 2:
                message = "Network connection is down.";
                break;
            case 3:
                message = "Billing API version is not supported for the type requested.";
                break;
            case 4:
                message = "Requested product is not available for purchase.";
                break;
            case 5:
                message = "Invalid arguments provided to the API.";
                break;
            case 6:
                message = "Fatal error during the API action.";
                break;
            case 7:
                message = "Failure to purchase since item is already owned.";
                break;
            case 8:
                message = "Failure to consume since item is not owned.";
                break;
            default:
                message = "Unknown error";
                break;
        }
        return message;
    }

    /**
     * Removes any stored purchase: the purchased_detail key is set to an empty string, so later
     * Gson reads of it give null, and the ad-free flag is cleared. Then the selection is reset
     * when isUpdate is true, the nothing-to-restore message is shown for a restore, and the sales
     * layout for the app type comes back.
     */
    public final void refreshPurchaseState(boolean isUpdate, boolean isRestored) {
        PreferencesManager preferences = PreferencesManager.getInstance();
        preferences.editor.putString("purchased_detail", "");
        preferences.editor.commit();
        PreferencesManager.getInstance().setPurchasedAdFree(false);
        updatePurchaseType(isUpdate);
        if (isRestored) {
            showMessage(purchase_text_nothing_to_restore);
        }
        if (isInAppOnlyType()) {
            showInAppOnlyLayout();
        } else if (isSubOnlyType()) {
            showSubsOnlyLayout();
        } else if (isBothPurchaseType()) {
            showBothPurchaseLayout();
        }
    }

    /**
     * Local expiry check. Adds one month, six months or one year to the purchase time and reports
     * active while that date is not before now. Calendar clamps month ends, so a monthly plan
     * bought on 31 January expires on the last day of February. A null or zero time, an empty id
     * or an id matching no plan gives false.
     */
    public final Boolean isSubscriptionActive(Long purchaseTime, String productId) {
        if (purchaseTime == null || purchaseTime == 0L || productId == null || productId.equals("")) {
            return false;
        }

        Date purchased = new Date(purchaseTime);
        Date now = new Date();
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(purchased);
        if (productId.equals(getProductId(1))) {
            calendar.add(Calendar.MONTH, 1);
            Date expiryDate = calendar.getTime();
            String purchasedOn = simpleDateFormat.format(expiryDate);
            return !(expiryDate.before(now));
        } else if (productId.equals(getProductId(2))) {
            calendar.add(Calendar.MONTH, 6);
            Date expiryDate = calendar.getTime();
            String purchasedOn = simpleDateFormat.format(expiryDate);
            return !(expiryDate.before(now));
        } else if (productId.equals(getProductId(3))) {
            calendar.add(Calendar.YEAR, 1);
            Date expiryDate = calendar.getTime();
            String purchasedOn = simpleDateFormat.format(expiryDate);
            return !(expiryDate.before(now));
        } else {
            return false;
        }
    }

    /**
     * Sales layout for the one-time item alone. Subscription parts are hidden and the buy button
     * shows the cached or fallback price. The consume button stays hidden until
     * updateConsumeButton receives a purchase.
     */
    public final void showInAppOnlyLayout() {
        showWhiteSimmerBg();
        hideSubsContainers();
        hideSubsButton();
        if (containerSubsDetails != null)
            containerSubsDetails.setVisibility(View.GONE);
        if (btnInAppPurchase != null)
            btnInAppPurchase.setVisibility(View.VISIBLE);
        if (btnConsume != null)
            btnConsume.setVisibility(View.GONE);
        showRestoreButton();
        updatePurchaseButtonPrice();
    }

    /**
     * Sales layout for plans alone. The in-app controls are hidden and the plan cards shown.
     * hideEmptyPlans, updatePriceViews and updatePlanSelectionUi then run in that order, so the
     * prices are filled in before the selection style and button text are applied.
     */
    public final void showSubsOnlyLayout() {
        showWhiteSimmerBg();
        if (laySuccessOneTimePurchased != null)
            laySuccessOneTimePurchased.setVisibility(View.GONE);
        hideInAppViews();
        showRestoreButton();
        if (containerSubsDetails != null) {
            containerSubsDetails.setVisibility(View.VISIBLE);
        }
        if (containerSubsDetails != null)
            containerSubsDetails.setVisibility(View.VISIBLE);
        if (containerSubPurchase != null)
            containerSubPurchase.setVisibility(View.VISIBLE);
        showSubsButton();
        hideEmptyPlans();
        updatePriceViews();
        updatePlanSelectionUi();
    }

    /**
     * Both product kinds on one screen. The plan cards are always shown, and CURRANT_PURCHASE_TYPE
     * decides the single buy button: the one-time button for in-app and the subscribe button for
     * subs.
     */
    public final void showBothPurchaseLayout() {
        showWhiteSimmerBg();
        showRestoreButton();
        updatePurchaseButtonPrice();
        if (defaultPurchaseSelection != 4) {
            isInAppPurchase();
        }
        if (containerSubsDetails != null) {
            containerSubsDetails.setVisibility(View.VISIBLE);
        }
        if (containerSubsDetails != null)
            containerSubsDetails.setVisibility(View.VISIBLE);
        if (containerSubPurchase != null)
            containerSubPurchase.setVisibility(View.VISIBLE);
        hideEmptyPlans();
        updatePriceViews();
        updatePlanSelectionUi();
        if (isInAppPurchase()) {
            if (btnInAppPurchase != null)
                btnInAppPurchase.setVisibility(View.VISIBLE);
            if (btnConsume != null)
                btnConsume.setVisibility(View.GONE);
            hideSubsButton();
        } else if (isSubscriptionPurchase()) {
            showSubsButton();
            hideInAppViews();
        }
    }

    /**
     * Unlocks premium in three places, the ad-free preference, FontConfigManager and AppConfig,
     * and replaces every sales control with the purchased panel. The panel is hidden first but
     * shown again by showPurchasedLayout, so it ends up visible. updateConsumeButton then offers
     * consumption of the given purchase.
     */
    public final void showPurchasedState(Purchase purchase) {
        PreferencesManager.getInstance().setPurchasedAdFree(true);
        FontConfigManager.getInstance().isEnabled = true;
        AppConfig.getInstance().isPremium = true;
        hideInAppViews();
        if (laySuccessOneTimePurchased != null) {
            laySuccessOneTimePurchased.setVisibility(View.GONE);
        }
        hideSubsButton();
        hideSubsContainers();
        if (containerSubsDetails != null)
            containerSubsDetails.setVisibility(View.GONE);
        if (relativeWhiteSimmerBg != null)
            relativeWhiteSimmerBg.setVisibility(View.GONE);
        showPurchasedLayout();
        updateConsumeButton(purchase);
    }

    /**
     * Subscription counterpart of showPurchasedState. It sets the same three premium flags but
     * keeps the plan cards, only repainting them so the button reads Manage subscriptions or
     * Resubscribe for the owned plan.
     */
    public final void markPremiumActive() {
        PreferencesManager.getInstance().setPurchasedAdFree(true);
        FontConfigManager.getInstance().isEnabled = true;
        AppConfig.getInstance().isPremium = true;
        updatePlanSelectionUi();
    }

    /**
     * Re-reads owned purchases through the wrapper's QueryPurchasesTask, run at once on a
     * connected service or handed to executeServiceRequest otherwise. The argument turns on the
     * progress bar and is copied into pendingPurchasesEnabled. With no ready client, a new one is
     * created with the same flag instead.
     */
    public final void restorePurchases(boolean isQueryExecuteImmediately) {
        if (mBillingManager != null && mBillingManager.billingResponseCode == 0) {
            if (!isProcessRunning) {
                this.isProcessRunning = true;
                if (isQueryExecuteImmediately) {
                    showProgressBarWithoutHide();
                }
                BillingClientWrapper billingManager = mBillingManager;
                billingManager.pendingPurchasesEnabled = isQueryExecuteImmediately;
                QueryPurchasesTask queryTask = new QueryPurchasesTask(billingManager);
                if (billingManager.isServiceConnected) {
                    queryTask.run();
                } else {
                    billingManager.executeServiceRequest(queryTask);
                }
            }
        } else {
            boolean isQueryImmediately = isQueryExecuteImmediately;
            initBillingManager(isQueryImmediately);
        }
    }

    /**
     * Fetches the one-time product's details. On success its formatted price and full JSON are
     * cached in preferences and the buy button refreshed; on failure the wrapper's message is
     * shown. When both kinds are sold, the subscription query starts from inside this callback
     * after isProcessRunning is cleared, since querySubscriptions skips while the flag is set.
     */
    public final void queryInAppInventory(ArrayList<String> iapSkuList, final ArrayList<String> subsSkuList) {
        if (!isProcessRunning) {
            if (mBillingManager != null) {
                this.isProcessRunning = true;
                mBillingManager.querySkuDetailsAsync("inapp", iapSkuList,
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                                int responseCode = billingResult.responseCode;
                                isProcessRunning = false;
                                if (billingResult.responseCode == 0) {
                                    if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                        for (SkuDetails skuDetails : skuDetailsList) {
                                            if (skuDetails != null) {
                                                String sku = skuDetails.getSku();
                                                String price = skuDetails.getPrice();
                                                String currency = skuDetails.getPriceCurrencyCode();
                                                if (PURCHASE_ID_AD_FREE.equals(sku)) {
                                                    //save latest purchase price
                                                    PreferencesManager pricePreferences = PreferencesManager.getInstance();
                                                    pricePreferences.editor.putString("purchase_price", price);
                                                    pricePreferences.editor.commit();
                                                    PreferencesManager detailsPreferences = PreferencesManager.getInstance();
                                                    String skuDetailsJson = getGson().toJson(skuDetails);
                                                    detailsPreferences.editor.putString("remove_ads_purchase_details", skuDetailsJson);
                                                    detailsPreferences.editor.commit();
                                                }
                                            }
                                        }
                                        // Runs even when the list had no ad-free entry; the button
                                        // then keeps showing the price cached earlier.
                                        updatePurchaseButtonPrice();
                                    }
                                } else {
                                    if (mBillingManager != null) {
                                        showMessage(mBillingManager.getResponseMessage(billingResult.responseCode));
                                    }
                                }

                                if (isBothPurchaseType()) {
                                    if (subsSkuList != null && subsSkuList.size() > 0) {
                                        querySubscriptions(subsSkuList);
                                    }
                                }
                            }
                        }
                );
            }
        }
    }

    /**
     * Puts the cached store price into the buy button format and drops .00 for whole amounts.
     * 3,000,000 micros is 3.0, so a price string ending in .00 loses it, while 2,990,000 micros
     * (2.99) keeps its price string. With nothing cached, the resource fallback is used.
     */
    public final void updatePurchaseButtonPrice() {
        if (!PreferencesManager.getInstance().getRemoveAdsPurchaseDetails().isEmpty()) {
            SkuDetails skuDetails = getGson().fromJson(PreferencesManager.getInstance().getRemoveAdsPurchaseDetails(), SkuDetails.class);
            if (skuDetails != null) {
                if (btnPurchaseText != null) {
                    float removeAdsAmt = skuDetails.getPriceAmountMicros() / 1000000f;
                    btnPurchaseText.setText(String.format(btn_buy, removeAdsAmt % 1 == 0 ? skuDetails.getPrice().replace(".00", "") : skuDetails.getPrice()));
                }
            } else {
                setLifetimeButtonText();
            }
        } else {
            setLifetimeButtonText();
        }
    }

    public final void setLifetimeButtonText() {
        if (btnPurchaseText != null)
            btnPurchaseText.setText(String.format(btn_buy, LIFE_TIME_PURCHASE_AMOUNT_WITH_CURRENCY));
    }

    /**
     * Caches each plan's SkuDetails so the cards show store prices. If the user owns that plan and
     * the store price is above the cached one, the cache is kept and a price change dialog is
     * shown instead. Owning the monthly plan with 4,990,000 micros cached and 5,990,000 returned
     * opens that dialog. A parse failure is sent to Crashlytics with the cached JSON.
     */
    public final void querySubscriptions(ArrayList<String> subsSkuList) {
        if (!isProcessRunning) {
            if (mBillingManager != null) {
                this.isProcessRunning = true;
                mBillingManager.querySkuDetailsAsync("subs", subsSkuList,
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                                int responseCode = billingResult.responseCode;
                                isProcessRunning = false;
                                if (billingResult.responseCode == 0) {
                                    if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                        // Owned sku read once for the whole response; it stays
                                        // empty when no purchase is stored.
                                        Purchase purchasedSubs = getGson().fromJson(PreferencesManager.getInstance().getPurchasedDetail(), Purchase.class);
                                        String currentSub = "";
                                        if (purchasedSubs != null && purchasedSubs.getSku() != null && !purchasedSubs.getSku().isEmpty()) {
                                            currentSub = purchasedSubs.getSku();
                                        }
                                        for (SkuDetails skuDetails : skuDetailsList) {
                                            if (skuDetails != null) {
                                                String sku = skuDetails.getSku();
                                                String price = skuDetails.getPrice();
                                                String currency = skuDetails.getPriceCurrencyCode();
                                                long priceMicros = skuDetails.getPriceAmountMicros();
                                                skuDetails.getTitle();
                                                if (getProductId(1).equals(sku)) {
                                                    long monthlyPrice = priceMicros / 1000000L;
                                                    try {
                                                        SkuDetails previousSkuDetails = getGson().fromJson(PreferencesManager.getInstance().getMonthlyPriceDetails(), SkuDetails.class);
                                                        // Keep the stored price and ask the user when the active plan got more expensive
                                                        if (currentSub != null && !currentSub.isEmpty() && previousSkuDetails != null
                                                                && getProductId(1).equals(currentSub) && previousSkuDetails.getPriceAmountMicros() < priceMicros) {
                                                            showPriceChangeDialog(skuDetails);
                                                        } else {
                                                            PreferencesManager.getInstance().setMonthlyPriceDetails(getGson().toJson(skuDetails));
                                                        }
                                                    } catch (Throwable ex) {
                                                        String exceptionMessages = ActivityUtils2.buildErrorReport("InAppBilling",
                                                                "querySubs()",
                                                                "onSkuDetailsResponse() Listener",
                                                                "querySubs() Getting a crash while parsing Json from session.\n --Crash Report: " + ex.getMessage(),
                                                                -1,
                                                                appNAME,
                                                                "Monthly Full details : " + PreferencesManager.getInstance().getMonthlyPriceDetails());
                                                        if (FirebaseCrashlytics.getInstance() != null) {
                                                            FirebaseCrashlytics.getInstance().recordException(new Exception(exceptionMessages));
                                                        }
                                                    }
                                                } else if (getProductId(2).equals(sku)) {
                                                    long sixMonthsPrice = priceMicros / 1000000L / 6L;
                                                    try {
                                                        SkuDetails previousSkuDetails = getGson().fromJson(PreferencesManager.getInstance().getSixMonthlyPriceDetails(), SkuDetails.class);
                                                        if (currentSub != null && !currentSub.isEmpty() && previousSkuDetails != null
                                                                && getProductId(2).equals(currentSub) && previousSkuDetails.getPriceAmountMicros() < priceMicros) {
                                                            showPriceChangeDialog(skuDetails);
                                                        } else {
                                                            PreferencesManager.getInstance().setSixMonthlyPriceDetails(getGson().toJson(skuDetails));
                                                        }
                                                    } catch (Throwable ex) {
                                                        String exceptionMessages = ActivityUtils2.buildErrorReport("InAppBilling",
                                                                "querySubs()",
                                                                "onSkuDetailsResponse() Listener",
                                                                "querySubs() Getting a crash while parsing Json from session.\n --Crash Report: " + ex.getMessage(),
                                                                -1,
                                                                appNAME,
                                                                "Six Monthly Full details : " + PreferencesManager.getInstance().getSixMonthlyPriceDetails());
                                                        if (FirebaseCrashlytics.getInstance() != null) {
                                                            FirebaseCrashlytics.getInstance().recordException(new Exception(exceptionMessages));
                                                        }
                                                    }
                                                } else if (getProductId(3).equals(sku)) {
                                                    long twelveMonthsPrice = priceMicros / 1000000L / 12L;
                                                    try {
                                                        SkuDetails previousSkuDetails = getGson().fromJson(PreferencesManager.getInstance().getTwelveMonthlyPriceDetails(), SkuDetails.class);
                                                        if (currentSub != null && !currentSub.isEmpty() && previousSkuDetails != null
                                                                && getProductId(3).equals(currentSub) && previousSkuDetails.getPriceAmountMicros() < priceMicros) {
                                                            showPriceChangeDialog(skuDetails);
                                                        } else {
                                                            PreferencesManager.getInstance().setTwelveMonthlyPriceDetails(getGson().toJson(skuDetails));
                                                        }
                                                    } catch (Throwable ex) {
                                                        String exceptionMessages = ActivityUtils2.buildErrorReport("InAppBilling",
                                                                "querySubs()",
                                                                "onSkuDetailsResponse() Listener",
                                                                "querySubs() Getting a crash while parsing Json from session.\n --Crash Report: " + ex.getMessage(),
                                                                -1,
                                                                appNAME,
                                                                "Twelve Monthly Full details : " + PreferencesManager.getInstance().getTwelveMonthlyPriceDetails());
                                                        if (FirebaseCrashlytics.getInstance() != null) {
                                                            FirebaseCrashlytics.getInstance().recordException(new Exception(exceptionMessages));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    if (mBillingManager != null) {
                                        showMessage(mBillingManager.getResponseMessage(billingResult.responseCode));
                                    }
                                }
                            }
                        }
                );
            }
        }
    }

    /**
     * Error dialog with one OK button, shown only while the activity is active and the fragment
     * attached. Any failure is printed and dropped, so reporting an error cannot itself crash the
     * screen.
     */
    public void complain(String message) {
        try {
            AlertDialogBuilder dialog = AlertDialogFragment.newInstanceOneButton("Error", message, "OK");
            if (ActivityUtils2.isActive(baseActivity) && isAdded()) {
                Dialog alertDialog = dialog.createDialog(baseActivity);
                if (alertDialog != null) {
                    alertDialog.show();
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Short snackbar anchored on the consume button. Nothing shows once onDestroyView has nulled
     * that button or while the fragment is not marked visible to the user.
     */
    public final void showMessage(String message) {
        try {
            if (btnConsume != null && getUserVisibleHint() && ActivityUtils2.isActive(baseActivity)) {
                Snackbar.make(btnConsume, message, Snackbar.LENGTH_SHORT).show();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Cycles through the card image paths and reports five times as many items as there are paths,
     * giving the auto-scrolling list a longer run before it ends.
     */
    public class PremiumCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<String> premiumCards = new ArrayList<>();
        public ImageLoader imageLoader;

        public PremiumCardAdapter(ImageLoader imageLoader, ArrayList<String> ListOfPremiumCards) {
            this.imageLoader = imageLoader;
            this.premiumCards = ListOfPremiumCards;
            int size = ListOfPremiumCards.size();
        }

        @Override
        public int getItemCount() {
            // With the eight paths added in onViewCreated, this reports 40 items.
            return premiumCards.size() * 5;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof PremiumCardViewHolder) {
                PremiumCardViewHolder premiumCardsHolder = (PremiumCardViewHolder) holder;
                if (premiumCards != null && premiumCards.size() > 0) {
                    // Wraps the position onto the real list: position 17 with 8 paths loads path
                    // index 1, the second card.
                    position = position % premiumCards.size();
                    String itemPath = premiumCards.get(position);
                    // An empty path is treated like a null one, and the holder's image is not
                    // loaded.
                    if (itemPath != null && itemPath.length() > 0) {
                    } else {
                        itemPath = null;
                    }
                    // Both request callbacks return false, so the image loader still handles
                    // setting the image or the failure itself.
                    if (itemPath != null) {
                        ((GlideImageLoader) imageLoader).loadUrl(premiumCardsHolder.cardImage, itemPath, new RequestListener() {
                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                Drawable drawable = (Drawable) resource;
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                return false;
                            }
                        });
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = StringHelper.inflateView(parent, R.layout.card_premium, parent, false);
            return new PremiumCardViewHolder(view);
        }

        public class PremiumCardViewHolder extends RecyclerView.ViewHolder {
            public AppCompatImageView cardImage;

            public PremiumCardViewHolder(View view) {
                super(view);
                cardImage = view.findViewById(R.id.premiumCard);
            }
        }
    }

    /**
     * Drops cached helpers and stops the auto-scroll; called from both onDestroy and onDetach.
     * Each step checks for null, so a second call does nothing more. The handler and runnable are
     * cleared together, only after the pending scroll callback is removed.
     */
    public final void releaseResources() {
        if (gson != null) {
            gson = null;
        }
        if (decimalFormat != null) {
            decimalFormat = null;
        }
        if (purchaseToConsume != null) {
            purchaseToConsume = null;
        }
        if (appNAME != null) {
            appNAME = null;
        }
        if (premiumCardList != null) {
            premiumCardList.clear();
            premiumCardList = null;
        }
        if (shimmerEffect != null) {
            shimmerEffect.onDetachedFromWindow();
            shimmerEffect = null;

        }
        if (handler != null) {
            if (runnable != null) {
                handler.removeCallbacks(runnable);
                handler = null;
                runnable = null;
            }
        }
    }

    /**
     * These two checks compare with CURRANT_PURCHASE_TYPE and return false while it is still
     * empty. In both mode that happens when the default selection is not between 1 and 4.
     */
    public final boolean isInAppPurchase() {
        return CURRANT_PURCHASE_TYPE.equals(PURCHASE_TYPE_INAPP);
    }

    public final boolean isSubscriptionPurchase() {
        return CURRANT_PURCHASE_TYPE.equals(PURCHASE_TYPE_SUB);
    }

    public final boolean isBothPurchaseType() {
        return APPLICATION_PURCHASE_TYPE.equals(PURCHASE_TYPE_BOTH);
    }

    public final boolean isInAppOnlyType() {
        return APPLICATION_PURCHASE_TYPE.equals(PURCHASE_TYPE_INAPP);
    }

    public final boolean isSubOnlyType() {
        return APPLICATION_PURCHASE_TYPE.equals(PURCHASE_TYPE_SUB);
    }

    /**
     * With isUpdate true, resets the plan to the configured default and derives the purchase kind
     * from the app type. In-app only gives in-app and subs only gives subs. In both mode, defaults
     * 1 to 3 give subs and 4 gives in-app, and any other default leaves the kind unchanged. With
     * false nothing changes.
     */
    public final void updatePurchaseType(boolean isUpdate) {
        if (isUpdate) {
            SUBSCRIPTION_TYPE = defaultPurchaseSelection;
            //Single Type purchase
            if (isInAppOnlyType()) {
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_INAPP;
            } else if (isSubOnlyType()) {
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
            }
            //Both type purchase
            else if (isBothPurchaseType()) {
                if (defaultPurchaseSelection == 1 || defaultPurchaseSelection == 2 || defaultPurchaseSelection == 3) {
                    CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                } else if (defaultPurchaseSelection == 4) {
                    CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_INAPP;
                }
            }
        }
    }

    /**
     * Builds the SKU lists for the app type, leaving out plans whose id is empty. The query chain
     * starts only when the client reports code 0. In-app only and subs only query their own list.
     * Both mode queries the one-time item first and passes the plan list along to be queried from
     * its callback.
     */
    public final void queryInventory2() {
        ArrayList<String> iapSkuList = new ArrayList<>();
        ArrayList<String> subsSkuList = new ArrayList<>();
        try {
            if (isInAppOnlyType()) {
                iapSkuList.add(PURCHASE_ID_AD_FREE);
            } else if (isSubOnlyType()) {
                String monthlyId = getProductId(1);
                if (monthlyId != null && !monthlyId.isEmpty()) {
                    subsSkuList.add(monthlyId);
                }
                String sixMonthlyId = getProductId(2);
                if (sixMonthlyId != null && !sixMonthlyId.isEmpty()) {
                    subsSkuList.add(sixMonthlyId);
                }
                String twelveMonthlyId = getProductId(3);
                if (twelveMonthlyId != null && !twelveMonthlyId.isEmpty()) {
                    subsSkuList.add(twelveMonthlyId);
                }
            } else if (isBothPurchaseType()) {
                iapSkuList.add(PURCHASE_ID_AD_FREE);
                String monthlyId = getProductId(1);
                if (monthlyId != null && !monthlyId.isEmpty()) {
                    subsSkuList.add(monthlyId);
                }
                String sixMonthlyId = getProductId(2);
                if (sixMonthlyId != null && !sixMonthlyId.isEmpty()) {
                    subsSkuList.add(sixMonthlyId);
                }
                String twelveMonthlyId = getProductId(3);
                if (twelveMonthlyId != null && !twelveMonthlyId.isEmpty()) {
                    subsSkuList.add(twelveMonthlyId);
                }
            }
            if (mBillingManager != null && mBillingManager.billingResponseCode == 0) {
                if (isInAppOnlyType()) {
                    queryInAppInventory(iapSkuList, null);
                } else if (isSubOnlyType()) {
                    querySubscriptions(subsSkuList);
                } else if (isBothPurchaseType()) {
                    queryInAppInventory(iapSkuList, subsSkuList);
                }
            }
        } catch (IllegalThreadStateException ex) {
            // Only IllegalThreadStateException is caught here and reported to Crashlytics; other
            // exceptions reach the caller.
            String exceptionMessages = ActivityUtils2.buildErrorReport("InAppBilling",
                    "queryInventory()",
                    "Querying inventory set Up",
                    "Error querying inventory. Another async operation in progress.",
                    -1,
                    appNAME,
                    "This error will come from try/catch.");
            if (FirebaseCrashlytics.getInstance() != null) {
                FirebaseCrashlytics.getInstance().recordException(new Exception(exceptionMessages));
            }
        }
    }

    /**
     * Clears the flag first, so a launched flow celebrates at most once, then adds a full-screen
     * CelebrationDialogFragment through the activity's fragment manager. commitAllowingStateLoss
     * lets the transaction run after the activity has saved its state, and a failure is logged as
     * non-fatal instead of thrown.
     */
    public final void showCelebrationDialog() {
        this.isCelebrationDialogShow = false;
        if (ActivityUtils2.isActive(baseActivity) && isAdded()) {
            FragmentManager fm = baseActivity.getSupportFragmentManager();
            if (fm != null) {
                DialogFragment fragmentBase = new CelebrationDialogFragment();
                fragmentBase.setStyle(0, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                String fragmentName = CelebrationDialogFragment.class.getName();
                try {
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.add(fragmentBase, fragmentName);
                    transaction.commitAllowingStateLoss();
                } catch (Throwable ex) {
                    ActivityUtils2.logNonFatal(new Throwable("Can not perform this action after onSaveInstanceState : Issue Resolve"));
                }
            }
        }
    }

}
