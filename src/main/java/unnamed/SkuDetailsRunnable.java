/*
 * Runs one SKU details query for a BillingClientWrapper, either directly or from the wrapper's
 * setup callback. Each result, including the early failures, goes through a SkuDetailsCallback,
 * which updates the wrapper's stored details before calling the listener. A missing client is
 * reported to the wrapper's listener as onServiceUnavailable instead.
 */
package unnamed;

import android.text.TextUtils;

import com.android.billingclient.api.ActionConstants;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.QuerySkuDetailsTask;
import com.android.billingclient.api.QuerySkuDetailsTimeoutRunnable;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class SkuDetailsRunnable implements Runnable {

    public final BillingClientWrapper wrapper;
    public final List skus;
    public final SkuDetailsResponseListener listener;
    public final String skuType;

    public SkuDetailsRunnable(BillingClientWrapper billLogic, List skus, String skuType, SkuDetailsResponseListener payload) {
        this.skus = skus;
        this.skuType = skuType;
        this.listener = payload;
        this.wrapper = billLogic;
    }

    @Override
    public void run() {
        if (this.wrapper.billingClient == null) {
            if (this.wrapper.listener != null) {
                BillingClientWrapper.BillingListener billingListener = this.wrapper.listener;
                billingListener.onServiceUnavailable();
            }

        } else {
            ArrayList skuList = new ArrayList();
            // Copying skus into a new list keeps later changes by the caller out of the submitted
            // query.
            skuList.addAll(this.skus);
            String type = this.skuType;
            BillingClient connection = this.wrapper.billingClient;
            boolean querySupported = false;
            if (type == null) {
                // A null type throws from run itself, on whichever thread runs it, and no result
                // reaches the listener.
                throw new IllegalArgumentException("SKU type must be set");
            } else {
                SkuDetailsCallback runnable = new SkuDetailsCallback(this);
                BillingClientImpl client = (BillingClientImpl)connection;
                // A client that is not ready and an empty type are both answered at once.
                // Otherwise the query is submitted with a 30000 ms limit and
                // QuerySkuDetailsTimeoutRunnable as the timeout handler.
                if (!client.isReady()) {
                    runnable.onSkuDetailsResponse(ActionConstants.SERVICE_DISCONNECTED, null);
                } else if (TextUtils.isEmpty(type)) {
                    zzb.zzb("BillingClient", "Please fix the input params. SKU type can't be empty.");
                    runnable.onSkuDetailsResponse(ActionConstants.INVALID_SKU_TYPE, null);
                } else {
                    if (client.querySkuDetailsSupported) {
                        querySupported = true;
                    }
                    Future future = client.submitTask(new QuerySkuDetailsTask(client, type, skuList, (String)null, runnable), 30000L, new QuerySkuDetailsTimeoutRunnable(runnable));
                    // A null Future means submission failed, so the client's service-unavailable
                    // result is sent instead.
                    if (future == null) {
                        runnable.onSkuDetailsResponse(client.getServiceUnavailableResult(), null);
                    }
                }
            }
        }
    }
}
