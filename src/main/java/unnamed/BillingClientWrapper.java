/*
 * Wraps a Play Billing client for one activity: the constructor builds a BillingClientImpl with
 * this object as its purchases listener and starts a connection at once. Requests in
 * launchBillingFlow, querySkuDetailsAsync and executeServiceRequest run directly when
 * isServiceConnected is true. Otherwise they go to startConnection, whose setup callback runs them
 * only on response code 0. Outcomes reach the BillingListener: purchase updates through
 * onPurchasesUpdated, setup and purchase failures through onError with getResponseMessage text,
 * and a null billingClient through onServiceUnavailable. endConnection closes the client and sets
 * billingClient to null, after which the request methods report onServiceUnavailable.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.ActionConstants;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BuyIntentExtraParamsTask;
import com.android.billingclient.api.BuyIntentTask;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ConsumeTask;
import com.android.billingclient.api.ConsumeTimeoutRunnable;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.PriceChangeResultReceiver;
import com.android.billingclient.api.PriceChangeTask;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesBroadcastManager;
import com.android.billingclient.api.PurchasesBroadcastReceiver;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.billingclient.api.SubscriptionUpdateBuyIntentTask;
import com.google.android.gms.internal.play_billing.zzb;
import com.karumi.dexter.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class BillingClientWrapper implements PurchasesUpdatedListener {

    /**
     * Must be non-null. It is the client's context, supplies the app name, and starts
     * ProxyBillingActivity in launchBillingFlow, but only while ActivityUtils2.isActivityValid
     * accepts it.
     */
    public final Activity activity;
    /**
     * Built in the constructor and set to null by endConnection. Methods test it for null first
     * and then cast it to BillingClientImpl, so it must hold that class.
     */
    public BillingClient billingClient;
    public Set<String> tokensToBeConsumed;
    /**
     * Set true by the setup callback in startConnection when the response code is 0. The
     * dispatching methods read it to choose between running a request now and connecting first.
     */
    public boolean isServiceConnected;
    /**
     * May be null; each use in this class checks it for null before calling it.
     */
    public final BillingListener listener;
    /**
     * Holds the SkuDetails from the latest non-empty details query. SkuDetailsCallback clears and
     * refills this same list object and hands it to the query listener.
     */
    public List<SkuDetails> purchases;
    /**
     * The constructor replaces this initial value with the activity's app_name string resource.
     */
    public String appName = "Video Effect Maker";
    /**
     * Holds the code of the last setup result; -1 until the first onBillingSetupFinished call.
     */
    public int billingResponseCode = -1;

    public boolean setupPending = false;
    /**
     * Passed along with the next purchase result to listener.onPurchasesUpdated. It is reset to
     * false after any purchase update or error that reaches a non-null listener, so it applies to
     * one result only.
     */
    public boolean pendingPurchasesEnabled = false;


    /**
     * The fields are assigned before the null check, but a null activity throws
     * IllegalArgumentException before any client is built or any connection is started.
     */
    public BillingClientWrapper(boolean enablePendingPurchase, Activity activity, String base64, BillingListener billingListener) {
        this.pendingPurchasesEnabled = enablePendingPurchase;
        this.activity = activity;
        this.listener = billingListener;
        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // Registering this wrapper as the PurchasesUpdatedListener routes each purchase result
        // from the client into onPurchasesUpdated below.
        this.billingClient = new BillingClientImpl(true, activity, this);
        this.purchases = new ArrayList();
        this.appName = activity.getString(R.string.app_name);
        // InitialConnectionTask runs only if the first setup reports response code 0; on any other
        // code the listener gets onError instead.
        this.startConnection(new InitialConnectionTask(this));
    }

    /**
     * The checks run in order, and the first failure goes to consumeResponseListener with the
     * token: client not ready, empty token, no API version 9 support. Otherwise a ConsumeTask is
     * submitted with a 30000 ms limit and ConsumeTimeoutRunnable as the timeout handler. Only a
     * null billingClient reaches the wrapper's own listener, as onServiceUnavailable.
     */
    public void consumeAsync(ConsumeParams consumeParams, ConsumeResponseListener consumeResponseListener) {
        if (this.billingClient != null) {
            BillingClientImpl client = (BillingClientImpl) this.billingClient;
            if (!client.isReady()) {
                consumeResponseListener.onConsumeResponse(ActionConstants.SERVICE_DISCONNECTED, consumeParams.purchaseToken);
            } else if (TextUtils.isEmpty(consumeParams.purchaseToken)) {
                zzb.zzb("BillingClient", "Please provide a valid purchase token.");
                consumeResponseListener.onConsumeResponse(ActionConstants.INVALID_PURCHASE_TOKEN, consumeParams.purchaseToken);
            } else if (!client.apiVersion9Supported) {
                consumeResponseListener.onConsumeResponse(ActionConstants.CONSUME_NOT_SUPPORTED, consumeParams.purchaseToken);
            } else if ((Future) client.submitTask(new ConsumeTask(client, consumeParams, consumeResponseListener), 30000L, new ConsumeTimeoutRunnable(consumeResponseListener)) == null) {
                consumeResponseListener.onConsumeResponse(client.getServiceUnavailableResult(), consumeParams.purchaseToken);
            }
        } else if (this.listener != null) {
            this.listener.onServiceUnavailable();
        }

    }

    /**
     * Not the same as the isServiceConnected field: this is true only when the client is connected
     * and also supports subscriptions. A connected client without subscription support gives
     * PRICE_CHANGE_NOT_SUPPORTED, so it returns false.
     */
    public boolean isSubscriptionsSupported() {
        // With no client there is nothing to query, so support is reported as false.
        if (this.billingClient == null) {
            return false;
        } else {
            BillingClient connection = billingClient;
            BillingResult result;
            if (!connection.isReady()) {
                result = ActionConstants.SERVICE_DISCONNECTED;
            } else {
                BillingClientImpl billingClient = (BillingClientImpl)connection;
                if (!((BillingClientImpl) billingClient).subscriptionsSupported) {
                    result = ActionConstants.PRICE_CHANGE_NOT_SUPPORTED;
                } else {
                    result = ActionConstants.OK;
                }
            }
            return result.responseCode == 0;
        }
    }

    /**
     * Acts only on a client that is ready; a missing or not-ready client leaves billingClient
     * unchanged. The steps run in this order: stop purchase broadcasts, detach the setup listener,
     * unbind the service, then shut down the executor. Even if a step fails, the finally block
     * sets connectionState to 3, which startConnection rejects as a closed client, and
     * billingClient is then set to null.
     */
    public void endConnection() {
        if (this.billingClient != null && this.billingClient.isReady()) {
            BillingClientImpl client = (BillingClientImpl) this.billingClient;
            try {
                client.broadcastManager.destroy();
                if (client.serviceConnection != null) {
                    BillingClientImpl.BillingServiceConnection connection = client.serviceConnection;
                    // Changing setupListener and disconnected inside connection.lock makes both
                    // changes one step for any code that synchronizes on the same lock.
                    synchronized (connection.lock) {
                        connection.setupListener = null;
                        connection.disconnected = true;
                    }
                }
                // Unbinding happens only when both a connection and a bound service exist. The
                // connection is then cleared so this check fails on a later pass.
                if (client.serviceConnection != null && client.billingService != null) {
                    zzb.zza("BillingClient", "Unbinding from service.");
                    client.context.unbindService(client.serviceConnection);
                    client.serviceConnection = null;
                }
                client.billingService = null;
                if (client.executorService != null) {
                    // shutdownNow tries to stop running billing tasks and discards queued ones
                    // before the reference is dropped.
                    client.executorService.shutdownNow();
                    client.executorService = null;
                }
            } catch (Exception e) {
                String message = String.valueOf(e);
                // 48 is the length of the fixed prefix "There was an exception while ending
                // connection: ". For an exception text of 20 characters, the builder starts with
                // room for 68.
                int capacity = message.length() + 48;
                zzb.zzb("BillingClient",
                        new StringBuilder(capacity).append("There was an exception while ending connection: ").append(message)
                        .toString());
            } finally {
                // State 3 is the value startConnection reports as a closed client that can't be
                // reused, so this instance can't reconnect.
                client.connectionState = 3;
            }
            // From here the request methods take their null-client path and report
            // onServiceUnavailable.
            this.billingClient = null;
        }

    }

    /**
     * Maps Play Billing response codes -3 to 8 to fixed English text for onError; any other code,
     * such as 12, gives "Unknown error".
     */
    public String getResponseMessage(int responseCode) {
        switch(responseCode) {
            case -3:
                return "The request has reached the maximum timeout before Google Play responds.";
            case -2:
                return "Requested feature is not supported by Play Store on the current device.";
            case -1:
                return "Play Store service is not connected now-potentially transient state.";
            case 0:
                return "Success.";
            case 1:
                return "User pressed back or canceled a dialog.";
            case 2:
                return "Network connection is down.";
            case 3:
                return "Billing API version is not supported for the type requested.";
            case 4:
                return "Requested product is not available for purchase.";
            case 5:
                return "Invalid arguments provided to the API.";
            case 6:
                return "Fatal error during the API action.";
            case 7:
                return "Failure to purchase since item is already owned.";
            case 8:
                return "Failure to consume since item is not owned.";
            default:
                return "Unknown error";
        }
    }

    /**
     * Wraps the purchase in a Runnable that runs now when connected, and otherwise only after a
     * successful setup. A null client, null skuDetails or an invalid activity ends in
     * onServiceUnavailable. Failed checks and service errors go to client.postPurchasesResult
     * instead of the wrapper's listener. The runnable waits up to 5000 ms for the buy intent, then
     * starts ProxyBillingActivity with it.
     */
    public void launchBillingFlow(final String sku, final SkuDetails skuDetails, final String oldSku, final int googlePlayProrationMode, final String purchaseToken) {
        Runnable runnable = new Runnable() {

            public void run() {
                if (BillingClientWrapper.this.billingClient == null) {
                    if (BillingClientWrapper.this.listener != null) {
                        BillingClientWrapper.this.listener.onServiceUnavailable();
                    }
                    return;
                }
                if (oldSku != null) {
                    oldSku.isEmpty();
                }
                if (skuDetails != null) {
                    BillingFlowParams params;
                    // A replacement needs a non-empty oldSku that differs from sku and a proration
                    // mode other than -1. For example, oldSku "a", sku "b" and mode 1 add the old
                    // SKU, token and mode, while oldSku "b" with sku "b" builds a plain purchase.
                    if (oldSku != null && !oldSku.isEmpty() && !oldSku.equals(sku) && googlePlayProrationMode != -1) {
                        BillingFlowParams.Builder builder = new BillingFlowParams.Builder(null);
                        ArrayList<SkuDetails> skuList = new ArrayList<>();
                        skuList.add(skuDetails);
                        builder.skuDetailsList = skuList;
                        builder.oldSku = oldSku;
                        builder.oldSkuPurchaseToken = purchaseToken;
                        builder.replaceSkusProrationMode = googlePlayProrationMode;
                        params = builder.build();
                    } else {
                        BillingFlowParams.Builder builder = new BillingFlowParams.Builder(null);
                        ArrayList<SkuDetails> skuList = new ArrayList<>();
                        skuList.add(skuDetails);
                        builder.skuDetailsList = skuList;
                        params = builder.build();
                    }
                    // Only a valid activity can start ProxyBillingActivity; otherwise the
                    // wrapper's listener gets onServiceUnavailable and nothing is posted.
                    if (ActivityUtils2.isActivityValid(BillingClientWrapper.this.activity)) {
                        Activity currentActivity = BillingClientWrapper.this.activity;
                        BillingClientImpl client = (BillingClientImpl) BillingClientWrapper.this.billingClient;
                        if (!client.isReady()) {
                            client.postPurchasesResult(ActionConstants.SERVICE_DISCONNECTED);
                            return;
                        }
                        ArrayList list = new ArrayList<>();
                        list.addAll(params.skuDetailsList);
                        int index = 0;
                        // Both builder branches above put exactly one SkuDetails in the list. Its
                        // type drives the subscription check and is passed to the buy tasks.
                        SkuDetails firstSku = (SkuDetails) list.get(0);
                        String skuType = firstSku.getType();
                        if (skuType.equals("subs") && !client.subscriptionsSupported) {
                            zzb.zzb("BillingClient", "Current client doesn't support subscriptions.");
                            client.postPurchasesResult(ActionConstants.SUBSCRIPTIONS_NOT_SUPPORTED);
                            return;
                        }
                        // A non-null oldSku marks a subscription replacement. It also requires
                        // subscriptionsUpdateSupported and, on the path without extra params,
                        // selects SubscriptionUpdateBuyIntentTask.
                        boolean isSubscriptionUpdate = params.oldSku != null;
                        if (isSubscriptionUpdate && !client.subscriptionsUpdateSupported) {
                            zzb.zzb("BillingClient", "Current client doesn't support subscriptions update.");
                            client.postPurchasesResult(ActionConstants.SUBSCRIPTIONS_UPDATE_NOT_SUPPORTED);
                            return;
                        }
                        ArrayList<SkuDetails> skuDetailsList = params.skuDetailsList;
                        int size = skuDetailsList.size();
                        boolean allHavePackageName;
                        // Sets allHavePackageName to true only if no SkuDetails has an empty
                        // package name, stopping at the first empty one; an empty list also gives
                        // true.
                        while (true) {
                            if (index >= size) {
                                allHavePackageName = true;
                                break;
                            }
                            Object item = skuDetailsList.get(index);
                            index++;
                            if (((SkuDetails) item).getPackageName().isEmpty()) {
                                allHavePackageName = false;
                                break;
                            }
                        }
                        // Any of these conditions, for example a non-zero prorationMode or SKUs
                        // that all carry a package name, needs a client with extraParamsSupported.
                        // Without it the purchase ends with EXTRA_PARAMS_NOT_SUPPORTED.
                        boolean needsExtraParams = params.extendedFlow || params.profileId != null || params.accountId != null
                                || params.replacedPurchaseToken != null || params.prorationMode != 0 || allHavePackageName;
                        if (needsExtraParams && !client.extraParamsSupported) {
                            zzb.zzb("BillingClient", "Current client doesn't support extra params for buy intent.");
                            client.postPurchasesResult(ActionConstants.EXTRA_PARAMS_NOT_SUPPORTED);
                            return;
                        }
                        // Joins the SkuDetails strings with ", " for use in messages only; two
                        // entries A and B give "A, B". StringHelper.concat receives the combined
                        // length as its first argument.
                        String skuString = "";
                        for (int i = 0; i < list.size(); i++) {
                            String prefix = String.valueOf(skuString);
                            String entry = String.valueOf(list.get(i));
                            int length = prefix.length();
                            skuString = StringHelper.concat(entry.length() + length, prefix, entry);
                            if (i < list.size() - 1) {
                                skuString = String.valueOf(skuString).concat(", ");
                            }
                        }
                        // 41 matches the combined length of "Constructing buy intent for " and ",
                        // item type: ".
                        int capacity = StringHelper.lengthPlus(skuString, 41);
                        zzb.zza("BillingClient",
                                StringHelper.concat(skuType.length() + capacity, "Constructing buy intent for ", skuString, ", item type: ", skuType));
                        Future future;
                        // The extra-params path sends one bundle holding all optional data. The
                        // other path chooses between the update task and the plain buy task.
                        if (client.extraParamsSupported) {
                            // The bundle from zzb.zza then gets the SKU details token, the package
                            // name and the account name, each added only when non-empty.
                            Bundle bundle = zzb.zza(params, client.apiVersion9Supported, client.pendingPurchasesEnabled, client.libraryVersion);
                            if (!firstSku.json.optString("skuDetailsToken").isEmpty()) {
                                bundle.putString("skuDetailsToken", firstSku.json.optString("skuDetailsToken"));
                            }
                            if (!TextUtils.isEmpty(firstSku.getPackageName())) {
                                bundle.putString("skuPackageName", firstSku.getPackageName());
                            }
                            if (!TextUtils.isEmpty(client.accountName)) {
                                bundle.putString("accountName", client.accountName);
                            }
                            // SKUs after the first go under additionalSkus; with the single entry
                            // built above, this branch is skipped.
                            if (list.size() > 1) {
                                ArrayList<String> additionalSkus = new ArrayList<>(list.size() - 1);
                                for (int i = 1; i < list.size(); i++) {
                                    additionalSkus.add(((SkuDetails) list.get(i)).getSku());
                                }
                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                            }
                            // API version 9 is used when supported; otherwise 7 for an extended
                            // flow and 6 for everything else. For example, no version 9 support
                            // with extendedFlow false gives 6.
                            int apiVersion = client.apiVersion9Supported ? 9 : params.extendedFlow ? 7 : 6;
                            future = client.submitTask(new BuyIntentExtraParamsTask(client, apiVersion, firstSku, skuType, params, bundle), 5000L, null);
                        } else {
                            future = isSubscriptionUpdate ? client.submitTask(new SubscriptionUpdateBuyIntentTask(client, params, firstSku), 5000L, null)
                                    : client.submitTask(new BuyIntentTask(client, firstSku, skuType), 5000L, null);
                        }
                        try {
                            // Blocks the thread running this runnable for up to 5000 ms, and that
                            // may be the thread delivering the setup callback.
                            Bundle bundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                            int code = zzb.zza(bundle, "BillingClient");
                            String debugMessage = zzb.zzb(bundle, "BillingClient");
                            // A non-zero response code from the bundle is posted with its debug
                            // message, and no activity is started.
                            if (code != 0) {
                                zzb.zzb("BillingClient",
                                        new StringBuilder(52).append("Unable to buy item, Error response code: ").append(code).toString());
                                BillingResult.Builder resultBuilder = BillingResult.newBuilder();
                                resultBuilder.responseCode = code;
                                resultBuilder.debugMessage = debugMessage;
                                client.postPurchasesResult(resultBuilder.build());
                                return;
                            }
                            // ProxyBillingActivity receives the client's result receiver and the
                            // BUY_INTENT from the response, so the purchase outcome returns
                            // through the client rather than through this method.
                            Intent intent = new Intent(currentActivity, ProxyBillingActivity.class);
                            intent.putExtra("result_receiver", client.resultReceiver);
                            intent.putExtra("BUY_INTENT", (PendingIntent) bundle.getParcelable("BUY_INTENT"));
                            currentActivity.startActivity(intent);
                        } catch (TimeoutException | CancellationException e) {
                            zzb.zzb("BillingClient",
                                    new StringBuilder(StringHelper.lengthPlus(skuString, 68))
                                    .append("Time out while launching billing flow: ; for sku: ").append(skuString)
                                    .append("; try to reconnect").toString());
                            client.postPurchasesResult(ActionConstants.SERVICE_TIMEOUT);
                            return;
                        } catch (Exception e) {
                            zzb.zzb("BillingClient",
                                    new StringBuilder(StringHelper.lengthPlus(skuString, 69))
                                    .append("Exception while launching billing flow: ; for sku: ").append(skuString)
                                    .append("; try to reconnect").toString());
                            client.postPurchasesResult(ActionConstants.SERVICE_DISCONNECTED);
                            return;
                        }
                        BillingResult ok = ActionConstants.OK;
                    } else if (BillingClientWrapper.this.listener != null) {
                        BillingClientWrapper.this.listener.onServiceUnavailable();
                    }
                    return;
                }
                // Reached only when skuDetails is null, because no purchase can be built without
                // details.
                if (BillingClientWrapper.this.listener != null) {
                    BillingClientWrapper.this.listener.onServiceUnavailable();
                }
            }
        };
        // When connected, the runnable runs now on the caller's thread; otherwise it waits for a
        // setup result with code 0.
        if (this.isServiceConnected) {
            runnable.run();
        } else {
            this.startConnection(runnable);
        }

    }

    /**
     * Needs a client and a valid act; otherwise the wrapper's listener gets onServiceUnavailable,
     * and every other outcome goes to the passed listener. The checks run in order: client ready,
     * skuDetails present, sku present, priceChangeSupported. A PriceChangeTask with a 5000 ms
     * limit then asks for a subscription management intent, and on code 0 ProxyBillingActivity is
     * started with it.
     */
    public void launchPriceChangeConfirmationFlow(Activity act, PriceChangeFlowParams params, PriceChangeConfirmationListener listener) {
        if (this.billingClient != null && ActivityUtils2.isActivityValid(act)) {
            BillingClientImpl client = (BillingClientImpl) this.billingClient;
            if (!client.isReady()) {
                listener.onPriceChangeConfirmationResult(ActionConstants.SERVICE_DISCONNECTED);
                return;
            }
            SkuDetails skuDetails = params.skuDetails;
            if (skuDetails == null) {
                zzb.zzb("BillingClient", "Please fix the input params. priceChangeFlowParams must contain valid sku.");
                listener.onPriceChangeConfirmationResult(ActionConstants.INVALID_SKU);
                return;
            }
            String sku = skuDetails.getSku();
            if (sku == null) {
                zzb.zzb("BillingClient", "Please fix the input params. priceChangeFlowParams must contain valid sku.");
                listener.onPriceChangeConfirmationResult(ActionConstants.INVALID_SKU);
            } else if (!client.priceChangeSupported) {
                zzb.zzb("BillingClient", "Current client doesn't support price change confirmation flow.");
                listener.onPriceChangeConfirmationResult(ActionConstants.PRICE_CHANGE_NOT_SUPPORTED);
            } else {
                // The request carries the library version and marks the flow as a subscription
                // price change.
                Bundle bundle = new Bundle();
                bundle.putString("playBillingLibraryVersion", client.libraryVersion);
                bundle.putBoolean("subs_price_change", true);
                Future future = client.submitTask(new PriceChangeTask(client, sku, bundle), 5000L, null);
                try {
                    Bundle resultBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                    int code = zzb.zza(resultBundle, "BillingClient");
                    String debugMessage = zzb.zzb(resultBundle, "BillingClient");
                    BillingResult.Builder resultBuilder = BillingResult.newBuilder();
                    resultBuilder.responseCode = code;
                    resultBuilder.debugMessage = debugMessage;
                    BillingResult billingResult = resultBuilder.build();
                    // On a non-zero code the listener gets the code and debug message at once. On
                    // code 0 the listener is not called here; it is handed to a
                    // PriceChangeResultReceiver on client.handler, which goes to
                    // ProxyBillingActivity with the intent.
                    if (code != 0) {
                        zzb.zzb("BillingClient",
                                new StringBuilder(68).append("Unable to launch price change flow, error response code: ")
                                .append(code).toString());
                        listener.onPriceChangeConfirmationResult(billingResult);
                    } else {
                        PriceChangeResultReceiver receiver = new PriceChangeResultReceiver(client.handler, listener);
                        Intent intent = new Intent(act, ProxyBillingActivity.class);
                        intent.putExtra("SUBS_MANAGEMENT_INTENT",
                                (PendingIntent) resultBundle.getParcelable("SUBS_MANAGEMENT_INTENT"));
                        intent.putExtra("result_receiver", receiver);
                        act.startActivity(intent);
                    }
                } catch (TimeoutException | CancellationException e) {
                    zzb.zzb("BillingClient",
                            new StringBuilder(sku.length() + 70).append("Time out while launching Price Change Flow for sku: ")
                            .append(sku).append("; try to reconnect").toString());
                    listener.onPriceChangeConfirmationResult(ActionConstants.SERVICE_TIMEOUT);
                } catch (Exception e) {
                    zzb.zzb("BillingClient",
                            new StringBuilder(sku.length() + 78)
                            .append("Exception caught while launching Price Change Flow for sku: ").append(sku)
                            .append("; try to reconnect").toString());
                    listener.onPriceChangeConfirmationResult(ActionConstants.SERVICE_DISCONNECTED);
                }
            }
        } else if (this.listener != null) {
            this.listener.onServiceUnavailable();
        }

    }

    /**
     * Code 0 with a non-null list goes to listener.onPurchasesUpdated; any other case goes to
     * onError, so code 0 with a null list becomes onError(0, "Success."). Code 1, for example,
     * gives onError(1, "User pressed back or canceled a dialog."). The pending flag is reset only
     * when a listener exists.
     */
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.responseCode == 0 && purchases != null) {
            if (this.listener != null) {
                this.listener.onPurchasesUpdated(purchases, this.pendingPurchasesEnabled);
                this.pendingPurchasesEnabled = false;
            }
        } else if (this.listener != null) {
            this.listener.onError(billingResult.responseCode, this.getResponseMessage(billingResult.responseCode));
            this.pendingPurchasesEnabled = false;
        }

    }

    /**
     * The runnable copies skus, and its SkuDetailsCallback refills purchases before the listener
     * is called. Dispatch follows the same rule as launchBillingFlow: run now if connected,
     * otherwise connect first.
     */
    public void querySkuDetailsAsync(String skuType, List<String> skus, SkuDetailsResponseListener listener) {
        SkuDetailsRunnable runnable = new SkuDetailsRunnable(this, skus, skuType, listener);
        if (this.isServiceConnected) {
            runnable.run();
        } else {
            this.startConnection(runnable);
        }

    }

    /**
     * Runs the request at once when connected; otherwise after a successful setup, as the other
     * requests do.
     */
    public void executeServiceRequest(Runnable runnable) {
        if (this.isServiceConnected) {
            runnable.run();
        } else {
            this.startConnection(runnable);
        }
    }

    /**
     * The result goes to the listener passed in; with no billingClient only the wrapper's listener
     * hears onServiceUnavailable.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        if (this.billingClient != null) {
            this.billingClient.acknowledgePurchase(params, listener);
        } else if (this.listener != null) {
            this.listener.onServiceUnavailable();
        }
    }

    /**
     * The listener built here records each response code in billingResponseCode. Code 0 sets
     * isServiceConnected and runs onSuccess; any other code goes to onError, and onSuccess is not
     * run. A null client reports onServiceUnavailable and never runs onSuccess.
     */
    public void startConnection(final Runnable onSuccess) {
        if (this.billingClient == null) {
            if (this.listener != null) {
                this.listener.onServiceUnavailable();
            }

        } else {
            BillingClientStateListener setupFinishedListener = new BillingClientStateListener() {
                public void onBillingSetupFinished(BillingResult setupResult) {
                    BillingClientWrapper.this.billingResponseCode = setupResult.responseCode;
                    if (setupResult.responseCode == 0) {
                        BillingClientWrapper.this.isServiceConnected = true;
                        if (onSuccess != null) {
                            onSuccess.run();
                        }
                    } else if (BillingClientWrapper.this.listener != null) {
                        BillingListener billingListener = BillingClientWrapper.this.listener;
                        int code = setupResult.responseCode;
                        billingListener.onError(code, BillingClientWrapper.this.getResponseMessage(code));
                    }

                }
            };
            BillingClientImpl client = (BillingClientImpl) this.billingClient;
            // A ready client answers at once with OK, so onSuccess runs synchronously on the
            // caller's thread.
            if (client.isReady()) {
                zzb.zza("BillingClient", "Service connection is valid. No need to re-initialize.");
                setupFinishedListener.onBillingSetupFinished(ActionConstants.OK);
                return;
            }
            int state = client.connectionState;
            // State 1 is set below while binding. A second call does not wait for that bind; its
            // callback gets CLIENT_CONNECTING at once.
            if (state == 1) {
                zzb.zzb("BillingClient", "Client is already in the process of connecting to billing service.");
                setupFinishedListener.onBillingSetupFinished(ActionConstants.CLIENT_CONNECTING);
                return;
            }
            // State 3 is set by endConnection, and a closed client can't bind again.
            if (state == 3) {
                zzb.zzb("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                setupFinishedListener.onBillingSetupFinished(ActionConstants.SERVICE_DISCONNECTED);
                return;
            }
            // Setting state 1 before binding sends overlapping calls into the branch above.
            client.connectionState = 1;
            PurchasesBroadcastManager broadcastManager = client.broadcastManager;
            PurchasesBroadcastReceiver receiver = broadcastManager.receiver;
            Context context = broadcastManager.context;
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            // The registered flag stops the PURCHASES_UPDATED receiver from being registered twice
            // across repeated attempts.
            if (!receiver.registered) {
                context.registerReceiver(receiver.manager.receiver, filter);
                receiver.registered = true;
            }
            zzb.zza("BillingClient", "Starting in-app billing setup.");
            // The setup listener goes into the service connection, so after a successful bind the
            // result arrives later through that connection, not from this method.
            client.serviceConnection = client.new BillingServiceConnection(setupFinishedListener, null);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            PackageManager packageManager = client.context.getPackageManager();
            List<ResolveInfo> services = packageManager.queryIntentServices(intent, 0);
            // Only the first resolved service is used. It must have service info, the
            // com.android.vending package and a class name.
            if (services != null && !services.isEmpty()) {
                ServiceInfo serviceInfo = services.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String className = serviceInfo.name;
                    if ("com.android.vending".equals(packageName)) {
                        if (className != null) {
                            ComponentName component = new ComponentName(packageName, className);
                            Intent bindIntent = new Intent(intent);
                            bindIntent.setComponent(component);
                            bindIntent.putExtra("playBillingLibraryVersion", client.libraryVersion);
                            // Flag 1 is Context.BIND_AUTO_CREATE. A true result returns here and
                            // leaves state 1 in place until the connection reports.
                            if (client.context.bindService(bindIntent, client.serviceConnection, 1)) {
                                zzb.zza("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            zzb.zzb("BillingClient", "Connection to Billing service is blocked.");
                        } else {
                            zzb.zzb("BillingClient", "The device doesn't have valid Play Store.");
                        }
                    } else {
                        zzb.zzb("BillingClient", "The device doesn't have valid Play Store.");
                    }
                }
            }
            // Each failed step ends here: the state goes back to 0 so a later call can try again,
            // and the callback gets BILLING_UNAVAILABLE.
            client.connectionState = 0;
            zzb.zza("BillingClient", "Billing service unavailable on device.");
            setupFinishedListener.onBillingSetupFinished(ActionConstants.BILLING_UNAVAILABLE);
        }
    }

    /**
     * Receiver for the wrapper's outcomes; the wrapper calls these methods only after checking its
     * listener field for null.
     */
    public interface BillingListener {
        void onConsumeResponse(String token, int responseCode);

        void onError(int responseCode, String message);

        void onPurchasesUpdated(List<Purchase> purchases, boolean pendingPurchasesEnabled);

        void onServiceConnected();

        void onServiceUnavailable();
    }
}
