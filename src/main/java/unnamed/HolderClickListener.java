/*
 * Forwards a click on any view to the held item's itemView through performClick; the adapter
 * argument is not kept.
 */
package unnamed;

import android.view.View;

public class HolderClickListener implements View.OnClickListener {

    public final FontAdapter.ItemData holder;

    public HolderClickListener(FontAdapter adapter, FontAdapter.ItemData holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.itemView.performClick();
    }

}
