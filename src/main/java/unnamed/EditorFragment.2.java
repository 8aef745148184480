package unnamed;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class EditorFragment extends BaseFragment2 implements View.OnClickListener, TextInputDialog.TextInputListener, OnCardEventListener, MyCardViewNew.OnCardActionListener {
    /**
     * Shared by all instances. Text sizes are divided by it, so it must be non-zero before
     * buildTextDrawable runs.
     */
    public static float canvasScale;
    public JsonListObj currentProject;
    public LinearLayoutCompat layoutSticker;
    public LayerListAdapter cardAdapter;
    public ColorPicker colorPicker;
    public TextView hintText;
    public TextView labelText;
    public TextView infoText;
    public TextView titleText;
    public ImageLoader requestManager;
    public String designName;
    public Activity activity;
    public ImageView previewImage;
    public ImageView iconImage;
    public ImageView undoButton;
    public ImageView redoButton;
    public StickerView imageStickerView;
    public StickerView stickerView;
    /**
     * onImagePicked acts only on 1, add as a sticker, and 2, apply to the pending sticker.
     */
    public int addMode = 1;
    public int actionMode = 1;
    public boolean backgroundChanged = false;
    public boolean isEdited = false;
    public ArrayList<JsonListObj> undoStack = new ArrayList<>();
    public ArrayList<JsonListObj> redoStack = new ArrayList<>();
    public int stickerCounter = 0;
    public boolean isLoading = false;
    public int cropAspectMode = -1;
    public boolean isCropping = false;
    public LayerPosition currentLayer = new LayerPosition();
    public ArrayList<LayerPosition> layerHistory = new ArrayList<>();
    public boolean isDesignSaved = false;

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
                JsonListObj updated = cloneProject(currentProject);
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
                                Iterator<ImageStickerInfo> iterator = updated.getImageStickerJson().iterator();
                                ImageStickerInfo imageSticker;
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
                                Iterator<ImageStickerInfo> iterator = updated.getImageStickerJson().iterator();
                                ImageStickerInfo imageSticker;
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
                                Iterator<ImageStickerInfo> iterator = updated.getImageStickerJson().iterator();
                                ImageStickerInfo imageSticker;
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
                                reorderStickers(stickerJson, change.getChangedLayerJson().getFromPosition(),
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
            EditState.shadowDistance = textElement.getShadowDistance() != null ? textElement.getShadowDistance().floatValue() : 0.0f;
            EditState.fontName = textElement.getFontName() != null ? textElement.getFontName() : "";
            // Color.parseColor throws on a string it cannot parse, and nothing here catches it.
            EditState.color = textElement.getColor() != null ? Color.parseColor(textElement.getColor()) : Color.parseColor("#FFFFFF");
            EditState.opacity = textElement.getOpacity() != null ? textElement.getOpacity().intValue() : 100.0f;
            EditState.letterSpacing = textElement.getLatter_spacing() != null ? textElement.getLatter_spacing().floatValue() : 0.0f;
            EditState.lineSpacing = textElement.getLine_spacing() != null ? textElement.getLine_spacing().floatValue() : 0.0f;
            EditState.angle = textElement.getAngle() != null ? textElement.getAngle().floatValue() : 360.0f;
            EditState.angleStep = 15.0f;
            EditState.underline = textElement.getUnderline() != null ? textElement.getUnderline().booleanValue() : false;
            if (textElement.getTextStyle() != null) {
                textElement.getTextStyle().intValue();
            }
            textElement.toString();
            if (applyToFragment) {
                Bundle bundle = new Bundle();
                if (ActivityUtils2.isValidActivity(this.activity)) {
                    bundle.putSerializable("text_sticker", textElement);
                }
                FragmentManagerBase supportFragmentManager = getActivity().getSupportFragmentManager();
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
                FragmentManagerBase supportFragmentManager2 = getActivity().getSupportFragmentManager();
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
            EditState.color = (stickerInfo.getColor() == null || stickerInfo.getColor().isEmpty()) ? Color.parseColor("#FFFFFF") : Color.parseColor(stickerInfo.getColor());
            EditState.opacity = stickerInfo.getOpacity() != null ? stickerInfo.getOpacity().intValue() : 100.0f;
            EditState.angle = stickerInfo.getAngle() != null ? stickerInfo.getAngle().floatValue() : 360.0f;
            EditState.angleStep = 15.0f;
            EditState.stickerImage = (stickerInfo.getStickerImage() == null || stickerInfo.getStickerImage().isEmpty()) ? "" : stickerInfo.getStickerImage();
            stickerInfo.toString();
            if (applyToFragment) {
                Bundle bundle3 = new Bundle();
                if (ActivityUtils2.isValidActivity(this.activity)) {
                    bundle3.putSerializable("logo_sticker", stickerInfo);
                }
                FragmentManagerBase supportFragmentManager3 = getActivity().getSupportFragmentManager();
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
                FragmentManagerBase supportFragmentManager4 = getActivity().getSupportFragmentManager();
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
                FileUtil.deleteFile(this.designName);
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
                        applyPendingSticker(FileUtil.toImageUri(str), false);
                    }
                } else {
                    FileUtil.toImageUri(str);
                    loadImageSticker(FileUtil.toImageUri(str), this.stickerView, false);
                }
            }
        } else {
            showSnackbar("Please select valid file.");
        }
    }

    public final void loadImageSticker(final String str, final StickerView stickerView, final boolean locked) {
        ((GlideImageLoader) this.requestManager).loadDrawableUrl(null, str, new ImageLoadListener() {
            @Override
            public boolean onLoadFailed(ImageLoadException imageLoadException, Object model, ImageTarget imageTarget, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, ImageTarget imageTarget, DataSource dataSource, boolean isFirstResource) {
                // Exceptions while wrapping or adding the sticker are printed and the sticker is
                // dropped.
                Drawable drawable = (Drawable) resource;
                try {
                    OffsetDrawable offsetDrawable = new OffsetDrawable(drawable);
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
        }, new ImageLoadCallback() {
            @Override
            public void onResourceReady(Object resource, Transition transition) {
                Drawable drawable = (Drawable) resource;
            }
        }, LoadPriority.IMMEDIATE);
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
                        if (fontManager.assetManager == null) {
                            fontManager.assetManager = context.getAssets();
                        }
                        typeface = Typeface.createFromAsset(fontManager.assetManager, fontPath);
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
}
