package unnamed;

import android.view.View;

/**
 * Told of a tap (or a check change) on a list item. Implementers override the forms their lists
 * use; the others do nothing.
 */
public interface ItemClickListener {
    default void onItemClick(int position, Object item) {
    }

    default void onItemClick(View view, int position) {
    }

    default void onItemClick(int position, String value) {
    }

    default void onItemChecked(int position, Boolean isChecked) {
    }
}
