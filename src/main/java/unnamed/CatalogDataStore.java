/*
 * Writes and reads the synced-category table through the content provider. addCategory inserts one
 * row per call and then notifies observers of the new row's URI. getAllCatalogIds and
 * getLastSyncTime read that table back. When the resolver or the provider URI is null, each method
 * does nothing or returns an empty or default result.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.core.database.providers.BusinessCardContentProvider;

import java.util.ArrayList;

/**
 * The synced categories (BusinessCardContentProvider.syncCatalogUri): name, offline JSON and the
 * server's last sync time per sync_catalog_id.
 */
public class CatalogDataStore {

    public ContentResolver contentResolver;

    public CatalogDataStore(Context context) {
        contentResolver = context.getContentResolver();
    }

    /**
     * There is no lookup before the insert, so whether a repeated sync_catalog_id is rejected or
     * stored twice is left to the provider. last_sync_time is not set here.
     */
    public void addCategory(Category category) {
        Uri uri = BusinessCardContentProvider.syncCatalogUri;
        if (contentResolver != null && uri != null) {
            ContentValues values = new ContentValues();
            values.put("sync_catalog_id", category.getCatalogId());
            values.put("sync_catalog_name", category.getName());
            values.put("is_offline", category.getIs_offline());
            values.put("offline_json", category.getOffline_json());
            values.put("updated_time", category.getUpdatedAt());
            // created_at is the local clock at insert time, while updated_time above is the
            // server's value carried by the category.
            values.put("created_at", DateUtils2.getCurrentDateTime());
            // notifyChange runs only when the provider returns a row URI, so observers hear only
            // of inserts that succeeded.
            Uri inserted = contentResolver.insert(uri, values);
            if (inserted != null) {
                contentResolver.notifyChange(inserted, null);
            }
        }
    }

    /**
     * sync_catalog_id of every stored category, oldest updated_time first.
     */
    public ArrayList<Integer> getAllCatalogIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        Uri uri = BusinessCardContentProvider.syncCatalogUri;
        if (contentResolver != null && uri != null) {
            Cursor cursor = contentResolver.query(uri, new String[]{"sync_catalog_id"}, null, null, "updated_time ASC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getInt(0));
                }
                cursor.close();
            }
        }
        return ids;
    }

    /**
     * The last sync time stored for catalogId, "0" when it was never synced.
     */
    public String getLastSyncTime(int catalogId) {
        String lastSyncTime = null;
        Uri uri = BusinessCardContentProvider.syncCatalogUri;
        if (contentResolver != null && uri != null) {
            Cursor cursor = contentResolver.query(uri, new String[]{"last_sync_time"}, "sync_catalog_id = ?",
                    new String[]{String.valueOf(catalogId)}, null);
            if (cursor != null) {
                // Only the first matching row is read. If one id has several rows, the others are
                // ignored.
                if (cursor.moveToFirst()) {
                    lastSyncTime = cursor.getString(0);
                }
                cursor.close();
            }
        }
        // A missing row and a stored null both give "0", for example for a catalog id that was
        // never added.
        return lastSyncTime == null ? "0" : lastSyncTime;
    }
}
