/*
 * Reacts to the subscription details query on the home screen. A non-zero billing code shows the
 * payment helper's message in a snackbar. Otherwise, each detail is matched against purchase ids
 * 1, 2 and 3, and isPriceRaised decides between storing it and showing the dialog. The owned
 * subscription is read from the last stored purchase JSON.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.ui.activity.NEWBusinessCardMainActivity;

import java.util.List;

/**
 * Handles the subscription details result at home. Each of the three subscriptions' details is
 * saved in preferences, except when it is the subscription owned now and its price went up: then
 * the stored price is kept and the price-change dialog is shown.
 */
public class SubsSkuDetailsListener implements SkuDetailsResponseListener {
    public final NEWBusinessCardMainActivity activity;

    public SubsSkuDetailsListener(NEWBusinessCardMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        try {
            // 0 is the billing library's OK code. Any other code shows the message and stops here.
            if (billingResult.responseCode != 0) {
                NEWBusinessCardMainActivity.showSnackbar(activity, activity.paymentHelper.getResponseMessage(billingResult.responseCode));
                return;
            }
            // A null list with an OK code changes nothing.
            if (skuDetailsList == null) {
                return;
            }
            PreferencesManager preferences = PreferencesManager.getInstance();
            Purchase owned = activity.getGson().fromJson(preferences.getPurchasedDetail(), Purchase.class);
            // With no stored purchase or no sku, currentSub is empty, isPriceRaised returns false,
            // and each matched detail is stored.
            String currentSub = owned != null && owned.getSku() != null ? owned.getSku() : "";
            for (SkuDetails skuDetails : skuDetailsList) {
                if (skuDetails == null) {
                    continue;
                }
                String sku = skuDetails.getSku();
                // Serialized before matching. A sku that equals none of the three purchase ids is
                // skipped, and nothing is stored for it.
                String json = activity.getGson().toJson(skuDetails);
                if (activity.getPurchaseId(1).equals(sku)) {
                    if (isPriceRaised(sku, currentSub, preferences.getMonthlyPriceDetails(), skuDetails)) {
                        // The stored price keeps its old value, so the same raise is found again
                        // on every later query until those stored details change.
                        NEWBusinessCardMainActivity.showPriceChangeDialog(activity, skuDetails);
                    } else {
                        preferences.setMonthlyPriceDetails(json);
                    }
                } else if (activity.getPurchaseId(2).equals(sku)) {
                    if (isPriceRaised(sku, currentSub, preferences.getSixMonthlyPriceDetails(), skuDetails)) {
                        NEWBusinessCardMainActivity.showPriceChangeDialog(activity, skuDetails);
                    } else {
                        preferences.setSixMonthlyPriceDetails(json);
                    }
                } else if (activity.getPurchaseId(3).equals(sku)) {
                    if (isPriceRaised(sku, currentSub, preferences.getTwelveMonthlyPriceDetails(), skuDetails)) {
                        NEWBusinessCardMainActivity.showPriceChangeDialog(activity, skuDetails);
                    } else {
                        preferences.setTwelveMonthlyPriceDetails(json);
                    }
                }
            }
        } catch (Throwable e) {
            // A throw, such as from stored JSON that cannot be parsed, abandons the remaining
            // details in the list.
            e.printStackTrace();
        }
    }

    /** True when sku is the owned subscription and its stored price is below the new one. */
    public final boolean isPriceRaised(String sku, String currentSub, String storedDetails, SkuDetails skuDetails) {
        // Only the owned subscription can count as raised, and never when there are no stored
        // details to compare with.
        if (!sku.equals(currentSub) || storedDetails == null || storedDetails.isEmpty()) {
            return false;
        }
        SkuDetails previous = activity.getGson().fromJson(storedDetails, SkuDetails.class);
        // Compares micros: a stored 4990000 against a new 5990000 returns true. An equal or lower
        // price returns false, so a price drop is stored as usual.
        return previous != null && previous.getPriceAmountMicros() < skuDetails.getPriceAmountMicros();
    }
}
