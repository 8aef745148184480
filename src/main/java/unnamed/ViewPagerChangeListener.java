/*
 * Applies a background color when the selected page changes in a color picker, passing the new
 * position to the editor fragment registered as the picker's listener; the old position is
 * ignored.
 */
package unnamed;

public class ViewPagerChangeListener implements SelectableAdapter.OnItemChangeListener {

    public final ColorPickerFragment owner;

    public ViewPagerChangeListener(ColorPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageChanged(int oldPosition, int position) {
        CropListener listener = owner.listener;
        if (listener != null) {
            ((EditorFragment) listener).applyBackgroundColor(position);
        }
    }

}
