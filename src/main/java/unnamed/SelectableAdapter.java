package unnamed;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A strip of colour swatches (ColorPickerDialog.PALETTE). The selected item is a colour value: its
 * swatch has a border in selectedBorder, the others in normalBorder. A tap selects the swatch and
 * tells the listener onPageChanged(position, colour).
 */
public class SelectableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemChangeListener {
        void onPageChanged(int oldPosition, int position);
    }

    /**
     * The list's mode as ColorPickerFragment sets it; the swatches are colours in every mode.
     */
    public static final int MODE_COLOR = 1;

    public final Activity activity;
    public final OnItemChangeListener listener;
    public final int normalBorder;
    public final int selectedBorder;
    public int selectedColor;
    public int mode;

    public SelectableAdapter(Activity activity, OnItemChangeListener listener, Object normalBorder, Object selectedBorder) {
        this.activity = activity;
        this.listener = listener;
        this.normalBorder = (Integer) normalBorder;
        this.selectedBorder = (Integer) selectedBorder;
    }

    public void setSelectedItem(int color) {
        selectedColor = color;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View swatch = new View(activity);
        int size = (int) (40 * activity.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(6, 6, 6, 6);
        swatch.setLayoutParams(params);
        return new RecyclerView.ViewHolder(swatch) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int color = ColorPickerDialog.PALETTE[position];
        GradientDrawable swatch = new GradientDrawable();
        swatch.setColor(color);
        swatch.setStroke(6, color == selectedColor ? selectedBorder : normalBorder);
        holder.itemView.setBackground(swatch);
        holder.itemView.setOnClickListener(v -> {
            selectedColor = color;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onPageChanged(holder.getAdapterPosition(), color);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ColorPickerDialog.PALETTE.length;
    }
}
