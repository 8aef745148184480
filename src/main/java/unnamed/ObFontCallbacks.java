package unnamed;

/**
 * What the font picker asks of the app that opens it, registered as
 * FontConfigManager.downloadListener: a keyboard guide page failed to load, a locked font family
 * was tapped, or the custom font import (a pro feature) was asked for.
 */
public interface ObFontCallbacks {
    void onWebError(int errorCode, String description, String failingUrl);

    void handleLockedItem();

    void onProFeatureRequested();
}
