package unnamed;

/**
 * Holds the downloader's executors for the whole process.
 */
public class DownloadManager {

    public static DownloadManager instance;

    public final TaskExecutors executors = new TaskExecutors();

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }
}
