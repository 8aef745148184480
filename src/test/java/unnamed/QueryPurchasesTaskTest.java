/*
 * Checks that QueryPurchasesTask, run on a BillingClientWrapper already connected to billing,
 * hands the listener the purchases set on BillingClientImpl for the "inapp" type, and an empty
 * list when none were set. Each test gets its wrapper from connectedWrapper, which registers the
 * Store, builds the wrapper with a listener that copies each purchases update into the updated
 * field, and runs the main looper until the wrapper reports a connection. The listener turns
 * onError and onServiceUnavailable into AssertionErrors, so a billing failure ends the test
 * instead of leaving updated unset. The assertions read updated right after run returns, with no
 * looper idle in between, so they need the task to deliver its update before run returns.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import testing.Store;

/** J21: the purchases query of the billing wrapper sees what the stand-in store owns, and only that. */
@RunWith(RobolectricTestRunner.class)
public class QueryPurchasesTaskTest {

    /**
     * Last list passed to onPurchasesUpdated; it stays null until the task reports, so a missing
     * report fails the assertions with a NullPointerException.
     */
    private List<Purchase> updated;

    @Test
    public void queryReportsTheOwnedPurchase() throws Exception {
        BillingClientWrapper wrapper = connectedWrapper();
        // Purchases are set per SKU type; the JSON's productId "remove_ads" is what the second
        // assertion expects back from getSku, and the signature is empty.
        BillingClientImpl.setPurchasesForTests("inapp", Collections.singletonList(new Purchase(
                "{\"productId\":\"remove_ads\",\"purchaseTime\":1,\"purchaseToken\":\"token-1\"}", "")));
        new QueryPurchasesTask(wrapper).run();
        assertEquals(1, updated.size());
        assertEquals("remove_ads", updated.get(0).getSku());
    }

    @Test
    public void queryReportsNothingWhenNothingWasSet() {
        // No purchases are set here, so the report must be an empty list; if no report arrived,
        // updated would be null and isEmpty would throw.
        new QueryPurchasesTask(connectedWrapper()).run();
        assertTrue(updated.isEmpty());
    }

    /** A wrapper connected to the store service, which owns nothing yet. */
    private BillingClientWrapper connectedWrapper() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The Store is registered before the wrapper is created and before the looper is run, so
        // it is in place when the connection is made.
        Store.register();
        // Only onPurchasesUpdated records anything; the two failure callbacks throw so that a
        // failed connection or query stops the test at once.
        BillingClientWrapper wrapper = new BillingClientWrapper(false, activity, "", new BillingClientWrapper.BillingListener() {
            @Override
            public void onConsumeResponse(String token, int responseCode) {
            }

            @Override
            public void onError(int responseCode, String message) {
                throw new AssertionError(message);
            }

            @Override
            public void onPurchasesUpdated(List<Purchase> purchases, boolean pendingPurchasesEnabled) {
                updated = new ArrayList<>(purchases);
            }

            @Override
            public void onServiceConnected() {
            }

            @Override
            public void onServiceUnavailable() {
                throw new AssertionError("service unavailable");
            }
        });
        // Runs the work queued on the main looper, so the connection can complete before
        // isServiceConnected is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wrapper.isServiceConnected);
        return wrapper;
    }
}
