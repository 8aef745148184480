/*
 * Handles the share action of a design's options sheet. It reads the fragment's currently selected
 * design and passes that design's sample image path to ActivityUtils2.shareImage, or shows the
 * fragment's error dialog when there is no path to share.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The options sheet's share: closes the sheet and shares the selected design's saved image, or
 * says why it can't.
 */
public class DesignShareClickListener implements View.OnClickListener {
    public final MyDesignFragment fragment;
    public final BottomSheetDialog dialog;

    public DesignShareClickListener(MyDesignFragment fragment, BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The sheet is dismissed before either branch, so it closes both when sharing goes ahead
        // and when the error dialog appears.
        dialog.dismiss();
        JsonListObj i = fragment.selectedJsonListObj;
        // A null design, a null sample image and an empty one all collapse to the empty string, so
        // the single isEmpty check below decides between sharing and the error dialog.
        String orignalThumb = (i != null && i.getSampleImg() != null && i.getSampleImg().length() > 0)
                ? i.getSampleImg() : "";
        if (!orignalThumb.isEmpty()) {
            ActivityUtils2.shareImage(fragment.baseActivity, orignalThumb, "");
        } else {
            fragment.showErrorDialog("Share unavailable!",
                    "Design preview was not generated so you can't share it.\nPlease save again to generate a new preview.");
        }
    }
}
