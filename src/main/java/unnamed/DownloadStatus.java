package unnamed;

/**
 * State of a DownloadTask2.
 */
public enum DownloadStatus {
    QUEUED,
    FAILED,
    CANCELLED
}
