/*
 * Touch handler for a sticker's delete icon. On touch up it removes the view's currently handled
 * sticker, notifies the listener and redraws. Touch down and move do nothing.
 */
package unnamed;

import android.view.MotionEvent;

import com.ui.view.sticker.StickerView;

public class DeleteIconEvent implements StickerTouchListener {
    @Override
    public void onTouchDown(StickerView stickerView, MotionEvent ev) {
    }

    @Override
    public void onTouchUp(StickerView stickerView, MotionEvent ev) {
        Sticker currentSticker = stickerView.handlingSticker;
        // Locked views never delete. The contains check makes a lift with no handled sticker, or
        // one already removed, do nothing.
        if (!stickerView.isLocked() && stickerView.stickers.contains(currentSticker)) {
            stickerView.stickers.remove(currentSticker);
            StickerView.OnStickerOperationListener stickerListener = stickerView.listener;
            if (stickerListener != null) {
                stickerListener.onStickerDelete(currentSticker);
            }
            // Clearing the handled sticker stops the view from treating the removed sticker as
            // selected.
            if (stickerView.handlingSticker == currentSticker) {
                stickerView.handlingSticker = null;
            }
            stickerView.invalidate();
        }
    }

    @Override
    public void onTouchMove(StickerView stickerView, MotionEvent motionEvent) {

    }
}
