package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Hides the ad card's progress bar once its image request ends, whether it loaded or failed.
 */
public class ImageLoadListener implements ImageRequestListener<Drawable> {
    public final InHouseAdAdapter.InHouseAdViewHolder holder;

    /**
     * The adapter argument is not kept; only the view holder is used.
     */
    public ImageLoadListener(InHouseAdAdapter inHouseAdAdapter, InHouseAdAdapter.InHouseAdViewHolder holder) {
        this.holder = holder;
    }
    @Override
    public boolean onLoadFailed(ImageLoadException e, Object model, ImageTarget<Drawable> target, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }
    @Override
    public boolean onResourceReady(Drawable resource, Object model, ImageTarget<Drawable> target, ImageDataSource dataSource, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);

        return false;
    }
};
