package unnamed;

import android.view.View;

/** A container to which child views can be added and from which they can be removed. */
public interface ViewContainer extends ViewGroupManager {
    void add(View child);
    /**
     * Both methods take the child view itself, not an index.
     */
    void remove(View child);
}
