/*
 * Toggles the visibility of one layer from its row in a layer list and copies the change to the
 * editor canvas. A click flips the layer's visible flag and swaps the row's eye icon. It then
 * takes the layer at the holder's current adapter position and copies that layer's visibility to
 * the sticker with the same id in the editor's sticker view. If that sticker is the editor's
 * selected one, the text panel is hidden. Nothing happens when no action listener is set or the
 * row has no adapter position.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.logodesigner.iconmaker.R;
import com.ui.view.sticker.StickerView;

public class LayerVisibilityClickListener implements View.OnClickListener {

    public final LayerListAdapter owner;

    public final Sticker layer;

    public final LayerListAdapter.ViewHolder holder;

    public LayerVisibilityClickListener(LayerListAdapter owner, Sticker layer, LayerListAdapter.ViewHolder holder) {
        this.owner = owner;
        this.layer = layer;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        boolean z = layer.locked;
        if (owner.actionListener != null) {
            int index = holder.getAdapterPosition();
            // -1 means the row has no adapter position, for example while it is being removed, so
            // the click is ignored.
            if (index != -1) {
                boolean visible = !layer.visible;
                layer.visible = visible;
                ImageView imageView = holder.visibilityButton;
                int resource = visible ? R.drawable.ic_editor_eye_open : R.drawable.ic_editor_eye_close;
                imageView.setImageResource(resource);
                LayerListAdapter.OnLayerActionListener actionListener = owner.actionListener;
                holder.getAdapterPosition();
                Sticker i = owner.layers.get(holder.getAdapterPosition());
                // The action listener is assumed to be a TextEditorCallback; any other type makes
                // this cast throw ClassCastException.
                TextEditorCallback callback = (TextEditorCallback) actionListener;
                if (callback == null) {
                    throw null;
                }
                i.toString();
                EditorFragment editor = callback.editor;
                StickerView stickerView = editor.stickerView;
                if (stickerView != null) {
                    // Only the first sticker with a matching id is updated and redrawn through
                    // setStickerVisibility.
                    for (Sticker sticker : stickerView.getAllSticker()) {
                        if (sticker.id == i.id) {
                            sticker.visible = i.visible;
                            editor.stickerView.setStickerVisibility(sticker);
                            break;
                        }
                    }
                    Sticker sticker = editor.selectedSticker;
                    if (sticker != null && sticker.id == i.id) {
                        editor.hideTextPanel();
                    }
                }
                boolean z2 = layer.locked;
            }
        }
    }

}
