package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hides an in-house ad card's progress bar once its image has loaded or failed. Returns false both
 * ways, so the loader still shows the result.
 */
public class InHouseAdImageListener implements RequestListener<Drawable> {

    public final InHouseAdAdapter adapter;
    public final InHouseAdAdapter.InHouseAdViewHolder holder;

    public InHouseAdImageListener(InHouseAdAdapter adapter, InHouseAdAdapter.InHouseAdViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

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
}
