/*
 * Opens BaseFragmentActivity with code 4, whose current fragment is a FeedbackFragment. It checks
 * that submitting blank text starts nothing, while submitting real text starts an intent that
 * wraps a mailto SENDTO email whose body is the typed text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.logodesigner.iconmaker.R;
import com.ui.activity.BaseFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {

    @Test
    public void sendsTheTypedTextByEmailAndRefusesEmptyText() {
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), BaseFragmentActivity.class)
                .putExtra("EXTRA_FRAGMENT_SIGNUP", 4);
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class, open).setup().get();
        FeedbackFragment fragment = (FeedbackFragment) activity.currentFragment;

        // Text made only of spaces counts as empty, so no activity may start.
        fragment.feedback.setText("   ");
        fragment.btnSubmit.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        fragment.feedback.setText("More fonts, please");
        fragment.btnSubmit.performClick();
        // The started intent is only a wrapper; the email intent itself rides in its EXTRA_INTENT
        // extra.
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());
        assertEquals("More fonts, please", email.getStringExtra(Intent.EXTRA_TEXT));
    }
}
