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
import androidx.recyclerview.widget.ItemTouchHelper;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.logodesigner.iconmaker.R;
import com.ui.activity.ShareImgActivity;
import com.talrono.obfontpicker.ui.activity.ObFontMainActivity;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.util.TypedValue;
import java.util.Iterator;
import com.core.database.providers.BusinessCardContentProvider;
import com.ui.BusinessCardApplication;
import com.ui.fragment.background.new_ui.BackgroundActivityLandscape;
import com.ui.fragment.background.new_ui.BackgroundActivityPortrait;
import com.ui.fragment.my_art.MyArtActivityLandscape;
import com.ui.fragment.my_art.MyArtActivityPortrait;
import com.ui.fragment.sticker.new_ui.StickerActivityLandscape;
import com.ui.fragment.sticker.new_ui.StickerActivityPortrait;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import java.util.Comparator;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.GsonBuilder;
import android.animation.Animator;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ui.activity.BaseFragmentActivity;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.ui.user_guide.UserGuideActivity;
import android.os.AsyncTask;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.ui.activity.PreviewActivity;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * Editor screen for a card canvas. It takes clicks, text input, crop results and card actions, and
 * drives pick, crop, color, draft and export flows.
 *
 * Editor screen for one card design. It holds the views, undo and redo history, sticker state and
 * working bitmaps, and launches the tool screens and pickers.
 *
 * Editor screen that applies re-edited template changes to three separate sticker views (images,
 * stickers, text) on one canvas.
 *
 * EditorFragment applies one changed element of a card design to its views. Image, logo and text
 * stickers sit on three separate StickerView layers (imageStickerView, stickerView,
 * textStickerView), drawn over backgroundView.
 *
 * Editor screen that loads a design into a frame view, a background view and three stacked sticker
 * layers: image stickers, stickers and text. Every sticker and text added during a load gets an id
 * from the single counter stickerCounter, and the same id is written back into the matching entry
 * of currentProject.
 *
 * Editor screen holding three sticker views: text, image and a fallback view whose history actions
 * are the logo codes. Each view keeps its own undo and redo stack. Edits are recorded into
 * template history on a background task.
 *
 * Editor screen that keeps text, image and general stickers in three separate StickerViews over a
 * background view. It routes layer and lock actions to one of them, and runs the permission check,
 * export-size choice and saving of the finished card.
 */
