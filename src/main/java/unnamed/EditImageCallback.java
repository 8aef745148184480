package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.ui.activity.EditActivity;

public class EditImageCallback implements ImageLoadListener2 {

    public final EditActivity activity;

    public EditImageCallback(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(ImageLoadException e, Object model, ImageTarget target, boolean isFirstResource) {
        // Views are touched only while the activity is alive. A failure reveals the error text and
        // retry button.
        if (EditActivity.isActivityAlive(activity)) {
            activity.errorLayout.setVisibility(View.VISIBLE);
            activity.errorText.setVisibility(View.VISIBLE);
            activity.retryButton.setVisibility(View.VISIBLE);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Object r, Object model, ImageTarget target, DataSource dataSource, boolean isFirstResource) {
        Drawable resource = (Drawable) r;
        // Success needs no UI change here.
        return false;
    }
}
