package unnamed;

import android.graphics.Rect;

/**
 * Gives the on-screen bounds of an item, for ordering items by position.
 */
public interface BoundsProvider<T> {
    void getBounds(T item, Rect outBounds);
}
