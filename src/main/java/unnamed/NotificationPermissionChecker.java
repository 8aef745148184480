/*
 * Reports whether the app may post notifications, choosing the check by platform level. API 24 and
 * later ask NotificationManager directly; API 19 to 23 call AppOpsManager's hidden checkOpNoThrow
 * by reflection with the OP_POST_NOTIFICATION op, this app's uid and package; older levels and any
 * reflection failure answer true.
 */
package unnamed;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;

public final class NotificationPermissionChecker {
    public final Context context;
    public final NotificationManager notificationManager;

    public NotificationPermissionChecker(Context context) {
        this.context = context;
        notificationManager = (NotificationManager)context.getSystemService("notification");
    }

    public static NotificationPermissionChecker from(Context context) {
        return new NotificationPermissionChecker(context);
    }


    public boolean areNotificationsEnabled() {
        if (Build.VERSION.SDK_INT >= 24) {
            return notificationManager.areNotificationsEnabled();
        } else if (Build.VERSION.SDK_INT >= 19) {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService("appops");
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            try {
                Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                // Looks up checkOpNoThrow(int op, int uid, String packageName), which reports a
                // mode instead of throwing when the op is denied.
                Method m = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field f = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                // OP_POST_NOTIFICATION is static, so the object passed to get is ignored.
                int value = ((Integer)f.get(Integer.class)).intValue();
                int mode = ((Integer)m.invoke(appOps, value, uid, pkg)).intValue();
                // Mode 0 is AppOpsManager.MODE_ALLOWED; every other mode counts as notifications
                // being disabled.
                return mode == 0;
            } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException e) {
                // If the hidden method or field cannot be reached or invoked, notifications are
                // reported as enabled rather than blocking callers.
                return true;
            }
        }

        return true;
    }

    static {
        new HashSet<>();
    }
}
