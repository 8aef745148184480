package unnamed;

import com.google.android.gms.ads.InterstitialAd;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

/**
 * The shape crop screen's countdown before its interstitial: at the end a present interstitial is
 * shown (its listener then saves), otherwise the progress is hidden.
 */
public class AdTimerImpl extends CountDownTimerWithPause {

    public final ObCShapeMainActivity activity;

    public AdTimerImpl(ObCShapeMainActivity activity, long millisInFuture, long countDownInterval, boolean runAtStart) {
        super(millisInFuture, countDownInterval, runAtStart);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        InterstitialAd interstitialAd = activity.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.show();
        } else {
            activity.hideProgressBar();
        }
    }
}
