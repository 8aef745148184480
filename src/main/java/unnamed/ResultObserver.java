/*
 * Treats an asynchronous result as a Boolean download outcome, logs it, and hides the fragment's
 * downloading dialog.
 */
package unnamed;

public class ResultObserver implements AsyncTasks.ResultListener {

    public final FontFreeFragment controller;

    public ResultObserver(FontFreeFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(Object result) {

        Boolean downloadSuccess = (Boolean) result;
        AppUtils.printDebugLog(FontFreeFragment.TAG, "Result was: " + downloadSuccess);

        // The dialog is hidden only while the fragment's activity is still valid, whether the
        // download succeeded or not.
        if (AppUtils.isActivityValid(controller.activity4)) {

            controller.hideDownloadingDialog(false);
        }
    }
}
