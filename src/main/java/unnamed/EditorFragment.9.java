package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.core.database.providers.BusinessCardContentProvider;
import com.logodesigner.iconmaker.R;
import com.ui.activity.BaseFragmentActivity;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import java.util.ArrayList;

public class EditorFragment extends BaseFragment2 implements View.OnClickListener, EditorEvents.Listener,
        CropListener, MyCardViewNew.Listener {
    /**
     * This is static, so all editor instances share one scale. It also sizes the offset given to
     * copied stickers.
     */
    public static float canvasScale;
    public Activity activity;
    public AssetManager assets;

    public StickerView stickerView;           // Logo layer
    public StickerView imageStickerView;      // Sticker layer
    public StickerView textStickerView;       // Text layer
    public MyCardViewNew cardView;
    public ImageView backgroundImageView;
    public ImageView backgroundTransparentView;
    public FrameLayout canvasFrame;

    public ImageView frameImageView;
    public TextView saveButton;
    public ImageView lockButton;
    public ImageView layerButton;
    public ImageView undoButton;
    public ImageView redoButton;
    public ImageView showSampleButton;
    public ImageView copyButton;
    public ImageView sampleImage;
    public LinearLayout layersLayout;
    public ImageView closeButton;
    public LinearLayout waterMarkLayout;
    public ImageView waterMarkCloseButton;

    public LinearLayoutCompat previewButton;
    public LinearLayoutCompat collectionButton;
    public LinearLayoutCompat addNewButton;
    public LinearLayoutCompat addImageButton;
    public LinearLayoutCompat textButton;
    public LinearLayoutCompat stickerButton;
    public LinearLayoutCompat shapeButton;
    public LinearLayoutCompat myArtButton;
    public LinearLayoutCompat backgroundButton;
    public LinearLayoutCompat backgroundImageButton;
    public LinearLayoutCompat cameraButton;
    public ImageView addNewIcon;
    public ImageView addImageIcon;
    public ImageView backgroundImageIcon;
    public ImageView collectionIcon;
    public ImageView shapeIcon;
    public ImageView myArtIcon;
    public ImageView previewIcon;
    public TextView addNewLabel;
    public TextView addImageLabel;
    public TextView backgroundImageLabel;
    public TextView collectionLabel;
    public TextView shapeLabel;
    public TextView myArtLabel;
    public TextView previewLabel;

    public RecyclerView layerList;
    public ImageView closeLayerButton;

    public CardDesign baseTemplate;
    public CardDesign currentProject;
    public int reEditId = -1;
    public boolean freshCard = false;
    public int customDesignType = -1;

    public String designName;

    public int addMode = 1;
    public int currentMode = 1;
    public boolean positionLocked = false;
    public int actionMode = 1; // 1 = save, 2 = add image, 4 = preview
    public boolean backgroundChanged = false;
    public Sticker selectedSticker = null;

    public ArrayList<CardDesign> undoStack = new ArrayList<>();
    public ArrayList<CardDesign> redoStack = new ArrayList<>();
    public int stickerCounter = 0;

    public BackgroundJson editorState = new BackgroundJson();

    public int orientation = ApiEndpoints.pageSize;
    public String currentBackgroundPath = "";
    public ImageLoader imageLoader;
    public EditorHelper editorHelper;
    public NativeAdManager nativeAdManager;
    public boolean isLoading = false;
    public int collectionType = 1; // 1 = collection, 2 = shape
    public DraftStore draftStore;
    public DateUtils2 dateUtils;
    public boolean isCropping = false;
    public LayerPosition currentLayer = new LayerPosition();
    public boolean cameFromMyDesign = false;

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // activity is taken from baseActivity rather than from the context argument, so
        // baseActivity must already be set when super.onAttach returns.
        activity = baseActivity;
        assets = activity.getAssets();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = new GlideImageLoader(activity);
        nativeAdManager = new NativeAdManager(activity);
        draftStore = new DraftStore(activity);
        dateUtils = new DateUtils2(activity);
        // This replaces the AssetManager from onAttach with the application context's, which is
        // the one used from here on.
        assets = activity.getApplicationContext().getAssets();
        getGson();

        Bundle args = getArguments();
        if (args != null) {
            reEditId = args.getInt("re_edit_id");
            CardDesign cardDesign;
            // Without a DraftStore, the draft lookup is skipped and the design always comes from
            // the "json_obj" argument.
            if (draftStore != null) {
                if (reEditId != -1) {
                    cardDesign = null;
                    Uri uri = BusinessCardContentProvider.designUri;
                    ContentResolver resolver = draftStore.contentResolver;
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
                                    Gson gson1 = draftStore.getGson();
                                    cardDesign = gson1.fromJson(jsonData, CardDesign.class);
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
                        cardDesign = (CardDesign) args.getSerializable("json_obj");
                    }
                } else {
                    cardDesign = (CardDesign) args.getSerializable("json_obj");
                }
            } else {
                cardDesign = (CardDesign) args.getSerializable("json_obj");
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
        waterMarkLayout = view.findViewById(R.id.layWaterMark);
        waterMarkCloseButton = view.findViewById(R.id.btnWaterMarkClose);
        stickerView = view.findViewById(R.id.logoContainer);
        imageStickerView = view.findViewById(R.id.stickerContainer);
        textStickerView = view.findViewById(R.id.textContainer);
        backgroundImageView = view.findViewById(R.id.bgImageView);
        backgroundTransparentView = view.findViewById(R.id.bgTransparentView);
        frameImageView = view.findViewById(R.id.frameImageView);
        saveButton = view.findViewById(R.id.btnSave);

        lockButton = view.findViewById(R.id.btnLock);
        layerButton = view.findViewById(R.id.btnLayer);
        undoButton = view.findViewById(R.id.btnUndo);
        redoButton = view.findViewById(R.id.btnRedo);
        showSampleButton = view.findViewById(R.id.btnShowSample);
        copyButton = view.findViewById(R.id.btnCopy);
        closeButton = view.findViewById(R.id.btnClose);
        sampleImage = view.findViewById(R.id.imgSample);
        canvasFrame = view.findViewById(R.id.layoutTextFragment);
        // The canvas frame starts hidden.
        canvasFrame.setVisibility(View.GONE);

        previewButton = view.findViewById(R.id.btnPreview);
        collectionButton = view.findViewById(R.id.btnCollection);
        addNewButton = view.findViewById(R.id.btnAddNew);
        addImageButton = view.findViewById(R.id.btnAddImage);
        textButton = view.findViewById(R.id.btnText);
        stickerButton = view.findViewById(R.id.btnSticker);
        shapeButton = view.findViewById(R.id.btnShape);
        myArtButton = view.findViewById(R.id.btnMyArt);
        backgroundButton = view.findViewById(R.id.btnBackground);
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
        // any other OffsetDrawable goes to the logo layer.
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
                handleBackPress();
                break;

            case R.id.btnCloseLayer:
                // This only acts while isCropping is true, and then it always passes false.
                if (isCropping) animatePanel(!isCropping);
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
                        StickerView.OnStickerOperationListener cb = sv.onStickerOperationListener;
                        // The listener is optional, so it is only notified when one is set.
                        if (cb != null) cb.onStickerAdded(copy);
                        sv.invalidate();

                    } else if (selectedSticker instanceof OffsetDrawable) {
                        // Type 2 stickers belong to the image layer. Every other OffsetDrawable is
                        // treated as a logo sticker.
                        if (selectedSticker.stickerType == 2) {
                            ImageStickerJson img = imageStickerView.getImageStickerJson(selectedSticker);
                            // Any failure, including a missing drawable's dimensions, is printed
                            // and swallowed, so the copy silently does not appear.
                            try {
                                if (img.getDrawable() != null) {
                                    OffsetDrawable draw = new OffsetDrawable(img.getDrawable(),
                                            img.getWidth().floatValue(), img.getHeight().floatValue());
                                    stickerCounter++;
                                    draw.imagePath = img.getImageStickerImage();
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
                            StickerJson st = stickerView.getStickerJson(selectedSticker);
                            try {
                                if (st.getDrawable() != null) {
                                    OffsetDrawable draw = new OffsetDrawable(st.getDrawable(),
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
                animatePanel(!isCropping);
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
                        CardDesign next = redoStack.get(redoStack.size() - 1);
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
                        CardDesign current = undoStack.get(undoStack.size() - 1);

                        if (current != null) {
                            // The undo work runs through a TaskRunner. The stack shift below
                            // happens right away, without waiting for that task to finish.
                            UndoAction undoAction = new UndoAction(this, current);
                            RedoAction redoAction = new RedoAction(this, current);
                            TaskRunner tr = new TaskRunner<>();
                            tr.task = undoAction;
                            tr.onSuccess = redoAction;
                            tr.onFailure = null;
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
}
