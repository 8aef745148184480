package unnamed;

import com.google.android.gms.ads.InterstitialAd;

/**
 * The sticker catalog screen's countdown before its interstitial: at the end a present interstitial is
 * shown, otherwise the screen's progress bar is hidden.
 */
public class CatalogCountdownTimer extends CountDownTimerWithPause {

    public final StickerCatalogFragment host;

    public CatalogCountdownTimer(StickerCatalogFragment host, long millisInFuture, long countDownInterval, boolean paused) {
        super(millisInFuture, countDownInterval, paused);
        this.host = host;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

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
