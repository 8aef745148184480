package unnamed;

import java.util.List;

/**
 * Told on the main thread what came of a file pick: the chosen files, copied into the app's cache
 * (originalPath, displayName), or an error message.
 */
public interface FilePickerCallback {
    void onFilesChosen(List<ImageItem> files);

    void onError(String error);
}
