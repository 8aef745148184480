package unnamed;

/**
 * Handles the result of a font download. Callbacks are ignored once the activity is gone or the
 * fragment is detached, so detached UI is never touched.
 */
public class FontDownloadCallback implements ResultListener {

    public final FontCategoryFragment fragment;
    public final String fontPath;
    public final String fontName;

    public FontDownloadCallback(FontCategoryFragment fragment, String path, String name) {
        this.fragment = fragment;
        this.fontPath = path;
        this.fontName = name;
    }

    @Override
    public void onSuccess() {
        if (AppUtils.isActivityAlive(fragment.activity)
                && fragment.isAdded()) {

            /* Font Downloaded */
            String filePath = AppUtils.getFilePath(fontPath + "/" + fontName);
            AppUtils.logInfo(FontCategoryFragment.TAG, "Font saved at:" + filePath);
            AppUtils.logError(FontCategoryFragment.TAG, "Saved File Exist ? " + fragment.fontFileStore.exists(fontPath + "/" + fontName));

            fragment.onFontFileDownloaded(true);

        }
    }

    @Override
    public void onFailure(DownloadFailure df) {
        if (AppUtils.isActivityAlive(fragment.activity)
                && fragment.isAdded()) {

            // The fragment is told of the failure before any message is shown. Only network and
            // server errors show a message, with the network checked first; other failures stay
            // silent.
            fragment.onFontFileDownloaded(false);

            if (df.isNetworkError) {
                AppUtils.logError(FontCategoryFragment.TAG, "No internet connection");
                fragment.showMessage(StringIds2.ob_font_err_internet);
            } else if (df.isServerError) {
                AppUtils.logError(FontCategoryFragment.TAG, "We are unable to connect with server. Please try again !");
                fragment.showMessage(StringIds2.ob_font_err_server);
            }

        }
    }

}
