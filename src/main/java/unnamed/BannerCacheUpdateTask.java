/*
 * Runs off the main thread: writes the advertisement's current banner-cache value into the
 * provider row whose adv_id matches the ad's id, then notifies observers of the provider URI so
 * they can reload.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.util.Log;

import com.talrono.obinhouseads.core.database.providers.ObAdsContentProvider;

/**
 * Writes an advertisement's banner cache flag to its row, as LogoCacheUpdater does for the logo.
 */
public class BannerCacheUpdateTask implements Runnable {

    public final AdvertiseDao advertiseDao;
    public final AdvertiseInfo advertise;

    public BannerCacheUpdateTask(AdvertiseDao advertiseDao, AdvertiseInfo advertise) {
        this.advertiseDao = advertiseDao;
        this.advertise = advertise;
    }

    @Override
    public void run() {
        try {
            Uri uri = ObAdsContentProvider.CONTENT_URI;
            ContentResolver contentResolver = advertiseDao.contentResolver;
            if (contentResolver != null && uri != null) {
                ContentValues values = new ContentValues();
                values.put("adv_is_banner_cache", advertise.getIsBannerCache());
                // Returns the number of rows changed, which is 0 when no row has this id.
                int affectedRow = contentResolver.update(uri, values, "adv_id =?", new String[]{String.valueOf(advertise.getAdsId())});
                Log.e("ObAdsAdvertiseDAO", "Update IsBannerCache Tag @ row - " + affectedRow);
                contentResolver.notifyChange(uri, null);
            }
        } catch (Throwable t) {
            // Any failure, a null ad or DAO included, is only printed; nothing is retried and the
            // caller is not told.
            t.printStackTrace();
        }
    }
}
