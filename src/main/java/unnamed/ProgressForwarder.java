/*
 * Colour picker callback that applies the chosen colour to the image sticker through the parent
 * fragment's listener.
 */
package unnamed;

public class ProgressForwarder implements ColorPickerDialog.OnColorSelectedListener {

    public final BackgroundColorFragment parent;

    public ProgressForwarder(BackgroundColorFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onColorSelected(int color, String colorHex) {
        // The listener must be an EditorFragment, and colorHex is not used.
        if (parent.listener != null) {
            ((EditorFragment) parent.listener).setImageStickerColor(color);
        }
    }
}
