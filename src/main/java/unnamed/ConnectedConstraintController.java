/*
 * Constraint controller for work that needs a connected network, fed by the shared network state
 * tracker. hasConstraint selects work specs whose required network type is CONNECTED.
 * isConstrained reports true while the current network state doesn't meet that requirement.
 */
package unnamed;

import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import android.content.Context;
import android.os.Build;

public class ConnectedConstraintController extends TrackedConstraintController {

    public ConnectedConstraintController(Context context, TaskExecutor taskExecutor) {
        super(ManagerHub.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
    }

    @Override
    public boolean isConstrained(Object value) {
        NetworkState networkState = (NetworkState) value;
        // From API 26 the network must be validated as well as connected; earlier versions check
        // connectivity only.
        if (Build.VERSION.SDK_INT >= 26) {
            return !(networkState.isConnected() && networkState.isValidated());
        } else {
            return !networkState.isConnected();
        }
    }

}
