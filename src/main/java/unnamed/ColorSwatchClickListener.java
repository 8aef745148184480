/*
 * Handles a tap on a color swatch: it un-highlights the previously selected swatch, passes the
 * tapped position and color to the shape screen when a host exists, then highlights the tapped
 * swatch and records it as the adapter's selection.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

public class ColorSwatchClickListener implements View.OnClickListener {
    public final ShapeColorAdapter owner;
    public final ShapeColorAdapter.ColorViewHolder holder;

    public ColorSwatchClickListener(ShapeColorAdapter owner, ShapeColorAdapter.ColorViewHolder colorViewHolder) {
        this.owner = owner;
        holder = colorViewHolder;
    }

    @Override
    public void onClick(View view) {
        // The position comes from where the tapped child sits in the list layout.
        int swatchIndex = owner.view.getChildLayoutPosition(view);

        // Reset previously selected item
        ShapeColorAdapter.ColorViewHolder selectedHolder = (ShapeColorAdapter.ColorViewHolder) owner.view.findViewHolderForAdapterPosition(owner.selectedPosition);
        // The old holder is null when that row is off screen, so only a visible row gets reset.
        if (selectedHolder != null) {
            selectedHolder.layColorView.setCardBackgroundColor(owner.defaultColor);
        }

        /* Notify the shape screen about the new color */
        int color = owner.colors.get(swatchIndex).intValue();
        ModelHolder colorListener = (ModelHolder) owner.listener;
        Log.i(ColorPickerFragment3.TAG, "OnColorChanged: position : " + swatchIndex);
        // Without a host, only the highlight moves; nothing is stored or sent.
        if (colorListener.model.host != null) {
            SelectionManager selectionManager = SelectionManager.getInstance();
            selectionManager.editor.putInt("position", swatchIndex);
            selectionManager.editor.commit();
            ((ObCShapeMainActivity) colorListener.model.host).setShapeColor(swatchIndex, color);
        }

        // Update holder states
        owner.selectedPosition = swatchIndex;
        holder.layColorView.setCardBackgroundColor(owner.selectedColor);
        owner.no_data_view = view;
    }
}
