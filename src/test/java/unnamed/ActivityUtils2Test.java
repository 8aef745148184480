/*
 * Checks which objects ActivityUtils2.isActivityValid, NetworkUtils.isActivityUsable and
 * AppUtils.isActivityValid accept: null, the application context, a live activity, a finishing one
 * and a destroyed one.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityUtils2Test {

    @Test
    public void activityIsUsableOnlyWhileNotFinishingNorDestroyed() {
        assertFalse(ActivityUtils2.isActivityValid(null));
        // The application context is not an activity, yet it counts as valid.
        assertTrue(ActivityUtils2.isActivityValid(ApplicationProvider.getApplicationContext()));

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        assertTrue(ActivityUtils2.isActivityValid(activity));
        // After finish() the activity is finishing but not yet destroyed, and that alone makes it
        // unusable.
        activity.finish();
        assertFalse(NetworkUtils.isActivityUsable(activity));

        ActivityController<Activity> destroyed = Robolectric.buildActivity(Activity.class).setup().destroy();
        assertFalse(AppUtils.isActivityValid(destroyed.get()));
    }
}
