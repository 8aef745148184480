/*
 * Handles a tap on a bottom-sheet option of the business card screen. It always closes the sheet,
 * and when the activity's click lock is free it takes the lock, records pending action 3 and
 * starts the ad-then-navigate flow.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ui.activity.NEWBusinessCardMainActivity;

public class BusinessCardShareClickListener implements View.OnClickListener {
    public final NEWBusinessCardMainActivity activity;
    public final BottomSheetDialog dialog;

    public BusinessCardShareClickListener(NEWBusinessCardMainActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (!activity.clickLocked) {
            activity.clickLocked = true;
            Handler handler = activity.clickHandler;
            if (handler != null && activity.clickResetRunnable != null) {
                // Posts the activity's reset runnable 500 ms later; if the handler or runnable is
                // null, nothing here releases the lock.
                handler.postDelayed(activity.clickResetRunnable, 500);
            }
            NEWBusinessCardMainActivity.pendingAction = 3;
            activity.showAdThenNavigate();
        }
    }
}
