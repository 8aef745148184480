package unnamed;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Pauses the premium card list's automatic scrolling while the user touches it, and resumes it a
 * second after the touch ends. Touches are never taken from the list.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    public final PremiumPurchaseFragment fragment;

    public RecyclerTouchListener(PremiumPurchaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        if (fragment.handler != null && fragment.runnable != null) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                fragment.handler.removeCallbacks(fragment.runnable);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                fragment.handler.removeCallbacks(fragment.runnable);
                fragment.handler.postDelayed(fragment.runnable, 1000);
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
