package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Background Pick Your Own page, permissions permanently denied: GOTO SETTINGS opens this app's
 * settings page, Cancel closes the dialog.
 */
public class PermissionSettingsListener implements DialogCallback {
    public final ImagePickerFragment fragment;

    public PermissionSettingsListener(ImagePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (which == DialogInterface.BUTTON_POSITIVE && ActivityUtils2.isActivityValid(fragment.activity)) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", fragment.activity.getPackageName(), null));
            fragment.startActivity(intent);
        }
    }
}
