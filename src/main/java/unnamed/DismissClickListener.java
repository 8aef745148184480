/*
 * Click listener that dismisses the given ColorPickerDialog when any view it is set on is tapped.
 */
package unnamed;

import android.view.View;

public class DismissClickListener implements View.OnClickListener{

    public final ColorPickerDialog dialog;

    public DismissClickListener(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
