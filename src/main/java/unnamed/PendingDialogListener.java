package unnamed;

import android.content.DialogInterface;

import com.android.billingclient.api.Purchase;

/**
 * Buttons of the pending-purchase dialog on the premium screen. A pending purchase completes at the
 * store, so either button only closes the dialog; restore reads the purchase again.
 */
public class PendingDialogListener implements DialogCallback {
    public final PremiumPurchaseFragment fragment;
    public final Purchase purchase;

    public PendingDialogListener(PremiumPurchaseFragment fragment, Purchase purchase) {
        this.fragment = fragment;
        this.purchase = purchase;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        dialog.dismiss();
    }
}
