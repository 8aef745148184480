/*
 * When the billing library reports the result of a price-change confirmation, the SKU details are
 * serialized with the fragment's Gson and stored in the preference slot whose product id matches
 * the SKU. Product ids 1, 2 and 3 map to the monthly, six-monthly and twelve-monthly setters. The
 * fragment's isProcessRunning flag is then cleared.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.SkuDetails;

public class ActionCallback implements PriceChangeConfirmationListener {
    public final SkuDetails action;
    public final PremiumPurchaseFragment service;

    public ActionCallback(PremiumPurchaseFragment fragment, SkuDetails request) {
        this.service = fragment;
        this.action = request;
    }

    @Override
    public void onPriceChangeConfirmationResult(BillingResult result) {
        SkuDetails localActionRequest = this.action;
        // A null SKU details object, or one with a null or empty SKU, skips storage entirely, but
        // the running flag below is still cleared.
        if (localActionRequest != null && localActionRequest.getSku() != null && !this.action.getSku().isEmpty()) {
            String str = this.action.getSku();
            // Ids are checked in the order 1, 2, 3, and only the first match is stored. A SKU that
            // matches none of them is not saved.
            if (this.service.getProductId(1).equals(str)) {
                PreferencesManager.getInstance().setMonthlyPriceDetails(this.service.getGson().toJson(this.action));
            } else if (this.service.getProductId(2).equals(str)) {
                PreferencesManager.getInstance().setSixMonthlyPriceDetails(this.service.getGson().toJson(this.action));
            } else if (this.service.getProductId(3).equals(str)) {
                PreferencesManager.getInstance().setTwelveMonthlyPriceDetails(this.service.getGson().toJson(this.action));
            }
        }
        // Cleared for every response code, including failures.
        this.service.isProcessRunning = false;
        int i = result.responseCode;
        String tag;
        if (i == 0) {
			tag = PremiumPurchaseFragment.TAG;
        } else if (i == 1) {
			tag = PremiumPurchaseFragment.TAG;
        } else {
			tag = PremiumPurchaseFragment.TAG;
			tag = PremiumPurchaseFragment.TAG;
        }
    }
}
