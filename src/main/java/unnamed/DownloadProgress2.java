package unnamed;

/**
 * Bytes written so far and the file's full size (0 or less when the server sent no size).
 */
public class DownloadProgress2 {
    public final long currentBytes;
    public final long totalBytes;

    public DownloadProgress2(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }

    @Override
    public String toString() {
        return "Progress{currentBytes=" + currentBytes + ", totalBytes=" + totalBytes + '}';
    }
}
