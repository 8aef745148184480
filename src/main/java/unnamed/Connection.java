package unnamed;

/**
 * One connection of the downloader (HttpConnection): opened for a DownloadTask2, then asked for its
 * response code. Each download works on its own clone of the shared one (ConnectionFactory).
 */
public interface Connection {
    void connect(DownloadTask2 request);

    int getResponseCode();

    Object clone();
}
