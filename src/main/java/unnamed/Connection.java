package unnamed;

/**
 * One download's connection: opens it for a DownloadTask2 and reports the HTTP status.
 */
public interface Connection {
    void connect(DownloadTask2 request);

    int getResponseCode();

    Object clone();
}
