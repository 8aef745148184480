package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

/**
 * Target of the shape screen's image load. ActivityImageCallback, the request's listener, turns the
 * bitmap into the sticker, so nothing is left to do here.
 */
public class ActivityImageListener extends SimpleTarget<Bitmap> {
    public final ObCShapeMainActivity activity;

    public ActivityImageListener(ObCShapeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
    }
}
