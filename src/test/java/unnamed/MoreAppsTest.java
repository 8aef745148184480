/*
 * Exercises the More apps screen over the ApiServer, which each test points the app at through
 * useForApp. The shared helper initialises the preference and ads singletons, runs the advertise
 * sync and waits until the content provider holds two advertise rows. It then returns the intent
 * that startAdsActivity launches. Tests build ObAdsMainActivity from that intent and find its
 * pages among the fragment manager's fragments. Replies arrive from background threads, so waitFor
 * polls until the expected state appears. One test swaps in a local HttpServer that always refuses
 * the sync, then routes the app back to the ApiServer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpServer;
import com.talrono.obinhouseads.core.database.providers.ObAdsContentProvider;
import com.talrono.obinhouseads.ui.activity.ObAdsMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubs.server.ApiServer;
import stubs.server.HostMapping;
import testing.Wait;

/**
 * J24: the advertise sync fills the advertise table from the server stand-in; More apps opens with
 * its featured list, its app, its game and its recommended cards, and a tap opens the store link.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(Paths.get("stubs/data"), 60 * 60 * 1000L);
        // Routes the app's requests to this server; the refusing test re-points them elsewhere and
        // calls this again in its finally block.
        server.useForApp();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void syncFillsTheTableAndMoreAppsListsAppsAndGames() {
        Intent open = syncAndOpenMoreApps();
        assertEquals(ObAdsMainActivity.class.getName(), open.getComponent().getClassName());

        ObAdsMainActivity more = Robolectric.buildActivity(ObAdsMainActivity.class, open).setup().get();
        AdsAppsFragment apps = page(more, AdsAppsFragment.class);
        GamesFragment games = page(more, GamesFragment.class);
        AdHost featured = page(more, AdHost.class);
        // Waits for one app in the slider, one game in the games list and two ads in the featured
        // host; these counts follow the server's data.
        waitFor(() -> apps.sliderItems.size() == 1 && games.advertiseList.size() == 1 && featured.firstFiveAds.size() == 2);
        assertEquals("Photo Notes", apps.sliderItems.get(0).getName());
        assertEquals("Puzzle Blocks", games.advertiseList.get(0).getName());

        // The card at child 0 of the apps pager; its click must start an ACTION_VIEW for that
        // app's store address.
        View card = apps.advertisePager.getChildAt(0);
        card.performClick();
        Intent store = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.notes", store.getDataString());

        // Index 3 is the fourth tab, labelled Recommended; selecting it lets that page lay out its
        // list.
        more.viewPager.setCurrentItem(3);
        MarketingFragment recommended = page(more, MarketingFragment.class);
        assertEquals("Recommended", more.tabLayout.getTabAt(3).getText().toString());
        // Waiting until a second row exists ensures the list has been laid out before row 0 is
        // clicked.
        waitFor(() -> recommended.listAllApp.findViewHolderForAdapterPosition(1) != null);
        assertEquals(View.VISIBLE, recommended.listAllApp.getVisibility());
        recommended.listAllApp.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent recommendedStore = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, recommendedStore.getAction());
        // The recommended row opens the URL of the first app in that page's own list.
        assertEquals(recommended.appList.get(0).getUrl(), recommendedStore.getDataString());
    }

    /** Once the games reply lists a game, the games page hides its empty view. */
    @Test
    public void gamesListedHideTheEmptyView() {
        Context app = ApplicationProvider.getApplicationContext();
        // Neither the sync nor setAppId runs here, yet the games page must still fill its list on
        // its own once opened.
        PreferencesManager.getInstance().init(app);
        AdsManager.getInstance().init(app);
        ObAdsMainActivity more = Robolectric.buildActivity(ObAdsMainActivity.class).setup().get();
        GamesFragment games = page(more, GamesFragment.class);
        waitFor(() -> games.advertiseList.size() == 1);
        assertEquals(View.GONE, games.emptyView.getVisibility());
    }

    @Test
    public void featuredSliderMovesOnAfterPauseAndResume() {
        ActivityController<ObAdsMainActivity> more = Robolectric.buildActivity(ObAdsMainActivity.class,
                syncAndOpenMoreApps()).setup();
        AdHost featured = page(more.get(), AdHost.class);
        // The slider needs more than one cached ad before there is a next page to move to.
        waitFor(() -> featured.cachedAds != null && featured.cachedAds.size() > 1);

        more.pause().resume();
        int shown = featured.advertiseViewPager.getCurrentItem();
        // 2.6 seconds of looper time must move the slider exactly one page after resume; the
        // modulo wraps the last page back to 0, for example from page 1 of 2 to page 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertEquals((shown + 1) % featured.cachedAds.size(), featured.advertiseViewPager.getCurrentItem());
    }

    /** An ads server that keeps refusing the sync with a new session token gets it once more, then no more. */
    @Test
    @Config(application = Application.class)
    public void syncRefusedWithANewTokenIsRetriedOnce() throws Exception {
        // Atomic because the server's handler thread increments the count while the test thread
        // reads it.
        AtomicInteger calls = new AtomicInteger();
        // Port 0 picks any free port, which is read back below to build the host mapping.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            calls.incrementAndGet();
            // Every reply is code 401 with token_expire true and a new token numbered by call: t1,
            // then t2, and so on.
            byte[] body = ("{\"code\":401,\"message\":\"Session token expired.\",\"token_expire\":true,"
                    + "\"data\":{\"new_token\":\"t" + calls.get() + "\"}}").getBytes(StandardCharsets.UTF_8);
            // The HTTP status is 200; the refusal exists only inside the JSON body.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        HostMapping.install("http://127.0.0.1:" + refusing.getAddress().getPort() + "/");
        try {
            Context app = ApplicationProvider.getApplicationContext();
            AdsManager.getInstance().init(app);
            AdsManager.getInstance().syncManager.syncAdvertises();
            // The first refusal must trigger a second request carrying the new token.
            waitFor(() -> calls.get() >= 2);
            // Wait.within must report false across two seconds, meaning no third call arrives and
            // the retry happens only once.
            assertFalse(Wait.within(2000, Duration.ZERO, () -> calls.get() > 2));
        } finally {
            refusing.stop(0);
            // Sends the app back to the ApiServer so that stopServer and any later test see the
            // usual routing.
            server.useForApp();
        }
    }

    /** Syncs the advertise table from the server stand-in, then opens More apps from a screen: the intent it starts. */
    private static Intent syncAndOpenMoreApps() {
        Context app = ApplicationProvider.getApplicationContext();
        PreferencesManager.getInstance().init(app);
        AdsManager.getInstance().init(app);
        AdsManager.getInstance().setAppId(1);

        AdsManager.getInstance().syncManager.syncAdvertises();
        // Two rows match what the server's advertise data yields.
        waitFor(() -> advertiseRows(app) == 2);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Any activity can launch More apps; the intent is read from its shadow and not actually
        // launched.
        AdsManager.getInstance().startAdsActivity(home);
        return shadowOf(home).getNextStartedActivity();
    }

    private static int advertiseRows(Context context) {
        // Counts every row of ADVERTISE_URI, with no projection and no filter; try-with-resources
        // closes the cursor.
        try (Cursor cursor = context.getContentResolver().query(ObAdsContentProvider.ADVERTISE_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    private static <T extends Fragment> T page(ObAdsMainActivity activity, Class<T> type) {
        // Returns the first attached fragment of the requested type and fails the test when none
        // is attached.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " page");
    }

    /** Lets Volley's worker threads answer and delivers their replies on the main looper. */
    private static void waitFor(BooleanSupplier condition) {
        // Ten seconds at most, with no pause between checks.
        Wait.until("timed out", 10000, Duration.ZERO, condition);
    }
}
