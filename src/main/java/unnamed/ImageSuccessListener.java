/*
 * Reports success only, as EditActivity.onImageProgress(activity, true). Failures return false
 * without reporting, so each failed load is counted once, by its target.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ui.activity.EditActivity;

/**
 * Counts one of the template's images as loaded. A failure is counted by ImageErrorListener, the
 * same load's target.
 */
public class ImageSuccessListener implements RequestListener<Drawable> {
    public final EditActivity activity;

    public ImageSuccessListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // False lets Glide pass the failure on to the load's target, ImageErrorListener, which
        // counts it.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Counted before returning false, so the count happens before Glide hands the drawable to
        // the target.
        EditActivity.onImageProgress(activity, true);
        return false;
    }
}
