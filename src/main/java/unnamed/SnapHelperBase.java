/*
 * Base for fling listeners that snap a RecyclerView to an item once scrolling settles.
 * scrollListener notes any movement and, when the list goes idle after moving, calls snapToTarget.
 * snapToTarget asks the subclass for the view to snap to and for the x and y distance to it.
 * Snapping happens only while recyclerView is set and the listener is added to it.
 */
package unnamed;

import android.view.View;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SnapHelperBase extends RecyclerView.OnFlingListener {

    public RecyclerView recyclerView;

    public Scroller scroller;

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        boolean scrolled = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Idle states without prior movement skip snapping. The smooth scroll a snap starts
            // moves the list again, so the next idle re-runs snapToTarget; it then finds a zero
            // distance and stops.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
                scrolled = false;
                snapToTarget();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dx != 0 || dy != 0) {
                scrolled = true;
            }
        }
    };

    public void snapToTarget() {
        if (recyclerView == null) return;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager == null) return;

        View snapView = findSnapView(manager);
        if (snapView == null) return;

        // calculateDistances must return at least two entries, x then y. A result of {0, 0} means
        // the view is already aligned, so no scroll starts.
        int[] snapDistance = calculateDistances(manager, snapView);
        if (snapDistance[0] != 0 || snapDistance[1] != 0) {
            recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1]);
        }
    }

    public abstract View findSnapView(RecyclerView.LayoutManager layoutManager);

    public abstract int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY);

    public abstract int[] calculateDistances(RecyclerView.LayoutManager layoutManager, View targetView);
}
