package unnamed;

/**
 * The URI paths ObAdsContentProvider answers, each under its own code in ContentUriRouter. The
 * path is also the name of the table behind it.
 */
public enum ContentUriEntry {
    ADVERTISE("advertise", 1);

    public final String uriBasePath;
    public final int uriCode;

    ContentUriEntry(String uriBasePath, int uriCode) {
        this.uriBasePath = uriBasePath;
        this.uriCode = uriCode;
    }
}
