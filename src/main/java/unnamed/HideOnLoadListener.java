/*
 * Glide request listener that hides a marketing card's second progress bar once its image load
 * ends, whether it succeeds or fails. Both callbacks return false, so Glide still does its usual
 * handling and puts the resource or error drawable into the target.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class HideOnLoadListener implements RequestListener {
    public final MarketingCardAdapter.MarketingViewHolder viewHolder;

    public HideOnLoadListener(MarketingCardAdapter adapter, MarketingCardAdapter.MarketingViewHolder marketingViewHolder) {
        this.viewHolder = marketingViewHolder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // Hiding on failure too keeps the spinner from staying up after an error.
        this.viewHolder.secondProgressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        this.viewHolder.secondProgressBar.setVisibility(View.GONE);
        return false;
    }
}
