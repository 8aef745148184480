/*
 * Dialog button listener that cancels the dialog it is attached to, whichever button was pressed,
 * and keeps the font picker activity it was built with.
 */
package unnamed;

import android.content.DialogInterface;

import com.talrono.obfontpicker.ui.activity.ObFontMainActivity;

public class CancelDialogClickListener implements DialogInterface.OnClickListener {

  public final ObFontMainActivity activity;

  public CancelDialogClickListener(ObFontMainActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
