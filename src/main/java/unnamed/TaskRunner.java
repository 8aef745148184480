/*
 * Runs a task on a single background thread, created on first use and shared by every TaskRunner,
 * then posts the outcome to the main looper. Callers set task and the callbacks, then call
 * execute. The fields are copied at that moment, so changing them afterwards does not affect a run
 * already queued.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs task off the main thread and hands its result to resultCallback, or what it threw to
 * errorCallback, on the main thread. Tasks run one at a time in the order they were started, so
 * an edit recorded before a save is written before it.
 */
public class TaskRunner<T> {

    public interface Task<T> {
        T call() throws Exception;
    }

    public interface ResultCallback<T> {
        void onResult(T result);
    }

    public interface ErrorCallback {
        void onError(Throwable error);
    }

    /**
     * Static, so TaskRunners of every type parameter share one queue. It is never shut down.
     */
    private static ExecutorService executor;
    private static Handler mainHandler;

    public Task<T> task;
    public ResultCallback<T> resultCallback;
    public ErrorCallback errorCallback;

    /**
     * synchronized so two first calls on different threads cannot create two executors.
     */
    private static synchronized ExecutorService executor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    private static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public void execute() {
        final Task<T> work = task;
        final ResultCallback<T> onResult = resultCallback;
        final ErrorCallback onError = errorCallback;
        // A null task queues nothing, and neither callback fires.
        if (work == null) {
            return;
        }
        final Handler handler = mainHandler();
        executor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = work.call();
                    // A null result is still delivered. When resultCallback is null, the result is
                    // dropped.
                    if (onResult != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onResult.onResult(result);
                            }
                        });
                    }
                } catch (final Throwable error) {
                    // Catches Throwable, so errors as well as exceptions from call land here.
                    // Without an errorCallback they are only printed. A callback that throws does
                    // so on the main thread, outside this catch.
                    if (onError != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onError.onError(error);
                            }
                        });
                    } else {
                        error.printStackTrace();
                    }
                }
            }
        });
    }
}
