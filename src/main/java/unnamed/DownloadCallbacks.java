package unnamed;

/**
 * Told, on the callback executor, when a download starts (or resumes).
 */
public interface DownloadCallbacks {
    void onStartOrResume();
}
