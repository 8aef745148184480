package unnamed;

/**
 * The sticker colour list (BackgroundColorFragment): the tapped colour tints the selected sticker.
 */
public class ColorItemClickListener implements SelectableAdapter.OnItemChangeListener {
    public final BackgroundColorFragment owner;

    public ColorItemClickListener(BackgroundColorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageChanged(int oldPosition, int color) {
        if (owner.listener != null) {
            ((EditorFragment) owner.listener).setImageStickerColor(color);
        }
    }
}
