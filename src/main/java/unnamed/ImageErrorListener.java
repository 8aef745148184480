package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ui.activity.EditActivity;

/**
 * Target of one of the template's image loads: counts the load as failed when it fails. A success
 * is counted by ImageSuccessListener.
 */
public class ImageErrorListener extends SimpleTarget<Drawable> {
    public final EditActivity activity;

    public ImageErrorListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        EditActivity.onImageProgress(activity, false);
    }
}
