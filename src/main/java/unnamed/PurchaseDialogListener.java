/*
 * Dialog callback that closes the dialog and then starts the price-change confirmation flow for
 * the stored sku.
 */
package unnamed;

import android.content.DialogInterface;

import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.ui.activity.NEWBusinessCardMainActivity;

/**
 * Dialog callback that starts the price-change confirmation flow for the sku given at construction.
 */
public class PurchaseDialogListener implements DialogCallback {
    public final NEWBusinessCardMainActivity activity;
    public final SkuDetails skuDetails;

    public PurchaseDialogListener(NEWBusinessCardMainActivity activity, SkuDetails skuDetails) {
        this.activity = activity;
        this.skuDetails = skuDetails;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        String TAG = NEWBusinessCardMainActivity.TAG;
        // Dismissed first, so the dialog closes even when the sku check below throws.
        dialog.dismiss();
        if (skuDetails == null) {
            throw new IllegalArgumentException("SkuDetails must be set");
        }
        PriceChangeFlowParams params = new PriceChangeFlowParams();
        params.skuDetails = skuDetails;
        // With no payment helper or an invalid activity, nothing is launched. The listener gets
        // the activity and sku to handle the outcome.
        if (activity.paymentHelper != null && ActivityUtils2.isValidContext(activity)) {
            activity.paymentHelper.launchPriceChangeConfirmationFlow(activity, params, new PurchaseFlowListener(activity, skuDetails));
        }
    }
}
