package unnamed;

import com.google.android.gms.ads.InterstitialAd;

public class AdCountDownTimer extends CountDownTimerWithPause {

    public final TemplateDialogFragment host;

    public AdCountDownTimer(TemplateDialogFragment host, long millisInFuture, long countDownInterval, boolean paused) {
        super(millisInFuture, countDownInterval, paused);
        this.host = host;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    /**
     * Only the end of the countdown matters, since onTick is empty. A present interstitial is
     * shown. Otherwise the host's progress bar is hidden.
     */
    @Override
    public void onFinish() {
        InterstitialAd interstitialAd = host.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.show();
        } else {
            host.hideDefaultProgressBar();

        }
    }
}
