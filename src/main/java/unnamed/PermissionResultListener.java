/*
 * Receives the Dexter result of a multi-permission request made for the image preview. If every
 * permission is granted, it runs the owner's SaveImageTask on the owner's bitmap. If any
 * permission is permanently denied, it shows a two-button alert whose clicks go to
 * SettingsDialogListener. No rationale is shown: the token continues the request at once.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Bitmap;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class PermissionResultListener implements MultiplePermissionsListener {

    public final ImagePreviewFragment owner;

    public PermissionResultListener(ImagePreviewFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            // SaveImageTask is an inner class, so it is created through the owner instance and
            // gets its bitmap as a one-element array.
            owner.new SaveImageTask(null).execute(new Bitmap[]{owner.bitmap});
        }

        if (report.isAnyPermissionPermanentlyDenied()) {
            AlertDialogBuilder dialogFragment = AlertDialogFragment.newInstanceTwoButtons("Need Permissions",
                    "This app needs permission to use this feature. You can grant them in app settings.",
                    "GOTO SETTINGS",
                    "Cancel");
            dialogFragment.listener = new SettingsDialogListener(owner);
            // The dialog is built only while the owner's activity is still valid, and shown only
            // if creation returns one.
            if (ActivityUtils2.isValidActivity(owner.activity)) {
                Dialog dialog = dialogFragment.createDialog(owner.activity);
                if (dialog != null) {
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        token.continuePermissionRequest();
    }
}
