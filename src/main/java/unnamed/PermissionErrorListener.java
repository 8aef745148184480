package unnamed;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

/**
 * My Art's permission request errors; like the app's other requests, they are ignored.
 */
public class PermissionErrorListener implements PermissionRequestErrorListener {
    public final MyArtFragment fragment;

    public PermissionErrorListener(MyArtFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(DexterError error) {
    }
}
