package unnamed;

/**
 * Background Pick Your Own page, custom colour: the picked colour is the background, returned
 * with an empty image path (as the preset colours are).
 */
public class ColorPickerListener implements ColorPickerDialog.OnColorSelectedListener {
    public final ImagePickerFragment fragment;

    public ColorPickerListener(ImagePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorSelected(int colorInt, String colorHex) {
        fragment.finishWithResult("", colorInt);
    }
}
