package unnamed;

import android.view.View;

/**
 * Click handler for one palette item. It moves the highlight from the previously selected card to
 * the clicked one and reports the chosen colour.
 */
public class SelectableClickListener implements View.OnClickListener {
    public final ColorPaletteAdapter adapter;
    public final ColorPaletteAdapter.SelectableHolder holder;

    public SelectableClickListener(ColorPaletteAdapter adapter, ColorPaletteAdapter.SelectableHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int newPos = this.adapter.recyclerView.getChildLayoutPosition(view);
        // This is null when the previously selected item is scrolled off screen, so that card's
        // background is not reset here.
        ColorPaletteAdapter.SelectableHolder previousHolder = (ColorPaletteAdapter.SelectableHolder) this.adapter.recyclerView.findViewHolderForAdapterPosition(this.adapter.selectedPosition);
        if (previousHolder != null) {
            previousHolder.cardView.setCardBackgroundColor(this.adapter.defaultColor);
        }
        ColorPaletteAdapter current = this.adapter;
        if (current.selectedView == null) {
            // The listener runs before selectedPosition changes, so during the call it still sees
            // the old selection.
            current.listener.onColorClick(newPos, current.colors.get(newPos).intValue());
            ColorPaletteAdapter updated = this.adapter;
            updated.selectedPosition = newPos;
            this.holder.cardView.setCardBackgroundColor(updated.selectedColor);
            this.adapter.selectedView = view;
            return;
        }
        current.listener.onColorClick(newPos, current.colors.get(newPos).intValue());
        ColorPaletteAdapter selected = this.adapter;
        selected.selectedPosition = newPos;
        this.holder.cardView.setCardBackgroundColor(selected.selectedColor);
        this.adapter.selectedView = view;
    }
}