public class EditorFragment extends BaseFragment2 implements
        View.OnClickListener,
        TextInputDialog.TextInputListener,
        CropListener, OnCardEventListener, MyCardViewNew.OnCardActionListener, ObFontCallbacks {

    // ===== MODE =====
    /**
     * onImagePicked acts only on 1, add as a sticker, and 2, apply to the pending sticker.
     */
    public int addMode = 1;
    /**
     * 0: image sticker selected, 1: logo sticker selected
     *
     * Read by applyPendingSticker: 0 adds a new sticker to imageStickerView, 1 swaps the image of
     * the current sticker in stickerView, and 2 loads a new sticker into stickerView.
     */
    public int currentMode = 1;
    public boolean hasChanges = false;
    /**
     * 1 = save, 2 = add image, 4 = preview
     */
    public int actionMode = 1;
    public boolean hasUnlockWarning = false;
    public int cropAspectMode = ApiEndpoints.pageSize;
    // ===== BACKGROUND =====
    public String backgroundPath = "";
    /**
     * Empty when the background is a plain color. Otherwise it holds the image path as loaded,
     * including any versionHeader prefix.
     *
     * Resolved source of the current background: a full URL, a file URI or an unprefixed path,
     * depending on which branch of applyProject set it. It is cleared when the background is a
     * plain color.
     *
     * Path of the background image currently shown.
     */
    public String currentBackgroundPath = "";
    // ===== RE-EDIT =====
    /**
     * -1 means this design has no draft row yet. Otherwise it holds the row id used for updates.
     *
     * -1 means the design has no database row yet. It is replaced by the inserted id on the first
     * save.
     */
    public int reEditId = -1;
    public int customDesignType = -1;
    public boolean hasChanges2 = false;
    public boolean backgroundChanged = false;
    public boolean cropPending = false;
    // ===== STICKER =====
    public Sticker selectedSticker = null;
    /**
     * textStickerType and imageStickerType are compared with activeStickerType to pick a view. The
     * initial -1 matches neither, so routing falls through to stickerView.
     */
    public int textStickerType = 1;
    public int imageStickerType = 2;
    public int modeText = 3;
    /**
     * Compared with textStickerType and imageStickerType to pick which StickerView receives a
     * layer or lock action; any other value, such as the initial -1, falls back to stickerView.
     */
    public int activeStickerType = -1;
    // ===== UNDO / REDO =====
    /**
     * Grows by one entry for each load that gets past the null and zero-size checks.
     */
    public ArrayList<JsonListObj> undoStack = new ArrayList<>();
    public ArrayList<JsonListObj> redoStack = new ArrayList<>();
    /**
     * Counter that gives unique IDs to each sticker/text added to the canvas.
     */
    public int stickerCounter = 0;
    // ===== DATA =====
    public BackgroundJson background = new BackgroundJson();
    public boolean isLoading = false;
    public int fragmentStackIndex = -1;
    /**
     * 1 = collection, 2 = shape
     */
    public int collectionType = 1;
    /**
     * Kept in reverse order to the stickers of stickerView. It is the same list object the layer
     * adapter shows.
     */
    public List<Sticker> stickerList = new ArrayList<>();
    public boolean isCropping = false;
    /**
     * Overwritten by each applied layer change in applyEditJson.
     */
    public LayerPosition currentLayer = new LayerPosition();
    public ArrayList<LayerPosition> layerHistory = new ArrayList<>();
    public boolean isSaveRequested = false;
    public boolean canFinish = true;
    public LinearLayout bottomBarLayout;
    public LinearLayoutCompat previewButton, textButton, alignToolRow;
    public FrameLayout canvasFrame;
    public Activity activity;
    public JsonListObj baseTemplate;
    /**
     * The template whose sticker/text entries receive the ids assigned while loading.
     */
    public JsonListObj currentProject;
    // image URI handed to the cropper
    public String designName;

    public LinearLayoutCompat addNewButton, opacityToolRow, collectionButton, cameraButton,
            layoutSticker, myArtButton, backgroundImageButton, addImageButton, layoutBackground;
    public TextView labelImage, labelColor, hintText, collectionLabel, backgroundImageLabel,
            saveButton, addImageLabel;
    public ImageView addNewIcon, backgroundImageIcon, addImageIcon, deleteButton2, backgroundTransparentView;
    public TextView fontIcon;
    public ImageView copyButton, alignCenterIcon, alignRightIcon, lockButton, frameImageView,
            backIcon, premiumIcon, backgroundView, layerButton;
    public ImageView flipButton;
    public ImageView redoButton, closeLayerButton;
    public ImageView layerIcon, optionIcon;
    public LinearLayout bottomBar;
    public ItemTouchHelper colorPicker;
    /**
     * stickerView: Logo layer
     *
     * imageStickerView: Sticker layer
     *
     * textStickerView: Text layer
     */
    public StickerView textStickerView, stickerView, imageStickerView;
    public MyCardViewNew cardView;
    public LayerListAdapter cardAdapter;
    public RecyclerView layerList;
    public NativeAdManager cardStore;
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
    /**
     * cropBitmap: Holds the last file-backed image sticker decoded in applyEditJson case 2.
     *
     * drawingBitmap: Holds the last file-backed sticker decoded in applyEditJson case 2.
     */
    public Bitmap cropBitmap = null, drawingBitmap = null;

    public int zoomFactor = 1;
    /**
     * Set for 100 ms after a sticker selection opens a screen.
     */
    public boolean isBusy = false;
    /**
     * Passed to TextStickerFragment as its enabled flag when it is created.
     */
    public boolean isEnabled = true;
    /**
     * Static, so the value is shared by every EditorFragment instance.
     *
     * Shared by all instances. Text sizes are divided by it, so it must be non-zero before
     * buildTextDrawable runs.
     *
     * This value is static, so every instance shares it. It is passed to every addStickerAt call
     * as the scale.
     *
     * Static, so all instances of the fragment share one value. It is passed to every addSticker
     * and replaceSticker call in applyProject.
     *
     * This is static, so every instance shares one scale.
     *
     * Static, so every instance of this fragment shares it. It is passed to every image-sticker
     * and sticker placement.
     *
     * This is static, so all editor instances share one scale. It also sizes the offset given to
     * copied stickers.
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
                                    onImagePicked(firstUri.primaryPath);
                                } else if (firstUri.secondaryPath != null && !firstUri.secondaryPath.isEmpty()) {
                                    onImagePicked(firstUri.secondaryPath);
                                } else if (firstUri.tertiaryPath != null && !firstUri.tertiaryPath.isEmpty()) {
                                    onImagePicked(firstUri.tertiaryPath);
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
    public TextView labelText;
    public TextView infoText;
    public ImageView previewImage;
    public ImageView iconImage;
    public ImageView undoButton;
    public boolean isEdited = false;
    public boolean isDesignSaved = false;
    public LinearLayoutCompat shapeButton;
    public ImageView proIcon;
    public ImageView saveIcon;
    public ImageView previewIcon;
    public ImageView shareIcon;
    /**
     * Starts at 1. How other code reads it is not shown.
     */
    public int editMode = 1;
    /**
     * Defaults to the portrait value that openScreen compares against.
     */
    public int orientation = ApiEndpoints.pageSize;
    /**
     * -1 means no tool screen is open, so the first openScreen call always shows its fragment.
     */
    public int currentScreen = -1;
    public boolean isTooltipShowing = false;


    public JsonListObj sourceProject;

    public RecyclerView stickerRecycler;
    public LayerListAdapter stickerAdapter;
    public FrameLayout stickerContainer;
    public LinearLayout topPanel;

    /**
     * Acts as a position lock for setStickerEditable and the two shift methods: while true they
     * change nothing and show a hint instead.
     */
    public boolean positionLocked = false;
    public int stickerTab = 1;
    public boolean dragInProgress = false;
    public ImageView mirrorButton, rotateButton, layerUpButton;
    public ImageView zoomOutButton;
    public LinearLayoutCompat sizePanel;

    public int currentSelectionType = -1;
    public boolean editingFlag = false;

    public boolean clickDebounce = false;

    public LinearLayout bottomPanel;
    public LinearLayoutCompat textToolButton;
    public LinearLayoutCompat stickerToolButton;
    public LinearLayoutCompat backgroundToolButton;
    public LinearLayoutCompat layerToolButton;
    public LinearLayoutCompat imageToolButton;
    public LinearLayoutCompat logoToolButton;
    public LinearLayoutCompat shapeToolButton;
    public ImageView rotateIcon;
    public ImageView flipIcon;
    public ImageView cameraIcon;
    public ImageView undoIcon;
    public ImageView redoIcon;
    public ImageView lockIcon;
    public int pageSize = ApiEndpoints.pageSize;
    public String lastImagePath = "";
    public int selectedPosition = -1;
    public boolean isImageLoaded = false;
    public boolean saveChanges = false;
    public boolean isBackgroundSet = false;
    public boolean isSaving = false;
    public int imageSourceType = -1;
    public boolean isSidePanelVisible = false;
    /**
     * Set once the locked-position hint has been shown, so it is not repeated.
     */
    public boolean isLockTooltipShown = false;
    public boolean isEditorReady = false;
    public LinearLayout layersLayout;
    public ImageView collectionIcon;
    public ImageView shapeIcon;
    public ImageView myArtIcon;
    public TextView addNewLabel;
    public TextView shapeLabel;
    public TextView myArtLabel;
    public TextView previewLabel;
    public boolean freshCard = false;
    public EditorHelper editorHelper;
    public LinearLayoutCompat backgroundColorButton;
    public ItemTouchHelper layerTouchHelper;
    public ImageView overlayImageView;
    public TextView headerText;
    public ImageView compareButton;
    public ImageView previewImageView;
    public boolean isShowingSample = false;
    /**
     * Path of the frame image currently shown.
     */
    public String framePath = "";
    public int logoStickerType = 3;
    public int lastSelectedTab = 1;
    /**
     * An empty string means no share screen is pending on resume.
     */
    public String pendingSharePath = "";
    public ImageView cardPreviewImage;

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
            editorFragment.premiumIcon.setVisibility(View.GONE);
            editorFragment.backgroundTransparentView.setVisibility(View.GONE);
            // The save runs from a later message on this thread's looper, after the visibility
            // changes above.
            new Handler().post(new SaveImageRunnable(editorFragment));
        }
    }

    public static void setCanvasHardwareLayer(EditorFragment editorFragment, boolean z) {
        FrameLayout view = editorFragment.cardView;
        if (view != null) {
            if (z) {
                // True puts the card view on a software layer and false removes the layer.
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } else {
                view.setLayerType(View.LAYER_TYPE_NONE, null);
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
        premiumIcon.setVisibility(View.GONE);
        backgroundTransparentView.setVisibility(View.GONE);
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
                        exportTask = new PreviewSaveTask();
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
            UCrop options = UCrop.of(Uri.parse(designName),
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
            ImageView imageView = previewImageView;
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
            AlertDialogBuilder builder = AlertDialogFragment.newInstanceTwoButtons(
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
            AlertDialogBuilder builder = AlertDialogFragment.newInstanceThreeButtons(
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
                                    that.cardDatabase.deleteDraft(that.baseTemplate.getReEdit_Id());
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
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    // The dialog is added with the TextInputDialog class name as its tag.
                    transaction.add(dialog, name);
                    transaction.commitAllowingStateLoss();
                } catch (Throwable anyCrash) {
                    ActivityUtils2.reportError(new Throwable("Can not perform this action after onSaveInstanceState : Issue Resolve"));
                }
            }
        }
    }

    /**
     * TextInputDialog's answer (never empty): a new text goes on the text layer as a text sticker
     * built from buildTextSticker; in edit mode the selected text sticker takes the new words.
     */
    @Override
    public void onTextInput(String text, boolean isUpdate) {
        if (textStickerView == null) {
            return;
        }
        if (isUpdate) {
            Sticker current = textStickerView.getCurrentSticker();
            if (current instanceof TextSticker) {
                ((TextSticker) current).text = text;
                ((TextSticker) current).resizeText();
                textStickerView.invalidate();
                recordHistory(9, current);
            }
            return;
        }
        TextSticker textSticker = buildTextDrawable(buildTextSticker(text));
        stickerCounter++;
        textStickerView.addTextSticker(textSticker, stickerCounter);
        recordHistory(8, textSticker);
        // The new text is the selected one, as if tapped: the text tool opens on it.
        if (textStickerView.listener != null) {
            textStickerView.listener.onStickerSelected(textSticker);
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

    /**
     * Applies one recorded change (add, update, remove or layer move of an image sticker,
     * sticker, text or background) to a copy of the current project and reloads it.
     */
    public final void onCardEdited(int changeType, JsonListObj change) {
        // Any failure, including one inside reloadProject, is only printed. If reloadProject
        // fails, currentProject has already been replaced.
        try {
            if (currentProject != null) {
                // Work on a copy so the current project is replaced only after the change is
                // applied. An exception before the assignment below leaves currentProject
                // untouched.
                JsonListObj updated = cloneMasterJson(currentProject);
                if (updated != null) {
                    // Clear the copy's pending-change slots so the reloaded project carries no
                    // stale change from an earlier edit.
                    updated.setChangedImageStickerJson(null);
                    updated.setChangedStickerJson(null);
                    updated.setChangedTextJson(null);
                    updated.setChangedBackgroundJson(null);
                    updated.setChangedLayerJson(null);
                }
                if (updated != null) {
                    // The change types are: 0/4/8 add an image sticker, sticker or text; 1/3, 5/7
                    // and 9/11 update one by id; 2/6/10 remove one by id; 12 overwrites the
                    // background; 14 moves a sticker between layers. Any other value, 13 included,
                    // changes nothing but still marks the project edited and reloads it.
                    apply: switch (changeType) {
                        case 0:
                            if (updated.getImageStickerJson() != null) {
                                // A null change object is added to the list as is.
                                updated.getImageStickerJson().add(change.getChangedImageStickerJson());
                            }
                            break;
                        case 1:
                            if (updated.getImageStickerJson() != null && updated.getImageStickerJson().size() > 0) {
                                Iterator<StickerInfo> iterator = updated.getImageStickerJson().iterator();
                                StickerInfo imageSticker;
                                // Find the first entry whose non-null id equals the change's id,
                                // skipping null entries and null ids. If the change object is
                                // null, nothing ever matches.
                                do {
                                    if (!iterator.hasNext()) {
                                        // No match leaves only the switch. The copy is still
                                        // stored and reloaded below.
                                        break apply;
                                    }
                                    imageSticker = iterator.next();
                                } while (imageSticker == null || imageSticker.getId() == null || change.getChangedImageStickerJson() == null
                                        || !imageSticker.getId().equals(change.getChangedImageStickerJson().getId()));
                                imageSticker.setAllValues(change.getChangedImageStickerJson());
                            }
                            break;
                        case 2:
                            if (updated.getImageStickerJson() != null && updated.getImageStickerJson().size() > 0) {
                                Iterator<StickerInfo> iterator = updated.getImageStickerJson().iterator();
                                StickerInfo imageSticker;
                                do {
                                    if (!iterator.hasNext()) {
                                        break apply;
                                    }
                                    imageSticker = iterator.next();
                                } while (imageSticker == null || imageSticker.getId() == null || change.getChangedImageStickerJson() == null
                                        || !imageSticker.getId().equals(change.getChangedImageStickerJson().getId()));
                                // Removal happens after the loop has exited, so no live iterator
                                // is disturbed.
                                updated.getImageStickerJson().remove(imageSticker);
                            }
                            break;
                        case 3:
                            if (updated.getImageStickerJson() != null && updated.getImageStickerJson().size() > 0) {
                                Iterator<StickerInfo> iterator = updated.getImageStickerJson().iterator();
                                StickerInfo imageSticker;
                                do {
                                    if (!iterator.hasNext()) {
                                        break apply;
                                    }
                                    imageSticker = iterator.next();
                                } while (imageSticker == null || imageSticker.getId() == null || change.getChangedImageStickerJson() == null
                                        || !imageSticker.getId().equals(change.getChangedImageStickerJson().getId()));
                                imageSticker.setAllValues(change.getChangedImageStickerJson());
                            }
                            break;
                        case 4:
                            if (updated.getStickerJson() != null) {
                                updated.getStickerJson().add(change.getChangedStickerJson());
                            }
                            break;
                        case 5:
                            if (updated.getStickerJson() != null && updated.getStickerJson().size() > 0) {
                                Iterator<StickerInfo> iterator = updated.getStickerJson().iterator();
                                StickerInfo sticker;
                                do {
                                    if (!iterator.hasNext()) {
                                        break apply;
                                    }
                                    sticker = iterator.next();
                                } while (sticker == null || sticker.getId() == null || change.getChangedStickerJson() == null
                                        || !sticker.getId().equals(change.getChangedStickerJson().getId()));
                                sticker.setAllValues(change.getChangedStickerJson());
                            }
                            break;
                        case 6:
                            if (updated.getStickerJson() != null && updated.getStickerJson().size() > 0) {
                                Iterator<StickerInfo> iterator = updated.getStickerJson().iterator();
                                StickerInfo sticker;
                                do {
                                    if (!iterator.hasNext()) {
                                        break apply;
                                    }
                                    sticker = iterator.next();
                                } while (sticker == null || sticker.getId() == null || change.getChangedStickerJson() == null
                                        || !sticker.getId().equals(change.getChangedStickerJson().getId()));
                                updated.getStickerJson().remove(sticker);
                            }
                            break;
                        case 7:
                            if (updated.getStickerJson() != null && updated.getStickerJson().size() > 0) {
                                Iterator<StickerInfo> iterator = updated.getStickerJson().iterator();
                                StickerInfo sticker;
                                do {
                                    if (!iterator.hasNext()) {
                                        break apply;
                                    }
                                    sticker = iterator.next();
                                } while (sticker == null || sticker.getId() == null || change.getChangedStickerJson() == null
                                        || !sticker.getId().equals(change.getChangedStickerJson().getId()));
                                sticker.setAllValues(change.getChangedStickerJson());
                            }
                            break;
                        case 8:
                            if (updated.getTextJson() != null) {
                                updated.getTextJson().add(change.getChangedTextJson());
                            }
                            break;
                        case 9:
                            if (updated.getTextJson() != null && updated.getTextJson().size() > 0) {
                                Iterator<TextElement> iterator = updated.getTextJson().iterator();
                                TextElement text;
                                do {
                                    if (!iterator.hasNext()) {
                                        break apply;
                                    }
                                    text = iterator.next();
                                } while (text == null || text.getId() == null || change.getChangedTextJson() == null
                                        || !text.getId().equals(change.getChangedTextJson().getId()));
                                // Text updates take a clone, so later edits to the change object
                                // do not alter the stored text.
                                text.setAllValues(change.getChangedTextJson().clone());
                            }
                            break;
                        case 10:
                            if (updated.getTextJson() != null && updated.getTextJson().size() > 0) {
                                Iterator<TextElement> iterator = updated.getTextJson().iterator();
                                TextElement text;
                                do {
                                    if (!iterator.hasNext()) {
                                        break apply;
                                    }
                                    text = iterator.next();
                                } while (text == null || text.getId() == null || change.getChangedTextJson() == null
                                        || !text.getId().equals(change.getChangedTextJson().getId()));
                                updated.getTextJson().remove(text);
                            }
                            break;
                        case 11:
                            if (updated.getTextJson() != null && updated.getTextJson().size() > 0) {
                                Iterator<TextElement> iterator = updated.getTextJson().iterator();
                                TextElement text;
                                do {
                                    if (!iterator.hasNext()) {
                                        break apply;
                                    }
                                    text = iterator.next();
                                } while (text == null || text.getId() == null || change.getChangedTextJson() == null
                                        || !text.getId().equals(change.getChangedTextJson().getId()));
                                text.setAllValues(change.getChangedTextJson().clone());
                            }
                            break;
                        case 12:
                            if (updated.getBackgroundJson() != null) {
                                updated.getBackgroundJson().setAllValues(change.getChangedBackgroundJson());
                            }
                            break;
                        case 14:
                            // A reorder runs only when the change carries a non-empty layer
                            // position list. Only the plain sticker list is reordered, by its from
                            // and to positions.
                            if (updated.getStickerJson() != null && change.getChangedLayerJson() != null
                                    && change.getChangedLayerJson().getLayerPositionList() != null
                                    && change.getChangedLayerJson().getLayerPositionList().size() != 0) {
                                ArrayList<StickerInfo> stickerJson = updated.getStickerJson();
                                swapItems(stickerJson, change.getChangedLayerJson().getFromPosition(),
                                        change.getChangedLayerJson().getToPosition());
                                updated.setStickerJson(stickerJson);
                            }
                            break;
                        default:
                            break;
                    }
                    // Reached on every path through the switch, including no-op types and
                    // unmatched ids.
                    currentProject = updated;
                    isEdited = true;
                    reloadProject("");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies a text element's and/or a sticker's settings into EditState. When applyToFragment is
     * true, the open text or sticker fragment is told to apply them. Otherwise only its element
     * field is replaced. Missing values fall back to defaults: opacity 100, angle 360, white
     * colour, zero spacing.
     */
    public final void updateStickerSettings(final TextElement textElement, final StickerInfo stickerInfo, final boolean applyToFragment) {
        if (ActivityUtils2.isValidActivity(getActivity()) && isAdded() && textElement != null) {
            EditState.offsetX = textElement.getShadowDistance() != null ? textElement.getShadowDistance().floatValue() : 0.0f;
            EditState.label = textElement.getFontName() != null ? textElement.getFontName() : "";
            // Color.parseColor throws on a string it cannot parse, and nothing here catches it.
            EditState.modeIndex = textElement.getColor() != null ? Color.parseColor(textElement.getColor()) : Color.parseColor("#FFFFFF");
            EditState.maxScale = textElement.getOpacity() != null ? textElement.getOpacity().intValue() : 100.0f;
            EditState.offsetY = textElement.getLatter_spacing() != null ? textElement.getLatter_spacing().floatValue() : 0.0f;
            EditState.lineSpacing = textElement.getLine_spacing() != null ? textElement.getLine_spacing().floatValue() : 0.0f;
            EditState.maxAngle = textElement.getAngle() != null ? textElement.getAngle().floatValue() : 360.0f;
            EditState.angleStep = 15.0f;
            EditState.flagEnabled = textElement.getUnderline() != null ? textElement.getUnderline().booleanValue() : false;
            if (textElement.getTextStyle() != null) {
                textElement.getTextStyle().intValue();
            }
            textElement.toString();
            if (applyToFragment) {
                Bundle bundle = new Bundle();
                if (ActivityUtils2.isValidActivity(this.activity)) {
                    bundle.putSerializable("text_sticker", textElement);
                }
                FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                if (supportFragmentManager != null) {
                    TextStickerFragment textFragment = (TextStickerFragment) supportFragmentManager.findFragmentByTag(TextStickerFragment.class.getName());
                    if (textFragment != null) {
                        textFragment.applyTextSettings(bundle);
                    }
                }
            } else {
                Bundle bundle2 = new Bundle();
                if (ActivityUtils2.isValidActivity(this.activity)) {
                    bundle2.putSerializable("text_sticker", textElement);
                }
                FragmentManager supportFragmentManager2 = getActivity().getSupportFragmentManager();
                if (supportFragmentManager2 != null) {
                    TextStickerFragment textFragment2 = (TextStickerFragment) supportFragmentManager2.findFragmentByTag(TextStickerFragment.class.getName());
                    if (textFragment2 != null) {
                        (textFragment2.textElement = (TextElement) bundle2.getSerializable("text_sticker")).toString();
                    }
                }
            }
        }
        // When both arguments are given, this block runs second and overwrites the color, opacity,
        // angle and angleStep set from the text element.
        if (ActivityUtils2.isValidActivity(getActivity()) && isAdded() && stickerInfo != null) {
            EditState.modeIndex = (stickerInfo.getColor() == null || stickerInfo.getColor().isEmpty()) ? Color.parseColor("#FFFFFF") : Color.parseColor(stickerInfo.getColor());
            EditState.maxScale = stickerInfo.getOpacity() != null ? stickerInfo.getOpacity().intValue() : 100.0f;
            EditState.maxAngle = stickerInfo.getAngle() != null ? stickerInfo.getAngle().floatValue() : 360.0f;
            EditState.angleStep = 15.0f;
            EditState.text = (stickerInfo.getStickerImage() == null || stickerInfo.getStickerImage().isEmpty()) ? "" : stickerInfo.getStickerImage();
            stickerInfo.toString();
            if (applyToFragment) {
                Bundle bundle3 = new Bundle();
                if (ActivityUtils2.isValidActivity(this.activity)) {
                    bundle3.putSerializable("logo_sticker", stickerInfo);
                }
                FragmentManager supportFragmentManager3 = getActivity().getSupportFragmentManager();
                if (supportFragmentManager3 != null) {
                    StickerMainFragment stickerFragment = (StickerMainFragment) supportFragmentManager3.findFragmentByTag(StickerMainFragment.class.getName());
                    if (stickerFragment != null) {
                        stickerFragment.applyStickerSettings(bundle3);
                    }
                }
            } else {
                Bundle bundle4 = new Bundle();
                if (ActivityUtils2.isValidActivity(this.activity)) {
                    bundle4.putSerializable("logo_sticker", stickerInfo);
                }
                FragmentManager supportFragmentManager4 = getActivity().getSupportFragmentManager();
                if (supportFragmentManager4 != null) {
                    StickerMainFragment stickerFragment2 = (StickerMainFragment) supportFragmentManager4.findFragmentByTag(StickerMainFragment.class.getName());
                    if (stickerFragment2 != null) {
                        stickerFragment2.sticker = (StickerInfo) bundle4.getSerializable("logo_sticker");
                    }
                }
            }
        }
    }

    public final void updateUndoRedoButtons() {
        if (this.undoButton != null) {
            ArrayList<JsonListObj> arrayList = this.undoStack;
            // The bottom undo entry is the state being shown and cannot be undone, so undo needs
            // at least two entries. Redo needs one.
            if (arrayList == null || arrayList.size() <= 1) {
                this.undoButton.setEnabled(false);
                this.undoButton.setImageResource(com.logodesigner.iconmaker.R.drawable.ic_editor_undo_arrow_disable);
            } else {
                this.undoButton.setEnabled(true);
                this.undoButton.setImageResource(com.logodesigner.iconmaker.R.drawable.ic_editor_undo_arrow);
            }
        }
        if (this.redoButton != null) {
            ArrayList<JsonListObj> arrayList2 = this.redoStack;
            if (arrayList2 == null || arrayList2.size() <= 0) {
                this.redoButton.setEnabled(false);
                this.redoButton.setImageResource(com.logodesigner.iconmaker.R.drawable.ic_editor_redo_arrow_disable);
            } else {
                this.redoButton.setEnabled(true);
                this.redoButton.setImageResource(com.logodesigner.iconmaker.R.drawable.ic_editor_redo_arrow);
            }
        }
    }

    public final void onImagePicked(String str) {
        // Hide the progress bar first so it is dismissed on every outcome.
        hideDefaultProgressBar();
        String extension = FileUtil.getExtension(str);
        // The extension check is case-sensitive, so a name ending in "JPG" is rejected.
        if (extension.equals("jpg") || extension.equals("png") || extension.equals("jpeg")) {
            File file = new File(str);
            // 20971520 bytes is 20 × 1024 × 1024, i.e. 20 MiB.
            if (file.length() > 20971520) {
                showSnackbarResource(com.logodesigner.iconmaker.R.string.err_img_too_large);
                FileUtil.deleteFile(str);
            } else {
                // designName and backgroundChanged are set before the mode check, so any addMode
                // other than 1 or 2 still records the path but adds nothing.
                this.designName = str;
                this.backgroundChanged = true;
                int mode = this.addMode;
                // addMode 1 loads the image as a sticker on stickerView, and 2 hands it to
                // applyPendingSticker.
                if (mode != 1) {
                    if (mode == 2) {
                        applyPendingSticker(AppUtils.getFilePath(str), false);
                    }
                } else {
                    AppUtils.getFilePath(str);
                    loadImageSticker(AppUtils.getFilePath(str), this.stickerView, false);
                }
            }
        } else {
            showSnackbar("Please select valid file.");
        }
    }

    public final void loadImageSticker(final String str, final StickerView stickerView, final boolean locked) {
        ((GlideImageLoader) this.requestManager).loadDrawableUrl(null, str, new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException imageLoadException, Object model, Target imageTarget, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target imageTarget, DataSource dataSource, boolean isFirstResource) {
                // Exceptions while wrapping or adding the sticker are printed and the sticker is
                // dropped.
                Drawable drawable = (Drawable) resource;
                try {
                    DrawableSticker offsetDrawable = new DrawableSticker(drawable);
                    // The counter is bumped before addSticker, so the first sticker gets 1 and
                    // each later one a larger number.
                    EditorFragment.this.stickerCounter = EditorFragment.this.stickerCounter + 1;
                    offsetDrawable.imagePath = str;
                    offsetDrawable.setOpacity(100);
                    offsetDrawable.isLocked = locked;
                    stickerView.addSticker(offsetDrawable, EditorFragment.this.stickerCounter);
                    EditorFragment.checkCropResult(EditorFragment.this, str);
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
                // Returning false from both callbacks lets the loader carry on with its normal
                // delivery instead of treating the event as consumed.
                return false;
            }
        }, new SimpleTarget() {
            @Override
            public void onResourceReady(Object resource, Transition transition) {
                Drawable drawable = (Drawable) resource;
            }
        }, Priority.IMMEDIATE);
    }

    /**
     * Builds a TextSticker from a text element: case transform, colours, spacing, alignment, font
     * and size. Its drawable is a transparent rectangle of the measured text size.
     */
    public final TextSticker buildTextDrawable(TextElement textElement) {
        TextSticker textSticker = new TextSticker(this.activity);
        int intValue = textElement.getTextStyle();
        String str2 = "";
        // textStyle 1 upper-cases, 2 lower-cases and 3 title-cases the text. Any other value keeps
        // it verbatim. A null text becomes "".
        switch (intValue) {
            case 1:
                textSticker.text = textElement.getText() != null ? textElement.getText().toUpperCase() : "";
                break;
            case 2:
                if (textElement.getText() != null) {
                    str2 = textElement.getText().toLowerCase();
                }
                textSticker.text = str2;
                break;
            case 3:
                if (textElement.getText() != null) {
                    String text = textElement.getText();
                    if (text == null) {
                        str2 = null;
                    } else {
                        // Capitalize the first letter of every word, lower-case the rest
                        StringBuilder sb = new StringBuilder(text.toLowerCase());
                        int length = sb.length();
                        boolean atWordStart = true;
                        // A word starts after any whitespace run. For example "hELLO  wORLD"
                        // becomes "Hello  World".
                        for (int i = 0; i < length; i++) {
                            char charAt = sb.charAt(i);
                            if (atWordStart) {
                                if (!Character.isWhitespace(charAt)) {
                                    sb.setCharAt(i, Character.toTitleCase(charAt));
                                    atWordStart = false;
                                }
                            } else if (Character.isWhitespace(charAt)) {
                                atWordStart = true;
                            } else {
                                sb.setCharAt(i, Character.toLowerCase(charAt));
                            }
                        }
                        str2 = sb.toString();
                    }
                }
                textSticker.text = str2;
                break;
            default:
                if (textElement.getText() != null) {
                    str2 = textElement.getText();
                }
                textSticker.text = str2;
                break;
        }
        // A failure here, such as an unparsable colour, is printed. Any settings not yet reached
        // keep the sticker's own defaults.
        try {
            // -16777216 is 0xFF000000, opaque black, used when no colour is given. The shadow
            // colour defaults the same way.
            textSticker.setTextColor(textElement.getColor() != null ? Color.parseColor(ActivityUtils2.normalizeColor(textElement.getColor())) : -16777216);
            textSticker.setShadow(textElement.getShadowDistance() != null ? textElement.getShadowDistance().floatValue() : 0.0f, textElement.getShadowColor() != null ? Color.parseColor(ActivityUtils2.normalizeColor(textElement.getShadowColor())) : -16777216);
            textSticker.setOpacity(textElement.getOpacity() != null ? textElement.getOpacity().intValue() : 100);
            // Paint.setLetterSpacing exists only from API 21, so older devices keep default
            // spacing.
            if (Build.VERSION.SDK_INT >= 21) {
                float floatValue = textElement.getLatter_spacing() != null ? textElement.getLatter_spacing().floatValue() : 0.0f;
                // The stored spacing is scaled by 0.02 into ems. For example 10 becomes 0.2 em,
                // while the unscaled 10 is kept on the sticker.
                textSticker.textPaint.setLetterSpacing(floatValue * 0.02f);
                textSticker.letterSpacing = floatValue;
            }
            float floatValue2 = textElement.getLine_spacing() != null ? textElement.getLine_spacing().floatValue() : 0.0f;
            textSticker.lineSpacingBase = 1.0f;
            // Line height is 1 plus the spacing. For example a spacing of 0.5 gives a height of
            // 1.5.
            textSticker.lineHeight = 1.0f + (1.0f * floatValue2);
            textSticker.lineSpacing = floatValue2;
        } catch (Throwable th) {
            textElement.getColor();
            th.printStackTrace();
        }
        // Alignment defaults to 2 when the element has none.
        textSticker.setTextAlign(textElement.getTextAlign() != null ? textElement.getTextAlign().intValue() : 2);
        boolean booleanValue = textElement.getUnderline() != null ? textElement.getUnderline().booleanValue() : false;
        textSticker.textPaint.setUnderlineText(booleanValue);
        textSticker.underline = booleanValue;
        int intValue2 = textElement.getTextStyle();
        // Only styles 1 to 3 are recorded on the sticker. Any other value leaves its textStyle as
        // constructed.
        if (intValue2 == 1 || intValue2 == 2 || intValue2 == 3) {
            textSticker.textStyle = intValue2;
        }
        if (textElement.getFontName() != null && textElement.getFontName().length() > 0) {
            try {
                String fontName = textElement.getFontName();
                Context context = this.activity;
                String fontPath = textElement.getFontName();
                Typeface typeface;
                // Bundled fonts come from assets, downloaded ones from the file system
                if (fontPath.startsWith("fonts/")) {
                    try {
                        FontConfigManager fontManager = FontConfigManager.getInstance();
                        // The singleton's asset manager is filled lazily from the first context
                        // that needs it.
                        if (fontManager.assets == null) {
                            fontManager.assets = context.getAssets();
                        }
                        typeface = Typeface.createFromAsset(fontManager.assets, fontPath);
                    } catch (Throwable th2) {
                        th2.printStackTrace();
                        // An unreadable asset font falls back to the default typeface.
                        typeface = Typeface.DEFAULT;
                    }
                } else {
                    typeface = Typeface.createFromFile(fontPath.replace("file://", ""));
                }
                textSticker.textPaint.setTypeface(typeface);
                textSticker.fontName = fontName;
            } catch (Throwable th3) {
                textElement.getFontName();
                th3.printStackTrace();
            }
        }
        // Unit 1 is COMPLEX_UNIT_DIP. The stored size is divided by canvasScale and then converted
        // to pixels. For example size 40, canvasScale 2 and density 3 give 60 px. A canvasScale of
        // 0 would make the size infinite.
        float applyDimension = TypedValue.applyDimension(1, textElement.getSize() / canvasScale, this.activity.getResources().getDisplayMetrics());
        textElement.getSize();
        textSticker.textPaint.setTextSize(applyDimension);
        // textSize keeps the unscaled element size, not the pixel size set on the paint.
        textSticker.textSize = textElement.getSize();
        // Measure the text first so the placeholder drawable below gets the text's width and
        // height.
        textSticker.resizeText();
        textSticker.getWidth();
        textSticker.getHeight();
        textElement.getText();
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
        shapeDrawable.setIntrinsicWidth(textSticker.getWidth());
        shapeDrawable.setIntrinsicHeight(textSticker.getHeight());
        // Colour 0 is fully transparent, so the rectangle only gives the sticker its bounds.
        shapeDrawable.getPaint().setColor(0);
        textSticker.setDrawable(shapeDrawable);
        // Measure again now that the drawable is attached.
        textSticker.resizeText();
        textSticker.getWidth();
        textSticker.getHeight();
        textElement.getText();
        return textSticker;
    }

    public final UCrop configureCrop(UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        // PNG is lossless, so the quality of 100 below has no effect on the output.
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);
        options.setHideBottomControls(false);
        // Free-style cropping lets the user drag the crop frame to any aspect ratio.
        options.setFreeStyleCropEnabled(true);
        options.setToolbarColor(ContextColors.getColor(this.activity, com.logodesigner.iconmaker.R.color.colorAccent));
        options.setStatusBarColor(ContextColors.getColor(this.activity, com.logodesigner.iconmaker.R.color.colorAccent));
        options.setActiveWidgetColor(ContextColors.getColor(this.activity, com.logodesigner.iconmaker.R.color.colorAccent));
        options.setToolbarWidgetColor(ContextColors.getColor(this.activity, com.logodesigner.iconmaker.R.color.color_app_font_secondary));
        return uCrop.withOptions(options);
    }

    /**
     * Saves a copy of the open design as a draft on a background worker. An empty str keeps the
     * design's own sample image; any other str becomes the new preview. The completion callback
     * always returns TRUE, so refreshCanvas runs even when nothing was written.
     */
    public final void saveCardWithSample(String str) {
        try {
            TaskRunner taskRunner = new TaskRunner<>();
            taskRunner.task = () -> {
                JsonListObj project = this.currentProject;
                if (project != null) {
                    // Works on a clone so the flags and preview path below never change the live
                    // currentProject.
                    JsonListObj cloneMasterJson = cloneMasterJson(project);
                    if (cloneMasterJson != null) {
                        cloneMasterJson.setIsFree(1);
                        // An empty str means no new preview was rendered, so the stored sample
                        // image is kept.
                        if (str.isEmpty()) {
                            if (!(cloneMasterJson.getSampleImg() == null || cloneMasterJson.getSampleImg().equals(""))) {
                                String sampleImg = cloneMasterJson.getSampleImg();
                                cloneMasterJson.setSampleImg(!sampleImg.startsWith("http://") && !sampleImg.startsWith("https://") && !sampleImg.startsWith("file://") && cloneMasterJson.getIsOffline().intValue() == 0 ? StringHelper.appendTwoToString(new StringBuilder(), ApiEndpoints.imageBaseUrl, sampleImg) : sampleImg);
                            }
                            cloneMasterJson.setPreviewOriginall(Boolean.FALSE);
                        } else {
                            cloneMasterJson.setSampleImg(str);
                            // The TRUE flag marks that the sample now points at the freshly
                            // supplied preview rather than the template's image.
                            cloneMasterJson.setPreviewOriginall(Boolean.TRUE);
                        }
                        DateUtils2 cursorTable = this.cardTable;
                        // If releaseResources has already nulled the table or the store, the save
                        // is skipped silently.
                        if (cursorTable != null) {
                            DraftStore draftStore = this.cardDatabase;
                            if (draftStore != null) {
                                // reEditId is -1 until this design has a draft row. After the
                                // first insert, later saves reuse the returned id, so one design
                                // keeps a single row.
                                int i = this.reEditId;
                                if (i != -1) {
                                    // The id may point at a row that no longer exists. In that
                                    // case a new row is inserted and its id is adopted, so the
                                    // draft is never lost.
                                    if (cursorTable.recordExists(BusinessCardContentProvider.designUri, null, "id", (long) i)) {
                                        this.cardDatabase.updateDraft(getGson().toJson(cloneMasterJson), this.reEditId);
                                    } else {
                                        this.reEditId = this.cardDatabase.insertDraft(getGson().toJson(cloneMasterJson));
                                    }
                                } else {
                                    this.reEditId = draftStore.insertDraft(getGson().toJson(cloneMasterJson));
                                }
                            }
                        }
                    }
                }
                return Boolean.TRUE;
            };
            taskRunner.resultCallback = bool -> refreshCanvas(EditorFragment.this);
            taskRunner.errorCallback = null;
            taskRunner.execute();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Opens the tool for code i. Codes 2, 3, 5 and 6 show an in-editor fragment. Codes 4, 7 and 8
     * start a picker activity for a result. Unknown codes do nothing.
     */
    public void openScreen(int i, Bundle bundle) {
        switch (i) {
            case 2:
                // currentScreen stops a second tap from stacking another copy of the same
                // fragment.
                if (currentScreen != 2) {
                    currentScreen = 2;
                    // The image sticker's panel is the sticker tools panel (move, rotate, zoom, crop, colour, opacity).
                    StickerMainFragment imageFragment = new StickerMainFragment();
                    imageFragment.editor = this;
                    imageFragment.setArguments(bundle);
                    showFragment(imageFragment);
                    return;
                }
                return;
            case 3:
                if (currentScreen != 3) {
                    currentScreen = 3;
                    TextStickerFragment textStickerFragment = new TextStickerFragment();
                    textStickerFragment.editor = this;
                    textStickerFragment.enabled = this.isEnabled;
                    textStickerFragment.setArguments(bundle);
                    showFragment(textStickerFragment);
                } else if (ActivityUtils2.isUsable(getActivity()) && isAdded()) {
                    FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                    if (supportFragmentManager != null) {
                        TextStickerFragment textStickerFragment2 = (TextStickerFragment) supportFragmentManager.findFragmentByTag(TextStickerFragment.class.getName());
                        if (textStickerFragment2 != null) {
                            textStickerFragment2.applyTextSettings(bundle);
                        }
                    }
                }
                return;
            case 4:
                // Activity-backed tools have no repeat guard, so each call launches the picker
                // again.
                this.currentScreen = 4;
                // The portrait picker is chosen only when orientation equals
                // ApiEndpoints.pageSize, which is also its initial value. Any other value opens
                // the landscape picker.
                if (this.orientation == ApiEndpoints.pageSize) {
                    Intent intent2 = new Intent(this.activity, StickerActivityPortrait.class);
                    Bundle bundle3 = new Bundle();
                    bundle3.putInt("orientation", this.orientation);
                    bundle3.putInt("logo_sticker_type", this.collectionType);
                    intent2.putExtra("bundle", bundle3);
                    // Sticker (4) and My Art (8) both use request code 1712, so the result cannot
                    // be told apart by code alone.
                    startActivityForResult(intent2, 1712);
                    return;
                }
                Intent intent3 = new Intent(this.activity, StickerActivityLandscape.class);
                Bundle bundle4 = new Bundle();
                bundle4.putInt("orientation", this.orientation);
                bundle4.putInt("logo_sticker_type", this.collectionType);
                intent3.putExtra("bundle", bundle4);
                startActivityForResult(intent3, 1712);
                return;
            case 5:
                if (currentScreen != 5) {
                    currentScreen = 5;
                    ColorPickerFragment2 colorPickerFragment2 = new ColorPickerFragment2();
                    colorPickerFragment2.listener = this;
                    colorPickerFragment2.setArguments(bundle);
                    showFragment(colorPickerFragment2);
                    return;
                }
                return;
            case 6:
                if (currentScreen != 6) {
                    currentScreen = 6;
                    StickerMainFragment stickerMainFragment = new StickerMainFragment();
                    stickerMainFragment.editor = this;
                    stickerMainFragment.setArguments(bundle);
                    showFragment(stickerMainFragment);
                } else if (ActivityUtils2.isUsable(getActivity()) && isAdded()) {
                    FragmentManager supportFragmentManager2 = getActivity().getSupportFragmentManager();
                    if (supportFragmentManager2 != null) {
                        StickerMainFragment stickerMainFragment2 = (StickerMainFragment) supportFragmentManager2.findFragmentByTag(StickerMainFragment.class.getName());
                        if (stickerMainFragment2 != null) {
                            stickerMainFragment2.applyStickerSettings(bundle);
                        }
                    }
                }
                return;
            case 7:
                this.currentScreen = 7;
                if (this.orientation == ApiEndpoints.pageSize) {
                    Intent intent4 = new Intent(this.activity, BackgroundActivityPortrait.class);
                    Bundle bundle5 = new Bundle();
                    bundle5.putInt("orientation", this.orientation);
                    intent4.putExtra("bundle", bundle5);
                    // Background pickers return with request code 3112.
                    startActivityForResult(intent4, 3112);
                    return;
                }
                Intent intent5 = new Intent(this.activity, BackgroundActivityLandscape.class);
                Bundle bundle6 = new Bundle();
                bundle6.putInt("orientation", this.orientation);
                intent5.putExtra("bundle", bundle6);
                startActivityForResult(intent5, 3112);
                return;
            case 8:
                this.currentScreen = 8;
                if (this.orientation == ApiEndpoints.pageSize) {
                    Intent intent6 = new Intent(this.activity, MyArtActivityPortrait.class);
                    Bundle bundle7 = new Bundle();
                    bundle7.putInt("orientation", this.orientation);
                    bundle7.putInt("logo_sticker_type", this.collectionType);
                    intent6.putExtra("bundle", bundle7);
                    startActivityForResult(intent6, 1712);
                    return;
                }
                Intent intent7 = new Intent(this.activity, MyArtActivityLandscape.class);
                Bundle bundle8 = new Bundle();
                bundle8.putInt("orientation", this.orientation);
                bundle8.putInt("logo_sticker_type", this.collectionType);
                intent7.putExtra("bundle", bundle8);
                startActivityForResult(intent7, 1712);
                return;
            default:
                return;
        }
    }

    // Relative paths resolve to a local file for offline templates, otherwise to the image server.
    public final String resolveImageUrl(String str) {
        // URIs that already carry a scheme are returned as they are. str must not be null.
        if (str.startsWith("file://") || str.startsWith("http://") || str.startsWith("https://")) {
            return str;
        }
        // Needs baseTemplate, which is null after releaseResources. isOffline must not be null
        // either.
        if (this.baseTemplate.getIsOffline().intValue() == 1) {
            return AppUtils.getFilePath(FileUtil.getFilePath(this.activity, str, BusinessCardApplication.appName));
        }
        return StringHelper.appendTwoToString(new StringBuilder(), ApiEndpoints.imageBaseUrl, str);
    }

    /**
     * Drops every reference the editor holds and frees its bitmaps. After this runs, methods that
     * dereference these fields, such as resolveImageUrl, will throw. saveCardWithSample only skips
     * its work.
     */
    public final void releaseResources() {
        Activity activity2 = this.activity;
        if (activity2 != null) {
            this.activity = null;
        }
        ImageLoader iVar = this.requestManager;
        if (iVar != null) {
            this.requestManager = null;
        }
        Gson gson2 = this.gson;
        if (gson2 != null) {
            this.gson = null;
        }
        LayerListAdapter cardAdapter2 = this.cardAdapter;
        if (cardAdapter2 != null) {
            this.cardAdapter = null;
        }
        SaveImageTask bitmapScaleTask = this.backgroundTask;
        if (bitmapScaleTask != null) {
            // cancel(true) asks both tasks to stop, interrupting their thread if running, so they
            // do not finish against the released state.
            bitmapScaleTask.cancel(true);
        }
        PreviewSaveTask removeColorCardTask = this.exportTask;
        if (removeColorCardTask != null) {
            removeColorCardTask.cancel(true);
        }
        NativeAdManager homeAdsHelper = this.cardStore;
        if (homeAdsHelper != null) {
            this.cardStore = null;
        }
        InterstitialAd adView = this.interstitialAd;
        if (adView != null) {
            this.interstitialAd = null;
        }
        DraftStore cardStorage = this.cardDatabase;
        if (cardStorage != null) {
            this.cardDatabase = null;
        }
        DateUtils2 freeInfo = this.cardTable;
        if (freeInfo != null) {
            this.cardTable = null;
        }
        this.baseTemplate = null;
        this.backIcon = null;
        this.redoButton = null;
        this.lockButton = null;
        this.fontIcon = null;
        this.backgroundView = null;
        this.frameImageView = null;
        this.previewImageView = null;
        this.undoButton = null;
        // Reset to empty rather than null, so readers of pendingSharePath can still call string methods
        // on it.
        this.pendingSharePath = "";
        this.closeLayerButton = null;
        this.saveIcon = null;
        this.previewIcon = null;
        this.shareIcon = null;
        this.layerIcon = null;
        this.imageStickerView = null;
        this.textStickerView = null;
        this.stickerView = null;
        this.cardView = null;
        this.bottomBarLayout = null;
        this.bottomBar = null;
        this.addNewButton = null;
        this.myArtButton = null;
        this.addImageButton = null;
        this.cameraButton = null;
        this.layoutSticker = null;
        this.alignToolRow = null;
        this.backgroundImageButton = null;
        this.opacityToolRow = null;
        this.shapeButton = null;
        this.layoutBackground = null;
        this.adHelper = null;
        this.cameraPicker = null;
        this.cardStore = null;
        this.interstitialAd = null;
        this.cardDatabase = null;
        this.cardTable = null;
        this.selectedSticker = null;
        this.undoStack = null;
        this.redoStack = null;
        this.currentProject = null;
        this.background = null;
        this.stickerList = null;
        this.colorPicker = null;
        this.currentLayer = null;
        this.layerHistory = null;
        // Each bitmap is recycled to free its pixel memory now rather than at garbage collection.
        // A recycled bitmap must not be drawn again, and nulling the field keeps it from being
        // reused.
        Bitmap bitmap = this.backgroundBitmap;
        if (bitmap != null) {
            bitmap.recycle();
            this.backgroundBitmap = null;
        }
        Bitmap bitmap2 = this.exportBitmap;
        if (bitmap2 != null) {
            bitmap2.recycle();
            this.exportBitmap = null;
        }
        Bitmap bitmap3 = this.backgroundBitmap2;
        if (bitmap3 != null) {
            bitmap3.recycle();
            this.backgroundBitmap2 = null;
        }
        Bitmap bitmap4 = this.frameBitmap;
        if (bitmap4 != null) {
            bitmap4.recycle();
            this.frameBitmap = null;
        }
        Bitmap bitmap5 = this.imageStickerBitmap;
        if (bitmap5 != null) {
            bitmap5.recycle();
            this.imageStickerBitmap = null;
        }
        Bitmap bitmap6 = this.cardBitmap;
        if (bitmap6 != null) {
            bitmap6.recycle();
            this.cardBitmap = null;
        }
        Bitmap bitmap7 = this.newImageStickerBitmap;
        if (bitmap7 != null) {
            bitmap7.recycle();
            this.newImageStickerBitmap = null;
        }
        Bitmap bitmap8 = this.stickerBitmap;
        if (bitmap8 != null) {
            bitmap8.recycle();
            this.stickerBitmap = null;
        }
        Bitmap bitmap9 = this.changedStickerBitmap;
        if (bitmap9 != null) {
            bitmap9.recycle();
            this.changedStickerBitmap = null;
        }
        Bitmap bitmap10 = this.newStickerBitmap;
        if (bitmap10 != null) {
            bitmap10.recycle();
            this.newStickerBitmap = null;
        }
        Bitmap bitmap11 = this.cropBitmap;
        if (bitmap11 != null) {
            bitmap11.recycle();
            this.cropBitmap = null;
        }
        Bitmap bitmap12 = this.drawingBitmap;
        if (bitmap12 != null) {
            bitmap12.recycle();
            this.drawingBitmap = null;
        }
        ArrayList<JsonListObj> arrayList4 = this.undoStack;
        if (arrayList4 != null) {
            arrayList4.clear();
        }
        ArrayList<JsonListObj> arrayList5 = this.redoStack;
        if (arrayList5 != null) {
            arrayList5.clear();
        }
        JsonListObj graphicsDesign3 = this.baseTemplate;
        if (graphicsDesign3 != null) {
            this.baseTemplate = null;
        }
        JsonListObj graphicsDesign4 = this.currentProject;
        if (graphicsDesign4 != null) {
            this.currentProject = null;
        }
        CheckedActivityTask adMobHelper = this.adHelper;
        if (adMobHelper != null) {
            this.adHelper = null;
        }
        BackgroundJson backgroundItem2 = this.background;
        if (backgroundItem2 != null) {
            this.background = null;
        }
        LayerListAdapter cardAdapter3 = this.cardAdapter;
        if (cardAdapter3 != null) {
            this.cardAdapter = null;
        }
        List<Sticker> list2 = this.stickerList;
        if (list2 != null) {
            list2.clear();
            this.stickerList = null;
        }
        CameraImagePicker cameraHelper2 = this.cameraPicker;
        if (cameraHelper2 != null) {
            this.cameraPicker = null;
        }
        ItemTouchHelper colorState2 = this.colorPicker;
        if (colorState2 != null) {
            this.colorPicker = null;
        }
        LayerPosition layersItem2 = this.currentLayer;
        if (layersItem2 != null) {
            this.currentLayer = null;
        }
        ArrayList<LayerPosition> arrayList6 = this.layerHistory;
        if (arrayList6 != null) {
            this.layerHistory = null;
        }
    }

    // Applies the latest re-edited change stored in the template (background, image stickers, stickers, text, layers).
    public final void applyEditJson(final JsonListObj jsonListObj) {
        // A null template does nothing and shows no error.
        if (jsonListObj != null) {
            try {
                // Background
                if (jsonListObj.getChangedBackgroundJson() != null) {
                    if (jsonListObj.getChangedBackgroundJson().getBackgroundImage() != null && jsonListObj.getChangedBackgroundJson().getBackgroundImage().length() > 0) {
                        if (!jsonListObj.getChangedBackgroundJson().getBackgroundImage().startsWith("http://") &&
                                !jsonListObj.getChangedBackgroundJson().getBackgroundImage().startsWith("https://") &&
                                !jsonListObj.getChangedBackgroundJson().getBackgroundImage().startsWith("file://"))
                            if (jsonListObj.getIsOffline() == 0) {
                                currentBackgroundPath = ApiEndpoints.versionHeader + jsonListObj.getChangedBackgroundJson().getBackgroundImage();
                                loadBackgroundImage(backgroundView, ApiEndpoints.versionHeader + jsonListObj.getChangedBackgroundJson().getBackgroundImage());
                            } else {
                                currentBackgroundPath = jsonListObj.getChangedBackgroundJson().getBackgroundImage();
                                loadBackgroundImage(backgroundView, jsonListObj.getChangedBackgroundJson().getBackgroundImage());
                            }
                        else {
                            currentBackgroundPath = jsonListObj.getChangedBackgroundJson().getBackgroundImage();
                            loadBackgroundImage(backgroundView, jsonListObj.getChangedBackgroundJson().getBackgroundImage());
                        }
                    } else {
                        backgroundView.setImageBitmap(null);
                        // Clearing the bitmap first lets the solid color show. Color.parseColor
                        // throws on a null or malformed color, which aborts through the outer
                        // catch.
                        backgroundView.setBackgroundColor(Color.parseColor(jsonListObj.getChangedBackgroundJson().getBackgroundColor()));
                        // An empty path records that the background is now a color, not an image.
                        currentBackgroundPath = "";
                    }
                    onCardEdited(12, jsonListObj);
                }

                // Canvas size
                float width = jsonListObj.getWidth();
                float height = jsonListObj.getHeight();
                if (width == 0 || height == 0) {
                    showSnackbarResource(com.logodesigner.iconmaker.R.string.err_process_img);
                    return;
                }
                // All three sticker views get the same canvas size before any sticker is placed.
                // addStickerAt is also given width and height with each sticker.
                imageStickerView.setCanvasSize(width, height);
                stickerView.setCanvasSize(width, height);
                textStickerView.setCanvasSize(width, height);
                // The ratio is width over height. For example, a 1000 by 500 canvas gives 2.0.
                cardView.setAspectRatio(width / height, width, height);
                cardView.setRestartActivity(this);

                // Image Stickers
                if (jsonListObj.getChangedImageStickerJson() != null) {
                    final StickerInfo imageSticker = jsonListObj.getChangedImageStickerJson();
                    if (imageSticker != null && imageSticker.getReEdited() && imageSticker.getStatus() != null)
                        switch (imageSticker.getStatus()) {
                            case 1:
                                if (!imageSticker.getStickerImage().startsWith("http://") && !imageSticker.getStickerImage().startsWith("https://")) {
                                    // onLoadFailed adds nothing, so a failed load leaves no
                                    // sticker for this id.
                                    RequestListener requestListener = new RequestListener() {
                                        @Override
                                        public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                            Drawable drawable = (Drawable) resource;
                                            try {
                                                // A sticker is placed at its stored position, size
                                                // and angle only when all five values are present.
                                                // If any one is null, it is added through addSticker
                                                // with no stored placement.
                                                if (imageSticker.getXPos() != null && imageSticker.getYPos() != null && imageSticker.getHeight() != null && imageSticker.getWidth() != null && imageSticker.getAngle() != null) {
                                                    DrawableSticker sticker = new DrawableSticker(drawable, imageSticker.getWidth(), imageSticker.getHeight());
                                                    sticker.path = imageSticker.getStickerImage();
                                                    sticker.setOpacity(imageSticker.getOpacity());
                                                    imageStickerView.addStickerAt(sticker, imageSticker.getId(), imageSticker.getXPos(), imageSticker.getYPos(), width, height, canvasScale, imageSticker.getAngle(), false);
                                                } else {
                                                    DrawableSticker sticker = new DrawableSticker(drawable);
                                                    sticker.path = imageSticker.getStickerImage();
                                                    sticker.setOpacity(imageSticker.getOpacity());
                                                    imageStickerView.addSticker(sticker, imageSticker.getId());
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return false;
                                        }
                                    };

                                    // This callback does nothing. The sticker is added only in the
                                    // listener's onResourceReady.
                                    SimpleTarget loadCallback = new SimpleTarget() {
                                        @Override
                                        public void onResourceReady(Object resource, Transition transition) {

                                        }
                                    };

                                    ((GlideImageLoader) requestManager).loadDrawableUrl(null, AppUtils.getFilePath(imageSticker.getStickerImage()), requestListener, loadCallback, Priority.IMMEDIATE);
                                } else {
                                    RequestListener requestListener = new RequestListener() {
                                        @Override
                                        public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                            Drawable drawable = (Drawable) resource;
                                            try {
                                                if (imageSticker.getXPos() != null && imageSticker.getYPos() != null && imageSticker.getHeight() != null && imageSticker.getWidth() != null && imageSticker.getAngle() != null) {
                                                    DrawableSticker sticker = new DrawableSticker(drawable, imageSticker.getWidth(), imageSticker.getHeight());
                                                    sticker.path = imageSticker.getStickerImage();
                                                    sticker.setOpacity(imageSticker.getOpacity());
                                                    imageStickerView.addStickerAt(sticker, imageSticker.getId(), imageSticker.getXPos(), imageSticker.getYPos(), width, height, canvasScale, imageSticker.getAngle(), false);
                                                } else {
                                                    DrawableSticker sticker = new DrawableSticker(drawable);
                                                    sticker.path = imageSticker.getStickerImage();
                                                    sticker.setOpacity(imageSticker.getOpacity());
                                                    imageStickerView.addSticker(sticker, imageSticker.getId());
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return false;
                                        }
                                    };

                                    SimpleTarget loadCallback = new SimpleTarget() {
                                        @Override
                                        public void onResourceReady(Object resource, Transition transition) {

                                        }
                                    };

                                    ((GlideImageLoader) requestManager).loadDrawableUrl(null, imageSticker.getStickerImage(), requestListener, loadCallback, Priority.IMMEDIATE);
                                }
                                // The sticker is added inside the listener, only once a load
                                // succeeds. applyEditorAction runs as soon as the request is
                                // issued, whether or not the image ever arrives.
                                onCardEdited(0, jsonListObj);
                                break;

                            case 2:
                                // Case 2 acts only when a sticker with this id already exists.
                                // Otherwise nothing happens, and onCardEdited(3) is not
                                // called.
                                if (imageStickerView.findSticker(imageSticker.getId()) != null) {
                                    // An empty image path skips the replacement, but
                                    // onCardEdited(3) still runs.
                                    if (imageSticker.getStickerImage() != null && imageSticker.getStickerImage().length() > 0) {
                                        // These locals unbox Float and Double getters. If
                                        // position, size or angle is null, this throws and the
                                        // outer catch ends the whole apply with the error
                                        // snackbar. Case 1 tests for null instead and falls back
                                        // to addSticker.
                                        final float xPos = imageSticker.getXPos();
                                        final float yPos = imageSticker.getYPos();
                                        final float wd = imageSticker.getWidth();
                                        final float ht = imageSticker.getHeight();
                                        final double angl = imageSticker.getAngle();
                                        if (imageSticker.getStickerImage().startsWith("file://")) {
                                            // This writes the shared cropBitmap field. If decoding
                                            // or scaling gives null, nothing is removed or added
                                            // and the old sticker remains.
                                            cropBitmap = BitmapUtils.scaleBitmap(BitmapFactory.decodeFile(imageSticker.getStickerImage().replace("file://", "")), imageSticker.getWidth(), imageSticker.getHeight());
                                            if (cropBitmap != null) {
                                                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), cropBitmap);
                                                // The old sticker is removed before the new one is
                                                // added under the same id, so the view never holds
                                                // two stickers with one id.
                                                imageStickerView.removeSticker(imageSticker.getId());
                                                DrawableSticker offsetDrawable = new DrawableSticker(bitmapDrawable);
                                                offsetDrawable.setPath(imageSticker.getStickerImage());
                                                offsetDrawable.setOpacity(imageSticker.getOpacity());
                                                // The bitmap was already scaled to the stored width
                                                // and height, so the drawable is built without a
                                                // size here, unlike the URL branches.
                                                imageStickerView.addStickerAt(offsetDrawable, imageSticker.getId(), xPos, yPos, width, height, canvasScale, angl, false);
                                            }

                                        } else if ((imageSticker.getStickerImage().startsWith("http://") || imageSticker.getStickerImage().startsWith("https://"))) {
                                            RequestListener requestListener = new RequestListener() {
                                                @Override
                                                public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                                    Drawable drawable = (Drawable) resource;
                                                    try {
                                                        // In the URL and server branches, the old sticker is
                                                        // removed only inside the load callback. It stays on
                                                        // screen until the replacement is ready, and it
                                                        // stays for good if the load fails, because
                                                        // onLoadFailed does nothing.
                                                        imageStickerView.removeSticker(imageSticker.getId());
                                                        DrawableSticker sticker = new DrawableSticker(drawable, wd, ht);
                                                        sticker.path = imageSticker.getStickerImage();
                                                        sticker.setOpacity(imageSticker.getOpacity());
                                                        imageStickerView.addStickerAt(sticker, imageSticker.getId(), xPos, yPos, width, height, canvasScale, angl, false);
                                                    } catch (Throwable e) {
                                                        e.printStackTrace();
                                                    }
                                                    return false;
                                                }
                                            };

                                            SimpleTarget loadCallback = new SimpleTarget() {
                                                @Override
                                                public void onResourceReady(Object resource, Transition transition) {

                                                }
                                            };

                                            ((GlideImageLoader) requestManager).loadDrawableUrl(null, imageSticker.getStickerImage(), requestListener, loadCallback, Priority.IMMEDIATE);

                                        } else if (jsonListObj.getIsOffline() == 0) {
                                            RequestListener requestListener = new RequestListener() {
                                                @Override
                                                public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                                    Drawable drawable = (Drawable) resource;
                                                    try {
                                                        imageStickerView.removeSticker(imageSticker.getId());
                                                        DrawableSticker sticker = new DrawableSticker(drawable, wd, ht);
                                                        sticker.path = imageSticker.getStickerImage();
                                                        sticker.setOpacity(imageSticker.getOpacity());
                                                        imageStickerView.addStickerAt(sticker, imageSticker.getId(), xPos, yPos, width, height, canvasScale, angl, false);
                                                    } catch (Throwable e) {
                                                        e.printStackTrace();
                                                    }
                                                    return false;
                                                }
                                            };

                                            SimpleTarget loadCallback = new SimpleTarget() {
                                                @Override
                                                public void onResourceReady(Object resource, Transition transition) {

                                                }
                                            };

                                            ((GlideImageLoader) requestManager).loadDrawableUrl(null, ApiEndpoints.versionHeader + imageSticker.getStickerImage(), requestListener, loadCallback, Priority.IMMEDIATE);
                                        } else { // from asset
                                            // The drawable is built before the old sticker is
                                            // removed. A missing asset throws here with the old
                                            // sticker still in place, and the outer catch then
                                            // aborts. Only the asset branches pass true as the
                                            // last argument to addStickerAt.
                                            DrawableSticker sticker = new DrawableSticker(Drawable.createFromStream(activity.getAssets().open(imageSticker.getStickerImage()), null), wd, ht);
                                            imageStickerView.removeSticker(imageSticker.getId());
                                            sticker.setPath(imageSticker.getStickerImage());
                                            sticker.setOpacity(imageSticker.getOpacity());
                                            imageStickerView.addStickerAt(sticker, imageSticker.getId(), xPos, yPos, width, height, canvasScale, angl, true);
                                        }
                                    }
                                    onCardEdited(3, jsonListObj);
                                }
                                break;

                            case 3:
                                // Status 3 only removes the sticker by id. Nothing is loaded.
                                imageStickerView.removeSticker(imageSticker.getId());
                                onCardEdited(2, jsonListObj);
                                break;

                            case 4:
                                // This id is made the current sticker before its drawable is
                                // reloaded from the stored path.
                                imageStickerView.setCurrentSticker(imageSticker.getId());
                                reloadStickerDrawable(imageSticker.getStickerImage(), imageStickerView);
                                onCardEdited(1, jsonListObj);
                                break;
                        }
                }

                // Stickers
                if (jsonListObj.getChangedStickerJson() != null) {
                    final StickerInfo stickerInfo = jsonListObj.getChangedStickerJson();
                    if (stickerInfo != null && stickerInfo.getReEdited() && stickerInfo.getStatus() != null)
                        switch (stickerInfo.getStatus()) {
                            case 1:
                                if (!stickerInfo.getStickerImage().startsWith("http://") && !stickerInfo.getStickerImage().startsWith("https://")) {
                                    if (stickerInfo.getStickerImage().startsWith("file://")) {
                                        // Here wd and ht are the canvas width and height, passed
                                        // to addStickerAt as the canvas size. In case 2 below,
                                        // variables with the same names hold the sticker's own
                                        // width and height and go to the DrawableSticker
                                        // constructor.
                                        final float wd = width, ht = height;
                                        RequestListener requestListener = new RequestListener() {
                                            @Override
                                            public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                                Drawable drawable = (Drawable) resource;
                                                try {
                                                    if (stickerInfo.getXPos() != null && stickerInfo.getYPos() != null && stickerInfo.getWidth() != null && stickerInfo.getHeight() != null && stickerInfo.getAngle() != null) {
                                                        final float xPos = stickerInfo.getXPos();
                                                        final float yPos = stickerInfo.getYPos();
                                                        DrawableSticker sticker = new DrawableSticker(drawable, stickerInfo.getWidth(), stickerInfo.getHeight());
                                                        sticker.path = stickerInfo.getStickerImage();
                                                        sticker.setOpacity(stickerInfo.getOpacity());
                                                        sticker.colorChange = stickerInfo.getStickerColorChange();
                                                        sticker.stickerVisible = stickerInfo.getStickerVisible();
                                                        // A tint is set only when color change is on and a
                                                        // non-empty color string exists. Otherwise tintColor
                                                        // keeps the value DrawableSticker gives it.
                                                        // Color.parseColor throws on a string it can't read,
                                                        // and that is caught by the surrounding try, so the
                                                        // sticker is then not added.
                                                        if (stickerInfo.getStickerColorChange() && stickerInfo.getColor() != null && !stickerInfo.getColor().isEmpty()) {
                                                            AppUtils.normalizeColor(stickerInfo.getColor());
                                                            sticker.tintColor = Color.parseColor(AppUtils.normalizeColor(stickerInfo.getColor()));
                                                        }
                                                        stickerView.addStickerAt(sticker, stickerInfo.getId(), xPos, yPos, wd, ht, canvasScale, stickerInfo.getAngle(), false);
                                                    } else {
                                                        DrawableSticker sticker = new DrawableSticker(drawable);
                                                        sticker.path = stickerInfo.getStickerImage();
                                                        sticker.setOpacity(stickerInfo.getOpacity());
                                                        sticker.colorChange = stickerInfo.getStickerColorChange();
                                                        sticker.stickerVisible = stickerInfo.getStickerVisible();
                                                        if (stickerInfo.getStickerColorChange() && stickerInfo.getColor() != null && !stickerInfo.getColor().isEmpty()) {
                                                            AppUtils.normalizeColor(stickerInfo.getColor());
                                                            sticker.tintColor = Color.parseColor(AppUtils.normalizeColor(stickerInfo.getColor()));
                                                        }
                                                        stickerView.addSticker(sticker, stickerInfo.getId());
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                return false;
                                            }
                                        };

                                        SimpleTarget loadCallback = new SimpleTarget() {
                                            @Override
                                            public void onResourceReady(Object resource, Transition transition) {

                                            }
                                        };
                                        ((GlideImageLoader) requestManager).loadDrawableUrl(null, AppUtils.getFilePath(stickerInfo.getStickerImage()), requestListener, loadCallback, Priority.IMMEDIATE);
                                    } else if (jsonListObj.getIsOffline() == 1) {
                                        final float wd = width, ht = height;
                                        RequestListener requestListener = new RequestListener() {
                                            @Override
                                            public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                                Drawable drawable = (Drawable) resource;
                                                try {
                                                    if (stickerInfo.getXPos() != null && stickerInfo.getYPos() != null && stickerInfo.getWidth() != null && stickerInfo.getHeight() != null && stickerInfo.getAngle() != null) {
                                                        final float xPos = stickerInfo.getXPos();
                                                        final float yPos = stickerInfo.getYPos();
                                                        DrawableSticker sticker = new DrawableSticker(drawable, stickerInfo.getWidth(), stickerInfo.getHeight());
                                                        sticker.path = stickerInfo.getStickerImage();
                                                        sticker.setOpacity(stickerInfo.getOpacity());
                                                        sticker.colorChange = stickerInfo.getStickerColorChange();
                                                        sticker.stickerVisible = stickerInfo.getStickerVisible();
                                                        if (stickerInfo.getStickerColorChange() && stickerInfo.getColor() != null && !stickerInfo.getColor().isEmpty()) {
                                                            AppUtils.normalizeColor(stickerInfo.getColor());
                                                            sticker.tintColor = Color.parseColor(AppUtils.normalizeColor(stickerInfo.getColor()));
                                                        }
                                                        stickerView.addStickerAt(sticker, stickerInfo.getId(), xPos, yPos, wd, ht, canvasScale, stickerInfo.getAngle(), false);
                                                    } else {
                                                        DrawableSticker sticker = new DrawableSticker(drawable);
                                                        sticker.path = stickerInfo.getStickerImage();
                                                        sticker.setOpacity(stickerInfo.getOpacity());
                                                        sticker.colorChange = stickerInfo.getStickerColorChange();
                                                        sticker.stickerVisible = stickerInfo.getStickerVisible();
                                                        if (stickerInfo.getStickerColorChange() && stickerInfo.getColor() != null && !stickerInfo.getColor().isEmpty()) {
                                                            AppUtils.normalizeColor(stickerInfo.getColor());
                                                            sticker.tintColor = Color.parseColor(AppUtils.normalizeColor(stickerInfo.getColor()));
                                                        }
                                                        stickerView.addSticker(sticker, stickerInfo.getId());
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                return false;
                                            }
                                        };

                                        SimpleTarget loadCallback = new SimpleTarget() {
                                            @Override
                                            public void onResourceReady(Object resource, Transition transition) {

                                            }
                                        };
                                        ((GlideImageLoader) requestManager).loadDrawableUrl(null, stickerInfo.getStickerImage(), requestListener, loadCallback, Priority.IMMEDIATE);
                                    } else {
                                        final float wd = width, ht = height;
                                        RequestListener requestListener = new RequestListener() {
                                            @Override
                                            public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                                Drawable drawable = (Drawable) resource;
                                                try {
                                                    if (stickerInfo.getXPos() != null && stickerInfo.getYPos() != null && stickerInfo.getWidth() != null && stickerInfo.getHeight() != null && stickerInfo.getAngle() != null) {
                                                        final float xPos = stickerInfo.getXPos();
                                                        final float yPos = stickerInfo.getYPos();
                                                        DrawableSticker sticker = new DrawableSticker(drawable, stickerInfo.getWidth(), stickerInfo.getHeight());
                                                        sticker.path = stickerInfo.getStickerImage();
                                                        sticker.setOpacity(stickerInfo.getOpacity());
                                                        sticker.colorChange = stickerInfo.getStickerColorChange();
                                                        sticker.stickerVisible = stickerInfo.getStickerVisible();
                                                        if (stickerInfo.getStickerColorChange() && stickerInfo.getColor() != null && !stickerInfo.getColor().isEmpty()) {
                                                            AppUtils.normalizeColor(stickerInfo.getColor());
                                                            sticker.tintColor = Color.parseColor(AppUtils.normalizeColor(stickerInfo.getColor()));
                                                        }
                                                        stickerView.addStickerAt(sticker, stickerInfo.getId(), xPos, yPos, wd, ht, canvasScale, stickerInfo.getAngle(), false);
                                                    } else {
                                                        DrawableSticker sticker = new DrawableSticker(drawable);
                                                        sticker.path = stickerInfo.getStickerImage();
                                                        sticker.setOpacity(stickerInfo.getOpacity());
                                                        sticker.colorChange = stickerInfo.getStickerColorChange();
                                                        sticker.stickerVisible = stickerInfo.getStickerVisible();
                                                        if (stickerInfo.getStickerColorChange() && stickerInfo.getColor() != null && !stickerInfo.getColor().isEmpty()) {
                                                            AppUtils.normalizeColor(stickerInfo.getColor());
                                                            sticker.tintColor = Color.parseColor(AppUtils.normalizeColor(stickerInfo.getColor()));
                                                        }
                                                        stickerView.addSticker(sticker, stickerInfo.getId());
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                return false;
                                            }
                                        };

                                        SimpleTarget loadCallback = new SimpleTarget() {
                                            @Override
                                            public void onResourceReady(Object resource, Transition transition) {
                                            }
                                        };

                                        ((GlideImageLoader) requestManager).loadDrawableUrl(null, ApiEndpoints.versionHeader + stickerInfo.getStickerImage(), requestListener, loadCallback, Priority.IMMEDIATE);
                                    }
                                } else {
                                    final float wd = width, ht = height;
                                    RequestListener requestListener = new RequestListener() {
                                        @Override
                                        public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                            Drawable drawable = (Drawable) resource;
                                            try {
                                                if (stickerInfo.getXPos() != null && stickerInfo.getYPos() != null && stickerInfo.getWidth() != null && stickerInfo.getHeight() != null && stickerInfo.getAngle() != null) {
                                                    final float xPos = stickerInfo.getXPos();
                                                    final float yPos = stickerInfo.getYPos();
                                                    DrawableSticker sticker = new DrawableSticker(drawable, stickerInfo.getWidth(), stickerInfo.getHeight());
                                                    sticker.path = stickerInfo.getStickerImage();
                                                    sticker.setOpacity(stickerInfo.getOpacity());
                                                    sticker.colorChange = stickerInfo.getStickerColorChange();
                                                    sticker.stickerVisible = stickerInfo.getStickerVisible();
                                                    if (stickerInfo.getStickerColorChange() && stickerInfo.getColor() != null && !stickerInfo.getColor().isEmpty()) {
                                                        AppUtils.normalizeColor(stickerInfo.getColor());
                                                        sticker.tintColor = Color.parseColor(AppUtils.normalizeColor(stickerInfo.getColor()));
                                                    }
                                                    stickerView.addStickerAt(sticker, stickerInfo.getId(), xPos, yPos, wd, ht, canvasScale, stickerInfo.getAngle(), false);
                                                } else {
                                                    DrawableSticker sticker = new DrawableSticker(drawable);
                                                    sticker.path = stickerInfo.getStickerImage();
                                                    sticker.setOpacity(stickerInfo.getOpacity());
                                                    sticker.colorChange = stickerInfo.getStickerColorChange();
                                                    sticker.stickerVisible = stickerInfo.getStickerVisible();
                                                    if (stickerInfo.getStickerColorChange() && stickerInfo.getColor() != null && !stickerInfo.getColor().isEmpty()) {
                                                        AppUtils.normalizeColor(stickerInfo.getColor());
                                                        sticker.tintColor = Color.parseColor(AppUtils.normalizeColor(stickerInfo.getColor()));
                                                    }
                                                    stickerView.addSticker(sticker, stickerInfo.getId());
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return false;
                                        }
                                    };

                                    SimpleTarget loadCallback = new SimpleTarget() {
                                        @Override
                                        public void onResourceReady(Object resource, Transition transition) {

                                        }
                                    };

                                    ((GlideImageLoader) requestManager).loadDrawableUrl(null, stickerInfo.getStickerImage(), requestListener, loadCallback, Priority.IMMEDIATE);
                                }
                                // Like case 1 for image stickers, this fires right after the
                                // request is issued, not when the sticker appears.
                                onCardEdited(4, jsonListObj);
                                break;

                            case 2:

                                // Case 2 needs an existing sticker with this id. If there is none,
                                // neither the editor nor onCardEdited(7) runs.
                                if ((stickerView.findSticker(stickerInfo.getId())) != null) {
                                    // An empty image path skips the replacement and the editor,
                                    // but onCardEdited(7) still runs.
                                    if (stickerInfo.getStickerImage() != null && stickerInfo.getStickerImage().length() > 0) {
                                        final float xPos = stickerInfo.getXPos();
                                        final float yPos = stickerInfo.getYPos();
                                        final float wd = stickerInfo.getWidth();
                                        final float ht = stickerInfo.getHeight();
                                        final double angl = stickerInfo.getAngle();
                                        if (stickerInfo.getStickerImage().startsWith("file://")) {
                                            // This writes the shared drawingBitmap field. A null
                                            // result leaves the existing sticker untouched.
                                            drawingBitmap = BitmapUtils.scaleBitmap(BitmapFactory.decodeFile(stickerInfo.getStickerImage().replace("file://", "")), stickerInfo.getWidth(), stickerInfo.getHeight());
                                            if (drawingBitmap != null) {
                                                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), drawingBitmap);
                                                stickerView.removeSticker(stickerInfo.getId());
                                                DrawableSticker offsetDrawable = new DrawableSticker(bitmapDrawable);
                                                offsetDrawable.setPath(stickerInfo.getStickerImage());
                                                offsetDrawable.setOpacity(stickerInfo.getOpacity());
                                                offsetDrawable.setColorChange(stickerInfo.getStickerColorChange());
                                                offsetDrawable.setVisible(stickerInfo.getStickerVisible());
                                                if (stickerInfo.getStickerColorChange() && stickerInfo.getColor() != null && !stickerInfo.getColor().isEmpty()) {
                                                    AppUtils.normalizeColor(stickerInfo.getColor());
                                                    offsetDrawable.setTint(Color.parseColor(AppUtils.normalizeColor(stickerInfo.getColor())));
                                                }
                                                stickerView.addStickerAt(offsetDrawable, stickerInfo.getId(), xPos, yPos, width, height, canvasScale, angl, false);
                                            }

                                        } else if ((stickerInfo.getStickerImage().startsWith("http://") || stickerInfo.getStickerImage().startsWith("https://"))) {
                                            RequestListener requestListener = new RequestListener() {
                                                @Override
                                                public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                                    Drawable drawable = (Drawable) resource;
                                                    try {
                                                        stickerView.removeSticker(stickerInfo.getId());
                                                        DrawableSticker sticker = new DrawableSticker(drawable, wd, ht);
                                                        sticker.path = stickerInfo.getStickerImage();
                                                        sticker.setOpacity(stickerInfo.getOpacity());
                                                        sticker.colorChange = stickerInfo.getStickerColorChange();
                                                        sticker.stickerVisible = stickerInfo.getStickerVisible();
                                                        if (stickerInfo.getStickerColorChange() && stickerInfo.getColor() != null && !stickerInfo.getColor().isEmpty()) {
                                                            AppUtils.normalizeColor(stickerInfo.getColor());
                                                            sticker.tintColor = Color.parseColor(AppUtils.normalizeColor(stickerInfo.getColor()));
                                                        }
                                                        stickerView.addStickerAt(sticker, stickerInfo.getId(), xPos, yPos, width, height, canvasScale, angl, false);
                                                    } catch (Throwable e) {
                                                        e.printStackTrace();
                                                    }
                                                    return false;
                                                }
                                            };

                                            SimpleTarget loadCallback = new SimpleTarget() {
                                                @Override
                                                public void onResourceReady(Object resource, Transition transition) {

                                                }
                                            };

                                            ((GlideImageLoader) requestManager).loadDrawableUrl(null, stickerInfo.getStickerImage(), requestListener, loadCallback, Priority.IMMEDIATE);

                                        } else if (jsonListObj.getIsOffline() == 0) {
                                            RequestListener requestListener = new RequestListener() {
                                                @Override
                                                public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                                    Drawable drawable = (Drawable) resource;
                                                    try {
                                                        stickerView.removeSticker(stickerInfo.getId());
                                                        DrawableSticker sticker = new DrawableSticker(drawable, wd, ht);
                                                        sticker.path = stickerInfo.getStickerImage();
                                                        sticker.setOpacity(stickerInfo.getOpacity());
                                                        sticker.colorChange = stickerInfo.getStickerColorChange();
                                                        sticker.stickerVisible = stickerInfo.getStickerVisible();
                                                        if (stickerInfo.getStickerColorChange() && stickerInfo.getColor() != null && !stickerInfo.getColor().isEmpty()) {
                                                            AppUtils.normalizeColor(stickerInfo.getColor());
                                                            sticker.tintColor = Color.parseColor(AppUtils.normalizeColor(stickerInfo.getColor()));
                                                        }
                                                        stickerView.addStickerAt(sticker, stickerInfo.getId(), xPos, yPos, width, height, canvasScale, angl, false);
                                                    } catch (Throwable e) {
                                                        e.printStackTrace();
                                                    }
                                                    return false;
                                                }
                                            };

                                            SimpleTarget loadCallback = new SimpleTarget() {
                                                @Override
                                                public void onResourceReady(Object resource, Transition transition) {

                                                }
                                            };

                                            ((GlideImageLoader) requestManager).loadDrawableUrl(null, ApiEndpoints.versionHeader + stickerInfo.getStickerImage(), requestListener, loadCallback, Priority.IMMEDIATE);
                                        } else { // from asset
                                            // The drawable is created before removal, so an asset
                                            // that fails to open leaves the old sticker and aborts
                                            // through the outer catch.
                                            DrawableSticker sticker = new DrawableSticker(Drawable.createFromStream(activity.getAssets().open(stickerInfo.getStickerImage()), null), wd, ht);
                                            stickerView.removeSticker(stickerInfo.getId());
                                            sticker.setPath(stickerInfo.getStickerImage());
                                            sticker.setOpacity(stickerInfo.getOpacity());
                                            sticker.setColorChange(stickerInfo.getStickerColorChange());
                                            sticker.setVisible(stickerInfo.getStickerVisible());
                                            if (stickerInfo.getStickerColorChange() && stickerInfo.getColor() != null && !stickerInfo.getColor().isEmpty()) {
                                                AppUtils.normalizeColor(stickerInfo.getColor());
                                                sticker.setTint(Color.parseColor(AppUtils.normalizeColor(stickerInfo.getColor())));
                                            }
                                            stickerView.addStickerAt(sticker, stickerInfo.getId(), xPos, yPos, width, height, canvasScale, angl, true);
                                        }
                                        // The editor opens as soon as the request is issued. For
                                        // URL and server paths, the replacement drawable may not
                                        // have arrived yet.
                                        updateStickerSettings(null, stickerInfo, true);
                                    }
                                    onCardEdited(7, jsonListObj);
                                }

                                break;
                            case 3:
                                // Removal and the editor call both run even when no sticker has
                                // this id.
                                stickerView.removeSticker(stickerInfo.getId());
                                onCardEdited(6, jsonListObj);
                                // The sticker is already gone from stickerView when the editor is
                                // opened with its StickerInfo.
                                updateStickerSettings(null, stickerInfo, true);
                                break;
                            case 4:
                                // This id is selected before reloadStickerDrawable and before the
                                // editor opens.
                                stickerView.setCurrentSticker(stickerInfo.getId());
                                reloadStickerDrawable(stickerInfo.getStickerImage(), stickerView);
                                updateStickerSettings(null, stickerInfo, true);
                                onCardEdited(5, jsonListObj);
                                break;
                        }
                }

                // Text Elements
                if (jsonListObj.getChangedTextJson() != null) {
                    final TextElement textJson = jsonListObj.getChangedTextJson();
                    // A null or empty text skips the whole text section for every status,
                    // including status 3. In that case an existing text sticker is not removed.
                    if (textJson != null && textJson.getText() != null && textJson.getText().length() > 0 && textJson.getReEdited() && textJson.getStatus() != null)
                        switch (textJson.getStatus()) {
                            case 1:
                                // A new text sticker is built from the stored element, and the
                                // stored matrix is then applied to it before it is added.
                                final TextSticker textDrawableNew = buildTextDrawable(textJson);
                                Matrix matrix13 = new Matrix();
                                // Matrix.setValues reads nine floats. A shorter array throws, and
                                // the outer catch then aborts the rest of the apply.
                                matrix13.setValues(textJson.getValues());
                                textDrawableNew.applyMatrix(matrix13);
                                textStickerView.addTextSticker(textDrawableNew, textJson.getId());
                                matrix13.toString();
                                onCardEdited(8, jsonListObj);
                                updateStickerSettings(textJson, null, true);

                                break;

                            case 2:
                                // The old text sticker is removed before the rebuilt one is added
                                // under the same id, so ids stay unique in textStickerView.
                                textStickerView.removeSticker(textJson.getId());
                                final TextSticker textDrawable = buildTextDrawable(textJson);
                                // A text with no stored matrix (as the design placed it) goes back
                                // to its x, y and angle, as the loader places it.
                                if (isIdentityMatrix(textJson.getValues())) {
                                    textStickerView.addTextSticker(textDrawable, textJson.getId(), textJson.getXPos(), textJson.getYPos(), jsonListObj.getWidth(), jsonListObj.getHeight(), textJson.getAngle());
                                    onCardEdited(11, jsonListObj);
                                    updateStickerSettings(textJson, null, true);
                                    break;
                                }
                                Matrix matrix = new Matrix();
                                matrix.setValues(textJson.getValues());
                                textDrawable.applyMatrix(matrix);
                                textStickerView.addTextSticker(textDrawable, textJson.getId());
                                matrix.toString();
                                onCardEdited(11, jsonListObj);
                                updateStickerSettings(textJson, null, true);

                                break;

                            case 3:
                                // Status 3 removes the text sticker by id without rebuilding
                                // anything.
                                textStickerView.removeSticker(textJson.getId());
                                onCardEdited(10, jsonListObj);
                                break;

                        }
                }

                // Layer order
                if (jsonListObj.getChangedLayerJson() != null) {
                    if (jsonListObj.getChangedLayerJson().getLayerPositionList() != null && jsonListObj.getChangedLayerJson().getLayerPositionList().size() != 0) {
                        // ArrayList.clone is shallow, so the swaps reorder this copy and not the
                        // template's own sticker list. The StickerInfo objects inside are shared.
                        // A null getStickerJson() throws and is handled by the outer catch.
                        ArrayList<StickerInfo> arrayList = (ArrayList<StickerInfo>) jsonListObj.getStickerJson().clone();
                        // Moves are applied one by one in list order, to both the copy and
                        // stickerView, so the two stay in step. Reordering the list gives a
                        // different final stacking.
                        for (int i = 0; i < jsonListObj.getChangedLayerJson().getLayerPositionList().size(); i++) {
                            swapItems(arrayList, jsonListObj.getChangedLayerJson().getLayerPositionList().get(i).getFromPosition(), jsonListObj.getChangedLayerJson().getLayerPositionList().get(i).getToPosition());
                            stickerView.moveLayer(jsonListObj.getChangedLayerJson().getLayerPositionList().get(i).getFromPosition(), jsonListObj.getChangedLayerJson().getLayerPositionList().get(i).getToPosition());
                        }
                        // The stored layer state is updated only after every move has been
                        // applied.
                        currentLayer.setAllValues(jsonListObj.getChangedLayerJson());
                        // This is the only applyEditorAction call here that passes null instead of
                        // the template.
                        onCardEdited(14, null);
                    }
                }
                // This is reached only when the canvas size was non-zero and nothing threw. It
                // runs right after the load requests are issued, not after they finish.
                finishApplyingEdit();

            } catch (Throwable e) {
                e.printStackTrace();
                showSnackbarResource(com.logodesigner.iconmaker.R.string.err_process_img);
            }
        }
    }


    /**
     * The tooltip is anchored to lockButton and is shown only while the activity is active.
     * isTooltipShowing is cleared when the tooltip is dismissed but is not set in this method.
     */
    public final void showTooltip(String text) {
        try {
            if (AppUtils.isActive(activity)) {
                ResourceInfo.Builder builder = new ResourceInfo.Builder(lockButton, com.logodesigner.iconmaker.R.style.Tooltip);
                builder.cancelable = true;
                builder.autoDismiss = false;
                builder.cornerRadius = 20f;
                builder.gravity = Gravity.BOTTOM;
                builder.dismissListener = new OnTooltipDismissListener() {
                    @Override
                    public void onDismiss() {
                        EditorFragment.this.isTooltipShowing = false;
                    }
                };
                builder.text = text;
                builder.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies project in a fixed order: background, canvas size, the changed image sticker, the
     * changed logo sticker, the changed text, then layer moves. In each group only the element
     * marked as changed is touched, and the rest of the views are left as they are. A null project
     * does nothing, not even the final save. An exception thrown on this path is printed and shown
     * as the err_process_img snackbar, and steps already applied stay applied.
     */
    public final void applyProject(JsonListObj project) {
        if (project != null) {
            try {
                // With no background JSON the background view keeps whatever it showed before.
                if (project.getBackgroundJson() != null) {
                    if (project.getBackgroundJson().getBackgroundImage() != null && project.getBackgroundJson().getBackgroundImage().length() > 0) {
                        // Source rule, used for the background and for every sticker below. http
                        // and https values are loaded as given, and file URIs are read as local
                        // files. Any other value is relative: a getIsOffline() of 0 appends it to
                        // ApiEndpoints.imageBaseUrl, and any other value uses it unchanged.
                        if (project.getBackgroundJson().getBackgroundImage().startsWith("http://") || project.getBackgroundJson().getBackgroundImage().startsWith("https://")) {
                            currentBackgroundPath = project.getBackgroundJson().getBackgroundImage();
                            loadBackgroundImage(this.backgroundView, project.getBackgroundJson().getBackgroundImage());
                        } else if (project.getBackgroundJson().getBackgroundImage().startsWith("file://")) {
                            currentBackgroundPath = project.getBackgroundJson().getBackgroundImage();
                            loadBackgroundImage(this.backgroundView, project.getBackgroundJson().getBackgroundImage());
                        } else {
                            // getIsOffline() is unboxed here, so a null value throws and ends in
                            // the outer catch.
                            if (project.getIsOffline().intValue() == 0) {
                                // The stored path includes the base URL, so currentBackgroundPath
                                // always holds the same string that was passed to
                                // loadBackgroundImage.
                                this.currentBackgroundPath = ApiEndpoints.imageBaseUrl + project.getBackgroundJson().getBackgroundImage();
                                loadBackgroundImage(this.backgroundView, ApiEndpoints.imageBaseUrl + project.getBackgroundJson().getBackgroundImage());
                            } else {
                                // For an offline background the raw value goes to
                                // loadBackgroundImage unchanged. Offline stickers below are
                                // instead read directly from the app's assets.
                                this.currentBackgroundPath = project.getBackgroundJson().getBackgroundImage();
                                loadBackgroundImage(this.backgroundView, project.getBackgroundJson().getBackgroundImage());
                            }
                        }
                    } else {
                        // Clearing the bitmap keeps a previous picture from covering the color set
                        // on the view's background.
                        this.backgroundView.setImageBitmap(null);
                        currentBackgroundPath = "";
                        if (project.getBackgroundJson().getBackgroundColor() != null && !project.getBackgroundJson().getBackgroundColor().isEmpty()) {
                            // Color.parseColor throws IllegalArgumentException on a string it
                            // cannot parse. That lands in the outer catch, and every later step,
                            // including the sticker changes, is skipped.
                            this.backgroundView.setBackgroundColor(Color.parseColor(project.getBackgroundJson().getBackgroundColor()));
                        } else {
                            // 0 is fully transparent ARGB, so the view shows whatever lies behind
                            // it.
                            this.backgroundView.setBackgroundColor(0);
                        }
                    }
                }

                final float width = project.getWidth();
                final float height = project.getHeight();
                // Both sides must be nonzero before the ratio is taken. For example, 1080 by 1920
                // gives an aspect ratio of 0.5625. A zero side shows the error and returns before
                // the final save.
                if (width != 0.0f && height != 0.0f) {
                    this.imageStickerView.setCanvasSize(width, height);
                    this.stickerView.setCanvasSize(width, height);
                    this.textStickerView.setCanvasSize(width, height);
                    this.cardView.setAspectRatio(width / height, width, height);
                    this.cardView.setRestartActivity(this);

                    // Image stickers: only getChangedImageStickerJson() is applied. Status 1
                    // removes it, 3 adds it as new, 4 selects it and reloads its drawable, and 2
                    // rebuilds it from its entry in getImageStickerJson(). Any other status
                    // changes nothing.
                    if (project.getImageStickerJson() != null && project.getChangedImageStickerJson() != null) {
                        ArrayList<StickerInfo> imageList = project.getImageStickerJson();
                        final StickerInfo changedSticker = project.getChangedImageStickerJson();
                        int status = changedSticker.getStatus();
                        if (status == 1) {
                            imageStickerView.removeSticker(changedSticker.getId());
                        } else if (status != 2) {
                            if (status == 3) {
                                if (changedSticker.getStickerImage() != null && changedSticker.getStickerImage().length() > 0) {
                                    // w and h are captured by the load callbacks below, so they
                                    // must stay effectively final even without the keyword.
                                    float w = changedSticker.getWidth();
                                    float h = changedSticker.getHeight();
                                    final float xPos = changedSticker.getXPos();
                                    final float yPos = changedSticker.getYPos();
                                    final double rot = changedSticker.getAngle();
                                    if (changedSticker.getStickerImage().startsWith("file://")) {
                                        Bitmap original = BitmapFactory.decodeFile(changedSticker.getStickerImage().replace("file://", ""));
                                        // The file image is already scaled to w by h here, so the
                                        // sticker is built without size arguments. The network and
                                        // asset branches pass w and h to DrawableSticker instead.
                                        // If the result is null, nothing is added.
                                        newImageStickerBitmap = BitmapUtils.scaleBitmap(original, w, h);
                                        if (newImageStickerBitmap != null) {
                                            DrawableSticker sticker = new DrawableSticker(new BitmapDrawable(getResources(), newImageStickerBitmap));
                                            sticker.setImagePath(changedSticker.getStickerImage());
                                            sticker.setOpacity(changedSticker.getOpacity());
                                            imageStickerView.addSticker(sticker, changedSticker.getId(), xPos, yPos, width, height, canvasScale, rot, false);
                                        }
                                    } else if (changedSticker.getStickerImage().startsWith("http://") || changedSticker.getStickerImage().startsWith("https://")) {
                                        ((GlideImageLoader) requestManager).loadDrawableUrl(null, changedSticker.getStickerImage(), new RequestListener() {
                                            @Override
                                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                                Drawable drawable = (Drawable) resource;
                                                try {
                                                    DrawableSticker loadedSticker = new DrawableSticker(drawable, w, h);
                                                    loadedSticker.imagePath = changedSticker.getStickerImage();
                                                    loadedSticker.setOpacity(changedSticker.getOpacity());
                                                    EditorFragment.this.imageStickerView.addSticker(loadedSticker, changedSticker.getId(), xPos, yPos, width, height, canvasScale, rot, false);
                                                    return false;
                                                } catch (Throwable th) {
                                                    th.printStackTrace();
                                                    return false;
                                                }
                                            }

                                            @Override
                                            public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                                                return false;
                                            }
                                        }, new SimpleTarget() {
                                            @Override
                                            public void onResourceReady(Object resource, Transition transition) {
                                                // The request listener adds the sticker.
                                            }
                                        }, Priority.IMMEDIATE);
                                    } else {
                                        // Relative path in an online project: handled like the
                                        // absolute URL above, with ApiEndpoints.imageBaseUrl
                                        // prepended.
                                        if (project.getIsOffline().intValue() == 0) {
                                            ((GlideImageLoader) requestManager).loadDrawableUrl(null, ApiEndpoints.imageBaseUrl + changedSticker.getStickerImage(), new RequestListener() {
                                                @Override
                                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                                    Drawable drawable = (Drawable) resource;
                                                    try {
                                                        DrawableSticker loadedSticker = new DrawableSticker(drawable, w, h);
                                                        loadedSticker.imagePath = changedSticker.getStickerImage();
                                                        loadedSticker.setOpacity(changedSticker.getOpacity());
                                                        EditorFragment.this.imageStickerView.addSticker(loadedSticker, changedSticker.getId(), xPos, yPos, width, height, canvasScale, rot, false);
                                                        return false;
                                                    } catch (Throwable th) {
                                                        th.printStackTrace();
                                                        return false;
                                                    }
                                                }

                                                @Override
                                                public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                                                    return false;
                                                }
                                            }, new SimpleTarget() {
                                                @Override
                                                public void onResourceReady(Object resource, Transition transition) {
                                                    // The request listener adds the sticker.
                                                }
                                            }, Priority.IMMEDIATE);
                                        } else {
                                            // Relative path in an offline project: the image is
                                            // read from the app's assets, and a missing asset
                                            // throws IOException into the outer catch. The last
                                            // addSticker argument is true only on these asset
                                            // paths.
                                            DrawableSticker sticker = new DrawableSticker(Drawable.createFromStream(activity.getAssets().open(changedSticker.getStickerImage()), null), w, h);
                                            sticker.setImagePath(changedSticker.getStickerImage());
                                            sticker.setOpacity(changedSticker.getOpacity());
                                            imageStickerView.addSticker(sticker, changedSticker.getId(), xPos, yPos, width, height, canvasScale, rot, true);
                                        }
                                    }
                                }
                            } else if (status == 4) {
                                // binarySearch needs imageList sorted by id ascending under this
                                // comparator. An id not in the list yields a negative index, get
                                // then throws, and the outer catch shows the error snackbar.
                                StickerInfo updSticker = imageList.get(Collections.binarySearch(imageList, new StickerInfo(project.getChangedImageStickerJson().getId()), new Comparator<StickerInfo>() {
                                    @Override
                                    public int compare(StickerInfo first, StickerInfo second) {
                                        return first.getId().compareTo(second.getId());
                                    }
                                }));
                                imageStickerView.setCurrentSticker(updSticker.getId());
                                // Only the image path is passed on here. Position, size, angle and
                                // opacity from the JSON are not used in this branch.
                                reloadStickerDrawable(updSticker.getStickerImage(), imageStickerView);
                            }
                        } else {
                            StickerInfo changedSticker2 = imageList.get(Collections.binarySearch(imageList, new StickerInfo(project.getChangedImageStickerJson().getId()), new Comparator<StickerInfo>() {
                                @Override
                                public int compare(StickerInfo first, StickerInfo second) {
                                    return first.getId().compareTo(second.getId());
                                }
                            }));
                            // A sticker that was not re-edited is removed first and then rebuilt
                            // at its stored position and angle with replaceSticker. A re-edited
                            // one is rebuilt only if the view still holds its id, and then with
                            // addSticker.
                            if (!changedSticker2.getReEdited()) {
                                // The removal happens before the image is decoded or loaded. If
                                // the decode yields null or the load never succeeds, the sticker
                                // stays removed.
                                imageStickerView.removeSticker(changedSticker2.getId());
                                if (changedSticker2.getStickerImage() != null && changedSticker2.getStickerImage().length() > 0) {
                                    float w = changedSticker2.getWidth();
                                    float h = changedSticker2.getHeight();
                                    final float xPos = changedSticker2.getXPos();
                                    final float yPos = changedSticker2.getYPos();
                                    final double rot = changedSticker2.getAngle();
                                    if (changedSticker2.getStickerImage().startsWith("file://")) {
                                        Bitmap original = BitmapFactory.decodeFile(changedSticker2.getStickerImage().replace("file://", ""));
                                        imageStickerBitmap = BitmapUtils.scaleBitmap(original, w, h);
                                        if (imageStickerBitmap != null) {
                                            DrawableSticker sticker = new DrawableSticker(new BitmapDrawable(getResources(), imageStickerBitmap));
                                            imageStickerView.removeSticker(changedSticker2.getId());
                                            sticker.setImagePath(changedSticker2.getStickerImage());
                                            sticker.setOpacity(changedSticker2.getOpacity());
                                            imageStickerView.replaceSticker(sticker, changedSticker2.getId(), xPos, yPos, width, height, canvasScale, rot, false);
                                        }
                                    } else if (changedSticker2.getStickerImage().startsWith("http://") || changedSticker2.getStickerImage().startsWith("https://")) {
                                        ((GlideImageLoader) requestManager).loadDrawableUrl(null, changedSticker2.getStickerImage(), new RequestListener() {
                                            @Override
                                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                                Drawable drawable = (Drawable) resource;
                                                try {
                                                    EditorFragment.this.imageStickerView.removeSticker(changedSticker2.getId());
                                                    DrawableSticker loadedSticker = new DrawableSticker(drawable, w, h);
                                                    loadedSticker.imagePath = changedSticker2.getStickerImage();
                                                    loadedSticker.setOpacity(changedSticker2.getOpacity());
                                                    EditorFragment.this.imageStickerView.replaceSticker(loadedSticker, changedSticker2.getId(), xPos, yPos, width, height, canvasScale, rot, false);
                                                    return false;
                                                } catch (Throwable th) {
                                                    th.printStackTrace();
                                                    return false;
                                                }
                                            }

                                            @Override
                                            public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                                                return false;
                                            }
                                        }, new SimpleTarget() {
                                            @Override
                                            public void onResourceReady(Object resource, Transition transition) {
                                                // The request listener adds the sticker.
                                            }
                                        }, Priority.IMMEDIATE);
                                    } else {
                                        if (project.getIsOffline().intValue() == 0) {
                                            ((GlideImageLoader) requestManager).loadDrawableUrl(null, ApiEndpoints.imageBaseUrl + changedSticker2.getStickerImage(), new RequestListener() {
                                                @Override
                                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                                    Drawable drawable = (Drawable) resource;
                                                    try {
                                                        EditorFragment.this.imageStickerView.removeSticker(changedSticker2.getId());
                                                        DrawableSticker loadedSticker = new DrawableSticker(drawable, w, h);
                                                        loadedSticker.imagePath = changedSticker2.getStickerImage();
                                                        loadedSticker.setOpacity(changedSticker2.getOpacity());
                                                        EditorFragment.this.imageStickerView.replaceSticker(loadedSticker, changedSticker2.getId(), xPos, yPos, width, height, canvasScale, rot, false);
                                                        return false;
                                                    } catch (Throwable th) {
                                                        th.printStackTrace();
                                                        return false;
                                                    }
                                                }

                                                @Override
                                                public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                                                    return false;
                                                }
                                            }, new SimpleTarget() {
                                                @Override
                                                public void onResourceReady(Object resource, Transition transition) {
                                                    // The request listener adds the sticker.
                                                }
                                            }, Priority.IMMEDIATE);
                                        } else {
                                            DrawableSticker sticker = new DrawableSticker(Drawable.createFromStream(activity.getAssets().open(changedSticker2.getStickerImage()), null), w, h);
                                            imageStickerView.removeSticker(changedSticker2.getId());
                                            sticker.setImagePath(changedSticker2.getStickerImage());
                                            sticker.setOpacity(changedSticker2.getOpacity());
                                            imageStickerView.replaceSticker(sticker, changedSticker2.getId(), xPos, yPos, width, height, canvasScale, rot, true);
                                        }
                                    }
                                }
                            } else {
                                // The sticker must still be present in the view; otherwise this
                                // re-edited change is ignored.
                                if (imageStickerView.getSticker(changedSticker2.getId()) != null && changedSticker2.getStickerImage() != null && changedSticker2.getStickerImage().length() > 0) {
                                    float w = changedSticker2.getWidth();
                                    float h = changedSticker2.getHeight();
                                    final float xPos = changedSticker2.getXPos();
                                    final float yPos = changedSticker2.getYPos();
                                    final double rot = changedSticker2.getAngle();
                                    if (changedSticker2.getStickerImage().startsWith("file://")) {
                                        Bitmap original = BitmapFactory.decodeFile(changedSticker2.getStickerImage().replace("file://", ""));
                                        cardBitmap = BitmapUtils.scaleBitmap(original, w, h);
                                        // In this branch the old sticker is removed only once the
                                        // new bitmap exists, so a failed decode leaves it in
                                        // place.
                                        if (cardBitmap != null) {
                                            BitmapDrawable drawable = new BitmapDrawable(getResources(), cardBitmap);
                                            imageStickerView.removeSticker(changedSticker2.getId());
                                            DrawableSticker sticker = new DrawableSticker(drawable);
                                            sticker.setImagePath(changedSticker2.getStickerImage());
                                            sticker.setOpacity(changedSticker2.getOpacity());
                                            imageStickerView.addSticker(sticker, changedSticker2.getId(), xPos, yPos, width, height, canvasScale, rot, false);
                                        }
                                    } else if (changedSticker2.getStickerImage().startsWith("http://") || changedSticker2.getStickerImage().startsWith("https://")) {
                                        ((GlideImageLoader) requestManager).loadDrawableUrl(null, changedSticker2.getStickerImage(), new RequestListener() {
                                            @Override
                                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                                Drawable drawable = (Drawable) resource;
                                                try {
                                                    EditorFragment.this.imageStickerView.removeSticker(changedSticker2.getId());
                                                    DrawableSticker loadedSticker = new DrawableSticker(drawable, w, h);
                                                    loadedSticker.imagePath = changedSticker2.getStickerImage();
                                                    loadedSticker.setOpacity(changedSticker2.getOpacity());
                                                    EditorFragment.this.imageStickerView.addSticker(loadedSticker, changedSticker2.getId(), xPos, yPos, width, height, canvasScale, rot, false);
                                                    return false;
                                                } catch (Throwable th) {
                                                    th.printStackTrace();
                                                    return false;
                                                }
                                            }

                                            @Override
                                            public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                                                return false;
                                            }
                                        }, new SimpleTarget() {
                                            @Override
                                            public void onResourceReady(Object resource, Transition transition) {
                                                // The request listener adds the sticker.
                                            }
                                        }, Priority.IMMEDIATE);
                                    } else {
                                        if (project.getIsOffline().intValue() == 0) {
                                            ((GlideImageLoader) requestManager).loadDrawableUrl(null, ApiEndpoints.imageBaseUrl + changedSticker2.getStickerImage(), new RequestListener() {
                                                @Override
                                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                                    Drawable drawable = (Drawable) resource;
                                                    try {
                                                        EditorFragment.this.imageStickerView.removeSticker(changedSticker2.getId());
                                                        DrawableSticker loadedSticker = new DrawableSticker(drawable, w, h);
                                                        loadedSticker.imagePath = changedSticker2.getStickerImage();
                                                        loadedSticker.setOpacity(changedSticker2.getOpacity());
                                                        EditorFragment.this.imageStickerView.addSticker(loadedSticker, changedSticker2.getId(), xPos, yPos, width, height, canvasScale, rot, false);
                                                        return false;
                                                    } catch (Throwable th) {
                                                        th.printStackTrace();
                                                        return false;
                                                    }
                                                }

                                                @Override
                                                public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                                                    return false;
                                                }
                                            }, new SimpleTarget() {
                                                @Override
                                                public void onResourceReady(Object resource, Transition transition) {
                                                    // The request listener adds the sticker.
                                                }
                                            }, Priority.IMMEDIATE);
                                        } else {
                                            DrawableSticker sticker = new DrawableSticker(Drawable.createFromStream(activity.getAssets().open(changedSticker2.getStickerImage()), null), w, h);
                                            imageStickerView.removeSticker(changedSticker2.getId());
                                            sticker.setImagePath(changedSticker2.getStickerImage());
                                            sticker.setOpacity(changedSticker2.getOpacity());
                                            imageStickerView.addSticker(sticker, changedSticker2.getId(), xPos, yPos, width, height, canvasScale, rot, true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Logo stickers follow the same status rules as image stickers, and also copy
                    // color change, visibility and tint. Statuses 2, 3 and 4 also open the sticker
                    // editor on the entry.
                    if (project.getChangedStickerJson() != null && project.getChangedStickerJson() != null) {
                        ArrayList<StickerInfo> stickerList = project.getStickerJson();
                        final StickerInfo changedSticker = project.getChangedStickerJson();
                        int status = changedSticker.getStatus();
                        if (status == 1) {
                            stickerView.removeSticker(changedSticker.getId());
                        } else if (status != 2) {
                            if (status == 3) {
                                if (changedSticker.getStickerImage() != null && changedSticker.getStickerImage().length() > 0) {
                                    final float w = changedSticker.getWidth();
                                    final float h = changedSticker.getHeight();
                                    final float xPos = changedSticker.getXPos();
                                    final float yPos = changedSticker.getYPos();
                                    final double rot = changedSticker.getAngle();
                                    if (changedSticker.getStickerImage().startsWith("file://")) {
                                        Bitmap original = BitmapFactory.decodeFile(changedSticker.getStickerImage().replace("file://", ""));
                                        newStickerBitmap = BitmapUtils.scaleBitmap(original, w, h);
                                        if (newStickerBitmap != null) {
                                            DrawableSticker sticker = new DrawableSticker(new BitmapDrawable(getResources(), newStickerBitmap));
                                            sticker.setImagePath(changedSticker.getStickerImage());
                                            sticker.setOpacity(changedSticker.getOpacity());
                                            sticker.setColorChangeEnabled(changedSticker.getStickerColorChange());
                                            sticker.setStickerVisible(changedSticker.getStickerVisible());
                                            // A tint is applied only when color change is enabled
                                            // and a color string is present. The string goes
                                            // through NetworkUtils.toColorString before
                                            // Color.parseColor, which throws on a value it cannot
                                            // parse.
                                            if (changedSticker.getStickerColorChange() && changedSticker.getColor() != null && !changedSticker.getColor().isEmpty()) {
                                                NetworkUtils.toColorString(changedSticker.getColor());
                                                String sticker_color = NetworkUtils.toColorString(changedSticker.getColor());
                                                sticker.setColor(Color.parseColor(sticker_color));
                                            }
                                            stickerView.addSticker(sticker, changedSticker.getId(), xPos, yPos, width, height, canvasScale, rot, false);
                                        }
                                    } else if (changedSticker.getStickerImage().startsWith("http://") || changedSticker.getStickerImage().startsWith("https://")) {
                                        ((GlideImageLoader) requestManager).loadDrawableUrl(null, changedSticker.getStickerImage(), new RequestListener() {
                                            @Override
                                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                                Drawable drawable = (Drawable) resource;
                                                try {
                                                    DrawableSticker loadedSticker = new DrawableSticker(drawable, w, h);
                                                    loadedSticker.imagePath = changedSticker.getStickerImage();
                                                    loadedSticker.setOpacity(changedSticker.getOpacity());
                                                    loadedSticker.colorChangeEnabled = changedSticker.getStickerColorChange();
                                                    loadedSticker.stickerVisible = changedSticker.getStickerVisible();
                                                    if (changedSticker.getStickerColorChange() && changedSticker.getColor() != null && !changedSticker.getColor().isEmpty()) {
                                                        NetworkUtils.toColorString(changedSticker.getColor());
                                                        String sticker_color = NetworkUtils.toColorString(changedSticker.getColor());
                                                        loadedSticker.color = Color.parseColor(sticker_color);
                                                    }
                                                    EditorFragment.this.stickerView.addSticker(loadedSticker, changedSticker.getId(), xPos, yPos, width, height, canvasScale, rot, false);
                                                    return false;
                                                } catch (Throwable th) {
                                                    th.printStackTrace();
                                                    return false;
                                                }
                                            }

                                            @Override
                                            public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                                                return false;
                                            }
                                        }, new SimpleTarget() {
                                            @Override
                                            public void onResourceReady(Object resource, Transition transition) {
                                                // The request listener adds the sticker.
                                            }
                                        }, Priority.IMMEDIATE);
                                    } else {
                                        if (project.getIsOffline().intValue() == 0) {
                                            ((GlideImageLoader) requestManager).loadDrawableUrl(null, ApiEndpoints.imageBaseUrl + changedSticker.getStickerImage(), new RequestListener() {
                                                @Override
                                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                                    Drawable drawable = (Drawable) resource;
                                                    try {
                                                        DrawableSticker loadedSticker = new DrawableSticker(drawable, w, h);
                                                        loadedSticker.imagePath = changedSticker.getStickerImage();
                                                        loadedSticker.setOpacity(changedSticker.getOpacity());
                                                        loadedSticker.colorChangeEnabled = changedSticker.getStickerColorChange();
                                                        loadedSticker.stickerVisible = changedSticker.getStickerVisible();
                                                        if (changedSticker.getStickerColorChange() && changedSticker.getColor() != null && !changedSticker.getColor().isEmpty()) {
                                                            NetworkUtils.toColorString(changedSticker.getColor());
                                                            String sticker_color = NetworkUtils.toColorString(changedSticker.getColor());
                                                            loadedSticker.color = Color.parseColor(sticker_color);
                                                        }
                                                        EditorFragment.this.stickerView.addSticker(loadedSticker, changedSticker.getId(), xPos, yPos, width, height, canvasScale, rot, false);
                                                        return false;
                                                    } catch (Throwable th) {
                                                        th.printStackTrace();
                                                        return false;
                                                    }
                                                }

                                                @Override
                                                public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                                                    return false;
                                                }
                                            }, new SimpleTarget() {
                                                @Override
                                                public void onResourceReady(Object resource, Transition transition) {
                                                    // The request listener adds the sticker.
                                                }
                                            }, Priority.IMMEDIATE);
                                        } else {
                                            DrawableSticker sticker = new DrawableSticker(Drawable.createFromStream(activity.getAssets().open(changedSticker.getStickerImage()), null), w, h);
                                            sticker.setImagePath(changedSticker.getStickerImage());
                                            sticker.setOpacity(changedSticker.getOpacity());
                                            sticker.setColorChangeEnabled(changedSticker.getStickerColorChange());
                                            sticker.setStickerVisible(changedSticker.getStickerVisible());
                                            if (changedSticker.getStickerColorChange() && changedSticker.getColor() != null && !changedSticker.getColor().isEmpty()) {
                                                NetworkUtils.toColorString(changedSticker.getColor());
                                                String sticker_color = NetworkUtils.toColorString(changedSticker.getColor());
                                                sticker.setColor(Color.parseColor(sticker_color));
                                            }
                                            stickerView.addSticker(sticker, changedSticker.getId(), xPos, yPos, width, height, canvasScale, rot, true);
                                        }
                                    }
                                    // The editor opens as soon as the add has been started,
                                    // whether or not a network load has finished.
                                    updateStickerSettings(null, changedSticker, true);
                                }
                            } else if (status == 4) {
                                // Same sorted-by-id precondition as for image stickers, here over
                                // getStickerJson().
                                StickerInfo updSticker2 = stickerList.get(Collections.binarySearch(stickerList, new StickerInfo(project.getChangedStickerJson().getId()), new Comparator<StickerInfo>() {
                                    @Override
                                    public int compare(StickerInfo first, StickerInfo second) {
                                        return first.getId().compareTo(second.getId());
                                    }
                                }));
                                imageStickerView.setCurrentSticker(updSticker2.getId());
                                reloadStickerDrawable(updSticker2.getStickerImage(), imageStickerView);
                                updateStickerSettings(null, updSticker2, true);
                            }
                        } else {
                            StickerInfo curSticker = stickerList.get(Collections.binarySearch(stickerList, new StickerInfo(project.getChangedStickerJson().getId()), new Comparator<StickerInfo>() {
                                @Override
                                public int compare(StickerInfo first, StickerInfo second) {
                                    return first.getId().compareTo(second.getId());
                                }
                            }));
                            // Same split as for image stickers. Not re-edited means remove, then
                            // replaceSticker. Re-edited means addSticker, and only if the view
                            // still holds the id.
                            if (!curSticker.getReEdited()) {
                                stickerView.removeSticker(curSticker.getId());
                                if (curSticker.getStickerImage() != null && curSticker.getStickerImage().length() > 0) {
                                    float w = curSticker.getWidth();
                                    float h = curSticker.getHeight();
                                    final float xPos = curSticker.getXPos();
                                    final float yPos = curSticker.getYPos();
                                    final double rot = curSticker.getAngle();
                                    if (curSticker.getStickerImage().startsWith("file://")) {
                                        Bitmap original = BitmapFactory.decodeFile(curSticker.getStickerImage().replace("file://", ""));
                                        stickerBitmap = BitmapUtils.scaleBitmap(original, w, h);
                                        if (stickerBitmap != null) {
                                            BitmapDrawable drawable = new BitmapDrawable(getResources(), stickerBitmap);
                                            DrawableSticker sticker2 = new DrawableSticker(drawable);
                                            stickerView.removeSticker(curSticker.getId());
                                            sticker2.setImagePath(curSticker.getStickerImage());
                                            sticker2.setOpacity(curSticker.getOpacity());
                                            sticker2.setColorChangeEnabled(curSticker.getStickerColorChange());
                                            sticker2.setStickerVisible(curSticker.getStickerVisible());
                                            if (curSticker.getStickerColorChange() && curSticker.getColor() != null && !curSticker.getColor().isEmpty()) {
                                                NetworkUtils.toColorString(curSticker.getColor());
                                                String sticker_color = NetworkUtils.toColorString(curSticker.getColor());
                                                sticker2.setColor(Color.parseColor(sticker_color));
                                            }
                                            stickerView.replaceSticker(sticker2, curSticker.getId(), xPos, yPos, width, height, canvasScale, rot, false);
                                        }
                                    } else if (curSticker.getStickerImage().startsWith("http://") || curSticker.getStickerImage().startsWith("https://")) {
                                        ((GlideImageLoader) requestManager).loadDrawableUrl(null, curSticker.getStickerImage(), new RequestListener() {
                                            @Override
                                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                                Drawable drawable = (Drawable) resource;
                                                try {
                                                    EditorFragment.this.stickerView.removeSticker(curSticker.getId());
                                                    DrawableSticker loadedSticker = new DrawableSticker(drawable, w, h);
                                                    loadedSticker.imagePath = curSticker.getStickerImage();
                                                    loadedSticker.setOpacity(curSticker.getOpacity());
                                                    loadedSticker.colorChangeEnabled = curSticker.getStickerColorChange();
                                                    loadedSticker.stickerVisible = curSticker.getStickerVisible();
                                                    if (curSticker.getStickerColorChange() && curSticker.getColor() != null && !curSticker.getColor().isEmpty()) {
                                                        NetworkUtils.toColorString(curSticker.getColor());
                                                        String sticker_color = NetworkUtils.toColorString(curSticker.getColor());
                                                        loadedSticker.color = Color.parseColor(sticker_color);
                                                    }
                                                    EditorFragment.this.stickerView.replaceSticker(loadedSticker, curSticker.getId(), xPos, yPos, width, height, canvasScale, rot, false);
                                                    return false;
                                                } catch (Throwable th) {
                                                    th.printStackTrace();
                                                    return false;
                                                }
                                            }

                                            @Override
                                            public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                                                return false;
                                            }
                                        }, new SimpleTarget() {
                                            @Override
                                            public void onResourceReady(Object resource, Transition transition) {
                                                // The request listener adds the sticker.
                                            }
                                        }, Priority.IMMEDIATE);
                                    } else {
                                        if (project.getIsOffline().intValue() == 0) {
                                            ((GlideImageLoader) requestManager).loadDrawableUrl(null, ApiEndpoints.imageBaseUrl + curSticker.getStickerImage(), new RequestListener() {
                                                @Override
                                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                                    Drawable drawable = (Drawable) resource;
                                                    try {
                                                        EditorFragment.this.stickerView.removeSticker(curSticker.getId());
                                                        DrawableSticker loadedSticker = new DrawableSticker(drawable, w, h);
                                                        loadedSticker.imagePath = curSticker.getStickerImage();
                                                        loadedSticker.setOpacity(curSticker.getOpacity());
                                                        curSticker.toString();
                                                        loadedSticker.colorChangeEnabled = curSticker.getStickerColorChange();
                                                        loadedSticker.stickerVisible = curSticker.getStickerVisible();
                                                        if (curSticker.getStickerColorChange() && curSticker.getColor() != null && !curSticker.getColor().isEmpty()) {
                                                            NetworkUtils.toColorString(curSticker.getColor());
                                                            String sticker_color = NetworkUtils.toColorString(curSticker.getColor());
                                                            loadedSticker.color = Color.parseColor(sticker_color);
                                                        }
                                                        EditorFragment.this.stickerView.replaceSticker(loadedSticker, curSticker.getId(), xPos, yPos, width, height, canvasScale, rot, false);
                                                        return false;
                                                    } catch (Throwable th) {
                                                        th.printStackTrace();
                                                        return false;
                                                    }
                                                }

                                                @Override
                                                public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                                                    return false;
                                                }
                                            }, new SimpleTarget() {
                                                @Override
                                                public void onResourceReady(Object resource, Transition transition) {
                                                    // The request listener adds the sticker.
                                                }
                                            }, Priority.IMMEDIATE);
                                        } else {
                                            DrawableSticker sticker = new DrawableSticker(Drawable.createFromStream(activity.getAssets().open(curSticker.getStickerImage()), null), w, h);
                                            sticker.setImagePath(curSticker.getStickerImage());
                                            sticker.setOpacity(curSticker.getOpacity());
                                            sticker.setColorChangeEnabled(curSticker.getStickerColorChange());
                                            sticker.setStickerVisible(curSticker.getStickerVisible());
                                            if (curSticker.getStickerColorChange() && curSticker.getColor() != null && !curSticker.getColor().isEmpty()) {
                                                NetworkUtils.toColorString(curSticker.getColor());
                                                String sticker_color = NetworkUtils.toColorString(curSticker.getColor());
                                                sticker.setColor(Color.parseColor(sticker_color));
                                            }
                                            stickerView.removeSticker(curSticker.getId());
                                            stickerView.replaceSticker(sticker, curSticker.getId(), xPos, yPos, width, height, canvasScale, rot, true);
                                        }
                                    }
                                }
                            } else {
                                // The id must be present in stickerView; otherwise nothing is
                                // rebuilt, though the editor below still opens.
                                if (stickerView.getSticker(curSticker.getId()) != null && curSticker.getStickerImage() != null && curSticker.getStickerImage().length() > 0) {
                                    float w = curSticker.getWidth();
                                    float h = curSticker.getHeight();
                                    final float xPos = curSticker.getXPos();
                                    final float yPos = curSticker.getYPos();
                                    final double rot = curSticker.getAngle();
                                    if (curSticker.getStickerImage().startsWith("file://")) {
                                        Bitmap original = BitmapFactory.decodeFile(curSticker.getStickerImage().replace("file://", ""));
                                        changedStickerBitmap = BitmapUtils.scaleBitmap(original, w, h);
                                        if (changedStickerBitmap != null) {
                                            BitmapDrawable drawable = new BitmapDrawable(getResources(), changedStickerBitmap);
                                            stickerView.removeSticker(curSticker.getId());
                                            DrawableSticker sticker = new DrawableSticker(drawable);
                                            sticker.setImagePath(curSticker.getStickerImage());
                                            sticker.setOpacity(curSticker.getOpacity());
                                            sticker.setColorChangeEnabled(curSticker.getStickerColorChange());
                                            sticker.setStickerVisible(curSticker.getStickerVisible());
                                            if (curSticker.getStickerColorChange() && curSticker.getColor() != null && !curSticker.getColor().isEmpty()) {
                                                NetworkUtils.toColorString(curSticker.getColor());
                                                String sticker_color = NetworkUtils.toColorString(curSticker.getColor());
                                                sticker.setColor(Color.parseColor(sticker_color));
                                            }
                                            stickerView.addSticker(sticker, curSticker.getId(), xPos, yPos, width, height, canvasScale, rot, false);
                                        }
                                    } else if (curSticker.getStickerImage().startsWith("http://") || curSticker.getStickerImage().startsWith("https://")) {
                                        ((GlideImageLoader) requestManager).loadDrawableUrl(null, curSticker.getStickerImage(), new RequestListener() {
                                            @Override
                                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                                Drawable drawable = (Drawable) resource;
                                                try {
                                                    EditorFragment.this.stickerView.removeSticker(curSticker.getId());
                                                    DrawableSticker loadedSticker = new DrawableSticker(drawable, w, h);
                                                    loadedSticker.imagePath = curSticker.getStickerImage();
                                                    loadedSticker.setOpacity(curSticker.getOpacity());
                                                    loadedSticker.colorChangeEnabled = curSticker.getStickerColorChange();
                                                    loadedSticker.stickerVisible = curSticker.getStickerVisible();
                                                    if (curSticker.getStickerColorChange() && curSticker.getColor() != null && !curSticker.getColor().isEmpty()) {
                                                        NetworkUtils.toColorString(curSticker.getColor());
                                                        String sticker_color = NetworkUtils.toColorString(curSticker.getColor());
                                                        loadedSticker.color = Color.parseColor(sticker_color);
                                                    }
                                                    EditorFragment.this.stickerView.addSticker(loadedSticker, curSticker.getId(), xPos, yPos, width, height, canvasScale, rot, false);
                                                    return false;
                                                } catch (Throwable th) {
                                                    th.printStackTrace();
                                                    return false;
                                                }
                                            }

                                            @Override
                                            public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                                                return false;
                                            }
                                        }, new SimpleTarget() {
                                            @Override
                                            public void onResourceReady(Object resource, Transition transition) {
                                                // The request listener adds the sticker.
                                            }
                                        }, Priority.IMMEDIATE);
                                    } else {
                                        if (project.getIsOffline().intValue() == 0) {
                                            ((GlideImageLoader) requestManager).loadDrawableUrl(null, ApiEndpoints.imageBaseUrl + curSticker.getStickerImage(), new RequestListener() {
                                                @Override
                                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                                    Drawable drawable = (Drawable) resource;
                                                    try {
                                                        EditorFragment.this.stickerView.removeSticker(curSticker.getId());
                                                        DrawableSticker loadedSticker = new DrawableSticker(drawable, w, h);
                                                        loadedSticker.imagePath = curSticker.getStickerImage();
                                                        loadedSticker.setOpacity(curSticker.getOpacity());
                                                        loadedSticker.colorChangeEnabled = curSticker.getStickerColorChange();
                                                        loadedSticker.stickerVisible = curSticker.getStickerVisible();
                                                        if (curSticker.getStickerColorChange() && curSticker.getColor() != null && !curSticker.getColor().isEmpty()) {
                                                            NetworkUtils.toColorString(curSticker.getColor());
                                                            String sticker_color = NetworkUtils.toColorString(curSticker.getColor());
                                                            loadedSticker.color = Color.parseColor(sticker_color);
                                                        }
                                                        EditorFragment.this.stickerView.addSticker(loadedSticker, curSticker.getId(), xPos, yPos, width, height, canvasScale, rot, false);
                                                        return false;
                                                    } catch (Throwable th) {
                                                        th.printStackTrace();
                                                        return false;
                                                    }
                                                }

                                                @Override
                                                public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                                                    return false;
                                                }
                                            }, new SimpleTarget() {
                                                @Override
                                                public void onResourceReady(Object resource, Transition transition) {
                                                    // The request listener adds the sticker.
                                                }
                                            }, Priority.IMMEDIATE);
                                        } else {
                                            DrawableSticker sticker = new DrawableSticker(Drawable.createFromStream(activity.getAssets().open(curSticker.getStickerImage()), null), w, h);
                                            stickerView.removeSticker(curSticker.getId());
                                            sticker.setImagePath(curSticker.getStickerImage());
                                            sticker.setOpacity(curSticker.getOpacity());
                                            sticker.setColorChangeEnabled(curSticker.getStickerColorChange());
                                            sticker.setStickerVisible(curSticker.getStickerVisible());
                                            if (curSticker.getStickerColorChange() && curSticker.getColor() != null && !curSticker.getColor().isEmpty()) {
                                                NetworkUtils.toColorString(curSticker.getColor());
                                                String sticker_color = NetworkUtils.toColorString(curSticker.getColor());
                                                sticker.setColor(Color.parseColor(sticker_color));
                                            }
                                            stickerView.addSticker(sticker, curSticker.getId(), xPos, yPos, width, height, canvasScale, rot, true);
                                        }
                                    }
                                }
                            }
                            // This runs for every status 2 logo change, including when nothing was
                            // rebuilt.
                            updateStickerSettings(null, curSticker, true);
                        }
                    }

                    // Text: status 1 removes, 3 adds from the stored matrix, and 2 rebuilds the
                    // entry found in getTextJson(). Status 4 and any other value change nothing.
                    if (project.getTextJson() != null && project.getChangedTextJson() != null) {
                        Matrix matrix = new Matrix();
                        ArrayList<TextElement> textList = project.getTextJson();
                        TextElement changedText = project.getChangedTextJson();

                        int status = changedText.getStatus();
                        if (status != 1) {
                            if (status != 2) {
                                if (status == 3) {
                                    TextElement changedText2 = project.getChangedTextJson();
                                    TextSticker sticker = buildTextDrawable(changedText2);
                                    // Matrix.setValues reads the first 9 floats, so getValues()
                                    // must hold at least 9 entries.
                                    matrix.setValues(changedText2.getValues());
                                    sticker.setMatrix(matrix);
                                    textStickerView.addStickerWithMatrix(sticker, changedText2.getId());
                                    matrix.toString();
                                    updateStickerSettings(changedText2, null, true);
                                }
                            } else {
                                // Same sorted-by-id precondition as above, over getTextJson().
                                TextElement updText = textList.get(Collections.binarySearch(textList, new TextElement(project.getChangedTextJson().getId()), new Comparator<TextElement>() {
                                    @Override
                                    public int compare(TextElement first, TextElement second) {
                                        return first.getId().compareTo(second.getId());
                                    }
                                }));
                                textStickerView.removeSticker(updText.getId());
                                TextSticker textSticker;
                                // A text that was never re-edited is placed from its x, y and
                                // angle against the canvas size. A re-edited one is restored from
                                // its full saved matrix.
                                if (!updText.getReEdited()) {
                                    updText.toString();
                                    textSticker = buildTextDrawable(updText);
                                    float xPos = updText.getXPos();
                                    float yPos = updText.getYPos();
                                    double angle = updText.getAngle();
                                    textStickerView.addTextSticker(textSticker, updText.getId(), xPos, yPos, width, height, angle);
                                } else {
                                    textSticker = buildTextDrawable(updText);
                                    matrix.setValues(updText.getValues());
                                    textSticker.setMatrix(matrix);
                                    textStickerView.addStickerWithMatrix(textSticker, updText.getId());
                                    final float[] arr = new float[9];
                                    matrix.getValues(arr);
                                    matrix.toString();
                                    matrix.isIdentity();
                                }
                                updateStickerSettings(updText, null, true);
                            }
                        } else {
                            textStickerView.removeSticker(changedText.getId());
                        }
                    }
                    // Layer moves run only for a non-empty position list. They are applied in list
                    // order, since each swap shifts the positions that later entries refer to.
                    if (project.getChangedLayerJson() != null && project.getChangedLayerJson().getLayerPositionList() != null && project.getChangedLayerJson().getLayerPositionList().size() != 0) {
                        // ArrayList.clone is shallow: the clone holds the same StickerJson
                        // objects, and the swaps reorder only the clone, not getStickerJson().
                        ArrayList clone = (ArrayList) project.getStickerJson().clone();
                        for (int i = 0; i < project.getChangedLayerJson().getLayerPositionList().size(); i++) {
                            swapItems(clone, ((LayerPosition) project.getChangedLayerJson().getLayerPositionList().get(i)).getFromPosition(), ((LayerPosition) project.getChangedLayerJson().getLayerPositionList().get(i)).getToPosition());
                            // moveLayer receives toPosition first and fromPosition second, the
                            // reverse of the swapItems call.
                            this.stickerView.moveLayer(((LayerPosition) project.getChangedLayerJson().getLayerPositionList().get(i)).getToPosition(), ((LayerPosition) project.getChangedLayerJson().getLayerPositionList().get(i)).getFromPosition());
                        }
                        refreshPanels();
                    }
                } else {
                    // Returns before currentProject is updated and before the save below.
                    showSnackbarResource(R.string.err_process_img);
                    return;
                }
            } catch (Throwable th2) {
                th2.printStackTrace();
                showSnackbarResource(R.string.err_process_img);
            }
            // Reached on success and after a caught failure, never after the zero-size return.
            this.currentProject = cloneMasterJson(project);
            refreshPanels();
            // cropPending is already true when saveCardWithSample runs.
            this.cropPending = true;
            saveCardWithSample("");
        }
    }

    public final void shakeStickers() {
        try {
            // The image sticker view is not shaken. Errors are only logged.
            YoYo.with(Techniques.Shake).duration(700L).repeat(2).playOn(this.textStickerView);
            YoYo.with(Techniques.Shake).duration(700L).repeat(2).playOn(this.stickerView);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public final TextElement buildTextSticker(String text) {
        TextElement textElement = new TextElement();
        textElement.setXPos(20.0f);
        textElement.setYPos(20.0f);
        textElement.setText(text);
        // The size scales with the shared canvasScale; for example, 1.5 gives 30.
        textElement.setSize(canvasScale * 20.0f);
        // Formats to "#000000", so new text starts black.
        textElement.setColor(String.format("#%06X", Integer.valueOf(0)));
        textElement.setTextAlign(2);
        textElement.setFontName("fonts/Chivo-Light.ttf");
        textElement.setAngle(0.0d);
        return textElement;
    }

    public final void showFragment(Fragment fragment) {
        try {
            fragment.getClass().getName();
            if (ActivityUtils2.isValidActivity(getActivity()) && isAdded()) {
                try {
                    FragmentManager fragmentManager = getFragmentManager();
                    if (fragmentManager == null || fragmentManager.getBackStackEntryCount() <= 0) {
                        getChildFragmentManager().getBackStackEntryCount();
                    } else {
                        fragmentManager.popBackStackImmediate();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                if (supportFragmentManager != null) {
                    FragmentTransaction fragmentTransactionImpl = supportFragmentManager.beginTransaction();
                    fragmentTransactionImpl.setCustomAnimations(R.anim.bottom_to_top_enter_anim, R.anim.bottom_to_top_exit_anim);
                    // The class name serves as both the back stack entry name and the fragment
                    // tag.
                    fragmentTransactionImpl.addToBackStack(fragment.getClass().getName());
                    fragmentTransactionImpl.replace(R.id.layoutTextFragment, fragment, fragment.getClass().getName());
                    fragmentTransactionImpl.commitAllowingStateLoss();
                    try {
                        if (this.canvasFrame.getVisibility() != View.VISIBLE) {
                            Resources resources = getResources();
                            Configuration configuration = resources.getConfiguration();
                            int orientation = configuration.orientation;
                            // Orientation 1 is portrait, where the panel slides up from the
                            // bottom; otherwise it enters from the right. It animates only when
                            // the frame is not already visible.
                            Animation loadAnimation = orientation == 1 ? AnimationUtils.loadAnimation(this.activity, R.anim.bottom_to_top_enter_anim) : AnimationUtils.loadAnimation(this.activity, R.anim.right_to_left_enter_anim);
                            this.canvasFrame.setVisibility(View.VISIBLE);
                            this.canvasFrame.startAnimation(loadAnimation);
                        }
                    } catch (Throwable th2) {
                        th2.printStackTrace();
                    }
                }
            }
        } catch (Throwable th3) {
            th3.printStackTrace();
        }
    }

    public final Gson getGson() {
        if (this.gson == null) {
            // Gson is built once on first use. Only @Expose fields are written, and NaN or
            // Infinity floats are written instead of causing an exception.
            this.gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeSpecialFloatingPointValues().create();
        }
        return this.gson;
    }

    public void applyBackgroundColor(int color) {
        this.backgroundChanged = true;
        this.background.setBackgroundImage("");
        this.currentBackgroundPath = "";
        // Zero is kept as fully transparent "#00000000", because masking it would give "#000000"
        // and save opaque black instead.
        if (color == 0) {
            this.background.setBackgroundColor("#00000000");
        } else {
            // The mask 16777215 (0xFFFFFF) drops the alpha byte, so 0xFF336699 is stored as
            // "#336699" and the saved color is always opaque.
            this.background.setBackgroundColor(String.format("#%06X", Integer.valueOf(16777215 & color)));
        }
        this.backgroundView.setImageBitmap(null);
        this.backgroundView.setBackgroundColor(color);
        recordHistory(12, null);
    }

    /**
     * Returns null if cloning fails, so callers must check for null.
     */
    public final JsonListObj cloneMasterJson(JsonListObj json) {
        JsonListObj jsonClone = null;
        try {
            jsonClone = json.clone();
        } catch (Throwable th) {
            new StringBuilder("getNewMasterJson: FAIL").append(th);
        }
        return jsonClone;
    }

    public void nudgeUp() {
        // While positionLocked is set, no sticker moves.
        if (!this.positionLocked) {
            this.isLockTooltipShown = false;
            Sticker topSticker = this.selectedSticker;
            // A text sticker goes to textStickerView only while text is the active type. Any other
            // case, including no selection or activeStickerType -1, falls through to stickerView.
            if (topSticker != null && (topSticker instanceof TextSticker) && this.activeStickerType == this.textStickerType) {
                this.textStickerView.moveSelectedUp();
                return;
            } else if (this.selectedSticker != null && (topSticker instanceof DrawableSticker) && this.activeStickerType == this.imageStickerType) {
                this.imageStickerView.moveSelectedUp();
                return;
            } else {
                this.stickerView.moveSelectedUp();
                return;
            }
        }
        // The tooltip shows only on the first blocked nudge. The flag is cleared again at the
        // start of the next allowed move.
        if (this.isLockTooltipShown) {
            return;
        }
        showTooltip("Unlock your position");
        this.isLockTooltipShown = true;
    }

    public final void hideTextPanel() {
        // Both values are cleared before the animation, so they are reset even if the animation
        // throws.
        ConfigHolder.currentTextPanel = "";
        this.currentScreen = -1;
        try {
            if (this.canvasFrame.getVisibility() == View.VISIBLE) {
                Resources resources = getResources();
                Configuration configuration = resources.getConfiguration();
                int orientation = configuration.orientation;
                Animation loadAnimation = orientation == 1 ? AnimationUtils.loadAnimation(this.activity, R.anim.top_to_bottom_exit_anim) : AnimationUtils.loadAnimation(this.activity, R.anim.left_to_right_exit_anim);
                this.canvasFrame.startAnimation(loadAnimation);
                this.canvasFrame.setVisibility(View.GONE);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void nudgeDown() {
        if (!this.positionLocked) {
            this.isLockTooltipShown = false;
            Sticker topSticker = this.selectedSticker;
            // The routing here follows the same rules as nudgeUp.
            if (topSticker != null && (topSticker instanceof TextSticker) && this.activeStickerType == this.textStickerType) {
                this.textStickerView.moveSelectedDown();
                return;
            } else if (this.selectedSticker != null && (topSticker instanceof DrawableSticker) && this.activeStickerType == this.imageStickerType) {
                this.imageStickerView.moveSelectedDown();
                return;
            } else {
                this.stickerView.moveSelectedDown();
                return;
            }
        }
        if (this.isLockTooltipShown) {
            return;
        }
        showTooltip("Unlock your position");
        this.isLockTooltipShown = true;
    }

    /**
     * Loads a design into the frame and background views and into the three sticker layers
     * (image stickers, stickers and text).
     */
    public final void applyCardDesign(JsonListObj jsonListObj) {
        // The counter is reset before the activity check, so ids restart at 1 even when the load
        // stops at the next line.
        stickerCounter = 0;
        // Stops before any view or resource is touched when the activity cannot be used or the
        // fragment is not attached.
        if (!ActivityUtils2.isActivityValid(activity) || !isAdded()) return;

        // Each sticker layer gets its own set of scale / remove / rotate icons.
        StickerIcon scaleIcon = new StickerIcon(ContextCompat.getDrawable(activity, R.drawable.sticker_ic_scale), 3);
        scaleIcon.setIconEvent(new ScaleIconEvent());
        StickerIcon removeIcon = new StickerIcon(ContextCompat.getDrawable(activity, R.drawable.sticker_ic_remove), 0);
        removeIcon.setIconEvent(new DeleteIconEvent());
        StickerIcon rotateIcon = new StickerIcon(ContextCompat.getDrawable(activity, R.drawable.sticker_ic_rotate), 2);
        rotateIcon.setIconEvent(new RotateIconEvent());
        ArrayList<StickerIcon> imageStickerIcons = new ArrayList<>();
        imageStickerIcons.add(scaleIcon);
        imageStickerIcons.add(removeIcon);
        imageStickerIcons.add(rotateIcon);
        StickerIcon stickerScaleIcon = new StickerIcon(ContextCompat.getDrawable(activity, R.drawable.sticker_ic_scale), 3);
        stickerScaleIcon.setIconEvent(new ScaleIconEvent());
        StickerIcon stickerRemoveIcon = new StickerIcon(ContextCompat.getDrawable(activity, R.drawable.sticker_ic_remove), 0);
        stickerRemoveIcon.setIconEvent(new DeleteIconEvent());
        ArrayList<StickerIcon> stickerIcons = new ArrayList<>();
        StickerIcon stickerRotateIcon = new StickerIcon(ContextCompat.getDrawable(activity, R.drawable.sticker_ic_rotate), 2);
        stickerRotateIcon.setIconEvent(new RotateIconEvent());
        stickerIcons.add(stickerScaleIcon);
        stickerIcons.add(stickerRemoveIcon);
        stickerIcons.add(stickerRotateIcon);
        stickerView.setIcons(stickerIcons);
        // 0 is fully transparent, so the layers below show through this one.
        stickerView.setBackgroundColor(0);
        stickerView.setShowIcons(true);
        stickerView.setLocked(false);
        stickerView.refreshStickers();
        imageStickerView.setIcons(imageStickerIcons);
        imageStickerView.setBackgroundColor(0);
        imageStickerView.setShowIcons(true);
        imageStickerView.setLocked(false);
        imageStickerView.refreshStickers();
        StickerIcon textScaleIcon = new StickerIcon(ContextCompat.getDrawable(activity, R.drawable.sticker_ic_scale), 3);
        textScaleIcon.setIconEvent(new ScaleIconEvent());
        StickerIcon textRemoveIcon = new StickerIcon(ContextCompat.getDrawable(activity, R.drawable.sticker_ic_remove), 0);
        textRemoveIcon.setIconEvent(new DeleteIconEvent());
        StickerIcon textRotateIcon = new StickerIcon(ContextCompat.getDrawable(activity, R.drawable.sticker_ic_rotate), 2);
        textRotateIcon.setIconEvent(new RotateIconEvent());
        ArrayList<StickerIcon> textIcons = new ArrayList<>();
        textIcons.add(textScaleIcon);
        textIcons.add(textRemoveIcon);
        textIcons.add(textRotateIcon);
        textStickerView.setIcons(textIcons);
        textStickerView.setBackgroundColor(0);
        textStickerView.setShowIcons(true);
        textStickerView.setLocked(false);
        textStickerView.refreshStickers();

        // With a null design, the layers are still reset and given icons, but nothing is loaded
        // and no undo entry is pushed.
        if (jsonListObj != null) {
            try {
                if (jsonListObj.getFrameJson() != null
                        && jsonListObj.getFrameJson().getFrameImage() != null
                        && jsonListObj.getFrameJson().getFrameImage().length() > 0) {

                    // Path rule, the same for the frame, background, preview and stickers. An
                    // http, https or file URL is used as it is. Any other path gets
                    // ApiEndpoints.versionHeader in front when getIsOffline() is 0, and is used
                    // unchanged otherwise.
                    if (jsonListObj.getFrameJson().getFrameImage().startsWith("http://") ||
                            jsonListObj.getFrameJson().getFrameImage().startsWith("https://") ||
                            jsonListObj.getFrameJson().getFrameImage().startsWith("file://")) {

                        framePath = jsonListObj.getFrameJson().getFrameImage();
                        loadBackgroundImage(frameImageView, jsonListObj.getFrameJson().getFrameImage());
                    } else {
                        if (jsonListObj.getIsOffline() == 0) {
                            // For example, a relative path "frames/a.png" becomes
                            // ApiEndpoints.versionHeader + "frames/a.png". framePath keeps
                            // the same full value that is loaded.
                            framePath = ApiEndpoints.versionHeader + jsonListObj.getFrameJson().getFrameImage();
                            loadBackgroundImage(frameImageView,
                                    ApiEndpoints.versionHeader + jsonListObj.getFrameJson().getFrameImage());
                        } else {
                            framePath = jsonListObj.getFrameJson().getFrameImage();
                            loadBackgroundImage(frameImageView,
                                    jsonListObj.getFrameJson().getFrameImage());
                        }
                    }
                }

                // With no background entry, backgroundView and currentBackgroundPath keep whatever
                // an earlier design set.
                if (jsonListObj.getBackgroundJson() != null) {
                    if (jsonListObj.getBackgroundJson().getBackgroundImage() != null
                            && jsonListObj.getBackgroundJson().getBackgroundImage().length() > 0) {

                        if (jsonListObj.getBackgroundJson().getBackgroundImage().startsWith("http://") ||
                                jsonListObj.getBackgroundJson().getBackgroundImage().startsWith("https://") ||
                                jsonListObj.getBackgroundJson().getBackgroundImage().startsWith("file://")) {

                            // currentBackgroundPath always receives exactly the string that is
                            // passed to loadBackgroundImage.
                            currentBackgroundPath = jsonListObj.getBackgroundJson().getBackgroundImage();
                            loadBackgroundImage(backgroundView, jsonListObj.getBackgroundJson().getBackgroundImage());
                        } else {
                            if (jsonListObj.getIsOffline() == 0) {
                                currentBackgroundPath = ApiEndpoints.versionHeader + jsonListObj.getBackgroundJson().getBackgroundImage();
                                loadBackgroundImage(backgroundView,
                                        ApiEndpoints.versionHeader + jsonListObj.getBackgroundJson().getBackgroundImage());
                            } else {
                                currentBackgroundPath = jsonListObj.getBackgroundJson().getBackgroundImage();
                                loadBackgroundImage(backgroundView,
                                        jsonListObj.getBackgroundJson().getBackgroundImage());
                            }
                        }
                    } else {
                        // The old bitmap is cleared so that the background color, when one is
                        // given, is what shows. An empty or null color leaves the view's previous
                        // background color.
                        backgroundView.setImageBitmap(null);

                        if (jsonListObj.getBackgroundJson().getBackgroundColor() != null
                                && !jsonListObj.getBackgroundJson().getBackgroundColor().isEmpty()) {
                            // An unreadable color string throws here and ends the load through the
                            // outer catch, before the preview and any stickers are handled.
                            backgroundView.setBackgroundColor(Color.parseColor(jsonListObj.getBackgroundJson().getBackgroundColor()));
                        }
                    }
                }

                // The preview comes from baseTemplate, not jsonListObj. baseTemplate must be
                // non-null here, or the catch below ends the load before any sticker is added.
                if (baseTemplate.getSampleImg() != null && baseTemplate.getSampleImg().length() > 0) {

                    if (baseTemplate.getSampleImg().startsWith("http://") ||
                            baseTemplate.getSampleImg().startsWith("https://") ||
                            baseTemplate.getSampleImg().startsWith("file://")) {

                        loadPreviewImage(baseTemplate.getSampleImg());
                    } else {
                        if (baseTemplate.getIsOffline() == 0) {
                            loadPreviewImage(ApiEndpoints.versionHeader + baseTemplate.getSampleImg());
                        } else {
                            loadPreviewImage(baseTemplate.getSampleImg());
                        }
                        // previewImageView is hidden only for relative preview paths. URL previews leave
                        // its visibility as it was.
                        if (previewImageView != null) {
                            previewImageView.setVisibility(View.GONE);
                        }
                    }
                }

                float canvasWidth = jsonListObj.getWidth();
                float canvasHeight = jsonListObj.getHeight();

                // A zero width or height would make the aspect ratio below infinite or NaN, so the
                // load stops before any sticker is placed.
                if (canvasWidth == 0 || canvasHeight == 0) {
                    showSnackbarResource(R.string.err_process_img);
                    // Returning here skips shakeStickers and the undo push. Frame and background
                    // loads already started above are not undone.
                    return;
                }

                // All three layers get the same canvas size, so the stored positions of each layer
                // are read against the same width and height.
                imageStickerView.setCanvasSize(canvasWidth, canvasHeight);
                stickerView.setCanvasSize(canvasWidth, canvasHeight);
                textStickerView.setCanvasSize(canvasWidth, canvasHeight);

                // The ratio is width over height. For example, 1080 x 1920 gives 0.5625.
                cardView.setAspectRatio(canvasWidth / canvasHeight, canvasWidth, canvasHeight);
                cardView.setRestartActivity(this);

                final ArrayList<StickerInfo> stickerList;

                // Image stickers are loaded first, then stickers, then text. Synchronously added
                // items are numbered in that order. Because one counter serves all three layers,
                // ids are unique across the layers.
                if (jsonListObj.getImageStickerJson() != null) {
                    stickerList = jsonListObj.getImageStickerJson();
                    if (stickerList != null && stickerList.size() > 0) {
                        stickerList.toString();
                        for (StickerInfo stickerInfo : stickerList) {
                            if (stickerInfo != null && stickerInfo.getStickerImage() != null && stickerInfo.getStickerImage().length() > 0) {
                                final float imageWidth = stickerInfo.getWidth();
                                final float imageHeight = stickerInfo.getHeight();
                                final float updateImageXPos = stickerInfo.getXPos();
                                final float updateImageYPos = stickerInfo.getYPos();
                                final double updateImageAngle = stickerInfo.getAngle();

                                if (stickerInfo.getStickerImage().startsWith("file://")) {
                                    backgroundBitmap2 = BitmapFactory.decodeFile(stickerInfo.getStickerImage().replace("file://", ""));
                                    backgroundBitmap2 = AppUtils.scaleBitmap(
                                            backgroundBitmap2,
                                            imageWidth,
                                            imageHeight);
                                    // A file that cannot be decoded leaves the bitmap null. The
                                    // sticker is then skipped and takes no id.
                                    if (backgroundBitmap2 != null) {
                                        Drawable backgroundDrawable = new BitmapDrawable(getResources(), backgroundBitmap2);
                                        // The bitmap is already scaled to imageWidth x
                                        // imageHeight, so this constructor gets no size. The
                                        // download and asset branches pass the size instead.
                                        final DrawableSticker offsetDrawable = new DrawableSticker(backgroundDrawable);
                                        stickerCounter++;
                                        // The id goes into currentProject at the index this entry
                                        // has in jsonListObj's list, so the two lists must line up
                                        // entry for entry. indexOf matches by equals, so two equal
                                        // entries both resolve to the first one's index and the
                                        // second never gets its own id.
                                        currentProject.getImageStickerJson().get(stickerList.indexOf(stickerInfo)).setId(stickerCounter);
                                        offsetDrawable.setImagePath(stickerInfo.getStickerImage());
                                        offsetDrawable.setOpacity(stickerInfo.getOpacity());
                                        // Placement rule. When the flag is 1, an identity matrix
                                        // means fitted and anything else means placed. Otherwise
                                        // getReEdited decides only for an identity matrix: true
                                        // means placed, false means fitted. A non-identity matrix
                                        // is always placed.
                                        if (PreferencesManager.getInstance().getFreshAppInstallFlag() == 1) {
                                            if (isIdentityMatrix(stickerInfo.getValues())) {
                                                imageStickerView.addStickerFitted(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, false);
                                            } else {
                                                imageStickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, false);
                                            }
                                        } else {
                                            if (isIdentityMatrix(stickerInfo.getValues())) {
                                                if (stickerInfo.getReEdited()) {
                                                    imageStickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, false);
                                                } else {
                                                    imageStickerView.addStickerFitted(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, false);
                                                }
                                            } else {
                                                imageStickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, false);
                                            }
                                        }
                                    }
                                } else if (stickerInfo.getStickerImage().startsWith("http://") ||
                                        stickerInfo.getStickerImage().startsWith("https://") ||
                                        stickerInfo.getStickerImage().startsWith("file://")) {

                                    ((GlideImageLoader) requestManager).loadDrawableUrl(null,
                                            stickerInfo.getStickerImage(),
                                            new RequestListener() {
                                                @Override
                                                public boolean onLoadFailed(
                                                        GlideException e,
                                                        Object model,
                                                        Target target,
                                                        boolean isFirstResource) {
                                                    // A failed load adds no sticker and takes no id, and
                                                    // the load reports nothing to the user.
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(
                                                        Object resource,
                                                        Object model,
                                                        Target target,
                                                        DataSource dataSource,
                                                        boolean isFirstResource) {

                                                    Drawable drawable =
                                                            (Drawable) resource;

                                                    try {
                                                        DrawableSticker offsetDrawable =
                                                                new DrawableSticker(
                                                                        drawable,
                                                                        imageWidth,
                                                                        imageHeight
                                                                );

                                                        // If the image arrives after applyCardDesign has
                                                        // returned, this increment runs after every
                                                        // synchronously added sticker and text, and remote
                                                        // stickers are numbered in arrival order. Example:
                                                        // image stickers [remote A, asset B] and one text T
                                                        // give B = 1, T = 2 and A = 3.
                                                        stickerCounter++;

                                                        currentProject.getImageStickerJson()
                                                                .get(stickerList.indexOf(stickerInfo))
                                                                .setId(stickerCounter);

                                                        // imagePath keeps the path as stored in the design,
                                                        // not the prefixed URL that was downloaded.
                                                        offsetDrawable.imagePath =
                                                                stickerInfo.getStickerImage();

                                                        offsetDrawable.setOpacity(
                                                                stickerInfo.getOpacity()
                                                        );

                                                        if (PreferencesManager.getInstance().getFreshAppInstallFlag() == 1) {
                                                            if (isIdentityMatrix(stickerInfo.getValues())) {
                                                                imageStickerView.addStickerFitted(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, false);
                                                            } else {
                                                                imageStickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, false);
                                                            }
                                                        } else {
                                                            if (isIdentityMatrix(stickerInfo.getValues())) {
                                                                if (stickerInfo.getReEdited()) {
                                                                    imageStickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, false);
                                                                } else {
                                                                    imageStickerView.addStickerFitted(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, false);
                                                                }
                                                            } else {
                                                                imageStickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, false);
                                                            }
                                                        }

                                                    } catch (Throwable e) {
                                                        // An exception after the increment above leaves that
                                                        // id unused, and the sticker is not added. Other
                                                        // stickers are not affected.
                                                        e.printStackTrace();
                                                    }

                                                    return false;
                                                }
                                            },
                                            new SimpleTarget() {
                                                @Override
                                                public void onResourceReady(
                                                        Object resource,
                                                        Transition transition) {

                                                    Drawable drawable =
                                                            (Drawable) resource;
                                                }
                                            },
                                            Priority.IMMEDIATE
                                    );

                                } else {
                                    DrawableSticker offsetDrawable;
                                    // Relative paths are downloaded only when getIsOffline() is 0.
                                    // Otherwise they are opened from the app's assets.
                                    if (jsonListObj.getIsOffline() == 0) {
                                        ((GlideImageLoader) requestManager).loadDrawableUrl(null,
                                                ApiEndpoints.versionHeader +
                                                        stickerInfo.getStickerImage(),
                                                new RequestListener() {
                                                    @Override
                                                    public boolean onLoadFailed(
                                                            GlideException e,
                                                            Object model,
                                                            Target target,
                                                            boolean isFirstResource) {
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(
                                                            Object resource,
                                                            Object model,
                                                            Target target,
                                                            DataSource dataSource,
                                                            boolean isFirstResource) {

                                                        Drawable drawable =
                                                                (Drawable) resource;

                                                        try {
                                                            DrawableSticker offsetDrawable =
                                                                    new DrawableSticker(
                                                                            drawable,
                                                                            imageWidth,
                                                                            imageHeight
                                                                    );

                                                            stickerCounter++;

                                                            currentProject.getImageStickerJson()
                                                                    .get(stickerList.indexOf(stickerInfo))
                                                                    .setId(stickerCounter);

                                                            // As at 313, the stored relative path is kept,
                                                            // without ApiEndpoints.versionHeader.
                                                            offsetDrawable.imagePath =
                                                                    stickerInfo.getStickerImage();

                                                            offsetDrawable.setOpacity(
                                                                    stickerInfo.getOpacity()
                                                            );

                                                            if (PreferencesManager.getInstance().getFreshAppInstallFlag() == 1) {
                                                                if (isIdentityMatrix(stickerInfo.getValues())) {
                                                                    imageStickerView.addStickerFitted(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, false);
                                                                } else {
                                                                    imageStickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, false);
                                                                }
                                                            } else {
                                                                if (isIdentityMatrix(stickerInfo.getValues())) {
                                                                    if (stickerInfo.getReEdited()) {
                                                                        imageStickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, false);
                                                                    } else {
                                                                        imageStickerView.addStickerFitted(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, false);
                                                                    }
                                                                } else {
                                                                    imageStickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, false);
                                                                }
                                                            }

                                                        } catch (Throwable e) {
                                                            e.printStackTrace();
                                                        }

                                                        return false;
                                                    }
                                                },
                                                new SimpleTarget() {
                                                    @Override
                                                    public void onResourceReady(
                                                            Object resource,
                                                            Transition transition) {

                                                        Drawable drawable =
                                                                (Drawable) resource;
                                                    }
                                                },
                                                Priority.IMMEDIATE
                                        );


                                    } else {
                                        // assets().open throws if no asset has this path. The
                                        // outer catch then ends the load, so later image stickers,
                                        // all plain stickers and all text are not added.
                                        offsetDrawable = new DrawableSticker(Drawable.createFromStream(activity.getAssets().open(stickerInfo.getStickerImage()), null), imageWidth, imageHeight);
                                        stickerCounter++;
                                        currentProject.getImageStickerJson().get(stickerList.indexOf(stickerInfo)).setId(stickerCounter);
                                        offsetDrawable.setImagePath(stickerInfo.getStickerImage());
                                        offsetDrawable.setOpacity(stickerInfo.getOpacity());
                                        if (PreferencesManager.getInstance().getFreshAppInstallFlag() == 1) {
                                            if (isIdentityMatrix(stickerInfo.getValues())) {
                                                // The last argument is true only for stickers read
                                                // from the app's assets. Every file and network path
                                                // passes false.
                                                imageStickerView.addStickerFitted(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, true);
                                            } else {
                                                imageStickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, true);
                                            }
                                        } else {
                                            if (isIdentityMatrix(stickerInfo.getValues())) {
                                                if (stickerInfo.getReEdited()) {
                                                    imageStickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, true);
                                                } else {
                                                    imageStickerView.addStickerFitted(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, true);
                                                }
                                            } else {
                                                imageStickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, true);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                if (jsonListObj.getStickerJson() != null) {
                    final ArrayList<StickerInfo> stickerList2 = jsonListObj.getStickerJson();
                    if (stickerList2 != null && stickerList2.size() > 0) {
                        stickerList2.toString();
                        for (StickerInfo stickerInfo : stickerList2) {
                            if (stickerInfo != null && stickerInfo.getStickerImage() != null && stickerInfo.getStickerImage().length() > 0) {

                                final float imageWidth = stickerInfo.getWidth();
                                final float imageHeight = stickerInfo.getHeight();
                                final float updateImageXPos = stickerInfo.getXPos();
                                final float updateImageYPos = stickerInfo.getYPos();
                                final double updateImageAngle = stickerInfo.getAngle();

                                if (stickerInfo.getStickerImage().startsWith("file://")) {
                                    // The result goes into frameBitmap, which is reused for every
                                    // file sticker and ends up holding the last one decoded.
                                    frameBitmap = BitmapFactory.decodeFile(stickerInfo.getStickerImage().replace("file://", ""));
                                    frameBitmap = AppUtils.scaleBitmap(
                                            frameBitmap,
                                            imageWidth,
                                            imageHeight);
                                    // Same rule as 247: an undecodable file is skipped without
                                    // using an id.
                                    if (frameBitmap != null) {
                                        Drawable backgroundDrawable = new BitmapDrawable(getResources(), frameBitmap);
                                        final DrawableSticker offsetDrawable = new DrawableSticker(backgroundDrawable);
                                        stickerCounter++;
                                        currentProject.getStickerJson().get(stickerList2.indexOf(stickerInfo)).setId(stickerCounter);
                                        offsetDrawable.setImagePath(stickerInfo.getStickerImage());
                                        offsetDrawable.setOpacity(stickerInfo.getOpacity());

                                        // The color flag is set on the entry from jsonListObj, not
                                        // on currentProject. Color change is enabled only for a
                                        // non-empty color string.
                                        stickerInfo.setStickerColorChange(stickerInfo.getColor() != null && !stickerInfo.getColor().isEmpty());
                                        offsetDrawable.setColorChangeable(stickerInfo.getColor() != null && !stickerInfo.getColor().isEmpty());
                                        offsetDrawable.setStickerVisible(stickerInfo.getStickerVisible());

                                        if (stickerInfo.getColor() != null && !stickerInfo.getColor().isEmpty()) {
                                            // Color.parseColor throws on a string it cannot read.
                                            // Here that ends the whole load through the outer
                                            // catch. Inside a load callback (see 591), only that
                                            // one sticker is lost.
                                            offsetDrawable.setStickerColor(Color.parseColor(ActivityUtils2.normalizeColor(stickerInfo.getColor())));
                                        }

                                        // Same placement rule as for image stickers (see 254),
                                        // applied to the sticker layer.
                                        if (PreferencesManager.getInstance().getFreshAppInstallFlag() == 1) {
                                            if (isIdentityMatrix(stickerInfo.getValues())) {
                                                stickerView.addStickerFitted(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, false);
                                            } else {
                                                stickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, false);
                                            }
                                        } else {
                                            if (isIdentityMatrix(stickerInfo.getValues())) {
                                                if (stickerInfo.getReEdited()) {
                                                    stickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, false);
                                                } else {
                                                    stickerView.addStickerFitted(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, false);
                                                }
                                            } else {
                                                stickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, false);
                                            }
                                        }
                                    }
                                } else if (stickerInfo.getStickerImage().startsWith("http://") ||
                                        stickerInfo.getStickerImage().startsWith("https://") ||
                                        stickerInfo.getStickerImage().startsWith("file://")) {

                                    ((GlideImageLoader) requestManager).loadDrawableUrl(null,
                                            stickerInfo.getStickerImage(),
                                            new RequestListener() {
                                                @Override
                                                public boolean onLoadFailed(
                                                        GlideException e,
                                                        Object model,
                                                        Target target,
                                                        boolean isFirstResource) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(
                                                        Object resource,
                                                        Object model,
                                                        Target target,
                                                        DataSource dataSource,
                                                        boolean isFirstResource) {

                                                    Drawable drawable =
                                                            (Drawable) resource;

                                                    try {
                                                        DrawableSticker offsetDrawable =
                                                                new DrawableSticker(
                                                                        drawable,
                                                                        imageWidth,
                                                                        imageHeight
                                                                );

                                                        stickerCounter++;

                                                        currentProject.getStickerJson()
                                                                .get(stickerList2.indexOf(stickerInfo))
                                                                .setId(stickerCounter);

                                                        offsetDrawable.imagePath =
                                                                stickerInfo.getStickerImage();

                                                        offsetDrawable.setOpacity(
                                                                stickerInfo.getOpacity()
                                                        );

                                                        // Same color rules as the file branch, but applied
                                                        // when the download finishes, so a bad color loses
                                                        // only this sticker.
                                                        stickerInfo.setStickerColorChange(
                                                                stickerInfo.getColor() != null
                                                                        && !stickerInfo.getColor().isEmpty()
                                                        );

                                                        offsetDrawable.colorChangeable =
                                                                stickerInfo.getColor() != null
                                                                        && !stickerInfo.getColor().isEmpty();

                                                        offsetDrawable.stickerVisible =
                                                                stickerInfo.getStickerVisible();

                                                        if (stickerInfo.getColor() != null
                                                                && !stickerInfo.getColor().isEmpty()) {

                                                            offsetDrawable.stickerColor =
                                                                    Color.parseColor(
                                                                            ActivityUtils2.normalizeColor(stickerInfo.getColor())
                                                                    );
                                                        }

                                                        if (PreferencesManager.getInstance()
                                                                .getFreshAppInstallFlag() == 1) {

                                                            if (isIdentityMatrix(stickerInfo.getValues())) {
                                                                stickerView.addStickerFitted(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, false);
                                                            } else {
                                                                stickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, false);
                                                            }

                                                        } else {
                                                            if (isIdentityMatrix(stickerInfo.getValues())) {
                                                                if (stickerInfo.getReEdited()) {
                                                                    stickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, false);
                                                                } else {
                                                                    stickerView.addStickerFitted(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, false);
                                                                }
                                                            } else {
                                                                stickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, false);
                                                            }
                                                        }

                                                    } catch (Throwable e) {
                                                        e.printStackTrace();
                                                    }

                                                    return false;
                                                }
                                            },
                                            new SimpleTarget() {
                                                @Override
                                                public void onResourceReady(
                                                        Object resource,
                                                        Transition transition) {

                                                    Drawable drawable =
                                                            (Drawable) resource;
                                                }
                                            },
                                            Priority.IMMEDIATE
                                    );

                                } else {
                                    DrawableSticker offsetDrawable;
                                    // Same rule as 360 for plain stickers: getIsOffline() 0 means
                                    // download with the header prefix, otherwise assets.
                                    if (jsonListObj.getIsOffline() == 0) {
                                        ((GlideImageLoader) requestManager).loadDrawableUrl(null,
                                                ApiEndpoints.versionHeader +
                                                        stickerInfo.getStickerImage(),
                                                new RequestListener() {
                                                    @Override
                                                    public boolean onLoadFailed(
                                                            GlideException e,
                                                            Object model,
                                                            Target target,
                                                            boolean isFirstResource) {
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(
                                                            Object resource,
                                                            Object model,
                                                            Target target,
                                                            DataSource dataSource,
                                                            boolean isFirstResource) {

                                                        Drawable drawable =
                                                                (Drawable) resource;

                                                        try {
                                                            DrawableSticker offsetDrawable =
                                                                    new DrawableSticker(
                                                                            drawable,
                                                                            imageWidth,
                                                                            imageHeight
                                                                    );

                                                            stickerCounter++;

                                                            currentProject.getStickerJson()
                                                                    .get(stickerList2.indexOf(stickerInfo))
                                                                    .setId(stickerCounter);

                                                            offsetDrawable.imagePath =
                                                                    stickerInfo.getStickerImage();

                                                            offsetDrawable.setOpacity(
                                                                    stickerInfo.getOpacity()
                                                            );

                                                            stickerInfo.setStickerColorChange(
                                                                    stickerInfo.getColor() != null
                                                                            && !stickerInfo.getColor().isEmpty()
                                                            );

                                                            offsetDrawable.colorChangeable =
                                                                    stickerInfo.getColor() != null
                                                                            && !stickerInfo.getColor().isEmpty();

                                                            offsetDrawable.stickerVisible =
                                                                    stickerInfo.getStickerVisible();

                                                            if (stickerInfo.getColor() != null
                                                                    && !stickerInfo.getColor().isEmpty()) {

                                                                offsetDrawable.stickerColor =
                                                                        Color.parseColor(
                                                                                ActivityUtils2.normalizeColor(stickerInfo.getColor())
                                                                        );
                                                            }

                                                            if (PreferencesManager.getInstance()
                                                                    .getFreshAppInstallFlag() == 1) {

                                                                if (isIdentityMatrix(stickerInfo.getValues())) {
                                                                    stickerView.addStickerFitted(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, false);
                                                                } else {
                                                                    stickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, false);
                                                                }

                                                            } else {
                                                                if (isIdentityMatrix(stickerInfo.getValues())) {
                                                                    if (stickerInfo.getReEdited()) {
                                                                        stickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, false);
                                                                    } else {
                                                                        stickerView.addStickerFitted(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, false);
                                                                    }
                                                                } else {
                                                                    stickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, false);
                                                                }
                                                            }

                                                        } catch (Throwable e) {
                                                            e.printStackTrace();
                                                        }

                                                        return false;
                                                    }
                                                },
                                                new SimpleTarget() {
                                                    @Override
                                                    public void onResourceReady(
                                                            Object resource,
                                                            Transition transition) {

                                                        Drawable drawable =
                                                                (Drawable) resource;
                                                    }
                                                },
                                                Priority.IMMEDIATE
                                        );

                                    } else {
                                        // A missing asset throws and ends the load through the
                                        // outer catch, so the remaining stickers and all text are
                                        // not added.
                                        offsetDrawable = new DrawableSticker(Drawable.createFromStream(activity.getAssets().open(stickerInfo.getStickerImage()), null), imageWidth, imageHeight);
                                        stickerCounter++;
                                        currentProject.getStickerJson().get(stickerList2.indexOf(stickerInfo)).setId(stickerCounter);
                                        offsetDrawable.setImagePath(stickerInfo.getStickerImage());
                                        offsetDrawable.setOpacity(stickerInfo.getOpacity());
                                        stickerInfo.setStickerColorChange(stickerInfo.getColor() != null && !stickerInfo.getColor().isEmpty());
                                        offsetDrawable.setColorChangeable(stickerInfo.getColor() != null && !stickerInfo.getColor().isEmpty());
                                        offsetDrawable.setStickerVisible(stickerInfo.getStickerVisible());

                                        if (stickerInfo.getColor() != null && !stickerInfo.getColor().isEmpty()) {
                                            offsetDrawable.setStickerColor(Color.parseColor(ActivityUtils2.normalizeColor(stickerInfo.getColor())));
                                        }

                                        // Same placement rule as at 254. The last argument is true
                                        // because this sticker comes from assets.
                                        if (PreferencesManager.getInstance().getFreshAppInstallFlag() == 1) {
                                            if (isIdentityMatrix(stickerInfo.getValues())) {
                                                stickerView.addStickerFitted(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, true);
                                            } else {
                                                stickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, true);
                                            }
                                        } else {
                                            if (isIdentityMatrix(stickerInfo.getValues())) {
                                                if (stickerInfo.getReEdited()) {
                                                    stickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, true);
                                                } else {
                                                    stickerView.addStickerFitted(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, true);
                                                }
                                            } else {
                                                stickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, canvasScale, updateImageAngle, true);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                if (jsonListObj.getTextJson() != null) {
                    final ArrayList<TextElement> textList = jsonListObj.getTextJson();
                    TextSticker textDrawable;
                    float updateTextXPos, updateTextYPos;
                    double updateTextAngle;
                    for (TextElement textInfo : textList) {
                        // Empty or missing text is skipped and takes no id.
                        if (textInfo == null || textInfo.getText() == null || textInfo.getText().length() <= 0) {
                            continue;
                        }
                        // The stored position is used only when both X and Y are present. If
                        // either is missing, the saved matrix places the text.
                        if (textInfo.getXPos() == null || textInfo.getYPos() == null) {
                            // No stored position: the text is placed from its saved matrix values.
                            Matrix updateTextMatrix = new Matrix();
                            // The drawable is built before the counter moves, so an exception
                            // while building it uses no id.
                            textDrawable = buildTextDrawable(textInfo);
                            // Matrix.setValues reads nine values. A shorter array throws and ends
                            // the load through the outer catch.
                            updateTextMatrix.setValues(textInfo.getValues());
                            textDrawable.setMatrix(updateTextMatrix);
                            stickerCounter++;
                            // Same index rule as at 251: the text lists of jsonListObj and
                            // currentProject must line up.
                            currentProject.getTextJson().get(textList.indexOf(textInfo)).setId(stickerCounter);
                            textStickerView.addSticker(textDrawable, stickerCounter);
                            updateTextMatrix.toString();
                        } else {
                            textInfo.toString();
                            textDrawable = buildTextDrawable(textInfo);
                            updateTextXPos = textInfo.getXPos();
                            updateTextYPos = textInfo.getYPos();
                            updateTextAngle = textInfo.getAngle();
                            stickerCounter++;
                            currentProject.getTextJson().get(textList.indexOf(textInfo)).setId(stickerCounter);
                            // Positioned text uses the canvas size and angle but, unlike image
                            // stickers, no canvasScale.
                            textStickerView.addTextSticker(textDrawable, stickerCounter, updateTextXPos, updateTextYPos, canvasWidth, canvasHeight, updateTextAngle);
                        }
                    }
                }
            } catch (Throwable e) {
                // Items added before the error stay on the canvas. shakeStickers and the undo push
                // below still run.
                e.printStackTrace();
                showSnackbarResource(R.string.err_process_img);
            }

            // Runs after every synchronously added item, but may run before remote stickers
            // arrive.
            shakeStickers();
            currentProject.toString();
            // This stores a reference to currentProject, not a copy, so ids that image callbacks
            // set later also show in this undo entry. The push still runs after the catch below
            // has handled an error. It is skipped only on the zero-size return and when
            // jsonListObj is null.
            undoStack.add(currentProject);
        }

    }

    /**
     * Picks the view only when both the sticker's class and activeStickerType agree. Any mismatch,
     * including a null selectedSticker, goes to stickerView and is recorded as action 7. While
     * locked, nothing is transformed.
     */
    public void transformSelectedSticker() {
        if (!positionLocked) {
            // Clearing the flag here lets the next locked attempt show the tooltip again.
            isLockTooltipShown = false;
            Sticker sticker = selectedSticker;
            if (sticker != null && sticker instanceof TextSticker && activeStickerType == textStickerType) {
                StickerView view = textStickerView;
                if (view != null) {
                    view.transformCurrentSticker();
                    // Records the view's current sticker after the transform as action 11, a text
                    // move.
                    recordHistory(11, textStickerView.getCurrentSticker());
                }
            } else {
                Sticker drawableSticker = selectedSticker;
                if (drawableSticker != null && drawableSticker instanceof DrawableSticker && activeStickerType == imageStickerType) {
                    StickerView view = imageStickerView;
                    if (view != null) {
                        view.transformCurrentSticker();
                        // Action 3 is an image sticker move.
                        recordHistory(3, imageStickerView.getCurrentSticker());
                    }
                } else {
                    // Fallback branch; it also handles a null selectedSticker.
                    StickerView view = stickerView;
                    if (view != null) {
                        view.transformCurrentSticker();
                        recordHistory(7, stickerView.getCurrentSticker());
                    }
                }
            }
        } else if (!isLockTooltipShown) {
            showTooltip("Unlock your position");
            isLockTooltipShown = true;
        }
    }

    /**
     * Returns true for null, for a length other than 9, when all nine entries are exactly 0.0f, or
     * for the identity matrix {1,0,0,0,1,0,0,0,1}: no stored placement. -0.0f compares equal to
     * 0.0f, so it counts as zero.
     */
    public final boolean isIdentityMatrix(float[] fArr) {
        if (fArr != null && fArr.length == 9) {
            // This flag becomes true on the first nonzero entry, and the method returns its
            // negation.
            boolean isIdentity = false;
            for (float f : fArr) {
                if (f != 0.0f) {
                    isIdentity = true;
                }
            }
            Matrix matrix = new Matrix();
            matrix.setValues(fArr);
            return !isIdentity || matrix.isIdentity();
        }
        return true;
    }

    /**
     * Same routing as transformSelectedSticker, but the chosen view is not null-checked here. The
     * view picked must therefore already exist.
     */
    public void undo() {
        if (!positionLocked) {
            isLockTooltipShown = false;
            if (selectedSticker instanceof TextSticker && activeStickerType == textStickerType) {
                textStickerView.undo();
            } else if (selectedSticker instanceof DrawableSticker && activeStickerType == imageStickerType) {
                imageStickerView.undo();
            } else {
                stickerView.undo();
            }
        } else if (!isLockTooltipShown) {
            showTooltip("Unlock your position");
            isLockTooltipShown = true;
        }
    }

    /**
     * Closes other panels first. Showing makes the panel visible at animation start; hiding sets
     * GONE only at animation end. Any exception is printed and swallowed.
     */
    public final void showSidePanel(boolean show) {
        try {
            closeOpenPanels();
            // Set at once, before the 700 ms animation finishes, so the flag holds the target
            // state rather than what is on screen.
            isSidePanelVisible = show;
            if (show) {
                YoYo.with(Techniques.SlideInLeft).duration(700L).repeat(0)
                        .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animator) {}

                    @Override
                    public void onAnimationEnd(Animator animator) {}

                    @Override
                    public void onAnimationRepeat(Animator animator) {}

                    @Override
                    public void onAnimationStart(Animator animator) {
                        // Made visible at start, or the slide-in would play on an invisible view.
                        layersLayout.setVisibility(View.VISIBLE);
                    }
                }).playOn(layersLayout);
            } else {
                YoYo.with(Techniques.SlideOutLeft).duration(700L).repeat(0)
                        .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animator) {}

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Hidden only after the slide-out ends, so the panel does not vanish
                        // before animating.
                        layersLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {}

                    @Override
                    public void onAnimationStart(Animator animator) {}
                }).playOn(layersLayout);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public void redo() {
        if (!positionLocked) {
            isLockTooltipShown = false;
            if (selectedSticker instanceof TextSticker && activeStickerType == textStickerType) {
                textStickerView.redo();
            } else if (selectedSticker instanceof DrawableSticker && activeStickerType == imageStickerType) {
                imageStickerView.redo();
            } else {
                stickerView.redo();
            }
        } else if (!isLockTooltipShown) {
            showTooltip("Unlock your position");
            isLockTooltipShown = true;
        }
    }

    // Action codes: 0-3 image sticker add/replace/delete/move, 4-7 logo add/replace/delete/move,
    // 8-11 text add/replace/delete/move, 12 background change, 14 layer order update.
    public final void recordHistory(int action, Sticker sticker) {
        // Runs off the main thread. A recorded action clears redo history and pushes the template
        // returned by copyTemplate onto undo history. The action's own changed field is set; the
        // other four are nulled.
        TaskRunner.Task worker = new TaskRunner.Task() {
            @Override
            public Object call() {
                // Runs before the validity checks, so it happens even when nothing ends up
                // recorded.
                EditorFragment.beforeHistorySave(EditorFragment.this);
                try {
                    // With no template or an invalid host activity, nothing is recorded and redo
                    // history is left intact.
                    if (EditorFragment.this.currentProject == null
                            || !ActivityUtils2.isValid(EditorFragment.this.activity)) {
                        return Boolean.TRUE;
                    }
                    // A new action invalidates redo; this happens before copying, so a null copy
                    // below still leaves redo empty.
                    EditorFragment.this.redoStack.clear();
                    JsonListObj template = EditorFragment.this.cloneMasterJson(EditorFragment.this.currentProject);
                    if (template == null) {
                        return Boolean.TRUE;
                    }
                    // Status values: 1 added, 2 replaced or moved, 3 deleted.
                    switch (action) {
                        case 0:
                            // Add actions do no id lookup; they only need the existing list to be
                            // non-null.
                            if (template.getImageStickerJson() != null) {
                                StickerView view = EditorFragment.this.imageStickerView;
                                StickerInfo json = view.toImageStickerJson(sticker);
                                json.setStatus(1);
                                String s2 = "ACTION_ADDED_NEW_STICKER : " + json;
                                template.setChangedImageStickerJson(json);
                                EditorFragment.this.onCardEdited(0, template);
                            }
                            // Nulling the other kinds keeps each history entry to one kind of
                            // change.
                            template.setChangedStickerJson(null);
                            template.setChangedTextJson(null);
                            template.setChangedBackgroundJson(null);
                            template.setChangedLayerJson(null);
                            break;
                        case 1:
                            if (template.getImageStickerJson() != null) {
                                for (StickerInfo item : template.getImageStickerJson()) {
                                    // Matched by id, and break stops at the first match, so
                                    // duplicate ids record once. If nothing matches,
                                    // onHistoryAction is skipped but the template is still pushed.
                                    // A null sticker throws here, and the catch below then drops
                                    // the entry.
                                    if (item != null && item.getId() != null && item.getId().intValue() == sticker.getStickerId()) {
                                        StickerInfo json = EditorFragment.this.imageStickerView.toUpdatedImageStickerJson(sticker);
                                        json.setStatus(2);
                                        String s2 = "ACTION_STICKER_REPLACE : " + json;
                                        template.setChangedImageStickerJson(json);
                                        EditorFragment.this.onCardEdited(1, template);
                                        break;
                                    }
                                }
                            }
                            template.setChangedStickerJson(null);
                            template.setChangedTextJson(null);
                            template.setChangedBackgroundJson(null);
                            template.setChangedLayerJson(null);
                            break;
                        case 2:
                            if (template.getImageStickerJson() != null) {
                                for (StickerInfo item : template.getImageStickerJson()) {
                                    if (item != null && item.getId() != null && item.getId().intValue() == sticker.getStickerId()) {
                                        StickerView view = EditorFragment.this.imageStickerView;
                                        StickerInfo json = view.toImageStickerJson(sticker);
                                        json.setStatus(3);
                                        String s2 = "ACTION_STICKER_DELETE : " + json;
                                        template.setChangedImageStickerJson(json);
                                        EditorFragment.this.onCardEdited(2, template);
                                        break;
                                    }
                                }
                            }
                            template.setChangedStickerJson(null);
                            template.setChangedTextJson(null);
                            template.setChangedBackgroundJson(null);
                            template.setChangedLayerJson(null);
                            break;
                        case 3:
                            sticker.getStickerId();
                            if (template.getImageStickerJson() != null) {
                                for (StickerInfo item : template.getImageStickerJson()) {
                                    if (item != null && item.getId() != null && item.getId().intValue() == sticker.getStickerId()) {
                                        StickerInfo json = EditorFragment.this.imageStickerView.toUpdatedImageStickerJson(sticker);
                                        json.setStatus(2);
                                        String s2 = "ACTION_STICKER_MOVE : " + json;
                                        template.setChangedImageStickerJson(json);
                                        EditorFragment.this.onCardEdited(3, template);
                                        break;
                                    }
                                }
                            }
                            template.setChangedStickerJson(null);
                            template.setChangedTextJson(null);
                            template.setChangedBackgroundJson(null);
                            template.setChangedLayerJson(null);
                            break;
                        case 4:
                            if (template.getStickerJson() != null) {
                                StickerView view = EditorFragment.this.stickerView;
                                StickerInfo json = view.toStickerJson(sticker);
                                json.setStatus(1);
                                String s2 = "ACTION_ADDED_NEW_LOGO : " + json;
                                template.setChangedStickerJson(json);
                                // Logo and text actions also update the local layer state; image
                                // sticker actions do not. The json goes in the third slot for
                                // logos and the first for text.
                                EditorFragment.this.updateStickerSettings(null, json, false);
                                EditorFragment.this.onCardEdited(4, template);
                            }
                            template.setChangedTextJson(null);
                            template.setChangedImageStickerJson(null);
                            template.setChangedBackgroundJson(null);
                            template.setChangedLayerJson(null);
                            break;
                        case 5:
                            if (template.getStickerJson() != null) {
                                for (StickerInfo item : template.getStickerJson()) {
                                    if (item != null && item.getId() != null && item.getId().intValue() == sticker.getStickerId()) {
                                        StickerInfo json = EditorFragment.this.stickerView.toUpdatedStickerJson(sticker);
                                        json.setStatus(2);
                                        String s2 = "ACTION_LOGO_REPLACE : " + json;
                                        template.setChangedStickerJson(json);
                                        EditorFragment.this.updateStickerSettings(null, json, false);
                                        EditorFragment.this.onCardEdited(5, template);
                                        break;
                                    }
                                }
                            }
                            template.setChangedTextJson(null);
                            template.setChangedImageStickerJson(null);
                            template.setChangedBackgroundJson(null);
                            template.setChangedLayerJson(null);
                            break;
                        case 6:
                            if (template.getStickerJson() != null) {
                                for (StickerInfo item : template.getStickerJson()) {
                                    if (item != null && item.getId() != null && item.getId().intValue() == sticker.getStickerId()) {
                                        StickerView view = EditorFragment.this.stickerView;
                                        StickerInfo json = view.toStickerJson(sticker);
                                        json.setStatus(3);
                                        String s2 = "ACTION_LOGO_DELETE : " + json;
                                        template.setChangedStickerJson(json);
                                        EditorFragment.this.updateStickerSettings(null, json, false);
                                        EditorFragment.this.onCardEdited(6, template);
                                        break;
                                    }
                                }
                            }
                            template.setChangedTextJson(null);
                            template.setChangedImageStickerJson(null);
                            template.setChangedBackgroundJson(null);
                            template.setChangedLayerJson(null);
                            break;
                        case 7:
                            sticker.getStickerId();
                            if (template.getStickerJson() != null) {
                                for (StickerInfo item : template.getStickerJson()) {
                                    if (item != null && item.getId() != null && item.getId().intValue() == sticker.getStickerId()) {
                                        StickerInfo json = EditorFragment.this.stickerView.toUpdatedStickerJson(sticker);
                                        json.setStatus(2);
                                        String s2 = "ACTION_LOGO_MOVE : " + json;
                                        template.setChangedStickerJson(json);
                                        EditorFragment.this.updateStickerSettings(null, json, false);
                                        EditorFragment.this.onCardEdited(7, template);
                                        break;
                                    }
                                }
                            }
                            template.setChangedTextJson(null);
                            template.setChangedImageStickerJson(null);
                            template.setChangedBackgroundJson(null);
                            template.setChangedLayerJson(null);
                            break;
                        case 8:
                            if (template.getTextJson() != null) {
                                // Actions 8 to 11 cast to TextSticker. Any other sticker type
                                // throws, and no undo entry is pushed.
                                TextElement json = ((TextSticker) sticker).getTextJson();
                                json.setStatus(1);
                                String s2 = "ACTION_ADDED_NEW_TEXT_STICKER : " + json;
                                template.setChangedTextJson(json);
                                EditorFragment.this.updateStickerSettings(json, null, false);
                                EditorFragment.this.onCardEdited(8, template);
                            }
                            template.setChangedStickerJson(null);
                            template.setChangedImageStickerJson(null);
                            template.setChangedBackgroundJson(null);
                            template.setChangedLayerJson(null);
                            break;
                        case 9:
                            if (template.getTextJson() != null) {
                                for (TextElement item : template.getTextJson()) {
                                    if (item != null && item.getId() != null
                                            && item.getId().intValue() == ((TextSticker) sticker).getStickerId()) {
                                        TextElement json = ((TextSticker) sticker).getTextJson();
                                        json.setStatus(2);
                                        String s2 = "ACTION_TEXT_STICKER_REPLACE : " + json;
                                        template.setChangedTextJson(json);
                                        EditorFragment.this.updateStickerSettings(json, null, false);
                                        EditorFragment.this.onCardEdited(9, template);
                                        break;
                                    }
                                }
                            }
                            template.setChangedStickerJson(null);
                            template.setChangedImageStickerJson(null);
                            template.setChangedBackgroundJson(null);
                            template.setChangedLayerJson(null);
                            break;
                        case 10:
                            if (template.getTextJson() != null) {
                                for (TextElement item : template.getTextJson()) {
                                    if (item != null && item.getId() != null
                                            && item.getId().intValue() == ((TextSticker) sticker).getStickerId()) {
                                        TextElement json = ((TextSticker) sticker).getTextJson();
                                        json.setStatus(3);
                                        String s2 = "ACTION_TEXT_STICKER_DELETE : " + json;
                                        template.setChangedTextJson(json);
                                        EditorFragment.this.updateStickerSettings(json, null, false);
                                        EditorFragment.this.onCardEdited(10, template);
                                        break;
                                    }
                                }
                            }
                            template.setChangedStickerJson(null);
                            template.setChangedImageStickerJson(null);
                            template.setChangedBackgroundJson(null);
                            template.setChangedLayerJson(null);
                            break;
                        case 11:
                            ((TextSticker) sticker).getStickerId();
                            if (template.getTextJson() != null) {
                                for (TextElement item : template.getTextJson()) {
                                    if (item != null && item.getId() != null
                                            && item.getId().intValue() == ((TextSticker) sticker).getStickerId()) {
                                        TextElement json = ((TextSticker) sticker).getTextJson();
                                        json.setStatus(2);
                                        String s2 = "ACTION_TEXT_STICKER_MOVE : " + json;
                                        template.setChangedTextJson(json);
                                        EditorFragment.this.updateStickerSettings(json, null, false);
                                        EditorFragment.this.onCardEdited(11, template);
                                        break;
                                    }
                                }
                            }
                            template.setChangedStickerJson(null);
                            template.setChangedImageStickerJson(null);
                            template.setChangedBackgroundJson(null);
                            template.setChangedLayerJson(null);
                            break;
                        case 12: {
                            // A new BackgroundJson is built from the current image and color, so
                            // the entry holds these values rather than the live object.
                            String backgroundImage = EditorFragment.this.background.getBackgroundImage();
                            String backgroundColor = EditorFragment.this.background.getBackgroundColor();
                            BackgroundJson background = new BackgroundJson();
                            background.setBackgroundColor(backgroundColor);
                            background.setBackgroundImage(backgroundImage);
                            String s2 = "ACTION_BG_CHANGE : " + background;
                            template.setChangedBackgroundJson(background);
                            EditorFragment.this.onCardEdited(12, template);
                            template.setChangedStickerJson(null);
                            template.setChangedTextJson(null);
                            template.setChangedImageStickerJson(null);
                            template.setChangedLayerJson(null);
                            break;
                        }
                        case 14: {
                            // From and to positions are copied into a new LayerPosition, but
                            // layerPositionList is the same list reference.
                            Integer fromPosition = EditorFragment.this.currentLayer.getFromPosition();
                            Integer toPosition = EditorFragment.this.currentLayer.getToPosition();
                            ArrayList<LayerPosition> layerPositionList = EditorFragment.this.currentLayer.getLayerPositionList();
                            LayerPosition layer = new LayerPosition();
                            layer.setFromPosition(fromPosition);
                            layer.setToPosition(toPosition);
                            layer.setLayerPositionList(layerPositionList);
                            String s2 = "ACTION_LOGO_LAYER_UPDATE : " + layer;
                            template.setChangedLayerJson(layer);
                            EditorFragment.this.onCardEdited(14, template);
                            template.setChangedStickerJson(null);
                            template.setChangedTextJson(null);
                            template.setChangedImageStickerJson(null);
                            template.setChangedBackgroundJson(null);
                            break;
                        }
                        // Codes not listed, such as 13, still push the template with no changed
                        // field reset.
                        default:
                            break;
                    }
                    // Reached by every code that did not throw or return early above.
                    EditorFragment.this.undoStack.add(template);
                    EditorFragment.this.undoStack.size();
                } catch (Throwable ex) {
                    ex.printStackTrace();
                    return Boolean.TRUE;
                }
                try {
                    // The refresh is posted only while the activity is valid and the fragment is
                    // added; errors here are ignored.
                    if (ActivityUtils2.isValid(EditorFragment.this.activity) && EditorFragment.this.isAdded()) {
                        EditorFragment.this.activity.runOnUiThread(new HistoryRefreshRunnable(EditorFragment.this));
                    }
                } catch (Throwable ignored) {
                }
                // Always TRUE, so the result listener cannot tell a recorded action from a skipped
                // one.
                return Boolean.TRUE;
            }
        };
        TaskRunner.ResultCallback resultListener = new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Object result) {
                String s2 = "Result was: " + (Boolean) result;
                EditorFragment.afterHistorySave(EditorFragment.this);
            }
        };
        TaskRunner task = new TaskRunner<>();
        task.task = worker;
        task.resultCallback = resultListener;
        task.errorCallback = null;
        task.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int i, Intent intent) {
        super.onActivityResult(requestCode, i, intent);
        if (requestCode == UCrop.REQUEST_CROP) {
            if (i == Activity.RESULT_OK) {
                Uri resultUri = UCrop.getOutput(intent);
                String str3 = "Cropped image: " + resultUri;
                if (resultUri != null) {
                    try {
                        // An empty URI string is skipped; the path goes through AppUtils before
                        // the sticker is added to stickerView.
                        if (resultUri.toString().length() > 0) {
                            addStickerFromImage(AppUtils.getFilePath(resultUri.getPath()), stickerView, false);
                        }
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                }
            } else if (i == UCrop.RESULT_ERROR) {
                try {
                    Throwable error = UCrop.getError(intent);
                    if (error != null && error.getMessage() != null) {
                        showSnackbar(error.getMessage());
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        } else if (requestCode == 3122 && i == 31122018 && intent != null && intent.getStringExtra("FONT_PATH") != null) {
            // The font picker's pick (FontClickListener) goes on the selected text.
            String fontPath = intent.getStringExtra("FONT_PATH");
            applyTextStyle(0, fontPath, fontPath.startsWith("fonts/") ? Typeface.createFromAsset(activity.getAssets(), fontPath)
                    : Typeface.createFromFile(fontPath.replace("file://", "")));
        } else if (requestCode == 123) {
            // Request 123 re-requests storage permissions whatever the result code.
            requestStoragePermissions();
        } else if (requestCode == 1422) {
            if (i == Activity.RESULT_OK && intent != null) {
                String img_path = intent.getStringExtra("img_path");
                if (img_path != null && !img_path.isEmpty()) {
                    AppUtils.getFilePath(img_path);
                    reloadStickerImage(AppUtils.getFilePath(img_path), stickerView, false);
                }
            }
        } else if (requestCode == 1502) {
            if (i == Activity.RESULT_OK && intent != null) {
                String img_path = intent.getStringExtra("img_path");
                if (img_path != null && !img_path.isEmpty()) {
                    saveChanges = true;
                    // Request 1502 also sets imageSourceType to 4; request 1712 applies the path
                    // without it.
                    imageSourceType = 4;
                    saveChanges = true;
                    if (img_path.length() > 0) {
                        applyPendingSticker(img_path, true);
                    }
                }
            }
        } else if (requestCode == 1712) {
            if (i == Activity.RESULT_OK && intent != null) {
                String img_path = intent.getStringExtra("img_path");
                if (img_path != null && !img_path.isEmpty()) {
                    saveChanges = true;
                    if (img_path.length() > 0) {
                        applyPendingSticker(img_path, true);
                    }
                }
            }
        } else if (requestCode == 4222) {
            try {
                if (i == Activity.RESULT_OK && intent != null) {
                    // The picker is created only if missing and the host is usable. It gets the
                    // shared listener and designName as its image path.
                    if (cameraPicker == null && ActivityUtils2.isValid(activity) && isAdded()) {
                        CameraImagePicker picker = new CameraImagePicker(activity);
                        cameraPicker = picker;
                        picker.imagePickerListener = imagePickListener;
                        picker.imagePath = designName;
                    }
                    if (cameraPicker != null) {
                        cameraPicker.handleResult(intent);
                    }
                } else if (i != Activity.RESULT_CANCELED) {
                    if (designName != null && designName.length() > 0) {
                        onImagePicked(designName);
                    } else {
                        showSnackbarResource(com.logodesigner.iconmaker.R.string.err_failed_to_pick_img);
                    }
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        } else if (requestCode == 3111) {
            if (i == Activity.RESULT_OK && intent != null) {
                // Same lazy creation for 3111. Any non-OK result, including a cancel, hides the
                // progress bar.
                if (adHelper == null && ActivityUtils2.isValid(activity) && isAdded()) {
                    (adHelper = new CheckedActivityTask(activity)).imagePickerListener = imagePickListener;
                }
                ImagePicker picker = adHelper;
                if (picker != null) {
                    picker.handleResult(intent);
                }
            } else {
                hideDefaultProgressBar();
            }
        } else if (requestCode == 3112) {
            if (i == Activity.RESULT_OK && intent != null) {
                String img_path = intent.getStringExtra("img_path");
                // -2207 is the default when the extra is absent and marks "no color". A color
                // equal to -2207 therefore cannot be applied. An image path takes precedence over
                // a color.
                int bg_color = intent.getIntExtra("bg_color", -2207);
                if (img_path != null && !img_path.isEmpty()) {
                    saveChanges = true;
                    // loadBackgroundImage keeps the image in the card only while backgroundChanged is set.
                    backgroundChanged = true;
                    // saveChanges and currentBackgroundPath are set only for an image; the color branch
                    // leaves both unchanged.
                    currentBackgroundPath = img_path;
                    loadBackgroundImage(backgroundView, img_path);
                } else if (bg_color != -2207) {
                    applyBackgroundColor(bg_color);
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // activity is taken from baseActivity rather than from the context argument, so
        // baseActivity must already be set when super.onAttach returns.
        activity = baseActivity;
        assetManager = activity.getAssets();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestManager = new GlideImageLoader(activity);
        cardStore = new NativeAdManager(activity);
        cardDatabase = new DraftStore(activity);
        cardTable = new DateUtils2(activity);
        // This replaces the AssetManager from onAttach with the application context's, which is
        // the one used from here on.
        assetManager = activity.getApplicationContext().getAssets();
        getGson();

        Bundle args = getArguments();
        if (args != null) {
            reEditId = args.getInt("re_edit_id");
            JsonListObj cardDesign;
            // Without a DraftStore, the draft lookup is skipped and the design always comes from
            // the "json_obj" argument.
            if (cardDatabase != null) {
                if (reEditId != -1) {
                    cardDesign = null;
                    Uri uri = BusinessCardContentProvider.designUri;
                    ContentResolver resolver = cardDatabase.contentResolver;
                    if (resolver != null && uri != null) {
                        // The draft is looked up by its stored id. Each row found overwrites
                        // cardDesign and stamps it with that row's id, so cardDesign holds the row
                        // the loop reads last.
                        Cursor cursor = resolver.query(uri, null, "id = ?",
                                new String[]{String.valueOf(reEditId)}, "updated_time DESC");
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                do {
                                    String jsonData = cursor.getString(cursor.getColumnIndex("json_data"));
                                    Gson gson1 = cardDatabase.getGson();
                                    cardDesign = gson1.fromJson(jsonData, JsonListObj.class);
                                    int draftId = cursor.getInt(cursor.getColumnIndex("id"));
                                    cardDesign.setReEdit_Id(draftId);
                                } while (cursor.moveToNext());
                            }
                            cursor.close();
                        }
                    }
                    // The serialized "json_obj" argument is the fallback when no row was read, or
                    // when the resolver or URI is null.
                    if (cardDesign == null) {
                        cardDesign = (JsonListObj) args.getSerializable("json_obj");
                    }
                } else {
                    cardDesign = (JsonListObj) args.getSerializable("json_obj");
                }
            } else {
                cardDesign = (JsonListObj) args.getSerializable("json_obj");
            }
            baseTemplate = cardDesign;

            if (baseTemplate != null) baseTemplate.setShowLastEditDialog(true);
            // currentProject and baseTemplate start as the same object, so changes made through
            // one are seen through the other until either is reassigned.
            currentProject = baseTemplate;
            customDesignType = args.getInt("is_custom_design");
            freshCard = args.getBoolean("is_fresh_card");
            cameFromMyDesign = args.getBoolean("is_come_from_my_design", false);

            // New templates (reEditId == -1) and fresh cards start with isLoading set. Reopened
            // drafts start with it cleared.
            if (reEditId == -1 || freshCard) {
                isLoading = true;
            } else {
                isLoading = false;
            }

            if (baseTemplate != null) {
                // A width no greater than the height (square or portrait) keeps pageSize; only a
                // wider-than-tall design switches to startPage. For example, 600 x 1050 gives a
                // diff of -450, so orientation stays pageSize.
                float diff = baseTemplate.getWidth() - baseTemplate.getHeight();
                orientation = (diff <= 0.0f) ? ApiEndpoints.pageSize : ApiEndpoints.startPage;
            }
            if (baseTemplate != null) baseTemplate.toString();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_editor_new, container, false);

        cardView = view.findViewById(R.id.layoutFHostFront);
        bottomBar = view.findViewById(R.id.layWaterMark);
        premiumIcon = view.findViewById(R.id.btnWaterMarkClose);
        stickerView = view.findViewById(R.id.logoContainer);
        imageStickerView = view.findViewById(R.id.stickerContainer);
        textStickerView = view.findViewById(R.id.textContainer);
        backgroundView = view.findViewById(R.id.bgImageView);
        backgroundTransparentView = view.findViewById(R.id.bgTransparentView);
        frameImageView = view.findViewById(R.id.frameImageView);
        saveButton = view.findViewById(R.id.btnSave);

        lockButton = view.findViewById(R.id.btnLock);
        layerButton = view.findViewById(R.id.btnLayer);
        undoButton = view.findViewById(R.id.btnUndo);
        redoButton = view.findViewById(R.id.btnRedo);
        compareButton = view.findViewById(R.id.btnShowSample);
        copyButton = view.findViewById(R.id.btnCopy);
        backIcon = view.findViewById(R.id.btnClose);
        previewImageView = view.findViewById(R.id.imgSample);
        canvasFrame = view.findViewById(R.id.layoutTextFragment);
        // The canvas frame starts hidden.
        canvasFrame.setVisibility(View.GONE);

        previewButton = view.findViewById(R.id.btnPreview);
        collectionButton = view.findViewById(R.id.btnCollection);
        addNewButton = view.findViewById(R.id.btnAddNew);
        addImageButton = view.findViewById(R.id.btnAddImage);
        textButton = view.findViewById(R.id.btnText);
        layoutSticker = view.findViewById(R.id.btnSticker);
        shapeButton = view.findViewById(R.id.btnShape);
        myArtButton = view.findViewById(R.id.btnMyArt);
        layoutBackground = view.findViewById(R.id.btnBackground);
        backgroundImageButton = view.findViewById(R.id.btnBackgroundImage);
        cameraButton = view.findViewById(R.id.btnCamera);

        addNewIcon = view.findViewById(R.id.icBtnAddNew);
        addImageIcon = view.findViewById(R.id.icBtnAddImage);
        backgroundImageIcon = view.findViewById(R.id.icBtnBackgroundImage);
        collectionIcon = view.findViewById(R.id.icBtnCollection);
        shapeIcon = view.findViewById(R.id.icBtnShape);
        myArtIcon = view.findViewById(R.id.icBtnMyart);
        previewIcon = view.findViewById(R.id.icPreview);

        addNewLabel = view.findViewById(R.id.txtBtnAddNew);
        addImageLabel = view.findViewById(R.id.txtBtnAddImage);
        backgroundImageLabel = view.findViewById(R.id.txtBtnBackgroundImage);
        collectionLabel = view.findViewById(R.id.txtBtnCollection);
        shapeLabel = view.findViewById(R.id.txtBtnShape);
        myArtLabel = view.findViewById(R.id.txtBtnMyart);
        previewLabel = view.findViewById(R.id.txtPreview);

        layerList = view.findViewById(R.id.layerListView);
        closeLayerButton = view.findViewById(R.id.btnCloseLayer);
        layersLayout = view.findViewById(R.id.layLayers);

        // Assign sticker types so StickerView knows which type of objects to manage
        imageStickerView.setStickerType(2);
        textStickerView.setStickerType(1);
        // The copy branch in onClick relies on these numbers: type 2 selects the image layer, and
        // any other DrawableSticker goes to the logo layer.
        stickerView.setStickerType(3);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The progress bar is hidden before resources are released, so it does not stay on screen
        // after the fragment is gone.
        hideDefaultProgressBar();
        releaseResources();
    }

    @Override
    public void onClick(View view) {
        // Every bottom-bar icon and label is reset to black first, so only the button handled
        // below ends up highlighted. Background, camera, text and sticker do not re-highlight
        // anything, which leaves all of them black.
        addNewIcon.setColorFilter(ContextColors.getColor(baseActivity, R.color.black), PorterDuff.Mode.SRC_IN);
        addImageIcon.setColorFilter(ContextColors.getColor(baseActivity, R.color.black), PorterDuff.Mode.SRC_IN);
        backgroundImageIcon.setColorFilter(ContextColors.getColor(baseActivity, R.color.black), PorterDuff.Mode.SRC_IN);
        collectionIcon.setColorFilter(ContextColors.getColor(baseActivity, R.color.black), PorterDuff.Mode.SRC_IN);
        shapeIcon.setColorFilter(ContextColors.getColor(baseActivity, R.color.black), PorterDuff.Mode.SRC_IN);
        myArtIcon.setColorFilter(ContextColors.getColor(baseActivity, R.color.black), PorterDuff.Mode.SRC_IN);
        previewIcon.setColorFilter(ContextColors.getColor(baseActivity, R.color.black), PorterDuff.Mode.SRC_IN);

        addNewLabel.setTextColor(getResources().getColor(R.color.black));
        addImageLabel.setTextColor(getResources().getColor(R.color.black));
        backgroundImageLabel.setTextColor(getResources().getColor(R.color.black));
        collectionLabel.setTextColor(getResources().getColor(R.color.black));
        shapeLabel.setTextColor(getResources().getColor(R.color.black));
        myArtLabel.setTextColor(getResources().getColor(R.color.black));
        previewLabel.setTextColor(getResources().getColor(R.color.black));

        switch (view.getId()) {
            case R.id.btnAddImage:
                addImageIcon.setColorFilter(ContextColors.getColor(baseActivity, R.color.colorPrimary));
                addImageLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                // actionMode is set before requestStoragePermissions is called, so the mode is
                // already in place whenever that call reads it.
                actionMode = 2;
                addMode = 1;
                requestStoragePermissions();
                break;

            case R.id.btnAddNew:
                addNewIcon.setColorFilter(ContextColors.getColor(baseActivity, R.color.colorPrimary));
                addNewLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                showTextInputDialog("", false);
                break;

            case R.id.btnBackground:
                openScreen(5, null);
                break;

            case R.id.btnBackgroundImage:
                backgroundImageIcon.setColorFilter(ContextColors.getColor(baseActivity, R.color.colorPrimary));
                backgroundImageLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                openScreen(7, null);
                break;

            case R.id.btnCamera:
                openScreen(2, null);
                break;

            case R.id.btnClose:
                handleBackPressed();
                break;

            case R.id.btnCloseLayer:
                // This only acts while isSidePanelVisible is true, and then it always passes false.
                if (isSidePanelVisible) showSidePanel(!isSidePanelVisible);
                break;

            case R.id.btnCollection:
                currentMode = 2;
                collectionIcon.setColorFilter(ContextColors.getColor(baseActivity, R.color.colorPrimary));
                collectionLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                // collectionType is set before openScreen(4), because stickers, collection and
                // shape all open screen 4. The sticker button leaves the last value unchanged.
                collectionType = 1;
                openScreen(4, null);
                break;

            case R.id.btnCopy:
                // Copies are shifted by 10 canvas units on both axes. For example, canvasScale 1.5
                // gives a 15 px offset right and down.
                float pad = canvasScale * 10.0f;

                // Only a visible selected sticker can be copied. A hidden or missing selection
                // does nothing.
                if (selectedSticker != null && selectedSticker.visible) {
                    backgroundChanged = true;

                    if (selectedSticker instanceof TextSticker) {
                        // The counter is bumped before use, so each copy gets an id that has not
                        // been handed out yet.
                        stickerCounter++;
                        TextElement original = ((TextSticker) selectedSticker).getTextElement();
                        Sticker copy = buildTextDrawable(original);
                        // The copy starts from the original's full transform (scale, rotation,
                        // position) and is then shifted by the offset.
                        Matrix m = new Matrix();
                        m.setValues(original.getValues());
                        m.postTranslate(pad, pad);
                        copy.matrix.set(m);
                        StickerView sv = textStickerView;
                        int id = stickerCounter;
                        // The text copy is registered by hand instead of through addSticker.
                        // Making it the handling sticker means later gestures act on the copy, not
                        // the original.
                        sv.handlingSticker = copy;
                        copy.id = id;
                        copy.stickerType = sv.stickerType;
                        sv.setStickerColor(copy, copy.color);
                        sv.stickers.add(copy);
                        StickerView.OnStickerOperationListener cb = sv.listener;
                        // The listener is optional, so it is only notified when one is set.
                        if (cb != null) cb.onStickerAdded(copy);
                        sv.invalidate();

                    } else if (selectedSticker instanceof DrawableSticker) {
                        // Type 2 stickers belong to the image layer. Every other DrawableSticker is
                        // treated as a logo sticker.
                        if (selectedSticker.stickerType == 2) {
                            StickerInfo img = imageStickerView.getImageStickerJson(selectedSticker);
                            // Any failure, including a missing drawable's dimensions, is printed
                            // and swallowed, so the copy silently does not appear.
                            try {
                                if (img.getDrawable() != null) {
                                    DrawableSticker draw = new DrawableSticker(img.getDrawable(),
                                            img.getWidth().floatValue(), img.getHeight().floatValue());
                                    stickerCounter++;
                                    draw.imagePath = img.getStickerImage();
                                    draw.setOpacity(img.getOpacity());
                                    imageStickerView.addSticker(draw, stickerCounter,
                                            img.getXPos() + pad,
                                            img.getYPos() + pad,
                                            baseTemplate.getWidth(),
                                            baseTemplate.getHeight(),
                                            canvasScale, img.getAngle(), false);
                                }
                            } catch (Throwable ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            StickerInfo st = stickerView.getStickerJson(selectedSticker);
                            try {
                                if (st.getDrawable() != null) {
                                    DrawableSticker draw = new DrawableSticker(st.getDrawable(),
                                            st.getWidth().floatValue(), st.getHeight().floatValue());
                                    stickerCounter++;
                                    draw.imagePath = st.getStickerImage();
                                    draw.setOpacity(st.getOpacity());
                                    // Logo copies also carry over the colour-change, visibility
                                    // and lock flags, which image copies do not.
                                    draw.colorChange = st.getStickerColorChange();
                                    draw.visible = st.getStickerVisible();
                                    draw.locked = st.getStickerLock();
                                    stickerView.addSticker(draw, stickerCounter,
                                            st.getXPos() + pad,
                                            st.getYPos() + pad,
                                            baseTemplate.getWidth(),
                                            baseTemplate.getHeight(),
                                            canvasScale, st.getAngle(), false);
                                    // Colour is applied only when a non-empty string is stored. A
                                    // string that Color.parseColor rejects throws, and the catch
                                    // below ends the copy after the sticker has already been
                                    // added.
                                    if (st.getColor() != null && !st.getColor().isEmpty()) {
                                        stickerView.setStickerColor(draw, Color.parseColor(st.getColor()));
                                    }
                                }
                            } catch (Throwable ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
                break;

            case R.id.btnLayer:
                showSidePanel(!isSidePanelVisible);
                break;

            case R.id.btnLock:
                // One toggle locks or unlocks all three layers together.
                positionLocked = !positionLocked;
                textStickerView.locked = positionLocked;
                textStickerView.invalidate();
                imageStickerView.locked = positionLocked;
                imageStickerView.invalidate();
                stickerView.locked = positionLocked;
                stickerView.invalidate();
                lockButton.setImageResource(positionLocked ? R.drawable.ic_editor_lock : R.drawable.ic_editor_unlock);
                StickerView sv = stickerView;
                if (sv != null) {
                    // Logo stickers also get the flag on each sticker, not only on their view.
                    // Text and image stickers rely on their view's flag alone.
                    for (Sticker s : sv.getAllSticker()) {
                        s.locked = positionLocked;
                    }
                }
                updateLockState();
                break;

            case R.id.btnMyArt:
                currentMode = 2;
                myArtIcon.setColorFilter(ContextColors.getColor(baseActivity, R.color.colorPrimary));
                myArtLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                openScreen(8, null);
                break;

            case R.id.btnPreview:
                actionMode = 4;
                previewIcon.setColorFilter(ContextColors.getColor(baseActivity, R.color.colorPrimary));
                previewLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                requestStoragePermissions();
                break;

            case R.id.btnRedo:
                try {
                    // Redo applies the newest redo entry and then moves that same entry onto the
                    // undo stack, so the two stacks together keep the same number of states.
                    if (redoStack != null && redoStack.size() > 0) {
                        // Undo and redo both clear backgroundChanged before restoring a state.
                        backgroundChanged = false;
                        JsonListObj next = redoStack.get(redoStack.size() - 1);
                        applyEditJson(next);
                        undoStack.add(redoStack.get(redoStack.size() - 1));
                        redoStack.remove(redoStack.get(redoStack.size() - 1));
                        updateUndoRedoButtons();
                        redoStack.size();
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
                break;

            case R.id.btnSave:
                PreferencesManager.getInstance().setFontTipShow(true);
                actionMode = 1;
                requestStoragePermissions();
                break;

            case R.id.btnShape:
                currentMode = 2;
                shapeIcon.setColorFilter(ContextColors.getColor(baseActivity, R.color.colorPrimary));
                shapeLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
                collectionType = 2;
                openScreen(4, null);
                break;

            case R.id.btnSticker:
                currentMode = 2;
                openScreen(4, null);
                break;

            case R.id.btnText:
                openScreen(3, null);
                break;

            case R.id.btnUndo:
                try {
                    // Undo needs at least two entries, so the bottom entry is never popped and
                    // always remains as the state to return to.
                    if (undoStack != null && undoStack.size() > 1) {
                        backgroundChanged = false;
                        JsonListObj current = undoStack.get(undoStack.size() - 1);

                        if (current != null) {
                            // The undo work runs through a TaskRunner. The stack shift below
                            // happens right away, without waiting for that task to finish.
                            UndoAction undoAction = new UndoAction(this, current);
                            RedoAction redoAction = new RedoAction(this, current);
                            TaskRunner tr = new TaskRunner<>();
                            tr.task = undoAction;
                            tr.resultCallback = redoAction;
                            tr.errorCallback = null;
                            tr.execute();
                        }

                        // The current top entry moves to the redo stack, where it becomes the next
                        // state that redo reapplies.
                        redoStack.add(undoStack.get(undoStack.size() - 1));
                        undoStack.remove(undoStack.get(undoStack.size() - 1));
                        updateUndoRedoButtons();
                        undoStack.size();
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
                break;

            case R.id.layWaterMark:
                Intent subIntent = new Intent(activity, BaseFragmentActivity.class);
                // The value 3 in EXTRA_FRAGMENT_SIGNUP tells BaseFragmentActivity which screen to
                // open.
                subIntent.putExtra("EXTRA_FRAGMENT_SIGNUP", 3);
                startActivity(subIntent);
                break;
        }
    }

    /**
     * Clears click listeners, releases the sticker views and drops every view reference, so none
     * of them is held once the view is gone. The non-view state fields are left as they are.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (backIcon != null) {
            backIcon.setOnClickListener(null);
            backIcon = null;
        }
        if (redoButton != null) {
            redoButton.setOnClickListener(null);
            redoButton = null;
        }
        if (compareButton != null) {
            compareButton.setOnClickListener(null);
            compareButton = null;
        }
        if (lockButton != null) {
            lockButton.setOnClickListener(null);
            lockButton = null;
        }
        if (layerButton != null) {
            layerButton.setOnClickListener(null);
            layerButton = null;
        }
        if (textButton != null) {
            textButton.setOnClickListener(null);
            textButton = null;
        }
        if (closeLayerButton != null) {
            closeLayerButton.setOnClickListener(null);
            closeLayerButton = null;
        }
        if (undoButton != null) {
            undoButton.setOnClickListener(null);
            undoButton = null;
        }
        if (saveButton != null) {
            saveButton.setOnClickListener(null);
            saveButton = null;
        }
        if (backgroundView != null) {
            backgroundView.setOnClickListener(null);
            backgroundView = null;
        }
        if (backgroundTransparentView != null) {
            backgroundTransparentView.setOnClickListener(null);
            backgroundTransparentView = null;
        }
        if (frameImageView != null) {
            frameImageView.setOnClickListener(null);
            frameImageView = null;
        }
        if (previewImageView != null) {
            previewImageView.setOnClickListener(null);
            previewImageView = null;
        }
        if (copyButton != null) {
            copyButton.setOnClickListener(null);
            copyButton = null;
        }
        if (imageStickerView != null) {
            imageStickerView.release();
            imageStickerView = null;
        }
        if (textStickerView != null) {
            textStickerView.release();
            textStickerView = null;
        }
        if (stickerView != null) {
            stickerView.release();
            stickerView = null;
        }
        if (cardView != null) {
            cardView.removeAllViews();
            cardView = null;
        }
        if (canvasFrame != null) {
            canvasFrame.removeAllViews();
            canvasFrame = null;
        }
        if (layerList != null) {
            layerList.setAdapter(null);
            layerList = null;
        }
        if (bottomBarLayout != null) {
            bottomBarLayout.removeAllViews();
            bottomBarLayout = null;
        }
        if (bottomBar != null) {
            bottomBar.removeAllViews();
            bottomBar = null;
        }
        if (addNewButton != null) {
            addNewButton.removeAllViews();
            addNewButton = null;
        }
        if (myArtButton != null) {
            myArtButton.removeAllViews();
            myArtButton = null;
        }
        if (addImageButton != null) {
            addImageButton.removeAllViews();
            addImageButton = null;
        }
        if (cameraButton != null) {
            cameraButton.removeAllViews();
            cameraButton = null;
        }
        if (layoutSticker != null) {
            layoutSticker.removeAllViews();
            layoutSticker = null;
        }
        if (backgroundColorButton != null) {
            backgroundColorButton.removeAllViews();
            backgroundColorButton = null;
        }
        if (backgroundImageButton != null) {
            backgroundImageButton.removeAllViews();
            backgroundImageButton = null;
        }
        if (opacityToolRow != null) {
            opacityToolRow.removeAllViews();
            opacityToolRow = null;
        }
        if (shapeButton != null) {
            shapeButton.removeAllViews();
            shapeButton = null;
        }
        if (layoutBackground != null) {
            layoutBackground.removeAllViews();
            layoutBackground = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        releaseResources();
    }

    @Override
    public void onPause() {
        super.onPause();
        // canFinish is false from pause until the next resume.
        canFinish = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        canFinish = true;
        // The software layer is set again on every resume for all three sticker views.
        textStickerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        imageStickerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        stickerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        updateControlsVisibility();
        // A non-empty pendingSharePath reopens the share screen 250 ms after resuming.
        if (!pendingSharePath.equals("") && pendingSharePath.length() != 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EditorFragment editorFragment = EditorFragment.this;
                    openShareScreen(editorFragment, editorFragment.pendingSharePath);
                }
            }, 250L);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The install flag is written only while it is still 0. It becomes 1 if is_first_time is
        // still set and 2 otherwise, so later launches keep the first value.
        if (PreferencesManager.getInstance().getFreshAppInstallFlag() == 0) {
            if (PreferencesManager.getInstance().preferences.getBoolean("is_first_time", true)) {
                PreferencesManager instance = PreferencesManager.getInstance();
                instance.editor.putInt("is_fresh_app_install", 1);
                instance.editor.commit();
            } else {
                PreferencesManager instance2 = PreferencesManager.getInstance();
                instance2.editor.putInt("is_fresh_app_install", 2);
                instance2.editor.commit();
            }
        }
        // The guide opens on every view creation while is_first_time stays true. Nothing in this
        // class clears it.
        if (PreferencesManager.getInstance().preferences.getBoolean("is_first_time", true) && ActivityUtils2.isValid(activity)) {
            startActivity(new Intent(activity, UserGuideActivity.class));
        }
        if (ActivityUtils2.isValid(activity)) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // canvasScale is static, so the value is shared by every instance and stays 0 until a view
            // is created with a valid activity.
            canvasScale = displayMetrics.density;
        }
        updateControlsVisibility();
        redoButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        layerButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        bottomBar.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        closeLayerButton.setOnClickListener(this);
        collectionButton.setOnClickListener(this);
        addNewButton.setOnClickListener(this);
        addImageButton.setOnClickListener(this);
        myArtButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        layoutSticker.setOnClickListener(this);
        shapeButton.setOnClickListener(this);
        layoutBackground.setOnClickListener(this);
        backgroundImageButton.setOnClickListener(this);
        cardView.setRestartActivity(this);
        final GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                EditorFragment.this.hideTextPanel();
                if (EditorFragment.this.imageStickerView.getStickerCount() > 0) {
                    EditorFragment.this.imageStickerView.setEditable(true);
                }
                if (EditorFragment.this.textStickerView.getStickerCount() > 0) {
                    EditorFragment.this.textStickerView.setEditable(true);
                }
                if (EditorFragment.this.stickerView.getStickerCount() > 0) {
                    EditorFragment.this.stickerView.setEditable(true);
                }
                EditorFragment editorFragment = EditorFragment.this;
                boolean z = editorFragment.isSidePanelVisible;
                if (z) {
                    editorFragment.showSidePanel(!z);
                }
                return false;
            }
        };
        // The listener is called directly for every touch event, not through a GestureDetector. It
        // therefore runs on down, move and up alike, not only on a confirmed single tap.
        view.findViewById(com.logodesigner.iconmaker.R.id.clickView).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                simpleOnGestureListener.onSingleTapConfirmed(motionEvent);
                // Returning false leaves the event unconsumed, so views below clickView still
                // receive it.
                return false;
            }
        });
        // Shows the template's sample image while the button is held down
        this.compareButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Action 0 is ACTION_DOWN and 1 is ACTION_UP. The preview is shown only when the
                // template has a non-empty sample image.
                int action = motionEvent.getAction();
                if (action != 0) {
                    if (action == 1) {
                        EditorFragment editorFragment = EditorFragment.this;
                        boolean z = editorFragment.isShowingSample;
                        ImageView imageView = editorFragment.previewImageView;
                        if (imageView != null) {
                            imageView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    try {
                        if (EditorFragment.this.baseTemplate != null && EditorFragment.this.baseTemplate.getSampleImg() != null && EditorFragment.this.baseTemplate.getSampleImg().length() > 0) {
                            EditorFragment.this.isShowingSample = true;
                            ImageView imageView2 = EditorFragment.this.previewImageView;
                            if (imageView2 != null) {
                                imageView2.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
                // Consuming the event is what makes the matching ACTION_UP arrive here, so the
                // preview can be hidden again.
                return true;
            }
        });
        EditorFragment editorFragment = EditorFragment.this;
        editorFragment.applyCardDesign(editorFragment.baseTemplate);
        textStickerView.listener = new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerSelected(Sticker sticker) {
                EditorFragment.this.selectedSticker = sticker;
                // Selecting in one view makes the other two views editable and turns editing off
                // in the view that holds the selection.
                EditorFragment.this.activeStickerType = EditorFragment.this.textStickerType;
                int stickerIndex = sticker.stickerIndex;
                EditorFragment.this.imageStickerView.setEditable(true);
                EditorFragment.this.stickerView.setEditable(true);
                EditorFragment.this.textStickerView.setEditable(false);
                TextElement textElement = ((TextSticker) sticker).getTextElement();
                Bundle bundle = new Bundle();
                bundle.putSerializable("text_sticker", textElement);
                // isBusy blocks a second openScreen call for 100 ms, so a burst of selection
                // callbacks opens the screen only once. The same guard is shared by all three
                // sticker views.
                if (!EditorFragment.this.isBusy) {
                    EditorFragment.this.openScreen(3, bundle);
                    EditorFragment.this.isBusy = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EditorFragment.this.isBusy = false;
                        }
                    }, 100L);
                }
            }

            @Override
            public void onStickerDoubleTap(Sticker sticker) {
                // Each sticker view records history with its own block of codes: text uses 8 to
                // 11, image 0 to 3, logo 4 to 7. Double tap, drag start and long press all record
                // the same code.
                EditorFragment.this.recordHistory(11, sticker);
            }

            @Override
            public void onStickerDragStart(Sticker sticker) {
                EditorFragment.this.recordHistory(11, sticker);
            }

            @Override
            public void onStickerTap(Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    EditorFragment.this.showTextInputDialog(sticker.getText(), true);
                }
            }

            @Override
            public void onStickerLongPress(Sticker sticker) {
                EditorFragment.this.recordHistory(11, sticker);
            }

            @Override
            public void onStickerDragEnd(Sticker sticker) {
                // A drag end is recorded only when hasChanges is set, so a drag that changed
                // nothing adds no history entry.
                if (EditorFragment.this.hasChanges) {
                    EditorFragment.this.recordHistory(8, sticker);
                }
            }

            @Override
            public void onStickerEdit(Sticker sticker) {
                EditorFragment.this.recordHistory(9, sticker);
            }

            @Override
            public void onStickerDelete(Sticker sticker) {
                EditorFragment.this.recordHistory(10, sticker);
            }
        };
        imageStickerView.listener = new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerSelected(Sticker sticker) {
                EditorFragment.this.selectedSticker = sticker;
                EditorFragment.this.activeStickerType = EditorFragment.this.imageStickerType;
                // currentMode changes only on image or logo selection. Selecting text leaves it as
                // it was.
                EditorFragment.this.currentMode = 0;
                EditorFragment.this.textStickerView.setEditable(true);
                EditorFragment.this.stickerView.setEditable(true);
                EditorFragment.this.imageStickerView.setEditable(false);
                if (!EditorFragment.this.isBusy) {
                    EditorFragment.this.openScreen(2, null);
                    EditorFragment.this.isBusy = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EditorFragment.this.isBusy = false;
                        }
                    }, 100L);
                }
            }

            @Override
            public void onStickerDoubleTap(Sticker sticker) {
                EditorFragment.this.recordHistory(3, sticker);
            }

            @Override
            public void onStickerDragStart(Sticker sticker) {
                EditorFragment.this.recordHistory(3, sticker);
            }

            @Override
            public void onStickerTap(Sticker sticker) {
            }

            @Override
            public void onStickerLongPress(Sticker sticker) {
                EditorFragment.this.recordHistory(3, sticker);
            }

            @Override
            public void onStickerDragEnd(Sticker sticker) {
                if (EditorFragment.this.hasChanges) {
                    EditorFragment.this.recordHistory(0, sticker);
                }
            }

            @Override
            public void onStickerEdit(Sticker sticker) {
                EditorFragment.this.recordHistory(1, sticker);
            }

            @Override
            public void onStickerDelete(Sticker sticker) {
                EditorFragment.this.recordHistory(2, sticker);
            }
        };
        stickerView.listener = new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerSelected(Sticker sticker) {
                EditorFragment.this.selectedSticker = sticker;
                EditorFragment.this.activeStickerType = EditorFragment.this.logoStickerType;
                EditorFragment.this.currentMode = 1;
                EditorFragment.this.textStickerView.setEditable(true);
                EditorFragment.this.imageStickerView.setEditable(true);
                EditorFragment.this.stickerView.setEditable(false);
                // Only logo stickers (the type this view gives its stickers) open the logo screen.
                // Any other sticker in this view just hides the text panel.
                if (sticker.stickerType == EditorFragment.this.logoStickerType) {
                    Bundle bundle = new Bundle();
                    // If the activity is no longer valid, the bundle is sent without logo info.
                    if (ActivityUtils2.isValid(EditorFragment.this.activity)) {
                        bundle.putSerializable("logo_sticker", EditorFragment.this.stickerView.toLogoInfo(sticker));
                    }
                    if (!EditorFragment.this.isBusy) {
                        EditorFragment.this.openScreen(6, bundle);
                        EditorFragment.this.isBusy = true;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EditorFragment.this.isBusy = false;
                            }
                        }, 100L);
                    }
                    // Runs on every logo-view callback so the layer list keeps up with stickers
                    // being added, moved, edited or removed.
                    EditorFragment.this.refreshStickerList();
                    return;
                }
                EditorFragment.this.hideTextPanel();
            }

            @Override
            public void onStickerDoubleTap(Sticker sticker) {
                EditorFragment.this.recordHistory(7, sticker);
                EditorFragment.this.refreshStickerList();
            }

            @Override
            public void onStickerDragStart(Sticker sticker) {
                EditorFragment.this.recordHistory(7, sticker);
                EditorFragment.this.refreshStickerList();
            }

            @Override
            public void onStickerTap(Sticker sticker) {
                EditorFragment.this.refreshStickerList();
            }

            @Override
            public void onStickerLongPress(Sticker sticker) {
                EditorFragment.this.recordHistory(7, sticker);
                EditorFragment.this.refreshStickerList();
            }

            @Override
            public void onStickerDragEnd(Sticker sticker) {
                if (EditorFragment.this.hasChanges) {
                    EditorFragment.this.recordHistory(4, sticker);
                }
                EditorFragment.this.refreshStickerList();
            }

            @Override
            public void onStickerEdit(Sticker sticker) {
                EditorFragment.this.recordHistory(5, sticker);
                EditorFragment.this.refreshStickerList();
            }

            @Override
            public void onStickerDelete(Sticker sticker) {
                EditorFragment.this.recordHistory(6, sticker);
                EditorFragment.this.refreshStickerList();
            }
        };
        try {
            // parseBoolean is true only for the text "true", ignoring case. Any other resource
            // value hides the background colour button.
            if (Boolean.parseBoolean(getString(com.logodesigner.iconmaker.R.string.is_allow_add_bg_color))) {
                if (this.backgroundColorButton != null) {
                    this.backgroundColorButton.setVisibility(View.VISIBLE);
                }
            } else if (this.backgroundColorButton != null) {
                this.backgroundColorButton.setVisibility(View.GONE);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // Custom designs (type 1) show the tooltip after a 500 ms delay. All others show it at
        // once.
        if (customDesignType == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EditorFragment.this.showTooltip("Click on lock icon to fix position");
                }
            }, 500L);
        } else {
            showTooltip("Click on lock icon to fix position");
        }
        // Fills the layer list before the adapter is created, in the same reversed order
        // refreshStickerList uses.
        this.stickerList.clear();
        this.stickerList.addAll(this.stickerView.getAllSticker());
        Collections.reverse(this.stickerList);
        this.stickerList.size();
        this.layerList.setLayoutManager(new LinearLayoutManager(activity));
        this.cardAdapter = new LayerListAdapter(this.stickerList);
        this.cardAdapter.selectListener = new ComponentHolder(this);
        this.cardAdapter.actionListener = new TextEditorCallback(this);
        this.layerList.setAdapter(this.cardAdapter);
        LayerDragCallback dragCallback = new LayerDragCallback(this.cardAdapter);
        this.colorPicker = this.layerTouchHelper = new ItemTouchHelper(dragCallback);
        // The touch helper is attached to the layer list so its rows can be dragged, using the
        // callback built on the same adapter.
        this.layerTouchHelper.attachToRecyclerView(this.layerList);
        updateLayerButton();
    }

    /**
     * Applies to the text view only when the selection is a TextSticker and the text type is
     * active. Applies to the image view only when it is an DrawableSticker and the image type is
     * active. In every other case, including no selection at all, the logo stickerView gets the
     * reset.
     */
    public void resetSelectedSticker() {
        // While the position is locked nothing changes. The tooltip shows once, and the flag is
        // cleared again by the next action taken while unlocked.
        if (!positionLocked) {
            this.isLockTooltipShown = false;
            Sticker sticker = this.selectedSticker;
            if (sticker == null || !(sticker instanceof TextSticker) || this.activeStickerType != this.textStickerType) {
                Sticker sticker2 = this.selectedSticker;
                if (sticker2 == null || !(sticker2 instanceof DrawableSticker) || this.activeStickerType != this.imageStickerType) {
                    this.stickerView.resetSticker();
                    return;
                } else {
                    this.imageStickerView.resetSticker();
                    return;
                }
            }
            this.textStickerView.resetSticker();
        } else if (!this.isLockTooltipShown) {
            showTooltip("Unlock your position");
            this.isLockTooltipShown = true;
        }
    }

    /**
     * The list is cleared and refilled in place rather than replaced, because the adapter was
     * built with this same list object. Giving the field a new list would leave the adapter
     * showing stale entries.
     */
    public final void refreshStickerList() {
        List<Sticker> list = this.stickerList;
        if (list != null) {
            list.clear();
            // The layer list holds the stickers of stickerView in reverse order. If getAllSticker
            // returns [A, B, C], stickerList becomes [C, B, A].
            this.stickerList.addAll(this.stickerView.getAllSticker());
            Collections.reverse(this.stickerList);
            this.stickerList.size();
        }
        RecyclerView.Adapter gVar2 = this.cardAdapter;
        if (gVar2 != null) {
            gVar2.notifyDataSetChanged();
        }
        updateLayerButton();
    }

    /**
     * Uses the same dispatch and lock rules as resetSelectedSticker. The factor is handed to the
     * chosen view unchanged.
     */
    public void scaleSelectedSticker(float f) {
        if (!positionLocked) {
            this.isLockTooltipShown = false;
            Sticker sticker = this.selectedSticker;
            if (sticker == null || !(sticker instanceof TextSticker) || this.activeStickerType != this.textStickerType) {
                Sticker sticker2 = this.selectedSticker;
                if (sticker2 == null || !(sticker2 instanceof DrawableSticker) || this.activeStickerType != this.imageStickerType) {
                    this.stickerView.setScale(f);
                    return;
                } else {
                    this.imageStickerView.setScale(f);
                    return;
                }
            }
            this.textStickerView.setScale(f);
        } else if (!this.isLockTooltipShown) {
            showTooltip("Unlock your position");
            this.isLockTooltipShown = true;
        }
    }

    /**
     * Steps run in a fixed order: an open panel is closed first, then a back stack entry is
     * popped, and only then does leaving the editor come into play. Each earlier step returns
     * before the later ones.
     */
    public void handleBackPressed() {
        boolean z = this.isSidePanelVisible;
        if (z) {
            showSidePanel(!z);
            return;
        }
        this.imageStickerView.setEditable(true);
        this.stickerView.setEditable(true);
        this.textStickerView.setEditable(true);
        try {
            ConfigHolder.currentSelection = "";
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStackImmediate();
                this.fragmentStackIndex = -1;
                return;
            }
            getChildFragmentManager().getBackStackEntryCount();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // A design that was edited, or a template not marked preview-original, always gets a
        // confirmation. Which dialog appears depends on whether the user came from their saved
        // designs.
        if (this.isEdited || (this.baseTemplate != null && !this.baseTemplate.getPreviewOriginal())) {
            if (this.cameFromMyDesign) {
                confirmStopEditing();
            } else {
                confirmSaveDraft();
            }
        } else if (this.customDesignType == 1) {
            this.actionMode = 3;
            requestStoragePermissions();
            PreferencesManager.getInstance().setAppFlag(true);
        } else if (this.cameFromMyDesign) {
            confirmStopEditing();
        } else {
            confirmSaveDraft();
        }
    }

    /**
     * Uses the same dispatch and lock rules as resetSelectedSticker.
     */
    public void flipSelectedSticker() {
        if (!positionLocked) {
            this.isLockTooltipShown = false;
            Sticker sticker = this.selectedSticker;
            if (sticker == null || !(sticker instanceof TextSticker) || this.activeStickerType != this.textStickerType) {
                Sticker sticker2 = this.selectedSticker;
                if (sticker2 == null || !(sticker2 instanceof DrawableSticker) || this.activeStickerType != this.imageStickerType) {
                    this.stickerView.flip();
                    return;
                } else {
                    this.imageStickerView.flip();
                    return;
                }
            }
            this.textStickerView.flip();
        } else if (!this.isLockTooltipShown) {
            showTooltip("Unlock your position");
            this.isLockTooltipShown = true;
        }
    }

    /**
     * Nothing is saved unless both baseTemplate and currentProject are set. The saved object is a
     * new JsonListObj rather than currentProject itself.
     */
    public final void saveCardToDatabase(String str) {
        if (this.baseTemplate != null && this.currentProject != null) {
            JsonListObj jsonListObj = new JsonListObj();
            FrameJson frameJson = new FrameJson();
            BackgroundJson backgroundJson2 = new BackgroundJson();
            int i = 0;
            ArrayList<StickerInfo> arrayList = new ArrayList<>();
            ArrayList<StickerInfo> arrayList2 = new ArrayList<>();
            ArrayList<TextElement> arrayList3 = new ArrayList<>();
            JsonListObj jsonListObj2 = this.currentProject;
            if (jsonListObj2 != null) {
                // The sample image path is written into currentProject as well as into the saved
                // copy.
                jsonListObj2.setSampleImg(str);
            }
            jsonListObj.setSampleImg(str);
            // Every saved design is stored as preview-original, offline, free and with jsonId 0,
            // whatever the template had. Only featured state and size come from baseTemplate.
            jsonListObj.setPreviewOriginall(Boolean.TRUE);
            jsonListObj.setShowLastEditDialog(false);
            jsonListObj.setIsFeatured(this.baseTemplate.getIsFeatured());
            jsonListObj.setIsOffline(1);
            jsonListObj.setIsFree(1);
            jsonListObj.setJsonId(0);
            jsonListObj.setWidth(this.baseTemplate.getWidth());
            jsonListObj.setHeight(this.baseTemplate.getHeight());
            frameJson.setFrameImage(this.framePath);
            backgroundJson2.setBackgroundImage(this.currentBackgroundPath);
            // The background colour comes from currentProject and falls back to an empty string
            // when either the background or its colour is null.
            backgroundJson2.setBackgroundColor(this.currentProject.getBackgroundJson() != null && this.currentProject.getBackgroundJson().getBackgroundColor() != null
                    ? this.currentProject.getBackgroundJson().getBackgroundColor() : "");
            if (this.imageStickerView != null) {
                if (this.imageStickerView != null) {
                    StringHelper.newBuilderOne("").append(this.imageStickerView.getStickerCount()).toString();
                }
                ArrayList arrayList4 = new ArrayList(this.imageStickerView.getAllSticker());
                for (int i2 = 0; i2 < arrayList4.size(); i2++) {
                    StickerView stickerView2 = this.imageStickerView;
                    if (stickerView2 != null) {
                        StickerInfo imageSticker = stickerView2.toImageSticker((Sticker) arrayList4.get(i2));
                        // Each image and logo sticker has its drawable written out through
                        // saveDrawableToPath, and that path is stored in place of the drawable.
                        imageSticker.setStickerImage(saveDrawableToPath(((Sticker) arrayList4.get(i2)).getDrawable()));
                        arrayList.add(imageSticker);
                    }
                }
            }
            if (this.stickerView != null) {
                if (this.stickerView != null) {
                    StringHelper.newBuilderOne("").append(this.stickerView.getStickerCount()).toString();
                }
                ArrayList arrayList5 = new ArrayList(this.stickerView.getAllSticker());
                for (int i3 = 0; i3 < arrayList5.size(); i3++) {
                    StickerView stickerView3 = this.stickerView;
                    if (stickerView3 != null) {
                        StickerInfo stickerInfo = stickerView3.toStickerInfo((Sticker) arrayList5.get(i3));
                        stickerInfo.setStickerImage(saveDrawableToPath(((Sticker) arrayList5.get(i3)).getDrawable()));
                        arrayList2.add(stickerInfo);
                    }
                }
            }
            if (this.textStickerView != null) {
                if (this.textStickerView != null) {
                    StringHelper.newBuilderOne("").append(this.textStickerView.getStickerCount()).toString();
                }
                ArrayList arrayList6 = new ArrayList(this.textStickerView.getAllSticker());
                while (i < arrayList6.size()) {
                    // Every sticker in textStickerView must be a TextSticker, or this cast throws.
                    arrayList3.add(((TextSticker) arrayList6.get(i)).getTextElement());
                    i++;
                }
            }
            jsonListObj.setFrameJson(frameJson);
            jsonListObj.setBackgroundJson(backgroundJson2);
            jsonListObj.setImageStickerJson(arrayList);
            jsonListObj.setStickerJson(arrayList2);
            jsonListObj.setTextJson(arrayList3);
            // Saving to the database only happens when both stores are set. A reEditId of -1 means
            // this design has no row yet, so it is inserted. A reEditId that no longer matches a
            // row is also inserted. Either way the new id is kept, so the next save updates that
            // row instead of adding another.
            if (!(this.cardTable == null || this.cardDatabase == null)) {
                int i4 = this.reEditId;
                if (i4 != -1) {
                    if (this.cardTable.recordExists(BusinessCardContentProvider.designUri, null, "id", (long) i4)) {
                        this.cardDatabase.updateDraft(getGson().toJson(jsonListObj), this.reEditId);
                    } else {
                        this.reEditId = Integer.valueOf(this.cardDatabase.insertDraft(getGson().toJson(jsonListObj)));
                    }
                } else {
                    this.reEditId = Integer.valueOf(this.cardDatabase.insertDraft(getGson().toJson(jsonListObj)));
                }
            }
            jsonListObj.toString();
        }
    }

    /**
     * Both the selected sticker's class and activeStickerType must agree before the text or image
     * view is used. A TextSticker with activeStickerType 2, for example, goes to stickerView. Any
     * unlocked call clears isLockTooltipShown, so the hint can appear again after the next lock.
     */
    public void setStickerEditable(boolean checked) {
        if (!this.positionLocked) {
            this.isLockTooltipShown = false;
            if (this.selectedSticker != null && (this.selectedSticker instanceof TextSticker) && this.activeStickerType == this.textStickerType) {
                this.textStickerView.setCurrentStickerEditable(checked);
            } else if (this.selectedSticker != null && (this.selectedSticker instanceof DrawableSticker) && this.activeStickerType == this.imageStickerType) {
                this.imageStickerView.setCurrentStickerEditable(checked);
            } else {
                this.stickerView.setCurrentStickerEditable(checked);
            }
        } else if (!this.isLockTooltipShown) {
            showTooltip("Unlock your position");
            this.isLockTooltipShown = true;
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

                    new SimpleTarget() {
                        @Override
                        public void onResourceReady(Object resource, Transition transition) {
                            Drawable drawable = (Drawable) resource;
                        }
                    }, Priority.IMMEDIATE);
            stickerView.getChildCount();
        }
    }

    /**
     * Same routing and lock rules as setStickerEditable, moving the chosen sticker one layer down.
     */
    public void shiftStickerBackward() {
        if (!this.positionLocked) {
            this.isLockTooltipShown = false;
            if (this.selectedSticker != null && (this.selectedSticker instanceof TextSticker) && this.activeStickerType == this.textStickerType) {
                this.textStickerView.shiftCurrentStickerBackward();
            } else if (this.selectedSticker != null && (this.selectedSticker instanceof DrawableSticker) && this.activeStickerType == this.imageStickerType) {
                this.imageStickerView.shiftCurrentStickerBackward();
            } else {
                this.stickerView.shiftCurrentStickerBackward();
            }
        } else if (!this.isLockTooltipShown) {
            showTooltip("Unlock your position");
            this.isLockTooltipShown = true;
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
            }, new SimpleTarget() {
                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    Drawable drawable = (Drawable) resource;
                }
            }, Priority.IMMEDIATE);
            stickerView.getChildCount();
        }
    }

    /**
     * Same routing and lock rules as setStickerEditable, moving the chosen sticker one layer up.
     */
    public void shiftStickerForward() {
        if (!this.positionLocked) {
            this.isLockTooltipShown = false;
            if (this.selectedSticker != null && (this.selectedSticker instanceof TextSticker) && this.activeStickerType == this.textStickerType) {
                this.textStickerView.shiftCurrentStickerForward();
            } else if (this.selectedSticker != null && (this.selectedSticker instanceof DrawableSticker) && this.activeStickerType == this.imageStickerType) {
                this.imageStickerView.shiftCurrentStickerForward();
            } else {
                this.stickerView.shiftCurrentStickerForward();
            }
        } else if (!this.isLockTooltipShown) {
            showTooltip("Unlock your position");
            this.isLockTooltipShown = true;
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


                    new SimpleTarget() {
                        @Override
                        public void onResourceReady(Object resource, Transition transition) {
                            Drawable drawable = (Drawable) resource;
                        }
                    },
                    Priority.IMMEDIATE);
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

                    new SimpleTarget() {
                        @Override
                        public void onResourceReady(Object resource, Transition transition) {
                            Drawable drawable = (Drawable) resource;
                        }
                    },

                    Priority.IMMEDIATE);
            stickerView.getChildCount();
        }
    }

    /**
     * The text tool's font button: the font picker, which closes unless it finds its callbacks
     * (this editor) set; its pick comes back under 3122 with result code 31122018.
     */
    public void openFontPicker() {
        FontConfigManager.getInstance().downloadListener = this;
        startActivityForResult(new Intent(activity, ObFontMainActivity.class), 3122);
    }

    @Override
    public void onWebError(int errorCode, String description, String failingUrl) {
    }

    // A locked font family or the custom font import (unpaid) opens Premium.
    @Override
    public void handleLockedItem() {
        startActivity(new Intent(activity, BaseFragmentActivity.class).putExtra("EXTRA_FRAGMENT_SIGNUP", 3));
    }

    @Override
    public void onProFeatureRequested() {
        handleLockedItem();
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
     * currentScreen 2, 4, 8 and 6 share the same dispatch on currentMode. 5 replaces the
     * background, and every other value ignores the path. Among the sticker cases, only
     * currentMode 2 marks backgroundChanged.
     */
    public final void applyPendingSticker(String path, boolean selected) {
        if (this.currentScreen == 2 || this.currentScreen == 8 || this.currentScreen == 4) {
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
        } else if (this.currentScreen == 5) {
            this.backgroundChanged = true;
            this.currentBackgroundPath = path;
            loadBackgroundImage(this.backgroundView, path);
        } else if (this.currentScreen == 6) {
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
                                            newInstanceTwoButtons.listener = new ConfirmDialogListener(EditorFragment.this);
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
        return AppUtils.toFileUri(FileUtil.saveBitmap(this.activity, bitmap, BusinessCardApplication.appName, Long.valueOf(System.currentTimeMillis()).toString(), Bitmap.CompressFormat.PNG));
    }

    /**
     * The alignment buttons: the selected text sticker takes alignment 1 left, 2 centre or 3 right.
     */
    public void setTextStickerAlign(int align) {
        this.backgroundChanged = true;
        if (this.textStickerView != null) {
            Sticker sticker = this.textStickerView.getCurrentSticker();
            if (sticker instanceof TextSticker) {
                ((TextSticker) sticker).setTextAlign(align);
                ((TextSticker) sticker).resizeText();
                this.textStickerView.postInvalidate();
                recordHistory(11, sticker);
            }
        }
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
        return AppUtils.toFileUri(FileUtil.saveBitmap(this.activity, ((BitmapDrawable) drawable).getBitmap(), BusinessCardApplication.appName, Long.valueOf(System.currentTimeMillis()).toString(), Bitmap.CompressFormat.PNG));
    }

    // ======================================================
    // ===== CALLS FROM THE TOOL PANELS =====
    // ======================================================

    /**
     * Rotates the selected sticker to angle (degrees), with the same routing and lock rules as
     * transformSelectedSticker.
     */
    public void rotateTo(float angle) {
        if (!positionLocked) {
            isLockTooltipShown = false;
            if (selectedSticker instanceof TextSticker && activeStickerType == textStickerType) {
                textStickerView.rotateCurrentSticker(angle);
            } else if (selectedSticker instanceof DrawableSticker && activeStickerType == imageStickerType) {
                imageStickerView.rotateCurrentSticker(angle);
            } else {
                stickerView.rotateCurrentSticker(angle);
            }
        } else if (!isLockTooltipShown) {
            showTooltip("Unlock your position");
            isLockTooltipShown = true;
        }
    }

    /**
     * The rotate panels' clockwise and anti-clockwise buttons: the selected sticker turns by step
     * degrees from the angle the panel shows (EditState.maxAngle), which follows.
     */
    public void rotateBy(float step) {
        EditState.maxAngle = (EditState.maxAngle + step + 360.0f) % 360.0f;
        rotateTo(EditState.maxAngle);
    }

    /**
     * The text rotate panel's angle; the same as rotateTo.
     */
    public void setRotationAngle(float angle) {
        rotateTo(angle);
    }

    /**
     * A tool's bar or button was let go: the selected sticker's new state is recorded once, under
     * the same history codes as transformSelectedSticker (11 text, 3 image sticker, 7 sticker).
     */
    public void onTouchUp() {
        if (selectedSticker instanceof TextSticker && activeStickerType == textStickerType) {
            if (textStickerView != null && textStickerView.getCurrentSticker() != null) {
                recordHistory(11, textStickerView.getCurrentSticker());
            }
        } else if (selectedSticker instanceof DrawableSticker && activeStickerType == imageStickerType) {
            if (imageStickerView != null && imageStickerView.getCurrentSticker() != null) {
                recordHistory(3, imageStickerView.getCurrentSticker());
            }
        } else if (stickerView != null && stickerView.getCurrentSticker() != null) {
            recordHistory(7, stickerView.getCurrentSticker());
        }
    }

    /**
     * A move button was let go.
     */
    public void onControlReleased() {
        onTouchUp();
    }

    public void moveStickerUp() {
        nudgeUp();
    }

    public void moveStickerDown() {
        nudgeDown();
    }

    public void moveStickerLeft() {
        if (!positionLocked) {
            isLockTooltipShown = false;
            if (selectedSticker instanceof TextSticker && activeStickerType == textStickerType) {
                textStickerView.moveSelectedLeft();
            } else if (selectedSticker instanceof DrawableSticker && activeStickerType == imageStickerType) {
                imageStickerView.moveSelectedLeft();
            } else {
                stickerView.moveSelectedLeft();
            }
        } else if (!isLockTooltipShown) {
            showTooltip("Unlock your position");
            isLockTooltipShown = true;
        }
    }

    public void moveStickerRight() {
        if (!positionLocked) {
            isLockTooltipShown = false;
            if (selectedSticker instanceof TextSticker && activeStickerType == textStickerType) {
                textStickerView.moveSelectedRight();
            } else if (selectedSticker instanceof DrawableSticker && activeStickerType == imageStickerType) {
                imageStickerView.moveSelectedRight();
            } else {
                stickerView.moveSelectedRight();
            }
        } else if (!isLockTooltipShown) {
            showTooltip("Unlock your position");
            isLockTooltipShown = true;
        }
    }

    /**
     * Zoom panel's plus button: one step larger (see setStickerEditable).
     */
    public void setStickerSelected() {
        setStickerEditable(true);
    }

    /**
     * Zoom panel's minus button: one step smaller.
     */
    public void setStickerDeselected() {
        setStickerEditable(false);
    }

    /**
     * Opens tool screen code (see openScreen).
     */
    public void showOption(int code, Bundle bundle) {
        openScreen(code, bundle);
    }

    /**
     * A sticker's image path as a loadable url (see resolveImageUrl).
     */
    public String resolveImagePath(String path) {
        return resolveImageUrl(path);
    }

    /**
     * The view holding sticker: the image sticker layer when it is one of its stickers, else the
     * logo sticker layer.
     */
    public final StickerView viewHolding(Sticker sticker) {
        if (sticker != null && imageStickerView != null && imageStickerView.getAllSticker().contains(sticker)) {
            return imageStickerView;
        }
        return stickerView;
    }

    /**
     * The shape crop's result takes the place of sticker's image, at its size (reloadStickerImage).
     */
    public void replaceStickerImage(String path, Sticker sticker, boolean addToUndoList) {
        reloadStickerImage(path, viewHolding(sticker), addToUndoList);
    }

    /**
     * The shape crop's result replaces sticker by a new square sticker (replaceStickerWithImage).
     */
    public void replaceImage(String path, Sticker sticker, boolean addToUndoList) {
        replaceStickerWithImage(path, viewHolding(sticker), addToUndoList);
    }

    /**
     * A tool changed the sticker: recorded under history code action.
     */
    public void onStickerEdited(int action, Sticker sticker) {
        recordHistory(action, sticker);
    }

    /**
     * The layer list and the undo/redo buttons follow the project.
     */
    public final void refreshPanels() {
        refreshStickerList();
        updateUndoRedoButtons();
    }

    /**
     * After a change is written into currentProject: the panels follow it and the draft is saved,
     * with samplePath as its sample ("" keeps the stored one).
     */
    public final void reloadProject(String samplePath) {
        if (ActivityUtils2.isActivityValid(activity) && isAdded()) {
            activity.runOnUiThread(this::refreshPanels);
        }
        saveCardWithSample(samplePath);
    }

    /**
     * After the draft was written: the panels are brought up to date while the screen is there.
     */
    public static void refreshCanvas(EditorFragment fragment) {
        if (ActivityUtils2.isActivityValid(fragment.activity) && fragment.isAdded()) {
            fragment.activity.runOnUiThread(fragment::refreshPanels);
        }
    }

    /**
     * End of applying a re-edited change: the panels follow and the progress bar goes.
     */
    public final void finishApplyingEdit() {
        refreshPanels();
        hideDefaultProgressBar();
    }

    /**
     * Any open tool panel is closed (before the side panel shows or hides).
     */
    public final void closeOpenPanels() {
        hideTextPanel();
    }

    /**
     * The layer list shows the lock state set by the lock button.
     */
    public final void updateLockState() {
        refreshStickerList();
    }

    /**
     * Posted by RunnableDelegate: the panels follow the project.
     */
    public void refresh() {
        refreshPanels();
    }

    /**
     * Run by OuterRunnable for a PersistTask: the edits are stored as the draft.
     */
    public static void persistEdits(EditorFragment fragment) {
        fragment.saveCardWithSample("");
    }

    /**
     * The editor whose edits an OuterRunnable stores.
     */
    public static class PersistTask {
        public final EditorFragment editorFragment;

        public PersistTask(EditorFragment editorFragment) {
            this.editorFragment = editorFragment;
        }
    }

    public static void beforeHistorySave(EditorFragment fragment) {
        fragment.isSaving = true;
    }

    public static void afterHistorySave(EditorFragment fragment) {
        fragment.isSaving = false;
    }

    /**
     * The saved card image becomes the draft's sample, and the whole design is stored as a draft.
     */
    public final void setPreviewPath(String path) {
        saveCardToDatabase(path);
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
            // pendingSharePath holds the last result, which is "" after a failed save, and that value is
            // also passed to openShareScreen.
            pendingSharePath = path;
            openShareScreen(EditorFragment.this, path);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }
}
