/*
 * Hides a progress bar when a Glide image request ends, whether the image loaded or the load
 * failed.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;

public class ProgressHidingListener implements RequestListener {
    public final ProgressBar progressBar;

    public ProgressHidingListener(MarketingCardPagerAdapter marketingCardPagerAdapter, ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public boolean onLoadFailed(GlideException imageLoadException, Object obj, Target imageTarget, boolean z) {
        // The bar also gives up its layout space. The same happens on success.
        this.progressBar.setVisibility(View.GONE);
        // Returning false lets Glide carry on with its default handling, so the target still shows
        // the error placeholder.
        return false;
    }

    @Override
    public boolean onResourceReady(Object obj, Object obj2, Target imageTarget, DataSource dataSource, boolean z) {
        Drawable drawable = (Drawable) obj;
        this.progressBar.setVisibility(View.GONE);
        // Returns false as on failure, so Glide still sets the loaded image on the target.
        return false;
    }
}
