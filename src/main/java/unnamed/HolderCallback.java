/*
 * Implements ItemAdapter.Callback and keeps the ColorPickerDialog it was built with.
 */
package unnamed;

public class HolderCallback implements ItemAdapter.Callback {
    public final ColorPickerDialog session;

    public HolderCallback(ColorPickerDialog colorPickerDialog) {
        this.session = colorPickerDialog;
    }

}
