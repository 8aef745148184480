/*
 * Logs an error-level message under the fragment's tag when a download starts or resumes; the
 * fragment passed in is not kept.
 */
package unnamed;

public class DownloadResumeListener implements DownloadCallbacks {

    public DownloadResumeListener(FontFreeFragment fontFreeFragment) {
    }

    @Override
    public void onStartOrResume() {
        AppUtils.logError(FontFreeFragment.TAG, " PRDownloader onStartOrResume");
    }
}
