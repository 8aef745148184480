package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ui.activity.NEWBusinessCardMainActivity;

/**
 * Home's draft sheet, Duplicate: stores a copy of the selected draft as a new draft (it comes
 * first, as the last edited) and refreshes the strip.
 */
public class DuplicateClickListener implements View.OnClickListener {
    public final NEWBusinessCardMainActivity activity;
    public final BottomSheetDialog dialog;

    public DuplicateClickListener(NEWBusinessCardMainActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        JsonListObj design = activity.selectedDesign;
        if (design != null && activity.cardRepository != null
                && activity.cardRepository.insertDraft(activity.cardRepository.getGson().toJson(design, JsonListObj.class)) > 0) {
            activity.updateDesignList(activity.cardRepository.getAllDrafts());
        } else {
            NEWBusinessCardMainActivity.showSnackbar(activity, "Failed to duplicate this template. please try Again Later.");
        }
    }
}
