package unnamed;

/**
 * Why a download failed: the server could not be reached or the connection broke
 * (isNetworkError), or the server answered with an error status (isServerError).
 */
public class DownloadFailure {
    public boolean isNetworkError;
    public boolean isServerError;
}
