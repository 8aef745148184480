package unnamed;

/**
 * Told when TypefaceGenerationTask has built the typefaces: the list is redrawn with them.
 */
public class TypefaceResultCallback implements AsyncTasks.ResultListener {
    public final FontDownloadFragment fragment;

    public TypefaceResultCallback(FontDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        // The views may be gone by the time the task ends.
        if (fragment.fontAdapter != null) {
            fragment.fontAdapter.notifyDataSetChanged();
        }
        fragment.updateEmptyView();
    }
}
