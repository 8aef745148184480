/*
 * Lazily created, process-wide holder of four WorkManager constraint trackers (battery charging,
 * battery not low, network state, storage not low), all built from the application context and a
 * single TaskExecutor.
 */
package unnamed;

import androidx.work.impl.constraints.trackers.BatteryChargingTracker;
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker;
import androidx.work.impl.constraints.trackers.NetworkStateTracker;
import androidx.work.impl.constraints.trackers.StorageNotLowTracker;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import android.content.Context;

/**
 * This class provide the Manager instances to be shared.
 */
public class ManagerHub {

    // static Singleton instance
    public static ManagerHub instance;

    // Instances:
    public BatteryChargingTracker batteryChargingTracker;
    public BatteryNotLowTracker batteryNotLowTracker;
    public NetworkStateTracker networkStateTracker;
    public StorageNotLowTracker storageNotLowTracker;

    public ManagerHub(Context context, TaskExecutor storage) {
        // Swapping to the application context keeps the long-lived shared trackers from holding an
        // Activity alive.
        context = context.getApplicationContext();

        this.batteryChargingTracker = new BatteryChargingTracker(context, storage);
        this.batteryNotLowTracker = new BatteryNotLowTracker(context, storage);
        this.networkStateTracker = new NetworkStateTracker(context, storage);
        this.storageNotLowTracker = new StorageNotLowTracker(context, storage);
    }


    /**
     * Get the Singleton of {@link ManagerHub}
     *
     * @return {@link ManagerHub}
     */
    public static ManagerHub getInstance(Context context, TaskExecutor storage) {
        // The class lock makes concurrent first callers share one instance. Once it exists, the
        // context and executor passed by later calls are ignored.
        synchronized (ManagerHub.class) {
            if (instance == null) {
                instance = new ManagerHub(context, storage);
            }

            return instance;
        }
    }

}
