package unnamed;

import android.content.DialogInterface;

import com.android.billingclient.api.Purchase;
import com.ui.activity.NEWBusinessCardMainActivity;

/**
 * Buttons of the pending-purchase dialog at home. A pending purchase completes at the store, so
 * either button only closes the dialog; the purchase is read again on the next purchases query.
 */
public class PendingPurchaseDialogListener implements DialogCallback {
    public final NEWBusinessCardMainActivity activity;
    public final Purchase purchase;

    public PendingPurchaseDialogListener(NEWBusinessCardMainActivity activity, Purchase purchase) {
        this.activity = activity;
        this.purchase = purchase;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        dialog.dismiss();
    }
}
