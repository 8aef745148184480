/*
 * Gathers many names over a few bodies. Logging names write to Log at the level each one picks.
 * The activity and network names, openUrl, normalizeColor and buildErrorMessage pass through to
 * ActivityUtils2. The error, path and asset names each call one shared method here, so changing
 * that method changes every name built on it. Nothing is stored between calls.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * App-wide helpers: logging, the activity check (asked of ActivityUtils2), Volley error messages,
 * asset text, file urls and small bitmap sums.
 */
public class AppUtils {

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void printLog(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void printDebugLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void printVerboseLog(String tag, String msg) {
        Log.v(tag, msg);
    }

    /**
     * G logs at error level, the same as logError.
     */
    public static void G(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * p logs at info level.
     */
    public static void p(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * The default loggable level is INFO, so this stays false unless the level for the "AppUtils"
     * tag is lowered to DEBUG or below.
     */
    public static boolean isDebugEnabled() {
        return Log.isLoggable("AppUtils", Log.DEBUG);
    }

    public static boolean isActivityValid(Context context) {
        return ActivityUtils2.isActivityValid(context);
    }

    public static boolean isValidActivity(Context context) {
        return ActivityUtils2.isActivityValid(context);
    }

    public static boolean isActivityAlive(Context context) {
        return ActivityUtils2.isActivityValid(context);
    }

    public static boolean isActivityAvailable(Context context) {
        return ActivityUtils2.isActivityValid(context);
    }

    public static boolean isValidContext(Context context) {
        return ActivityUtils2.isActivityValid(context);
    }

    public static boolean isContextValid(Context context) {
        return ActivityUtils2.isActivityValid(context);
    }

    public static boolean isValid(Context context) {
        return ActivityUtils2.isActivityValid(context);
    }

    public static boolean isActive(Context context) {
        return ActivityUtils2.isActivityValid(context);
    }

    public static boolean isActivityRunning(Context context) {
        return ActivityUtils2.isActivityValid(context);
    }

    /**
     * O is one more name for the same context check.
     */
    public static boolean O(Context context) {
        return ActivityUtils2.isActivityValid(context);
    }

    public static boolean isOnline(Context context) {
        return ActivityUtils2.isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return ActivityUtils2.isNetworkAvailable(context);
    }

    public static void openUrl(Context context, String url) {
        ActivityUtils2.openUrl(context, url);
    }

    public static String normalizeColor(String color) {
        return ActivityUtils2.normalizeColor(color);
    }

    public static String buildErrorMessage(String tag, String method, String action, String message, int code, String appName, String note) {
        return ActivityUtils2.buildErrorReport(tag, method, action, message, code, appName, note);
    }

    /**
     * A message for the user that says what kind of failure the Volley error is.
     */
    public static String getErrorMessage(VolleyError error, Context context) {
        // Order matters: in Volley, NoConnectionError is a subclass of NetworkError, so it must be
        // tested first. Otherwise it would get the general network message.
        if (error instanceof NoConnectionError) {
            return "No internet connection. Please check your connection and try again.";
        } else if (error instanceof TimeoutError) {
            return "The connection timed out. Please try again.";
        } else if (error instanceof AuthFailureError) {
            return "The server refused the request. Please try again later.";
        } else if (error instanceof ServerError) {
            return "The server could not answer. Please try again later.";
        } else if (error instanceof NetworkError) {
            return "A network error occurred. Please try again.";
        } else if (error instanceof ParseError) {
            return "The server's answer could not be read.";
        } else if (error != null && error.getMessage() != null) {
            return error.getMessage();
        }
        return "Something went wrong. Please try again.";
    }

    public static String describeError(VolleyError error, Context context) {
        return getErrorMessage(error, context);
    }

    public static String getVolleyErrorMessage(VolleyError error, Context context) {
        return getErrorMessage(error, context);
    }

    public static String handleError(VolleyError error, Context context) {
        String message = getErrorMessage(error, context);
        // The message is logged under "AppUtils" as well as returned, so a caller can both show it
        // and keep a record.
        Log.e("AppUtils", "handleError: " + message);
        return message;
    }

    public static void logError(VolleyError error, Context context) {
        Log.e("AppUtils", "logError: " + getErrorMessage(error, context));
    }

    /**
     * Shows the error's message in a toast while the context is usable.
     */
    public static String showError(VolleyError error, Context context) {
        String message = getErrorMessage(error, context);
        // The check keeps a toast off a finishing or destroyed activity. The message is returned
        // either way.
        if (ActivityUtils2.isActivityValid(context)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
        return message;
    }

    /**
     * The asset's text, or null when it can't be read.
     */
    public static String readAssetFile(Context context, String fileName) {
        try {
            // open throws IOException for a missing asset, which the catch below turns into null.
            InputStream in = context.getAssets().open(fileName);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                // read gives -1 at the end of the stream, which ends the loop.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                // The bytes are decoded once, at the end, so a multi-byte UTF-8 character split
                // across two 8192-byte reads still decodes whole.
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                // finally closes the stream whether reading finishes or throws.
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String readAssetText(Context context, String fileName) {
        return readAssetFile(context, fileName);
    }

    public static String loadJsonFromAsset(Context context, String fileName) {
        return readAssetFile(context, fileName);
    }

    /**
     * A local file's path as a file:// url.
     */
    public static String getFilePath(String path) {
        return path != null && path.startsWith("file://") ? path : "file://" + path;
    }

    public static String formatFilePath(String path) {
        return getFilePath(path);
    }

    public static String formatPath(String path) {
        return getFilePath(path);
    }

    public static String toFileUri(String path) {
        return getFilePath(path);
    }

    public static String toLocalUrl(String path) {
        return getFilePath(path);
    }

    public static String pathToUrl(String path) {
        return getFilePath(path);
    }

    /**
     * The url as text, trimmed, with spaces escaped; "" for none.
     */
    public static String normalizeUrl(Object url) {
        // Example: " my file.png " becomes "my%20file.png". Only spaces are escaped, not other
        // characters.
        return url == null ? "" : url.toString().trim().replace(" ", "%20");
    }

    public static RequestManager getRequestManager(Context context) {
        return Glide.with(context);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float width, float height) {
        // The int casts truncate, so 99.9 becomes 99. A size that truncates to 0 or less makes
        // createScaledBitmap throw IllegalArgumentException. Passing true filters the pixels while
        // scaling.
        return Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, true);
    }

    public static int getBitmapByteSize(Bitmap bitmap) {
        // This counts the memory backing the bitmap, which can be more than width times height
        // times bytes per pixel when a larger buffer is reused.
        return bitmap.getAllocationByteCount();
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // The width follows the current orientation and the app's usable display area.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Returns the value so a caller can check and assign in one step, as in x = checkNotNull(y,
     * "y").
     */
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
