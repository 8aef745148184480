// Stand-in for the Play Billing library's BillingClientImpl (not served here in a form matching the
// app's calls, which reach into its fields). No store's billing service is here: nothing binds unless a
// test registers one, and then the stand-in answers for the store. It answers unpaid: no purchase is
// owned unless a test's own call sets one (setPurchasesForTests), and a purchase flow buys nothing.
// Product details are made from the product ids asked for, with prices.
package com.android.billingclient.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ResultReceiver;

import com.google.android.gms.internal.play_billing.zzb;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BillingClientImpl extends BillingClient {

    /** The purchases the stand-in store holds, by SKU type; empty unless a test sets them. */
    private static final Map<String, List<Purchase>> OWNED = new HashMap<>();

    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int connectionState;
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final PurchasesBroadcastManager broadcastManager;
    public final PurchasesUpdatedListener purchasesUpdatedListener;
    public final boolean pendingPurchasesEnabled;
    public final String libraryVersion = "3.0.3";
    public String accountName;
    public BillingServiceConnection serviceConnection;
    public IBinder billingService;
    public ExecutorService executorService;
    public boolean subscriptionsSupported;
    public boolean subscriptionsUpdateSupported;
    public boolean extraParamsSupported;
    public boolean apiVersion9Supported;
    public boolean priceChangeSupported;
    public boolean querySkuDetailsSupported;

    /** Hands the outcome of a purchase flow (from ProxyBillingActivity) to the updated listener. */
    public final ResultReceiver resultReceiver = new ResultReceiver(handler) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            BillingResult.Builder builder = BillingResult.newBuilder();
            builder.responseCode = resultCode;
            builder.debugMessage = zzb.zzb(resultData, "BillingClient");
            purchasesUpdatedListener.onPurchasesUpdated(builder.build(), purchasesFrom(resultData));
        }
    };

    public BillingClientImpl(boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
        this.pendingPurchasesEnabled = enablePendingPurchases;
        this.context = context.getApplicationContext();
        this.purchasesUpdatedListener = listener;
        this.broadcastManager = new PurchasesBroadcastManager(this.context, listener);
    }

    /** Sets the purchases the stand-in store owns for a SKU type ("inapp" or "subs"). Tests only. */
    public static void setPurchasesForTests(String skuType, List<Purchase> purchases) {
        synchronized (OWNED) {
            OWNED.put(skuType, new ArrayList<>(purchases));
        }
    }

    static void consumeOwned(String purchaseToken) {
        synchronized (OWNED) {
            for (List<Purchase> purchases : OWNED.values()) {
                for (int i = purchases.size() - 1; i >= 0; i--) {
                    if (purchases.get(i).getPurchaseToken().equals(purchaseToken)) {
                        purchases.remove(i);
                    }
                }
            }
        }
    }

    @Override
    public boolean isReady() {
        return connectionState == 2 && billingService != null && serviceConnection != null;
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!isReady()) {
            return new Purchase.PurchasesResult(ActionConstants.SERVICE_DISCONNECTED, null);
        }
        if (skuType == null || skuType.isEmpty()) {
            zzb.zzb("BillingClient", "Please provide a valid SKU type.");
            return new Purchase.PurchasesResult(ActionConstants.INVALID_SKU_TYPE, null);
        }
        List<Purchase> purchases;
        synchronized (OWNED) {
            List<Purchase> owned = OWNED.get(skuType);
            purchases = owned == null ? new ArrayList<>() : new ArrayList<>(owned);
        }
        return new Purchase.PurchasesResult(ActionConstants.OK, purchases);
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        final BillingResult result;
        if (!isReady()) {
            result = ActionConstants.SERVICE_DISCONNECTED;
        } else if (params.purchaseToken == null || params.purchaseToken.isEmpty()) {
            zzb.zzb("BillingClient", "Please provide a valid purchase token.");
            result = ActionConstants.INVALID_PURCHASE_TOKEN;
        } else if (!apiVersion9Supported) {
            result = ActionConstants.CONSUME_NOT_SUPPORTED;
        } else {
            result = ActionConstants.OK;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(result);
            }
        });
    }

    /** Reports a failed purchase flow to the updated listener, with no purchases. */
    public void postPurchasesResult(final BillingResult result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(result, null);
            }
        });
    }

    public BillingResult getServiceUnavailableResult() {
        return connectionState == 0 || connectionState == 3 ? ActionConstants.SERVICE_DISCONNECTED : ActionConstants.ERROR_RESULT;
    }

    /**
     * Runs the task off the main thread; when it has not finished in time it is cancelled and onTimeout
     * runs. Null when it could not be started.
     */
    public <T> Future<T> submitTask(Callable<T> task, long timeoutMillis, final Runnable onTimeout) {
        if (executorService == null) {
            executorService = Executors.newFixedThreadPool(4);
        }
        try {
            final Future<T> future = executorService.submit(task);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!future.isDone() && !future.isCancelled()) {
                        future.cancel(true);
                        zzb.zzb("BillingClient", "Async task is taking too long, cancel it!");
                        if (onTimeout != null) {
                            onTimeout.run();
                        }
                    }
                }
            }, (long) (timeoutMillis * 0.95d));
            return future;
        } catch (Exception e) {
            zzb.zzb("BillingClient", "Async task throws exception " + e);
            return null;
        }
    }

    /** The purchases of a service answer ("INAPP_PURCHASE_DATA_LIST" and their signatures). */
    static List<Purchase> purchasesFrom(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        ArrayList<String> data = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        List<Purchase> purchases = new ArrayList<>();
        if (data == null || signatures == null) {
            return purchases;
        }
        for (int i = 0; i < data.size() && i < signatures.size(); i++) {
            try {
                purchases.add(new Purchase(data.get(i), signatures.get(i)));
            } catch (JSONException e) {
                zzb.zzb("BillingClient", "Got an exception trying to decode the purchase: " + e);
                return null;
            }
        }
        return purchases;
    }

    /**
     * The connection to the store's billing service. No store protocol is here: a bound service counts
     * as a store supporting every feature.
     */
    public class BillingServiceConnection implements ServiceConnection {
        public final Object lock = new Object();
        public final BillingClientImpl outer = BillingClientImpl.this;
        public boolean disconnected;
        public BillingClientStateListener setupListener;

        public BillingServiceConnection(BillingClientStateListener listener, Object unused) {
            this.setupListener = listener;
        }

        /** Hands a setup result to the connection's listener, unless the connection was ended. */
        public void notifyListener(BillingServiceConnection connection, BillingResult result) {
            synchronized (connection.lock) {
                if (connection.setupListener != null) {
                    connection.setupListener.onBillingSetupFinished(result);
                }
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            zzb.zza("BillingClient", "Billing service connected.");
            billingService = service;
            subscriptionsSupported = true;
            subscriptionsUpdateSupported = true;
            extraParamsSupported = true;
            apiVersion9Supported = true;
            priceChangeSupported = true;
            querySkuDetailsSupported = true;
            connectionState = 2;
            notifyListener(this, ActionConstants.OK);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            zzb.zzb("BillingClient", "Billing service disconnected.");
            connectionState = 0;
            billingService = null;
            notifyListener(this, ActionConstants.SERVICE_DISCONNECTED);
        }
    }
}
