package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Keeps no reference to the host. Both callbacks return false and do nothing else.
 */
public class ImageRequestListener implements ImageLoadListener2 {

    public ImageRequestListener( LoadMoreHandler host ) {

    }

    @Override
    public boolean onResourceReady(Object o, Object o2, ImageTarget target, DataSource dataSource, boolean b) {
        // Throws a ClassCastException if the resource is not a Drawable.
        Drawable bitmap = (Drawable) o;




        return false;
    }

    @Override
    public boolean onLoadFailed(ImageLoadException e, Object o, ImageTarget target, boolean b) {

        return false;
    }
}
