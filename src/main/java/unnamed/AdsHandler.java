package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler that runs the More apps sliders' timers: schedule posts a task after a
 * delay, cancel drops a pending one.
 */
public class AdsHandler extends Handler {

    public AdsHandler() {
        super(Looper.getMainLooper());
    }

    public void schedule(Runnable task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    public void cancel(Runnable task) {
        removeCallbacks(task);
    }
}
