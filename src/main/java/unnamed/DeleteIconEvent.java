package unnamed;

import android.view.MotionEvent;

import com.ui.view.sticker.StickerView;

/**
 * Removes the active sticker when its delete control is touched, unless the view is locked.
 */
public class StickerDeleteTouchListener implements StickerTouchListener {
    @Override
    public void onTouchStart(StickerView stickerView, MotionEvent ev) {
    }

    @Override
    public void onDeleteTouch(StickerView stickerView, MotionEvent ev) {
        Sticker currentSticker = stickerView.activeSticker;
        // The contains check turns a null or already-removed sticker into a no-op, so the deleted
        // callback fires at most once.
        if (!stickerView.isLocked() && stickerView.stickers.contains(currentSticker)) {
            stickerView.stickers.remove(currentSticker);
            StickerView.OnStickerListener stickerListener = stickerView.stickerListener;
            if (stickerListener != null) {
                stickerListener.onStickerDeleted(currentSticker);
            }
            // Clears the selection so the removed sticker is no longer drawn or edited.
            if (stickerView.activeSticker == currentSticker) {
                stickerView.activeSticker = null;
            }
            stickerView.invalidate();
        }
    }

    @Override
    public void onTouchEnd(StickerView stickerView, MotionEvent motionEvent) {

    }
}
