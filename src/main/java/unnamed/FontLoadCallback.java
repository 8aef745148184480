package unnamed;

/**
 * Told when FontConfigManager.downloadFonts has finished a batch: every font is available, or
 * some could not be downloaded (with the server errors collected, one a line).
 */
public interface FontLoadCallback {
    void onFontLoadComplete();

    void onFontNotFound(String message);
}
