package unnamed;

import android.content.DialogInterface;

/**
 * The export size list (Original, HD): the chosen row sets the editor's zoom factor (1 or 2) and
 * the card is saved.
 */
public class ExportSizeListener implements DialogCallback {
    public final EditorFragment editor;

    public ExportSizeListener(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        if (which < 0) {
            return;
        }
        editor.zoomFactor = which + 1;
        EditorFragment.hideControlsForCapture(editor);
    }
}
