/*
 * Makes threads that first set their own Android thread priority, ignoring any failure, then run
 * the given task.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public class PriorityThreadFactory implements ThreadFactory {
  public final int priority;

  public PriorityThreadFactory(int i) {
    this.priority = i;
  }

  @Override
  public Thread newThread(final Runnable runnable) {
    return new Thread(new Runnable() {
      @Override
      public void run() {
        try {
            // This call applies to the calling thread, so it must run inside the new thread rather
            // than in newThread.
            android.os.Process.setThreadPriority(priority);
        } catch (Throwable th) {
        }
        runnable.run();
      }
    });
  }
}
