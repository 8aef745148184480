/*
 * Shows a keyboard help page in a WebView, with a tap-to-retry error panel and, while the
 * FontConfigManager isEnabled flag is off, an adaptive banner below it. onCreate sets the title,
 * makes the ad manager and records the flag. onCreateView inflates the shared keyboard layout and
 * takes the web error callback. onViewCreated sets up the WebView, starts the first load and
 * decides the banner. The WebViewClient and the retry listener share isShowErrorWiew, and onResume
 * compares the live flag with the recorded one to hide the banner.
 */
package com.talrono.obfontpicker.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.NativeAdManager;
import unnamed.AppUtils;
import unnamed.BaseFragment;
import unnamed.FontConfigManager;
import unnamed.LayoutIds;
import unnamed.ObFontCallbacks;
import unnamed.StringHelper;
import unnamed.StringIds2;
import unnamed.ViewIds3;

public class ObFontHowToUseGboardFragment extends BaseFragment {

    /**
     * Kept as an instance field rather than a constant because clearReferences sets it to null.
     */
    public String TAG = "ObFontHowToUseGboardFragment";

    public WebView webView;
    public RelativeLayout errorView;

    /**
     * Set by onReceivedError and cleared by a tap on the error panel; while it is true,
     * onPageFinished leaves the panel showing.
     */
    public boolean isShowErrorWiew = false;
    /**
     * Holds the isEnabled value seen in onCreate or the last onResume; a mismatch with the live
     * value is how onResume detects that the flag changed while the screen was away.
     */
    public boolean isPurchase = false;

    public ObFontCallbacks obFontCallbacks;

    public NativeAdManager advertiseHandler;
    public FrameLayout adaptiveBannerFrameLayout;

    public ObFontHowToUseGboardFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(StringIds2.ob_font_gboard_keybord));
        // baseActivity comes from BaseFragment; this one manager is reused by onViewCreated to
        // request the banner.
        advertiseHandler = new NativeAdManager(baseActivity);
        isPurchase = FontConfigManager.getInstance().isEnabled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to container
        // itself.
        View view = inflater.inflate(LayoutIds.ob_font_how_to_use_keyboard_fragment, container, false);
        webView = (WebView) view.findViewById(ViewIds3.webview);
        errorView = (RelativeLayout) view.findViewById(ViewIds3.errorView);

        TextView labelError = (TextView) view.findViewById(ViewIds3.labelError);
        labelError.setText(getString(StringIds2.ob_font_err_process_webView));

        // May be null: then a page that fails to load is not reported.
        obFontCallbacks = FontConfigManager.getInstance().downloadListener;
        adaptiveBannerFrameLayout = (FrameLayout) view.findViewById(ViewIds3.bannerAdView);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.logDebug(TAG, "onDestroy: ");
        clearReferences();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppUtils.logDebug(TAG, "onDestroyView: ");

        // removeAllViews clears children before the WebView is destroyed, and both fields are
        // nulled so the destroyed views are not held after the view hierarchy is gone.
        if (errorView != null) {
            errorView.removeAllViews();
            errorView = null;
        }

        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Clear Android fragment by setting null values.
     */
    public final void clearReferences() {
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
    public void onDetach() {
        super.onDetach();
        AppUtils.logDebug(TAG, "onDetach: ");
        clearReferences();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the page's work while the fragment is not in the foreground; onPause comes before
        // onDestroyView, so webView is still set here.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume, not only in onCreate, so the title is right each time this
        // screen comes back to the foreground.
        setToolbarTitle(getString(StringIds2.ob_font_gboard_keybord));
        webView.onResume();
        // Example: the flag was false in onCreate and is true now, so isPurchase becomes true and
        // the banner is hidden. If it goes from true to false, only isPurchase is updated and the
        // banner stays hidden.
        if (FontConfigManager.getInstance().isEnabled != isPurchase) {
            isPurchase = FontConfigManager.getInstance().isEnabled;
            if (isPurchase) {
                if (adaptiveBannerFrameLayout != null) {
                    adaptiveBannerFrameLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The progress indicator started next stays up until onPageFinished calls hideProgressBar.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        showProgressBarWithoutHide();

        // Clearing the flag before reloading lets the next onPageFinished hide the panel, unless
        // onReceivedError sets the flag again.
        errorView.setOnClickListener(v -> {
            isShowErrorWiew = false;
            showProgressBarWithoutHide();
            webView.loadUrl("https://support.google.com/gboard/answer/7068494?co=GENIE.Platform%3DAndroid&hl=en");
        });

        // Any Throwable from setting the client or starting the load is only printed, so the
        // banner decision below still runs.
        try {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    AppUtils.logInfo(TAG, "Finished loading URL: " + url);
                    // A failed load can still reach onPageFinished; the flag keeps the error panel
                    // visible then. The progress bar is hidden in both cases.
                    if (!isShowErrorWiew) {
                        if (errorView != null) {
                            errorView.setVisibility(View.GONE);
                        }
                    }

                    hideProgressBar();
                }

                @Override
                public void onReceivedError(WebView myWebView, int errorCode, String description, String failingUrl) {
                    AppUtils.logDebug(TAG, "Error: " + errorCode);
                    StringHelper.logMessage("Description: ", description, TAG);
                    StringHelper.logMessage("FailingUrl: ", failingUrl, TAG);
                    isShowErrorWiew = true;
                    errorView.setVisibility(View.VISIBLE);

                    // Going offline shows the panel but is not reported; every other error goes to
                    // obFontCallbacks when it is set.
                    if (!(description.contains("ERR_INTERNET_DISCONNECTED"))) {
                        AppUtils.logInfo(TAG, "onReceivedError: IF ");
                        if (obFontCallbacks != null) {
                            obFontCallbacks.onWebError(errorCode, description, failingUrl);
                        }
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    AppUtils.logInfo(TAG, "Processing webview url click...");
                    view.loadUrl(url);
                    // Returning true marks the URL as handled here, so every followed link opens
                    // in this same WebView rather than in another app.
                    return true;
                }
            });

            webView.loadUrl("https://support.google.com/gboard/answer/7068494?co=GENIE.Platform%3DAndroid&hl=en");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // There are three outcomes. With the flag off and the network up, the banner is shown and
        // requested. With the flag off and no network, it is hidden. With the flag on, it is
        // hidden. The network is checked only once, at view creation.
        if (!FontConfigManager.getInstance().isEnabled) {
            if (AppUtils.isNetworkConnected(baseActivity)) {
                adaptiveBannerFrameLayout.setVisibility(View.VISIBLE);
                advertiseHandler.loadAdaptiveBanner(adaptiveBannerFrameLayout, baseActivity, getString(StringIds2.ob_font_banner_ad), true, true, false, null);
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
}
