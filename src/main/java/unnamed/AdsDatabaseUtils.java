/*
 * Checks whether a content-provider row exists through the ContentResolver taken from a Context,
 * and formats the current time as a local "yyyy-MM-dd HH:mm:ss" string from one shared formatter.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AdsDatabaseUtils {

    public ContentResolver resolver;

    public static SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public AdsDatabaseUtils(Context context) {
        resolver = context.getContentResolver();
    }

    public static String currentTimestamp() {
        Date timestamp = new Date();
        // SimpleDateFormat keeps mutable parsing state, so every caller locks the one shared
        // instance while formatting.
        synchronized (timestampFormat) {
            return timestampFormat.format(timestamp);
        }

    }

    public Boolean rowExists(Uri uri, String[] projection, String selectionCol, Long rowId ) {

        boolean rowExist = false;

        // With no uri or resolver, no query runs and the method answers false.
        if (uri != null && resolver != null) {

            // The row id goes in as a bound argument, so the selection reads, for example, "_id =
            // ?" with "42" passed separately.
            String selection = selectionCol + " = ?";

            Cursor cursor = resolver.query(uri, null,
                    selection, new String[]{String.valueOf(rowId)}, null);

            if (cursor != null) {

                // Any row matching counts as existing, so duplicates still give true.
                if (cursor.getCount() > 0) {
                    rowExist = true;
                    Log.i("ObAdsDatabaseUtils", "row with " + rowId +" Exist");
                } else {
                    rowExist = false;
                    Log.i("ObAdsDatabaseUtils", "row with " + rowId  +" Not Exist");
                }
                cursor.close();

            } else {

                Log.e("ObAdsDatabaseUtils", "cursor is null");
                rowExist = false;
            }
        }

        return rowExist;
    }


}
