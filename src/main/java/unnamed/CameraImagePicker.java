package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Collections;

/**
 * Takes a photo with the camera app (request 4222) into a file of the app's cache; pickImage
 * returns that file's path, which the caller keeps (imagePath) to rebuild the picker after a
 * recreation.
 */
public class CameraImagePicker extends ImagePickerBase {
    public String imagePath;

    public CameraImagePicker(Activity activity) {
        super(activity, 4222);
    }

    public String pickImage() {
        File folder = new File(activity.getCacheDir(), "camera");
        folder.mkdirs();
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        imagePath = file.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            if (imagePickerListener != null) {
                imagePickerListener.onError(e.getMessage());
            }
        }
        return imagePath;
    }

    /**
     * The photo is in the file given to the camera; the intent carries nothing more.
     */
    @Override
    public void handleResult(Intent data) {
        deliver(Collections.singletonList(Uri.fromFile(new File(imagePath)).toString()));
    }
}
