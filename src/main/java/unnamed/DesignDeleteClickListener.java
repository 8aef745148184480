/*
 * Handles the delete option in a design's bottom sheet. It closes the sheet, then asks for
 * confirmation in a two-button alert from AlertDialogFragment. On the positive button it deletes
 * the selected draft through the owner's reEditDAO by its ReEdit id. A positive result reloads the
 * design list from getAllDrafts. A zero result, or a missing databaseUtils or reEditDAO, shows a
 * snackbar instead. The alert is shown only when the owner's baseActivity passes isValidActivity
 * and createDialog returns a dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class DesignDeleteClickListener implements View.OnClickListener {

    public final MyDesignFragment owner;
    public final BottomSheetDialog dialog;

    public DesignDeleteClickListener(MyDesignFragment dh, BottomSheetDialog dialog) {
        owner = dh;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The sheet closes before the confirmation appears, so the two are never open together.
        dialog.dismiss();

        try {
            AlertDialogBuilder signupDialogFragment = AlertDialogFragment.newInstanceTwoButtons("Delete !!",
                    "Are you sure you want to delete this card? ",
                    "Yes",
                    "No");

            // The callback is attached before createDialog and show run.
            signupDialogFragment.listener = new DialogCallback() {
                @Override
                public void onDialogClick(DialogInterface dialogInterface, int i, Object o) {
                    // Only the positive button acts; No or any other button value leaves the draft
                    // untouched.
                    if (i == DialogInterface.BUTTON_POSITIVE) {
                        if (owner.databaseUtils != null && owner.reEditDAO != null) {
                            // The result is treated as a count of removed drafts; anything above 0
                            // counts as success.
                            if (owner.reEditDAO.deleteDraft(owner.selectedJsonListObj.getReEdit_Id()) > 0) {
                                if (owner.reEditDAO != null) {
                                    owner.showDesigns(owner.reEditDAO.getAllDrafts());
                                }
                            } else {
                                MyDesignFragment.showSnackbar(owner, "Failed to delete this template. please try Again Later.");
                            }
                        } else {
                            MyDesignFragment.showSnackbar(owner, "Failed to delete this template. please try Again Later.");
                        }
                    }
                }
            };

            if (ActivityUtils2.isValidActivity(owner.baseActivity)) {
                // This local dialog shadows the bottom-sheet field, which is already dismissed.
                final Dialog dialog = signupDialogFragment.createDialog(owner.baseActivity);
                if (dialog != null) {
                    dialog.show();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
