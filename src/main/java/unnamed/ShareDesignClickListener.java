/*
 * Shares the selected design's sample image from the home screen's bottom sheet. After it
 * dismisses the sheet, it reads the activity's selected design. A non-empty sample image path goes
 * to the share helper with an empty third argument. A null design or an empty path shows an alert
 * instead.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ui.activity.NEWBusinessCardMainActivity;

public class ShareDesignClickListener implements View.OnClickListener {
    public final NEWBusinessCardMainActivity activity;
    public final BottomSheetDialog dialog;

    public ShareDesignClickListener(NEWBusinessCardMainActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        JsonListObj i = activity.selectedDesign;
        String orignalThumb = (i != null && i.getSampleImg() != null && i.getSampleImg().length() > 0)
                ? i.getSampleImg() : "";
        if (!orignalThumb.isEmpty()) {
            ActivityUtils2.shareImage(activity, orignalThumb, "");
        } else {
            activity.showAlertDialog(
                    "Share unavailable!",
                    "Design preview was not generated so you can't share it.\nPlease save again to generate a new preview."
            );
        }
    }
}
