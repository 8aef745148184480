/*
 * Process-wide TaskExecutor that forwards disk IO, main-thread checks and main-thread posts to a
 * replaceable delegate, initially a DefaultTaskExecutor that is also kept as defaultDelegate.
 */
package unnamed;

import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;

import java.util.concurrent.Executor;

public class SwitchingExecutor extends TaskExecutor {

    public static volatile SwitchingExecutor instance;

    public TaskExecutor delegate;
    public TaskExecutor defaultDelegate;

    /**
     * Double-checked locking on the volatile field creates exactly one instance even when first
     * calls happen concurrently.
     */
    public static SwitchingExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (SwitchingExecutor.class) {
            if (instance == null) {
                instance = new SwitchingExecutor();
            }
        }
        return instance;
    }

    /**
     * Looks up the singleton's delegate on every call, so a replaced delegate takes effect for the
     * next command.
     */
    public static final Executor delegatingExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            SwitchingExecutor.getInstance().delegate.executeOnDiskIO(command);
        }
    };

    public SwitchingExecutor() {
        delegate = defaultDelegate = new DefaultTaskExecutor();
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        delegate.executeOnDiskIO(runnable);
    }

    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }

    @Override
    public void postToMainThread(Runnable r) {
        delegate.postToMainThread(r);
    }

}
