package unnamed;

/**
 * One file chosen through the system picker: the Uri it was picked by, where it is copied to, and
 * the copy's path and name once FileProcessThread has processed it.
 */
public class ImageItem {
    public String queryUri;
    public String directoryType;
    public String type;
    public String originalPath;
    public String displayName;
    public String path;
}
