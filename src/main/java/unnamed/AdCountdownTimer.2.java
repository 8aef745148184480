package unnamed;

/**
 * Uses the countdown only as a delay before the interstitial. Ticks are ignored.
 */
public class AdCountdownTimer extends CountDownTimerWithPause {
    public final InterstitialAdHost adHost;
    public AdCountdownTimer(InterstitialAdHost host, long millisInFuture, long countDownInterval, boolean isPaused) {
        super(millisInFuture, countDownInterval, isPaused);
        this.adHost = host;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // With no ad object at the end, the loading bar is hidden instead, so the screen is not
        // left blocked.
        if (adHost.mInterstitialAd != null) {
            adHost.mInterstitialAd.show();
        } else {
            adHost.hideDefaultProgressBar();
        }
    }
}
