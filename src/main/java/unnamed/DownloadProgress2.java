package unnamed;

/**
 * Bytes written so far and the total the server announced (-1 when it announced none).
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
