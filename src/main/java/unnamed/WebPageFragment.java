/*
 * Shows one page in a WebView built in code. newInstance stores url and title as arguments;
 * onCreateView makes the WebView and returns it as the fragment's whole view, and onViewCreated,
 * which runs after it, sets the title and loads the page. onDestroyView destroys the WebView and
 * drops the reference.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A BaseFragmentActivity screen that shows one web page: the privacy policy (code 7) and the
 * tutorial video (BaseFragmentTutorialVideoActivity, code 5). Arguments: "url" and "title".
 */
public class WebPageFragment extends BaseProgressFragment2 {

    public WebView webView;

    public static WebPageFragment newInstance(String url, String title) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        WebPageFragment fragment = new WebPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No layout is inflated; the WebView itself is the root view.
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen.
        webView.setWebViewClient(new WebViewClient());
        return webView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            setToolbarTitle(args.getString("title", ""));
            // With no "url" argument an empty string is loaded; with no arguments at all nothing
            // is loaded.
            webView.loadUrl(args.getString("url", ""));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            // The field is cleared after destroy, so the null check stops a second destroy of the
            // same WebView.
            webView.destroy();
            webView = null;
        }
    }
}
