package unnamed;

import android.graphics.drawable.Drawable;

import com.ui.obgallarylib.activity.PhotoPickerActivity;

public class PhotoDrawableTarget extends ImageLoadCallback {
    public final PhotoPickerActivity activity;

    public PhotoDrawableTarget(PhotoPickerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        // The loaded resource must be a Drawable, or this cast throws ClassCastException.
        final Drawable result = (Drawable) resource;
    }
}
