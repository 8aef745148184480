package unnamed;

import android.content.DialogInterface;

/**
 * "Camera Options": row 0 takes a photo with the camera (result 4222, its file kept in the
 * editor's designName), row 1 chooses one from the gallery (result 3111). Both results reach the
 * editor's imagePickListener.
 */
public class CameraOptionsListener implements DialogCallback {
    public final EditorFragment editor;

    public CameraOptionsListener(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        if (!ActivityUtils2.isActivityValid(editor.activity) || !editor.isAdded()) {
            return;
        }
        if (which == 0) {
            CameraImagePicker picker = new CameraImagePicker(editor.activity);
            picker.imagePickerListener = editor.imagePickListener;
            editor.cameraPicker = picker;
            editor.designName = picker.pickImage();
        } else if (which == 1) {
            CheckedActivityTask picker = new CheckedActivityTask(editor.activity);
            picker.imagePickerListener = editor.imagePickListener;
            editor.adHelper = picker;
            picker.pickImage();
        }
    }
}
