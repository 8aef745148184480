/*
 * Opens the home screen against ApiServer and checks the banner container and the path from the
 * create-your-own button. The server's token lifetime is one hour, so no token expires during the
 * class. Without a purchase, a click shows progressDialog first, and the next screen, with
 * EXTRA_FRAGMENT_SIGNUP 2, starts only after three seconds of looper time. After Store.buyAdFree
 * the banner is gone and the screen starts at once.
 */
package com.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.logodesigner.iconmaker.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.time.Duration;

import stubs.server.ApiServer;
import testing.Store;

/**
 * J23 on home, over the ads stand-in: a banner is placed and the interstitial (with its countdown)
 * shows before "create your own" opens; with the ad-free purchase there is no banner and the move is
 * made at once.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAdsTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class and stopped in stopServer.
        server = ApiServer.start(Paths.get("stubs/data"), 60 * 60 * 1000L);
        server.useForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void bannerAndInterstitialBeforeCreate() {
        NEWBusinessCardMainActivity home = openHome();
        assertEquals(View.VISIBLE, home.bannerAdContainer.getVisibility());
        // Exactly one view is placed in the banner container.
        assertEquals(1, home.bannerAdContainer.getChildCount());

        assertTrue(home.findViewById(R.id.btnCreateYourOwn).performClick());
        // the countdown and the ad come first
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(home.progressDialog.isShowing());
        // Advances the main looper's clock by three seconds, so the countdown runs out and the
        // delayed start takes place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, shadowOf(home).getNextStartedActivity().getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
    }

    @Test
    public void noAdsWhenPurchased() throws Exception {
        // Recorded before openHome, so the purchase already exists when the home screen starts.
        Store.buyAdFree();
        NEWBusinessCardMainActivity home = openHome();
        assertEquals(View.GONE, home.bannerAdContainer.getVisibility());
        assertEquals(0, home.bannerAdContainer.getChildCount());

        assertTrue(home.findViewById(R.id.btnCreateYourOwn).performClick());
        assertEquals(2, shadowOf(home).getNextStartedActivity().getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0));
        // With the purchase, progressDialog is never created at all, not merely hidden.
        assertNull(home.progressDialog);
    }

    private static NEWBusinessCardMainActivity openHome() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), NEWBusinessCardMainActivity.class);
        NEWBusinessCardMainActivity home = Robolectric.buildActivity(NEWBusinessCardMainActivity.class, intent).setup().get();
        // One second of looper time lets the banner be placed before the tests inspect it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return home;
    }
}
