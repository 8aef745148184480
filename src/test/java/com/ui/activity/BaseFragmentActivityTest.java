/*
 * Starts BaseFragmentActivity under Robolectric with a fragment code in the EXTRA_FRAGMENT_SIGNUP
 * extra, then checks what the layoutFHostFragment container holds. The helper builds the intent
 * and drives the activity through setup(), so each check sees the state after the full start-up
 * lifecycle.
 */
package com.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.FeedbackFragment;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentActivityTest {

    /**
     * Each call builds a fresh activity from its own intent, so two calls in one test never share
     * fragments or views.
     */
    private static BaseFragmentActivity open(int code) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BaseFragmentActivity.class);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", code);
        return Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
    }

    @Test
    public void codeFourOpensFeedbackUnderItsTitle() {
        BaseFragmentActivity activity = open(4);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(com.logodesigner.iconmaker.R.id.layoutFHostFragment);
        assertTrue(shown instanceof FeedbackFragment);
        assertEquals("Feedback", activity.titleText.getText().toString());

        // Code 0 is the contrast case: the same container stays empty, which shows the Feedback
        // fragment above comes from code 4 and not from a default.
        BaseFragmentActivity empty = open(0);
        assertNull(empty.getSupportFragmentManager().findFragmentById(com.logodesigner.iconmaker.R.id.layoutFHostFragment));
    }
}
