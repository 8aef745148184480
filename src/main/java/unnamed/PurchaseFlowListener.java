/*
 * Handles the store's answer to a price-change confirmation started at home, using the SkuDetails
 * it was created with.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.SkuDetails;
import com.ui.activity.NEWBusinessCardMainActivity;

/**
 * Result of the price-change confirmation at home. Once the user has answered, the new details are
 * stored in the subscription's slot; an error shows its message.
 */
public class PurchaseFlowListener implements PriceChangeConfirmationListener {
    public final NEWBusinessCardMainActivity activity;
    public final SkuDetails skuDetails;

    public PurchaseFlowListener(NEWBusinessCardMainActivity activity, SkuDetails skuDetails) {
        this.activity = activity;
        this.skuDetails = skuDetails;
    }

    @Override
    public void onPriceChangeConfirmationResult(BillingResult billingResult) {
        // 0 is the billing library's OK code; any other code is shown as a snackbar and nothing is
        // stored.
        if (billingResult.responseCode != 0) {
            NEWBusinessCardMainActivity.showSnackbar(activity, activity.paymentHelper.getResponseMessage(billingResult.responseCode));
            return;
        }
        String sku = skuDetails.getSku();
        // The whole SkuDetails is stored as Gson JSON under the slot whose purchase id matches.
        String json = activity.getGson().toJson(skuDetails);
        // Ids 1, 2 and 3 pick the monthly, six-month and twelve-month slots; a SKU that matches
        // none of them is not stored.
        if (activity.getPurchaseId(1).equals(sku)) {
            PreferencesManager.getInstance().setMonthlyPriceDetails(json);
        } else if (activity.getPurchaseId(2).equals(sku)) {
            PreferencesManager.getInstance().setSixMonthlyPriceDetails(json);
        } else if (activity.getPurchaseId(3).equals(sku)) {
            PreferencesManager.getInstance().setTwelveMonthlyPriceDetails(json);
        }
    }
}
