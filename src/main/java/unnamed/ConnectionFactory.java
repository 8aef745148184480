package unnamed;

/**
 * The downloader's shared settings, one instance: timeouts (0 until set; a download then takes
 * 20000 ms), the user agent and tag, the connection to clone for each download and the tracker
 * that keeps progress for resuming. PRDownloaderSetup.initialize fills them.
 */
public class ConnectionFactory {

    public static final ConnectionFactory instance = new ConnectionFactory();

    public int connectTimeout;
    public int readTimeout;
    public String defaultUserAgent;
    public String tag;
    public Connection httpConnection;
    public FileTracker fileTracker;
}
