package unnamed;

import android.view.MotionEvent;

import com.ui.view.sticker.StickerView;

/**
 * The scale icon: dragging it away from the sticker's centre enlarges the sticker, towards it
 * shrinks it, in proportion to the distance from the centre.
 */
public class ScaleIconEvent implements StickerTouchListener {

    @Override
    public void onTouchDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onTouchMove(StickerView view, MotionEvent event) {
        if (view.handlingSticker != null && view.oldDistance > 0) {
            float newDistance = view.calculateDistance(view.midPoint.x, view.midPoint.y, event.getX(), event.getY());
            float factor = newDistance / view.oldDistance;
            // Starts from downMatrix each time, so the scale is the total since touch down.
            view.moveMatrix.set(view.downMatrix);
            view.moveMatrix.postScale(factor, factor, view.midPoint.x, view.midPoint.y);
            view.handlingSticker.matrix.set(view.moveMatrix);
            view.handlingSticker.onMatrixChanged();
        }
    }

    @Override
    public void onTouchUp(StickerView view, MotionEvent event) {
        if (view.getOnStickerOperationListener() != null) {
            view.getOnStickerOperationListener().onStickerEdit(view.getCurrentSticker());
        }
        view.isTransforming = false;
        view.invalidate();
    }
}
