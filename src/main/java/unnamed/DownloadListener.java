package unnamed;

/**
 * Told on the main thread each time a running download has written more bytes.
 */
public interface DownloadListener {
    void onProgress(DownloadProgress2 progress);
}
