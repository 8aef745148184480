package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * J29: the rate-us rules (launch count, five minutes into the launch, a day between shows) and
 * the dialog's ways out: rate opens the store listing, the feedback form's "Send feedback"
 * refuses empty text and hands typed text to the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ObRateUsDialogTest {
    private static final long MINUTE = 60 * 1000L;
    private static final long DAY = 24 * 60 * MINUTE;

    private Activity activity;
    private final List<String> feedbacks = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Start from no recorded launch, whatever the Application's start recorded.
        RateUsSessionManager.getInstance().init(activity.getApplicationContext());
        RateUsSessionManager.getInstance().editor.clear().commit();
    }

    private ObRateUsDialog dialog(long laterMillis) {
        ObRateUsDialog.Builder builder = new ObRateUsDialog.Builder(activity);
        builder.appName = "Cards";
        builder.playStoreUrl = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
        builder.feedbackListener = feedbacks::add;
        ObRateUsDialog dialog = builder.build();
        dialog.today = new Date(System.currentTimeMillis() + laterMillis);
        return dialog;
    }

    @Test
    public void showsFromTheSecondLaunchAfterFiveMinutesAndOnceADay() {
        RateUsSessionManager.getInstance().init(activity.getApplicationContext());
        assertFalse(dialog(10 * MINUTE).shouldShowRatingDialog());

        RateUsSessionManager.getInstance().init(activity.getApplicationContext());
        assertFalse(dialog(MINUTE).shouldShowRatingDialog());
        ObRateUsDialog due = dialog(6 * MINUTE);
        assertTrue(due.shouldShowRatingDialog());

        due.show();
        assertTrue(due.isShowing());
        assertFalse(dialog(6 * MINUTE).shouldShowRatingDialog());
        assertTrue(dialog(DAY + 6 * MINUTE).shouldShowRatingDialog());

        // It can't be cancelled, so the close button is the way out besides No and Yes.
        due.closeButton.performClick();
        assertFalse(due.isShowing());
    }

    @Test
    public void rateOpensTheStoreAndFeedbackNeedsText() {
        RateUsSessionManager.getInstance().init(activity.getApplicationContext());
        RateUsSessionManager.getInstance().init(activity.getApplicationContext());

        ObRateUsDialog rating = dialog(6 * MINUTE);
        rating.show();
        rating.yesButton.performClick();
        rating.rateButton.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=" + activity.getPackageName(), store.getDataString());
        assertFalse(rating.isShowing());
        assertEquals(1, RateUsSessionManager.getInstance().getRateStatus());
        // Rated on this version: not asked again while the version stays.
        assertFalse(dialog(30 * DAY).shouldShowRatingDialog());

        ObRateUsDialog feedback = dialog(0);
        feedback.config.bypassRules = true;
        feedback.show();
        feedback.noButton.performClick();
        assertEquals(View.VISIBLE, feedback.feedbackInput.getVisibility());
        // The form's one button under "Send feedback" is the feedback button; the store's is hidden.
        assertEquals(feedback.config.sendFeedbackText, feedback.feedbackButton.getText().toString());
        assertEquals(View.VISIBLE, feedback.feedbackButton.getVisibility());
        assertEquals(View.GONE, feedback.rateButton.getVisibility());
        feedback.feedbackInput.setText("   ");
        feedback.feedbackButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(feedback.isShowing());
        assertTrue(feedbacks.isEmpty());

        feedback.feedbackInput.setText(" Add more fonts ");
        feedback.feedbackButton.performClick();
        assertEquals(1, feedbacks.size());
        assertEquals("Add more fonts", feedbacks.get(0));
        assertFalse(feedback.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
