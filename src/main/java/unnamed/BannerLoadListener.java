package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Logs a failed advertise banner preload; the banner then stays uncached for the next preload.
 * Returns false both ways, so the target still gets the result.
 */
public class BannerLoadListener implements RequestListener<Drawable> {

    public final AdvertiseSyncManager sync;

    public BannerLoadListener(AdvertiseSyncManager sync) {
        this.sync = sync;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        Log.e("ObAdsSyncAdvertise", "Banner not cached: " + model);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
