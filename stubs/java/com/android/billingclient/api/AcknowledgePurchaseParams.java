// Stand-in for the Play Billing library's AcknowledgePurchaseParams (not served here in a form matching the app's calls): the
// params of acknowledging a purchase: its purchase token.
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {

    public String purchaseToken;

    public AcknowledgePurchaseParams(Object unused) {
    }
}
