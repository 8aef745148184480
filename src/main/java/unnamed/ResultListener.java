package unnamed;

/**
 * Listener told when a download task succeeds or fails.
 */
public interface ResultListener {
    /**
     * Called when the task has completed successfully.
     */
    void onSuccess();

    /**
     * @param failure Contains the cause of the error.
     */
    void onFailure(DownloadFailure failure);

}
