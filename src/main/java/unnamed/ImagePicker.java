/*
 * Gallery-specific half of ImagePickerBase: handleResult turns PhotoPickerActivity's result into
 * Uri strings and hands them to deliver, which copies them and reports to imagePickerListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.ui.obgallarylib.activity.PhotoPickerActivity;

import java.util.ArrayList;

/**
 * The gallery picker: its result is the list of image Uris chosen in PhotoPickerActivity.
 */
public abstract class ImagePicker extends ImagePickerBase {

    public ImagePicker(Activity activity, int requestCode) {
        super(activity, requestCode);
    }

    @Override
    public void handleResult(Intent data) {
        ArrayList<String> uris = data.getStringArrayListExtra(PhotoPickerActivity.EXTRA_SELECTED_PATHS);
        // Without the selected-paths extra, the intent's single data Uri is used; with neither, an
        // empty list is delivered. data must be non-null.
        if (uris == null) {
            uris = new ArrayList<>();
            if (data.getData() != null) {
                uris.add(data.getData().toString());
            }
        }
        deliver(uris);
    }
}
