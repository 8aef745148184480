package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;

/**
 * The custom colour dialog (editor colours, picker background, shape colour): a grid of colour
 * swatches and a Cancel button. A tapped swatch goes to the listener as its colour and "#RRGGBB",
 * then the dialog closes. Build it with setupColorGrid and setupButtons (prepare and configure are
 * the same steps under the editor's names) before show.
 */
public class ColorPickerDialog extends Dialog {

    /**
     * The palette type newInstance takes; the default palette is the only one.
     */
    public static final int DEFAULT_COLORS = 0;
    public static final int DEFAULT_TYPE = DEFAULT_COLORS;

    public static final int[] PALETTE = {
            0xFF000000, 0xFF424242, 0xFF9E9E9E, 0xFFFFFFFF, 0xFFF44336, 0xFFE91E63,
            0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3, 0xFF03A9F4, 0xFF00BCD4,
            0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107,
            0xFFFF9800, 0xFFFF5722, 0xFF795548, 0xFF607D8B, 0xFF1A237E, 0xFF880E4F};

    public interface OnColorSelectedListener {
        void onColorSelected(int colorInt, String colorHex);
    }

    public OnColorSelectedListener listener;
    public final Activity activity;
    public final int type;
    public final LinearLayout root;
    public GridLayout colorGrid;

    public ColorPickerDialog(Activity activity, int type) {
        super(activity);
        this.activity = activity;
        this.type = type;
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        setContentView(root);
    }

    public static ColorPickerDialog newInstance(Activity activity, int type) {
        return new ColorPickerDialog(activity, type);
    }

    public void setupColorGrid() {
        colorGrid = new GridLayout(activity);
        colorGrid.setColumnCount(6);
        int size = (int) (40 * activity.getResources().getDisplayMetrics().density);
        for (final int color : PALETTE) {
            View swatch = new View(activity);
            swatch.setBackgroundColor(color);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            swatch.setLayoutParams(params);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onColorSelected(color, String.format("#%06X", 0xFFFFFF & color));
                    }
                    dismiss();
                }
            });
            colorGrid.addView(swatch);
        }
        root.addView(colorGrid);
    }

    public void setupButtons() {
        Button cancel = new Button(activity);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new DismissClickListener(this));
        root.addView(cancel);
    }

    public void prepare() {
        setupColorGrid();
    }

    public void configure() {
        setupButtons();
    }

}
