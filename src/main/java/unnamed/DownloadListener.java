package unnamed;

/**
 * Told, on the callback executor, how far a download has come.
 */
public interface DownloadListener {
    void onProgress(DownloadProgress2 progress);
}
