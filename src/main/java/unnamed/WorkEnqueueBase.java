package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

public abstract class WorkEnqueueBase {

    public final StateSource enqueue(uj workRequest) {
        List list = Collections.singletonList(workRequest);
        // Subclasses must be fk, or this cast throws ClassCastException.
        fk owner = (fk) this;
        // A singleton list is never empty, so this check cannot throw from this method.
        if (list.isEmpty()) {
            throw new IllegalArgumentException("enqueue needs at least one WorkRequest.");
        }
        bk enqueued = new bk(owner, list);
        if (!enqueued.h) {
            em task = new em(enqueued);
            ((qm) enqueued.a.d).a.execute(task);
            enqueued.i = task.c_3;
            int i = 7 | 3;
        } else {
            int i = 1 << 0;
            mj.c().f(bk.j, String.format("Already enqueued work ids (%s)", TextUtils.join(", ", enqueued.e)));
        }
        return enqueued.i;
    }
}
