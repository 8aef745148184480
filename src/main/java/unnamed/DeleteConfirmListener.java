package unnamed;

import android.content.DialogInterface;

import com.ui.activity.ShareImgActivity;

/**
 * The share screen's delete confirmation: the positive button deletes the saved image (a path or
 * its file:// url) and closes the screen; the other buttons leave it.
 */
public class DeleteConfirmListener implements DialogCallback {
    public final ShareImgActivity activity;

    public DeleteConfirmListener(ShareImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        if (which == DialogInterface.BUTTON_POSITIVE && activity.imagePath != null) {
            FileUtil.deleteFile(activity.imagePath.replace("file://", ""));
            activity.finish();
        }
    }
}
