package unnamed;

import android.content.DialogInterface;

/**
 * Save confirmation for a card of 2048 pixels or more: yes exports it at its own size, no closes
 * the dialog.
 */
public class LargeExportConfirmListener implements DialogCallback {
    public final EditorFragment editor;

    public LargeExportConfirmListener(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            editor.zoomFactor = 1;
            editor.captureAndExport();
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }
}
