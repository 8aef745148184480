/*
 * Checks that NotificationPermissionChecker follows the system notification switch: enabled by
 * default under Robolectric, and disabled once the NotificationManager shadow turns it off. It
 * also confirms the test runs with the app's own resources by reading the app name string.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.logodesigner.iconmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationPermissionCheckerTest {
    @Test
    public void followsTheSystemSwitchWithTheAppsResources() {
        Context context = ApplicationProvider.getApplicationContext();
        assertEquals("Business Card Maker", context.getString(R.string.app_name));
        NotificationPermissionChecker checker = NotificationPermissionChecker.from(context);
        // The checker is built once, before the switch changes, so it must read the state on every
        // call and not keep the first answer.
        assertTrue(checker.areNotificationsEnabled());
        shadowOf(context.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        assertFalse(checker.areNotificationsEnabled());
    }
}
