/*
 * Glide drawable listener that hides the fragment's progress bar when an image request succeeds or
 * fails, leaving the result itself to Glide by returning false.
 */
package unnamed;

import com.bumptech.glide.request.RequestListener;
import android.graphics.drawable.Drawable;
import android.view.View;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

public class ProgressLoadListener implements RequestListener<Drawable> {
    public final ProgressFragment fragment;

    public ProgressLoadListener(ProgressFragment progressFragment) {
        this.fragment = progressFragment;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The progress bar may be null, for example before the fragment's view exists or after it
        // is released, so each callback checks it before hiding it.
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }

        return false;
    }
}
