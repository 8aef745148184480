/*
 * Glide RequestListener that turns a finished image load into a sticker. When the Drawable is
 * ready, it wraps it in an OffsetDrawable at the stored x/y. It then adds it to the
 * PhotoPickerActivity's stickerController with the size, rotation, alpha and scale captured when
 * the request was made. A failed load is left to Glide's normal handling.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.ui.obgallarylib.activity.PhotoPickerActivity;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 *
 * Callback from request glide instance
 *
 */
public class PhotoPickerRequestListener implements RequestListener {

    public final PhotoPickerActivity activity;

    public final float stickerX;

    public final float stickerY;

    public final float stickerWidth;

    public final float stickerHeight;

    public final float stickerRotation;

    public final float stickerAlpha;

    public final double stickerScale;

    /**
     * Captures the sticker geometry when the request is built, because the values are only applied
     * later, in the load callback.
     */
    public PhotoPickerRequestListener(final PhotoPickerActivity activity,
                                      float stickerX,
                                      float stickerY,
                                      float stickerWidth,
                                      float stickerHeight,
                                      float stickerRotation,
                                      float stickerAlpha,
                                      double stickerScale) {
        this.activity = activity;
        this.stickerX = stickerX;
        this.stickerY = stickerY;
        this.stickerWidth = stickerWidth;
        this.stickerHeight = stickerHeight;
        this.stickerRotation = stickerRotation;
        this.stickerAlpha = stickerAlpha;
        this.stickerScale = stickerScale;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object o, Target target, boolean isFirstResource) {
        // Returning false lets Glide continue its usual failure handling, such as showing an error
        // placeholder on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object drawable, Object o, Target target, DataSource dataSource, boolean isFirstResource) {

        // The resource must be a Drawable; any other type throws ClassCastException here, outside
        // the try block.
        Drawable d = (Drawable) drawable;

        // Any failure while building or adding the sticker is printed, so the exception never
        // propagates back into Glide's callback.
        try {
            OffsetDrawable offsetDrawable = new OffsetDrawable(d, stickerX, stickerY);
            this.activity.stickerController.addSticker(offsetDrawable, 0,
                    this.stickerWidth,
                    this.stickerHeight,
                    this.stickerRotation,
                    this.stickerAlpha,
                    this.activity.x,
                    this.stickerScale,
                    false);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // False also lets Glide deliver the drawable to the target as usual, so the image appears
        // there as well as being added as a sticker.
        return false;
    }

}
