package unnamed;

import android.content.DialogInterface;

import com.talrono.obfontpicker.ui.activity.ObFontMainActivity;

/**
 * The storage permission dialog's settings button: opens the app's system settings page.
 */
public class SettingsDialogClickListener implements DialogInterface.OnClickListener {

    public final ObFontMainActivity activity;

    public SettingsDialogClickListener(ObFontMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        ObFontMainActivity.openAppSettings(activity);
    }
}
