package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ui.activity.ShareImgActivity;

/**
 * Hides the share screen's progress bar and loading text once the saved design's image request
 * ends, whether it loaded or failed.
 */
public class TemplateLoadListener implements RequestListener<Drawable> {
    public final ShareImgActivity activity;

    public TemplateLoadListener(ShareImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        new HideProgressRunnable(activity).run();
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        new HideProgressRunnable(activity).run();
        return false;
    }
}
