package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.GridLayout;

/**
 * A dialog of colour swatches. prepare() builds the swatch grid, configure() the dialog and its
 * cancel button, show() shows it; a tapped swatch goes to listener.onColorSelected (the colour
 * and its "#RRGGBB" form) and closes the dialog.
 */
public class ColorPickerDialog {

    /** The palette types newInstance takes; all callers use the one standard palette. */
    public static final int DEFAULT_COLORS = 0;
    public static final int DEFAULT_COLOR = DEFAULT_COLORS;
    public static final int DEFAULT_TYPE = DEFAULT_COLORS;

    public static final int[] PALETTE = {
            Color.BLACK, Color.WHITE, Color.GRAY, Color.RED, 0xFFFF9800, Color.YELLOW, 0xFFCDDC39,
            Color.GREEN, 0xFF009688, Color.CYAN, 0xFF2196F3, Color.BLUE, 0xFF1A237E, 0xFF9C27B0,
            Color.MAGENTA, 0xFF795548, 0xFFF4A460, 0xFFE91E63
    };

    public interface OnColorSelectedListener {
        void onColorSelected(int colorInt, String colorHex);
    }

    public final Activity activity;
    public final int type;
    public OnColorSelectedListener listener;
    public GridLayout grid;
    public AlertDialog dialog;

    public ColorPickerDialog(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public static ColorPickerDialog newInstance(Activity activity, int type) {
        return new ColorPickerDialog(activity, type);
    }

    public void prepare() {
        grid = new GridLayout(activity);
        grid.setColumnCount(6);
        int size = (int) (40 * activity.getResources().getDisplayMetrics().density);
        for (final int color : PALETTE) {
            View swatch = new View(activity);
            swatch.setBackgroundColor(color);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(4, 4, 4, 4);
            swatch.setLayoutParams(params);
            swatch.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onColorSelected(color, String.format("#%06X", 0xFFFFFF & color));
                }
                dismiss();
            });
            grid.addView(swatch);
        }
    }

    public void configure() {
        dialog = new AlertDialog.Builder(activity)
                .setView(grid)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void show() {
        if (grid == null) {
            prepare();
        }
        if (dialog == null) {
            configure();
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
