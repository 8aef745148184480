/*
 * Shows a catalog picker for either sticker collections (type 1, a grid) or shapes (type 2, a
 * tabbed pager of sticker pages). The list comes from a POST request that carries a stored session
 * token, and a guest token is fetched first when none is stored. Lifecycle methods build the
 * views, start ads and call fetchStickers or fetchShapes. The Volley callbacks merge each result
 * into the shared catalogs list through filterNewCatalogs, then rebuild the grid adapter or the
 * pager pages from that list. Tapping a locked item opens a purchase dialog, and its
 * rewarded-video path ends in unlockAndSaveCatalog once the ad closes after a reward; onItemClick
 * must set the selected-item fields before the dialog and unlock code read them.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.core.database.providers.BusinessCardContentProvider;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.logodesigner.iconmaker.R;
import com.ui.activity.BaseFragmentActivity;
import com.ui.view.AutofitRecyclerView;
import com.ui.view.MyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as click listener for its own buttons, item listener for the collection grid adapter and
 * listener for the shared rewarded-ad manager, so the callbacks below come from those three
 * sources.
 */
public class StickerCatalogFragment extends BaseFragment2 implements View.OnClickListener, OnItemSelectListener, RewardedAdManager.RewardedAdListener {

    // UI Components — Views
    public ImageView cancelButton;
    public ImageView moreAppButton;
    public TextView titleText;
    public TextView loadingText;
    public RelativeLayout errorView;
    public ProgressBar errorProgressBar;
    public RelativeLayout emptyView;
    public RelativeLayout catalogLayout;
    public TabLayout tabLayout;
    public AutofitRecyclerView recyclerView;

    // Dialog & Progress
    public AlertDialog purchaseDialog;
    /**
     * Points at the spinner inside the most recently inflated purchase dialog; showPurchaseDialog
     * reassigns it each time, and the reward callbacks hide it once an ad is ready or unavailable.
     */
    public ProgressBar rewardProgress;

    // Managers & Helpers
    public ImageLoader prefs;
    public NativeAdManager adHelper;       // banner ads
    public CatalogDao catalogDao;          // catalog DB operations
    public DateUtils2 cardDao;         // row existence checks
    /**
     * Created only on the ads path in onViewCreated; onResume and onPause resume and pause it, and
     * releaseResources releases it once and clears the field.
     */
    public CountDownTimerWithPause countdownHelper;

    // Crop listener handed to child fragments
    public CropListener sourceProject;

    // Activity reference
    public Activity activity;

    // Ads
    public InterstitialAd interstitialAd;
    /**
     * Host for the adaptive banner; it is hidden on resume or pause when the ad-free purchase is
     * recorded, and releaseResources empties it.
     */
    public FrameLayout bannerLayout;

    // Data
    public CatalogAdapter catalogAdapter;
    /**
     * Used only for shapes (type 2); it holds one StickerFragment page per catalog, built in
     * fetchShapes.
     */
    public MyViewPager viewPager;
    /**
     * Created in onAttach on the child fragment manager, cleared in onDestroyView and recreated by
     * fetchShapes when null, so code that reads it outside a shape load must check for null.
     */
    public CatalogPagerAdapter pagerAdapter;
    /**
     * Accumulates every catalog accepted by filterNewCatalogs and survives onDestroyView, so a
     * recreated view finds it non-empty and reloads without the loading text; only
     * releaseResources empties it.
     */
    public ArrayList<CatalogItem2> catalogs = new ArrayList<>();
    /**
     * Last item tapped in the collection grid; showTemplateDialog and unlockAndSaveCatalog read
     * it, so onItemClick must set it first.
     */
    public CatalogItem2 selectedCatalog;

    // State
    public int selectedCatalogId;
    /**
     * True when the tapped catalog is flagged free or the ad-free purchase exists; it is passed to
     * the template dialog as is_free and set to true after an unlock.
     */
    public boolean selectedIsFree;
    /**
     * Copied from the arguments and forwarded unchanged to every sticker page and template dialog.
     */
    public int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * 1 selects the collection grid flow and 2 the shape pager flow; the initial -1, or 0 when the
     * arguments lack the key, matches neither, so no data is loaded.
     */
    public int stickerType = -1;
    /**
     * Set by onRewardEarned and consumed by onRewardedAdClosed, which unlocks only when the flag
     * is true and then resets it, so closing an ad early unlocks nothing.
     */
    public boolean rewardEarned = false;

    // Gradient color arrays
    public ArrayList<String> startColors = new ArrayList<>();
    /**
     * Parallel to startColors: index i of both lists gives the two ends of the i-th left-to-right
     * gradient handed to the grid adapter.
     */
    public ArrayList<String> endColors = new ArrayList<>();


    /*
     * 101) onCreate()
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // activity is already set here because onAttach runs before onCreate, and every helper
        // built below takes that activity.
        prefs = new GlideImageLoader(activity.getApplicationContext());
        catalogDao = new CatalogDao(activity);
        cardDao = new DateUtils2(activity);
        adHelper = new NativeAdManager(activity);

        // Get arguments from bundle
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 for a missing key, so an argument bundle without these keys
            // sets orientation and stickerType to 0 rather than leaving their field defaults.
            orientation = arguments.getInt("orientation");
            stickerType = arguments.getInt("logo_sticker_type");
        }
    }


    /*
     * 102) onCreateView()
     */
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate layout
        View rootView = inflater.inflate(R.layout.sticker_fragment_main_new, container, false);

        // Find views
        viewPager = rootView.findViewById(R.id.viewpager);
        loadingText = rootView.findViewById(R.id.txtProgressIndicator);
        catalogLayout = rootView.findViewById(R.id.stickerCatalog);
        cancelButton = rootView.findViewById(R.id.btnCancel);
        tabLayout = rootView.findViewById(R.id.tabLayout);
        errorView = rootView.findViewById(R.id.errorView);
        emptyView = rootView.findViewById(R.id.emptyView);
        errorProgressBar = rootView.findViewById(R.id.errorProgressBar);
        bannerLayout = rootView.findViewById(R.id.bannerAdView);
        moreAppButton = rootView.findViewById(R.id.btnMoreApp);
        recyclerView = rootView.findViewById(R.id.collectionCatalog);

        // Set error label text
        TextView errorLabel = rootView.findViewById(R.id.labelError);
        // The app name is inserted into the err_error_list format string to build the error label.
        errorLabel.setText(String.format(getString(R.string.err_error_list), getString(R.string.app_name)));

        // Set viewpager offset page limit
        if (viewPager != null) {
            // Keeps up to three pages on each side of the current one alive, so switching between
            // nearby shape tabs does not rebuild their fragments.
            viewPager.setOffscreenPageLimit(3);
        }

        // Get title text view
        titleText = rootView.findViewById(R.id.txtAppTitle);

