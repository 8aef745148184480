package unnamed;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.logodesigner.iconmaker.R;
import com.ui.activity.ShareImgActivity;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Editor screen for a card canvas. It takes clicks, text input, crop results and card actions, and
 * drives pick, crop, color, draft and export flows.
 */
public class EditorFragment extends BaseFragment2 implements
        View.OnClickListener,
        TextInputDialog.TextInputListener, CropListener, MyCardViewNew.OnCardActionListener {

    // ===== MODE =====
    public int addMode = 1;
    public int currentMode = 1;
    public boolean hasChanges = false;
    public int actionMode = 1;
    public boolean hasUnlockWarning = false;
    public int cropAspectMode = ApiEndpoints.pageSize;
    // ===== BACKGROUND =====
    public String backgroundPath = "";
    public String currentBackgroundPath = "";
    // ===== RE-EDIT =====
    public int reEditId = -1;
    public int customDesignType = -1;
    public boolean hasChanges2 = false;
    public boolean backgroundChanged = false;
    public boolean cropPending = false;
    // ===== STICKER =====
    public Sticker selectedSticker = null;
    public int textStickerType = 1;
    public int imageStickerType = 2;
    public int modeText = 3;
    public int activeStickerType = -1;
    // ===== UNDO / REDO =====
    public ArrayList<JsonListObj> undoStack = new ArrayList<>();
    public ArrayList<JsonListObj> redoStack = new ArrayList<>();
    public int stickerCounter = 0;
    // ===== DATA =====
    public BackgroundJson background = new BackgroundJson();
    public boolean isLoading = false;
    public int fragmentStackIndex = -1;
    public int collectionType = 1;
    public List<Sticker> stickerList = new ArrayList<>();
    public boolean isCropping = false;
    public LayerPosition currentLayer = new LayerPosition();
    public ArrayList<LayerPosition> layerHistory = new ArrayList<>();
    public boolean isSaveRequested = false;
    public boolean canFinish = true;
    public String emptyText = "";
    public boolean isCropping2 = false;
    public LinearLayout bottomBarLayout;
    public LinearLayoutCompat previewButton, deleteButton, alignToolRow;
    public FrameLayout canvasFrame;
    public Activity activity;
    public JsonListObj baseTemplate;
    public JsonListObj currentProject;
    // image URI handed to the cropper
    public String selectedImageUri;

    public LinearLayoutCompat addNewButton, opacityToolRow, collectionButton, cameraButton,
            layoutSticker, backgroundToolRow, backgroundImageButton, addImageButton, layoutBackground;
    public TextView labelImage, labelColor, hintText, collectionLabel, backgroundImageLabel,
            titleText, addImageLabel;
    public ImageView addNewIcon, backgroundImageIcon, addImageIcon, deleteButton2, backgroundTransparentView;
    public TextView fontIcon;
    public ImageView alignLeftIcon, alignCenterIcon, alignRightIcon, alignIcon, frameImageView,
            backIcon, premiumIcon, backgroundView, layerButton;
    public ImageView flipButton, imageFont;
    public ImageView redoButton, alphaIcon;
    public ImageView layerIcon, optionIcon;
    public LinearLayout bottomBar;
    public ColorPicker colorPicker;
    public StickerView textStickerView, stickerView, imageStickerView;
    public MyCardViewNew cardView;
    public LayerListAdapter cardAdapter;
    public RecyclerView layerList;
    public NativeAdManager projectRepository;
    public DraftStore cardDatabase;
    public DateUtils2 cardTable;
    public InterstitialAd interstitialAd;
    public CameraImagePicker cameraPicker;
    public AssetManager assetManager;
    public Gson gson;

    // ======================================================
    // ===== EXPORT / CROP =====
    // ======================================================
    public SaveImageTask backgroundTask;
    public CheckedActivityTask adHelper;
    public PreviewSaveTask exportTask;

    // ===== CACHE =====
    public Bitmap backgroundBitmap = null;
    public Bitmap exportBitmap = null;


    public Bitmap backgroundBitmap2 = null, frameBitmap = null, imageStickerBitmap = null;
    public Bitmap cardBitmap = null, newImageStickerBitmap = null, stickerBitmap = null, changedStickerBitmap = null, newStickerBitmap = null;
    public Bitmap cropBitmap = null, drawingBitmap = null;

    public int zoomFactor = 1;
    public boolean isBusy = false;
    public boolean isEnabled = true;
    /**
     * Static, so the value is shared by every EditorFragment instance.
     */
    public static float canvasScale;
    public boolean cameFromMyDesign = false;
    public ImageLoader requestManager;

    public ProgressListener imagePickListener = new ProgressListener() {

        @Override
        public void onProgress(List<DownloadProgress> selectedImages) {

            try {
                // A null list throws here and ends in the catch, which hides the progress bar.
                selectedImages.size();
                if (selectedImages.size() == 0) {
                    hideDefaultProgressBar();
                    showSnackbarResource(R.string.err_failed_to_pick_img);
                    return;
                }

                // Only the first picked item is used.
                DownloadProgress firstUri = selectedImages.get(0);
                if (ActivityUtils2.isActivityValid(activity) && isAdded()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The paths are tried in order primary, secondary, tertiary, and the
                            // first non-empty one is applied.
                            if (firstUri != null) {
                                if (firstUri.primaryPath != null && !firstUri.primaryPath.isEmpty()) {
                                    applyPickedPath(firstUri.primaryPath);
                                } else if (firstUri.secondaryPath != null && !firstUri.secondaryPath.isEmpty()) {
                                    applyPickedPath(firstUri.secondaryPath);
                                } else if (firstUri.tertiaryPath != null && !firstUri.tertiaryPath.isEmpty()) {
                                    applyPickedPath(firstUri.tertiaryPath);
                                } else {
                                    hideDefaultProgressBar();
                                    showSnackbar("Please select valid file.");
                                }
                            } else {
                                hideDefaultProgressBar();
                                showSnackbar("Failed to choose image");
                            }
                        }
                    });
                } else {
                    // When the activity is gone or the fragment is detached, only the progress bar
                    // is hidden.
                    hideDefaultProgressBar();
                }
            } catch (Throwable e) {
                hideDefaultProgressBar();
                e.printStackTrace();

            }
        }


        @Override
        public void onError(String error) {

        }

    };

    // Opens the share screen for a saved image, once per save request.
    public static void openShareScreen(EditorFragment fragment, String path) {
        // The request flag is cleared before the path is checked. An empty path still uses up the
        // request, so each save opens at most one share screen.
        if (fragment.canFinish && fragment.isSaveRequested) {
            fragment.isSaveRequested = false;
            if (path != null && path.length() != 0) {
                fragment.cropPending = false;
                try {
                    fragment.hideDefaultProgressBar();
                    if (ActivityUtils2.isActivityValid(fragment.activity)) {
                        Intent intent = new Intent(fragment.activity, ShareImgActivity.class);
                        intent.putExtra("img_path", path);
                        intent.putExtra("orientation", fragment.getResources().getConfiguration().orientation);
                        fragment.startActivity(intent);
                    }
                } catch (Throwable e) {
                    fragment.showSnackbar("Please try again.");
                    e.printStackTrace();
                }
            } else {
                fragment.showSnackbar("Please try again.");
            }
        }
    }

    // Checks whether the path points to a cropped image; the result is not used.
    public static void checkCropResult(EditorFragment fragment, String path) {
        path.contains("U_Crop_Image_");
    }

    public static void hideControlsForCapture(EditorFragment editorFragment) {
        // All five views must exist. If any is null, nothing is hidden and no save runs.
        if (editorFragment.premiumIcon != null && editorFragment.backgroundTransparentView != null && editorFragment.textStickerView != null && editorFragment.imageStickerView != null && editorFragment.stickerView != null) {
            editorFragment.premiumIcon.setVisibility(8);
            editorFragment.backgroundTransparentView.setVisibility(8);
            // The save runs from a later message on this thread's looper, after the visibility
            // changes above.
            new Handler().post(new SaveImageRunnable(editorFragment));
        }
    }

    public static void setCanvasHardwareLayer(EditorFragment editorFragment, boolean z) {
        FrameLayout view = editorFragment.cardView;
        if (view != null) {
            if (z) {
                // 1 is View.LAYER_TYPE_SOFTWARE and 0 is View.LAYER_TYPE_NONE, so true puts the
                // card view on a software layer and false removes the layer.
                view.setLayerType(1, null);
            } else {
                view.setLayerType(0, null);
            }
        }
    }

    public static void runUiTask(EditorFragment fragment) {
        // The runnable is posted only while the activity is valid and the fragment is attached.
        if (ActivityUtils2.isActivityValid(fragment.activity) && fragment.isAdded()) {
            fragment.activity.runOnUiThread(new EditorUiRunnable(fragment));
        }
    }

    public static void runUiRefresh(EditorFragment fragment) {
        if (ActivityUtils2.isActivityValid(fragment.activity) && fragment.isAdded()) {
            fragment.activity.runOnUiThread(new EditorUiRefreshRunnable(fragment));
        }
    }

    public void setStickerAlpha(int alpha) {
        // Mode 1 of the color picker calls this with the picked color int. The value becomes the
        // text color and is also stored in EditState.modeIndex.
        EditState.modeIndex = alpha;
        backgroundChanged = true;
        StickerView tv = textStickerView;
        if (tv != null) {
            Sticker currentSticker = tv.getCurrentSticker();
            if (currentSticker != null && currentSticker instanceof TextSticker) {
                TextSticker ts = (TextSticker) currentSticker;
                ts.setTextColor(alpha);
                ts.refresh();
                textStickerView.postInvalidate();
                // Records the edit under code 11, the same code notifyTextChanged uses.
                recordHistory(11, currentSticker);
            }
        }
    }

    /**
     * Hides the premium icon and transparent background view, then on a later message renders the
     * card view into a bitmap at template size and hands it to a PreviewSaveTask.
     */
    public final void captureAndExport() {
        premiumIcon.setVisibility(8);
        backgroundTransparentView.setVisibility(8);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // The view is drawn with no layer; the software layer is put back on both the
                // success and the failure path.
                setCanvasHardwareLayer(EditorFragment.this, false);
                hideTextPanel();
                try {
                    cardView.setDrawingCacheEnabled(true);
                    cardView.buildDrawingCache(true);
                    // With a missing or recycled drawing cache nothing below runs: no export
                    // starts, the layer type stays NONE and the hidden views stay hidden.
                    if (cardView.getDrawingCache() != null && !cardView.getDrawingCache().isRecycled()) {
                        View view = cardView;
                        Canvas canvas = new Canvas();
                        // The int cast truncates a fractional template size. A zero or negative
                        // size makes createBitmap throw IllegalArgumentException, which the catch
                        // below handles.
                        exportBitmap = Bitmap.createBitmap((int) baseTemplate.getWidth() * 1,
                                (int) baseTemplate.getHeight() * 1, Bitmap.Config.ARGB_8888);
                        canvas.setBitmap(exportBitmap);
                        float scaleX = (float) baseTemplate.getWidth() / (float) view.getWidth();
                        float multiplier = 1;
                        // Maps view pixels onto template pixels. For a 1080x1920 template drawn in
                        // a 540x960 view, both scale factors are 2.0; the multiplier of 1 leaves
                        // them unchanged.
                        canvas.scale(scaleX * multiplier, multiplier * ((float) baseTemplate.getHeight() / (float) view.getHeight()));
                        view.draw(canvas);
                        setCanvasHardwareLayer(EditorFragment.this, true);
                        exportTask = new PreviewSaveTask(null);
                        exportTask.execute(new Bitmap[]{exportBitmap});
                        cardView.destroyDrawingCache();
                        updateControlsVisibility();
                        if (backgroundTransparentView != null) {
                            backgroundTransparentView.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Throwable e) {
                    // Restores the same state as the success path: software layer, controls and
                    // the transparent background view.
                    setCanvasHardwareLayer(EditorFragment.this, true);
                    updateControlsVisibility();
                    backgroundTransparentView.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            }
        });
    }

    public void notifyTextChanged() {
        backgroundChanged = true;
        StickerView tv = textStickerView;
        if (tv != null) {
            Sticker currentSticker = tv.getCurrentSticker();
            if (currentSticker != null && currentSticker instanceof TextSticker) {
                recordHistory(11, currentSticker);
            }
        }
    }

    public final void loadBackgroundImage(ImageView view, String url) {
        if (url != null && url.length() != 0) {
            // The background color is cleared before the image loads, so the image is not drawn
            // over a stale color.
            backgroundView.setBackgroundColor(0);
            ImageLoader loader = requestManager;
            RequestListener listener2 = new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    EditorFragment that = EditorFragment.this;
                    // A loaded image replaces the background model only while backgroundChanged is
                    // set. Otherwise the image is shown without touching the background or the
                    // history.
                    if (that.backgroundChanged) {
                        that.background.setBackgroundImage(url);
                        // Image and color are exclusive, so the color is cleared to an empty
                        // string.
                        that.background.setBackgroundColor("");
                        that.recordHistory(12, null);
                        checkCropResult(that, url);
                    }
                    // Returning false leaves delivery to Glide, which sets the resource on the
                    // target itself.
                    return false;
                }
            };
            ((GlideImageLoader) loader).loadUrl(view, url, listener2);
        }
    }

    public final void startCrop() {
        try {
            // The output goes to the app files directory. The timestamp keeps the names unique,
            // and the "U_Crop_Image_" prefix is what checkCropResult looks for.
            UCrop options = UCrop.of(Uri.parse(selectedImageUri),
                    Uri.fromFile(new File(activity.getFilesDir(), "U_Crop_Image_" + System.currentTimeMillis() + ".png")));
            // uCrop scales the result down to fit within 1024x1024.
            UCrop crop = options.withMaxResultSize(1024, 1024);
            configureCrop(crop).start(activity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void loadPreviewImage(String url) {
        if (url != null && url.length() != 0) {
            ImageLoader loader = requestManager;
            ImageView imageView = imageFont;
            RequestListener listener2 = new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            };
            ((GlideImageLoader) loader).loadUrl(imageView, url, listener2);
        }
    }

    // mode 0: background color, 1: text sticker, 2: image sticker
    public final void showPickerDialog(final int mode) {
        try {
            if (ActivityUtils2.isActivityValid(activity) && isAdded()) {
                ColorPickerDialog dialog = ColorPickerDialog.newInstance(activity, ColorPickerDialog.DEFAULT_COLORS);
                dialog.listener = new ColorPickerDialog.OnColorSelectedListener() {

                    @Override
                    public void onColorSelected(int colorInt, String colorHex) {
                        int pickerMode = mode;
                        // Modes other than 0, 1 and 2 ignore the picked color.
                        if (pickerMode != 0) {
                            if (pickerMode != 1) {
                                if (pickerMode == 2) {
                                    setImageStickerColor(colorInt);
                                }
                            } else {
                                setStickerAlpha(colorInt);
                            }
                        } else {
                            applyBackgroundColor(colorInt);
                        }
                    }
                };
                dialog.prepare();
                dialog.configure();
                dialog.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // ======================================================
// ===== DIALOG =====
// ======================================================
    public final void confirmStopEditing() {
        try {
            AlertDialogBuilder builder = AlertDialogFragment.newInstance(
                    getString(R.string.dialog_confirm),
                    getString(R.string.stop_editing_dialog),
                    getString(R.string.yes),
                    getString(R.string.no));
            builder.listener = new DialogCallback() {
                @Override
                public void onDialogClick(DialogInterface dialog, int which, Object o) {
                    // -1 is DialogInterface.BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE; any other
                    // value is ignored.
                    if (which != -2) {
                        if (which == -1) {
                            EditorFragment that = EditorFragment.this;
                            that.actionMode = 3;
                            that.requestStoragePermissions();
                            PreferencesManager.getInstance().setFontTipShow(true);
                        }
                    } else {
                        setCanvasHardwareLayer(EditorFragment.this, true);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }
            };
            if (ActivityUtils2.isActivityValid(activity) && isAdded()) {
                Dialog dialog = builder.createDialog(activity);
                if (dialog != null) {
                    dialog.show();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void confirmSaveDraft() {
        try {
            AlertDialogBuilder builder = AlertDialogFragment.newInstanceWithNeutral(
                    "Confirm",
                    "Do you want to save template in draft?",
                    "Save as Draft",
                    "Discard",
                    "Cancel");
            builder.listener = new DialogCallback() {
                @Override
                public void onDialogClick(DialogInterface dialog, int which, Object o) {
                    // -3 is BUTTON_NEUTRAL, -2 BUTTON_NEGATIVE and -1 BUTTON_POSITIVE. Neutral
                    // restores the layer and dismisses, negative deletes the re-edit draft and
                    // closes the activity, and positive starts the same storage-permission flow as
                    // confirmStopEditing.
                    if (which != -3) {
                        if (which != -2) {
                            if (which == -1) {
                                EditorFragment that = EditorFragment.this;
                                that.actionMode = 3;
                                that.requestStoragePermissions();
                                PreferencesManager.getInstance().setFontTipShow(true);
                            }
                        } else {
                          EditorFragment that = EditorFragment.this;
                            if (that.cardDatabase != null) {
                                JsonListObj template = that.baseTemplate;
                                // A draft is deleted only when the template has a re-edit id.
                                // Without one the activity still finishes.
                                if (template != null && template.getReEdit_Id() != null) {
                                    that.cardDatabase.deleteTemplate(that.baseTemplate.getReEdit_Id());
                                }
                            }
                            if (ActivityUtils2.isActivityValid(that.activity) && isAdded()) {
                                that.activity.finish();
                            }
                        }
                    } else {
                        setCanvasHardwareLayer(EditorFragment.this, true);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }
            };
            if (ActivityUtils2.isActivityValid(activity) && isAdded()) {
                Dialog dialog = builder.createDialog(activity);
                if (dialog != null) {
                    dialog.show();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void showTextInputDialog(String initialText, boolean isEditMode) {
        if (ActivityUtils2.isActivityValid(getActivity()) && isAdded()) {
            FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
            if (supportFragmentManager != null) {
                TextInputDialog dialog = new TextInputDialog();
                Bundle bundle = new Bundle();
                bundle.putString("ip_text", initialText);
                bundle.putBoolean("is_update", isEditMode);
                dialog.setArguments(bundle);
                // Style 0 is DialogFragment.STYLE_NORMAL, shown with a fullscreen theme.
                dialog.setStyle(0, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                dialog.listener = this;
                String name = TextInputDialog.class.getName();
                try {
                    // Any failure here, including the cast, is caught. The dialog is then not
                    // shown, and a Throwable is reported instead.
                    FragmentManagerImpl managerImpl = (FragmentManagerImpl) supportFragmentManager;
                    FragmentTransaction transaction = new BackStackRecord(managerImpl);
                    // The dialog is added with the TextInputDialog class name as its tag.
                    transaction.doAddOp(0, dialog, name, 1);
                    transaction.e();
                } catch (Throwable anyCrash) {
                    ActivityUtils2.reportError(new Throwable("Can not perform this action after onSaveInstanceState : Issue Resolve"));
                }
            }
        }
    }

    // ======================================================
// ===== SNACKBAR / ERROR =====
// ======================================================
    public final void showSnackbarResource(int messageRes) {
        // Snackbars need the card view as anchor and are dropped silently when it is null or the
        // activity is invalid.
        View view = cardView;
        if (view != null && ActivityUtils2.isActivityValid(activity)) {
            Snackbar.make(view, getString(messageRes), Snackbar.LENGTH_LONG).show();
        }
    }

    public final void showSnackbar(String message) {
        View view = cardView;
        if (view != null && ActivityUtils2.isActivityValid(activity)) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        }
    }

    // ======================================================
// ===== CONTROLS =====
// ======================================================
    public final void updateControlsVisibility() {
        // The premium icon and bottom bar are shown only without the ad-free purchase and with
        // cacheEnabled off. The bar appears only if the premium icon also exists.
        if (!PreferencesManager.getInstance().isPurchasedAdFree() && !ApiEndpoints.cacheEnabled) {
            if (bottomBar != null) {
                ImageView imageView = premiumIcon;
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.VISIBLE);
                }
            }
        } else {
            LinearLayout bottom = bottomBar;
            if (bottom != null) {
                bottom.setVisibility(View.GONE);
            }
        }
    }

    public final ArrayList<StickerInfo> swapItems(ArrayList<StickerInfo> list, int pos1, int pos2) {
        // Positions must be non-negative; a negative index passes this check and makes
        // Collections.swap throw. The list is changed in place and returned.
        if (list.size() > pos1 && list.size() > pos2) {
            Collections.swap(list, pos1, pos2);
        }
        return list;
    }

    public final void updateLayerButton() {
        if (layerButton != null) {
            List<Sticker> list = stickerList;
            // The layer button is enabled only with at least one sticker; a null list disables it.
            if (list != null && list.size() > 0) {
                layerButton.setEnabled(true);
                layerButton.setImageResource(R.drawable.ic_editor_layer);
            } else {
                layerButton.setEnabled(false);
                layerButton.setImageResource(R.drawable.ic_editor_layer_disable);
            }
        }
    }

}
