package unnamed;

/**
 * Posted by EditorFragment.runUiTask on the UI thread: the background work is over, so the
 * progress bar goes.
 */
public class EditorUiRunnable implements Runnable {
    public final EditorFragment editor;

    public EditorUiRunnable(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        editor.hideDefaultProgressBar();
    }
}
