/*
 * Holds a context, a start id and a command processor, and builds a WorkConstraintsTracker from
 * that context and the processor's task executor when constructed. All four fields are final and
 * set only here.
 */
package unnamed;

import androidx.work.Logger;
import androidx.work.impl.constraints.WorkConstraintsTracker;

import android.content.Context;

/**
 * Sets up the constraints controller used for a command processor.
 */
public class ConstraintsCommand {

    public static final String TAG = Logger.tagWithPrefix("ConstraintsCmdHandler");

    public final CommandProcessor processor;
    public final int startId;
    public final WorkConstraintsTracker constraintsController;
    public final Context context;

    public ConstraintsCommand(Context context, int startId, CommandProcessor processor) {
        this.context = context;
        this.startId = startId;
        this.processor = processor;
        // The tracker gets no callback; it only shares the processor's task executor.
        constraintsController =
                new WorkConstraintsTracker(
                        this.context,
                        processor.taskExecutor,
                        null);
    }
}
