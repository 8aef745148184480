package unnamed;

import android.content.Context;
import android.os.Build;

public class MeteredNetworkController extends TrackedConstraintController {

    public static final String TAG = WorkLogger.createTag("NetworkMeteredCtrlr");

    public MeteredNetworkController(Context context, WorkTaskExecutor taskExecutor) {
        super(ManagerHub.getInstance(context, taskExecutor).networkStateTracker);
    }

    /**
     * Applies only to work that asks for a metered network.
     */
    @Override
    public boolean hasConstraint(WorkRequestSpec workSpec) {
        return workSpec.constraints.networkType == NetworkRequirement.METERED;
    }

    /**
     * True means the work cannot run. On API 26 and later it needs a connected, metered network.
     */
    @Override
    public boolean isConstrained(Object value) {
        NetworkStatus capabilities = (NetworkStatus) value;
        // Before API 26 only the connected state is checked.
        if (Build.VERSION.SDK_INT >= 26) {
            return !capabilities.connected || !capabilities.metered;
        } else {
            WorkLogger.get().log(TAG, "Metered network constraint is not supported before API 26, "
                    + "only checking for connected state.");
            return !capabilities.connected;
        }
    }
}
