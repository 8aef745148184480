/*
 * Glide request listener that observes loads without changing them. It takes a LoadMoreHandler but
 * keeps no reference to it.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageRequestListener implements RequestListener {

    public ImageRequestListener( LoadMoreHandler host ) {

    }

    @Override
    public boolean onResourceReady(Object o, Object o2, Target target, DataSource dataSource, boolean b) {
        Drawable bitmap = (Drawable) o;




        // Returning false lets Glide go on and hand the resource to the target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object o, Target target, boolean b) {

        // Returning false lets Glide apply its normal failure handling to the target.
        return false;
    }
}
