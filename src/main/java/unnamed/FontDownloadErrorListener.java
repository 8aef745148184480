package unnamed;

public class FontDownloadErrorListener implements Pausable {

    /**
     * The fragment argument is not kept. This listener only logs a paused download.
     */
    public FontDownloadErrorListener(FontCategoryFragment fontCategoryFragment) {
    }

    @Override
    public void onPause() {
        AppUtils.log(FontCategoryFragment.TAG, " PRDownloader onPause");
    }
}
