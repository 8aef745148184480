package unnamed;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

/**
 * Holds the ColorPickerFragment3 it was built with; a tapped swatch (SelectableClickListener) is
 * saved and given to the shape screen as ColorSwatchClickListener does it.
 */
public class ModelHolder implements ShapeColorAdapter.ColorSelectionListener {
    public final ColorPickerFragment3 model;

    public ModelHolder(ColorPickerFragment3 model) {
        this.model = model;
    }

    @Override
    public void onColorClick(int position, int color) {
        if (model.host != null) {
            SelectionManager selectionManager = SelectionManager.getInstance();
            selectionManager.editor.putInt("position", position);
            selectionManager.editor.commit();
            ((ObCShapeMainActivity) model.host).setShapeColor(position, color);
        }
    }
}
