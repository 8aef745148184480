/*
 * Hands target.task to target.executor when run, reading both fields only at that moment.
 */
package unnamed;

public class TaskRunnable implements Runnable{
    public final AsyncTasks target;

    public TaskRunnable(AsyncTasks target) {
        this.target = target;
    }

    @Override
    public void run()
    {
        target.executor.execute(target.task);
    }
}
