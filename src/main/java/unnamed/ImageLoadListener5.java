/*
 * Glide request listener that hides a progress bar once an image load ends, whether it failed or
 * succeeded.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener5 implements RequestListener {
    public final ProgressBar progressBar;

    public ImageLoadListener5(ImageLoadHost imageLoadHost, ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target imageTarget, boolean isFirstResource) {
        // A null bar is allowed; nothing is hidden then.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // Returning false lets Glide carry on with its normal handling, setting the error drawable
        // or the loaded resource on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target imageTarget, DataSource dataSource, boolean isFirstResource) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        return false;
    }
}
