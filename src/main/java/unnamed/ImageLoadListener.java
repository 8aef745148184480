/*
 * Glide drawable listener for an in-house ad item that hides the view holder's progress bar once
 * the image request ends, whether it succeeded or failed. The adapter passed to the constructor is
 * not kept; only the holder is stored.
 */
package unnamed;

import com.bumptech.glide.request.RequestListener;
import android.graphics.drawable.Drawable;
import android.view.View;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener implements RequestListener<Drawable> {
    public final InHouseAdAdapter.InHouseAdViewHolder holder;

    public ImageLoadListener(InHouseAdAdapter inHouseAdAdapter, InHouseAdAdapter.InHouseAdViewHolder holder) {
        this.holder = holder;
    }
    /**
     * Returning false leaves failure handling, such as an error drawable, to Glide's target.
     */
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }
    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);

        return false;
    }
};
