package unnamed;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Receives a preloaded advertise banner: marks the ad's banner as cached and writes the flag to
 * its row in the background (BannerCacheUpdateTask), as AdvertiseSyncManager's own preload does.
 */
public class BannerCacheTarget extends SimpleTarget<Drawable> {

    public final AdvertiseSyncManager sync;
    public final AdvertiseInfo advertise;

    public BannerCacheTarget(AdvertiseSyncManager sync, AdvertiseInfo advertise) {
        this.sync = sync;
        this.advertise = advertise;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        Log.i("ObAdsSyncAdvertise", "Cache Banner Successfully.");
        advertise.setIsBannerCache(1);
        if (sync.advertiseDao != null) {
            AsyncTask.execute(new BannerCacheUpdateTask(sync.advertiseDao, advertise));
        }
    }
}
