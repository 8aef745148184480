package unnamed;

/**
 * Holds the ColorPickerFragment3 it was built with and declares no members of its own.
 */
public class ModelHolder implements ShapeColorAdapter.ColorSelectionListener {
    public final ColorPickerFragment3 model;

    public ModelHolder(ColorPickerFragment3 model) {
        this.model = model;
    }
}
