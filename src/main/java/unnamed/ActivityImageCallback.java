/*
 * Glide listener that turns a loaded bitmap into a sticker on the shape-crop activity's sticker
 * view. It hides the activity's progress indicator on both success and failure. Both callbacks
 * return false, so Glide still goes on to notify its target as usual.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.core.view.ViewCompat;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;
import com.talrono.obshapecrop.ui.view.sticker.ObCShapeStickerView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Class to manage successful or unsuccessful image load request in Activity
 */
public class ActivityImageCallback implements RequestListener {

    public final ObCShapeMainActivity activity;

    public ActivityImageCallback(ObCShapeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        ObCShapeMainActivity.hideProgressFor(activity);
        Log.e(ObCShapeMainActivity.TAG, "onLoadFailed:");
        return false;
    }

    @Override
    public boolean onResourceReady(Object r, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Bitmap resource = (Bitmap) r;

        ObCShapeMainActivity.hideProgressFor(activity);
        Log.e(ObCShapeMainActivity.TAG, "onResourceReady: resource: " + resource);

        // The drawable is built on a mutable ARGB_8888 copy, so the sticker gets its own editable
        // bitmap rather than the one Glide handed over.
        Bitmap copy = resource.copy(Bitmap.Config.ARGB_8888, true);
        BitmapDrawable result = new BitmapDrawable(activity.getResources(), copy);
        try {
            DrawableSticker drawableSticker = new DrawableSticker(result);
            drawableSticker.imagePath = ShapeFileUtils.toFileUri(activity.imagePath);
            drawableSticker.opacity = 100;
            final Drawable drawable = drawableSticker.drawable;
            // Alpha is derived from the 0–100 opacity scale: round(100 * 2.55) = 255, fully
            // opaque, which matches the opacity of 100 set above.
            drawable.setAlpha((int) Math.round(100 * 2.55d));
            drawableSticker.selected = false;
            ObCShapeStickerView stickerView = activity.stickerView;
            // Add right away once the view is laid out, otherwise after its next layout
            if (ViewCompat.isLaidOut(stickerView)) {
                stickerView.addSticker(drawableSticker, 1, 1);
            } else {
                stickerView.post(new AddStickerRunnable(stickerView, drawableSticker, 1, 1));
            }
        } catch (Exception e) {
            // Any failure while building or adding the sticker is printed and swallowed. The image
            // is then not added, and the method still returns false.
            e.printStackTrace();
        }


        return false;
    }
}
