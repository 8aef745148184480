package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Both callbacks hide the holder's second progress bar and return false. The adapter argument is
 * not kept.
 */
public class HideOnLoadListener implements oy {
    public final MarketingCardAdapter.MarketingViewHolder viewHolder;

    public HideOnLoadListener(MarketingCardAdapter adapter, MarketingCardAdapter.MarketingViewHolder marketingViewHolder) {
        this.viewHolder = marketingViewHolder;
    }

    @Override
    public boolean a(ns e, Object model, cz target, boolean isFirstResource) {
        this.viewHolder.secondProgressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean b(Object resource, Object model, cz target, kq dataSource, boolean isFirstResource) {
        // Throws ClassCastException if the resource is non-null and not a Drawable.
        Drawable drawable = (Drawable) resource;
        this.viewHolder.secondProgressBar.setVisibility(View.GONE);
        return false;
    }
}
