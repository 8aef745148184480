/*
 * Forwards each call unchanged to a static helper in ActivityUtils2 and keeps no state of its own;
 * the four validity checks all call the same ActivityUtils2.isActivityValid.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Names callers use for ActivityUtils2's helpers.
 */
public class ActivityUtils {

    public static boolean isActivityValid(Context context) {
        return ActivityUtils2.isActivityValid(context);
    }

    /**
     * Gives the same result as isActivityValid, since it calls the same ActivityUtils2 method with
     * the same context.
     */
    public static boolean isActivityAlive(Context context) {
        return ActivityUtils2.isActivityValid(context);
    }

    public static boolean isAlive(Context context) {
        return ActivityUtils2.isActivityValid(context);
    }

    public static boolean isValidActivity(Context context) {
        return ActivityUtils2.isActivityValid(context);
    }

    public static void openUrl(Context context, String url) {
        ActivityUtils2.openUrl(context, url);
    }

    public static void sendEmail(Activity activity, String email, String subject, String body) {
        ActivityUtils2.sendEmail(activity, email, subject, body);
    }

    /**
     * Differs from sendEmail only in passing rating on to ActivityUtils2's five-argument sendEmail
     * overload.
     */
    public static void sendFeedbackEmail(Activity activity, String email, String subject, String body, float rating) {
        ActivityUtils2.sendEmail(activity, email, subject, body, rating);
    }
}
