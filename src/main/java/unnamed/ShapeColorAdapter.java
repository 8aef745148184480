/*
 * Backs a RecyclerView of color swatches. Each row shows one color from the colors list plus a
 * border card whose color marks the selected row. The constructor appends colors read from a
 * bundled JSON asset to the list it is given. Binding attaches a ColorSwatchClickListener to each
 * row.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class ShapeColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int defaultColor = 0;
    public ColorSelectionListener listener = null;
    public RecyclerView view;
    public int selectedColor = 0;
    /**
     * A value of -1 marks no row; binding compares this value with each position.
     */
    public int selectedPosition = -1;
    public Context con = null;
    public ArrayList<Integer> colors = new ArrayList<>();
    public View no_data_view = null;

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    public interface ColorSelectionListener {
        void onColorClick(int position, int color);
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        public int color;
        public CardView colorView;
        public CardView layColorView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            this.colorView = (CardView) itemView.findViewById(R.id.color_picker_view);
            this.layColorView = (CardView) itemView.findViewById(R.id.layColor);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView rv) {
        this.view = rv;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
        int colorValue = this.colors.get(position).intValue();
        colorViewHolder.color = colorValue;
        colorViewHolder.colorView.setCardBackgroundColor(colorValue);
        // Both branches of the next check set the border again, so the SelectionManager result is
        // what stays. For example, with selectedPosition 3 but a selection type other than 2, row
        // 3 ends up with defaultColor.
        if (this.selectedPosition == position) {
            colorViewHolder.layColorView.setCardBackgroundColor(this.selectedColor);
        } else {
            colorViewHolder.layColorView.setCardBackgroundColor(this.defaultColor);
        }
        if (SelectionManager.getInstance().getSelectionType() == 2 && SelectionManager.getInstance().getSelectedPosition() == position) {
            colorViewHolder.layColorView.setCardBackgroundColor(this.selectedColor);
        } else {
            colorViewHolder.layColorView.setCardBackgroundColor(this.defaultColor);
        }
        colorViewHolder.itemView.setOnClickListener(new ColorSwatchClickListener(this, colorViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds2.ob_cs_coll_card_color_picker, null));
    }

    public ShapeColorAdapter(Activity con, ArrayList<Integer> colors, ColorSelectionListener listener2, int defaultColor2, int selectedColor2) {
        this.listener = listener2;
        this.defaultColor = defaultColor2;
        this.selectedColor = selectedColor2;
        // The field and the parameter are the same list, so colors added below also appear in the
        // caller's list, after any entries it already held.
        this.colors = colors;
        this.con = con;
        try {
            String json = "";
            try {
                InputStream open = con.getAssets().open("obcshapecolors.json");
                byte[] buffer = new byte[open.available()];
                open.read(buffer);
                open.close();
                json = new String(buffer, "UTF-8");
            } catch (Throwable ex) {
                // If reading fails, json stays empty, the parse below fails, and the outer catch
                // leaves the list as it was passed in.
                ex.printStackTrace();
            }
            JSONArray colorsList = new JSONObject(json).getJSONArray("colors");
            if (colorsList != null) {
                for (int i = 0; i < colorsList.length(); i++) {
                    // Each entry's rgb string goes through Color.parseColor; for example,
                    // "#FF0000" becomes 0xFFFF0000. An entry that fails to parse ends the loop,
                    // and the colors already added stay in the list.
                    colors.add(Integer.valueOf(Color.parseColor(colorsList.getJSONObject(i).getString("rgb"))));
                }
            }
        } catch (Throwable ex2) {
            ex2.printStackTrace();
        }
    }
}
