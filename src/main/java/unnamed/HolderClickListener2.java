/*
 * Forwards a click on the view it is attached to as a click on the holder's item view; the adapter
 * argument is not kept.
 */
package unnamed;

import android.view.View;

public class HolderClickListener2 implements View.OnClickListener {
    public final FontAdapter.ItemData holder;

    public HolderClickListener2(FontAdapter fontAdapter, FontAdapter.ItemData holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.itemView.performClick();
    }
}
