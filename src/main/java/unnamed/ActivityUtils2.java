/*
 * Lets code check that a context is still usable before it starts another app, and turns a missing
 * handler into a toast. openUrl, sendEmail and shareImage each ask isActivityValid first and
 * quietly return when it fails, then start an implicit Intent and catch ActivityNotFoundException.
 * The other helpers keep no state: a connectivity check, a colour prefix, a one-line error report,
 * and logging names that all end in logException at error level under TAG.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Activity helpers. isActivityValid is the one "is this activity usable" check; every other name
 * for it here, in ActivityUtils, AppUtils and NetworkUtils, asks it.
 */
public class ActivityUtils2 {

    /**
     * Tag for logException. Its text is "ActivityUtils", not this class's name, so a Logcat filter
     * on "ActivityUtils" catches these lines.
     */
    public static final String TAG = "ActivityUtils";

    /**
     * False for a null context and for an Activity that is finishing or destroyed; true for any
     * other context.
     */
    public static boolean isActivityValid(Context context) {
        if (context == null) {
            return false;
        }
        // A context that is not an Activity has no finishing or destroyed state to check, so it
        // falls through to true.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Both checks are needed. isFinishing turns true as soon as finish() is called, while
            // isDestroyed turns true only after onDestroy.
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    public static boolean isActive(Context context) {
        return isActivityValid(context);
    }

    public static boolean isActivityAvailable(Context context) {
        return isActivityValid(context);
    }

    public static boolean isValid(Context context) {
        return isActivityValid(context);
    }

    public static boolean isActivityReady(Context context) {
        return isActivityValid(context);
    }

    public static boolean isContextValid(Context context) {
        return isActivityValid(context);
    }

    public static boolean isValidActivity(Context context) {
        return isActivityValid(context);
    }

    public static boolean isAlive(Context context) {
        return isActivityValid(context);
    }

    public static boolean isActivityAlive(Context context) {
        return isActivityValid(context);
    }

    public static boolean isUsable(Context context) {
        return isActivityValid(context);
    }

    public static boolean isContextAlive(Context context) {
        return isActivityValid(context);
    }

    public static boolean isValidContext(Context context) {
        return isActivityValid(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        // context must not be null here, because it is used without a check or a call to
        // isActivityValid.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // getActiveNetworkInfo is null when there is no default network, which counts as offline.
        // A network that is still connecting also gives false through isConnected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A colour as Color.parseColor takes it: "#" is put in front when missing.
     */
    public static String normalizeColor(String color) {
        // The value is trimmed first, so " ff0000 " becomes "#ff0000", and "#FF0000" comes back
        // unchanged. color must not be null.
        String value = color.trim();
        return value.startsWith("#") ? value : "#" + value;
    }

    /**
     * Opens the url in whatever app handles it; with none, says so.
     */
    public static void openUrl(Context context, String url) {
        if (!isActivityValid(context)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // A start from a non-Activity context has no task to join, so it needs
            // FLAG_ACTIVITY_NEW_TASK. An Activity context starts the new screen in its own task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Uri.parse does not check the url, so a scheme that no installed app claims only
            // fails here, at startActivity.
            Toast.makeText(context, "No application can handle this request.", Toast.LENGTH_SHORT).show();
        }
    }

    public static void sendEmail(Activity activity, String email, String subject, String body) {
        // Passing 0 means the other overload adds no rating line, since it adds one only when
        // rating is above 0.
        sendEmail(activity, email, subject, body, 0.0F);
    }

    /**
     * Opens an email app addressed to email; a rating above 0 is put at the top of the body.
     */
    public static void sendEmail(Activity activity, String email, String subject, String body, float rating) {
        if (!isActivityValid(activity)) {
            return;
        }
        // Example: rating 4.5 and body "Nice" give "Rating : 4.5\n\nNice".
        String text = rating > 0.0F ? "Rating : " + rating + "\n\n" + body : body;
        // The mailto: data with ACTION_SENDTO limits the handlers to email apps. The address goes
        // in EXTRA_EMAIL as a one-element array, the type that extra takes.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            activity.startActivity(Intent.createChooser(intent, "Send email"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No email app found.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares the image file (a path or its file:// url); a non-empty packageName sends it to that app
     * only.
     */
    public static void shareImage(Activity activity, String imagePath, String packageName) {
        if (!isActivityValid(activity) || imagePath == null) {
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(imagePath.replace("file://", "")));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            if (packageName != null && !packageName.isEmpty()) {
                // setPackage sends the intent straight to that app, with no chooser. If the app is
                // absent, startActivity throws and the toast below tells the user.
                intent.setPackage(packageName);
                activity.startActivity(intent);
            } else {
                activity.startActivity(Intent.createChooser(intent, "Share"));
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "The application is not installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One line for an error report: where it happened, what was done, the message and code.
     */
    public static String buildErrorReport(String tag, String method, String action, String message, int code, String appName, String note) {
        // Example: "Net", "load", "fetch", "timeout", 408, "App", "retry" give "[App] Net load |
        // fetch | timeout | code: 408 | retry". A null part prints as "null".
        return "[" + appName + "] " + tag + " " + method + " | " + action + " | " + message + " | code: " + code + " | " + note;
    }

    public static String buildErrorMessage(String tag, String method, String action, String message, int code, String appName, String note) {
        return buildErrorReport(tag, method, action, message, code, appName, note);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "Exception", throwable);
    }

    public static void logNonFatal(Throwable throwable) {
        // Like reportError and reportException below, this only reaches Logcat through
        // logException.
        logException(throwable);
    }

    public static void reportError(Throwable throwable) {
        logException(throwable);
    }

    public static void reportException(Throwable throwable) {
        logException(throwable);
    }
}
