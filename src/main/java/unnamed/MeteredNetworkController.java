/*
 * WorkManager constraint controller for work that needs a metered network, fed by the shared
 * network state tracker from ManagerHub.
 */
package unnamed;

import androidx.work.Logger;
import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import android.content.Context;
import android.os.Build;

public class MeteredNetworkController extends TrackedConstraintController {

    public static final String TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr");

    public MeteredNetworkController(Context context, TaskExecutor taskExecutor) {
        super(ManagerHub.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        // Applies only to work whose required network type is METERED.
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.METERED;
    }

    @Override
    public boolean isConstrained(Object value) {
        NetworkState capabilities = (NetworkState) value;
        // Before API 26 only the connected state is checked.
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26, work is held back unless the network is both connected and metered. A
            // connected unmetered network returns true, so the work waits.
            return !capabilities.isConnected() || !capabilities.isMetered();
        } else {
            Logger.get().debug(TAG, "Metered network constraint is not supported before API 26, "
                    + "only checking for connected state.");
            return !capabilities.isConnected();
        }
    }
}
