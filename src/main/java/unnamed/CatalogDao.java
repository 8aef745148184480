/*
 * Reads and prepares rows of the unlocked-catalog table through the app's content provider.
 * createContentValues builds a row for one catalog with both timestamps set to the current time,
 * and getFreeCatalogIds reads the catalog_id column back. Both use the resolver taken from the
 * context at construction.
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
 * The catalogs the user unlocked (BusinessCardContentProvider.catalogUri), one row per catalog_id.
 */
public class CatalogDao {

    public ContentResolver contentResolver;

    public CatalogDao(Context context) {
        contentResolver = context.getContentResolver();
    }

    /**
     * This only builds the values and does not insert them. create_time and update_time come from
     * two separate clock reads.
     */
    public ContentValues createContentValues(int catalogId) {
        ContentValues values = new ContentValues();
        values.put("catalog_id", catalogId);
        values.put("create_time", DateUtils2.getCurrentDateTime());
        values.put("update_time", DateUtils2.getCurrentDateTime());
        return values;
    }

    /**
     * Ids of the unlocked catalogs, the latest unlocked first.
     */
    public ArrayList<Integer> getFreeCatalogIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        Uri uri = BusinessCardContentProvider.catalogUri;
        // A null resolver or provider URI gives an empty list instead of an exception, and so does
        // a null cursor.
        if (contentResolver != null && uri != null) {
            Cursor cursor = contentResolver.query(uri, new String[]{"catalog_id"}, null, null, "update_time DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getInt(0));
                }
                cursor.close();
            }
        }
        return ids;
    }
}
