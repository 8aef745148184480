package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.ui.activity.EditActivity;

/**
 * Starts the card's image editor for the card's photo stickers (imageCount of them, in the given
 * orientation) and answers the caller's onActivityResult with request code given and the card
 * under "bg_image_res". The first commit holds no image editor screen, so the card goes back as
 * it is, with its photos unchanged.
 */
public class ImageEditorLauncher {

    public static ImageEditorConfig instance;

    public final EditActivity activity;
    public int selectedPosition = -1;
    public int imageCount;
    public int editType;
    public int orientation;
    public JsonListObj jsonObj;
    public int reEditId = -1;

    public ImageEditorLauncher(EditActivity activity) {
        this.activity = activity;
    }

    public void startForResult(int requestCode) {
        Intent result = new Intent();
        result.putExtra("bg_image_res", jsonObj);
        activity.onActivityResult(requestCode, Activity.RESULT_OK, result);
    }
}
