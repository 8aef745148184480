/*
 * Closes the dialog whenever one is given, and opens the settings screen for the editor only on
 * the positive button while its activity is still valid.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Permanently denied permissions: GOTO SETTINGS opens this app's settings page, Cancel closes the
 * dialog.
 */
public class OpenSettingsListener implements DialogCallback {
    public final EditorFragment editor;

    public OpenSettingsListener(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (which == DialogInterface.BUTTON_POSITIVE && ActivityUtils2.isActivityValid(editor.activity)) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", editor.activity.getPackageName(), null));
            // Started for a result under request code 101, so the editor's onActivityResult sees
            // the return from settings.
            editor.startActivityForResult(intent, 101);
        }
    }
}
