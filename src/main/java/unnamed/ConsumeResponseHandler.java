package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

/**
 * Result of consuming a purchase from the premium screen: the token is no longer being consumed, and
 * the wrapper's listener hears the result.
 */
public class ConsumeResponseHandler implements ConsumeResponseListener {
    public final BillingClientWrapper wrapper;

    public ConsumeResponseHandler(BillingClientWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        if (wrapper.tokensToBeConsumed != null) {
            wrapper.tokensToBeConsumed.remove(purchaseToken);
        }
        if (wrapper.listener != null) {
            wrapper.listener.onConsumeResponse(purchaseToken, billingResult.responseCode);
        }
    }
}
