package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

/**
 * Bitmap scaling for stickers loaded from files, and the log line the string helpers write.
 */
public class BitmapUtils {

    /**
     * The bitmap scaled to width by height (fractions dropped), or null for a null bitmap (a file
     * that did not decode).
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float width, float height) {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, true);
    }

    public static void printLog(String tag, String message) {
        Log.i(tag, message);
    }
}
