/*
 * Hides an app row's loading spinner once Glide finishes that row's icon request, whether it
 * loaded or failed.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hides the app row's progress bar once its icon request ends, whether it loaded or failed.
 */
public class AppIconLoadListener implements RequestListener<Drawable> {
    public final HorizontalAppAdapter.AppViewHolder holder;

    public AppIconLoadListener(HorizontalAppAdapter.AppViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        holder.loadProgress.setVisibility(View.GONE);
        // Returning false lets Glide go on with its normal failure handling on the target. True
        // would mean this listener handled it.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        holder.loadProgress.setVisibility(View.GONE);
        // False again, so Glide still puts the drawable into the target.
        return false;
    }
}
