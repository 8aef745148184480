/*
 * Receives the outcome of one font download for a FontConfigManager. On success it checks that the
 * file exists in the font cache folder and then records the font item. On failure it logs the
 * cause and may extend the manager's error text. Both paths end with updateDownloadCounter,
 * passing true or false.
 */
package unnamed;

public class FontDownloadListener implements ResultListener {
    public final FontConfigManager fontManager;
    public final String fileName;
    public final FontItem fontItem;
    public final String errorMessage;

    public FontDownloadListener(FontConfigManager fontManager, String fileName, FontItem fontItem, String errorMessage) {
        this.fontManager = fontManager;
        this.fileName = fileName;
        this.fontItem = fontItem;
        this.errorMessage = errorMessage;
    }

    @Override
    public void onSuccess() {
        AppUtils.logInfo("ObFontConfigManager", "Font saved at:" + AppUtils.formatFilePath(FontConfigManager.fontCacheFolder + "/" + fileName));
        // The font is added only if the file is really on disk, yet the counter below is still
        // called with true when it is not.
        boolean exists = fontManager.fileHelper.fileExists(FontConfigManager.fontCacheFolder + "/" + fileName);
        StringHelper.logBoolean("Saved File Exist ? ", exists, "ObFontConfigManager");
        if (exists) {
            fontManager.downloadedFonts.add(fontItem);
        }
        fontManager.updateDownloadCounter(true);
    }

    @Override
    public void onFailure(DownloadFailure failure) {
        // Network errors only log. Server errors add this download's own message to the manager's
        // collected text. A failure of neither kind only reports false to the counter.
        if (failure.isNetworkError) {
            AppUtils.logError("ObFontConfigManager", "No internet connection");
        } else if (failure.isServerError) {
            // Passes the manager's current text, this listener's message and a newline to
            // StringHelper and stores the combined result back on the manager.
            fontManager.errorMessage = StringHelper.appendTwoToString(new StringBuilder().append(fontManager.errorMessage), errorMessage, "\n");
            AppUtils.logError("ObFontConfigManager", "We are unable to connect with server. Please try again !");
        }
        fontManager.updateDownloadCounter(false);
    }
}
