/*
 * A Parcelable contract whose process method takes a context, a list of strings, a flag and a
 * variant id, and reports through a ResultCallback.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;

import java.util.ArrayList;

public interface ProcessCallback extends Parcelable {
    boolean process(Context model, ArrayList<String> source, boolean time, int variantId, SerialBackgroundExecutor.ResultCallback callback);
}
