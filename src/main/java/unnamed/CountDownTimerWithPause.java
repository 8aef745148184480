package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

/**
 * Countdown driven by what=1 messages on mHandler. A positive mPauseTimeRemaining means paused.
 * The no-argument Handler binds to the constructing thread's Looper, so construct it on a Looper
 * thread. start() arms it at full length and, with runAtStart, runs it; pause() and resume() stop
 * and continue it.
 */
public abstract class CountDownTimerWithPause {
    
    public long mMillisInFuture;
    public final long countDownInterval;
    public boolean runAtStart;
    public long mStopTimeInFuture;
    public long mPauseTimeRemaining;
    
    public Handler mHandler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountDownTimerWithPause.this) {
                
                final long millisLeft = getMillisUntilFinished();
                
                // Removing pending messages keeps onFinish from being called again by a queued
                // message.
                if (millisLeft <= 0) {
                    mHandler.removeMessages(1);
                    onFinish();
                } else if (millisLeft < countDownInterval) {
                    sendMessageDelayed(obtainMessage(1), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    
                    
                    Log.i("CountDownTimerWithPause", "onTick: millisUntilFinished " + millisLeft);
                    onTick(millisLeft);
                    
                    // take into account the time the tick took to execute
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();
                    
                    // special case: the tick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += countDownInterval;
                    
                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    };
    
    public CountDownTimerWithPause(long millisInFuture, long countDownInterval, boolean runAtStart) {
        this.mMillisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.runAtStart = runAtStart;
    }

    /**
     * Arms the timer at its full length (a non-positive length finishes at once) and, with
     * runAtStart, starts it.
     */
    public synchronized CountDownTimerWithPause start() {
        if (mMillisInFuture <= 0) {
            onFinish();
        } else {
            mPauseTimeRemaining = mMillisInFuture;
        }
        if (runAtStart) {
            resume();
        }
        return this;
    }

    /**
     * Keeps the time left and drops pending ticks, so resume continues from there.
     */
    public void pause() {
        if (!isPaused()) {
            mPauseTimeRemaining = getMillisUntilFinished();
            cancel();
        }
    }

    public final void cancel() {
        mHandler.removeMessages(1);
    }

    /**
     * Stops the timer for good: nothing pending and nothing left to resume.
     */
    public void release() {
        cancel();
        mPauseTimeRemaining = 0;
    }
    
    /**
     * A remaining time of 0 counts as not paused.
     */
    public boolean isPaused() {
        return mPauseTimeRemaining > 0;
    }
    
    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
    
    /**
     * Restarts from the saved remainder: 4000 ms saved gives a stop time of now + 4000 and one
     * immediate message. Clearing the remainder last makes isPaused false.
     */
    public void resume() {
        if (isPaused()) {
            mStopTimeInFuture = SystemClock.elapsedRealtime() + mPauseTimeRemaining;
            mHandler.sendMessage(mHandler.obtainMessage(1));
            mPauseTimeRemaining = 0;
        }
    }
    
    /**
     * Clamped so callers never see a negative value. Before mStopTimeInFuture is set it is 0, so
     * this returns 0.
     */
    public long getMillisUntilFinished() {
        if (isPaused()) {
            return mPauseTimeRemaining;
        } else {
            long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
            return millisLeft < 0 ? 0 : millisLeft;
        }
    }
}
