/*
 * Listener registered on the layer adapter, carrying only the editor fragment.
 */
package unnamed;

public class ComponentHolder implements LayerListAdapter.OnLayerSelectListener {
    public final EditorFragment viewModel;

    public ComponentHolder(EditorFragment viewModel) {
        this.viewModel = viewModel;
    }
}
