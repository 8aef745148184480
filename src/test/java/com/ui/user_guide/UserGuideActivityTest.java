/*
 * Checks that the first-run flag starts out true, that building the user guide shows a two-page
 * pager with the first guide fragment first, and that building it turns the flag false.
 */
package com.ui.user_guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PreferencesManager;
import unnamed.UserGuideOneFragment;

@RunWith(RobolectricTestRunner.class)
public class UserGuideActivityTest {

    @Test
    public void opensOnItsFirstPageAndIsShownOnlyOnceByTheEditor() {
        PreferencesManager prefs = PreferencesManager.getInstance();
        prefs.init(ApplicationProvider.getApplicationContext());
        // With a default of true, an absent key passes as well.
        assertTrue(prefs.preferences.getBoolean("is_first_time", true));

        UserGuideActivity activity = Robolectric.buildActivity(UserGuideActivity.class).setup().get();

        assertEquals(2, activity.pager.getAdapter().getCount());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof UserGuideOneFragment);
        // Building the activity alone turned the flag false.
        assertFalse(prefs.preferences.getBoolean("is_first_time", true));
    }
}
