package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Drag to reorder the editor's layer list. A drag starts from a row's thumb (DismissOnTouchListener
 * calls startDrag and clears the editor's layerHistory). Each step swaps two rows and is kept in
 * layerHistory as a move between sticker-view positions (the list shows the stickers in reverse
 * order). When the row is dropped, the moves are applied to the logo sticker view and recorded as
 * one layer change (history code 14).
 */
public class LayerDragCallback extends ItemTouchHelper.Callback {
    public final LayerListAdapter adapter;

    public LayerDragCallback(LayerListAdapter adapter) {
        this.adapter = adapter;
    }

    public EditorFragment getEditor() {
        return ((ComponentHolder) adapter.selectListener).viewModel;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (adapter.layers == null || from < 0 || to < 0 || from >= adapter.layers.size() || to >= adapter.layers.size()) {
            return false;
        }
        int last = adapter.layers.size() - 1;
        Collections.swap(adapter.layers, from, to);
        adapter.notifyItemMoved(from, to);
        LayerPosition move = new LayerPosition();
        move.setFromPosition(last - from);
        move.setToPosition(last - to);
        getEditor().layerHistory.add(move);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        EditorFragment editor = getEditor();
        ArrayList<LayerPosition> moves = editor.layerHistory;
        if (moves == null || moves.isEmpty() || editor.stickerView == null) {
            return;
        }
        for (LayerPosition move : moves) {
            editor.stickerView.moveLayer(move.getFromPosition(), move.getToPosition());
        }
        editor.stickerView.invalidate();
        editor.currentLayer.setFromPosition(moves.get(0).getFromPosition());
        editor.currentLayer.setToPosition(moves.get(moves.size() - 1).getToPosition());
        editor.currentLayer.setLayerPositionList(new ArrayList<>(moves));
        editor.recordHistory(14, null);
    }
}
