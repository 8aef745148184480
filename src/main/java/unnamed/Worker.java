package unnamed;

import androidx.work.ListenableWorker;
import androidx.work.Logger;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * One run of a work spec: the spec, the ListenableWorker built for it and the future its
 * startWork returned. WorkerRunnable starts it.
 */
public class Worker {
    public static final String TAG = Logger.tagWithPrefix("WorkerWrapper");

    public WorkSpec workSpec;

    public ListenableWorker listenableWorker;

    public ListenableFuture<ListenableWorker.Result> innerFuture;
}
