/*
 * RecyclerView adapter that lists stickers as layers, one card each, with a thumbnail, a lock
 * toggle and a visibility toggle. The adapter keeps a reference to the caller's list, so item
 * counts and binding follow changes made to that list. Each bind installs fresh touch, long-click
 * and toggle listeners that receive this adapter and the holder.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.logodesigner.iconmaker.R;

import java.util.List;

public class LayerListAdapter extends RecyclerView.Adapter
        implements ItemDragAdapter {

    public List<Sticker> layers;

    public OnLayerSelectListener selectListener;
    public OnLayerActionListener actionListener;

    public LayerListAdapter(List<Sticker> layerList) {
        this.layers = layerList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = StringHelper.inflateView(parent, R.layout.card_layer_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return layers == null ? 0 : layers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {

        ViewHolder holder = (ViewHolder) holder1;

        Sticker layer = layers.get(position);

        Drawable d = null;
        try {
            // Mutating the new copy keeps setAlpha(255) from reaching the sticker's own drawable
            // or any drawable sharing its state. Without a constant state, the original is shown
            // unchanged. Any error, such as a null drawable, is printed and binding continues.
            Drawable source = layer.getDrawable();
            // show a mutated copy of the sticker drawable at full opacity
            if (source.getConstantState() != null) {
                d = source.getConstantState().newDrawable().mutate();
            }
            if (d != null) {
                d.setAlpha(255);
            }

            holder.stickerImage.setImageDrawable(d == null ? layer.getDrawable() : d);

        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Listeners are replaced on every bind because a recycled holder shows a different layer.
        holder.layerThumb.setOnTouchListener(new DismissOnTouchListener(this, holder));

        holder.itemView.setOnLongClickListener(new ItemLongClickListener2(this, holder));

        // The icons reflect the layer's locked and visible flags at bind time, and the click
        // listeners are given that layer and holder.
        holder.lockButton.setImageResource(layer.locked ? R.drawable.ic_editor_lock
                : R.drawable.ic_editor_unlock);

        holder.visibilityButton.setImageResource(layer.visible ? R.drawable.ic_editor_eye_open
                : R.drawable.ic_editor_eye_close);

        holder.lockButton.setOnClickListener(new LayerLockClickListener(this, layer, holder)
        );

        holder.visibilityButton.setOnClickListener(
                new LayerVisibilityClickListener(this, layer, holder)
        );

    }


    public interface OnLayerSelectListener {

    }

    public interface OnLayerActionListener {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView stickerImage, layerThumb, lockButton, visibilityButton;

        public ViewHolder(View itemView) {
            super(itemView);

            stickerImage = (ImageView) itemView.findViewById(R.id.stickerView);
            layerThumb = (ImageView) itemView.findViewById(R.id.btnLayerThumb);
            lockButton = (ImageView) itemView.findViewById(R.id.btnStickerLock);
            visibilityButton = (ImageView) itemView.findViewById(R.id.btnStickerVisible);

        }
    }
}
