package unnamed;

import android.view.View;
import android.widget.ProgressBar;

/**
 * Hides the progress bar on both success and failure, and returns false in both cases.
 */
public class ImageLoadListener5 implements ImageLoadListener2 {
    public final ProgressBar progressBar;

    public ImageLoadListener5(ImageLoadHost imageLoadHost, ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public boolean onLoadFailed(ImageLoadException e, Object model, ImageTarget imageTarget, boolean isFirstResource) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, ImageTarget imageTarget, DataSource dataSource, boolean isFirstResource) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        return false;
    }
}
