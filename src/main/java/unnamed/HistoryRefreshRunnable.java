package unnamed;

/**
 * Posted to the UI thread after an edit is recorded: the undo and redo buttons follow the history.
 */
public class HistoryRefreshRunnable implements Runnable {
    public final EditorFragment editor;

    public HistoryRefreshRunnable(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        editor.updateUndoRedoButtons();
    }
}
