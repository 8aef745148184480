package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs backgroundTask on a background thread and hands its result to resultCallback, or what it
 * threw to errorCallback, on the main thread. Either callback may be null. The type parameters
 * only document what the task takes and gives.
 */
public class AsyncTasks<Params, Progress, Result> {

    /**
     * Work done off the main thread; what it returns goes to the result callback.
     */
    public interface Task {
        Object call() throws Exception;
    }

    public interface ResultListener {
        void onResult(Object result);
    }

    public interface ErrorListener {
        void onError(Throwable error);
    }

    public static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    public Task backgroundTask;
    public ResultListener resultCallback;
    public ErrorListener errorCallback;
    public Executor executor = BACKGROUND;
    public Runnable task;

    public void execute() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        task = new Runnable() {
            @Override
            public void run() {
                try {
                    final Object result = backgroundTask.call();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (resultCallback != null) {
                                resultCallback.onResult(result);
                            }
                        }
                    });
                } catch (final Throwable error) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (errorCallback != null) {
                                errorCallback.onError(error);
                            }
                        }
                    });
                }
            }
        };
        new TaskRunnable(this).run();
    }
}
