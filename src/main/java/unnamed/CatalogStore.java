package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.core.database.providers.BusinessCardContentProvider;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Maps catalog items to content values and reads catalog rows through
 * BusinessCardContentProvider.CATALOG_CONTENT_URI.
 */
public class CatalogStore {

    public ContentResolver contentResolver;

    public CatalogStore(Context context) {
        this.contentResolver = context.getContentResolver();
    }

    /**
     * Builds one catalog row. Null json data is stored as an empty string, not a null column.
     * Every call stamps created_time with the current time rather than a value taken from the
     * item.
     */
    public final ContentValues toContentValues(CatalogItem catalogItem) {
        ContentValues values = new ContentValues();
        values.put( "catalog_id",catalogItem.getCatalogId() );
        values.put( "catalog_name", catalogItem.getName());
        values.put( "sample_image", catalogItem.getSampleImage() );
        values.put( "is_cache", catalogItem.getIs_cache() );
        values.put( "is_featured", catalogItem.getIsFeatured() );
        values.put( "is_free",catalogItem.getIsFree() );
        values.put( "json_id", catalogItem.getJsonId() );
        values.put( "json_data", catalogItem.getJsonData()==null?"":new Gson().toJson(catalogItem.getJsonData()) );
        values.put( "updated_time", catalogItem.getUpdatedAt() );
        values.put( "created_time", DateUtils.getCurrentDateTime());
        return values;
    }

    /**
     * Returns json_id of every catalog row, oldest updated_time first. The list is empty when the
     * resolver or URI is null, the query returns no cursor, or there are no rows.
     */
    public ArrayList<Integer> queryUpdatedJsonIds()
    {
        Gson gson = new Gson();
        ArrayList<Integer> ids = new ArrayList<>();
        Cursor cursor;
        Uri uri = BusinessCardContentProvider.CATALOG_CONTENT_URI;
        if (this.contentResolver != null && uri != null) {
            cursor = this.contentResolver.query( uri, null, null,null, "updated_time ASC");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        ids.add( cursor.getInt( cursor.getColumnIndex( "json_id" ) ) );
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            String.valueOf( ids.size() );
        }
        return ids;
     }

}
