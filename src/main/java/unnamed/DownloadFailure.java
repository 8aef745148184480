package unnamed;

/**
 * Why a download failed: the server answered with an error status (isServerError), or the
 * connection or the file could not be read or written (isNetworkError).
 */
public class DownloadFailure {
    public boolean isServerError;
    public boolean isNetworkError;
}
