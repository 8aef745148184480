/*
 * Opens the settings screen, screen code 1 of BaseFragmentActivity, and taps each row, checking
 * the intent it starts. Rows that open another screen are compared as one string, class name, a
 * space, then the EXTRA_FRAGMENT_SIGNUP value, which clickRow builds from the next started intent;
 * one assertion so checks both the target and its screen code. The more-apps, share and
 * notification rows are checked on action, data or extras instead. The privacy screen is then
 * opened on its own to confirm its web view loaded the privacy link string. Each
 * getNextStartedActivity call takes one intent off Robolectric's queue, so the rows are tapped and
 * read one at a time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.logodesigner.iconmaker.R;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.BaseFragmentTutorialVideoActivity;
import com.ui.user_guide.UserGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @Test
    public void eachRowBuildsItsIntent() {
        // The PreferencesManager singleton is bound to the application context before the activity
        // is built.
        PreferencesManager.getInstance().init(ApplicationProvider.getApplicationContext());
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), BaseFragmentActivity.class)
                .putExtra("EXTRA_FRAGMENT_SIGNUP", 1);
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class, open).setup().get();
        SettingsFragment settings = (SettingsFragment) activity.currentFragment;
        // Package name, used to check the store link in the share text and the package extra of
        // the notification settings intent.
        String pkg = activity.getPackageName();

        assertEquals(BaseFragmentActivity.class.getName() + " 4", clickRow(activity, settings.btnFeedBack));
        assertEquals(BaseFragmentActivity.class.getName() + " 5", clickRow(activity, settings.btnAboutUs));
        assertEquals(BaseFragmentActivity.class.getName() + " 3", clickRow(activity, settings.btnPremium));
        assertEquals(BaseFragmentTutorialVideoActivity.class.getName() + " 5", clickRow(activity, settings.btnVideoTutorial));
        assertEquals(UserGuideActivity.class.getName() + " 0", clickRow(activity, settings.btnUserGuide));
        assertEquals(BaseFragmentActivity.class.getName() + " 7", clickRow(activity, settings.btnPrivacy));

        settings.btnMoreApp.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // Action and data joined into one string, so a mismatch in either shows both values in the
        // failure message.
        assertEquals(Intent.ACTION_VIEW + " market://developer?id=" + activity.getString(R.string.OB_LAB_DEVELOPER_ID),
                store.getAction() + " " + store.getDataString());

        settings.btnShare.performClick();
        // The started intent carries the share intent in EXTRA_INTENT, as a chooser intent does;
        // the assertions are on that inner intent.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the end of the text is fixed: whatever message comes first, it must close with a
        // space and the store link for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(" http://play.google.com/store/apps/details?id=" + pkg));

        long now = SystemClock.uptimeMillis();
        // The switch is driven by a raw ACTION_DOWN at its origin rather than performClick, and
        // must start the app notification settings with this package in the APP_PACKAGE extra.
        settings.switchNotification.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Intent notifications = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS " + pkg,
                notifications.getAction() + " " + notifications.getStringExtra("android.provider.extra.APP_PACKAGE"));

        // The privacy row's screen shows the policy at the privacy link.
        Intent privacy = new Intent(activity, BaseFragmentActivity.class).putExtra("EXTRA_FRAGMENT_SIGNUP", 7);
        // A separate activity with screen code 7, the code the privacy row starts, so the web page
        // is checked without following the row's intent.
        BaseFragmentActivity page = Robolectric.buildActivity(BaseFragmentActivity.class, privacy).setup().get();
        assertEquals(activity.getString(R.string.privacy_policy_link),
                shadowOf(((WebPageFragment) page.currentFragment).webView).getLastLoadedUrl());
    }

    /** The started activity's class and its screen code. */
    private static String clickRow(BaseFragmentActivity activity, View row) {
        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // A missing extra reads as 0, so the user guide row's expected " 0" holds whether it sends
        // 0 or no code at all.
        return started.getComponent().getClassName() + " " + started.getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0);
    }
}
