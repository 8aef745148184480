/*
 * Closes the bottom sheet and asks for confirmation before deleting the selected card draft; on
 * Yes it deletes the draft by its re-edit id and refreshes the list from the repository, and any
 * failed step shows a snackbar instead.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ui.activity.NEWBusinessCardMainActivity;

public class DeleteCardClickListener implements View.OnClickListener {
    public final NEWBusinessCardMainActivity activity;
    public final BottomSheetDialog dialog;

    public DeleteCardClickListener(NEWBusinessCardMainActivity parent, BottomSheetDialog sheetDialog) {
        this.activity = parent;
        dialog = sheetDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        try {
            AlertDialogBuilder builder = AlertDialogFragment.newInstanceTwoButtons(
                    "Delete !!",
                    "Are you sure you want to delete this card? ",
                    "Yes",
                    "No");
            // Only the positive button acts; No does nothing.
            builder.listener = new DialogCallback() {
                @Override
                public void onDialogClick(DialogInterface dialog, int which, Object tag) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // A missing helper, repository or re-edit id falls through to the failure
                        // snackbar below.
                        if (activity.analyticsHelper != null && activity.cardRepository != null) {
                            if (activity.selectedDesign.getReEdit_Id() != null) {
                                int deletedRows = activity.cardRepository.deleteDraft(activity.selectedDesign.getReEdit_Id());
                                // Only a positive result from deleteDraft refreshes the list; zero
                                // or less shows the failure message instead.
                                if (deletedRows > 0) {
                                    if (activity.cardRepository != null) {
                                        activity.updateDesignList(activity.cardRepository.getAllDrafts());
                                        return;
                                    }
                                    return;
                                }
                                NEWBusinessCardMainActivity.showSnackbar(activity, "Failed to delete this template. please try Again Later.");
                                return;
                            }
                        }
                        NEWBusinessCardMainActivity.showSnackbar(activity, "Failed to delete this template. please try Again Later.");
                    }
                }
            };
            // The dialog is built and shown only while the activity passes the validity check, so
            // a closing activity gets no dialog.
            if (ActivityUtils2.isActivityValid(activity)) {
                Dialog alertDialog = builder.createDialog(activity);
                if (alertDialog != null) {
                    alertDialog.show();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
