/*
 * Press-and-hold auto-repeat on the main looper: a down clicks at once and posts repeater after
 * initialInterval, and repeater reposts itself every normalInterval while touchedView is set and
 * enabled. Release or cancel removes the pending post and clears touchedView, which ends the
 * chain.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * Clicks a button once when pressed and again every normalInterval ms after the first
 * initialInterval ms while it is held (the rotate and zoom buttons of the shape screen).
 */
public class RepeatTouchListener implements View.OnTouchListener {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final int initialInterval;
    public final int normalInterval;
    public final View.OnClickListener clickListener;
    public View touchedView;

    public final Runnable repeater = new Runnable() {
        @Override
        public void run() {
            if (touchedView != null && touchedView.isEnabled()) {
                // Reposts before clicking, so a click that disables the view still leaves one post
                // pending; that run then finds the view disabled and stops.
                handler.postDelayed(this, normalInterval);
                clickListener.onClick(touchedView);
            }
        }
    };

    public RepeatTouchListener(int initialInterval, int normalInterval, View.OnClickListener clickListener) {
        if (clickListener == null) {
            throw new IllegalArgumentException("null runnable");
        }
        this.initialInterval = initialInterval;
        this.normalInterval = normalInterval;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Drops any earlier pending repeat, so a second down never starts two chains at
                // once.
                handler.removeCallbacks(repeater);
                handler.postDelayed(repeater, initialInterval);
                touchedView = view;
                touchedView.setPressed(true);
                clickListener.onClick(view);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing touchedView alone would stop the chain at its next run; removal drops
                // that pending post at once.
                handler.removeCallbacks(repeater);
                if (touchedView != null) {
                    touchedView.setPressed(false);
                }
                touchedView = null;
                return true;
            default:
                // Other actions, such as moves, are not consumed.
                return false;
        }
    }
}
