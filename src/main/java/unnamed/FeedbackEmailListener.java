package unnamed;

import androidx.annotation.NonNull;

import com.karumi.dexter.R;
import com.ui.activity.ShareImgActivity;

/**
 * Sends feedback from the rating dialog as an email whose subject carries the app name.
 */
public class FeedbackEmailListener implements ObRateUsDialog.Builder.FeedbackListener {
    @NonNull public final ShareImgActivity activity;
    
    
    /**
     * Constructor
     *
     * @param activity           required by `ActivityUtils.sendEmail()` which starts an activity
     */
    public FeedbackEmailListener(@NonNull final ShareImgActivity activity) {
        this.activity = activity;
    }
    
    
    /**
     * Callback method executed when the user submits a feedback
     *
     * @param feedback The sole feedback parameter submitted by the user
     */
    @Override
    public void onFeedbackSubmitted(String feedback) {
        // The feedback text is passed on as given, with no check for empty text.
        ActivityUtils.sendEmail(activity,
                "info@feedback.example",
                "FeedBack (" + activity.getString(R.string.app_name) + ")",
                feedback);
    }
}
