/*
 * Sends feedback text from the rate-us dialog by email through ActivityUtils2.sendEmail, using the
 * held activity as the context.
 */
package unnamed;

import com.karumi.dexter.R;
import com.ui.activity.NEWBusinessCardMainActivity;

// Custom Listener to handle feedback
public class FeedbackSender implements ObRateUsDialog.Builder.FeedbackListener {
    public final NEWBusinessCardMainActivity activity;

    public FeedbackSender(NEWBusinessCardMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFeedbackSubmitted(String feedback) {
        // The subject is "FeedBack (" plus the app name read from string resources plus ")", and
        // the feedback text is passed on unchanged.
        ActivityUtils2.sendEmail(activity, "info@feedback.example", "FeedBack (" + activity.getString(R.string.app_name) + ")", feedback);
    }
}
