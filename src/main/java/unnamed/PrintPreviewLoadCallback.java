package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.print.PrintHelper;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Prints the loaded design preview, scaled to fit the page, while the fragment's activity is
 * still valid. The job is named from the app name plus "_Print", as on the share screen.
 */
public class PrintPreviewLoadCallback extends SimpleTarget<Drawable> {
    public final MyDesignFragment fragment;

    public PrintPreviewLoadCallback(MyDesignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        if (resource != null && ActivityUtils2.isActivityValid(fragment.activity)) {
            PrintHelper bitmapPrinter = new PrintHelper(fragment.activity);
            bitmapPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);
            bitmapPrinter.printBitmap(fragment.activity.getString(com.karumi.dexter.R.string.app_name) + "_Print",
                    ((BitmapDrawable) resource).getBitmap());
        }
    }
}
