/*
 * Runs the Premium flows through the Store billing helper and a single ApiServer shared by the
 * whole class. Store.register sets up a store that owns nothing, while Store.owns sets one up with
 * a purchase of the given type, product and time. Home then reads prices and purchases on its own,
 * Premium shows them, and the ad-free flag decides whether a locked template opens the editor or
 * Premium. Helpers open home and wait for its two categories, build screens from intents, and
 * click with enough looper time for any delays to pass.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.logodesigner.iconmaker.R;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.EditActivity;
import com.ui.activity.NEWBusinessCardMainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.ApiServer;
import testing.Store;
import testing.Wait;

/**
 * J21: Premium over the billing stand-in. Home reads the products' prices and the purchases
 * silently; Settings opens Premium, which lists the products with those prices; only a purchase the
 * store owns (set here) sets the ad-free flag and opens a locked template; an expired subscription is
 * dropped at home.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumPurchaseFragmentTest {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server for every test, started and routed to before the first test runs.
        server = ApiServer.start(Paths.get("stubs/data"), 60 * 60 * 1000L);
        server.useForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Premium's card strip scrolls itself: its frames wait for the clock, as on a device, not loop at one instant. */
    @Before
    public void framesFollowTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void settingsOpensPremiumWithTheStorePricesAndTheGateStaysShut() {
        Store.register();
        NEWBusinessCardMainActivity home = openHome();
        // A non-empty twelve-month price shows that home's silent product query has finished.
        waitFor(() -> !PreferencesManager.getInstance().getTwelveMonthlyPriceDetails().isEmpty());
        // nothing owned: the paid template still opens Premium
        assertEquals(BaseFragmentActivity.class.getName(), click(home, templateList(home, 1).findViewHolderForAdapterPosition(0).itemView)
                .getComponent().getClassName());

        // Settings is built from the intent its home button started, and Premium from the intent
        // Settings' button started.
        BaseFragmentActivity settings = open(click(home, home.findViewById(R.id.btnSetting)));
        PremiumPurchaseFragment premium = (PremiumPurchaseFragment) open(click(settings,
                ((SettingsFragment) settings.currentFragment).btnPremium)).currentFragment;
        // One second of looper time lets the prices reach the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The purchase button and the monthly, six-month and twelve-month figures all come from
        // the store's product details.
        assertEquals("Buy for $19.99", premium.btnPurchaseText.getText().toString());
        assertEquals("USD $2.99", premium.txtOneMonthCurrency.getText() + " " + premium.txtOneMonthPrice.getText());
        assertEquals("$11.99", premium.txtSixMonthFullPrice.getText().toString());
        assertEquals("$17.99", premium.txtTwelveMonthFullPrice.getText().toString());
        assertEquals(View.VISIBLE, premium.btnSubsPurchase.getVisibility());
        // Seeing the prices buys nothing, so the flag stays off.
        assertFalse(PreferencesManager.getInstance().isPurchasedAdFree());
    }

    @Test
    public void aPurchaseTheStoreOwnsSetsAdFreeAndOpensTheLockedTemplate() throws Exception {
        // An in-app remove_ads purchase made now, already owned before Premium opens.
        Store.owns("inapp", "remove_ads", System.currentTimeMillis());
        Intent premiumIntent = new Intent(ApplicationProvider.getApplicationContext(), BaseFragmentActivity.class)
                .putExtra("EXTRA_FRAGMENT_SIGNUP", 3);
        // Code 3 opens Premium directly, and its purchase check finds the owned item.
        PremiumPurchaseFragment premium = (PremiumPurchaseFragment) open(premiumIntent).currentFragment;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(PreferencesManager.getInstance().isPurchasedAdFree());
        assertEquals(View.VISIBLE, premium.laySuccessOneTimePurchased.getVisibility());
        NEWBusinessCardMainActivity home = openHome();
        // The same template in category 1 that opened Premium when nothing was owned now opens
        // EditActivity.
        Intent template = click(home, templateList(home, 1).findViewHolderForAdapterPosition(0).itemView);
        assertEquals(EditActivity.class.getName(), template.getComponent().getClassName());
    }

    @Test
    public void anExpiredSubscriptionIsDroppedAtHome() throws Exception {
        // Bought 40 days ago: home's check stores it; once the store has dropped it, home finds it expired.
        Store.owns("subs", "monthly_plan", System.currentTimeMillis() - 40 * DAY);
        openHome();
        // The first home visit must record the subscription and set the ad-free flag.
        waitFor(PreferencesManager.getInstance()::isPurchasedAdFree);
        // Resets the store to owning nothing before the second home visit.
        Store.register();
        openHome();
        assertFalse(PreferencesManager.getInstance().isPurchasedAdFree());
    }

    private static NEWBusinessCardMainActivity openHome() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), NEWBusinessCardMainActivity.class);
        NEWBusinessCardMainActivity home = Robolectric.buildActivity(NEWBusinessCardMainActivity.class, intent).setup().get();
        // Home counts as ready once its category list shows two rows; the tests read the row at
        // position 1.
        waitFor(() -> home.categoryList.getChildCount() == 2);
        return home;
    }

    private static BaseFragmentActivity open(Intent intent) {
        return Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
    }

    private static RecyclerView templateList(NEWBusinessCardMainActivity home, int category) {
        // The card list inside the category row at that position; that row must already be laid
        // out, or the lookup returns null.
        return ((CategoryAdapter.CategoryViewHolder) home.categoryList.findViewHolderForAdapterPosition(category)).cardList;
    }

    /** Clicks the view, lets the debounce and any interstitial pass, and returns the started screen. */
    private static Intent click(android.app.Activity activity, View view) {
        // Clears earlier starts so the intent returned below belongs to this click.
        shadowOf(activity).clearNextStartedActivities();
        // performClick returns true only when a click listener ran.
        assertTrue(view.performClick());
        // Three seconds of looper time are allowed for those delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void waitFor(BooleanSupplier done) {
        // Twenty seconds at most, checking every 100 ms.
        Wait.until("timed out", 20000, Duration.ofMillis(100), done);
    }
}
