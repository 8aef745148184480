/*
 * Glide listener for the edit screen's preview. On a failed load it reveals the activity's
 * "preview not generated" layout, the failure text and the retry button; on success it does
 * nothing itself.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.ui.activity.EditActivity;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class EditImageCallback implements RequestListener {

    public final EditActivity activity;

    public EditImageCallback(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // The views are touched only while the activity is still valid, because the load can
        // finish after the activity has gone.
        if (ActivityUtils2.isActivityValid(activity)) {
            activity.previewNotGeneratedLayout.setVisibility(View.VISIBLE);
            activity.previewFailedText.setVisibility(View.VISIBLE);
            activity.retryButton.setVisibility(View.VISIBLE);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Object r, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable resource = (Drawable) r;
        // Returning false lets Glide hand the drawable on to its target as usual.
        return false;
    }
}
