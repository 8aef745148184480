package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;

/**
 * Hides the row's progress bar when loading ends, on failure or success. The adapter argument is
 * not stored.
 */
public class ImageLoadListener3 implements ImageLoadListener2 {
    public final MarketingCardAdapter.MarketingViewHolder holder;

    public ImageLoadListener3(MarketingCardAdapter MarketingCardAdapter, MarketingCardAdapter.MarketingViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(ImageLoadException e, Object obj, ImageTarget target, boolean isFirstResource) {
        holder.progressBar.setVisibility(ProgressBar.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Object obj, Object obj2, ImageTarget target, DataSource dataSource, boolean isFirstResource) {
        Drawable resource = (Drawable) obj;
        holder.progressBar.setVisibility(ProgressBar.GONE);
        return false;
    }
}
