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
 * Home's draft sheet, Print: loads the selected draft's saved preview and prints it scaled to fit
 * the page, the job named from the app name plus "_Print" as on the share screen. A draft without
 * a preview gets the "unavailable" alert.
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
        JsonListObj design = activity.selectedDesign;
        String sampleImg = (design != null && design.getSampleImg() != null) ? design.getSampleImg() : "";
        if (sampleImg.isEmpty()) {
            activity.showAlertDialog("Print unavailable!",
                    "Design preview was not generated so you can't print it.\nPlease save again to generate a new preview.");
            return;
        }
        String url = sampleImg.startsWith("http") || sampleImg.startsWith("file://") ? sampleImg : "file://" + sampleImg;
        new GlideImageLoader(activity).loadBitmapUrl(null, url, null, new SimpleTarget<Bitmap>() {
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
