/*
 * Glide target that keeps a reference to the photo picker activity.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.ui.obgallarylib.activity.PhotoPickerActivity;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class PhotoDrawableTarget extends SimpleTarget {
    public final PhotoPickerActivity activity;

    public PhotoDrawableTarget(PhotoPickerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        // Casting the loaded resource to Drawable throws ClassCastException if the request
        // delivered another type.
        final Drawable result = (Drawable) resource;
    }
}
