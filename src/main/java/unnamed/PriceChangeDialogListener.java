package unnamed;

import android.content.DialogInterface;

import com.android.billingclient.api.SkuDetails;

/**
 * The price-change dialog's OK button: starts the store's price-change confirmation for the
 * subscription whose price went up.
 */
public class PriceChangeDialogListener implements DialogCallback {
    public final PremiumPurchaseFragment fragment;
    public final SkuDetails skuDetails;

    public PriceChangeDialogListener(PremiumPurchaseFragment fragment, SkuDetails skuDetails) {
        this.fragment = fragment;
        this.skuDetails = skuDetails;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            fragment.launchPriceChangeFlow(skuDetails);
        }
    }
}
