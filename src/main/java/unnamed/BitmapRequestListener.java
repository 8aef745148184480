/*
 * Glide request listener that leaves every load to Glide's default handling. Both callbacks return
 * false, so Glide still passes failures and loaded resources on to the target. The fragment given
 * to the constructor is not kept.
 */
package unnamed;

import android.graphics.Bitmap;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class BitmapRequestListener implements RequestListener {

    public BitmapRequestListener(MyDesignFragment fragment) {
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target,
                                boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target,
                                   DataSource dataSource, boolean isFirstResource) {
        // The cast throws ClassCastException when the request yields anything other than a Bitmap.
        Bitmap bitmap = (Bitmap) resource;

        return false;
    }
}
