/*
 * Glide request listener that hides the holder's progress view once an image load ends, whether it
 * fails or succeeds.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener4 implements RequestListener {
    public final ImageAdapter.ImageViewHolder holder;

    public ImageLoadListener4(ImageAdapter.ImageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target,
            boolean isFirstResource) {
        this.holder.progressView.setVisibility(View.GONE);
        // Returning false lets Glide continue its default failure handling, such as showing an
        // error placeholder on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target,
            DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        this.holder.progressView.setVisibility(View.GONE);
        // Returning false lets Glide still deliver the drawable to the target.
        return false;
    }
}
