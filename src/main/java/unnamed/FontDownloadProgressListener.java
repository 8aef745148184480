package unnamed;

/**
 * Shows a running font download's progress, as a percentage of the file, in the fragment's
 * progress views.
 */
public class FontDownloadProgressListener implements DownloadListener {
    public final FontCategoryFragment fragment;

    public FontDownloadProgressListener(FontCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(DownloadProgress2 progress) {
        // A size the server did not send (0 or less) gives no percentage.
        if (progress.totalBytes > 0 && AppUtils.isValidActivity(fragment.activity) && fragment.isAdded()) {
            fragment.updatePercentage((int) ((progress.currentBytes * 100) / progress.totalBytes));
        }
    }
}
