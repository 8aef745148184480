/*
 * Click handler for one color cell of ShapeColorAdapter that moves the highlight from the
 * previously selected cell to the clicked one. It reports the clicked position and its color to
 * the adapter's listener, then stores the new selection in the adapter's selectedPosition and
 * no_data_view.
 */
package unnamed;

import android.view.View;

public class SelectableClickListener implements View.OnClickListener {
    public final ShapeColorAdapter adapter;
    public final ShapeColorAdapter.ColorViewHolder holder;

    public SelectableClickListener(ShapeColorAdapter adapter, ShapeColorAdapter.ColorViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position is the clicked view's layout position in the adapter's RecyclerView.
        int newPos = this.adapter.view.getChildLayoutPosition(view);
        ShapeColorAdapter.ColorViewHolder previousHolder = (ShapeColorAdapter.ColorViewHolder) this.adapter.view.findViewHolderForAdapterPosition(this.adapter.selectedPosition);
        // The old holder is null when its cell is off screen; then only the new cell's color
        // changes.
        if (previousHolder != null) {
            previousHolder.layColorView.setCardBackgroundColor(this.adapter.defaultColor);
        }
        ShapeColorAdapter current = this.adapter;
        // Both branches run the same steps, and no_data_view ends up holding the last clicked
        // view.
        if (current.no_data_view == null) {
            current.listener.onColorClick(newPos, current.colors.get(newPos).intValue());
            ShapeColorAdapter updated = this.adapter;
            updated.selectedPosition = newPos;
            this.holder.layColorView.setCardBackgroundColor(updated.selectedColor);
            this.adapter.no_data_view = view;
            return;
        }
        current.listener.onColorClick(newPos, current.colors.get(newPos).intValue());
        ShapeColorAdapter selected = this.adapter;
        selected.selectedPosition = newPos;
        this.holder.layColorView.setCardBackgroundColor(selected.selectedColor);
        this.adapter.no_data_view = view;
    }
}
