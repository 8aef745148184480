package unnamed;

/**
 * The background colour list (ColorPickerFragment2): the tapped colour becomes the card's
 * background.
 */
public class ColorSelectionListener implements SelectableAdapter.OnItemChangeListener {
    public final ColorPickerFragment2 owner;

    public ColorSelectionListener(ColorPickerFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onPageChanged(int oldPosition, int color) {
        if (owner.listener != null) {
            ((EditorFragment) owner.listener).applyBackgroundColor(color);
        }
    }
}
