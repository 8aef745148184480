package unnamed;

/**
 * Told when the catalog sync (CatalogSyncManager) fails, with the message to show.
 */
public interface SyncListener {
    void onSyncFailed(String error);
}
