package unnamed;

import android.content.DialogInterface;

import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

/**
 * The permission dialog's "GOTO SETTINGS": closes the dialog and opens the app's settings page.
 */
public class SettingsClickListener implements DialogInterface.OnClickListener {
    public final ObCShapeMainActivity activity;

    public SettingsClickListener(ObCShapeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        ObCShapeMainActivity.openAppSettings(activity);
    }
}
