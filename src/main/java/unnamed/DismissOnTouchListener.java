/*
 * On a touch-down in a layer row, starts dragging that row's view holder through the editor's
 * color picker, then clears the layer history.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public class DismissOnTouchListener implements View.OnTouchListener {
    public final LayerListAdapter adapter;
    public final LayerListAdapter.ViewHolder viewHolder;

    public DismissOnTouchListener(LayerListAdapter adapter, LayerListAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // 0 is MotionEvent.ACTION_DOWN, so moves and releases pass through untouched.
        if (motionEvent.getAction() != 0) {
            return false;
        }
        ComponentHolder holder = (ComponentHolder) adapter.selectListener;
        holder.viewModel.colorPicker.startDrag(viewHolder);
        holder.viewModel.layerHistory.clear();
        // Returning false leaves the event unconsumed, so the row's other handlers still receive
        // it.
        return false;
    }
}
