package unnamed;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.ui.BusinessCardApplication;
import com.ui.activity.PreviewActivity;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Editor screen that keeps text, image and general stickers in three separate StickerViews over a
 * background view. It routes layer and lock actions to one of them, and runs the permission check,
 * export-size choice and saving of the finished card.
 */
public class EditorFragment extends BaseFragment2 implements
        View.OnClickListener,
        ImageTarget.OnStickerEventListener,
        OnCardEventListener,
        MyCardViewNew.OnCardActionListener {

    public LinearLayoutCompat layoutBackground;
    public LinearLayoutCompat backgroundToolRow;
    public LinearLayoutCompat addImageButton;
    public LinearLayoutCompat layoutSticker;
    public LinearLayoutCompat collectionButton;
    public ImageView cardPreviewImage;
    public TextView backgroundImageLabel;
    public ImageLoader requestManager;
    public String designName;
    public Activity activity;
    public CardDesign baseTemplate;
    public ImageView redoButton;
    public ImageView deleteButton2;
    public ImageView layerButton;
    public ImageView backIcon;
    public ImageView imageFont;
    public ImageView alignCenterIcon;
    public TextView fontIcon;
    public ImageView backgroundView;
    public DateUtils2 cardTable;
    public ImageView alignLeftIcon;
    public ImageView alphaIcon;
    public StickerView imageStickerView;
    public StickerView textStickerView;
    public StickerView stickerView;
    public MyCardViewNew cardView;
    public FrameLayout canvasFrame;
    public RecyclerView layerList;
    /**
     * Read by applyPendingSticker: 0 adds a new sticker to imageStickerView, 1 swaps the image of
     * the current sticker in stickerView, and 2 loads a new sticker into stickerView.
     */
    public int currentMode = 1;
    /**
     * Acts as a position lock for setStickerEditable and the two shift methods: while true they
     * change nothing and show a hint instead.
     */
    public boolean hasChanges = false;
    public int actionMode = 1;
    public String backgroundPath = "";
    public String currentBackgroundPath = "";
    public int reEditId = -1;
    public int customDesignType = -1;
    public boolean hasChanges2 = false;
    public boolean backgroundChanged = false;
    public boolean cropPending = false;
    public Sticker selectedSticker = null;
    public int textStickerType = 1;
    public int imageStickerType = 2;
    public int modeText = 3;
    /**
     * Compared with textStickerType and imageStickerType to pick which StickerView receives a
     * layer or lock action; any other value, such as the initial -1, falls back to stickerView.
     */
    public int activeStickerType = -1;
    public BackgroundJson background = new BackgroundJson();
    public int cropAspectMode = -1;
    public boolean isSaveRequested = false;
    public boolean canFinish = true;
    public String emptyText = "";
    // Set once the locked-position hint has been shown, so it is not repeated.
    public boolean isCropping2 = false;

    /**
     * Both the selected sticker's class and activeStickerType must agree before the text or image
     * view is used. A TextSticker with activeStickerType 2, for example, goes to stickerView. Any
     * unlocked call clears isCropping2, so the hint can appear again after the next lock.
     */
    public void setStickerEditable(boolean checked) {
        if (!this.hasChanges) {
            this.isCropping2 = false;
            if (this.selectedSticker != null && (this.selectedSticker instanceof TextSticker) && this.activeStickerType == this.textStickerType) {
                this.textStickerView.setCurrentStickerEditable(checked);
            } else if (this.selectedSticker != null && (this.selectedSticker instanceof DrawableSticker) && this.activeStickerType == this.imageStickerType) {
                this.imageStickerView.setCurrentStickerEditable(checked);
            } else {
                this.stickerView.setCurrentStickerEditable(checked);
            }
        } else if (!this.isCropping2) {
            showTooltip("Unlock your position");
            this.isCropping2 = true;
        }
    }

    /**
     * With no current sticker a fresh image sticker is loaded. With a DrawableSticker selected,
     * its drawable is replaced in place at its old width and height. Any other sticker type is
     * left untouched and nothing loads.
     */
    public final void reloadStickerImage(final String path, final StickerView stickerView, final boolean shouldAddToUndoList) {
        final Sticker stickerView1 = stickerView.getCurrentSticker();
        if (stickerView1 == null) {
            loadImageSticker(path, stickerView, shouldAddToUndoList);
        } else if (stickerView1 instanceof DrawableSticker) {
            StringBuilder stringBuilder = StringHelper.newBuilderOne("sticker: ");
            stringBuilder.append(stickerView1.name);
            stringBuilder.toString();
            stickerView1.getWidth();
            stickerView1.getHeight();
            ((GlideImageLoader) this.requestManager).loadDrawableUrl(null, path, new RequestListener() {

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    Drawable drawable = (Drawable) resource;
                    try {
                        stickerView1.setDrawable(drawable, stickerView1.getWidth(), stickerView1.getHeight());
                        stickerView1.imagePath = path;
                        stickerView1.setAlpha(100);
                        // colorEnabled takes the caller's shouldAddToUndoList flag as it stands.
                        stickerView1.colorEnabled = shouldAddToUndoList;
                        stickerView1.color = -9714276;
                        stickerView.addSticker(stickerView1);
                        // Runs only after the sticker was updated; an exception before it skips
                        // this step and is only printed.
                        checkCropResult(EditorFragment.this, path);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // Returning false lets the load continue to its target as well.
                    return false;
                }
            },

                    new ImageTargetCallback() {
                        @Override
                        public void onResourceReady(Object resource, ImageTransition transition) {
                            Drawable drawable = (Drawable) resource;
                        }
                    }, LoadPriority.IMMEDIATE);
            stickerView.getChildCount();
        }
    }

    /**
     * Same routing and lock rules as setStickerEditable, moving the chosen sticker one layer down.
     */
    public void shiftStickerBackward() {
        if (!this.hasChanges) {
            this.isCropping2 = false;
            if (this.selectedSticker != null && (this.selectedSticker instanceof TextSticker) && this.activeStickerType == this.textStickerType) {
                this.textStickerView.shiftCurrentStickerBackward();
            } else if (this.selectedSticker != null && (this.selectedSticker instanceof DrawableSticker) && this.activeStickerType == this.imageStickerType) {
                this.imageStickerView.shiftCurrentStickerBackward();
            } else {
                this.stickerView.shiftCurrentStickerBackward();
            }
        } else if (!this.isCropping2) {
            showTooltip("Unlock your position");
            this.isCropping2 = true;
        }
    }

    /**
     * Unlike reloadStickerImage, this builds a new DrawableSticker instead of reusing the selected
     * one, so its colour settings are not carried over.
     */
    public final void replaceStickerWithImage(final String path, final StickerView stickerView, final boolean shouldAddToUndoList) {
        final Sticker currentSticker = stickerView.getCurrentSticker();
        if (currentSticker == null) {
            loadImageSticker(path, stickerView, shouldAddToUndoList);
        } else if (currentSticker instanceof DrawableSticker) {
            StringBuilder stringBuilder = StringHelper.newBuilderOne("sticker: ");
            stringBuilder.append(currentSticker.name);
            stringBuilder.toString();
            currentSticker.getWidth();
            currentSticker.getHeight();
            ((GlideImageLoader) this.requestManager).loadDrawableUrl(null, path, new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    Drawable drawable = (Drawable) resource;
                    DrawableSticker drawableSticker;
                    try {
                        // The new sticker is square, sized by the larger side of the old one.
                        if (currentSticker.getWidth() >= currentSticker.getHeight()) {
                            // Example: an old sticker of 300 × 200 gives a new one of 300 × 300.
                            drawableSticker = new DrawableSticker(drawable, currentSticker.getWidth(), currentSticker.getWidth());
                        } else {
                            drawableSticker = new DrawableSticker(drawable, currentSticker.getHeight(), currentSticker.getHeight());
                        }
                        drawableSticker.imagePath = path;
                        drawableSticker.setAlpha(100);
                        drawableSticker.colorEnabled = shouldAddToUndoList;
                        stickerView.addSticker(drawableSticker);
                        checkCropResult(EditorFragment.this, path);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            }, new ImageTargetCallback() {
                @Override
                public void onResourceReady(Object resource, ImageTransition transition) {
                    Drawable drawable = (Drawable) resource;
                }
            }, LoadPriority.IMMEDIATE);
            stickerView.getChildCount();
        }
    }

    /**
     * Same routing and lock rules as setStickerEditable, moving the chosen sticker one layer up.
     */
    public void shiftStickerForward() {
        if (!this.hasChanges) {
            this.isCropping2 = false;
            if (this.selectedSticker != null && (this.selectedSticker instanceof TextSticker) && this.activeStickerType == this.textStickerType) {
                this.textStickerView.shiftCurrentStickerForward();
            } else if (this.selectedSticker != null && (this.selectedSticker instanceof DrawableSticker) && this.activeStickerType == this.imageStickerType) {
                this.imageStickerView.shiftCurrentStickerForward();
            } else {
                this.stickerView.shiftCurrentStickerForward();
            }
        } else if (!this.isCropping2) {
            showTooltip("Unlock your position");
            this.isCropping2 = true;
        }
    }

    /**
     * The new sticker takes the drawable's own default size, not the selected sticker's. A
     * selected non-drawable sticker still blocks the load, and only a null selection falls back to
     * loadImageSticker.
     */
    public final void addStickerFromImage(final String path, final StickerView stickerView, final boolean shouldAddToUndoList) {
        final Sticker stickerView1 = stickerView.getCurrentSticker();
        if (stickerView1 == null) {
            loadImageSticker(path, stickerView, shouldAddToUndoList);
        } else if (stickerView1 instanceof DrawableSticker) {
            StringBuilder stringBuilder = StringHelper.newBuilderOne("sticker: ");
            stringBuilder.append(stickerView1.name);
            stringBuilder.toString();
            stickerView1.getWidth();
            stickerView1.getHeight();
            ((GlideImageLoader) this.requestManager).loadDrawableUrl(null, path, new RequestListener() {

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    return false;
                }


                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    Drawable drawable = (Drawable) resource;
                    try {
                        DrawableSticker drawableSticker = new DrawableSticker(drawable);
                        drawableSticker.imagePath = path;
                        drawableSticker.setAlpha(100);
                        drawableSticker.colorEnabled = shouldAddToUndoList;
                        stickerView.addSticker(drawableSticker);
                        checkCropResult(EditorFragment.this, path);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            },


                    new ImageTargetCallback() {
                        @Override
                        public void onResourceReady(Object resource, ImageTransition transition) {
                            Drawable drawable = (Drawable) resource;
                        }
                    },
                    LoadPriority.IMMEDIATE);
            stickerView.getChildCount();
        }
    }

    /**
     * Acts only on a DrawableSticker whose imagePath is non-null and non-empty. designName is
     * assigned before startCrop is called, and any exception from either is printed and dropped.
     */
    public void saveStickerToFile() {
        if (this.stickerView != null) {
            Sticker sticker = this.stickerView.getCurrentSticker();
            if (sticker instanceof DrawableSticker) {
                try {
                    if (sticker.imagePath != null) {
                        if (sticker.imagePath.length() > 0) {
                            this.designName = resolveImageUrl(sticker.imagePath);
                            startCrop();
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }

    /**
     * Has no fallback: with no DrawableSticker selected, nothing loads. The sticker keeps its
     * size, and replaceSticker puts it back in its view.
     */
    public final void reloadStickerDrawable(final String path, final StickerView stickerView) {
        final Sticker stickerView1 = stickerView.getCurrentSticker();
        if (stickerView1 instanceof DrawableSticker) {
            StringBuilder stringBuilder = StringHelper.newBuilderOne("sticker: ");
            stringBuilder.append(stickerView1.name);
            stringBuilder.toString();
            stickerView1.getWidth();
            stickerView1.getHeight();
            ((GlideImageLoader) this.requestManager).loadDrawableUrl(null, path, new RequestListener() {

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    return false;
                }


                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    Drawable drawable = (Drawable) resource;
                    try {
                        stickerView1.imagePath = path;
                        stickerView1.setAlpha(100);
                        stickerView1.setDrawable(drawable, stickerView1.getWidth(), stickerView1.getHeight());
                        // The drawable and imagePath are set before the sticker is handed back to
                        // the view.
                        stickerView.replaceSticker(stickerView1, true);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            },

                    new ImageTargetCallback() {
                        @Override
                        public void onResourceReady(Object resource, ImageTransition transition) {
                            Drawable drawable = (Drawable) resource;
                        }
                    },

                    LoadPriority.IMMEDIATE);
            stickerView.getChildCount();
        }
    }

    /**
     * EditState.label and backgroundChanged are set even when no TextSticker is selected. History
     * entry 11 is recorded only when a text sticker was actually restyled.
     */
    public void applyTextStyle(int i, String path, Typeface fontTypeFace) {
        EditState.label = path;
        this.backgroundChanged = true;
        try {
            if (this.textStickerView != null) {
                Sticker sticker = this.textStickerView.getCurrentSticker();
                if (sticker != null && (sticker instanceof TextSticker)) {
                    TextSticker textSticker = (TextSticker) sticker;
                    textSticker.textPaint.setTypeface(fontTypeFace);
                    textSticker.fontName = path;
                    ((TextSticker) sticker).resizeText();
                    this.textStickerView.postInvalidate();
                    recordHistory(11, sticker);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * cropAspectMode 2, 4, 8 and 6 share the same dispatch on currentMode. 5 replaces the
     * background, and every other value ignores the path. Among the sticker cases, only
     * currentMode 2 marks backgroundChanged.
     */
    public final void applyPendingSticker(String path, boolean selected) {
        if (this.cropAspectMode == 2 || this.cropAspectMode == 8 || this.cropAspectMode == 4) {
            switch (this.currentMode) {
                case 0:
                    addStickerFromImage(path, this.imageStickerView, selected);
                    return;
                case 1:
                    reloadStickerImage(path, this.stickerView, selected);
                    return;
                case 2:
                    this.backgroundChanged = true;
                    loadImageSticker(path, this.stickerView, selected);
                    return;
                default:
                    return;
            }
        } else if (this.cropAspectMode == 5) {
            this.backgroundChanged = true;
            this.currentBackgroundPath = path;
            loadBackgroundImage(this.backgroundView, path);
        } else if (this.cropAspectMode == 6) {
            switch (this.currentMode) {
                case 0:
                    addStickerFromImage(path, this.imageStickerView, selected);
                    return;
                case 1:
                    reloadStickerImage(path, this.stickerView, selected);
                    return;
                case 2:
                    this.backgroundChanged = true;
                    loadImageSticker(path, this.stickerView, selected);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * A selected TextSticker opens the dialog with its text in edit mode. With nothing selected,
     * an empty dialog opens for a new sticker. Another sticker type opens nothing.
     */
    public void refreshTextState() {
        if (this.textStickerView != null) {
            Sticker currentSticker = this.textStickerView.getCurrentSticker();
            if (currentSticker != null) {
                if (currentSticker instanceof TextSticker) {
                    showTextInputDialog(currentSticker.getText(), true);
                }
            } else {
                showTextInputDialog("", false);
            }
        }
    }

    /**
     * Runs only while the activity is available. CAMERA is requested only for actionMode 2.
     * WRITE_EXTERNAL_STORAGE is requested only below API 29, where scoped storage does not yet
     * apply.
     */
    public final void requestStoragePermissions() {
        if (ActivityUtils2.isActivityAvailable(this.activity)) {
            List permission = new ArrayList();
            permission.add("android.permission.READ_EXTERNAL_STORAGE");
            if (this.actionMode == 2) {
                permission.add("android.permission.CAMERA");
            }
            if (Build.VERSION.SDK_INT < 29) {
                permission.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            Dexter.withActivity(this.activity).withPermissions(permission).withListener(new MultiplePermissionsListener() {

                @Override
                public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                    // The branch on actionMode runs only when every permission is granted. A
                    // partial grant with nothing permanently denied shows nothing at all.
                    if (multiplePermissionsReport.areAllPermissionsGranted()) {
                        switch (actionMode) {
                            case 1:
                                if (baseTemplate != null) {
                                    // Handles on all three views are hidden before either export
                                    // dialog is shown.
                                    imageStickerView.setHandlesHidden(true);
                                    stickerView.setHandlesHidden(true);
                                    textStickerView.setHandlesHidden(true);
                                    // If either side reaches 2048, a confirm dialog replaces the
                                    // size choice, so no HD option at double size is offered.
                                    if (baseTemplate.getWidth() >= 2048.0f || baseTemplate.getHeight() >= 2048.0f) {
                                        try {
                                            AlertDialogBuilder newInstanceTwoButtons = AlertDialogFragment.newInstanceTwoButtons(getString(com.logodesigner.iconmaker.R.string.dialog_confirm), getString(com.logodesigner.iconmaker.R.string.save_dialog), getString(com.logodesigner.iconmaker.R.string.yes), getString(com.logodesigner.iconmaker.R.string.no));
                                            newInstanceTwoButtons.listener = new LargeExportConfirmListener(EditorFragment.this);
                                            if (ActivityUtils2.isActivityAvailable(activity)) {
                                                Dialog dialog = newInstanceTwoButtons.createDialog(activity);
                                                if (dialog != null) {
                                                    dialog.show();
                                                }
                                            }
                                        } catch (Throwable th) {
                                            th.printStackTrace();
                                        }
                                    } else {
                                        try {
                                            List list = new ArrayList();
                                            // Sizes are truncated to int. Example: a 1050.7 × 600
                                            // template lists Original (1050 × 600) and HD (2101 ×
                                            // 1200).
                                            list.add(new StringBuilder().append("Original (").append((int) (baseTemplate.getWidth() * 1.0f)).append(" × ").append((int) (baseTemplate.getHeight() * 1.0f)).append(")").toString());
                                            list.add(new StringBuilder().append("HD (").append((int) (baseTemplate.getWidth() * 2.0f)).append(" × ").append((int) (baseTemplate.getHeight() * 2.0f)).append(")").toString());
                                            AlertDialogBuilder getBuilder = ListDialogFactory.newInstance(list, "Select option", false);
                                            getBuilder.listener = new ExportSizeListener(EditorFragment.this);
                                            // This dialog also requires the fragment to still be
                                            // added, unlike the others here.
                                            if (ActivityUtils2.isActivityAvailable(activity) && isAdded()) {
                                                Dialog dialog = getBuilder.createDialog(activity);
                                                if (dialog != null) {
                                                    dialog.show();
                                                }
                                            }
                                        } catch (Throwable th2) {
                                            th2.printStackTrace();
                                        }
                                    }
                                }
                                break;
                            case 2:
                                List list2 = new ArrayList();
                                list2.add("Capture Image");
                                list2.add("Choose Image");
                                AlertDialogBuilder getBuilder = ListDialogFactory.newInstance(list2, "Camera Options:", false);
                                getBuilder.listener = new CameraOptionsListener(EditorFragment.this);
                                if (ActivityUtils2.isActivityAvailable(activity)) {
                                    Dialog dialog = getBuilder.createDialog(activity);
                                    if (dialog != null) {
                                        dialog.show();
                                    }
                                }
                                break;
                            case 3:
                            case 4:
                                captureAndExport();
                                break;
                            default:
                                break;
                        }
                    }
                    // Checked separately from the grant result, so it can follow a partial grant
                    // and sends the user to app settings.
                    if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                        AlertDialogBuilder newInstanceTwoButtons = AlertDialogFragment.newInstanceTwoButtons("Need Permissions", "This app needs permission to use this feature. You can grant them in app settings.", "GOTO SETTINGS", "Cancel");
                        newInstanceTwoButtons.listener = new OpenSettingsListener(EditorFragment.this);
                        if (ActivityUtils2.isActivityAvailable(activity)) {
                            Dialog dialog = newInstanceTwoButtons.createDialog(activity);
                            if (dialog != null) {
                                dialog.show();
                            }
                        }
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                    // Continues the request without showing any rationale first.
                    permissionToken.continuePermissionRequest();
                }
            }).withErrorListener(new PermissionRequestErrorListener() {
                // Dexter errors are ignored, so no dialog or retry follows them.
                @Override
                public void onError(DexterError dexterError) {
                }
            }).onSameThread().check();
        }
    }

    public void setImageStickerColor(int color) {
        this.backgroundChanged = true;
        if (this.stickerView != null) {
            Sticker strokeSticker = this.stickerView.getCurrentSticker();
            if (strokeSticker != null && (strokeSticker instanceof DrawableSticker)) {
                // colorEnabled is set before the colour is applied. History entry 7 is written
                // only when a DrawableSticker was coloured.
                strokeSticker.colorEnabled = true;
                strokeSticker.color = color;
                this.stickerView.setStickerColor(strokeSticker, color);
                this.stickerView.postInvalidate();
                recordHistory(7, strokeSticker);
            }
        }
    }

    /**
     * The file name is the current time in milliseconds, saved as PNG and returned as a file URL.
     * Two saves within the same millisecond get the same name.
     */
    public final String saveBitmapToPath(Bitmap bitmap) {
        return FileUtil.toFileUrl(FileUtil.saveBitmap(this.activity, bitmap, BusinessCardApplication.appName, Long.valueOf(System.currentTimeMillis()).toString(), Bitmap.CompressFormat.PNG));
    }

    public void setTextStickerColor(int color) {
        this.backgroundChanged = true;
        if (this.textStickerView != null) {
            Sticker sticker = this.textStickerView.getCurrentSticker();
            if (sticker != null && (sticker instanceof TextSticker)) {
                TextSticker textSticker = (TextSticker) sticker;
                textSticker.setTextColor(color);
                // The text is resized before redrawing. The change is recorded under the same
                // history code 11 as a font change.
                textSticker.resizeText();
                this.textStickerView.postInvalidate();
                recordHistory(11, sticker);
            }
        }
    }

    /**
     * Throws ClassCastException unless the drawable is a BitmapDrawable.
     */
    public final String saveDrawableToPath(Drawable drawable) {
        return FileUtil.toFileUrl(FileUtil.saveBitmap(this.activity, ((BitmapDrawable) drawable).getBitmap(), BusinessCardApplication.appName, Long.valueOf(System.currentTimeMillis()).toString(), Bitmap.CompressFormat.PNG));
    }

    /**
     * Saves the rendered card on a background thread. In actionMode 4 it opens the preview screen;
     * in any other mode it finishes the activity.
     */
    public class PreviewSaveTask extends AsyncTask<Bitmap, String, String> {

        @Override
        public String doInBackground(Bitmap... bitmap) {
            // Name pattern is day, month and year, then time to the second, so two saves within
            // one second share a name.
            String format = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(new Date());
            Bitmap bitmap2 = bitmap[0];
            // The bitmap is written twice. The path returned is this copy, while the preview path
            // is the file URL of the millisecond-named copy.
            String saveBitmapToPath = FileUtil.saveBitmap(activity, bitmap2, BusinessCardApplication.appName, BusinessCardApplication.imageFolder + format, Bitmap.CompressFormat.PNG);
            setPreviewPath(saveBitmapToPath(bitmap2));
            return saveBitmapToPath;
        }

        @Override
        public void onPostExecute(String path) {
            super.onPostExecute(path);
            hideDefaultProgressBar();
            if (actionMode == 4) {
                if (canFinish && (actionMode == 4 || isSaveRequested)) {
                    isSaveRequested = false;
                    // A null or empty path shows the retry snackbar instead of the preview.
                    if (path != null && path.length() != 0) {
                        cropPending = false;
                        try {
                            hideDefaultProgressBar();
                            if (ActivityUtils2.isActivityAvailable(activity)) {
                                Bundle bundle = new Bundle();
                                Intent intent = new Intent(activity, PreviewActivity.class);
                                bundle.putString("img_path", path);
                                // Orientation is passed along with the image path.
                                bundle.putInt("orientation", getResources().getConfiguration().orientation);
                                intent.putExtra("bundle", bundle);
                                startActivity(intent);
                                return;
                            }
                            return;
                        } catch (Throwable e) {
                            showSnackbar("Please try again.");
                            e.printStackTrace();
                            return;
                        }
                    }
                    showSnackbar("Please try again.");
                    return;
                }
                return;
            }
            // Reached for every actionMode except 4, and the activity is finished only while it is
            // still available and the fragment is added.
            cropPending = false;
            customDesignType = -1;
            if (ActivityUtils2.isActivityAvailable(activity) && isAdded()) {
                activity.finish();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showProgressBar();
        }
    }

    /**
     * Saves to the gallery first. Only on success is a second copy made, and its file URL becomes
     * both the preview path and the result.
     */
    public class SaveImageTask extends AsyncTask<Bitmap, String, String> {

        @Override
        public String doInBackground(Bitmap... bitmap) {
            int i;
            String str;
            String format = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(new Date());
            Bitmap bitmap2 = bitmap[0];
            str = FileUtil.saveBitmapToGallery(activity, bitmap2, BusinessCardApplication.appName, BusinessCardApplication.imageFolder + format, Bitmap.CompressFormat.PNG);
            // A null or empty gallery path counts as failure. The task then returns "" and the
            // preview path is left unchanged.
            if (str == null || str.isEmpty()) {
                i = 0;
            } else {
                i = 1;
            }
            if (i != 0) {
                str = saveBitmapToPath(bitmap2);
                setPreviewPath(str);
            } else {
                str = "";
            }
            return str;
        }

        @Override
        public void onPostExecute(String path) {
            super.onPostExecute(path);
            hideDefaultProgressBar();
            isSaveRequested = true;
            // emptyText holds the last result, which is "" after a failed save, and that value is
            // also passed to openShareScreen.
            emptyText = path;
            openShareScreen(EditorFragment.this, path);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

}
