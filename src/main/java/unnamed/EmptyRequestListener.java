/*
 * Glide request listener that takes no action on load failure or success; returning false from
 * both lets Glide go on with its own handling, so the target still gets the resource or the error.
 */
package unnamed;

import com.bumptech.glide.request.RequestListener;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

/**
 * Both callbacks return false and do nothing else; the CatalogSyncManager argument is not kept.
 */
public class EmptyRequestListener implements RequestListener {
    public EmptyRequestListener(CatalogSyncManager syncManager) {
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object obj, Target target, boolean z) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object obj, Target target,
                                            DataSource dataSource, boolean z) {
        // Any non-Drawable resource throws ClassCastException at this cast.
        Drawable drawable = (Drawable) resource;
        return false;
    }
}
