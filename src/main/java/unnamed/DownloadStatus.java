package unnamed;

/**
 * Where a DownloadTask2 stands: queued when enqueued, failed when an error was delivered,
 * cancelled when no more callbacks may be delivered.
 */
public enum DownloadStatus {
    QUEUED,
    FAILED,
    CANCELLED
}
