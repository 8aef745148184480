package unnamed;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * Processes the commands sent to the system-alarm scheduler; its task executor runs their work.
 */
public class CommandProcessor {
    public TaskExecutor taskExecutor;
}
