package unnamed;

import android.os.Process;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * The downloader's threads: downloads run on a pool ordered by enqueue sequence, callbacks on the
 * main thread.
 */
public class TaskExecutors {
    public final ExecutorService downloadExecutor = new PriorityThreadPoolExecutor(
            Runtime.getRuntime().availableProcessors() * 2 + 1,
            new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND));
    public final Executor callbackExecutor = new MainThreadExecutor();
}
