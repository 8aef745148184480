/*
 * Countdown timer tied to the share-image screen whose ticks do nothing; when it ends, it shows
 * the screen's interstitial ad if one exists, and otherwise only dismisses the loading dialog.
 */
package unnamed;

import com.ui.activity.ShareImgActivity;

public class AdCountDownTimer2 extends CountDownTimerWithPause {
    public final ShareImgActivity activity;

    public AdCountDownTimer2(ShareImgActivity activity, long millisInFuture, long countDownInterval, boolean isPause) {
        super(millisInFuture, countDownInterval, isPause);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        if (activity.interstitialAd != null) {
            activity.interstitialAd.show();
        }
        else {
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onTick(long l) {}
}
