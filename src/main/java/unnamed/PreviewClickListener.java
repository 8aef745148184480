package unnamed;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ui.activity.FullScreenActivity;
import com.ui.activity.NEWBusinessCardMainActivity;

/**
 * The home design sheet's preview: closes the sheet and shows the selected design's saved image
 * full screen, or says why it can't.
 */
public class PreviewClickListener implements View.OnClickListener {
    public final NEWBusinessCardMainActivity activity;
    public final BottomSheetDialog dialog;

    public PreviewClickListener(NEWBusinessCardMainActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        JsonListObj i = activity.selectedDesign;
        String orignalThumb = (i != null && i.getSampleImg() != null && i.getSampleImg().length() > 0)
                ? i.getSampleImg() : "";
        if (!orignalThumb.isEmpty()) {
            // Width minus height <= 0 counts as portrait.
            Intent intent = new Intent(activity, FullScreenActivity.class);
            intent.putExtra("orientation", i.getWidth() - i.getHeight() <= 0.0f ? 1 : 0);
            intent.putExtra("img_path", orignalThumb);
            activity.startActivity(intent);
        } else {
            activity.showAlertDialog("Preview unavailable!",
                    "Design preview was not generated so you can't preview it.\nPlease save again to generate a new preview.");
        }
    }
}
