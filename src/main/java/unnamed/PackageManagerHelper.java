/*
 * Turns an app component, named by its class, on or off through the PackageManager and logs the
 * result with the WorkManager Logger. Any exception during the change is caught and logged at
 * debug level, so callers never see a failure.
 */
package unnamed;

import androidx.work.Logger;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public class PackageManagerHelper {

    /**
     * tagWithPrefix adds WorkManager's log prefix, so these lines are grouped with its other log
     * output.
     */
    public static final String TAG = Logger.tagWithPrefix("PackageManagerHelper");

    public static void setComponentEnabled(Context context, Class<?> klass, boolean enabled){
        try{
            PackageManager pm = context.getPackageManager();
            ComponentName name = new ComponentName(context, klass.getName());
            // DONT_KILL_APP changes the component state without the system stopping the running
            // app.
            pm.setComponentEnabledSetting(
                    name,
                    enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED :
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);

            Logger.get().debug(TAG, String.format("%s %s", klass.getName(),
                    (enabled ? "enabled" : "disabled")));

        } catch (Exception e) {
            // The exception is passed to the logger and swallowed, so a failed change leaves the
            // component as it was and the caller continues.
            Logger.get().debug(TAG,
                    String.format("%s could not be %s", klass.getName(),
                            (enabled ? "enabled" : "disabled")), e);
        }
    }

}
