/*
 * Builds a non-cancelable alert dialog from the arguments bundle that newInstance fills. Buttons
 * with empty labels are left out. A positive click commits a confirmation flag to the FontCache2
 * preferences and then asks the listener's owner to open the file picker. Arguments must be set
 * before createDialog runs, or no dialog is built.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;

public class ConfirmDialogFragment extends AlertDialogBuilder {

    /**
     * These defaults are replaced by the bundle values in createDialog; newInstance stores all
     * five keys, so each lookup finds a string.
     */
    public String title = "";
    public String message = "";
    public String positiveText = "";
    public String negativeText = "";
    public String neutralText = "";

    @Override
    public Dialog createDialog(Context context) {
        AlertDialog dialog;
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("TITLE");
            message = bundle.getString("MSG");
            positiveText = bundle.getString("OK");
            negativeText = bundle.getString("CANCEL");
            neutralText = bundle.getString("NEUTRAL");
            AlertDialog.Builder builder;
            // On API 21 and above the builder uses the font picker dialog theme; older versions
            // get the default theme.
            if (Build.VERSION.SDK_INT >= 21) {
                builder = new AlertDialog.Builder(context, ResourceIds.obFontPickerAlertDialog);
            } else {
                builder = new AlertDialog.Builder(context);
            }
            builder.setTitle(title);
            builder.setMessage(message);
            // Together with setCanceledOnTouchOutside below, this means the dialog can only close
            // through one of its buttons.
            builder.setCancelable(false);
            // An empty label suppresses that button; newInstance always passes an empty neutral
            // label, so dialogs made through it never show a neutral button.
            if (positiveText.length() != 0) {
                builder.setPositiveButton(positiveText, this);
            }
            if (negativeText.length() != 0) {
                builder.setNegativeButton(negativeText, this);
            }
            if (neutralText.length() != 0) {
                builder.setNeutralButton(neutralText, this);
            }
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
        } else {
            AppUtils.logError("ConfirmDialog", "show: bundle getting null.");
            // Callers receive null here and must handle a missing dialog.
            dialog = null;
        }
        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        AppUtils.logInfo("ConfirmDialog", "Confirm Clicked " + i);
        // The inherited listener must be a ConfirmActionHandler or the cast throws; only the
        // positive button acts, while the other buttons just log their index.
        if (listener != null) {
            ConfirmActionHandler handler = (ConfirmActionHandler) listener;
            if (i == DialogInterface.BUTTON_POSITIVE) {
                FontCache2 sessionManager = FontCache2.getInstance();
                AppUtils.logInfo("ObFontSessionManager", "KeyIsShowConfirmation changed to: " + Boolean.TRUE);
                sessionManager.editor.putBoolean("ob_font_is_confirmation", true);
                // The flag is committed before the file picker opens, so the owner already sees it
                // stored.
                sessionManager.editor.commit();
                handler.owner.startFilePicker();
            }
        }
    }

    /**
     * Stores the four texts under the keys createDialog reads, with an empty neutral label.
     */
    public static ConfirmDialogFragment newInstance(String title, String message, String positiveText, String negativeText) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putString("MSG", message);
        args.putString("OK", positiveText);
        args.putString("CANCEL", negativeText);
        args.putString("NEUTRAL", "");
        fragment.setArguments(args);
        return fragment;
    }
}
