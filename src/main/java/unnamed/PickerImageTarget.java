/*
 * Glide target for the photo picker that receives a loaded image. It keeps the PhotoPickerActivity
 * it was created with.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.ui.obgallarylib.activity.PhotoPickerActivity;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class PickerImageTarget extends SimpleTarget {
    public final PhotoPickerActivity pickerActivity;

    public PickerImageTarget(PhotoPickerActivity pickerActivity) {
        this.pickerActivity = pickerActivity;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        // The resource must be a Drawable; any other type makes this cast throw.
        Drawable bitmap = (Drawable) resource;
    }
}
