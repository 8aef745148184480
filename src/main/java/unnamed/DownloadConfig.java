package unnamed;

/**
 * Per-download settings a FontDownloadTarget may carry. None are set by the app, so the
 * downloader's defaults (ConnectionFactory) apply.
 */
public class DownloadConfig {
}
