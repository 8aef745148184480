package unnamed;

import com.google.android.gms.ads.InterstitialAd;

/**
 * The sticker collection screen's countdown before its interstitial: at the end a present interstitial is
 * shown, otherwise the screen's progress bar is hidden.
 */
public class CollectionCountDownTimer extends CountDownTimerWithPause {

    public final CollectionStickerFragment host;

    public CollectionCountDownTimer(CollectionStickerFragment host, long millisInFuture, long countDownInterval, boolean paused) {
        super(millisInFuture, countDownInterval, paused);
        this.host = host;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        InterstitialAd interstitialAd = host.mInterstitialAd;
        if (interstitialAd != null) {
            interstitialAd.show();
        } else {
            host.hideDefaultProgressBar();
        }
    }
}
