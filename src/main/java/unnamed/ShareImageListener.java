/*
 * Glide listener for the share screen that takes no action on either outcome. Returning false from
 * both callbacks leaves Glide to deliver the bitmap or the error to the target as usual.
 */
package unnamed;

import android.graphics.Bitmap;

import com.ui.activity.ShareImgActivity;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ShareImageListener implements RequestListener {

    public final ShareImgActivity activity;

    public ShareImageListener(ShareImgActivity shareImgActivity) {
        this.activity = shareImgActivity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The cast throws ClassCastException unless the request loads a Bitmap.
        Bitmap bitmap = (Bitmap) resource;
        return false;
    }
}
