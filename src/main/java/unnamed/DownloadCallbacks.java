package unnamed;

/**
 * Told on the main thread when a download starts running.
 */
public interface DownloadCallbacks {
    void onStartOrResume();
}
