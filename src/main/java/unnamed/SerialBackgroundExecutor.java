/*
 * Runs posted tasks one at a time on a HandlerThread that starts on demand. The thread quits after
 * idleTimeoutMs passes with no task run. post starts the thread if needed, cancels any pending
 * idle message and queues the task. Each finished task reschedules the idle message. handlerThread
 * and handler are shared with the message callback and guarded by lock. callWithTimeout builds on
 * post and blocks the caller until the result arrives or the timeout ends.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class SerialBackgroundExecutor {

    public HandlerThread handlerThread;
    public final int idleTimeoutMs;
    public Handler handler;

    public final Object lock = new Object();
    public final String threadName;
    public final int threadPriority;
    /**
     * Counts thread starts; nothing decrements it.
     */
    public int activeCount;

    private static final int MSG_RUN = 1;
    private static final int MSG_IDLE = 0;

    public SerialBackgroundExecutor(String threadName, int threadPriority, int idleTimeoutMs) {
        this.threadName = threadName;
        this.threadPriority = threadPriority;
        this.idleTimeoutMs = idleTimeoutMs;
        this.activeCount = 0;
    }

    /**
     * Runs on the handler thread. Tasks run outside lock, so other threads can post while a task
     * is running.
     */
    public Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RUN:
                    Runnable command = (Runnable) msg.obj;
                    command.run();
                    synchronized (lock) {
                        // post an idle message
                        handler.removeMessages(MSG_IDLE);
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_IDLE), idleTimeoutMs);
                    }
                    break;
                case MSG_IDLE:
                    synchronized (lock) {
                        // A post that raced with this idle message has already queued its run
                        // message under lock, so the thread is kept for it.
                        if (!handler.hasMessages(MSG_RUN)) {
                            // stop the thread
                            handlerThread.quit();
                            handlerThread = null;
                            // Clearing both fields makes the next post start a fresh thread.
                            handler = null;
                        }
                    }
                    break;
            }
            return true;
        }
    };

    public final void post(Runnable runnable) {
        synchronized (lock) {
            if (handlerThread == null) {
                handlerThread = new HandlerThread(threadName, threadPriority);
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper(), messageCallback);
                activeCount++;
            }

            // Removing the idle message first keeps the thread from quitting between this post and
            // the task's run.
            handler.removeMessages(MSG_IDLE);
            handler.sendMessage(handler.obtainMessage(MSG_RUN, runnable));
        }
    }

    /**
     * Uses its own ReentrantLock, which shadows the lock field. timedOut starts true, meaning not
     * finished yet. An exception from the callable is swallowed and yields a null result. On
     * timeout the callable still runs later, and its result is dropped.
     */
    public <T> T callWithTimeout(final Callable<T> callable, int timeoutMillis) throws InterruptedException {
        final AtomicReference<T> result = new AtomicReference<T>();
        final AtomicBoolean timedOut = new AtomicBoolean(true);
        final ReentrantLock lock = new ReentrantLock();
        final Condition condition = lock.newCondition();

        post(new Runnable() {
            @Override
            public void run() {
                try {
                    result.set(callable.call());
                } catch (Exception ignored) {
                    // ignore
                }

                // Setting the flag and signalling under the lock means a callable that finishes
                // before the caller starts waiting is seen at the first check.
                lock.lock();
                try {
                    timedOut.set(false);
                    condition.signal();
                } finally {
                    lock.unlock();
                }
            }
        });

        lock.lock();
        try {
            if (timedOut.get()) {
                // Example: a timeout of 500 gives 500,000,000 ns; awaitNanos returns what remains,
                // so spurious wakeups loop with the shorter time.
                long waitTime = TimeUnit.MILLISECONDS.toNanos(timeoutMillis);
                do {
                    try {
                        // An interrupt is swallowed and leaves waitTime unchanged, so the next
                        // wait restarts with the time remaining before this call.
                        waitTime = condition.awaitNanos(waitTime);
                    } catch (InterruptedException ignored) {
                        // ignore
                    }
                    if (!timedOut.get()) {
                        return result.get();
                    }
                } while (waitTime > 0);

                throw new InterruptedException("timeout");
            }

            return result.get();
        } finally {
            lock.unlock();
        }
    }

    public interface ResultCallback<T> {
        void onResult(T result);
    }
}
