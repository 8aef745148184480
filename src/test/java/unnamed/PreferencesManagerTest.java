/*
 * Checks the values PreferencesManager gives on a fresh install: not ad-free, an empty purchase
 * detail and session token, a fresh-install flag of 0, no monthly price details, and a non-empty
 * UUID.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesManagerTest {

    @Test
    public void freshInstallIsNotPurchasedAndKeepsItsId() {
        PreferencesManager prefs = PreferencesManager.getInstance();
        prefs.init(ApplicationProvider.getApplicationContext());

        assertFalse(prefs.isPurchasedAdFree());
        assertEquals("", prefs.getPurchasedDetail());
        assertEquals("", prefs.getSessionToken());
        assertEquals(0, prefs.getFreshAppInstallFlag());
        assertTrue(prefs.getMonthlyPriceDetails().isEmpty());

        String uuid = prefs.getUuid();
        assertFalse(uuid.isEmpty());
        // A second call must return the same UUID, so it is generated once and then kept.
        assertEquals(uuid, prefs.getUuid());
    }
}
