package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's alert dialogs: a subclass builds the dialog from its arguments in
 * createDialog, and each button click goes to onClick, which passes it on to listener.
 */
public abstract class AlertDialogBuilder extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * Told of each button click; with none set, a click only closes the dialog.
     */
    public DialogCallback listener;

    public abstract Dialog createDialog(Context context);
}
