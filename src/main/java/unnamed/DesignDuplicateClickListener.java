package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The options sheet's duplicate: closes the sheet, stores a copy of the selected design as a new
 * draft and reloads the list.
 */
public class DesignDuplicateClickListener implements View.OnClickListener {
    public final MyDesignFragment fragment;
    public final BottomSheetDialog dialog;

    public DesignDuplicateClickListener(MyDesignFragment fragment, BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (fragment.selectedJsonListObj != null && fragment.reEditDAO != null) {
            if (fragment.reEditDAO.insertDraft(fragment.getGson().toJson(fragment.selectedJsonListObj, JsonListObj.class)) > 0) {
                fragment.showDesigns(fragment.reEditDAO.getAllDrafts());
            } else {
                MyDesignFragment.showSnackbar(fragment, "Failed to duplicate this template. please try Again Later.");
            }
        }
    }
}
