package unnamed;

/**
 * Shows a running font download's progress, as a percentage of the file, in the fragment's
 * progress views.
 */
public class DownloadFinishListener implements DownloadListener {
    public final FontFreeFragment fragment;

    public DownloadFinishListener(FontFreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(DownloadProgress2 progress) {
        // A size the server did not send (0 or less) gives no percentage.
        if (progress.totalBytes > 0 && AppUtils.isActivityValid(fragment.activity4) && fragment.isAdded()) {
            fragment.updatePercentage((int) ((progress.currentBytes * 100) / progress.totalBytes));
        }
    }
}
