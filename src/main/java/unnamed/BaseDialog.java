package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's own dialogs (the rating dialog): a plain framework dialog on the caller's
 * context, which the subclass fills in its onCreate.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }
}
