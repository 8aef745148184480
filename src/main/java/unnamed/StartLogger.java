/*
 * Download callback that only logs when a download starts or resumes; the fragment passed to the
 * constructor is not kept.
 */
package unnamed;

public class StartLogger implements DownloadCallbacks {
    public StartLogger(FontCategoryFragment fontHelper) {
    }

    @Override
    public void onStartOrResume() {
        AppUtils.log(FontCategoryFragment.TAG, " PRDownloader onStartOrResume");
    }
}
