/*
 * Runnable that calls EditorFragment.persistEdits with the editorFragment held by the given
 * PersistTask.
 */
package unnamed;

public class OuterRunnable implements Runnable {
    public final EditorFragment.PersistTask outer;

    public OuterRunnable(EditorFragment.PersistTask persistTask) {
        this.outer = persistTask;
    }

    @Override
    public void run() {
        EditorFragment.persistEdits(this.outer.editorFragment);
    }
}
