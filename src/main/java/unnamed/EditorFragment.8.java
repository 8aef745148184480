package unnamed;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.InterstitialAd;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import com.yalantis.ucrop.UCrop;
import java.util.ArrayList;

/**
 * Editor screen holding three sticker views: text, image and a fallback view whose history actions
 * are the logo codes. Each view keeps its own undo and redo stack. Edits are recorded into
 * template history on a background task.
 */
public class EditorFragment extends BaseFragment2 implements View.OnClickListener, ImageTarget.OnStickerEventListener, OnCardEventListener, MyCardViewNew.OnCardActionListener {
    public LinearLayout sidePanel;
    public LinearLayout bottomPanel;
    public LinearLayoutCompat textToolButton;
    public LinearLayoutCompat stickerToolButton;
    public LinearLayoutCompat backgroundToolButton;
    public LinearLayoutCompat layerToolButton;
    public LinearLayoutCompat imageToolButton;
    public LinearLayoutCompat logoToolButton;
    public LinearLayoutCompat shapeToolButton;
    public ImageView alignIcon;
    public ImageView rotateIcon;
    public ImageView flipIcon;
    public ImageView cameraIcon;
    public ImageView addImageIcon;
    public ImageView layerIcon;
    public TextView fontIcon;
    public String designName;
    public Activity activity;
    public CheckedActivityTask adHelper;
    public CameraImagePicker cameraPicker;
    public ImageView undoIcon;
    public ImageView redoIcon;
    public InterstitialAd interstitialAd;
    public ImageView lockIcon;
    public TextView titleText;
    public ImageView backgroundView;
    public StickerView imageStickerView;
    public StickerView textStickerView;
    public StickerView stickerView;
    public int editMode = 1;
    public boolean isLocked = false;
    public int pageSize = ApiEndpoints.pageSize;
    public String lastImagePath = "";
    public String backgroundBitmap = "";
    public int selectedPosition = -1;
    public boolean isImageLoaded = false;
    public boolean saveChanges = false;
    public boolean isBackgroundSet = false;
    public Sticker currentSticker = null;
    /**
     * textStickerType and imageStickerType are compared with activeStickerType to pick a view. The
     * initial -1 matches neither, so routing falls through to stickerView.
     */
    public int textStickerType = 1;
    public int imageStickerType = 2;
    public int activeStickerType = -1;
    public boolean isSaving = false;
    public int imageSourceType = -1;
    public boolean isSidePanelVisible = false;
    public ArrayList<LayerPosition> layerPositions = new ArrayList<>();
    public boolean isLockTooltipShown = false;
    public boolean isEditorReady = false;

