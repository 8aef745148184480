/*
 * Callback for a dialog click, receiving the dialog, the which value and an attached data object.
 */
package unnamed;

import android.content.DialogInterface;

public interface DialogCallback {
    void onDialogClick(DialogInterface dialog, int which, Object data);

}
