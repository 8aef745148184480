package unnamed;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.core.database.providers.BusinessCardContentProvider;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.ui.BusinessCardApplication;
import com.ui.fragment.background.new_ui.BackgroundActivityLandscape;
import com.ui.fragment.background.new_ui.BackgroundActivityPortrait;
import com.ui.fragment.my_art.MyArtActivityLandscape;
import com.ui.fragment.my_art.MyArtActivityPortrait;
import com.ui.fragment.sticker.new_ui.StickerActivityLandscape;
import com.ui.fragment.sticker.new_ui.StickerActivityPortrait;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import java.util.ArrayList;
import java.util.List;

/**
 * Editor screen for one card design. It holds the views, undo and redo history, sticker state and
 * working bitmaps, and launches the tool screens and pickers.
 */
public class EditorFragment extends BaseFragment2 implements View.OnClickListener, ImageTarget.OnStickerEventListener, OnCardEventListener, MyCardViewNew.OnCardActionListener {
    public LinearLayout bottomBarLayout;
    public LinearLayout bottomBar;
    public LinearLayoutCompat addNewButton;
    public LinearLayoutCompat backgroundToolRow;
    public LinearLayoutCompat addImageButton;
    public CardDesign currentProject;
    public LinearLayoutCompat cameraButton;
    public LinearLayoutCompat layoutSticker;
    public LinearLayoutCompat alignToolRow;
    public LinearLayoutCompat backgroundImageButton;
    public LinearLayoutCompat opacityToolRow;
    public LayerListAdapter cardAdapter;
    public LinearLayoutCompat shapeButton;
    public LinearLayoutCompat layoutBackground;
    public ColorPicker colorPicker;
    public ImageView proIcon;
    public TextView alignLeftIcon;
    public TextView alignCenterIcon;
    public ImageLoader requestManager;
    public String designName;
    public Activity activity;
    public CardDesign baseTemplate;
    public ImageView backIcon;
    public SaveImageTask backgroundTask;
    public ImageView redoButton;
    public CheckedActivityTask adHelper;
    public PreviewSaveTask exportTask;
    public ImageView alignIcon;
    public CameraImagePicker cameraPicker;
    public ImageView fontIcon;
    public ImageView backgroundView;
    public Gson gson;
    public ImageView frameImageView;
    public NativeAdManager cardStore;
    public ImageView imageFont;
    public InterstitialAd interstitialAd;
    public ImageView undoButton;
    public TextView alphaIcon;
    public ImageView saveIcon;
    public DraftStore cardDatabase;
    public ImageView previewIcon;
    public DateUtils2 cardTable;
    public ImageView shareIcon;
    public ImageView layerIcon;
    public StickerView imageStickerView;
    public StickerView textStickerView;
    public StickerView stickerView;
    public MyCardViewNew cardView;
    /**
     * Starts at 1. How other code reads it is not shown.
     */
    public int editMode = 1;
    /**
     * Defaults to the portrait value that openScreen compares against.
     */
    public int orientation = ApiEndpoints.pageSize;
    /**
     * -1 means this design has no draft row yet. Otherwise it holds the row id used for updates.
     */
    public int reEditId = -1;
    public Sticker selectedSticker = null;
    public ArrayList<CardDesign> undoStack = new ArrayList<>();
    public ArrayList<CardDesign> redoStack = new ArrayList<>();
    public BackgroundJson background = new BackgroundJson();
    /**
     * -1 means no tool screen is open, so the first openScreen call always shows its fragment.
     */
    public int currentScreen = -1;
    public int collectionType = 1;
    public List<Sticker> stickerList = new ArrayList<>();
    public LayerPosition currentLayer = new LayerPosition();
    public ArrayList<LayerPosition> layerHistory = new ArrayList<>();
    public String emptyText = "";
    public Bitmap backgroundBitmap = null;
    public Bitmap exportBitmap = null;
    public Bitmap backgroundBitmap2 = null;
    public Bitmap frameBitmap = null;
    public Bitmap imageStickerBitmap = null;
    public Bitmap cardBitmap = null;
    public Bitmap newImageStickerBitmap = null;
    public Bitmap stickerBitmap = null;
    public Bitmap changedStickerBitmap = null;
    public Bitmap newStickerBitmap = null;
    public Bitmap cropBitmap = null;
    public Bitmap drawingBitmap = null;
    /**
     * Passed to TextStickerFragment as its enabled flag when it is created.
     */
    public boolean isEnabled = true;

