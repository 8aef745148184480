package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;

import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.ui.activity.BaseFragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Collections;

import unnamed.PreferencesManager;

/**
 * The store behind the billing stand-in, for tests: a billing service the client can bind to (no
 * store is here otherwise) and the purchases it owns. Tests reach a purchased user only through it.
 */
public final class Store {

    private Store() {
    }

    /** Registers the store's billing service, owning nothing. */
    public static void register() {
        BillingClientImpl.setPurchasesForTests("inapp", Collections.<Purchase>emptyList());
        BillingClientImpl.setPurchasesForTests("subs", Collections.<Purchase>emptyList());
        Application app = ApplicationProvider.getApplicationContext();
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo store = new ResolveInfo();
        store.serviceInfo = new ServiceInfo();
        store.serviceInfo.packageName = "com.android.vending";
        store.serviceInfo.name = "StoreService";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, store);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "StoreService"), new Binder());
    }

    /** Registers the store, owning one purchase of productId ("inapp" or "subs") made at purchaseTime. */
    public static void owns(String type, String productId, long purchaseTime) throws Exception {
        register();
        BillingClientImpl.setPurchasesForTests(type, Collections.singletonList(new Purchase("{\"productId\":\"" + productId
                + "\",\"purchaseTime\":" + purchaseTime + ",\"purchaseToken\":\"t-" + productId + "\"}", "")));
    }

    /** The store owns the ad-free product, and the Premium screen's restore reads it, as a user's would. */
    public static void buyAdFree() throws Exception {
        owns("inapp", "remove_ads", System.currentTimeMillis());
        // Premium's card strip scrolls itself: its frames wait for the clock, as on a device, not loop at one instant.
        ShadowChoreographer.setPaused(true);
        Intent premium = new Intent(ApplicationProvider.getApplicationContext(), BaseFragmentActivity.class)
                .putExtra("EXTRA_FRAGMENT_SIGNUP", 3);
        Robolectric.buildActivity(BaseFragmentActivity.class, premium).setup().pause().stop().destroy();
        Wait.until("the Premium screen read the purchase", 10000, Duration.ofMillis(100),
                PreferencesManager.getInstance()::isPurchasedAdFree);
        ShadowChoreographer.setPaused(false);
    }
}
