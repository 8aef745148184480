/*
 * Runs on the billing connection and resets its outer client to a disconnected state by setting
 * connectionState to 0 and dropping billingService. It then reports SERVICE_DISCONNECTED through
 * the connection's own notifyListener.
 */
package unnamed;

import com.android.billingclient.api.ActionConstants;
import com.android.billingclient.api.BillingClientImpl;

public final class ClearStateRunnable implements Runnable {
    public final BillingClientImpl.BillingServiceConnection target;

    public ClearStateRunnable(BillingClientImpl.BillingServiceConnection target) {
        this.target = target;
    }

    @Override
    public final void run() {
        BillingClientImpl.BillingServiceConnection target = this.target;
        BillingClientImpl client = target.outer;
        client.connectionState = 0;
        client.billingService = null;
        target.notifyListener(target, ActionConstants.SERVICE_DISCONNECTED);
    }
}
