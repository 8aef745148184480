package unnamed;

/**
 * What DownloadTask2 downloads, under the field names DownloadTask2 copies: directory is the URL
 * (HttpConnection opens it), fileName the folder the file goes to and suffix the file's name.
 * config stays null: the downloader's defaults apply.
 */
public class FontDownloadTarget {
    public String directory;
    public String fileName;
    public String suffix;
    public DownloadConfig config;

    public FontDownloadTarget(String url, String dirPath, String fileName) {
        this.directory = url;
        this.fileName = dirPath;
        this.suffix = fileName;
    }
}
