package unnamed;

/**
 * Per-download settings a FontDownloadTarget may carry into its DownloadTask2; none is set, so the
 * shared ConnectionFactory settings apply.
 */
public class DownloadConfig {
}
