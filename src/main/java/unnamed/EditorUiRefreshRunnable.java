package unnamed;

/**
 * Posted by EditorFragment.runUiRefresh on the UI thread: the panels follow the design.
 */
public class EditorUiRefreshRunnable implements Runnable {
    public final EditorFragment editor;

    public EditorUiRefreshRunnable(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        editor.refreshPanels();
    }
}
