package unnamed;

/**
 * The downloader's shared settings, set up by PRDownloaderSetup.initialize: timeouts, user agent,
 * the connection every download clones and the file tracker.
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
