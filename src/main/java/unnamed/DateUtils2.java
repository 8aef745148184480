package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * The app's row-existence checks and time stamps: the same helper as AdsDatabaseUtils, under the
 * names the app's callers use.
 */
public class DateUtils2 extends AdsDatabaseUtils {

    public DateUtils2(Context context) {
        super(context);
    }

    /**
     * Current local time to the second, in yyyy-MM-dd HH:mm:ss form.
     */
    public static String getCurrentDateTime() {
        return currentTimestamp();
    }

    /**
     * True when at least one row of uri has column equal to value.
     */
    public boolean recordExists(Uri uri, String[] projection, String column, long value) {
        return rowExists(uri, projection, column, value);
    }

    public boolean exists(Uri uri, String[] projection, String column, long value) {
        return recordExists(uri, projection, column, value);
    }

    public boolean existsWhere(Uri uri, String[] projection, String column, long value) {
        return recordExists(uri, projection, column, value);
    }
}
