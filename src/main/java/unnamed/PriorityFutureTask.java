package unnamed;

import java.util.concurrent.FutureTask;

/**
 * A DownloadTask as the download pool queues it: earlier enqueued tasks (lower sequence) run first.
 */
public class PriorityFutureTask extends FutureTask<DownloadTask> implements Comparable<PriorityFutureTask> {

    public final DownloadTask task;

    public PriorityFutureTask(DownloadTask task) {
        super(task, null);
        this.task = task;
    }

    @Override
    public int compareTo(PriorityFutureTask other) {
        return Integer.compare(task.request.sequence, other.task.request.sequence);
    }
}
