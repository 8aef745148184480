package unnamed;

import com.talrono.obshapecrop.ui.view.sticker.ObCShapeStickerView;

/**
 * Adds the sticker to the shape view once it has been laid out (posted to the view), so it is
 * placed against the view's real size.
 */
public class AddStickerRunnable implements Runnable {

    public final ObCShapeStickerView stickerView;
    public final DrawableSticker sticker;
    public final int stickerId;
    public final int align;

    public AddStickerRunnable(ObCShapeStickerView stickerView, DrawableSticker sticker, int stickerId, int align) {
        this.stickerView = stickerView;
        this.sticker = sticker;
        this.stickerId = stickerId;
        this.align = align;
    }

    @Override
    public void run() {
        stickerView.addSticker(sticker, stickerId, align);
    }
}
