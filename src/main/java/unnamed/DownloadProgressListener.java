/*
 * Logs each download progress update under the font config manager's tag and keeps no state.
 */
package unnamed;

public class DownloadProgressListener implements DownloadListener {

    public DownloadProgressListener(FontConfigManager obFontConfigManager) {

    }

    @Override
    public void onProgress(DownloadProgress2 progress) {
        AppUtils.printLog("ObFontConfigManager", " PRDownloader onProgress " + progress );
    }
}
