package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * What the gallery picker (CheckedActivityTask, request 3111) and the camera picker
 * (CameraImagePicker, request 4222) share: the activity that receives the result, and the
 * delivery of the picked images, copied into the app's cache, to imagePickerListener as
 * DownloadProgress items (filePath/primaryPath the copy, fileName its name).
 */
public abstract class ImagePickerBase {
    public final Activity activity;
    public final int requestCode;
    public ProgressListener imagePickerListener;
    public boolean generateThumbnails = true;
    public boolean generateMetadata = true;

    public ImagePickerBase(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /**
     * Reads the picked images out of the picker's result intent and delivers them.
     */
    public abstract void handleResult(Intent data);

    public void submit(Intent data) {
        handleResult(data);
    }

    /**
     * Copies each Uri into the app's cache (FileProcessThread) and passes the copies to
     * imagePickerListener on the main thread; a failed copy reaches its onError.
     */
    public final void deliver(List<String> uris) {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String uri : uris) {
            DownloadProgress item = new DownloadProgress();
            item.queryUri = uri;
            item.type = "image";
            items.add(item);
        }
        FileProcessThread thread = new FileProcessThread(activity, items, items.size());
        thread.requestType = requestCode;
        thread.callback = new FilePickerCallback() {
            @Override
            public void onFilesChosen(List<ImageItem> files) {
                List<DownloadProgress> chosen = new ArrayList<>();
                for (ImageItem file : files) {
                    DownloadProgress item = (DownloadProgress) file;
                    item.filePath = item.originalPath;
                    item.fileName = new File(item.originalPath).getName();
                    item.primaryPath = item.originalPath;
                    chosen.add(item);
                }
                if (imagePickerListener != null) {
                    imagePickerListener.onProgress(chosen);
                }
            }

            @Override
            public void onError(String error) {
                if (imagePickerListener != null) {
                    imagePickerListener.onError(error);
                }
            }
        };
        thread.start();
    }
}
