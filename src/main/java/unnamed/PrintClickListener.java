package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import androidx.print.PrintHelper;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ui.activity.NEWBusinessCardMainActivity;

/**
 * The home design sheet's print: closes the sheet, loads the selected design's saved image and
 * prints it scaled to fit the page, as the share screen does; without an image it says why.
 */
public class PrintClickListener implements View.OnClickListener {
    public final NEWBusinessCardMainActivity activity;
    public final BottomSheetDialog dialog;

    public PrintClickListener(NEWBusinessCardMainActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        JsonListObj i = activity.selectedDesign;
        String sampleImg = (i != null && i.getSampleImg() != null && i.getSampleImg().length() > 0)
                ? i.getSampleImg() : "";
        if (sampleImg.isEmpty()) {
            activity.showAlertDialog("Print unavailable!",
                    "Design preview was not generated so you can't print it.\nPlease save again to generate a new preview.");
            return;
        }
        new GlideImageLoader(activity).loadBitmapUrl(null, AppUtils.getFilePath(sampleImg), null, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (resource != null && ActivityUtils2.isActivityValid(activity)) {
                    PrintHelper printer = new PrintHelper(activity);
                    printer.setScaleMode(PrintHelper.SCALE_MODE_FIT);
                    printer.printBitmap(activity.getString(com.karumi.dexter.R.string.app_name) + "_Print", resource);
                }
            }
        }, Priority.IMMEDIATE);
    }
}
