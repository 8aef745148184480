/*
 * Receives download progress callbacks for the edit activity; onProgress formats the reported
 * progress into a message string.
 */
package unnamed;

import com.ui.activity.EditActivity;

public class DownloadProgressLogger implements DownloadListener {

    public final EditActivity activity;

    public DownloadProgressLogger(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(DownloadProgress2 downloadProgress2) {
        String logMessage = " PRDownloader onProgress " + downloadProgress2;
    }
}