        return rootView;
    }


    /*
     * 200) onAttach()
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Copies the base class's baseActivity rather than using the context argument; most later
        // calls that need a Context or Activity read this field.
        this.activity = baseActivity;
        // pagerAdapter is created on attach. onDestroyView sets it to null, and it comes back on
        // the next attach or shape load.
        pagerAdapter = new CatalogPagerAdapter(getChildFragmentManager());
    }


    /*
     * 201) onResume()
     */
    @Override
    public void onResume() {
        super.onResume();

        // Resume countdown timer
        if (countdownHelper != null) {
            countdownHelper.resume();
        }

        // Hide ads if purchased ad-free
        try {
            // The ad-free purchase is checked again on every resume, so a purchase made on another
            // screen hides the banner and the more-apps button when the user returns; any failure
            // in that check is printed and ignored.
            if (PreferencesManager.getInstance().isPurchasedAdFree()) {
                if (bannerLayout != null) {
                    bannerLayout.setVisibility(View.GONE);
                }
                if (moreAppButton != null) {
                    moreAppButton.setVisibility(View.GONE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Refresh catalog adapter if type is collection
        if (catalogAdapter != null && stickerType == 1) {
            // For collections the grid adapter is notified, so its rows are bound again after the
            // user returns from another screen.
            catalogAdapter.notifyDataSetChanged();
        }
    }


    /*
     * 202) onPause()
     */
    @Override
    public void onPause() {
        super.onPause();

        // Pause countdown timer
        if (countdownHelper != null) {
            // Pausing here and resuming in onResume keeps the countdown from running while the
            // fragment is off screen.
            countdownHelper.pause();
        }

        // Hide banner if purchased
        try {
            boolean purchasedAdFree = PreferencesManager.getInstance().isPurchasedAdFree();
            if (purchasedAdFree && bannerLayout != null) {
                bannerLayout.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /*
     * 203) onViewCreated()
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initialize advertisements
        boolean adFree = PreferencesManager.getInstance().isPurchasedAdFree();
        // All ad setup is skipped for ad-free users, including the countdown, so countdownHelper
        // stays null for them.
        if (!adFree) {
            if (adHelper != null && bannerLayout != null) {
                adHelper.loadAdaptiveBanner(bannerLayout, activity, getString(R.string.banner_ad1), true, true, false, null);
            }

            // A new interstitial is made on each view creation and starts loading at once through
            // loadInterstitialAd, which needs the adHelper built in onCreate.
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_ad3));
            loadInterstitialAd();
            interstitialAd.setAdListener(new InterstitialAdListener(this));

            // The countdown helper gets this fragment along with 2000, 1000 and true, and exists
            // only on this ads path.
            countdownHelper = new CatalogCountdownTimer(this, 2000, 1000, true);

            // A rewarded load starts only when the shared manager has no ad ready, and this
            // fragment is registered as its listener so the load results come back here.
            if (RewardedAdManager.getInstance() != null && !RewardedAdManager.getInstance().isAdLoaded()) {
                RewardedAdManager rewardedAdManager = RewardedAdManager.getInstance();
                rewardedAdManager.listener = this;
                rewardedAdManager.loadAd();
            }
        } else {
            if (moreAppButton != null) {
                moreAppButton.setVisibility(View.GONE);
            }
        }

        // Load free catalog IDs
        freeCatalogIds.addAll(catalogDao != null
                ? new ArrayList<>(catalogDao.getFreeCatalogIds())
                : new ArrayList<Integer>());

        // Trigger more app button animation
        try {
            // The pulse repeats without end (-1) on the more-apps button; errors from the
            // animation library are printed and ignored.
            YoYo.with(Techniques.Pulse).duration(700).repeat(-1).playOn(moreAppButton);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Set click listeners
        moreAppButton.setOnClickListener(this);

        // Set title based on type
        if (stickerType == 1) {
            // Only types 1 and 2 change the title; any other type keeps the layout's text.
            titleText.setText(getString(R.string.collection));
        } else if (stickerType == 2) {
            titleText.setText(getString(R.string.shape));
        }

        cancelButton.setOnClickListener(this);
        errorView.setOnClickListener(this);

        // Load data based on type
        if (stickerType == 1) {
            // The grid replaces the pager for collections. freeCatalogIds was filled from the
            // local database just above, so filterNewCatalogs can consult it. When catalogs
            // already holds items from an earlier view, the fetch runs without the loading text.
            catalogLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (catalogs.size() > 0) {
                fetchStickers(false);
            } else {
                fetchStickers(true);
            }
        }
        // Shapes show the tab and pager layout and hide the grid; the choice of loading text
        // follows the same rule as for collections.
        if (stickerType == 2) {
            catalogLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            if (catalogs.size() > 0) {
                fetchShapes(Boolean.FALSE);
            } else {
                fetchShapes(Boolean.TRUE);
            }
        }
    }

    /*
     * 300) onClick()
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Dispatches by view id; the error view doubles as a retry button and repeats the same
        // load that onViewCreated performed.
        if (id == R.id.btnCancel) {
            // Finish activity on cancel
            activity.finish();

        } else if (id == R.id.btnMoreApp) {
            // Open more apps screen
            AdsManager.getInstance().startAdsActivity(baseActivity);

        } else if (id == R.id.errorView) {
            // Show progress and retry fetch on error view click
            errorProgressBar.setVisibility(View.VISIBLE);

            // errorProgressBar stays visible until a response or error callback hides it, either
            // directly or through updateListVisibility.
            if (stickerType == 1) {
                // Collection type retry
                catalogLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                if (catalogs.size() > 0) {
                    fetchStickers(false);
                } else {
                    fetchStickers(true);
                }
            }

            if (stickerType == 2) {
                // Shape type retry
                catalogLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                if (catalogs.size() > 0) {
                    fetchShapes(Boolean.FALSE);
                } else {
                    fetchShapes(Boolean.TRUE);
                }
            }
        }
    }

    /*
     * 400) onItemClick()
     */
    @Override
    public void onItemClick(int position, Object object) {
        // The grid adapter passes the tapped CatalogItem2 as the object; a null object does
        // nothing.
        CatalogItem2 catalog = (CatalogItem2) object;
        selectedCatalog = catalog;

        if (catalog != null) {
            // Collections decide here between free and locked; every other type opens the
            // catalog's sticker page directly with no lock check.
            if (stickerType == 1) {
                try {
                    // Check if catalog is free
                    selectedIsFree = selectedCatalog.getIsFree() == 1
                            || PreferencesManager.getInstance().isPurchasedAdFree();

                    // A tap while the purchase dialog is open only closes that dialog, so a single
                    // tap never stacks a second one.
                    if (purchaseDialog != null && purchaseDialog.isShowing()) {
                        // Dismiss purchase dialog if already showing
                        purchaseDialog.dismiss();
                    } else {
                        // Handle free vs premium catalog
                        if (selectedIsFree) {
                            // Free catalog → show template dialog
                            showTemplateDialog(selectedCatalog);
                        } else {
                            // Premium catalog → show purchase dialog
                            selectedCatalogId = selectedCatalog.getCatalogId();
                            // selectedCatalogId was stored just above because
                            // unlockAndSaveCatalog, reached later through the rewarded-video
                            // callbacks, keys its database row on it.
                            if (!PreferencesManager.getInstance().isPurchasedAdFree()) {
                                showPurchaseDialog();
                            } else {
                                unlockAndSaveCatalog();
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                // Other types → open sticker fragment
                StickerFragment fragment = new StickerFragment();
                // The page opens at sticker index 0 of the chosen catalog.
                Bundle args = new Bundle();
                args.putInt("catalog_id", selectedCatalog.getCatalogId());
                args.putInt("orientation", orientation);
                args.putInt("selected_sticker", 0);
                fragment.setArguments(args);

                // The transaction runs only when the host activity is active. The new page
                // replaces whatever is in layoutTextFragment and goes on the back stack under the
                // class name, so Back returns here.
                if (ActivityUtils2.isActive(getActivity())) {
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    if (fragmentManager != null) {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();

                        String stickerFragmentTag = StickerFragment.class.getName();
                        transaction.addToBackStack(stickerFragmentTag);
                        transaction.replace(R.id.layoutTextFragment, fragment, stickerFragmentTag);
                        // commitAllowingStateLoss lets the commit go through even after the
                        // activity has saved its state, at the cost of losing this transaction if
                        // that state is later restored.
                        transaction.commitAllowingStateLoss();
                    }
                }
            }
        }
    }


    /*
     * 401) onItemChecked()
     */
    @Override
    public void onItemChecked(int position, Boolean isChecked) {
        // Stub — no implementation required
    }

    /*
     * 500) releaseResources()
     */
    public final void releaseResources() {
        // Release activity reference
        if (activity != null) {
            // Each step only drops a reference or clears a list and checks for null first, so the
            // method can run from both onDestroy and onDetach, and the second run finds everything
            // already released.
            activity = null;
        }

        // Release image loader instance
        if (prefs != null) {
            prefs = null;
        }

        // Release crop listener reference
        if (sourceProject != null) {
            sourceProject = null;
        }

        // Release catalog DAO
        if (catalogDao != null) {
            catalogDao = null;
        }

        // Release card DAO
        if (cardDao != null) {
            cardDao = null;
        }

        // Release ad manager
        if (adHelper != null) {
            adHelper = null;
        }

        // Release interstitial ad
        if (interstitialAd != null) {
            interstitialAd = null;
        }

        // Release banner layout
        if (bannerLayout != null) {
            // The banner's child views are removed, which detaches the loaded ad view, before the
            // layout reference is dropped.
            bannerLayout.removeAllViews();
            bannerLayout = null;
        }

        // Clear catalog list
        if (catalogs != null) {
            catalogs.clear();
        }

        // Release catalog adapter
        if (catalogAdapter != null) {
            // The grid's adapter is detached only when one was created; the catalogAdapter field
            // itself keeps its value.
            if (recyclerView != null) {
                recyclerView.setAdapter(null);
                recyclerView = null;
            }
        }

        // Release selected catalog item reference
        if (selectedCatalog != null) {
            selectedCatalog = null;
        }

        // Clear end colors list
        if (endColors != null) {
            endColors.clear();
        }

        // Clear start colors list
        if (startColors != null) {
            startColors.clear();
        }

        // Release countdown timer
        if (countdownHelper != null) {
            // release runs before the field is cleared, so the timer is released at most once.
            countdownHelper.release();
            countdownHelper = null;
        }
    }


    /*
     * 501) onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detach from rewarded ad manager
        RewardedAdManager rewardedAdManager = RewardedAdManager.getInstance();
        // The rewarded-ad manager is shared through getInstance, so its listener is cleared only
        // while it still points at this fragment, leaving another screen's registration in place.
        if (rewardedAdManager != null && rewardedAdManager.listener == this) {
            rewardedAdManager.listener = null;
        }

        // Release all resources
        releaseResources();
    }


    /*
     * 502) onDestroyView()
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Release view pager
        if (viewPager != null) {
            // Pages are removed and the adapter detached before the pager is dropped; the data
            // lists stay, so a recreated view can rebuild its pages from catalogs.
            viewPager.removeAllViews();
            viewPager.setAdapter(null);
            viewPager = null;
        }

        // Release view pager adapter
        if (pagerAdapter != null) {
            // Once this is cleared, onAttach or fetchShapes must build a new adapter on the child
            // fragment manager before pages can be shown.
            pagerAdapter = null;
        }

        // Release tab layout
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
            tabLayout = null;
        }

        // Release cancel button
        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }

        // Release empty view
        if (emptyView != null) {
            emptyView = null;
        }

        // Release error view
        if (errorView != null) {
            errorView.setOnClickListener(null);
            errorView.removeAllViews();
            errorView = null;
        }

        // Release catalog layout
        if (catalogLayout != null) {
            catalogLayout.setOnClickListener(null);
            catalogLayout.removeAllViews();
            catalogLayout = null;
        }

        // Release error progress bar
        if (errorProgressBar != null) {
            errorProgressBar = null;
        }

        // Release loading text
        if (loadingText != null) {
            loadingText = null;
        }

        // Release title text
        if (titleText != null) {
            titleText = null;
        }

        // Dismiss and release purchase dialog
        if (purchaseDialog != null) {
            // A dialog that is still open when the view goes away is dismissed along with it.
            purchaseDialog.dismiss();
            purchaseDialog = null;
        }

        // Release reward progress bar
        if (rewardProgress != null) {
            rewardProgress = null;
        }

        // Release catalog adapter
        if (catalogAdapter != null) {
            if (recyclerView != null) {
                recyclerView.setAdapter(null);
                recyclerView = null;
            }
        }

        // Release more app button
        if (moreAppButton != null) {
            moreAppButton = null;
        }
    }


    /*
     * 503) onDetach()
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Runs releaseResources again after onDestroy; the null checks turn the repeat into a
        // no-op.
        releaseResources();
    }


    /*
     * 504) onItemClick(View, int)
     */
    @Override
    public void onItemClick(View view, int position) {
        // Stub — no implementation required
    }


    /*
     * 505) onItemClick(int, String)
     */
    @Override
    public void onItemClick(int position, String s) {
        // Stub — no implementation required
    }


    /** List of free catalog IDs loaded from local DB. */
    public final ArrayList<Integer> freeCatalogIds = new ArrayList<>();


    /*
     * 800) fetchSessionToken()
     */
    public final void fetchSessionToken(final int reloadType) {
        // Requests a guest session with an empty JSON object as body and no headers. reloadType
        // chooses what to retry once a token arrives: 1 calls fetchShapes and 2 calls
        // fetchStickers.
        final String apiUrl = ApiEndpoints.loginForGuestUrl;
        final String requestBody = "{}";

        GsonRequest<SessionResponse> request = new GsonRequest<>(
                Request.Method.POST, apiUrl, requestBody, SessionResponse.class, null,
                new Response.Listener<SessionResponse>() {

                    public void onResponse(final SessionResponse response) {

                        // Callbacks can arrive after the screen is gone, so each one first checks
                        // that the activity is active and the fragment is still added.
                        if (ActivityUtils2.isActive((Activity) activity)) {
                            if (isAdded()) {
                                final String token = SessionResponse.tokenOf(response);
                                // Only a non-empty token is stored and followed by a retry, and
                                // both retries pass false so no loading text appears; an empty
                                // token leaves the screen as it is.
                                if (token != null && token.length() > 0) {
                                    PreferencesManager.getInstance().setSessionToken(response.getResponse().getSessionToken());

                                    if (reloadType == 1) {
                                        fetchShapes(Boolean.FALSE);
                                    } else if (reloadType == 2) {
                                        fetchStickers(false);
                                    }
                                }
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    public void onErrorResponse(final VolleyError error) {
                        error.getMessage();

                        if (ActivityUtils2.isActive((Activity) activity)) {
                            if (isAdded()) {
                                // A failed token request shows the error and, when no catalogs are
                                // loaded yet, reveals the error view so the user can tap to retry.
                                AppUtils.showError(error, activity);
                                updateListVisibility();
                            }
                        }
                    }
                }
        );

        if (ActivityUtils2.isActive((Activity) activity) && isAdded()) {
            // Token responses are never cached, so each call reaches the server; the retry policy
            // uses the shared timeout with Volley's default retry count and backoff.
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.timeoutMillis.intValue(),
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleyManager.getInstance(activity.getApplicationContext()).getRequestQueue().add(request);
        }
    }


    /*
     * 801) fetchStickers()
     */
    public final void fetchStickers(final boolean showText) {
        // Loads the sticker collection catalogs for the grid. Without a stored token it first
        // fetches one with reloadType 2, which calls back here with showText false.
        final String apiUrl = ApiEndpoints.catalogBySubCategoryUrl;
        final String sessionToken = PreferencesManager.getInstance().getSessionToken();

        if (sessionToken == null || sessionToken.length() == 0) {
            fetchSessionToken(2);
            return;
        }

        final CatalogInfo catalogInfo = new CatalogInfo();
        // The sub-category ID comes from a string resource and is read with Integer.parseInt,
        // which throws NumberFormatException unless the resource holds a plain integer.
        catalogInfo.setSubCategoryId(Integer.parseInt(getString(R.string.sticker_sub_cat_id)));
        final Gson gson = new Gson();
        final String requestBody = gson.toJson(catalogInfo, CatalogInfo.class);

        if (showText) {
            if (loadingText != null) {
                loadingText.setVisibility(View.VISIBLE);
            }
        }

        Map<String, String> headers = new HashMap<>();
        // The session token is sent in a standard Bearer Authorization header.
        headers.put("Authorization", "Bearer " + sessionToken);

        GsonRequest<CatalogResponse> request = new GsonRequest<>(
                Request.Method.POST, apiUrl, requestBody, CatalogResponse.class, headers,
                new Response.Listener<CatalogResponse>() {

                    public void onResponse(final CatalogResponse response) {
                        // The loading text is hidden before the activity check, so it disappears
                        // even when the rest of the response is ignored.
                        hideLoadingText(StickerCatalogFragment.this);

                        if (ActivityUtils2.isActive((Activity) activity)) {
                            if (isAdded()) {
                                ArrayList<CatalogItem2> responseList = new ArrayList<>();
                                // Only catalogs whose isFeatured equals 0 enter responseList; a
                                // null response body or an empty list leaves it empty.
                                if (response.getResponse() != null && response.getResponse().getCatalogList() != null && response.getResponse().getCatalogList().size() != 0) {
                                    response.getResponse().getCatalogList().size();
                                    responseList.clear();
                                    for (CatalogItem2 catalog : response.getResponse().getCatalogList()) {
                                        if (catalog.getIsFeatured() == 0) {
                                            "onResponse: catalog.getIsFeatured() : ".concat(String.valueOf(catalog.getIsFeatured()));
                                            responseList.add(catalog);
                                            responseList.size();
                                        }
                                    }
                                }
                                // A non-empty result is merged into catalogs. An empty one shows
                                // the empty view only when nothing was loaded before; otherwise
                                // the current grid stays.
                                if (responseList.size() > 0) {
                                    "onResponse: responseList :- ".concat(String.valueOf(responseList));
                                    // The grid adapter is built from all catalogs when new ones
                                    // arrive or the grid has no adapter. Otherwise the existing
                                    // adapter and grid stay as they are.
                                    ArrayList<CatalogItem2> newCatalogs = filterNewCatalogs(responseList);
                                    "onResponse: newCatalog".concat(String.valueOf(newCatalogs));
                                    // After the view is recreated, catalogs already holds every
                                    // item, so filterNewCatalogs returns none; the fresh grid has
                                    // no adapter, though, and is built anyway.
                                    if (newCatalogs.size() > 0 || (recyclerView != null && recyclerView.getAdapter() == null)) {
                                        // The grid has 3 columns in landscape and 2 in portrait,
                                        // read from the configuration at the moment the response
                                        // arrives.
                                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                                        } else {
                                            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                                        }

                                        FragmentActivity activity = getActivity();
                                        ArrayList<GradientDrawable> gradientBackgrounds = new ArrayList<>();
                                        // Six colours are appended to each list on every rebuild,
                                        // and only releaseResources clears them, so after a second
                                        // rebuild both lists hold 12 entries and 12 gradients are
                                        // built.
                                        startColors.add("#15C97F");
                                        startColors.add("#FFCD21");
                                        startColors.add("#1F96F2");
                                        startColors.add("#FF9421");
                                        startColors.add("#FF6068");
                                        startColors.add("#FA7AFF");
                                        endColors.add("#15C97F");
                                        endColors.add("#FFCD21");
                                        endColors.add("#1F96F2");
                                        endColors.add("#FF9421");
                                        endColors.add("#FF6068");
                                        endColors.add("#FA7AFF");
                                        // Each drawable runs left to right from startColors[i] to
                                        // endColors[i]; because both lists hold the same colours
                                        // at each index, every gradient is a single flat colour.
                                        for (int i = 0; i < startColors.size(); i++) {
                                            GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(startColors.get(i)), Color.parseColor(endColors.get(i))});
                                            gradientBackgrounds.add(background);
                                        }
                                        // The adapter gets a copy of catalogs, so later additions
                                        // reach the grid only through the next rebuild.
                                        CatalogAdapter adapter = new CatalogAdapter(activity, new ArrayList<>(catalogs), gradientBackgrounds, catalogDao, freeCatalogIds);
                                        catalogAdapter = adapter;
                                        // Registers this fragment for the adapter's item
                                        // callbacks.
                                        adapter.onItemSelectListener = StickerCatalogFragment.this;
                                        recyclerView.setAdapter(catalogAdapter);
                                        // The bottom-up layout animation is loaded and scheduled
                                        // on every rebuild, so it plays each time the grid is
                                        // rebuilt.
                                        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.grid_layout_animation_from_bottom);
                                        recyclerView.setLayoutAnimation(animation);
                                        recyclerView.scheduleLayoutAnimation();
                                    }

                                    errorProgressBar.setVisibility(View.GONE);
                                    errorView.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                } else if (catalogs.size() == 0) {
                                    showEmptyState();
                                }
                            }
                        }
                    }
                },
                new Response.ErrorListener() {

                    public void onErrorResponse(final VolleyError volleyError) {
                        volleyError.getMessage();

                        if (ActivityUtils2.isActive((Activity) activity)) {
                            if (isAdded()) {
                                final boolean shouldCallPrint;
                                // ApiError carries a status code. 400 asks for a new guest token
                                // and retries through reloadType 2, 401 takes a replacement token
                                // from errCause and retries at once, and any other code is
                                // reported.
                                if (volleyError instanceof ApiError) {
                                    final ApiError apiError = (ApiError) volleyError;

                                    "Status Code: ".concat(String.valueOf(apiError.getCode()));

                                    switch (apiError.getCode()) {
                                        case 400:
                                            fetchSessionToken(2);
                                            shouldCallPrint = true;
                                            break;
                                        case 401:
                                            final String errCause = apiError.getErrCause();

                                            // A 401 with a non-empty errCause writes it straight
                                            // into the session_token preference and repeats the
                                            // call with the same showText. With an empty errCause
                                            // nothing is retried and the error view is not
                                            // updated.
                                            if (errCause != null && !errCause.isEmpty()) {
                                                PreferencesManager preferencesManager = PreferencesManager.getInstance();
                                                preferencesManager.editor.putString("session_token", errCause);
                                                preferencesManager.editor.commit();
                                                fetchStickers(showText);
                                            }
                                            shouldCallPrint = false;

                                            break;
                                        default:
                                            AppUtils.showError(apiError, activity);
                                            shouldCallPrint = true;
                                            break;
                                    }

                                    // shouldCallPrint is false only for 401, so the error view is
                                    // left alone while a retried request may be pending.
                                    if (shouldCallPrint) {
                                        updateListVisibility();
                                    }
                                } else {
                                    AppUtils.showError(volleyError, activity);
                                    updateListVisibility();
                                }
                            }
                        }

                        // Runs after the handling above, whether or not the fragment is still
                        // added.
                        hideLoadingText(StickerCatalogFragment.this);
                    }
                }
        );

        if (ActivityUtils2.isActive((Activity) activity) && isAdded()) {
            // The cache key is built from the URL and the request JSON, so requests whose bodies
            // differ in sub-category get separate entries.
            request.cacheKeyParams.put("api_name", apiUrl);
            request.cacheKeyParams.put("request_json", requestBody);
            request.setShouldCache(true);
            // Volley's invalidate with fullExpire false only soft-expires the entry. A cached copy
            // can therefore be delivered first and the network reply after it, and the listener
            // may run twice; filterNewCatalogs keeps the second pass from adding the same online
            // IDs again.
            VolleyManager.getInstance(activity.getApplicationContext()).getRequestQueue().getCache().invalidate(request.getCacheKey(), false);
            request.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.timeoutMillis.intValue(),
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            VolleyManager.getInstance(activity.getApplicationContext()).getRequestQueue().add(request);
        }
    }


    /*
     * 802) filterNewCatalogs()
     */
    @NonNull
    public ArrayList<CatalogItem2> filterNewCatalogs(@NonNull final ArrayList<CatalogItem2> responseList) {
        // Compares against a snapshot taken before anything is added, so items appended in this
        // loop are not compared with later items of the same response; a response that holds ID 9
        // twice adds both.
        final ArrayList<CatalogItem2> oldCatalogs = new ArrayList<>();
        final ArrayList<CatalogItem2> newCatalogs = new ArrayList<>();
        oldCatalogs.addAll(catalogs);
        catalogs.size();

        for (CatalogItem2 catalog1 : responseList) {
            final int catalogId1 = catalog1.getCatalogId();
            boolean isUpdate = false;

            // An existing entry counts as a match only when it is non-null, not offline and has
            // the same ID; offline entries never block an item.
            for (CatalogItem2 catalog2 : oldCatalogs) {
                if (catalog2 == null) {
                    continue;
                }
                if (catalog2.isOffline()) {
                    continue;
                }
                if (catalog2.getCatalogId() == catalogId1) {
                    isUpdate = true;
                }
            }

            "Catalog_id: ".concat(String.valueOf(catalog1.getCatalogId()));

            // For catalogs [5 online, 7 offline] and a response [5, 7, 9], 5 is skipped while 7
            // and 9 are added and returned.
            if (!isUpdate) {
                final int newCatId = catalog1.getCatalogId();
                int isFree = 0;
                final ArrayList<Integer> freeCatalogIds = this.freeCatalogIds;

                // The free flag is overwritten on every newly added item. It becomes 1 if the
                // server marked the item free, the user bought ad-free, or its ID is in
                // freeCatalogIds from the local database, and 0 otherwise.
                if (catalog1.getIsFree() == 1 || PreferencesManager.getInstance().isPurchasedAdFree()
                        || (freeCatalogIds != null && freeCatalogIds.size() > 0 && freeCatalogIds.contains(newCatId))) {
                    isFree = 1;
                }

                catalog1.setIsFree(isFree);
                catalogs.add(catalog1);
                newCatalogs.add(catalog1);
            }
        }
        // Returns only the items added; both callers rebuild their view when this list is
        // non-empty.
        return newCatalogs;
    }


    /*
     * 803) updateListVisibility()
     */
    public void updateListVisibility() {
        // The error view, which doubles as the retry button, is shown only when no catalogs are
        // loaded; with data, all three overlays are hidden. Nothing changes if any of the three
        // views is null, as after onDestroyView.
        if (catalogs == null || catalogs.size() == 0) {
            if (errorView != null && errorProgressBar != null && emptyView != null) {
                errorView.setVisibility(View.VISIBLE);
                errorProgressBar.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            }
        } else {
            if (errorView != null && errorProgressBar != null && emptyView != null) {
                errorView.setVisibility(View.GONE);
                errorProgressBar.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            }
        }
    }


    /*
     * 804) showEmptyState()
     */
    public void showEmptyState() {
        // Unlike updateListVisibility this has no null checks, so it may only run while the view
        // exists. With no catalogs the empty view replaces the error view and errorProgressBar
        // keeps its current state.
        if (catalogs == null || catalogs.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            errorProgressBar.setVisibility(View.GONE);
        }
    }


    /*
     * 805) fetchShapes()
     */
    public final void fetchShapes(final Boolean showProgress) {

        // The sub-category follows stickerType: type 1 uses the sticker ID, type 2 the shape ID,
        // and any other type sets none.
        final String apiUrl = ApiEndpoints.catalogBySubCategoryUrl;
        final CatalogInfo catalogInfo = new CatalogInfo();

        switch (stickerType) {
            case 1:
                catalogInfo.setSubCategoryId(Integer.parseInt(getString(R.string.sticker_sub_cat_id)));
                break;
            case 2:
                catalogInfo.setSubCategoryId(Integer.parseInt(getString(R.string.shape_sub_cat_id)));
                break;
        }

        final String sessionToken = PreferencesManager.getInstance().getSessionToken();

        // Without a stored token the else branch fetches one with reloadType 1, which calls back
        // here with showProgress false.
        if (sessionToken != null && sessionToken.length() != 0) {

            final Gson gson = new Gson();
            final String requestBody = gson.toJson(catalogInfo, CatalogInfo.class);

            if (showProgress) {
                if (loadingText != null) {
                    loadingText.setVisibility(View.VISIBLE);
                }
            }

            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + sessionToken);

            GsonRequest<CatalogResponse> request = new GsonRequest<>(
                    Request.Method.POST, apiUrl, requestBody, CatalogResponse.class, headers,
                    new Response.Listener<CatalogResponse>() {

                        public void onResponse(final CatalogResponse response) {
                            // Merges the same way as fetchStickers: non-featured items go through
                            // filterNewCatalogs, and the pager is rebuilt when that adds items or
                            // the pager has no adapter.
                            hideLoadingText(StickerCatalogFragment.this);

                            if (ActivityUtils2.isActive((Activity) activity)) {
                                if (isAdded()) {
                                    ArrayList<CatalogItem2> responseList = new ArrayList<>();
                                    if (response.getResponse() != null && response.getResponse().getCatalogList() != null && response.getResponse().getCatalogList().size() != 0) {
                                        response.getResponse().getCatalogList().size();
                                        responseList.clear();
                                        for (CatalogItem2 catalog : response.getResponse().getCatalogList()) {
                                            if (catalog.getIsFeatured() == 0) {
                                                responseList.add(catalog);
                                            }
                                        }
                                    }
                                    if (responseList.size() > 0) {
                                        ArrayList<CatalogItem2> newCatalogs = filterNewCatalogs(responseList);
                                        if (newCatalogs.size() > 0 || (viewPager != null && viewPager.getAdapter() == null)) {
                                            StickerCatalogFragment fragment = StickerCatalogFragment.this;
                                            try {
                                                // Rebuild one page per catalog
                                                if (fragment.pagerAdapter == null) {
                                                    fragment.pagerAdapter = new CatalogPagerAdapter(getChildFragmentManager());
                                                }
                                                // resetPages empties both page lists and rebinds the
                                                // pager, so the loop below builds a page for every
                                                // catalog, old and new, not just for the additions.
                                                fragment.pagerAdapter.resetPages();
                                                new CropListenerHolder().cropListener = fragment.sourceProject;
                                                fragment.catalogs.size();
                                                for (int i = 0; i < fragment.catalogs.size(); i++) {
                                                    Fragment page = new StickerFragment();
                                                    int catalogId = fragment.catalogs.get(i).getCatalogId();
                                                    // is_free is true only when the catalog's isFree is
                                                    // exactly 1; any other value, such as 0, gives a
                                                    // locked page.
                                                    int isFreeValue = fragment.catalogs.get(i).getIsFree();
                                                    boolean free = true;
                                                    if (isFreeValue != 1) {
                                                        free = false;
                                                    }
                                                    Boolean isFree = free;
                                                    Bundle bundle = new Bundle();
                                                    bundle.putInt("catalog_id", catalogId);
                                                    bundle.putInt("orientation", fragment.orientation);
                                                    bundle.putBoolean("is_free", isFree);
                                                    page.setArguments(bundle);
                                                    CatalogPagerAdapter adapter = fragment.pagerAdapter;
                                                    String name = fragment.catalogs.get(i).getName();
                                                    // fragments and pageTitles are appended together, so
                                                    // index i of each describes the same catalog.
                                                    adapter.fragments.add(page);
                                                    adapter.pageTitles.add(name);
                                                }
                                                // Setting the adapter again after filling the lists
                                                // makes the pager read the new count;
                                                // setupWithViewPager then creates one tab per page
                                                // title.
                                                fragment.viewPager.setAdapter(fragment.pagerAdapter);
                                                fragment.tabLayout.setupWithViewPager(fragment.viewPager);
                                            } catch (Throwable e) {
                                                // Any failure while building pages is printed, and
                                                // the visibility updates below still run.
                                                e.printStackTrace();
                                            }
                                        }

                                        // With catalogs non-empty, these two calls together hide
                                        // the error, empty and progress views, matching what the
                                        // success branch in fetchStickers does directly.
                                        updateListVisibility();
                                        showEmptyState();

                                    } else if (catalogs.size() == 0) {
                                        showEmptyState();
                                    }
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {

                        public void onErrorResponse(final VolleyError volleyError) {
                            volleyError.getMessage();

                            if (ActivityUtils2.isActive((Activity) activity)) {
                                if (isAdded()) {
                                    final boolean shouldCallPrint;
                                    if (volleyError instanceof ApiError) {
                                        final ApiError apiError = (ApiError) volleyError;

                                        "Status Code: ".concat(String.valueOf(apiError.getCode()));

                                        // Mirrors the error handling in fetchStickers, but with
                                        // reloadType 1 for a new guest token, so the retry goes
                                        // back to fetchShapes.
                                        switch (apiError.getCode()) {
                                            case 400:
                                                fetchSessionToken(1);
                                                shouldCallPrint = true;
                                                break;
                                            case 401:
                                                final String errCause = apiError.getErrCause();
                                                if (errCause != null && !errCause.isEmpty()) {
                                                    PreferencesManager preferencesManager = PreferencesManager.getInstance();
                                                    preferencesManager.editor.putString("session_token", errCause);
                                                    preferencesManager.editor.commit();
                                                    fetchShapes(showProgress);
                                                }
                                                shouldCallPrint = false;

                                                break;
                                            default:
                                                AppUtils.showError(apiError, activity);
                                                shouldCallPrint = true;
                                                break;
                                        }

                                        if (shouldCallPrint) {
                                            updateListVisibility();
                                        }
                                    } else {
                                        AppUtils.showError(volleyError, activity);
                                        updateListVisibility();
                                    }
                                }
                            }

                            hideLoadingText(StickerCatalogFragment.this);
                        }
                    }
            );

            if (ActivityUtils2.isActive((Activity) activity) && isAdded()) {
                request.cacheKeyParams.put("api_name", apiUrl);
                request.cacheKeyParams.put("request_json", requestBody);
                request.setShouldCache(true);
                VolleyManager.getInstance(activity.getApplicationContext()).getRequestQueue().getCache().invalidate(request.getCacheKey(), false);
                request.setRetryPolicy(new DefaultRetryPolicy(ApiEndpoints.timeoutMillis.intValue(),
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                VolleyManager.getInstance(activity.getApplicationContext()).getRequestQueue().add(request);
            }
        } else {
            fetchSessionToken(1);
        }
    }


    /*
     * 806) hideLoadingText()
     */
    public static void hideLoadingText(StickerCatalogFragment fragment) {
        // Static so the anonymous listeners can call it with the outer instance; a null
        // loadingText after onDestroyView is skipped.
        if (fragment.loadingText != null) {
            fragment.loadingText.setVisibility(View.GONE);
        }
    }


    /*
     * 901) CatalogPagerAdapter inner class
     */
    public class CatalogPagerAdapter extends FragmentStatePagerAdapter {
        /** Fragment list for viewpager pages. */
        public final ArrayList<Fragment> fragments;
        /** Page title list for tab labels. */
        public final ArrayList<String> pageTitles;
        /** Currently active fragment. */
        public Fragment currentFragment;

        /*
         * 901.1 CatalogPagerAdapter constructor
         */
        public CatalogPagerAdapter(FragmentManager fm) {
            // Starts with no pages; fetchShapes fills the two lists after calling resetPages.
            super(fm);
            this.fragments = new ArrayList<>();
            this.pageTitles = new ArrayList<>();
        }


        /*
         * 901.2 Page count
         */
        @Override
        public int getCount() {
            // The page count is the size of fragments, so both lists must be filled in step before
            // the pager reads it.
            return fragments.size();
        }


        /*
         * 901.3 Tracks the current primary fragment
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Remembers the page the pager shows as primary. refreshCurrentPage,
            // unlockAndSaveCatalog and the purchase button act on it, and it stays null until the
            // pager has shown a page.
            if (currentFragment != object) {
                currentFragment = (Fragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }


        /*
         * 901.4 Page title
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes pageTitles, so that list must be as long as fragments, or the tab lookup
            // throws IndexOutOfBoundsException.
            return pageTitles.get(position);
        }


        /*
         * 901.5 Page fragment
         */
        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built fragment rather than creating one, so the same instance comes
            // back each time a position is requested.
            return fragments.get(position);
        }


        /*
         * 901.6 No saved state
         */
        @Override
        public Parcelable saveState() {
            // Returning null means the pager saves no page state, so after recreation pages come
            // from the lists rather than from saved state.
            return null;
        }


        /*
         * 901.7 resetPages()
         */
        public void resetPages() {
            // Uses the outer fragment's tabLayout, viewPager and pagerAdapter, so the view must
            // exist. Detaching and reattaching the adapter makes the pager drop its current pages
            // before new ones are added.
            tabLayout.removeAllTabs();
            viewPager.removeAllViews();

            fragments.clear();
            pageTitles.clear();

            viewPager.setAdapter(null);
            viewPager.setAdapter(pagerAdapter);
        }
    }

    /*
     * 1100) loadInterstitialAd()
     */
    public final void loadInterstitialAd() {
        // Skips the load while an earlier request is still in progress, and needs adHelper to
        // build the ad request.
        if (interstitialAd != null && !interstitialAd.isLoading()) {
            if (adHelper != null) {
                interstitialAd.loadAd(adHelper.initAdRequest());
            }
        }
    }


    /*
     * 1101) refreshCurrentPage()
     */
    public final void refreshCurrentPage() {
        // viewPager must exist because its current item is read first. The cast assumes the
        // primary page is a StickerFragment, which is the only page type fetchShapes creates.
        int currentTab = viewPager.getCurrentItem();
        if (pagerAdapter != null) {
            StickerFragment fragment = (StickerFragment) pagerAdapter.currentFragment;
            if (fragment != null) {
                fragment.refresh();
            }
        }
    }

    /*
     * 1200) showTemplateDialog()
     */
    public final void showTemplateDialog(CatalogItem2 catalog) {
        // Adds the collection screen on top of layoutFHostFragment, leaving this fragment in
        // place, and puts it on the back stack under its class name so Back removes it.
        CollectionStickerFragment fragment = new CollectionStickerFragment();
        fragment.setInterFace(sourceProject);
        Bundle args = new Bundle();
        args.putInt("catalog_id", catalog.getCatalogId());
        args.putString("catalog_name", catalog.getName());
        args.putInt("orientation", orientation);
        args.putInt("selected_sticker", 0);
        // is_free comes from selectedIsFree, so callers set that field first; onItemClick and
        // unlockAndSaveCatalog both do.
        args.putBoolean("is_free", selectedIsFree);
        fragment.setArguments(args);

        // Uses the host activity's fragment manager, not the child manager, so this screen is
        // managed outside this fragment's own pages.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        String templateDialogFragmentTag = CollectionStickerFragment.class.getName();
        transaction.addToBackStack(templateDialogFragmentTag);
        transaction.add(R.id.layoutFHostFragment, fragment, templateDialogFragmentTag);
        transaction.commitAllowingStateLoss();
    }


    /*
     * 1201) unlockAndSaveCatalog()
     */
    public final void unlockAndSaveCatalog() {
        // For collections the unlock is stored in the local catalog table, keyed by
        // selectedCatalogId, and then the template dialog opens. For other types the selected
        // sticker of the current page is marked free instead. The collection branch always returns
        // here.
        if (stickerType == 1) {
            if (catalogDao != null && cardDao != null) {
                // An existing row gets create_time and update_time set to the current time;
                // otherwise a new row from createContentValues is inserted. Either way, observers
                // of the URI are notified.
                if (cardDao.recordExists(BusinessCardContentProvider.catalogUri, null, "catalog_id", selectedCatalogId)) {
                    // Known catalog: refresh its timestamps
                    CatalogDao dao = this.catalogDao;
                    int catalogId = selectedCatalogId;
                    Uri catalogUri = BusinessCardContentProvider.catalogUri;
                    ContentResolver contentResolver = dao.contentResolver;
                    if (contentResolver != null && catalogUri != null) {
                        ContentValues values = new ContentValues();
                        values.put("create_time", DateUtils2.getCurrentDateTime());
                        values.put("update_time", DateUtils2.getCurrentDateTime());
                        contentResolver.update(catalogUri, values, "catalog_id =?", new String[]{String.valueOf(catalogId)});
                        dao.contentResolver.notifyChange(catalogUri, null);
                    }
                } else {
                    // New catalog: insert a row for it
                    CatalogDao dao = this.catalogDao;
                    int catalogId = selectedCatalogId;
                    // Insert failures are printed and ignored, and the in-memory unlock below
                    // still happens.
                    try {
                        Uri catalogUri = BusinessCardContentProvider.catalogUri;
                        if (dao.contentResolver != null && catalogUri != null) {
                            Uri insertedUri = dao.contentResolver.insert(catalogUri, dao.createContentValues(catalogId));
                            if (insertedUri != null) {
                                String message = "insert sample @ - " + insertedUri;
                                dao.contentResolver.notifyChange(insertedUri, null);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                if (catalogAdapter != null) {
                    catalogAdapter.notifyDataSetChanged();
                }
                // Marking the item free in memory lets the next tap open the template dialog
                // directly through onItemClick.
                selectedIsFree = true;
                selectedCatalog.setIsFree(1);
                catalogAdapter.notifyDataSetChanged();
                showTemplateDialog(selectedCatalog);
            }
            return;
        }
        if (pagerAdapter != null) {
            "makeFreeTemplate: ".concat(String.valueOf(pagerAdapter.currentFragment));
            // Only a StickerFragment page can be unlocked. Its selectedStickerId is added to the
            // stored free sticker IDs, and the first matching sticker in its list is flagged free.
            if (pagerAdapter.currentFragment != null && pagerAdapter.currentFragment instanceof StickerFragment) {
                StickerFragment fragment = (StickerFragment) pagerAdapter.currentFragment;
                PreferencesManager.getInstance().addStickerFreeId(fragment.selectedStickerId);
                if (fragment.adapter != null) {
                    // The loop runs only when the page has an adapter; without one, the ID is
                    // still stored but the in-memory list is untouched.
                    for (SearchResultPage.ImageItem sticker : fragment.stickers) {
                        if (sticker.getImgId() == fragment.selectedStickerId) {
                            sticker.setIsFree(1);
                            break;
                        }
                    }
                    if (fragment.adapter != null) {
                        fragment.adapter.notifyDataSetChanged();
                    }
                    fragment.refresh();
                    return;
                }
                return;
            }
        }
        // Reached only when no suitable page exists; the reward spinner is hidden and the dialog
        // closed.
        if (rewardProgress != null) {
            rewardProgress.setVisibility(View.GONE);
        }
        if (purchaseDialog != null) {
            purchaseDialog.dismiss();
        }
    }

    /*
     * 1300) showPurchaseDialog()
     */
    public void showPurchaseDialog() {
        // Builds a new dialog each time unless one is already showing; nothing happens while the
        // activity is not active.
        if (ActivityUtils2.isActive(activity)) {
            if (purchaseDialog != null && purchaseDialog.isShowing()) {
                return;
            } else {
                try {

                    final LayoutInflater inflater = LayoutInflater.from(activity);

                    @SuppressLint("InflateParams")
                    final View parent = inflater.inflate(R.layout.dialog_purchase, null);
                    RelativeLayout rewardBtn = parent.findViewById(R.id.btnWatchVideo);
                    LinearLayout purchaseBtn = parent.findViewById(R.id.btnPurchase);
                    ImageView cancelBtn = parent.findViewById(R.id.btnClose);
                    ProgressBar progress = parent.findViewById(R.id.bannerProgressBar);
                    // rewardProgress is repointed to this dialog's spinner, so the reward
                    // callbacks hide the right one.
                    rewardProgress = parent.findViewById(R.id.progressRewardRetry);
                    ImageView multipleImage = parent.findViewById(R.id.imgWallpaper);
                    TextView txtTermCond = parent.findViewById(R.id.txtTerms);
                    TextView txtItem = parent.findViewById(R.id.txtItemLabel);
                    TextView txtTitle = parent.findViewById(R.id.dialog_title);
                    String title = "";
                    String description = "";
                    // The texts depend on stickerType; for any type other than 1 or 2, the title
                    // and terms stay empty.
                    switch (stickerType) {
                        case 1:
                            txtItem.setText("To Get This Collection");
                            description = getString(R.string.terms_n_cond_collection);
                            title = "Unlimited\nCollection";
                            break;
                        case 2:
                            txtItem.setText("To Get This Shape");
                            description = getString(R.string.terms_n_cond_shape);
                            title = "Unlimited\nShapes";
                            break;
                        default:
                            break;
                    }

                    txtTitle.setText(title);

                    SpannableString spannableString = new SpannableString(description);


                    if (spannableString.length() > 0) {
                        try {
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                            // The red span starts at the "*Note:" marker and ends at offset 6.
                            // When the marker is missing (index -1) or starts after 6, setSpan
                            // throws and the catch shows the plain text.
                            int index = description.indexOf("*Note:");
                            spannableString.setSpan(foregroundColorSpan, index, 6, 0);
                            txtTermCond.setText(spannableString);
                        } catch (Exception e) {
                            txtTermCond.setText(description);
                            e.printStackTrace();
                        }
                    } else {
                        txtTermCond.setText(description);
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setView(parent);
                    purchaseDialog = builder.create();
                    purchaseDialog.show();

                    // A transparent window lets the inflated layout supply its own background;
                    // touching outside the dialog does not close it.
                    if (purchaseDialog.getWindow() != null) {
                        purchaseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }

                    purchaseDialog.setCanceledOnTouchOutside(false);

                    cancelBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(final View view) {
                            purchaseDialog.dismiss();
                        }
                    });
                    purchaseBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // Collections open the subscription screen from this fragment. Shapes
                            // open it from the current pager page, and do nothing when there is no
                            // such page.
                            if (stickerType == 1) {
                                Intent subsIntent = new Intent(activity, BaseFragmentActivity.class);
                                subsIntent.putExtra("EXTRA_FRAGMENT_SIGNUP", 3);
                                startActivity(subsIntent);
                                purchaseDialog.dismiss();
                                return;
                            }
                            if (pagerAdapter != null) {
                                if (pagerAdapter.currentFragment != null && pagerAdapter.currentFragment instanceof StickerFragment) {
                                    StickerFragment fragment = (StickerFragment) pagerAdapter.currentFragment;
                                    Intent subsIntent = new Intent(fragment.activity, BaseFragmentActivity.class);
                                    subsIntent.putExtra("EXTRA_FRAGMENT_SIGNUP", 3);
                                    fragment.startActivity(subsIntent);
                                    purchaseDialog.dismiss();
                                }
                            }
                        }
                    });

                    rewardBtn.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View view) {
                            // Needs a network connection; when offline, a snackbar anchored to the
                            // dialog's close button reports it.
                            if (PRDownloaderSetup.isNetworkAvailable() && ActivityUtils2.isActive(activity)) {
                                try {
                                    // A ready ad is shown at once. Otherwise showPending is set,
                                    // the dialog spinner appears and a load starts with this
                                    // fragment as listener, and onAdReadyToShow or onAdUnavailable
                                    // finishes the flow.
                                    if (RewardedAdManager.getInstance().isAdLoaded()) {
                                        RewardedAdManager.getInstance().showAd(StickerCatalogFragment.this, activity);
                                    } else {
                                        RewardedAdManager rewardedAdManager = RewardedAdManager.getInstance();
                                        StickerCatalogFragment fragment = StickerCatalogFragment.this;
                                        rewardedAdManager.showPending = true;
                                        if (fragment != null) {
                                            fragment.showProgress();
                                        }
                                        if (!rewardedAdManager.isAdLoaded()) {
                                            rewardedAdManager.listener = fragment;
                                            rewardedAdManager.loadAd();
                                        }
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            } else {
                                if (cancelBtn != null && ActivityUtils2.isActive(activity)) {
                                    Snackbar.make(cancelBtn, "No internet connection.", Snackbar.LENGTH_LONG).show();
                                }
                            }
                        }
                    });
                } catch (Throwable e) {
                    // Any failure while building the dialog is printed and ignored.
                    e.printStackTrace();
                }
            }
        }
    }


    /*
     * 1301) showProgress()
     */
    public void showProgress() {
        // Shows the dialog's reward spinner while a rewarded ad loads; onAdReadyToShow,
        // onAdUnavailable or the unlock fallback hides it again.
        if (rewardProgress != null) {
            rewardProgress.setVisibility(View.VISIBLE);
        }
    }


    /*
     * 1400) Rewarded ad callbacks
     */
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {}

    /**
     * Only records that a reward was granted; the unlock waits for onRewardedAdClosed, so it
     * happens after the ad is dismissed.
     */
    @Override
    public void onRewardEarned(RewardItem rewardItem) {
        String rewardType = rewardItem.getType();
        int rewardAmount = rewardItem.getAmount();
        rewardEarned = true;
    }

    @Override
    public void onAdUnavailable() {
        // The spinner is always hidden, but the toast appears only while the activity is active
        // and the fragment is added.
        if (rewardProgress != null) {
            rewardProgress.setVisibility(View.GONE);
        }
        if (ActivityUtils2.isActive(activity) && isAdded()) {
            Toast.makeText(activity, "Failed to load video ad. Please try again later.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onAdReadyToShow() {
        // The spinner is hidden either way, and the ad is shown only while the activity is active.
        if (rewardProgress != null) {
            rewardProgress.setVisibility(View.GONE);
        }
        if (ActivityUtils2.isActive(activity)) {
            RewardedAdManager.getInstance().showAd(StickerCatalogFragment.this, activity);
        }
    }

    @Override
    public void onRewardedAdClosed() {
        // A close without a reward leaves the dialog open, so the user can try the video again or
        // buy.
        if (rewardEarned) {
            rewardEarned = false;
            if (purchaseDialog != null && purchaseDialog.isShowing()) {
                purchaseDialog.dismiss();
            }
            // The dialog is dismissed first because the collection branch of unlockAndSaveCatalog
            // returns without closing it.
            unlockAndSaveCatalog();
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {}


}
