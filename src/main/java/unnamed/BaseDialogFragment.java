package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the font picker's dialogs: the subclass builds the dialog and handles its buttons;
 * listener is the object told of the choice.
 */
public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    public Object listener;

    public abstract Dialog onCreateDialog(Context context);

    public Dialog createDialog(Activity activity) {
        return onCreateDialog(activity);
    }
}
