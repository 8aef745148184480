/*
 * Pausable countdown tied to a collection fragment: ticks do nothing, and on finish it shows the
 * host's interstitial ad if one exists, otherwise hides the host's progress bar.
 */
package unnamed;

public class AdCountDownTimer3 extends CountDownTimerWithPause {
    public final MyCollectionFragment adHost;
    public AdCountDownTimer3(MyCollectionFragment host, long millisInFuture, long countDownInterval, boolean isPaused) {
        super(millisInFuture, countDownInterval, isPaused);
        this.adHost = host;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (adHost.mInterstitialAd != null) {
            adHost.mInterstitialAd.show();
        } else {
            adHost.hideDefaultProgressBar();
        }
    }
}
