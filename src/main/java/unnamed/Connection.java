package unnamed;

/**
 * Opens the connection for one DownloadTask2. The shared instance on ConnectionFactory is cloned
 * for each download.
 */
public interface Connection {
    Object clone();

    void connect(DownloadTask2 request);

    int getResponseCode();
}
