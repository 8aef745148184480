/*
 * Hands the result of consuming a purchase at home to the listener of the billing wrapper, as a
 * token and a plain response code.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.ui.activity.NEWBusinessCardMainActivity;

/**
 * Passes the consume result at home on to the billing wrapper's listener.
 */
public class PurchaseConsumeListener implements ConsumeResponseListener {
    public final NEWBusinessCardMainActivity activity;

    public PurchaseConsumeListener(NEWBusinessCardMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        // Without the wrapper or its listener, the result is dropped.
        if (activity.paymentHelper != null && activity.paymentHelper.listener != null) {
            activity.paymentHelper.listener.onConsumeResponse(purchaseToken, billingResult.responseCode);
        }
    }
}
