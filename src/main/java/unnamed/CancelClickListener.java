/*
 * Dialog button listener that cancels the clicked dialog, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public final ObCShapeMainActivity activity;

    public CancelClickListener(ObCShapeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
