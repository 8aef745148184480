package unnamed;

/**
 * A colour chosen in the shape screen's custom colour dialog: the shape takes it, and no swatch of
 * the colour list stays selected.
 */
public class ColorDialogListener implements ColorPickerDialog.OnColorSelectedListener {
    public final ColorPickerFragment3 fragment;

    public ColorDialogListener(ColorPickerFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorSelected(int colorInt, String colorHex) {
        if (fragment.host != null) {
            fragment.host.setShapeColor(-1, colorInt);
        }
        if (fragment.colorAdapter != null) {
            fragment.colorAdapter.selectedPosition = -1;
            fragment.colorAdapter.notifyDataSetChanged();
        }
    }
}
