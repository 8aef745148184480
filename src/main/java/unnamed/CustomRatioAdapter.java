/*
 * onCreateViewHolder inflates item_custom_ratio rows, onBindViewHolder fills each row from items
 * and attaches its click handler, and getItemCount sizes the list. The list is held by reference,
 * so changes to it need an adapter notify call.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.logodesigner.iconmaker.R;

import java.util.ArrayList;

/**
 * The list of custom_ratio.json sizes in CustomRatioFragment, each row "width x height"; a tap
 * hands the size to the listener's onItemClick(position, item).
 */
public class CustomRatioAdapter extends RecyclerView.Adapter<CustomRatioAdapter.RatioHolder> {

    public final ArrayList<CustomRatio> items;
    public final OnItemSelectListener listener;

    public CustomRatioAdapter(ArrayList<CustomRatio> items, OnItemSelectListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RatioHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_ratio, parent, false);
        return new RatioHolder(view);
    }

    @Override
    public void onBindViewHolder(RatioHolder holder, int position) {
        CustomRatio ratio = items.get(position);
        // intValue truncates, so 1080.6 x 1920.0 shows as "1080 x 1920". A null width or height
        // throws on unboxing.
        holder.ratioText.setText(ratio.getWidth().intValue() + " x " + ratio.getHeight().intValue());
        holder.itemView.setOnClickListener(view -> {
            // The position is read at click time rather than captured at bind, so a row that has
            // moved reports its current index. NO_POSITION, a row being removed, is ignored.
            int at = holder.getAdapterPosition();
            if (listener != null && at != RecyclerView.NO_POSITION) {
                listener.onItemClick(at, (Object) items.get(at));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    public static class RatioHolder extends RecyclerView.ViewHolder {
        public final TextView ratioText;

        public RatioHolder(View itemView) {
            super(itemView);
            ratioText = itemView.findViewById(R.id.txtCustomRatio);
        }
    }
}
