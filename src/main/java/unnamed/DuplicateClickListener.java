package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ui.activity.NEWBusinessCardMainActivity;

/**
 * The home design sheet's duplicate: closes the sheet, stores a copy of the selected design as a
 * new draft and reloads the list.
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
        if (activity.selectedDesign != null && activity.cardRepository != null) {
            if (activity.cardRepository.insertDraft(activity.getGson().toJson(activity.selectedDesign, JsonListObj.class)) > 0) {
                activity.updateDesignList(activity.cardRepository.getAllDrafts());
            } else {
                NEWBusinessCardMainActivity.showSnackbar(activity, "Failed to duplicate this template. please try Again Later.");
            }
        }
    }
}
