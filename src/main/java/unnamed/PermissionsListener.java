package unnamed;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.ui.activity.BaseFragmentTutorialVideoActivity;

import java.util.List;

/**
 * Dexter listener that passes the result of a multi-permission request on to the tutorial
 * activity.
 */
public class PermissionsListener implements MultiplePermissionsListener {
    public final BaseFragmentTutorialVideoActivity activity;

    public PermissionsListener(BaseFragmentTutorialVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // The two checks are independent, so one report can trigger neither handler, or only the
        // denial handler when some permission is permanently denied.
        if (report.areAllPermissionsGranted()) {
            BaseFragmentTutorialVideoActivity.handlePermissionsGranted(activity);
        }
        if (report.isAnyPermissionPermanentlyDenied()) {
            BaseFragmentTutorialVideoActivity.handlePermissionDenied(activity);
        }
    }

    @Override 
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continues straight away without showing a rationale, so the system prompt appears again.
        token.continuePermissionRequest();
    }
}
