package unnamed;

import android.graphics.Bitmap;

/**
 * Both callbacks return false and keep no state. The fragment argument is not stored.
 */
public class BitmapRequestListener implements ImageLoadListener2 {

    public BitmapRequestListener(MyDesignFragment fragment) {
    }

    @Override
    public boolean onLoadFailed(ImageLoadException exception, Object model, ImageTarget target,
                                boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, ImageTarget target,
                                   DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;

        return false;
    }
}
