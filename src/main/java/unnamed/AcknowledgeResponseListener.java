package unnamed;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/**
 * Result of acknowledging a purchase on the premium screen: ends the running request; an error
 * shows its message.
 */
public class AcknowledgeResponseListener implements AcknowledgePurchaseResponseListener {
    public final PremiumPurchaseFragment fragment;

    public AcknowledgeResponseListener(PremiumPurchaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        fragment.isProcessRunning = false;
        if (billingResult.responseCode != 0) {
            fragment.showMessage(fragment.getBillingResponseMessage(billingResult.responseCode));
        }
    }
}
