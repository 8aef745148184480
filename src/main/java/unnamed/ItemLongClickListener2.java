package unnamed;

import android.view.View;

/**
 * On a long click the layer's view holder starts being dragged and the selected layers are cleared.
 */
public class ItemLongClickListener2 implements View.OnLongClickListener {
	public final LayerListAdapter adapter;
	public final LayerListAdapter.ViewHolder item;
	
	
	public ItemLongClickListener2(LayerListAdapter adapter, LayerListAdapter.ViewHolder item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	
	@Override
	public boolean onLongClick(View view) {
		if(this.adapter.selectListener != null) {
			
			// selectListener must be a ComponentHolder, or this cast throws ClassCastException.
			ComponentHolder _onLayerSelect = (ComponentHolder) adapter.selectListener;
			_onLayerSelect.viewModel.colorPicker.startDrag(this.item);
			_onLayerSelect.viewModel.layerHistory.clear();
		}
		// Returning false leaves the long click unconsumed.
		return false;
	}
}
