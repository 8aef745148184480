package unnamed;

public class DownloadCancelListener implements Pausable {

    /**
     * The fragment argument is not kept. This listener only logs a paused download.
     */
    public DownloadCancelListener(FontFreeFragment fontFreeFragment) {
    }

    @Override
    public void onPause() {
        AppUtils.logError(FontFreeFragment.TAG, " PRDownloader onPause");
    }
}
