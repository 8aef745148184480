/*
 * Fragment screen where the user picks a background, either as a solid color or as an image from
 * the gallery or camera, and returns the choice to its host activity as a result intent. An image
 * pick first goes through a permission check, then through the gallery or camera picker. The
 * pickers share one callback, which validates the file and sends it to a cropping screen. Both the
 * crop result and a tapped color end in finishWithResult, which sets the result and finishes the
 * activity. The activity reference, the pickers and imagePath are shared state that must outlast
 * the trip to other activities, and onActivityResult rebuilds a picker when its field is null.
 * Views are bound in onCreateView, get click listeners in onViewCreated and are released in
 * onDestroyView.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.logodesigner.iconmaker.R;
import com.ui.fragment.background.new_ui.BackgroundActivityLandscape;
import com.ui.fragment.background.new_ui.BackgroundActivityPortrait;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePickerFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * Host activity, copied from baseActivity in onAttach and cleared by releaseReferences; most
     * methods check it with ActivityUtils2.isActivityAvailable before using it.
     */
    public Activity activity;
    /**
     * One callback is given to both the gallery and the camera picker, including pickers rebuilt
     * in onActivityResult, so both sources end in handleSelectedImage.
     */
    public ProgressListener pickerCallback;

    public CheckedActivityTask galleryPicker;
    public CameraImagePicker cameraPicker;
    public ColorPickerDialog colorDialog;
    /**
     * Path of the chosen file. For the camera it is the path returned by pickImage before the
     * camera runs, so it can be handed to a rebuilt picker or cropped directly when the result
     * comes back without data.
     */
    public String imagePath;
    /**
     * A value of 1 selects the portrait background activity in finishWithResult, and any other
     * value selects the landscape one; onCreate overwrites it from the arguments.
     */
    public int orientation = 1;
    /**
     * 0 picks from the gallery and 1 from the camera; the card taps set it just before
     * pickImageFromSource, whose permission callback reads it.
     */
    public int pickSource = 0;
    public LinearLayout transparentBtn, customColorBtn, redBtn, orangeBtn, yellowBtn, limeBtn, turquoiseBtn;
    public LinearLayout navyBtn, skyBlueBtn, purpleBtn, brownBtn, sandBtn;
    public CardView galleryCard, cameraCard;

    public ImagePickerFragment() {
        // Built in the constructor so it exists before any picker is created.
        pickerCallback = new ProgressListener() {
            @Override
            public void onProgress(List<DownloadProgress> images) {
                try {
                    images.size();
                    // An empty list means the picker returned nothing, so the user is told and no
                    // crop starts.
                    if (images.size() == 0) {
                        showSnackbar(getString(R.string.err_failed_to_pick_img));
                        return;
                    }
                    // Only the first image is used; any further items are ignored.
                    final ImageItem downloadProgress = images.get(0);
                    // If the fragment is detached by the time this runs, the pick is dropped
                    // silently. Otherwise the work moves to the UI thread, because it shows
                    // snackbars and starts an activity.
                    if (ActivityUtils2.isActivityAvailable(activity) && isAdded()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (downloadProgress != null) {
                                    handleSelectedImage(downloadProgress.path);
                                } else {
                                    showSnackbar("Failed to choose image");
                                }
                            }
                        });
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {

            }
        };

    }

    public final void handleSelectedImage(String imagePath) {
        // Only the extensions jpg, png and jpeg are accepted, compared exactly; for example
        // photo.webp is rejected before any size check.
        String ext = FileUtil.getExtension(imagePath);
        if (!ext.equals("jpg") && !ext.equals("png") && !ext.equals("jpeg")) {
            showSnackbar("Please select valid file.");
            return;
        }
        // The limit is 20 * 1024 * 1024 = 20,971,520 bytes. A larger file is reported and deleted
        // from storage instead of being cropped. A missing file has length 0 and passes this
        // check.
        if (new File(imagePath).length() > 20 * 1024 * 1024) {
            showSnackbar(getString(R.string.err_img_too_large));
            FileUtil.deleteFile(imagePath);
        } else {
            // Stored so that startCrop, which takes no argument, reads the accepted path.
            this.imagePath = imagePath;
            startCrop();
        }
    }

    public final void startCrop() {

        try {
            // Each crop writes a new PNG in the app's files directory, named with the current time
            // in milliseconds so earlier crops are not overwritten.
            Uri outPutUri = Uri.fromFile(new File(activity.getFilesDir(), "U_Crop_Image_" + System.currentTimeMillis() + ".png"));
            // The source is passed as a file URI built from the raw path, and the result is
            // limited to 1024 by 1024 pixels.
            UCrop uCrop = applyCropOptions(UCrop.of(Uri.parse("file://" + imagePath), outPutUri).withMaxResultSize(1024, 1024));
            uCrop.start(activity);
        } catch (Throwable e) {
            // A failure to start the crop is only printed, so the user sees no message.
            e.printStackTrace();
        }

    }

    /**
     * Output is PNG at quality 100, with free-form cropping and the bottom controls shown; the
     * bars and widgets use the app's accent and secondary font colors.
     */
    public final UCrop applyCropOptions(UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(true);
        options.setToolbarColor(ContextColors.getColor(activity, R.color.colorAccent));
        options.setStatusBarColor(ContextColors.getColor(activity, R.color.colorAccent));
        options.setActiveWidgetColor(ContextColors.getColor(activity, R.color.colorAccent));
        options.setToolbarWidgetColor(ContextColors.getColor(activity, R.color.color_app_font_secondary));
        return uCrop.withOptions(options);
    }

    public final void releaseReferences() {
        // Called from both onDestroy and onDetach. After it runs, the permission and picker
        // callbacks see a null activity, and a picker must be rebuilt before it can handle a
        // result.
        if (activity != null) activity = null;
        if (galleryPicker != null) galleryPicker = null;
        if (cameraPicker != null) cameraPicker = null;
        if (colorDialog != null) colorDialog = null;
    }

    /**
     * Sets the choice as the activity result and finishes. Image picks pass the cropped URI with
     * Color.WHITE; color taps pass an empty path with the color, so the receiver can tell them
     * apart by the path. Nothing happens if the activity is gone.
     */
    public final void finishWithResult(String imagePath, int bgColor) {
        if (ActivityUtils2.isActivityAvailable(activity)) {
            Intent intent;
            // The two branches differ only in the target class; the extras are the same in both.
            if (orientation == 1) {
                intent = new Intent(activity, BackgroundActivityPortrait.class);
                intent.putExtra("img_path", imagePath);
                intent.putExtra("bg_color", bgColor);
                intent.putExtra("orientation", orientation);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                intent = new Intent(activity, BackgroundActivityLandscape.class);
                intent.putExtra("img_path", imagePath);
                intent.putExtra("bg_color", bgColor);
                intent.putExtra("orientation", orientation);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }

    public final void pickImageFromSource() {
        if (ActivityUtils2.isActivityAvailable(activity)) {
            // Both sources ask for the camera and read-storage permissions; write access is added
            // only below API 29.
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.CAMERA);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (Build.VERSION.SDK_INT < 29) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            Dexter.withActivity(activity).withPermissions(permissions)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                            // Picking starts only once every permission is granted. A denial that
                            // is not permanent ends here with no message.
                            if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                switch (pickSource) {
                                    case 0:
                                        if (ActivityUtils2.isActivityAvailable(activity)) {
                                            galleryPicker = new CheckedActivityTask(activity);
                                            galleryPicker.imagePickerListener = pickerCallback;
                                            // Thumbnails and metadata are turned off, so
                                            // pickerCallback only needs the picked path.
                                            galleryPicker.generateThumbnails = false;
                                            galleryPicker.generateMetadata = false;
                                            galleryPicker.pickImage();
                                            return;
                                        }
                                        return;
                                    case 1:
                                        try {
                                            if (ActivityUtils2.isActivityAvailable(activity)) {
                                                // A device without a camera gets a message instead
                                                // of a picker.
                                                if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                                                    cameraPicker = new CameraImagePicker(activity);
                                                    cameraPicker.imagePickerListener = pickerCallback;
                                                    cameraPicker.generateThumbnails = false;
                                                    cameraPicker.generateMetadata = false;
                                                    // The returned path is kept so that onActivityResult
                                                    // can restore it into a rebuilt picker or crop it
                                                    // directly.
                                                    imagePath = cameraPicker.pickImage();
                                                    return;
                                                }
                                                showSnackbar("Your device doesn't support camera");
                                                return;
                                            }
                                            return;
                                        } catch (Throwable e) {
                                            // Failures here go to ActivityUtils2.logException and
                                            // are not shown to the user.
                                            String exceptionMsg = "Permission Grant Issue Resolve By Try/ Catch : " + e;
                                            ActivityUtils2.logException(new Throwable(exceptionMsg));
                                            return;
                                        }
                                    default:
                                        return;
                                }
                            }
                            // Only a permanent refusal leads to the dialog that points to app
                            // settings.
                            if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                                AlertDialogBuilder builder = AlertDialogFragment.newInstanceTwoButtons(
                                        "Need Permissions",
                                        "This app needs permission to use this feature. You can grant them in app settings.",
                                        "GOTO SETTINGS",
                                        "Cancel");
                                // PermissionSettingsListener receives this fragment so it can
                                // handle the dialog's buttons.
                                builder.listener = new PermissionSettingsListener(ImagePickerFragment.this);
                                if (ActivityUtils2.isActivityAvailable(activity)) {
                                    Dialog dialog = builder.createDialog(activity);
                                    if (dialog != null) {
                                        dialog.show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                            // Continues straight to the system prompt without showing any
                            // explanation first.
                            permissionToken.continuePermissionRequest();
                        }
                    }).withErrorListener(new PermissionRequestErrorListener() {
                        @Override
                        public void onError(DexterError dexterError) {
                        }
                    }).onSameThread().check();

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 69 is handled after this block with UCrop.getOutput. Here 4222 is treated
        // as a camera result and 3111 as a gallery result, and any other code is ignored.
        if (requestCode != 69) {
            switch (requestCode) {
                case 4222:
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        // If the picker field is null, for example after releaseReferences, a new
                        // picker is built with the saved imagePath so that submit receives the
                        // photo's path.
                        if (cameraPicker == null && ActivityUtils2.isActivityAvailable(activity)) {
                            cameraPicker = new CameraImagePicker(activity);
                            cameraPicker.imagePath = imagePath;
                            cameraPicker.imagePickerListener = pickerCallback;
                        }
                        if (cameraPicker != null)
                            cameraPicker.submit(data);
                    } else if (resultCode != Activity.RESULT_CANCELED) {
                        // This is reached for OK without data, or for any code other than
                        // canceled; the saved camera path, if any, is then cropped directly.
                        if (imagePath != null && imagePath.length() > 0) {
                            startCrop();
                        } else {
                            showSnackbar(getString(R.string.err_failed_to_pick_img));
                        }
                    }
                    break;
                case 3111:
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        // Gallery results are rebuilt the same way, but there is no fallback when
                        // data is missing or the pick fails.
                        if (galleryPicker == null && ActivityUtils2.isActivityAvailable(activity)) {
                            galleryPicker = new CheckedActivityTask(activity);
                            galleryPicker.imagePickerListener = pickerCallback;
                        }
                        if (galleryPicker != null)
                            galleryPicker.submit(data);
                    }
                    break;
            }
            return;
        }
        // A successful crop returns the cropped URI with a white background color; a missing or
        // empty URI does nothing.
        if (resultCode == Activity.RESULT_OK) {
            Uri resultUri = UCrop.getOutput(data);
            String message = "Cropped image: " + resultUri;
            if (resultUri != null) {
                try {
                    if (resultUri.toString().length() > 0) {
                        finishWithResult(resultUri.toString(), Color.WHITE);
                        return;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    return;
                }
            }
            return;
        }
        // A crop error shows its message when it has one; a cancel or any other code does nothing.
        if (resultCode == UCrop.RESULT_ERROR) {
            try {
                final Throwable cropError = UCrop.getError(data);
                if (cropError != null && cropError.getMessage() != null) {
                    showSnackbar(cropError.getMessage());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is taken from baseActivity rather than from the context argument.
        activity = baseActivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCustomColor:
                try {
                    if (ActivityUtils2.isActivityAvailable(activity)) {
                        // ColorPickerListener receives this fragment, and the grid and buttons are
                        // set up before the dialog is shown; any exception is only printed.
                        colorDialog = ColorPickerDialog.newInstance(activity, ColorPickerDialog.DEFAULT_TYPE);
                        colorDialog.listener = new ColorPickerListener(ImagePickerFragment.this);
                        colorDialog.setupColorGrid();
                        colorDialog.setupButtons();
                        colorDialog.show();
                        break;
                    }
                    break;
                } catch (Throwable e) {
                    e.printStackTrace();
                    break;
                }
            case R.id.btnAddToCamera:
                // pickSource is set before the permission check because the asynchronous callback
                // reads it.
                pickSource = 1;
                pickImageFromSource();
                break;
            case R.id.btnAddToGallery:
                pickSource = 0;
                pickImageFromSource();
                break;
            case R.id.btnBrownColor:
                // Each preset color finishes the screen at once with an empty image path.
                finishWithResult("", Color.parseColor("#5b3c2b"));
                break;
            case R.id.btnLimeColor:
                finishWithResult("", Color.parseColor("#64e021"));
                break;
            case R.id.btnNavyColor:
                finishWithResult("", Color.parseColor("#30445d"));
                break;
            case R.id.btnOrangeColor:
                finishWithResult("", Color.parseColor("#f98614"));
                break;
            case R.id.btnPurpleColor:
                finishWithResult("", Color.parseColor("#330393"));
                break;
            case R.id.btnRedColor:
                finishWithResult("", Color.parseColor("#cb1e31"));
                break;
            case R.id.btnSandColor:
                finishWithResult("", Color.parseColor("#dad3b0"));
                break;
            case R.id.btnSkyBlueColor:
                finishWithResult("", Color.parseColor("#5b99ff"));
                break;
            case R.id.btnTransparentColor:
                // Transparent is passed as Color.TRANSPARENT, whose int value is 0.
                finishWithResult("", Color.TRANSPARENT);
                break;
            case R.id.btnTurquoiseColor:
                finishWithResult("", Color.parseColor("#27e0e2"));
                break;
            case R.id.btnYellowColor:
                finishWithResult("", Color.parseColor("#fff262"));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // getInt returns 0 when the key is absent, so arguments without it switch
            // finishWithResult to the landscape activity; with no arguments at all the default of
            // 1 stays.
            orientation = args.getInt("orientation");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are only looked up here; click listeners are attached in onViewCreated.
        View view = inflater.inflate(R.layout.background_fragment_pick_image, container, false);
        sandBtn = view.findViewById(R.id.btnSandColor);
        brownBtn = view.findViewById(R.id.btnBrownColor);
        purpleBtn = view.findViewById(R.id.btnPurpleColor);
        skyBlueBtn = view.findViewById(R.id.btnSkyBlueColor);
        navyBtn = view.findViewById(R.id.btnNavyColor);
        turquoiseBtn = view.findViewById(R.id.btnTurquoiseColor);
        limeBtn = view.findViewById(R.id.btnLimeColor);
        yellowBtn = view.findViewById(R.id.btnYellowColor);
        orangeBtn = view.findViewById(R.id.btnOrangeColor);
        redBtn = view.findViewById(R.id.btnRedColor);
        customColorBtn = view.findViewById(R.id.btnCustomColor);
        transparentBtn = view.findViewById(R.id.btnTransparentColor);
        galleryCard = view.findViewById(R.id.btnAddToGallery);
        cameraCard = view.findViewById(R.id.btnAddToCamera);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseReferences also runs in onDetach; the second call finds every field already null
        // and changes nothing.
        releaseReferences();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are removed and views dropped so the fragment keeps no destroyed views.
        // Because showSnackbar checks galleryCard, later messages are skipped.
        if (galleryCard != null) {
            galleryCard.setOnClickListener(null);
            galleryCard = null;
        }
        if (cameraCard != null) {
            cameraCard.setOnClickListener(null);
            cameraCard = null;
        }
        if (transparentBtn != null) {
            transparentBtn.setOnClickListener(null);
            transparentBtn = null;
        }
        if (customColorBtn != null) {
            customColorBtn.setOnClickListener(null);
            customColorBtn = null;
        }
        if (redBtn != null) {
            redBtn.setOnClickListener(null);
            redBtn = null;
        }
        if (orangeBtn != null) {
            orangeBtn.setOnClickListener(null);
            orangeBtn = null;
        }
        if (yellowBtn != null) {
            yellowBtn.setOnClickListener(null);
            yellowBtn = null;
        }
        if (limeBtn != null) {
            limeBtn.setOnClickListener(null);
            limeBtn = null;
        }
        if (turquoiseBtn != null) {
            turquoiseBtn.setOnClickListener(null);
            turquoiseBtn = null;
        }
        if (navyBtn != null) {
            navyBtn.setOnClickListener(null);
            navyBtn = null;
        }
        if (skyBlueBtn != null) {
            skyBlueBtn.setOnClickListener(null);
            skyBlueBtn = null;
        }
        if (purpleBtn != null) {
            purpleBtn.setOnClickListener(null);
            purpleBtn = null;
        }
        if (brownBtn != null) {
            brownBtn.setOnClickListener(null);
            brownBtn = null;
        }
        if (sandBtn != null) {
            sandBtn.setOnClickListener(null);
            sandBtn = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        releaseReferences();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every view looked up in onCreateView must exist in the layout, or these calls throw.
        galleryCard.setOnClickListener(this);
        cameraCard.setOnClickListener(this);
        transparentBtn.setOnClickListener(this);
        customColorBtn.setOnClickListener(this);
        redBtn.setOnClickListener(this);
        orangeBtn.setOnClickListener(this);
        yellowBtn.setOnClickListener(this);
        limeBtn.setOnClickListener(this);
        turquoiseBtn.setOnClickListener(this);
        navyBtn.setOnClickListener(this);
        skyBlueBtn.setOnClickListener(this);
        purpleBtn.setOnClickListener(this);
        brownBtn.setOnClickListener(this);
        sandBtn.setOnClickListener(this);
    }

    public final void showSnackbar(String txt) {

        // The gallery card anchors the snackbar, so messages appear only while the view exists and
        // the activity is available.
        if (galleryCard != null && ActivityUtils2.isActivityAvailable(activity)) {
            Snackbar.make(galleryCard, txt, Snackbar.LENGTH_LONG).show();
        }
    }
}
