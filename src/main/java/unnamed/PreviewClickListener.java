/*
 * Opens a full-screen preview of the selected design's sample image from a bottom sheet. The sheet
 * is dismissed first, then the design is read from whichever host is set, the home activity or the
 * fragment. A non-empty sample image path is sent with an orientation flag to FullScreenActivity.
 * A missing or empty path shows an error dialog through the same host instead.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ui.activity.FullScreenActivity;
import com.ui.activity.NEWBusinessCardMainActivity;

/**
 * The Preview action of the draft sheet, on My designs or on home (exactly one is set).
 */
public class PreviewClickListener implements View.OnClickListener {
    public final MyDesignFragment fragment;
    public final NEWBusinessCardMainActivity home;
    public final BottomSheetDialog dialog;

    public PreviewClickListener(MyDesignFragment fragment, BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.home = null;
        this.dialog = dialog;
    }

    public PreviewClickListener(NEWBusinessCardMainActivity home, BottomSheetDialog dialog) {
        this.fragment = null;
        this.home = home;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // home is checked first; the fragment is used only when home is null.
        JsonListObj i = home != null ? home.selectedDesign : fragment.selectedJsonListObj;
        String orignalThumb = (i != null && i.getSampleImg() != null && i.getSampleImg().length() > 0)
                ? i.getSampleImg() : "";
        if (!orignalThumb.isEmpty()) {
            // Example: width 800, height 1200 gives -400, so orientation 1; a square design also
            // gives 1, while width 1200, height 800 gives 0.
            boolean isPortrait = i != null && i.getWidth() - i.getHeight() <= 0.0f;
            // Both the intent's context and the startActivity call use the host that is set.
            Intent intent = new Intent(home != null ? home : fragment.baseActivity, FullScreenActivity.class);
            intent.putExtra("orientation", isPortrait ? 1 : 0);
            intent.putExtra("img_path", orignalThumb);
            if (home != null) {
                home.startActivity(intent);
            } else {
                fragment.startActivity(intent);
            }
        } else if (home != null) {
            home.showAlertDialog(
                    "Preview unavailable!",
                    "Design preview was not generated so you can't preview it.\nPlease save again to generate a new preview."
            );
        } else {
            fragment.showErrorDialog(
                    "Preview unavailable!",
                    "Design preview was not generated so you can't preview it.\nPlease save again to generate a new preview."
            );
        }
    }
}