    /**
     * Picks the view only when both the sticker's class and activeStickerType agree. Any mismatch,
     * including a null currentSticker, goes to stickerView and is recorded as action 7. While
     * locked, nothing is transformed.
     */
    public void transformSelectedSticker() {
        if (!isLocked) {
            // Clearing the flag here lets the next locked attempt show the tooltip again.
            isLockTooltipShown = false;
            Sticker sticker = currentSticker;
            if (sticker != null && sticker instanceof TextSticker && activeStickerType == textStickerType) {
                StickerView view = textStickerView;
                if (view != null) {
                    view.transformCurrentSticker();
                    // Records the view's current sticker after the transform as action 11, a text
                    // move.
                    recordHistory(11, textStickerView.getCurrentSticker());
                }
            } else {
                Sticker drawableSticker = currentSticker;
                if (drawableSticker != null && drawableSticker instanceof DrawableSticker && activeStickerType == imageStickerType) {
                    StickerView view = imageStickerView;
                    if (view != null) {
                        view.transformCurrentSticker();
                        // Action 3 is an image sticker move.
                        recordHistory(3, imageStickerView.getCurrentSticker());
                    }
                } else {
                    // Fallback branch; it also handles a null currentSticker.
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
     * Returns true for null, for a length other than 9, or when all nine entries are exactly 0.0f.
     * Any nonzero entry gives false; for example {1,0,0,0,1,0,0,0,1} returns false. -0.0f compares
     * equal to 0.0f, so it counts as zero.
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
            return !isIdentity;
        }
        return true;
    }

    /**
     * Same routing as transformSelectedSticker, but the chosen view is not null-checked here. The
     * view picked must therefore already exist.
     */
    public void undo() {
        if (!isLocked) {
            isLockTooltipShown = false;
            if (currentSticker instanceof TextSticker && activeStickerType == textStickerType) {
                textStickerView.undo();
            } else if (currentSticker instanceof DrawableSticker && activeStickerType == imageStickerType) {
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
                        sidePanel.setVisibility(View.VISIBLE);
                    }
                }).playOn(sidePanel);
            } else {
                YoYo.with(Techniques.SlideOutLeft).duration(700L).repeat(0)
                        .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animator) {}

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Hidden only after the slide-out ends, so the panel does not vanish
                        // before animating.
                        sidePanel.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {}

                    @Override
                    public void onAnimationStart(Animator animator) {}
                }).playOn(sidePanel);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public void redo() {
        if (!isLocked) {
            isLockTooltipShown = false;
            if (currentSticker instanceof TextSticker && activeStickerType == textStickerType) {
                textStickerView.redo();
            } else if (currentSticker instanceof DrawableSticker && activeStickerType == imageStickerType) {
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
        BackgroundTask.Worker worker = new BackgroundTask.Worker() {
            @Override
            public Object doInBackground() {
                // Runs before the validity checks, so it happens even when nothing ends up
                // recorded.
                EditorFragment.beforeHistorySave(EditorFragment.this);
                try {
                    // With no template or an invalid host activity, nothing is recorded and redo
                    // history is left intact.
                    if (EditorFragment.getTemplate(EditorFragment.this) == null
                            || !ActivityUtils2.isValid(EditorFragment.getHostActivity(EditorFragment.this))) {
                        return Boolean.TRUE;
                    }
                    // A new action invalidates redo; this happens before copying, so a null copy
                    // below still leaves redo empty.
                    EditorFragment.getRedoHistory(EditorFragment.this).clear();
                    CardDesign template = EditorFragment.copyTemplate(EditorFragment.this, EditorFragment.getTemplate(EditorFragment.this));
                    if (template == null) {
                        return Boolean.TRUE;
                    }
                    // Status values: 1 added, 2 replaced or moved, 3 deleted.
                    switch (action) {
                        case 0:
                            // Add actions do no id lookup; they only need the existing list to be
                            // non-null.
                            if (template.getImageStickerJson() != null) {
                                StickerView view = EditorFragment.getImageStickerView(EditorFragment.this);
                                EditorFragment.getHostActivity(EditorFragment.this);
                                ImageStickerJson json = view.toImageStickerJson(sticker);
                                json.setStatus(1);
                                String s2 = "ACTION_ADDED_NEW_STICKER : " + json;
                                template.setChangedImageStickerJson(json);
                                EditorFragment.onHistoryAction(EditorFragment.this, 0, template);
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
                                for (ImageStickerJson item : template.getImageStickerJson()) {
                                    // Matched by id, and break stops at the first match, so
                                    // duplicate ids record once. If nothing matches,
                                    // onHistoryAction is skipped but the template is still pushed.
                                    // A null sticker throws here, and the catch below then drops
                                    // the entry.
                                    if (item != null && item.getId() != null && item.getId().intValue() == sticker.getStickerId()) {
                                        ImageStickerJson json = EditorFragment.getImageStickerView(EditorFragment.this).toUpdatedImageStickerJson(sticker);
                                        json.setStatus(2);
                                        String s2 = "ACTION_STICKER_REPLACE : " + json;
                                        template.setChangedImageStickerJson(json);
                                        EditorFragment.onHistoryAction(EditorFragment.this, 1, template);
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
                                for (ImageStickerJson item : template.getImageStickerJson()) {
                                    if (item != null && item.getId() != null && item.getId().intValue() == sticker.getStickerId()) {
                                        StickerView view = EditorFragment.getImageStickerView(EditorFragment.this);
                                        EditorFragment.getHostActivity(EditorFragment.this);
                                        ImageStickerJson json = view.toImageStickerJson(sticker);
                                        json.setStatus(3);
                                        String s2 = "ACTION_STICKER_DELETE : " + json;
                                        template.setChangedImageStickerJson(json);
                                        EditorFragment.onHistoryAction(EditorFragment.this, 2, template);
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
                                for (ImageStickerJson item : template.getImageStickerJson()) {
                                    if (item != null && item.getId() != null && item.getId().intValue() == sticker.getStickerId()) {
                                        ImageStickerJson json = EditorFragment.getImageStickerView(EditorFragment.this).toUpdatedImageStickerJson(sticker);
                                        json.setStatus(2);
                                        String s2 = "ACTION_STICKER_MOVE : " + json;
                                        template.setChangedImageStickerJson(json);
                                        EditorFragment.onHistoryAction(EditorFragment.this, 3, template);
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
                                StickerView view = EditorFragment.getLogoStickerView(EditorFragment.this);
                                EditorFragment.getHostActivity(EditorFragment.this);
                                StickerJson json = view.toStickerJson(sticker);
                                json.setStatus(1);
                                String s2 = "ACTION_ADDED_NEW_LOGO : " + json;
                                template.setChangedStickerJson(json);
                                // Logo and text actions also update the local layer state; image
                                // sticker actions do not. The json goes in the third slot for
                                // logos and the first for text.
                                EditorFragment.applyLocalLayerChange(EditorFragment.this, null, null, json, false);
                                EditorFragment.onHistoryAction(EditorFragment.this, 4, template);
                            }
                            template.setChangedTextJson(null);
                            template.setChangedImageStickerJson(null);
                            template.setChangedBackgroundJson(null);
                            template.setChangedLayerJson(null);
                            break;
                        case 5:
                            if (template.getStickerJson() != null) {
                                for (StickerJson item : template.getStickerJson()) {
                                    if (item != null && item.getId() != null && item.getId().intValue() == sticker.getStickerId()) {
                                        StickerJson json = EditorFragment.getLogoStickerView(EditorFragment.this).toUpdatedStickerJson(sticker);
                                        json.setStatus(2);
                                        String s2 = "ACTION_LOGO_REPLACE : " + json;
                                        template.setChangedStickerJson(json);
                                        EditorFragment.applyLocalLayerChange(EditorFragment.this, null, null, json, false);
                                        EditorFragment.onHistoryAction(EditorFragment.this, 5, template);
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
                                for (StickerJson item : template.getStickerJson()) {
                                    if (item != null && item.getId() != null && item.getId().intValue() == sticker.getStickerId()) {
                                        StickerView view = EditorFragment.getLogoStickerView(EditorFragment.this);
                                        EditorFragment.getHostActivity(EditorFragment.this);
                                        StickerJson json = view.toStickerJson(sticker);
                                        json.setStatus(3);
                                        String s2 = "ACTION_LOGO_DELETE : " + json;
                                        template.setChangedStickerJson(json);
                                        EditorFragment.applyLocalLayerChange(EditorFragment.this, null, null, json, false);
                                        EditorFragment.onHistoryAction(EditorFragment.this, 6, template);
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
                                for (StickerJson item : template.getStickerJson()) {
                                    if (item != null && item.getId() != null && item.getId().intValue() == sticker.getStickerId()) {
                                        StickerJson json = EditorFragment.getLogoStickerView(EditorFragment.this).toUpdatedStickerJson(sticker);
                                        json.setStatus(2);
                                        String s2 = "ACTION_LOGO_MOVE : " + json;
                                        template.setChangedStickerJson(json);
                                        EditorFragment.applyLocalLayerChange(EditorFragment.this, null, null, json, false);
                                        EditorFragment.onHistoryAction(EditorFragment.this, 7, template);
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
                                TextElementJson json = ((TextSticker) sticker).getTextJson();
                                json.setStatus(1);
                                String s2 = "ACTION_ADDED_NEW_TEXT_STICKER : " + json;
                                template.setChangedTextJson(json);
                                EditorFragment.applyLocalLayerChange(EditorFragment.this, json, null, null, false);
                                EditorFragment.onHistoryAction(EditorFragment.this, 8, template);
                            }
                            template.setChangedStickerJson(null);
                            template.setChangedImageStickerJson(null);
                            template.setChangedBackgroundJson(null);
                            template.setChangedLayerJson(null);
                            break;
                        case 9:
                            if (template.getTextJson() != null) {
                                for (TextElementJson item : template.getTextJson()) {
                                    if (item != null && item.getId() != null
                                            && item.getId().intValue() == ((TextSticker) sticker).getStickerId()) {
                                        TextElementJson json = ((TextSticker) sticker).getTextJson();
                                        json.setStatus(2);
                                        String s2 = "ACTION_TEXT_STICKER_REPLACE : " + json;
                                        template.setChangedTextJson(json);
                                        EditorFragment.applyLocalLayerChange(EditorFragment.this, json, null, null, false);
                                        EditorFragment.onHistoryAction(EditorFragment.this, 9, template);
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
                                for (TextElementJson item : template.getTextJson()) {
                                    if (item != null && item.getId() != null
                                            && item.getId().intValue() == ((TextSticker) sticker).getStickerId()) {
                                        TextElementJson json = ((TextSticker) sticker).getTextJson();
                                        json.setStatus(3);
                                        String s2 = "ACTION_TEXT_STICKER_DELETE : " + json;
                                        template.setChangedTextJson(json);
                                        EditorFragment.applyLocalLayerChange(EditorFragment.this, json, null, null, false);
                                        EditorFragment.onHistoryAction(EditorFragment.this, 10, template);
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
                                for (TextElementJson item : template.getTextJson()) {
                                    if (item != null && item.getId() != null
                                            && item.getId().intValue() == ((TextSticker) sticker).getStickerId()) {
                                        TextElementJson json = ((TextSticker) sticker).getTextJson();
                                        json.setStatus(2);
                                        String s2 = "ACTION_TEXT_STICKER_MOVE : " + json;
                                        template.setChangedTextJson(json);
                                        EditorFragment.applyLocalLayerChange(EditorFragment.this, json, null, null, false);
                                        EditorFragment.onHistoryAction(EditorFragment.this, 11, template);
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
                            String backgroundImage = EditorFragment.getBackgroundJson(EditorFragment.this).getBackgroundImage();
                            String backgroundColor = EditorFragment.getBackgroundJson(EditorFragment.this).getBackgroundColor();
                            BackgroundJson background = new BackgroundJson();
                            background.setBackgroundColor(backgroundColor);
                            background.setBackgroundImage(backgroundImage);
                            String s2 = "ACTION_BG_CHANGE : " + background;
                            template.setChangedBackgroundJson(background);
                            EditorFragment.onHistoryAction(EditorFragment.this, 12, template);
                            template.setChangedStickerJson(null);
                            template.setChangedTextJson(null);
                            template.setChangedImageStickerJson(null);
                            template.setChangedLayerJson(null);
                            break;
                        }
                        case 14: {
                            // From and to positions are copied into a new LayerPosition, but
                            // layerPositionList is the same list reference.
                            Integer fromPosition = EditorFragment.getCurrentLayer(EditorFragment.this).getFromPosition();
                            Integer toPosition = EditorFragment.getCurrentLayer(EditorFragment.this).getToPosition();
                            ArrayList<LayerPosition> layerPositionList = EditorFragment.getCurrentLayer(EditorFragment.this).getLayerPositionList();
                            LayerPosition layer = new LayerPosition();
                            layer.setFromPosition(fromPosition);
                            layer.setToPosition(toPosition);
                            layer.setLayerPositionList(layerPositionList);
                            String s2 = "ACTION_LOGO_LAYER_UPDATE : " + layer;
                            template.setChangedLayerJson(layer);
                            EditorFragment.onHistoryAction(EditorFragment.this, 14, template);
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
                    EditorFragment.getUndoHistory(EditorFragment.this).add(template);
                    EditorFragment.getUndoHistory(EditorFragment.this).size();
                } catch (Throwable ex) {
                    ex.printStackTrace();
                    return Boolean.TRUE;
                }
                try {
                    // The refresh is posted only while the activity is valid and the fragment is
                    // added; errors here are ignored.
                    if (ActivityUtils2.isValid(EditorFragment.getHostActivity(EditorFragment.this)) && EditorFragment.this.isAdded()) {
                        EditorFragment.getHostActivity(EditorFragment.this).runOnUiThread(new HistoryRefreshRunnable(this));
                    }
                } catch (Throwable ignored) {
                }
                // Always TRUE, so the result listener cannot tell a recorded action from a skipped
                // one.
                return Boolean.TRUE;
            }
        };
        BackgroundTask.ResultListener resultListener = new BackgroundTask.ResultListener() {
            @Override
            public void onResult(Object result) {
                String s2 = "Result was: " + (Boolean) result;
                EditorFragment.afterHistorySave(EditorFragment.this);
            }
        };
        BackgroundTask task = new BackgroundTask<>();
        task.worker = worker;
        task.resultListener = resultListener;
        task.errorListener = null;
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
                        // An empty URI string is skipped; the path goes through FileUtil before
                        // the sticker is added to stickerView.
                        if (resultUri.toString().length() > 0) {
                            addStickerFromImage(FileUtil.getFilePath(resultUri.toString()), stickerView, false);
                        }
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                }
            } else if (i == UCrop.RESULT_ERROR) {
                try {
                    Throwable error = UCrop.getError(intent);
                    if (error != null && error.getMessage() != null) {
                        error.getMessage();
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        } else if (requestCode == 123) {
            // Request 123 re-requests storage permissions whatever the result code.
            requestStoragePermissions();
        } else if (requestCode == 1422) {
            if (i == Activity.RESULT_OK && intent != null) {
                String img_path = intent.getStringExtra("img_path");
                if (img_path != null && !img_path.isEmpty()) {
                    FileUtil.getFilePath(img_path);
                    reloadStickerImage(FileUtil.getFilePath(img_path), stickerView, false);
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
                    // saveChanges and backgroundBitmap are set only for an image; the color branch
                    // leaves both unchanged.
                    backgroundBitmap = img_path;
                    loadBackgroundImage(backgroundView, img_path);
                } else if (bg_color != -2207) {
                    applyBackgroundColor(bg_color);
                }
            }
        }
    }
}
