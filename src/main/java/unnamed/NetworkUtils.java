/*
 * Forwards each call unchanged to ActivityUtils2, so results and failure cases are exactly those
 * of the helpers there.
 */
package unnamed;

import android.content.Context;

/**
 * Names callers use for ActivityUtils2's helpers.
 */
public class NetworkUtils {

    public static boolean isActivityUsable(Context context) {
        return ActivityUtils2.isActivityValid(context);
    }

    /**
     * Same check as isActivityUsable; both always return the same result.
     */
    public static boolean isValidActivity(Context context) {
        return ActivityUtils2.isActivityValid(context);
    }

    public static void openUrl(Context context, String url) {
        ActivityUtils2.openUrl(context, url);
    }

    public static String toColorString(String color) {
        return ActivityUtils2.normalizeColor(color);
    }
}
