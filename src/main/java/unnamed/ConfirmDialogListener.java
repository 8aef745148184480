/*
 * Handles a confirm dialog for the editor: the positive button resets the editor's zoom factor to
 * 1 and then hides its controls for capture, and other buttons do nothing.
 */
package unnamed;

import android.content.DialogInterface;

public class ConfirmDialogListener implements DialogCallback {

    public final EditorFragment owner;

    public ConfirmDialogListener(EditorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object extra) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            owner.zoomFactor = 1;
            EditorFragment.hideControlsForCapture(owner);
        }
    }

}
