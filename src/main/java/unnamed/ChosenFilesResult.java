package unnamed;

import java.util.List;

/**
 * The files a pick produced and the callback they go to (FilesChosenRunnable delivers them).
 */
public class ChosenFilesResult {
    public FilePickerCallback callback;
    public List<ImageItem> files;
}
