package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;

/**
 * The downloader's executors: downloads run on a small pool of background threads, in the order
 * they were enqueued; callbacks run on the main thread.
 */
public class TaskExecutors {

    public final PriorityThreadPoolExecutor downloadExecutor;
    public final Executor callbackExecutor;

    public TaskExecutors() {
        ThreadFactory threadFactory = runnable -> {
            Thread thread = new Thread(runnable, "PRDownloader");
            thread.setPriority(Thread.MIN_PRIORITY);
            return thread;
        };
        downloadExecutor = new PriorityThreadPoolExecutor(Runtime.getRuntime().availableProcessors() * 2 + 1, threadFactory);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        callbackExecutor = mainHandler::post;
    }
}
