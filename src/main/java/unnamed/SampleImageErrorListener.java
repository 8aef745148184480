package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Target of a sample image preload: the load only fills Glide's cache, so a result needs nothing
 * more; a failure is logged with its URL.
 */
public class SampleImageErrorListener extends SimpleTarget<Drawable> {
    public final CatalogSyncManager syncManager;
    public final String imageUrl;

    public SampleImageErrorListener(CatalogSyncManager syncManager, String imageUrl) {
        this.syncManager = syncManager;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        Log.e("CatalogSyncManager", "Sample image not loaded: " + imageUrl);
    }
}
