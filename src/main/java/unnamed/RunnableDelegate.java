/*
 * Wraps a call to EditorFragment.refresh() in a Runnable.
 */
package unnamed;

public class RunnableDelegate implements Runnable {
    public final EditorFragment owner;

    public RunnableDelegate(EditorFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.refresh();
    }
}
