package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.database.providers.BusinessCardContentProvider;
import com.ui.user_guide.UserGuideActivity;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EditorFragment extends BaseFragment2 implements View.OnClickListener,
        TextInputDialog.TextInputListener, CropListener,
        MyCardViewNew.OnCardActionListener {

    public static float density;
    public LinearLayout bottomBarLayout;
    public LinearLayout bottomBar;
    public LinearLayoutCompat collectionButton;
    public LinearLayoutCompat addNewButton;
    public LinearLayoutCompat backgroundToolRow;
    public LinearLayoutCompat addImageButton;
    public JsonListObj currentProject;
    public LinearLayoutCompat cameraButton;
    public LinearLayoutCompat layoutSticker;
    public LinearLayoutCompat backgroundColorButton;
    public LinearLayoutCompat backgroundImageButton;
    public LinearLayoutCompat opacityToolRow;
    public LayerListAdapter cardAdapter;
    public LinearLayoutCompat shapeButton;
    public LinearLayoutCompat layoutBackground;
    public LayerTouchHelper layerTouchHelper;
    public LinearLayoutCompat previewButton;
    public ImageView overlayImageView;
    public TextView headerText;
    public String designName;
    public Activity activity;
    public JsonListObj baseTemplate;
    public ImageView backIcon;
    public ImageView redoButton;
    public ImageView compareButton;
    public CameraImagePicker cameraPicker;
    public ImageView alignIcon;
    public ImageView layerButton;
    public ImageView deleteButton;
    public NativeAdManager cardStore;
    public ImageView alphaIcon;
    public ImageView fontButton;
    public TextView titleText;
    public ImageView backgroundView;
    public ImageView backgroundTransparentView;
    public DraftStore cardDatabase;
    public ImageView frameImageView;
    public DateUtils2 cardTable;
    public ImageView previewImageView;
    public ImageView alignLeftIcon;
    public StickerView imageStickerView;
    public StickerView textStickerView;
    public StickerView stickerView;
    public MyCardViewNew cardView;
    public FrameLayout canvasFrame;
    public RecyclerView layerList;
    public int currentMode = 1;  // 0: image sticker selected, 1: logo sticker selected
    public boolean isPositionLocked = false;
    public int actionMode = 1;
    public boolean isShowingSample = false;
    public int orientation = ApiEndpoints.pageSize;
    public String framePath = "";
    public String backgroundPath = "";
    /**
     * -1 means the design has no database row yet. It is replaced by the inserted id on the first
     * save.
     */
    public int reEditId = -1;
    public int customDesignType = -1;
    public boolean hasChanges = false;
    public boolean isEdited = false;
    public Sticker selectedSticker = null;
    public int textStickerType = 1;
    public int imageStickerType = 2;
    public int logoStickerType = 3;
    public int activeStickerType = -1;
    public int stickerCounter = 0;
    public BackgroundJson backgroundJson = new BackgroundJson();
    public int fragmentStackIndex = -1;
    public int lastSelectedTab = 1;
    /**
     * Kept in reverse order to the stickers of stickerView. It is the same list object the layer
     * adapter shows.
     */
    public List<Sticker> stickerList = new ArrayList<>();
    public boolean isPanelOpen = false;
    public boolean canFinish = true;
    /**
     * An empty string means no share screen is pending on resume.
     */
    public String pendingSharePath = "";
    public boolean unlockMessageShown = false;
    /**
     * Set for 100 ms after a sticker selection opens a screen.
     */
    public boolean isBusy = false;
    public boolean cameFromMyDesign = false;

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
        if (alignIcon != null) {
            alignIcon.setOnClickListener(null);
            alignIcon = null;
        }
        if (layerButton != null) {
            layerButton.setOnClickListener(null);
            layerButton = null;
        }
        if (deleteButton != null) {
            deleteButton.setOnClickListener(null);
            deleteButton = null;
        }
        if (alphaIcon != null) {
            alphaIcon.setOnClickListener(null);
            alphaIcon = null;
        }
        if (fontButton != null) {
            fontButton.setOnClickListener(null);
            fontButton = null;
        }
        if (titleText != null) {
            titleText.setOnClickListener(null);
            titleText = null;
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
        if (alignLeftIcon != null) {
            alignLeftIcon.setOnClickListener(null);
            alignLeftIcon = null;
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
        if (backgroundToolRow != null) {
            backgroundToolRow.removeAllViews();
            backgroundToolRow = null;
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
        // Layer type 1 is LAYER_TYPE_SOFTWARE. It is set again on every resume for all three
        // sticker views.
        textStickerView.setLayerType(1, null);
        imageStickerView.setLayerType(1, null);
        stickerView.setLayerType(1, null);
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
            // density is static, so the value is shared by every instance and stays 0 until a view
            // is created with a valid activity.
            density = displayMetrics.density;
        }
        updateControlsVisibility();
        redoButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        titleText.setOnClickListener(this);
        alignIcon.setOnClickListener(this);
        layerButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        bottomBar.setOnClickListener(this);
        fontButton.setOnClickListener(this);
        alignLeftIcon.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        alphaIcon.setOnClickListener(this);
        collectionButton.setOnClickListener(this);
        addNewButton.setOnClickListener(this);
        addImageButton.setOnClickListener(this);
        backgroundToolRow.setOnClickListener(this);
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
                boolean z = editorFragment.isPanelOpen;
                if (z) {
                    editorFragment.animatePanel(!z);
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
                            imageView.setVisibility(8);
                        }
                    }
                } else {
                    try {
                        if (EditorFragment.this.baseTemplate != null && EditorFragment.this.baseTemplate.getSampleImg() != null && EditorFragment.this.baseTemplate.getSampleImg().length() > 0) {
                            EditorFragment.this.isShowingSample = true;
                            ImageView imageView2 = EditorFragment.this.previewImageView;
                            if (imageView2 != null) {
                                imageView2.setVisibility(0);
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
        editorFragment.loadTemplate(editorFragment.baseTemplate);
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
                // Only logo stickers open the logo screen. Any other sticker in this view just
                // hides the text panel.
                if (sticker.isLogo) {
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
        this.layerTouchHelper = new LayerTouchHelper(dragCallback);
        // The touch helper is attached to the layer list so its rows can be dragged, using the
        // callback built on the same adapter.
        this.layerTouchHelper.attachTo(this.layerList);
        updateLayerButton();
    }

    /**
     * Applies to the text view only when the selection is a TextSticker and the text type is
     * active. Applies to the image view only when it is an OffsetDrawable and the image type is
     * active. In every other case, including no selection at all, the logo stickerView gets the
     * reset.
     */
    public void resetSelectedSticker() {
        // While the position is locked nothing changes. The tooltip shows once, and the flag is
        // cleared again by the next action taken while unlocked.
        if (!isPositionLocked) {
            this.unlockMessageShown = false;
            Sticker sticker = this.selectedSticker;
            if (sticker == null || !(sticker instanceof TextSticker) || this.activeStickerType != this.textStickerType) {
                Sticker sticker2 = this.selectedSticker;
                if (sticker2 == null || !(sticker2 instanceof OffsetDrawable) || this.activeStickerType != this.imageStickerType) {
                    this.stickerView.resetSticker();
                    return;
                } else {
                    this.imageStickerView.resetSticker();
                    return;
                }
            }
            this.textStickerView.resetSticker();
        } else if (!this.unlockMessageShown) {
            showTooltip("Unlock your position");
            this.unlockMessageShown = true;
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
        if (!isPositionLocked) {
            this.unlockMessageShown = false;
            Sticker sticker = this.selectedSticker;
            if (sticker == null || !(sticker instanceof TextSticker) || this.activeStickerType != this.textStickerType) {
                Sticker sticker2 = this.selectedSticker;
                if (sticker2 == null || !(sticker2 instanceof OffsetDrawable) || this.activeStickerType != this.imageStickerType) {
                    this.stickerView.setScale(f);
                    return;
                } else {
                    this.imageStickerView.setScale(f);
                    return;
                }
            }
            this.textStickerView.setScale(f);
        } else if (!this.unlockMessageShown) {
            showTooltip("Unlock your position");
            this.unlockMessageShown = true;
        }
    }

    /**
     * Steps run in a fixed order: an open panel is closed first, then a back stack entry is
     * popped, and only then does leaving the editor come into play. Each earlier step returns
     * before the later ones.
     */
    public void handleBackPress() {
        boolean z = this.isPanelOpen;
        if (z) {
            animatePanel(!z);
            return;
        }
        this.imageStickerView.setEditable(true);
        this.stickerView.setEditable(true);
        this.textStickerView.setEditable(true);
        try {
            ConfigHolder.currentSelection = "";
            FragmentManagerBase fragmentManager = getFragmentManager();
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
        if (!isPositionLocked) {
            this.unlockMessageShown = false;
            Sticker sticker = this.selectedSticker;
            if (sticker == null || !(sticker instanceof TextSticker) || this.activeStickerType != this.textStickerType) {
                Sticker sticker2 = this.selectedSticker;
                if (sticker2 == null || !(sticker2 instanceof OffsetDrawable) || this.activeStickerType != this.imageStickerType) {
                    this.stickerView.flip();
                    return;
                } else {
                    this.imageStickerView.flip();
                    return;
                }
            }
            this.textStickerView.flip();
        } else if (!this.unlockMessageShown) {
            showTooltip("Unlock your position");
            this.unlockMessageShown = true;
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
            ArrayList<ImageSticker> arrayList = new ArrayList<>();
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
            backgroundJson2.setBackgroundImage(this.backgroundPath);
            // The background colour comes from currentProject and falls back to an empty string
            // when either the background or its colour is null.
            backgroundJson2.setBackgroundColor(this.currentProject.getBackgroundJson() != null && this.currentProject.getBackgroundJson().getBackgroundColor() != null
                    ? this.currentProject.getBackgroundJson().getBackgroundColor() : "");
            if (this.imageStickerView != null) {
                if (this.imageStickerView != null) {
                    StringUtil.builder("").append(this.imageStickerView.getStickerCount()).toString();
                }
                ArrayList arrayList4 = new ArrayList(this.imageStickerView.getAllSticker());
                for (int i2 = 0; i2 < arrayList4.size(); i2++) {
                    StickerView stickerView2 = this.imageStickerView;
                    if (stickerView2 != null) {
                        ImageSticker imageSticker = stickerView2.toImageSticker((Sticker) arrayList4.get(i2));
                        // Each image and logo sticker has its drawable written out through
                        // saveDrawableToPath, and that path is stored in place of the drawable.
                        imageSticker.setImageStickerImage(saveDrawableToPath(((Sticker) arrayList4.get(i2)).getDrawable()));
                        arrayList.add(imageSticker);
                    }
                }
            }
            if (this.stickerView != null) {
                if (this.stickerView != null) {
                    StringUtil.builder("").append(this.stickerView.getStickerCount()).toString();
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
                    StringUtil.builder("").append(this.textStickerView.getStickerCount()).toString();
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
                    if (this.cardTable.exists(BusinessCardContentProvider.i, null, "id", (long) i4)) {
                        this.cardDatabase.update(getGson().toJson(jsonListObj), this.reEditId);
                    } else {
                        this.reEditId = Integer.valueOf(this.cardDatabase.insert(getGson().toJson(jsonListObj)));
                    }
                } else {
                    this.reEditId = Integer.valueOf(this.cardDatabase.insert(getGson().toJson(jsonListObj)));
                }
            }
            jsonListObj.toString();
        }
    }

}
