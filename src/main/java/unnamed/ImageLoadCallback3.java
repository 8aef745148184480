/*
 * Glide listener tied to one CatImageAdapter card holder: a load that ends either way hides its
 * loadingBar.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hides the card's progress bar once its sample image request ends, whether it loaded or failed.
 */
public class ImageLoadCallback3 implements RequestListener<Drawable> {
    public final CatImageAdapter.CardViewHolder holder;

    public ImageLoadCallback3(CatImageAdapter.CardViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        holder.loadingBar.setVisibility(View.GONE);
        // Returning false leaves failure handling to Glide as usual, so the target still gets its
        // error outcome.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        holder.loadingBar.setVisibility(View.GONE);
        // False again, so Glide still sets the drawable on the target after the bar is hidden.
        return false;
    }
}
