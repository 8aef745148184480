/*
 * Counts down on the splash screen, shows the whole seconds left in the activity's countdown text,
 * and moves on when time runs out. Each tick formats millisUntilFinished / 1000 with the text_int
 * string and clears timerFinished. onFinish shows 0, sets timerFinished and calls navigateToNext.
 * Both callbacks do nothing while the activity isn't active or the text view is null, so
 * navigation is skipped in that case too.
 */
package unnamed;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.logodesigner.iconmaker.R;
import com.ui.activity.SplashActivity;

public class SplashCountDownTimer extends CountDownTimer {

    public final SplashActivity activity;

    public SplashCountDownTimer(SplashActivity activity, long startTime, long interval) {
        super(startTime, interval);
        this.activity = activity;
    }

    
    public void onFinish() {
        SplashActivity localact = activity;
        if (localact.isActive(localact)) {
            TextView timerCountView = this.activity.countdownText;
            if (timerCountView != null) {
                int finishCount = 0;
                SplashActivity sact = activity;
                String timeLeftText = sact.getString(R.string.text_int);
                Object[] args = { finishCount };
                timerCountView.setText(String.format(timeLeftText, args));
                // The flag is set before navigateToNext runs, so the navigation code sees the
                // timer as done.
                localact.timerFinished = true;
                localact.navigateToNext();
            }
        }
    }

    
    public void onTick(long millisUntilFinished) {
        SplashActivity localact = activity;
        if (localact.isActive(localact)) {
            TextView timerCountView = activity.countdownText;
            if (timerCountView != null) {
                SplashActivity sact = activity;
                sact.timerFinished = false;
                String timeLeftText = sact.getString(R.string.text_int);
                // Integer division drops the remainder, e.g. 2999 ms shows 2 and anything under
                // 1000 ms shows 0.
                Object[] args = { millisUntilFinished / 1000 };
                timerCountView.setText(String.format(timeLeftText, args));
            }
        }
    }
}
