package unnamed;

import android.graphics.drawable.Drawable;

/**
 * The picture sticker as the design loaders and the photo picker build it: a DrawableSticker,
 * whose other field names (path, tintColor, ...) they write before the sticker goes on a layer.
 */
public class OffsetDrawable extends DrawableSticker {

    public OffsetDrawable(Drawable drawable) {
        super(drawable);
    }

    public OffsetDrawable(Drawable drawable, float width, float height) {
        super(drawable, width, height);
    }
}
