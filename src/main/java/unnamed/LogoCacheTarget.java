package unnamed;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Receives a preloaded advertise logo: marks the ad's logo as cached and writes the flag to
 * its row in the background (LogoCacheUpdater), as AdvertiseSyncManager's own preload does.
 */
public class LogoCacheTarget extends SimpleTarget<Drawable> {

    public final AdvertiseSyncManager sync;
    public final AdvertiseInfo advertise;

    public LogoCacheTarget(AdvertiseSyncManager sync, AdvertiseInfo advertise) {
        this.sync = sync;
        this.advertise = advertise;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        Log.i("ObAdsSyncAdvertise", "Cache Logo Successfully.");
        advertise.setIsLogoCache(1);
        if (sync.advertiseDao != null) {
            AsyncTask.execute(new LogoCacheUpdater(sync.advertiseDao, advertise));
        }
    }
}
