package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * The list shown in a drop-down popup. It takes touches forwarded from the popup's anchor, so a
 * drag that starts on the anchor can pick a row and a release on a row clicks it.
 */
public class PopupView extends ListView {
    public PopupView(Context context) {
        super(context);
    }

    /**
     * Handles one forwarded event (in this view's coordinates). Returns false once the gesture
     * ends or the pointer is lost, so forwarding stops.
     */
    public boolean forwardEvent(MotionEvent event, int activePointerId) {
        boolean handledEvent = true;
        final int actionMasked = event.getActionMasked();
        switch (actionMasked) {
            case MotionEvent.ACTION_CANCEL:
                handledEvent = false;
                break;
            case MotionEvent.ACTION_UP:
                handledEvent = false;
                // Fall through: a release on a row also clicks it.
            case MotionEvent.ACTION_MOVE: {
                final int activeIndex = event.findPointerIndex(activePointerId);
                if (activeIndex < 0) {
                    handledEvent = false;
                    break;
                }
                final int x = (int) event.getX(activeIndex);
                final int y = (int) event.getY(activeIndex);
                final int position = pointToPosition(x, y);
                if (position == INVALID_POSITION) {
                    break;
                }
                final View child = getChildAt(position - getFirstVisiblePosition());
                setSelection(position);
                handledEvent = true;
                if (actionMasked == MotionEvent.ACTION_UP) {
                    performItemClick(child, position, getItemIdAtPosition(position));
                }
                break;
            }
        }
        return handledEvent;
    }
}
