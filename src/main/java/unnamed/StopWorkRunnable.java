/*
 * Stops one work spec inside a single database transaction. If the stored state is RUNNING, it is
 * set back to ENQUEUED; then the processor is asked to stop the work and the result is logged. The
 * state change is committed only if every step up to setTransactionSuccessful completes without
 * throwing.
 */
package unnamed;

import androidx.work.Logger;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.model.WorkSpecDao_Impl;

import androidx.work.impl.WorkDatabase;

/**
 * A {@link Runnable} to stop a given work.
 */
public class StopWorkRunnable implements Runnable {

    public static final String TAG = Logger.tagWithPrefix("StopWorkRunnable");

    public WorkManagerImpl mWorkManagerImpl;
    public String mWorkSpecId;

    public StopWorkRunnable(WorkManagerImpl workManagerImpl, String workSpecId) {
        mWorkManagerImpl = workManagerImpl;
        mWorkSpecId = workSpecId;
    }

    @Override
    public void run() {
        final WorkDatabase workDatabase = mWorkManagerImpl.getWorkDatabase();
        final WorkSpecDao workSpecDao = workDatabase.workSpecDao();
        workDatabase.beginTransaction();
        try {
            // The DAO is cast to WorkSpecDao_Impl to reach getState and setState; any other
            // implementation would throw ClassCastException here.
            WorkSpecDao_Impl workSpecDaoImpl = (WorkSpecDao_Impl) workSpecDao;
            // Re-enqueue the work only if it is currently running.
            if (workSpecDaoImpl.getState(mWorkSpecId) == WorkInfo.State.RUNNING) {
                workSpecDaoImpl.setState(
                        WorkInfo.State.ENQUEUED,
                        mWorkSpecId);
            }
            // The processor is asked to stop the work even if the state was not RUNNING; its
            // return value is only logged.
            boolean stopped = mWorkManagerImpl.getProcessor().stopWork(mWorkSpecId);
            Logger.get().debug(TAG, String.format("StopWorkRunnable for %s; Processor.stopWork = %s",
                    mWorkSpecId,
                    stopped));
            workDatabase.setTransactionSuccessful();
        } finally {
            // The transaction is always ended here; if setTransactionSuccessful did not run, the
            // state change is rolled back.
            workDatabase.endTransaction();
        }
    }
}
