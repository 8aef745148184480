/*
 * Handles a subscription dialog. The positive button sends the user to a Google Play page for the
 * given purchase, and any other button dismisses the dialog. Auto-renewing purchases open the
 * subscription management page for that sku and the app's package; other purchases open the order
 * history page.
 */
package unnamed;

import android.content.DialogInterface;

import com.android.billingclient.api.Purchase;

public class SubscriptionDialogListener implements DialogCallback {

    public final PremiumPurchaseFragment parent;
    public final Purchase purchase;

    public SubscriptionDialogListener(PremiumPurchaseFragment premiumPurchaseFragment, Purchase purchase) {
        this.parent = premiumPurchaseFragment;
        this.purchase = purchase;
    }

    @Override
    public void onDialogClick(DialogInterface dialogInterface, int i, Object o) {
        if (i == DialogInterface.BUTTON_POSITIVE) {
            String tag = PremiumPurchaseFragment.TAG;
            Purchase purchase = this.purchase;
            // A null purchase, a null or empty sku, or an unusable host activity ends the click
            // with no page opened.
            if (purchase == null || purchase.getSku() == null || this.purchase.getSku().isEmpty() || !NetworkUtils.isActivityUsable(this.parent.baseActivity)) {
                tag = PremiumPurchaseFragment.TAG;
                return;
            }
            if (this.purchase.isAutoRenewing()) {
                // The sku follows the sku= key and the host's package name follows package=; for
                // example, sku gold_yearly yields sku=gold_yearly.
                NetworkUtils.openUrl(this.parent.baseActivity, StringHelper.newBuilderOne("https://play.google.com/store/account/subscriptions?sku=").append(this.purchase.getSku()).append("&package=").append(this.parent.baseActivity.getPackageName()).toString());
            } else {
                NetworkUtils.openUrl(this.parent.baseActivity, "https://play.google.com/store/account/orderhistory");
                tag = PremiumPurchaseFragment.TAG;
            }
        } else {
            // Only non-positive buttons reach dismiss; the positive path does not call it.
            dialogInterface.dismiss();
        }
    }
}
