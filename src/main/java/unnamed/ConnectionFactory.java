package unnamed;

/**
 * The downloader's shared settings (PRDownloaderSetup.initialize fills them): timeouts, the user
 * agent sent when a task has no tag, the connection each download clones and the tracker of
 * partly downloaded files. A timeout left at 0 is set to 20000 ms by the first DownloadTask2.
 */
public class ConnectionFactory {

    public static final ConnectionFactory instance = new ConnectionFactory();

    public int connectTimeout;
    public int readTimeout;
    public String defaultUserAgent;
    public String tag;
    public HttpConnection httpConnection;
    public FileTracker fileTracker;
}
