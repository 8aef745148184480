package unnamed;

import android.content.DialogInterface;

import com.ui.activity.NEWBusinessCardMainActivity;

/**
 * Home's "continue the last edit?" dialog: YES reopens the last edited draft in the editor; NOT NOW
 * only closes the dialog.
 */
public class ResumeDialogListener implements DialogCallback {
    public final NEWBusinessCardMainActivity activity;

    public ResumeDialogListener(NEWBusinessCardMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        if (which == DialogInterface.BUTTON_POSITIVE && activity.lastEditDesign != null) {
            activity.reEditDesign(activity.lastEditDesign);
        }
    }
}
