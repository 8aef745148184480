/*
 * Runs a pausable countdown and, when it ends, shows the interstitial held by the screen it was
 * built for. Each constructor fills exactly one of the three screen fields, and onFinish relies on
 * that to pick its interstitial and its progress UI. If that screen has no interstitial loaded,
 * the finish only dismisses the screen's waiting progress.
 */
package unnamed;

import android.app.ProgressDialog;

import com.google.android.gms.ads.InterstitialAd;
import com.ui.activity.BusinessCardMainActivity;
import com.ui.activity.NEWBusinessCardMainActivity;

/**
 * The countdown before an interstitial on home, the template list and My designs; exactly one
 * of the three screens is set, by the constructor.
 */
public class AdCountDownTimer extends CountDownTimerWithPause {

    public final NEWBusinessCardMainActivity home;
    public final BusinessCardMainActivity templates;
    public final MyDesignFragment host;

    public AdCountDownTimer(NEWBusinessCardMainActivity home, long millisInFuture, long countDownInterval, boolean paused) {
        super(millisInFuture, countDownInterval, paused);
        this.home = home;
        this.templates = null;
        this.host = null;
    }

    public AdCountDownTimer(BusinessCardMainActivity templates, long millisInFuture, long countDownInterval, boolean paused) {
        super(millisInFuture, countDownInterval, paused);
        this.home = null;
        this.templates = templates;
        this.host = null;
    }

    public AdCountDownTimer(MyDesignFragment host, long millisInFuture, long countDownInterval, boolean paused) {
        super(millisInFuture, countDownInterval, paused);
        this.home = null;
        this.templates = null;
        this.host = host;
    }

    /**
     * Ticks do nothing; only the end of the countdown has an effect.
     */
    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // Checks home first, then templates; if both are null, host must be non-null or this line
        // throws.
        InterstitialAd interstitialAd = home != null ? home.interstitialAd
                : templates != null ? templates.interstitialAd : host.mInterstitialAd;
        // With no interstitial loaded there is nothing to show, so the progress UI that was
        // covering the wait is removed instead.
        if (interstitialAd != null) {
            interstitialAd.show();
        } else if (home != null) {
            dismiss(home.progressDialog);
        } else if (templates != null) {
            dismiss(templates.mProgressDoalog);
        } else {
            host.hideDefaultProgressBar();

        }
    }

    /**
     * Dismisses only a non-null dialog that is still showing, so calling it twice or before show
     * is harmless.
     */
    private static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
