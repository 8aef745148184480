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
        // Nothing runs unless EditActivity.cardHost(activity) is true. The same storageDir + "/" +
        // filePath path is deleted and then registered with mediaStore.
        if (EditActivity.cardHost(activity)) {
            FileUtils.deleteFile(activity.storageDir + "/" + filePath);
            activity.mediaStore.register(activity.storageDir + "/" + filePath);
            activity.setSaving(true);
        }
    }

    @Override
    public void onFailure(DownloadFailure failure) {
        if (EditActivity.cardHost(activity)) {
            // A failure always clears the saving flag.
            activity.setSaving(false);
            if (failure.isNetworkError) {
            }
        }
    }
}
