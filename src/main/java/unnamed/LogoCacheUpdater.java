package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.util.Log;

import com.talrono.obinhouseads.core.database.providers.ObAdsContentProvider;

/**
 * The LogoCacheUpdater class updates the logo cache flag of an advertisement row in the database.
 * It implements the Runnable interface.
 */
public class LogoCacheUpdater implements Runnable {

    public final AdvertiseDao advertiseDao;
    public final AdvertiseInfo advertise;

    /**
     * Constructor for LogoCacheUpdater.
     *
     * @param advertiseDao The AdvertiseDao instance used for database operations.
     * @param advertise    The AdvertiseInfo object representing the advertisement.
     */
    public LogoCacheUpdater(final AdvertiseDao advertiseDao, final AdvertiseInfo advertise) {
        this.advertiseDao = advertiseDao;
        this.advertise = advertise;
    }

    @Override
    public void run() {

        try {
            final Uri advertiseContentUri = ObAdsContentProvider.CONTENT_URI;
            // Without a resolver or a content URI the update is skipped silently.
            if (advertiseDao.contentResolver != null && advertiseContentUri != null) {
                final ContentResolver contentResolver = advertiseDao.contentResolver;

                ContentValues values = new ContentValues();
                values.put("adv_is_logo_cache", advertise.getIsLogoCache());
                // Updates only the rows whose adv_id matches this ad's id. The count is 0 when no
                // row matches.
                int affectedRow = contentResolver.update(advertiseContentUri, values, "adv_id =?", new String[]{String.valueOf(advertise.getAdsId())});

                Log.e("ObAdsAdvertiseDAO", "Update IsLogoCache Tag @ row - " + affectedRow);

                // Lets observers of the content URI reload after the flag changes.
                advertiseDao.contentResolver.notifyChange(ObAdsContentProvider.CONTENT_URI, null);

            }
        } catch (Throwable t) {
            // Any failure, including a null ad, is printed and swallowed, so run never throws.
            t.printStackTrace();
        }
    }
}
