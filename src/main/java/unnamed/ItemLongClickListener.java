/*
 * Forwards a long press on a font list item to the adapter's selection listener, looked up at the
 * moment of the press.
 */
package unnamed;

import android.view.View;

public class ItemLongClickListener implements View.OnLongClickListener {
    public final FontAdapter owner;
    public final FontAdapter.ItemData item;

    public ItemLongClickListener(FontAdapter owner, FontAdapter.ItemData item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        // Read at press time, so a listener set after this object is built is still used; a
        // non-null listener must be a FontSelectionHandler or the cast throws.
        FontAdapter.ItemSelectListener cb = this.owner.itemSelectListener;
        if (cb != null) {
            ((FontSelectionHandler) cb).onItemLongClick(this.item);
        }
        // false marks the long press as not consumed.
        return false;
    }
}
