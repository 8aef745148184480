/*
 * Glide request listener that places a loaded image on the photo picker's sticker view. The
 * placement values are captured at construction because the image arrives later. When it does,
 * onResourceReady wraps it in an OffsetDrawable shifted by offsetX and offsetY. It then adds it as
 * a sticker using the stored bounds and angle and the activity's scale factor at that moment.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.ui.obgallarylib.activity.PhotoPickerActivity;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class StickerLoadListener implements RequestListener<Drawable> {
    public final PhotoPickerActivity activity;
    public final float offsetX;
    public final float offsetY;
    public final float left;
    public final float top;
    public final float width;
    public final float height;
    public final double angle;

    public StickerLoadListener(final PhotoPickerActivity activity, final float offsetX, final float offsetY, final float left, final float top, final float width, final float height, final double angle) {
        this.activity = activity;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.angle = angle;
    }

    @Override
    public boolean onLoadFailed(final GlideException exception, final Object model, final Target target, final boolean isFirst) {
        // Returning false lets Glide carry on with its usual failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirst) {
        try {
            final OffsetDrawable offsetDrawable = new OffsetDrawable(resource, this.offsetX, this.offsetY);
            // Any error while adding the sticker is printed and swallowed, so the request still
            // completes. Returning false below also lets Glide deliver the drawable to its target.
            this.activity.stickerView.addSticker(offsetDrawable, 0, this.left, this.top, this.width, this.height, this.activity.scaleFactor, this.angle, false);
        } catch (Throwable t2) {
            t2.printStackTrace();
        }
        return false;
    }
}
