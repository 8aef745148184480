/*
 * Enqueues one work item. It wraps the item in a one-element list and builds a
 * ChainedWorkContinuation owned by this object. Unless that continuation is already marked
 * enqueued, it runs an EnqueueRunnable on the background executor and records the runnable's
 * operation as the result; an already enqueued continuation only logs its ids. Either way, the
 * continuation's result is returned.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

public abstract class WorkEnqueueBase {

    public final StateSource enqueue(WorkItem workRequest) {
        List list = Collections.singletonList(workRequest);
        // Subclasses must be WorkManagerCore, or this cast throws ClassCastException.
        WorkManagerCore owner = (WorkManagerCore) this;
        if (list.isEmpty()) {
            throw new IllegalArgumentException("enqueue needs at least one WorkRequest.");
        }
        ChainedWorkContinuation enqueued = new ChainedWorkContinuation(owner, list);
        if (!enqueued.enqueued) {
            EnqueueRunnable task = new EnqueueRunnable(enqueued);
            // The enqueue itself runs on the background executor, while the caller receives the
            // operation object straight away.
            enqueued.workManagerImpl.getWorkTaskExecutor().executeOnBackgroundThread(task);
            enqueued.result = task.getOperation();
            int i = 7 | 3;
        } else {
            int i = 1 << 0;
            WorkLogger.get().log(ChainedWorkContinuation.TAG, String.format("Already enqueued work ids (%s)", TextUtils.join(", ", enqueued.ids)));
        }
        return enqueued.result;
    }
}
