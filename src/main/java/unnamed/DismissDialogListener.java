/*
 * Click listener that dismisses the loading dialog held by its BackgroundMainFragment host, which
 * must be non-null when the click arrives.
 */
package unnamed;

import android.view.View;

public class DismissDialogListener implements View.OnClickListener {

    public final BackgroundMainFragment dialogHost;

    public DismissDialogListener(BackgroundMainFragment dialogFragment) {
        this.dialogHost = dialogFragment;
    }

    @Override
    public void onClick(View view) {
        dialogHost.loadingDialog.dismiss();
    }
}
