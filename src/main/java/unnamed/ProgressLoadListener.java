package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Hides the fragment's progress bar once the image request ends, whichever way it ends.
 */
public class ProgressLoadListener implements ImageRequestListener<Drawable> {
    public final ProgressFragment fragment;

    public ProgressLoadListener(ProgressFragment progressFragment) {
        this.fragment = progressFragment;
    }

    @Override
    public boolean onLoadFailed(ImageLoadException e, Object model, ImageTarget<Drawable> target, boolean isFirstResource) {
        // The progress bar can be null when the load finishes, so it is checked before hiding.
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, ImageTarget<Drawable> target, ImageDataSource dataSource, boolean isFirstResource) {
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }

        return false;
    }
}
