package unnamed;

/**
 * Handles taps on the downloaded fonts list; FontClickListener returns the tapped font to the
 * caller of the host fragment's activity.
 */
public class FontListClickHandler implements FontAdapter.ClickListener {
    public final FontDownloadFragment host;

    public FontListClickHandler(FontDownloadFragment host) {
        this.host = host;
    }
}
