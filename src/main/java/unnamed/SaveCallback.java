package unnamed;

import com.ui.activity.EditActivity;

public class SaveCallback implements ResultListener {
    public final EditActivity activity;
    public final String filePath;

    public SaveCallback(EditActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void onSuccess() {
        // Nothing runs unless the activity is still usable. The downloaded file at storageDir +
        // "/" + filePath is counted as cached.
        if (EditActivity.hasNetwork(activity)) {
            activity.onImageCached(true);
        }
    }

    @Override
    public void onFailure(DownloadFailure failure) {
        if (EditActivity.hasNetwork(activity)) {
            // A failure is counted too, so the retry state shows once every image has finished.
            activity.onImageCached(false);
            if (failure.isNetworkError) {
            }
        }
    }
}