    /**
     * Saves a copy of the open design as a draft on a background worker. An empty str keeps the
     * design's own sample image; any other str becomes the new preview. The completion callback
     * always returns TRUE, so refreshCanvas runs even when nothing was written.
     */
    public final void saveCardWithSample(String str) {
        try {
            TaskRunner taskRunner = new TaskRunner<>();
            taskRunner.backgroundWork = () -> {
                CardDesign project = this.currentProject;
                if (project != null) {
                    // Works on a clone so the flags and preview path below never change the live
                    // currentProject.
                    CardDesign cloneMasterJson = cloneMasterJson(project);
                    if (cloneMasterJson != null) {
                        cloneMasterJson.setIsFree(1);
                        // An empty str means no new preview was rendered, so the stored sample
                        // image is kept.
                        if (str.isEmpty()) {
                            if (!(cloneMasterJson.getSampleImg() == null || cloneMasterJson.getSampleImg().equals(""))) {
                                String sampleImg = cloneMasterJson.getSampleImg();
                                cloneMasterJson.setSampleImg(!sampleImg.startsWith("http://") && !sampleImg.startsWith("https://") && !sampleImg.startsWith("file://") && cloneMasterJson.getIsOffline().intValue() == 0 ? StringUtil.concat(new StringBuilder(), ApiEndpoints.imageBaseUrl, sampleImg) : sampleImg);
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
                                    if (cursorTable.existsById(BusinessCardContentProvider.designUri, null, "id", (long) i)) {
                                        this.cardDatabase.updateJson(getGson().toJson(cloneMasterJson), this.reEditId);
                                    } else {
                                        this.reEditId = this.cardDatabase.insertJson(getGson().toJson(cloneMasterJson));
                                    }
                                } else {
                                    this.reEditId = draftStore.insertJson(getGson().toJson(cloneMasterJson));
                                }
                            }
                        }
                    }
                }
                return Boolean.TRUE;
            };
            taskRunner.onComplete = bool -> refreshCanvas(EditorFragment.this);
            taskRunner.onError = null;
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
                    ImageFragment imageFragment = new ImageFragment();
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
                    FragmentManagerBase supportFragmentManager = getActivity().getSupportFragmentManager();
                    if (supportFragmentManager != null) {
                        TextStickerFragment textStickerFragment2 = (TextStickerFragment) supportFragmentManager.findFragmentByTag(TextStickerFragment.class.getName());
                        if (textStickerFragment2 != null) {
                            textStickerFragment2.updateFromBundle(bundle);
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
                    FragmentManagerBase supportFragmentManager2 = getActivity().getSupportFragmentManager();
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
            return FileUtil.readText(FileUtil.getFilePath(this.activity, str, BusinessCardApplication.appName));
        }
        return StringUtil.concat(new StringBuilder(), ApiEndpoints.imageBaseUrl, str);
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
        this.alignIcon = null;
        this.fontIcon = null;
        this.backgroundView = null;
        this.frameImageView = null;
        this.imageFont = null;
        this.undoButton = null;
        // Reset to empty rather than null, so readers of emptyText can still call string methods
        // on it.
        this.emptyText = "";
        this.alphaIcon = null;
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
        this.backgroundToolRow = null;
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
        ArrayList<CardDesign> arrayList4 = this.undoStack;
        if (arrayList4 != null) {
            arrayList4.clear();
        }
        ArrayList<CardDesign> arrayList5 = this.redoStack;
        if (arrayList5 != null) {
            arrayList5.clear();
        }
        CardDesign graphicsDesign3 = this.baseTemplate;
        if (graphicsDesign3 != null) {
            this.baseTemplate = null;
        }
        CardDesign graphicsDesign4 = this.currentProject;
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
        ColorPicker colorState2 = this.colorPicker;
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
}
