/*
 * Glide request listener that hides the spinner in a MarketingCardAdapter view holder once an
 * image load ends, whether it fails or succeeds.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener3 implements RequestListener {
    public final MarketingCardAdapter.MarketingViewHolder holder;

    public ImageLoadListener3(MarketingCardAdapter adapter, MarketingCardAdapter.MarketingViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object obj, Target target, boolean isFirstResource) {
        holder.progressBar.setVisibility(ProgressBar.GONE);
        // Returning false lets Glide carry on with its normal handling, putting the error drawable
        // or the loaded image into the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object obj, Object obj2, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable resource = (Drawable) obj;
        holder.progressBar.setVisibility(ProgressBar.GONE);
        return false;
    }
}
