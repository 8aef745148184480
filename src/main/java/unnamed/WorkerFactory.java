/*
 * Creates a ListenableWorker by reflection from a class name. a loads the named class, requires it
 * to extend ListenableWorker, and calls its (Context, WorkerParameters) constructor. b returns an
 * anonymous factory that adds nothing.
 */
package unnamed;

import androidx.work.Logger;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public abstract class WorkerFactory {
    public static final String TAG = Logger.tagWithPrefix("WorkerFactory");

    public static WorkerFactory b() {
        return new WorkerFactory() {
        };
    }

    public final ListenableWorker a(Context context, String str, WorkerParameters workerParameters) {
        try {
            // A class that cannot be found is logged and gives null. A class that does not extend
            // ListenableWorker makes asSubclass throw ClassCastException, which neither catch
            // handles.
            Class<? extends ListenableWorker> asSubclass = Class.forName(str).asSubclass(ListenableWorker.class);
            try {
                // A missing constructor, an access failure or an exception from the constructor is
                // logged and gives null, so callers must handle a null worker.
                return (ListenableWorker) asSubclass.getDeclaredConstructor(Context.class, WorkerParameters.class).newInstance(context, workerParameters);
            } catch (Exception e) {
                Logger.get().error(TAG, StringHelper.concatStrings("Could not instantiate ", str), e);
                return null;
            }
        } catch (ClassNotFoundException unused) {
            Logger.get().error(TAG, StringHelper.concatStrings("Class not found: ", str));
            return null;
        }
    }
}
