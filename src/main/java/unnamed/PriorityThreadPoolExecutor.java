/*
 * Fixed-size thread pool whose queue is a PriorityBlockingQueue, so queued work is taken in the
 * order the queued elements compare. submit wraps each task in a PriorityFutureTask before
 * executing it.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PriorityThreadPoolExecutor extends ThreadPoolExecutor {

    public PriorityThreadPoolExecutor(int numberOfThread, ThreadFactory threadFactory) {
        // Core and max sizes are equal and the queue is unbounded, so the pool never grows past
        // numberOfThread threads.
        super(numberOfThread, numberOfThread, 0L, TimeUnit.MILLISECONDS,new PriorityBlockingQueue<Runnable>(),threadFactory);
    }

    @Override
    public Future<?> submit(Runnable task) {
        // Every submitted Runnable is cast to DownloadTask, so any other Runnable throws
        // ClassCastException.
        PriorityFutureTask futureTask = new PriorityFutureTask((DownloadTask)task);
        execute(futureTask);
        return futureTask;
    }
}
