package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.core.database.providers.BusinessCardContentProvider;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The saved drafts (BusinessCardContentProvider.designUri): each row holds one card as JSON, and
 * its row id is the card's re-edit id.
 */
public class DraftStore {

    public ContentResolver contentResolver;
    public Gson gson;

    public DraftStore(Context context) {
        contentResolver = context.getContentResolver();
    }

    public Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Saves a new draft and returns its row id, or -1 when nothing was stored.
     */
    public int insertDraft(String json) {
        Uri uri = BusinessCardContentProvider.designUri;
        if (contentResolver == null || uri == null) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("json_data", json);
        values.put("updated_time", DateUtils2.getCurrentDateTime());
        values.put("created_time", DateUtils2.getCurrentDateTime());
        Uri inserted = contentResolver.insert(uri, values);
        if (inserted == null) {
            return -1;
        }
        contentResolver.notifyChange(inserted, null);
        return (int) ContentUris.parseId(inserted);
    }

    /**
     * Replaces the JSON of draft id and moves it to the front of the list.
     */
    public void updateDraft(String json, int id) {
        Uri uri = BusinessCardContentProvider.designUri;
        if (contentResolver != null && uri != null) {
            ContentValues values = new ContentValues();
            values.put("json_data", json);
            values.put("updated_time", DateUtils2.getCurrentDateTime());
            contentResolver.update(uri, values, "id = ?", new String[]{String.valueOf(id)});
            contentResolver.notifyChange(uri, null);
        }
    }

    /**
     * Every draft, the last edited first, each carrying its row id as re-edit id.
     */
    public ArrayList<JsonListObj> getAllDrafts() {
        ArrayList<JsonListObj> drafts = new ArrayList<>();
        Uri uri = BusinessCardContentProvider.designUri;
        if (contentResolver != null && uri != null) {
            Cursor cursor = contentResolver.query(uri, null, null, null, "updated_time DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    JsonListObj draft = getGson().fromJson(cursor.getString(cursor.getColumnIndex("json_data")), JsonListObj.class);
                    if (draft != null) {
                        draft.setReEdit_Id(cursor.getInt(cursor.getColumnIndex("id")));
                        drafts.add(draft);
                    }
                }
                cursor.close();
            }
        }
        return drafts;
    }

    /**
     * Deletes draft id and returns the number of rows deleted.
     */
    public int deleteDraft(Integer id) {
        Uri uri = BusinessCardContentProvider.designUri;
        if (contentResolver == null || uri == null) {
            return 0;
        }
        int deleted = contentResolver.delete(uri, "id = ?", new String[]{String.valueOf(id)});
        contentResolver.notifyChange(uri, null);
        return deleted;
    }
}
