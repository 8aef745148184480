/*
 * Glide request listener for one shape row: success and failure alike hide the row's loading
 * indicator and leave image handling to Glide.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hides a shape row's progress bar once its image has loaded or failed.
 */
public class ShapeImageLoadListener implements RequestListener<Drawable> {
    public final CropShapeAdapter.ShapeViewHolder holder;

    public ShapeImageLoadListener(CropShapeAdapter.ShapeViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        holder.loadingIndicator.setVisibility(View.GONE);
        // Returning false keeps Glide's default failure handling, such as an error placeholder if
        // the request set one.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        holder.loadingIndicator.setVisibility(View.GONE);
        // Returning false lets Glide put the drawable into the target itself.
        return false;
    }
}
