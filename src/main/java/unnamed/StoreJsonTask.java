/*
 * Writes a catalog item's sample image and cache flag into the JSON list row whose json_id matches
 * the item's id. It then announces a change on that URI so observers of the list can reload.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.core.database.providers.BusinessCardContentProvider;

/**
 * Marks a card's sample image as downloaded in the JSON list row with the card's json_id.
 */
public class StoreJsonTask implements Runnable {

    public final CatalogStore catalogStore;
    public final CatalogItem catalogItem;

    public StoreJsonTask(CatalogStore catalogStore, CatalogItem catalogItem) {
        this.catalogStore = catalogStore;
        this.catalogItem = catalogItem;
    }

    @Override
    public void run() {
        Uri uri = BusinessCardContentProvider.jsonListUri;
        ContentResolver contentResolver = catalogStore.contentResolver;
        // Does nothing when the store has no resolver or the provider URI is null.
        if (contentResolver != null && uri != null) {
            ContentValues values = new ContentValues();
            values.put("sample_image", catalogItem.getSampleImage());
            values.put("is_cache", catalogItem.getIs_cache());
            // json_id is bound as a selection argument. If no row matches, nothing is updated, but
            // the change is still announced.
            contentResolver.update(uri, values, "json_id = ?", new String[]{String.valueOf(catalogItem.getJsonId())});
            contentResolver.notifyChange(uri, null);
        }
    }
}
