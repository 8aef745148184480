// Stand-in for the Play Billing library's AcknowledgePurchaseResponseListener (not served here in a form matching the app's calls).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
