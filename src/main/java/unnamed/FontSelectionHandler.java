package unnamed;

/**
 * A long press on a downloaded font starts dragging its row.
 */
public class FontSelectionHandler implements FontAdapter.ItemSelectListener {
    public final FontDownloadFragment host;

    public FontSelectionHandler(FontDownloadFragment host) {
        this.host = host;
    }

    @Override
    public void onItemLongClick(FontAdapter.ItemData holder) {
        if (host.dragHelper != null) {
            host.dragHelper.startDrag(holder);
        }
    }
}
