/*
 * Sticker touch handler for rotation. On each move it turns the handled sticker about the view's
 * midpoint by the angle swept since touch-down. On lift it reports the edit and ends the
 * transform. Touch-down does nothing here.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.ui.view.sticker.StickerView;

public class RotateIconEvent implements StickerTouchListener {
    @Override
    public void onTouchMove(StickerView view, MotionEvent event) {
        if (view.handlingSticker != null) {
            view.calculateDistance(view.midPoint.x, view.midPoint.y, event.getX(), event.getY());
            float newRotation = view.calculateRotation(view.midPoint.x, view.midPoint.y, event.getX(), event.getY());

            // Rotation restarts from downMatrix on every move, so deltas do not pile up: with
            // oldRotation 30 and a current angle of 75, the matrix saved at touch-down is rotated
            // by 45 degrees.
            view.moveMatrix.set(view.downMatrix);
            view.moveMatrix.postRotate(newRotation - view.oldRotation, view.midPoint.x, view.midPoint.y);

            view.updateTransformValues(view.handlingSticker.getMatrixValue(view.moveMatrix), view.handlingSticker.getMatrixValue(view.moveMatrix));
            view.handlingSticker.matrix.set(view.moveMatrix);
            view.handlingSticker.onMatrixChanged();
        }
    }

    @Override
    public void onTouchUp(StickerView view, MotionEvent event) {
        // Notifies any operation listener with the current sticker, then clears isTransforming and
        // redraws.
        if (view.getOnStickerOperationListener() != null) {
            view.getOnStickerOperationListener().onStickerEdit(view.getCurrentSticker());
        }
        view.isTransforming = false;
        view.invalidate();
    }

    @Override
    public void onTouchDown(StickerView view, MotionEvent event) {

    }
}
