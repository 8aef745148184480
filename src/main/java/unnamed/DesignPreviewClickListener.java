/*
 * Preview from the options sheet: closes the sheet, then opens the selected design's sample image
 * full screen, or shows an error asking to save again when there is none.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ui.activity.FullScreenActivity;

public class DesignPreviewClickListener implements View.OnClickListener {
    public final MyDesignFragment fragment;
    public final BottomSheetDialog dialog;

    public DesignPreviewClickListener(MyDesignFragment fragment, BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        JsonListObj i = fragment.selectedJsonListObj;
        // A null design or a null or empty sample image gives "", which leads to the error dialog.
        String orignalThumb = (i != null && i.getSampleImg() != null && i.getSampleImg().length() > 0)
                ? i.getSampleImg() : "";
        if (!orignalThumb.isEmpty()) {
            // A square or taller design is portrait, e.g. width 600, height 1050 gives -450, so
            // orientation 1; wider gives 0.
            boolean isPortrait = i != null && i.getWidth() - i.getHeight() <= 0.0f;
            Intent intent = new Intent(fragment.baseActivity, FullScreenActivity.class);
            intent.putExtra("orientation", isPortrait ? 1 : 0);
            intent.putExtra("img_path", orignalThumb);
            fragment.startActivity(intent);
        } else {
            fragment.showErrorDialog(
                    "Preview unavailable!",
                    "Design preview was not generated so you can't preview it.\nPlease save again to generate a new preview."
            );
        }
    }
}
