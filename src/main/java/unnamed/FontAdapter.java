package unnamed;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The downloaded font families (FontDownloadFragment), each row the family's name in its own
 * typeface. A tap returns the family's first font (FontClickListener); a long press starts
 * dragging the row (ItemLongClickListener).
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.ItemData> {

    /**
     * Marks the handler of row taps; FontClickListener reads the fragment from it.
     */
    public interface ClickListener {
    }

    public interface ItemSelectListener {
        void onItemLongClick(ItemData holder);
    }

    public final Activity activity;
    public final ArrayList<FontCatalog2> items;
    public ClickListener listener;
    public ItemSelectListener itemSelectListener;

    public FontAdapter(Activity activity, ArrayList<FontCatalog2> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public ItemData onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(com.logodesigner.iconmaker.R.layout.ob_font_card_downloaded_font, parent, false);
        return new ItemData(view);
    }

    @Override
    public void onBindViewHolder(ItemData holder, int position) {
        FontCatalog2 family = items.get(position);
        holder.fontName.setText(family.getName());
        // The typeface is set once TypefaceGenerationTask has built it.
        Typeface typeface = family.getTypeface();
        holder.fontName.setTypeface(typeface != null ? typeface : Typeface.DEFAULT);
        holder.itemView.setOnClickListener(new FontClickListener(this, holder));
        holder.fontName.setOnClickListener(new HolderClickListener(this, holder));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class ItemData extends RecyclerView.ViewHolder {
        public final TextView fontName;

        public ItemData(View itemView) {
            super(itemView);
            fontName = itemView.findViewById(com.logodesigner.iconmaker.R.id.txtFontFamilyName);
        }
    }
}
