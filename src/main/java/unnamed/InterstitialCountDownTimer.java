package unnamed;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Countdown that, when it ends, shows the interstitial if one is loaded, or otherwise clears the
 * loading indicator.
 */
public class InterstitialCountDownTimer extends CountDownTimerWithPause {

    public final MyArtFragment activityRef;

    public InterstitialCountDownTimer(MyArtFragment activityRef, long millisInFuture, long countDownInterval, boolean zeroBase) {
        super(millisInFuture, countDownInterval, zeroBase);
        this.activityRef = activityRef;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        InterstitialAd interstitialAd = activityRef.interstitialAd;
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            // Without a loaded ad the loading indicator would otherwise stay visible.
            activityRef.hideDefaultProgressBar();
        }

    }
}
