/*
 * Handles billing-client events for the business-card main activity, which holds all of the
 * billing state. When the service connects, it collects product ids for the activity's purchase
 * type and asks the payment helper for their SKU details. In-app, subscription and default types
 * each get their own listener, and the default type queries both kinds of id. Purchase updates are
 * scanned item by item: each completed purchase whose id is known is consumed and saved, a pending
 * one raises a confirmation dialog, and if nothing completed the activity re-checks purchase
 * validity. Errors are routed by response code.
 */
package unnamed;

import android.app.Dialog;

import com.android.billingclient.api.Purchase;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.logodesigner.iconmaker.R;
import com.ui.activity.NEWBusinessCardMainActivity;

import java.util.ArrayList;
import java.util.List;

public class BillingCallback implements BillingClientWrapper.BillingListener {
    /**
     * Source of the purchase ids, purchase type, payment helper and app name; every callback reads
     * or updates this activity.
     */
    public final NEWBusinessCardMainActivity activity;

    public BillingCallback(NEWBusinessCardMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onServiceUnavailable() {
        // This callback only reads the log tag and changes no state.
        String tag = NEWBusinessCardMainActivity.TAG;
    }

    @Override
    public void onConsumeResponse(String token, int responseCode) {
        String tag = NEWBusinessCardMainActivity.TAG;
    }

    @Override
    public void onServiceConnected() {
        String tag = NEWBusinessCardMainActivity.TAG;
        final NEWBusinessCardMainActivity activity = this.activity;
        try {
            // Kept as two lists so in-app and subscription ids can be queried under their separate
            // product types.
            ArrayList<String> productsInApp = new ArrayList<>();
            ArrayList<String> productsSubs = new ArrayList<>();

            if (activity.isInAppPurchase()) {
                productsInApp.add(activity.adFreePurchaseId);
            } else if (activity.isSubscriptionPurchase()) {
                // Null or empty slots are skipped, so only configured subscription ids 1 to 3 are
                // queried; for example, if slot 2 is empty the list holds just ids 1 and 3.
                String sub1 = activity.getPurchaseId(1);
                if (sub1 != null && !sub1.isEmpty()){
                    productsSubs.add(sub1);
                }

                String sub2 = activity.getPurchaseId(2);
                if (sub2 != null && !sub2.isEmpty()){
                    productsSubs.add(sub2);
                }

                String sub3 = activity.getPurchaseId(3);
                if (sub3 != null && !sub3.isEmpty()){
                    productsSubs.add(sub3);
                }
            } else if (activity.isDefaultPurchaseType()) {
                // The default type gathers both the ad-free in-app id and the subscription ids;
                // the subscription list is later handed to the in-app listener.
                productsInApp.add(activity.adFreePurchaseId);
                String sub1 = activity.getPurchaseId(1);
                if (sub1 != null && !sub1.isEmpty()){
                    productsSubs.add(sub1);
                }

                String sub2 = activity.getPurchaseId(2);
                if (sub2 != null && !sub2.isEmpty()){
                    productsSubs.add(sub2);
                }

                String sub3 = activity.getPurchaseId(3);
                if (sub3 != null && !sub3.isEmpty()){
                    productsSubs.add(sub3);
                }
            }

            // Queries go out only when the helper exists and its stored response code is 0;
            // otherwise the collected ids are dropped and nothing is requested.
            if (activity.paymentHelper != null && activity.paymentHelper.billingResponseCode == 0) {
                if (activity.isInAppPurchase()) {
                    // The "inapp" and "subs" strings are the Play Billing product types that
                    // choose which catalogue is searched.
                    activity.paymentHelper.querySkuDetailsAsync("inapp", productsInApp, new InAppSkuDetailsListener(activity, null));
                } else if (activity.isSubscriptionPurchase()) {
                    activity.paymentHelper.querySkuDetailsAsync("subs", productsSubs, new SubsSkuDetailsListener(activity));
                } else if (activity.isDefaultPurchaseType()) {
                    activity.paymentHelper.querySkuDetailsAsync("inapp", productsInApp, new InAppSkuDetailsListener(activity, productsSubs));
                }
            }
        }
        catch (IllegalThreadStateException e) {
            // The built message treats this exception as another async operation already being in
            // progress; the failure is reported to Crashlytics rather than rethrown.
            String message = AppUtils.buildErrorMessage("InAppBilling", "queryInventory()", "Querying inventory set Up", "Error querying inventory. Another async operation in progress.", -1, activity.appName, "This error will come from try/catch.");
            if (FirebaseCrashlytics.getInstance() != null) {
                FirebaseCrashlytics.getInstance().recordException(new Exception(message));
            }
        }
    }

    @Override
    public void onError(int responseCode, String s) {
        // Codes -3, -2, 2, 4 and 6 show the billing message in a snackbar, code 3 re-checks
        // purchase validity, code 7 applies premium state, and any other code is ignored.
        switch (responseCode) {
            case -3:
            case -2:
            case 2:
            case 4:
            case 6:
                NEWBusinessCardMainActivity.showSnackbar(activity, s);
                break;
            case 3:
                NEWBusinessCardMainActivity.checkPurchaseValidity(activity);
                break;
            case 7:
                String tag = NEWBusinessCardMainActivity.TAG;
                // An in-app purchase type applies the premium flags; any other type applies
                // premium status instead.
                if (activity.purchaseType.equals(activity.inAppType)) {
                    activity.applyPremiumFlags();
                } else {
                    activity.applyPremiumStatus();
                }
                break;
            default:
                tag = NEWBusinessCardMainActivity.TAG;
                break;
        }
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases, boolean verified) {
        try {
            // An empty list takes the reset branch at the end, not this loop.
            if (purchases.size() > 0) {
                String tag = NEWBusinessCardMainActivity.TAG;
                purchases.size();

                boolean pending = false;
                boolean purchased = false;
                Purchase purchase = null;
                // After the loop, purchase holds the last item in the list whatever its state;
                // that item is the one given to the pending dialog.
                for (Purchase item : purchases)
                {
                    purchase = item;
                    tag = NEWBusinessCardMainActivity.TAG;
                    item.toString();

                    // 1: purchased, 2: pending, 0: unspecified
                    if (item.getPurchaseState() == 1) {
                        purchased = true;
                        // The ad-free id is checked first and saved with true; subscription ids 1
                        // to 3 are saved with false. A completed item that matches none of them
                        // still sets purchased but is neither consumed nor saved.
                        if (activity.adFreePurchaseId.equals(item.getSku())) {
                            tag = NEWBusinessCardMainActivity.TAG;
                            NEWBusinessCardMainActivity.consumePurchase(activity, item);
                            NEWBusinessCardMainActivity.savePurchase(activity, item, true);
                        } else if (activity.getPurchaseId(1).equals(item.getSku())) {
                            tag = NEWBusinessCardMainActivity.TAG;
                            NEWBusinessCardMainActivity.consumePurchase(activity, item);
                            NEWBusinessCardMainActivity.savePurchase(activity, item, false);
                        } else if (activity.getPurchaseId(2).equals(item.getSku())) {
                            tag = NEWBusinessCardMainActivity.TAG;
                            NEWBusinessCardMainActivity.consumePurchase(activity, item);
                            NEWBusinessCardMainActivity.savePurchase(activity, item, false);
                        } else if (activity.getPurchaseId(3).equals(item.getSku())) {
                            tag = NEWBusinessCardMainActivity.TAG;
                            NEWBusinessCardMainActivity.consumePurchase(activity, item);
                            NEWBusinessCardMainActivity.savePurchase(activity, item, false);
                        }
                    } else if (item.getPurchaseState() == 2) {
                        pending = true;
                        tag = NEWBusinessCardMainActivity.TAG;
                    } else if (item.getPurchaseState() == 0) {
                        tag = NEWBusinessCardMainActivity.TAG;
                    }
                }

                // A single dialog is shown however many items are pending.
                if (pending) {
                    if (purchase != null) {
                        NEWBusinessCardMainActivity context = activity;

                        AlertDialogBuilder dialog = AlertDialogFragment.newInstanceTwoButtons(
                                context.getString(R.string.pending_dialog_title),
                                context.getString(R.string.pending_dialog_msg),
                                "OK",
                                "CANCEL");
                        dialog.listener = new PendingPurchaseDialogListener(context, purchase);
                        // The dialog is created and shown only while the activity passes the
                        // validity check; a null dialog is skipped.
                        if (AppUtils.isValidActivity(context)) {
                            Dialog alertDialog = dialog.createDialog(context);
                            if (alertDialog != null) {
                                alertDialog.show();
                            }
                        }
                    }
                } else {
                    tag = NEWBusinessCardMainActivity.TAG;
                }

                // Runs whenever no item was in the completed state, for example when every item is
                // pending, even after the pending dialog has been shown.
                if (!purchased) {
                    NEWBusinessCardMainActivity.checkPurchaseValidity(this.activity);
                }
            } else {
                // No purchases at all clears the stored purchase state.
                NEWBusinessCardMainActivity.resetPurchase(this.activity);
            }
        } catch (Throwable th) {
            // Any exception in the update handling is printed and swallowed, so this callback
            // never throws to the billing client.
            th.printStackTrace();
        }
    }

}
