/*
 * Handles a dialog button press for a ProgressFragment. Only the positive button does anything: it
 * returns RESULT_OK with an img_path extra to the caller and finishes the host's activity.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

public class DialogResultHandler implements DialogCallback {

    public final ProgressFragment host;

    public DialogResultHandler(ProgressFragment host) {
        this.host = host;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object tag) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Skips the result when the activity is gone or the fragment is no longer added, so
            // nothing is set on a dead activity.
            if (ActivityUtils.isActivityAlive(host.baseActivity) && host.isAdded()) {
                Intent intent = new Intent();
                Bundle bundle1 = new Bundle();
                bundle1.putString("img_path", "");
                intent.putExtras(bundle1);

                host.baseActivity.setResult(Activity.RESULT_OK, intent);
                host.baseActivity.finish();
            }
        }
    }
}
