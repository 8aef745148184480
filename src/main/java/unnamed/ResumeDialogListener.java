package unnamed;

import android.content.DialogInterface;

import com.ui.activity.NEWBusinessCardMainActivity;

/**
 * The home screen's "continue the last editing?" dialog: the positive button reopens the last
 * edited draft in the editor; the other button leaves it.
 */
public class ResumeDialogListener implements DialogCallback {
    public final NEWBusinessCardMainActivity activity;

    public ResumeDialogListener(NEWBusinessCardMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.reEditDesign(activity.lastEditDesign);
        }
    }
}
