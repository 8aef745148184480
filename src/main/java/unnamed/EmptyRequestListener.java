package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Both callbacks return false and do nothing else; the ImageLoader argument is not kept.
 */
public class EmptyRequestListener implements ImageRequestListener {
    public EmptyRequestListener(ImageLoader imageLoader) {
    }

    @Override
    public boolean onLoadFailed(ImageLoadException e, Object obj, ImageTarget target, boolean z) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object obj, ImageTarget target,
                                            ImageDataSource dataSource, boolean z) {
        Drawable drawable = (Drawable) resource;
        return false;
    }
}
