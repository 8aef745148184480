// Stand-in for the Play Billing library's BillingClient (not served here in a form matching the app's
// calls): the calls the app makes on a client; BillingClientImpl answers them.
package com.android.billingclient.api;

public abstract class BillingClient {

    public abstract boolean isReady();

    public abstract Purchase.PurchasesResult queryPurchases(String skuType);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);
}
