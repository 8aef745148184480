/*
 * Queries owned purchases through the owner's billing client and hands the result to
 * owner.onPurchasesUpdated. With no client it reports onServiceUnavailable and stops. It queries
 * "inapp" first and, when subscriptions are supported, "subs": an OK subscription result is
 * appended to the in-app list, a disconnected one may start a reconnect, and other codes are sent
 * to Crashlytics. Without subscription support only a non-OK in-app code is recorded. The in-app
 * result is then delivered unless the client has become null.
 */
package unnamed;

import com.android.billingclient.api.Purchase;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class QueryPurchasesTask implements Runnable {

    public final BillingClientWrapper owner;

    public QueryPurchasesTask(BillingClientWrapper billingClientWrapper) {
        owner = billingClientWrapper;
    }

    @Override
    public void run() {
        Purchase.PurchasesResult purchasesQuery;
        Purchase.PurchasesResult subscriptionPurchasesQuery = null;

        if (owner.billingClient == null) {
            if (owner.listener != null) {
                owner.listener.onServiceUnavailable();
            }
            return;
        }
        purchasesQuery =
                owner.billingClient.queryPurchases("inapp");

        long time2 = System.currentTimeMillis();
        if (owner.isSubscriptionsSupported()) {

            subscriptionPurchasesQuery = owner.billingClient.queryPurchases("subs");

            long time3 = System.currentTimeMillis();
            if (null != subscriptionPurchasesQuery) {
                switch (subscriptionPurchasesQuery.billingResult.responseCode) {
                    // service disconnected: reconnect once, then query again
                    case -1:
                        // setupPending keeps repeated runs from starting a second connection while
                        // one is pending; a ReconnectTask for the owner is passed to
                        // startConnection.
                        if (!owner.setupPending) {
                            owner.setupPending = true;
                            owner.startConnection(new ReconnectTask(owner));
                        }
                        break;
                    // OK: merge subscriptions into the in-app purchases
                    case 0:
                        // Subscriptions are appended into the in-app list, so the listener gets
                        // one list; nothing is merged when either list is missing or the
                        // subscription list is empty.
                        if (null != purchasesQuery && null != purchasesQuery.purchasesList) {
                            if (subscriptionPurchasesQuery.purchasesList != null && subscriptionPurchasesQuery.purchasesList.size() > 0) {
                                purchasesQuery.purchasesList.addAll(subscriptionPurchasesQuery.purchasesList);
                            }
                        }
                        break;
                    default:
                        // Error reporting is wrapped so a failure while building or recording the
                        // message cannot stop the task before delivery.
                        try {
                            String messageError = ActivityUtils2.buildErrorMessage("InAppBilling",
                                    "queryPurchases()", "PurchasesResult Object"
                                    , "queryPurchases() Got an error response trying to query subscription purchases",
                                    subscriptionPurchasesQuery.billingResult.responseCode, owner.appName, owner.getResponseMessage(subscriptionPurchasesQuery.billingResult.responseCode));

                            if (FirebaseCrashlytics.getInstance() != null) {
                                FirebaseCrashlytics.getInstance().recordException(new Exception(messageError));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            }
        } else if (purchasesQuery.billingResult.responseCode != 0) {
            // Reached only without subscription support, and only for a non-OK in-app code.
            String messageError = ActivityUtils2.buildErrorMessage("InAppBilling",
                    "queryPurchases()", "PurchasesResult Object"
                    , "queryPurchases() got an error when queryPurchases(InAPP) > ResultCode!=OK OR also Subscription not supported",
                    purchasesQuery.billingResult.responseCode, owner.appName, owner.getResponseMessage(purchasesQuery.billingResult.responseCode));

            if (FirebaseCrashlytics.getInstance() != null) {
                FirebaseCrashlytics.getInstance().recordException(new Exception(messageError));
            }
        }

        // The client is read again before delivery; if it is now null the listener gets
        // onServiceUnavailable instead of results.
        if(owner.billingClient == null){
            int code = purchasesQuery.billingResult.responseCode;
            if (owner.listener != null) {
                owner.listener.onServiceUnavailable();
            }

        }else {
            // Delivery uses the in-app billingResult, so a failed subscription query still passes
            // on the in-app purchases with the in-app code.
            owner.onPurchasesUpdated(purchasesQuery.billingResult, purchasesQuery.purchasesList);
        }

    }
}
