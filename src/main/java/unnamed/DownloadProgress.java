package unnamed;

/**
 * One image chosen through the photo picker, as the pick listeners (ProgressListener) receive it:
 * the file's path and name, and the paths to try in order (primary, then secondary, then
 * tertiary).
 */
public class DownloadProgress extends ImageItem {
    public String filePath;
    public String fileName;
    public String primaryPath;
    public String secondaryPath;
    public String tertiaryPath;
}
