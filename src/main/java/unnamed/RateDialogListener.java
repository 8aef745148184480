package unnamed;

import com.karumi.dexter.R;

/**
 * Sends the feedback typed in the rating dialog opened from Settings as an email whose subject
 * carries the app name.
 */
public class RateDialogListener implements ObRateUsDialog.Builder.FeedbackListener {
    public final SettingsFragment fragment;

    public RateDialogListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFeedbackSubmitted(String feedback) {
        if (ActivityUtils.isActivityValid(fragment.baseActivity)) {
            ActivityUtils.sendEmail(fragment.baseActivity, "info@feedback.example",
                    "FeedBack (" + fragment.getString(R.string.app_name) + ")", feedback);
        }
    }
}
