package unnamed;

import android.content.DialogInterface;

/**
 * The custom font tab's answer to the confirmation dialog: ConfirmDialogFragment itself handles
 * the click and opens the file picker of owner once the user accepts.
 */
public class ConfirmActionHandler implements DialogCallback {
    public final CustomFontFragment owner;

    public ConfirmActionHandler(CustomFontFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
    }
}
