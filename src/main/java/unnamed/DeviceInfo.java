package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app read from the package manager.
 */
public class DeviceInfo {

    public final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * The app's versionCode, or 0 when the package can't be read.
     */
    public int getVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
