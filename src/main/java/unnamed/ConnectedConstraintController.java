package unnamed;

import android.content.Context;
import android.os.Build;

public class ConnectedConstraintController extends WorkConstraintController {

    public ConnectedConstraintController(Context context, TaskRunner taskExecutor) {
        super(ManagerHub.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public boolean meetsRequirements(WorkSpecRecord workSpec) {
        // Only work that requires exactly a CONNECTED network is tracked here.
        return workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED;
    }

    @Override
    public boolean isRequirementMet(Object value) {
        NetworkStatus networkState = (NetworkStatus) value;
        if (Build.VERSION.SDK_INT >= 26) {
            return !(networkState.connected && networkState.validated);
        } else {
            return !networkState.connected;
        }
    }

}
