/*
 * Plays a tutorial video page in a WebView with a tap-to-retry error panel, without ads or an
 * error callback. onCreateView inflates the tutorial layout and sets the error text. onViewCreated
 * installs a WebViewClient and starts the load, and isShowErrorWiew decides whether a finished
 * load hides the error panel. onResume sets the toolbar title, and onDestroyView destroys the
 * WebView.
 */
package com.talrono.obfontpicker.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.AppUtils;
import unnamed.BaseFragment;
import unnamed.LayoutIds;
import unnamed.StringHelper;
import unnamed.StringIds2;
import unnamed.ViewIds3;

public class ObFontTutorialVideoFragment extends BaseFragment {

    /**
     * An instance field because onDestroy and onDetach set it to null.
     */
    public String TAG = "TutorialVideoFragment";

    public WebView webView;
    public RelativeLayout errorView;

    /**
     * True after onReceivedError until the retry tap; while true, onPageFinished does not hide the
     * error panel.
     */
    public boolean isShowErrorWiew = false;

    public ObFontTutorialVideoFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the tutorial layout, which supplies the webview, errorView and labelError ids read
        // below.
        View view = inflater.inflate(LayoutIds.ob_font_tutorial_video_fragment, container, false);
        webView = (WebView) view.findViewById(ViewIds3.webview);
        errorView = (RelativeLayout) view.findViewById(ViewIds3.errorView);
        TextView labelError = (TextView) view.findViewById(ViewIds3.labelError);
        labelError.setText(getString(StringIds2.ob_font_err_process_webView));


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.logDebug(TAG, "onDestroy: ");
        // onDestroy and onDetach both clear TAG; the null check makes the second clear a no-op.
        if (TAG != null) {
            TAG = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppUtils.logDebug(TAG, "onDestroyView: ");

        // The WebView is destroyed and both view fields are nulled so they are not kept after the
        // view hierarchy ends.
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

    @Override
    public void onDetach() {
        super.onDetach();
        AppUtils.logDebug(TAG, "onDetach: ");
        if (TAG != null) {
            TAG = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The WebView is still present here because onPause precedes onDestroyView.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This passes the string resource id itself, where the keyboard fragments pass getString
        // text. The title is set only here, on every resume.
        setToolbarTitle(StringIds2.ob_font_tutorial_video);
        webView.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The progress indicator shown below is removed only when onPageFinished calls
        // hideProgressBar.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        showProgressBarWithoutHide();

        // Lowering the flag before the reload lets a successful load hide the panel.
        errorView.setOnClickListener(v -> {
            isShowErrorWiew = false;
            showProgressBarWithoutHide();
            webView.loadUrl("https://www.youtube.com/watch?v=a8ShdflDmIc");
        });

        // A Throwable from setting up the client or loading is printed and otherwise ignored.
        try {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    AppUtils.logInfo(TAG, "Finished loading URL: " + url);
                    // A failed load can still reach onPageFinished; the flag keeps the panel up,
                    // and the progress bar is hidden in both cases.
                    if (!isShowErrorWiew) {
                        if (errorView != null) {
                            errorView.setVisibility(View.GONE);
                        }
                    }

                    hideProgressBar();
                }

                @Override
                public void onReceivedError(WebView myWebView, int errorCode, String description, String failingUrl) {
                    StringHelper.logMessage("Error: ", description, TAG);
                    // Every error, including an offline one, only shows the panel; there is no
                    // callback in this fragment.
                    isShowErrorWiew = true;
                    errorView.setVisibility(View.VISIBLE);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    AppUtils.logInfo(TAG, "Processing webview url click...");
                    view.loadUrl(url);
                    // Returning true keeps each followed link inside this WebView instead of
                    // passing it to another app.
                    return true;
                }
            });

            webView.loadUrl("https://www.youtube.com/watch?v=a8ShdflDmIc");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
