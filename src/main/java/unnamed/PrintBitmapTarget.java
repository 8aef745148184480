/*
 * Glide target that sends the loaded bitmap to the Android print framework, scaled to fit the
 * page, if the share activity is still valid. The print job is named after the app name string
 * plus "_Print".
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.print.PrintHelper;

import com.ui.activity.ShareImgActivity;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class PrintBitmapTarget extends SimpleTarget {
    public final ShareImgActivity activity;

    public PrintBitmapTarget(ShareImgActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Object r, Transition transition) {
        Bitmap resource = (Bitmap) r;
        if (resource != null && ActivityUtils2.isActivityValid(activity)) {
            PrintHelper bitmapPrinter = new PrintHelper(activity);
            bitmapPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);
            bitmapPrinter.printBitmap(activity.getString(com.karumi.dexter.R.string.app_name) + "_Print", resource);
        }
    }
}
