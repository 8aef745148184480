package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Row checks and row timestamps for BusinessCardContentProvider's tables.
 */
public class DateUtils2 {

    public ContentResolver contentResolver;

    public DateUtils2(Context context) {
        contentResolver = context.getContentResolver();
    }

    /**
     * Current local time to the second, in yyyy-MM-dd HH:mm:ss form, so that text order is time
     * order.
     */
    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * True when at least one row of uri has column equal to value. A null uri or cursor gives false.
     */
    public boolean recordExists(Uri uri, String[] projection, String column, long value) {
        boolean exists = false;
        if (uri != null && contentResolver != null) {
            Cursor cursor = contentResolver.query(uri, projection, column + " = ?", new String[]{String.valueOf(value)}, null);
            if (cursor != null) {
                exists = cursor.getCount() > 0;
                cursor.close();
            }
        }
        return exists;
    }
}
