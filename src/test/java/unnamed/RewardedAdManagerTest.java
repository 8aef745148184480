/*
 * Drives the RewardedAdManager singleton through a load and a show, recording each listener
 * callback as a string in events so that their order can be checked. setUp initialises
 * PreferencesManager on the application context, then clears the static instance before
 * getInstance, so each test starts from a new manager. The first test expects the reward of amount
 * 1 to be followed directly by the close, and a new ad to be loaded afterwards. The second buys
 * the ad-free product through Store first, then expects no loaded ad and no callback at all.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import testing.Store;

/**
 * J22: a rewarded video watched to its end earns the reward (which unlocks the locked item) and
 * closes; with the ad-free purchase no video is loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedAdManagerTest {
    /**
     * Callback names in arrival order; reward entries carry the amount, as in "reward 1".
     */
    private final List<String> events = new ArrayList<>();
    private RewardedAdManager manager;

    private final RewardedAdManager.RewardedAdListener listener = new RewardedAdManager.RewardedAdListener() {
        public void onRewardEarned(RewardItem item) { events.add("reward " + item.getAmount()); }
        public void onAdReadyToShow() { events.add("ready"); }
        public void onAdUnavailable() { events.add("unavailable"); }
        public void onAdFailedToLoad(LoadAdError error) { events.add("failed"); }
        public void onRewardedAdClosed() { events.add("closed"); }
        public void onRewardedVideoAdLoaded() { events.add("loaded"); }
    };

    @Before
    public void setUp() {
        PreferencesManager.getInstance().init(ApplicationProvider.getApplicationContext());
        // Drops the singleton left by an earlier test, so the listener and load state of that test
        // do not carry over.
        RewardedAdManager.instance = null;
        manager = RewardedAdManager.getInstance();
        manager.init(ApplicationProvider.getApplicationContext());
    }

    @Test
    public void watchedVideoEarnsTheRewardThenCloses() {
        // The listener is set on the field before loadAd, so that callbacks raised by the load
        // reach it.
        manager.listener = listener;
        manager.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isAdLoaded());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager.showAd(listener, activity);
        shadowOf(Looper.getMainLooper()).idle();

        // indexOf gives -1 when the reward never arrived, which the next assertion rejects; the
        // close must be the very next event, not just a later one.
        int reward = events.indexOf("reward 1");
        assertTrue(reward >= 0);
        assertEquals("closed", events.get(reward + 1));
        // A new video is loaded for the next locked item.
        assertTrue(manager.isAdLoaded());
    }

    @Test
    public void noVideoWhenPurchasedAdFree() throws Exception {
        Store.buyAdFree();
        manager.listener = listener;
        manager.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        // No loaded ad and an empty events list: not even an "unavailable" or "failed" callback is
        // expected after the ad-free purchase.
        assertFalse(manager.isAdLoaded());
        assertTrue(events.isEmpty());
    }
}
