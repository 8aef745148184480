package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.ui.obgallarylib.activity.PhotoPickerActivity;

/**
 * Opens the gallery (PhotoPickerActivity) for a result under requestCode; pickImage reports a
 * failure to open it through errorListener (runSafely).
 */
public abstract class ActivityLauncher extends ImagePicker {
    public ErrorListener errorListener;

    public ActivityLauncher(Activity activity, int requestCode) {
        super(activity, requestCode);
    }

    public void launch() throws OpenFailedException {
        try {
            activity.startActivityForResult(new Intent(activity, PhotoPickerActivity.class), requestCode);
        } catch (ActivityNotFoundException e) {
            throw new OpenFailedException(e.getMessage());
        }
    }

    public abstract void runSafely();

    public void pickImage() {
        runSafely();
    }
}
