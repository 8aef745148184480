/*
 * Checks NativeAdManager using a listener that records each ad callback as a word in events, so
 * their order can be asserted. Both tests load a banner into a FrameLayout plus an interstitial,
 * idle the main looper and check the result. The second test first marks the ad-free purchase
 * through the Store helper; after that the banner must be hidden and empty, no interstitial may
 * exist and no callback may fire. setUp initialises the preference and ads singletons before
 * building the activity and the manager.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import testing.Store;

/**
 * J23: a banner is placed and an interstitial shows (opened, then closed) before the move that has
 * one; with the ad-free purchase neither is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdManagerTest {
    private Activity activity;
    private NativeAdManager ads;
    /**
     * Filled by the listener in call order; it starts empty in every test because JUnit creates a
     * new test instance for each one.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        PreferencesManager.getInstance().init(ApplicationProvider.getApplicationContext());
        AdsManager.getInstance().init(ApplicationProvider.getApplicationContext());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ads = new NativeAdManager(activity);
        ads.setAdHandlerListener(new NativeAdManager.AdHandlerListener() {
            // The int argument of each callback is ignored; only the order of events is checked.
            public void notifyAdClosed(int i) { events.add("closed"); }
            public void notifyAdLoaded(int i) { events.add("loaded"); }
            public void onAdFailedToLoad(int i) { events.add("failed"); }
            public void notifyAdOpened(int i) { events.add("opened"); }
        });
    }

    @Test
    public void bannerIsPlacedAndInterstitialShowsBeforeTheMove() {
        FrameLayout banner = new FrameLayout(activity);
        ads.loadAdaptiveBanner(banner, activity, "banner-unit", false, false, false, null);
        ads.initInterstitialAdd("interstitial-unit");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, banner.getVisibility());
        // The ad view is nested: the banner's first child contains adViewContainer, and that
        // container's first child is the AdView.
        assertTrue(((FrameLayout) banner.getChildAt(0).findViewById(com.logodesigner.iconmaker.R.id.adViewContainer))
                .getChildAt(0) instanceof AdView);
        // A single idle is enough for the interstitial to report loaded.
        assertTrue(ads.isInterstitialAdLoaded());

        ads.showInterstitialAd();
        shadowOf(Looper.getMainLooper()).idle();
        // Opened then closed, and the next one is already loaded for the following move.
        assertEquals("opened", events.get(0));
        assertEquals("closed", events.get(1));
        // After the close, another interstitial is already loaded for the next move.
        assertTrue(ads.isInterstitialAdLoaded());
    }

    @Test
    public void nothingShowsWhenPurchasedAdFree() throws Exception {
        // The purchase has to be recorded before the loads, so the manager sees it when deciding
        // whether to load anything.
        Store.buyAdFree();
        FrameLayout banner = new FrameLayout(activity);
        ads.loadAdaptiveBanner(banner, activity, "banner-unit", false, false, false, null);
        ads.initInterstitialAdd("interstitial-unit");
        ads.showInterstitialAd();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
        // With the purchase, the interstitial object is never even created.
        assertNull(ads.mInterstitialAd);
        assertFalse(ads.isInterstitialAdLoaded());
        assertTrue(events.isEmpty());
    }
}
