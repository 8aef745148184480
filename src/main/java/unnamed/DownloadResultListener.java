package unnamed;

/**
 * Handles the result of one font download of FontFreeFragment. Results are ignored once the
 * activity is gone or the fragment is detached.
 */
public class DownloadResultListener implements ResultListener {

    public final FontFreeFragment fragment;
    public final String fontPath;
    public final String fontName;

    public DownloadResultListener(FontFreeFragment fragment, String path, String name) {
        this.fragment = fragment;
        this.fontPath = path;
        this.fontName = name;
    }

    @Override
    public void onSuccess() {
        if (AppUtils.isActivityValid(fragment.activity4) && fragment.isAdded()) {
            AppUtils.logInfo(FontFreeFragment.TAG, "Font saved at:" + AppUtils.getFilePath(fontPath + "/" + fontName));
            fragment.onFontDownloaded(true);
        }
    }

    @Override
    public void onFailure(DownloadFailure failure) {
        if (AppUtils.isActivityValid(fragment.activity4) && fragment.isAdded()) {
            // The fragment counts the failure first; only isNetworkError and isServerError show a
            // message.
            fragment.onFontDownloaded(false);
            if (failure.isNetworkError) {
                AppUtils.logError(FontFreeFragment.TAG, "No internet connection");
                fragment.showMessage(StringIds2.ob_font_err_internet);
            } else if (failure.isServerError) {
                AppUtils.logError(FontFreeFragment.TAG, "We are unable to connect with server. Please try again !");
                fragment.showMessage(StringIds2.ob_font_err_server);
            }
        }
    }
}
