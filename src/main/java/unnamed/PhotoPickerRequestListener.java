package unnamed;

import android.graphics.drawable.Drawable;

import com.ui.obgallarylib.activity.PhotoPickerActivity;

/**
 *
 * Callback from request glide instance
 *
 */
public class PhotoPickerRequestListener implements ImageLoadListener2 {

    /**
     * Keeps the sticker placement captured when the request was made and applies it once the image
     * arrives.
     */
    public final PhotoPickerActivity activity;

    public final float stickerX;

    public final float stickerY;

    public final float stickerWidth;

    public final float stickerHeight;

    public final float stickerRotation;

    public final float stickerAlpha;

    public final double stickerScale;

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
    public boolean onLoadFailed(ImageLoadException e, Object o, ImageTarget target, boolean isFirstResource) {
        // Nothing is added when loading fails.
        return false;
    }

    @Override
    public boolean onResourceReady(Object drawable, Object o, ImageTarget target, DataSource dataSource, boolean isFirstResource) {

        // The cast sits outside the try, so the request must deliver a Drawable.
        Drawable d = (Drawable) drawable;

        try {
            // The x and y position travels inside the wrapping drawable rather than as addSticker
            // arguments.
            OffsetDrawable offsetDrawable = new OffsetDrawable(d, stickerX, stickerY);
            // Any failure while adding is printed and not rethrown, so the callback still returns
            // false.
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

        return false;
    }

}
