/*
 * Shows a rate-the-app dialog and decides whether it may appear, using state kept by the
 * RateUsSessionManager singleton. show() applies one of three rules, chosen by the builder flags.
 * onCreate finds the views and hands off to setUpUI, which shows either the yes/no question or the
 * rate prompt directly. Clicks then move the dialog between the question, rate and feedback
 * states. They write back a rate status of 0, 1 or 2, the app version or the feedback date, which
 * the next call to show() reads. Builder fields are read live through config, not copied.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.ParticleSystem;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

/**
 * Displays dialog for getting rating from the user or feedback
 */
public class ObRateUsDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Holds four confetti colours, refilled in onCreate and passed to the particle system built in
     * showRatingState.
     */
    public ArrayList<Integer> confettiColors = new ArrayList<>();

    public Context context;
    public ImageView icon;
    public TextView titleView, subtitleView;
    public EditText feedbackInput;
    public LinearLayout buttonsLayout;
    public Button noButton, yesButton, rateButton, feedbackButton;
    public ImageView closeButton;
    public Builder config;
    public KonfettiView confettiView;
    public Handler handler;
    /**
     * Captured when the dialog object is created. Every date comparison in shouldShowRatingDialog
     * uses this instant, not the time show() is called.
     */
    public Date today = new Date();

    /**
     * Constructor for dialog
     *
     * @param context Context from which this dialog will be called
     * @param config  Builder for this dialog
     */
    public ObRateUsDialog(Context context, Builder config) {
        super(context);
        this.context = context;
        this.config = config;

    }

    /**
     * Decides eligibility in two stages. A non-zero rate status blocks the dialog unless it is 2
     * with a stored feedback date at least seven days old, or 1 with a stored app version that
     * differs from the current one. After that, the app must have been launched at least twice,
     * and at least five minutes must have passed since the recorded launch time. If a show date is
     * stored, at least one day must also have passed since it. An unparsable date makes its check
     * fail, and the method then returns false.
     */
    public boolean shouldShowRatingDialog() {
        if (RateUsSessionManager.getInstance().getRateStatus() != 0) {
            // Status 2 allows the dialog again one week after the last feedback
            boolean feedbackPeriodOver = false;
            if (RateUsSessionManager.getInstance().getRateStatus() == 2 &&
                    !RateUsSessionManager.getInstance().preferences.getString("obrateusdialog_last_feedback_given_date", "").isEmpty()) {
                Date feedbackDate = RateUsAppUtils.parseDate(RateUsSessionManager.getInstance().preferences.getString("obrateusdialog_last_feedback_given_date", ""));
                Date feedbackDatePlusWeek = RateUsAppUtils.addDays(7, feedbackDate);
                // A feedback date D gives a threshold of D + 7 days. Today before that keeps the
                // block; today equal to or after it lifts the block.
                feedbackPeriodOver = feedbackDate != null && feedbackDatePlusWeek != null && today != null
                        && (today.equals(feedbackDatePlusWeek) || today.after(feedbackDatePlusWeek));
            }
            // Status 1 allows the dialog again once the app version changed
            if (!feedbackPeriodOver && (RateUsSessionManager.getInstance().getRateStatus() != 1 ||
                    RateUsSessionManager.getInstance().preferences.getInt("obrateusdialog_app_version", 0) == RateUsSessionManager.getInstance().getCurrentAppVersion().intValue())) {
                // Reaching this line without the feedback period being over blocks every status
                // except 1 with a changed version. Status 1 with the same version, status 2 inside
                // its week, and any other non-zero value all return false.
                return false;
            }
        }

        // A launch count of 0 or 1 skips straight to the final false.
        if (RateUsSessionManager.getInstance().preferences.getInt("obrateusdialog_number_of_app_launches", 0) >= 2) {
            Date launchDate = RateUsAppUtils.parseDateTime(RateUsSessionManager.getInstance().launchDateTime);
            Date launchDatePlusMinutes;
            if (launchDate == null) {
                launchDatePlusMinutes = null;
            } else {
                // The launch time is moved forward five minutes with the shared calendar, then
                // formatted and parsed back, so the threshold keeps only what the date-time format
                // holds. Example: a launch at 10:00 gives 10:05, so a dialog created at 10:04 is
                // not shown and one created at 10:05 is.
                RateUsAppUtils.calendar.setTime(launchDate);
                RateUsAppUtils.calendar.add(Calendar.MINUTE, 5);
                String formattedDate = RateUsAppUtils.dateTimeFormat.format(RateUsAppUtils.calendar.getTime());
                Log.i("ObRateUsAppUtils", "addMinutesInDate: calendar " + formattedDate);
                launchDatePlusMinutes = RateUsAppUtils.parseDateTime(formattedDate);
            }

            if (launchDate != null && launchDatePlusMinutes != null && today != null
                    && (today.equals(launchDatePlusMinutes) || today.after(launchDatePlusMinutes))) {

                // With no stored show date, the dialog shows as soon as the launch rules pass.
                // Otherwise it needs a full day past the last show: shown on day D, it is eligible
                // again from D + 1.
                if (!RateUsSessionManager.getInstance().preferences.getString("obrateusdialog_last_dialog_show_date", "").isEmpty()) {
                    Date lastShowDate = RateUsAppUtils.parseDate(RateUsSessionManager.getInstance().preferences.getString("obrateusdialog_last_dialog_show_date", ""));
                    Date nextShowDate = RateUsAppUtils.addDays(1, lastShowDate);
                    return lastShowDate != null && nextShowDate != null && today != null
                            && (today.equals(nextShowDate) || today.after(nextShowDate));
                }
                return true;
            }
        }

        return false;
    }

    @Override
    public void show() {
        // Back press and outside touch cannot close the dialog. Only the close, rate and feedback
        // buttons call dismiss.
        setCancelable(false);

        // bypassRules shows the dialog unconditionally and records nothing with the session
        // manager.
        if (config.bypassRules) {
            super.show();
        } else if (config.alreadyRated) {
            // For an already-rated build, the launch-count and time rules are skipped. The dialog
            // shows for status 0, or for status 1 once the stored version differs from the current
            // one; status 2 never shows here.
            boolean shouldShowDialog = RateUsSessionManager.getInstance().getRateStatus() == 0 ||
                    //Checking if user rated app already and the app version changed since then.
                    RateUsSessionManager.getInstance().getRateStatus() == 1 &&
                            RateUsSessionManager.getInstance().preferences.getInt("obrateusdialog_app_version", 0) != RateUsSessionManager.getInstance().getCurrentAppVersion().intValue();

            if (shouldShowDialog) {
                // onDialogShown is called just before showing on both rule-checked paths, so the
                // session manager is told of each such showing.
                RateUsSessionManager.getInstance().onDialogShown();
                super.show();
            }
        } else if (shouldShowRatingDialog()) {
            RateUsSessionManager.getInstance().onDialogShown();
            super.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, because a window feature cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(RateUsLayouts.ob_rate_us_dialog);

        handler = new Handler();

        icon = findViewById(RateUsIds.dialog_rating_icon);
        titleView = findViewById(RateUsIds.dialog_rating_title);
        subtitleView = findViewById(RateUsIds.dialog_rating_sub_title);
        feedbackInput = findViewById(RateUsIds.dialog_rating_feedback);
        buttonsLayout = findViewById(RateUsIds.dialog_confirm_rating_buttons);
        noButton = findViewById(RateUsIds.dialog_confirm_rating_no);
        yesButton = findViewById(RateUsIds.dialog_confirm_rating_yes);
        rateButton = findViewById(RateUsIds.dialog_rating_btn_rate);
        feedbackButton = findViewById(RateUsIds.dialog_rating_btn_feedback);
        confettiView = findViewById(RateUsIds.viewKonfetti);
        closeButton = findViewById(RateUsIds.dialog_rating_close);

        //adding confetti colors
        confettiColors.clear();
        confettiColors.add(Color.parseColor("#EA3D50"));
        confettiColors.add(Color.parseColor("#B4D95F"));
        confettiColors.add(Color.parseColor("#0191B4"));
        confettiColors.add(Color.parseColor("#FDB813"));

        // Runs last because it reads the views found above.
        setUpUI();
    }

    private void setUpUI() {

        // With an invalid context nothing is set up: no icon, no listeners and no texts, so the
        // buttons do not respond.
        if (RateUsAppUtils.isContextValid(context)) {
            //set up app icon
            Drawable defaultAppIcon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
            // A builder icon overrides the application icon taken from the package manager.
            icon.setImageDrawable(config.appIcon != null ? config.appIcon : defaultAppIcon);

            // Listeners are attached only if all five views exist. A single missing view leaves
            // every button without a handler.
            if (noButton != null && yesButton != null && rateButton != null && feedbackButton != null && closeButton != null) {
                //Setting OnClickListener for buttons
                noButton.setOnClickListener(this);
                yesButton.setOnClickListener(this);
                rateButton.setOnClickListener(this);
                feedbackButton.setOnClickListener(this);
                closeButton.setOnClickListener(this);
            }

            //Set up texts
            if (config.alreadyRated) {
                //If already rated, firing confetti and showing string of gratitude
                showRatingState();
            } else {
                if (handler != null && confettiView != null) {
                    // The question state also starts confetti, through ConfettiStarter, 100 ms
                    // later.
                    handler.postDelayed(new ConfettiStarter(this), 100);
                }

                if (titleView != null && subtitleView != null && rateButton != null && feedbackInput != null && feedbackButton != null && buttonsLayout != null) {
                    // Checking the config variables for null to avoid NullPointerExceptions
                    if (config.appName != null &&
                            config.confirmTitle != null &&
                            config.noText != null &&
                            config.yesText != null) {

                        // confirmTitle is a format string that receives appName. If the builder
                        // left the texts null, the views keep their layout defaults.
                        titleView.setText(String.format(config.confirmTitle, config.appName));
                        noButton.setText(config.noText);
                        yesButton.setText(config.yesText);
                        // The question state shows only the title and the yes/no row. The
                        // subtitle, feedback box and both action buttons are hidden.
                        subtitleView.setVisibility(View.GONE);
                        feedbackInput.setVisibility(View.GONE);
                        rateButton.setVisibility(View.GONE);
                        feedbackButton.setVisibility(View.GONE);
                        buttonsLayout.setVisibility(View.VISIBLE);

                    }
                }

            }
        }
    }

    /**
     * Display the rating state
     */
    public final void showRatingState() {
        // If any of the six views is missing, the method does nothing and the dialog stays in its
        // previous state.
        if (titleView != null && subtitleView != null && rateButton != null && feedbackInput != null && feedbackButton != null && buttonsLayout != null) {
            if (config.alreadyRated) {
                //If already rated, firing confetti and showing string of gratitude
                if (handler != null && confettiView != null) {
                    // The confetti view's width used in setPosition is read when this runnable
                    // runs, 100 ms after the call.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing the active systems first makes repeated calls replace the
                            // running stream instead of adding another.
                            confettiView.getActiveSystems().clear();
                            ParticleSystem builder = new ParticleSystem(confettiView);
                            builder.addColors(confettiColors);
                            builder.setDirection(0.0, 359.0);
                            builder.setSpeed(1f, 5f);
                            builder.setFadeOutEnabled(true);
                            builder.setTimeToLive(700L);
                            builder.addShapes(Shape.RECT);
                            builder.addSizes(new Size(10, 5f));
                            // The emitter spans from 50 px left of the view to 50 px past its
                            // right edge, at y = -50, so particles start just above the top edge.
                            builder.setPosition(-50f, confettiView.getWidth() + 50f, -50f, -50f);
                            // Streams 150 particles per second for 600000 ms, which is ten
                            // minutes, each particle living 700 ms. Pressing "no" clears the
                            // active systems and ends it.
                            builder.streamFor(150, 600000L);
                        }
                    }, 100);
                }

                // Already-rated dialogs use the after-purchase subtitle. If it is null, the
                // subtitle keeps whatever text it had.
                if (config.rateSubTitleAfterPurchase != null) {
                    subtitleView.setText(config.rateSubTitleAfterPurchase);
                }
            } else if (config.rateSubTitle != null) {
                subtitleView.setText(config.rateSubTitle);
            }

            // The title and button text change only as a pair; if either is null, both keep their
            // current text.
            if (config.rateTitle != null && config.rateButtonText != null) {
                titleView.setText(config.rateTitle);
                rateButton.setText(config.rateButtonText);
            }
            subtitleView.setVisibility(View.VISIBLE);
            feedbackInput.setVisibility(View.GONE);
            rateButton.setVisibility(View.VISIBLE);
            feedbackButton.setVisibility(View.GONE);
            buttonsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Status 2 blocks the dialog until a stored feedback date is a week old. Pressing close
        // afterwards resets the status to 0.
        if (id == RateUsIds.dialog_confirm_rating_no) {

            if (!config.bypassRules) {
                RateUsSessionManager.getInstance().setRateStatus(2);
            }
            if (confettiView != null) {
                confettiView.getActiveSystems().clear();
            }

            if (titleView != null && subtitleView != null && rateButton != null && feedbackInput != null && feedbackButton != null && buttonsLayout != null) {
                // The feedback form is applied only when all five texts are set. feedbackSubTitle
                // is formatted with appName, like the confirm title.
                if (config.feedbackTitle != null && config.feedbackSubTitle != null &&
                        config.appName != null && config.sendFeedbackText != null && config.feedbackHint != null) {
                    titleView.setText(config.feedbackTitle);
                    subtitleView.setText(String.format(config.feedbackSubTitle, config.appName));
                    feedbackButton.setText(config.sendFeedbackText);
                    feedbackInput.setHint(config.feedbackHint);
                    subtitleView.setVisibility(View.VISIBLE);
                    feedbackInput.setVisibility(View.VISIBLE);
                    rateButton.setVisibility(View.GONE);
                    feedbackButton.setVisibility(View.VISIBLE);
                    buttonsLayout.setVisibility(View.GONE);
                }
            }

        } else if (id == RateUsIds.dialog_confirm_rating_yes) {

            // "Yes" leads to the same rate state used by already-rated dialogs. Because
            // alreadyRated is false here, it shows rateSubTitle and starts no confetti.
            showRatingState();

        } else if (id == RateUsIds.dialog_rating_btn_rate) {

            if (!config.bypassRules) {
                // Status 1, together with the current version stored under
                // obrateusdialog_app_version, means the dialog returns through either show() path
                // only after the app version changes.
                RateUsSessionManager.getInstance().setRateStatus(1);
                RateUsSessionManager sessionManager = RateUsSessionManager.getInstance();
                int appVersion = RateUsSessionManager.getInstance().getCurrentAppVersion();
                Log.i("ObRateUsSessionManager", "AppVersion changed to: " + appVersion);
                sessionManager.editor.putInt("obrateusdialog_app_version", appVersion);
                // commit writes synchronously, so the version is persisted before the store
                // activity starts.
                sessionManager.editor.commit();
            }

            if (RateUsAppUtils.isContextValid(context)) {
                if (config.playStoreUrl != null) {
                    // The default URL is the market link for this package. If no app handles the
                    // view intent, a toast is shown and the dialog is still dismissed.
                    Uri uri = Uri.parse(config.playStoreUrl);
                    if (RateUsAppUtils.isContextValid(context)) {
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(context, "Couldn't find PlayStore on this device", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // dismiss runs only with a valid context. With an invalid one, the rate click
                // records the status and version but leaves the dialog open.
                dismiss();
            }

        } else if (id == RateUsIds.dialog_rating_btn_feedback) {

            if (feedbackInput != null) {
                // The feedback is trimmed, so whitespace-only input counts as empty.
                String feedback = feedbackInput.getText().toString().trim();

                // Empty feedback shakes the input and keeps the dialog open for another try.
                if (TextUtils.isEmpty(feedback) && RateUsAppUtils.isContextValid(context)) {
                    Animation shake = AnimationUtils.loadAnimation(context, AnimRes.shake);
                    feedbackInput.startAnimation(shake);
                } else {
                    // The feedback date, which lifts status 2 after a week, is stored only when a
                    // listener is set. Without a listener the text is dropped and the dialog just
                    // closes.
                    if (config.feedbackListener != null) {
                        config.feedbackListener.onFeedbackSubmitted(feedback);
                        if (!config.bypassRules) {
                            RateUsSessionManager sessionManager = RateUsSessionManager.getInstance();
                            String currentDate = RateUsAppUtils.getCurrentDate();
                            Log.i("ObRateUsSessionManager", "LastFeedbackGivenDate changed to: " + currentDate);
                            sessionManager.editor.putString("obrateusdialog_last_feedback_given_date", currentDate);
                            sessionManager.editor.commit();
                        }
                    }
                    dismiss();
                }
            }

        } else if (id == RateUsIds.dialog_rating_close) {
            if (!config.bypassRules) {
                // Closing resets the status to 0, leaving only the launch, time and daily rules in
                // shouldShowRatingDialog.
                RateUsSessionManager.getInstance().setRateStatus(0);
            }
            dismiss();
        }
    }


    /**
     * Builder for {@link ObRateUsDialog}
     */
    public static class Builder {
        public final Context context;

        public Drawable appIcon;
        public boolean alreadyRated = false;
        public String confirmTitle;
        public String appName;
        public String noText;
        public String yesText;

        public String rateTitle;
        public String rateButtonText;
        public String rateSubTitle;
        public String rateSubTitleAfterPurchase;
        public String playStoreUrl;

        public String feedbackTitle;
        public String sendFeedbackText;
        public String feedbackSubTitle;
        public String feedbackHint;

        public boolean bypassRules = false;

        public FeedbackListener feedbackListener;

        /**
         * Builder constructor
         *
         * @param context Used to set the default texts
         */
        public Builder(Context context) {
            this.context = context;
            // The default target is the market page for this app's package, and it is built before
            // the context check.
            this.playStoreUrl = "market://details?id=" + context.getPackageName();
            // With an invalid context every text stays null, and the dialog's null checks then
            // skip the matching view updates.
            if (RateUsAppUtils.isContextValid(context)) {
                this.confirmTitle = context.getString(StringResourceIds.obrateus_dialog_confirm_rating_title);
                this.noText = context.getString(StringResourceIds.obrateus_dialog_confirm_no);
                this.yesText = context.getString(StringResourceIds.obrateus_dialog_confirm_yes);
                this.rateTitle = context.getString(StringResourceIds.obrateus_dialog_title_rate);
                this.rateSubTitle = context.getString(StringResourceIds.obrateus_dialog_sub_title_rate);
                this.rateButtonText = context.getString(StringResourceIds.obrateus_dialog_rate);
                this.rateSubTitleAfterPurchase = context.getString(StringResourceIds.obrateus_dialog_sub_title_rate_after_purchase);
                this.feedbackTitle = context.getString(StringResourceIds.obrateus_dialog_title_feedback);
                this.feedbackSubTitle = context.getString(StringResourceIds.obrateus_dialog_sub_title_feedback);
                this.sendFeedbackText = context.getString(StringResourceIds.obrateus_dialog_send_feedback);
                this.feedbackHint = context.getString(StringResourceIds.obrateus_dialog_feedback_hint);
            }
        }

        /**
         * Builds the dialog with this configuration
         *
         * @return the built ObRateUsDialog
         */
        public ObRateUsDialog build() {
            // The dialog keeps this builder as its config, so fields changed after build() still
            // take effect at show and click time.
            return new ObRateUsDialog(context, this);
        }

        public interface FeedbackListener {
            /**
             * Callback with feedback string
             *
             * @param feedback User's feedback with leading/trailing whitespaces trimmed
             */
            void onFeedbackSubmitted(String feedback);
        }
    }
}
