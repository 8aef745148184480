package unnamed;

/**
 * Told when saving a downloaded font family into the cached catalog json failed: the progress
 * closes with the retry message.
 */
public class FontGroupErrorCallback implements AsyncTasks.ErrorListener {
    public final FontCategoryFragment fragment;

    public FontGroupErrorCallback(FontCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable error) {
        error.printStackTrace();
        if (AppUtils.isValidActivity(fragment.activity) && fragment.isAdded()) {
            fragment.hideDownloadingProgressDialog(true);
        }
    }
}
