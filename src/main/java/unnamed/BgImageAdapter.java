package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The list of saved designs (home's drafts strip, My designs, My collection), over the design card
 * adapter: json id -1 is the create-your-own tile, -2 the see-all tile, any other a design. Each
 * screen sets one listener: home `listener`, My designs `selectionListener`, My collection
 * `clickListener`. A tap on a design reports onItemClick(position, design), a long press
 * onItemChecked(position, true) (the screen's action sheet); the tiles report onItemClick(null, -1)
 * and onItemClick(null, -2).
 */
public class BgImageAdapter extends DesignCardAdapter {
    public OnItemSelectListener listener;
    public OnItemSelectListener selectionListener;

    public BgImageAdapter(Activity activity, ImageLoader imageLoader, ArrayList<JsonListObj> items) {
        super(activity, imageLoader, items, null, -2);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (listener != null) {
            clickListener = listener;
        } else if (selectionListener != null) {
            clickListener = selectionListener;
        }
        super.onBindViewHolder(holder, position);
        if (holder instanceof DesignViewHolder) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (clickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        clickListener.onItemChecked(holder.getAdapterPosition(), true);
                        return true;
                    }
                    return false;
                }
            });
        }
    }
}
