package unnamed;

import android.widget.ImageView;

import com.logodesigner.iconmaker.R;
import com.ui.view.sticker.StickerView;

/**
 * The layer list's lock button: the layer's locked flag turns over, its icon follows, and the
 * sticker with the same id on the canvas takes the flag (a locked sticker stays where it is).
 */
public class LayerLockClickListener implements android.view.View.OnClickListener {

    public final LayerListAdapter owner;
    public final Sticker layer;
    public final LayerListAdapter.ViewHolder holder;

    public LayerLockClickListener(LayerListAdapter owner, Sticker layer, LayerListAdapter.ViewHolder holder) {
        this.owner = owner;
        this.layer = layer;
        this.holder = holder;
    }

    @Override
    public void onClick(android.view.View v) {
        if (owner.actionListener == null || holder.getAdapterPosition() == -1) {
            return;
        }
        boolean locked = !layer.locked;
        layer.locked = locked;
        ImageView imageView = holder.lockButton;
        imageView.setImageResource(locked ? R.drawable.ic_editor_lock : R.drawable.ic_editor_unlock);
        EditorFragment editor = ((TextEditorCallback) owner.actionListener).editor;
        for (StickerView stickerView : new StickerView[]{editor.stickerView, editor.textStickerView, editor.imageStickerView}) {
            if (stickerView == null) {
                continue;
            }
            for (Sticker sticker : stickerView.getAllSticker()) {
                if (sticker.id == layer.id) {
                    sticker.locked = locked;
                    stickerView.invalidate();
                }
            }
        }
    }
}
