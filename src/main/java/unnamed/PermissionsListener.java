/*
 * Dexter multi-permission callback for My Art.
 */
package unnamed;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * Dexter listener that passes the result of My Art's multi-permission request on to the
 * fragment.
 */
public class PermissionsListener implements MultiplePermissionsListener {
    public final MyArtFragment fragment;

    public PermissionsListener(MyArtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // The two checks are not linked by else, so each outcome of the report calls its own
        // static handler on the fragment.
        if (report.areAllPermissionsGranted()) {
            MyArtFragment.handlePermissionsGranted(fragment);
        }
        if (report.isAnyPermissionPermanentlyDenied()) {
            MyArtFragment.handlePermissionDenied(fragment);
        }
    }

    @Override 
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continues the request without any rationale UI, so the system prompt is shown directly.
        token.continuePermissionRequest();
    }
}
