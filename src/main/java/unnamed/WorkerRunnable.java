/*
 * Starts a worker's work and connects its result future to a callback future. The future from
 * startWork is stored on the worker and set as the callback's source, so the callback completes
 * when that future does. If starting throws, the callback fails with that error instead.
 */
package unnamed;

import androidx.work.ListenableWorker;
import androidx.work.Logger;
import androidx.work.impl.utils.futures.SettableFuture;

public class WorkerRunnable implements Runnable {

    public final Worker worker;
    public final SettableFuture<ListenableWorker.Result> callback;

    public WorkerRunnable(Worker worker, SettableFuture<ListenableWorker.Result> callback) {
        this.worker = worker;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Logger.get().debug(
                    Worker.TAG,
                    String.format("Starting work for %s", worker.workSpec.workerClassName));
            // Kept on the worker as well, so the worker holds the future it is waiting on.
            worker.innerFuture = worker.listenableWorker.startWork();
            callback.setFuture(worker.innerFuture);
        } catch (Throwable e) {
            // Any Throwable, including one thrown by startWork, fails the callback rather than
            // escaping the runnable.
            callback.setException(e);
        }
    }
}
