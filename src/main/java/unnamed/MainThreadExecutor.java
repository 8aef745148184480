package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

// Executor that runs a task on the main thread.
public class MainThreadExecutor implements Executor {
    // ui handler
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Returns at once; the task runs later, in queue order with other main-thread messages. The
     * result of post is ignored, so a task posted after the main looper has quit is dropped
     * without notice.
     */
    @Override
    public void execute(Runnable command) {
        // push message into thread message queue
        handler.post(command);
    }
}
