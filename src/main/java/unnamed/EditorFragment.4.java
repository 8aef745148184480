package unnamed;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import java.util.ArrayList;

/**
 * Editor screen that applies re-edited template changes to three separate sticker views (images,
 * stickers, text) on one canvas.
 */
public class EditorFragment extends BaseFragment2 implements View.OnClickListener, TextInputDialog.TextInputListener, OnCropListener, MyCardViewNew.OnCardActionListener {

    /**
     * This value is static, so every instance shares it. It is passed to every addStickerAt call
     * as the scale.
     */
    public static float canvasScale;
    public int currentMode = 1;
    public int addMode = 1;
    public StickerView stickerView, imageStickerView, textStickerView;
    public ImageLoader requestManager;
    public ColorPicker colorPicker;
    public int activeStickerType = -1;
    /**
     * Empty when the background is a plain color. Otherwise it holds the image path as loaded,
     * including any versionHeader prefix.
     */
    public String currentBackgroundPath = "";
    public Activity activity;
    /**
     * Overwritten by each applied layer change in applyEditJson.
     */
    public LayerPosition currentLayer = new LayerPosition();
    public JsonListObj baseTemplate;
    public ImageView redoButton, deleteButton2, layerButton, backIcon, alignIcon, alignLeftIcon, alignCenterIcon, alignRightIcon;
    public FrameLayout canvasFrame;
    public LinearLayout bottomBarLayout;
    public TextView titleText, collectionLabel, hintText;
    public LayerListAdapter cardAdapter;
    public boolean backgroundChanged = false;
    public LinearLayoutCompat shapeButton, collectionButton;
    /**
     * Holds the last file-backed image sticker decoded in applyEditJson case 2.
     */
    public Bitmap cropBitmap = null;
    public boolean isCropping2 = false;
    /**
     * Holds the last file-backed sticker decoded in applyEditJson case 2.
     */
    public Bitmap drawingBitmap = null;
    public ImageView backgroundView;
    public boolean isLoading = false;
    public MyCardViewNew cardView;
    public RecyclerView layerList;
    public boolean isCropping = false;
    public boolean isTooltipShowing = false;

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
                    applyEditorAction(12, jsonListObj);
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
                    final ImageSticker imageSticker = jsonListObj.getChangedImageStickerJson();
                    if (imageSticker != null && imageSticker.getReEdited() && imageSticker.getStatus() != null)
                        switch (imageSticker.getStatus()) {
                            case 1:
                                if (!imageSticker.getImageStickerImage().startsWith("http://") && !imageSticker.getImageStickerImage().startsWith("https://")) {
                                    // onLoadFailed adds nothing, so a failed load leaves no
                                    // sticker for this id.
                                    ImageLoadListener2 requestListener = new ImageLoadListener2() {
                                        @Override
                                        public boolean onLoadFailed(ImageLoadException exception, Object model, ImageTarget target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Object resource, Object model, ImageTarget target, DataSource dataSource, boolean isFirstResource) {
                                            Drawable drawable = (Drawable) resource;
                                            try {
                                                // A sticker is placed at its stored position, size
                                                // and angle only when all five values are present.
                                                // If any one is null, it is added through addSticker
                                                // with no stored placement.
                                                if (imageSticker.getXPos() != null && imageSticker.getYPos() != null && imageSticker.getHeight() != null && imageSticker.getWidth() != null && imageSticker.getAngle() != null) {
                                                    OffsetDrawable sticker = new OffsetDrawable(drawable, imageSticker.getWidth(), imageSticker.getHeight());
                                                    sticker.path = imageSticker.getImageStickerImage();
                                                    sticker.setOpacity(imageSticker.getOpacity());
                                                    imageStickerView.addStickerAt(sticker, imageSticker.getId(), imageSticker.getXPos(), imageSticker.getYPos(), width, height, canvasScale, imageSticker.getAngle(), false);
                                                } else {
                                                    OffsetDrawable sticker = new OffsetDrawable(drawable);
                                                    sticker.path = imageSticker.getImageStickerImage();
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
                                    ImageLoadCallback loadCallback = new ImageLoadCallback() {
                                        @Override
                                        public void onResourceReady(Object resource, Transition transition) {

                                        }
                                    };

                                    ((GlideImageLoader) requestManager).loadDrawableUrl(null, PathUtils.getFileUrl(imageSticker.getImageStickerImage()), requestListener, loadCallback, LoadPriority.IMMEDIATE);
                                } else {
                                    ImageLoadListener2 requestListener = new ImageLoadListener2() {
                                        @Override
                                        public boolean onLoadFailed(ImageLoadException exception, Object model, ImageTarget target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Object resource, Object model, ImageTarget target, DataSource dataSource, boolean isFirstResource) {
                                            Drawable drawable = (Drawable) resource;
                                            try {
                                                if (imageSticker.getXPos() != null && imageSticker.getYPos() != null && imageSticker.getHeight() != null && imageSticker.getWidth() != null && imageSticker.getAngle() != null) {
                                                    OffsetDrawable sticker = new OffsetDrawable(drawable, imageSticker.getWidth(), imageSticker.getHeight());
                                                    sticker.path = imageSticker.getImageStickerImage();
                                                    sticker.setOpacity(imageSticker.getOpacity());
                                                    imageStickerView.addStickerAt(sticker, imageSticker.getId(), imageSticker.getXPos(), imageSticker.getYPos(), width, height, canvasScale, imageSticker.getAngle(), false);
                                                } else {
                                                    OffsetDrawable sticker = new OffsetDrawable(drawable);
                                                    sticker.path = imageSticker.getImageStickerImage();
                                                    sticker.setOpacity(imageSticker.getOpacity());
                                                    imageStickerView.addSticker(sticker, imageSticker.getId());
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return false;
                                        }
                                    };

                                    ImageLoadCallback loadCallback = new ImageLoadCallback() {
                                        @Override
                                        public void onResourceReady(Object resource, Transition transition) {

                                        }
                                    };

                                    ((GlideImageLoader) requestManager).loadDrawableUrl(null, imageSticker.getImageStickerImage(), requestListener, loadCallback, LoadPriority.IMMEDIATE);
                                }
                                // The sticker is added inside the listener, only once a load
                                // succeeds. applyEditorAction runs as soon as the request is
                                // issued, whether or not the image ever arrives.
                                applyEditorAction(0, jsonListObj);
                                break;

                            case 2:
                                // Case 2 acts only when a sticker with this id already exists.
                                // Otherwise nothing happens, and applyEditorAction(3) is not
                                // called.
                                if (imageStickerView.findSticker(imageSticker.getId()) != null) {
                                    // An empty image path skips the replacement, but
                                    // applyEditorAction(3) still runs.
                                    if (imageSticker.getImageStickerImage() != null && imageSticker.getImageStickerImage().length() > 0) {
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
                                        if (imageSticker.getImageStickerImage().startsWith("file://")) {
                                            // This writes the shared cropBitmap field. If decoding
                                            // or scaling gives null, nothing is removed or added
                                            // and the old sticker remains.
                                            cropBitmap = BitmapUtils.scaleBitmap(BitmapFactory.decodeFile(imageSticker.getImageStickerImage().replace("file://", "")), imageSticker.getWidth(), imageSticker.getHeight());
                                            if (cropBitmap != null) {
                                                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), cropBitmap);
                                                // The old sticker is removed before the new one is
                                                // added under the same id, so the view never holds
                                                // two stickers with one id.
                                                imageStickerView.removeSticker(imageSticker.getId());
                                                OffsetDrawable offsetDrawable = new OffsetDrawable(bitmapDrawable);
                                                offsetDrawable.setPath(imageSticker.getImageStickerImage());
                                                offsetDrawable.setOpacity(imageSticker.getOpacity());
                                                // The bitmap was already scaled to the stored width
                                                // and height, so the drawable is built without a
                                                // size here, unlike the URL branches.
                                                imageStickerView.addStickerAt(offsetDrawable, imageSticker.getId(), xPos, yPos, width, height, canvasScale, angl, false);
                                            }

                                        } else if ((imageSticker.getImageStickerImage().startsWith("http://") || imageSticker.getImageStickerImage().startsWith("https://"))) {
                                            ImageLoadListener2 requestListener = new ImageLoadListener2() {
                                                @Override
                                                public boolean onLoadFailed(ImageLoadException exception, Object model, ImageTarget target, boolean isFirstResource) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Object resource, Object model, ImageTarget target, DataSource dataSource, boolean isFirstResource) {
                                                    Drawable drawable = (Drawable) resource;
                                                    try {
                                                        // In the URL and server branches, the old sticker is
                                                        // removed only inside the load callback. It stays on
                                                        // screen until the replacement is ready, and it
                                                        // stays for good if the load fails, because
                                                        // onLoadFailed does nothing.
                                                        imageStickerView.removeSticker(imageSticker.getId());
                                                        OffsetDrawable sticker = new OffsetDrawable(drawable, wd, ht);
                                                        sticker.path = imageSticker.getImageStickerImage();
                                                        sticker.setOpacity(imageSticker.getOpacity());
                                                        imageStickerView.addStickerAt(sticker, imageSticker.getId(), xPos, yPos, width, height, canvasScale, angl, false);
                                                    } catch (Throwable e) {
                                                        e.printStackTrace();
                                                    }
                                                    return false;
                                                }
                                            };

                                            ImageLoadCallback loadCallback = new ImageLoadCallback() {
                                                @Override
                                                public void onResourceReady(Object resource, Transition transition) {

                                                }
                                            };

                                            ((GlideImageLoader) requestManager).loadDrawableUrl(null, imageSticker.getImageStickerImage(), requestListener, loadCallback, LoadPriority.IMMEDIATE);

                                        } else if (jsonListObj.getIsOffline() == 0) {
                                            ImageLoadListener2 requestListener = new ImageLoadListener2() {
                                                @Override
                                                public boolean onLoadFailed(ImageLoadException exception, Object model, ImageTarget target, boolean isFirstResource) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Object resource, Object model, ImageTarget target, DataSource dataSource, boolean isFirstResource) {
                                                    Drawable drawable = (Drawable) resource;
                                                    try {
                                                        imageStickerView.removeSticker(imageSticker.getId());
                                                        OffsetDrawable sticker = new OffsetDrawable(drawable, wd, ht);
                                                        sticker.path = imageSticker.getImageStickerImage();
                                                        sticker.setOpacity(imageSticker.getOpacity());
                                                        imageStickerView.addStickerAt(sticker, imageSticker.getId(), xPos, yPos, width, height, canvasScale, angl, false);
                                                    } catch (Throwable e) {
                                                        e.printStackTrace();
                                                    }
                                                    return false;
                                                }
                                            };

                                            ImageLoadCallback loadCallback = new ImageLoadCallback() {
                                                @Override
                                                public void onResourceReady(Object resource, Transition transition) {

                                                }
                                            };

                                            ((GlideImageLoader) requestManager).loadDrawableUrl(null, ApiEndpoints.versionHeader + imageSticker.getImageStickerImage(), requestListener, loadCallback, LoadPriority.IMMEDIATE);
                                        } else { // from asset
                                            // The drawable is built before the old sticker is
                                            // removed. A missing asset throws here with the old
                                            // sticker still in place, and the outer catch then
                                            // aborts. Only the asset branches pass true as the
                                            // last argument to addStickerAt.
                                            OffsetDrawable sticker = new OffsetDrawable(Drawable.createFromStream(activity.getAssets().open(imageSticker.getImageStickerImage()), null), wd, ht);
                                            imageStickerView.removeSticker(imageSticker.getId());
                                            sticker.setPath(imageSticker.getImageStickerImage());
                                            sticker.setOpacity(imageSticker.getOpacity());
                                            imageStickerView.addStickerAt(sticker, imageSticker.getId(), xPos, yPos, width, height, canvasScale, angl, true);
                                        }
                                    }
                                    applyEditorAction(3, jsonListObj);
                                }
                                break;

                            case 3:
                                // Status 3 only removes the sticker by id. Nothing is loaded.
                                imageStickerView.removeSticker(imageSticker.getId());
                                applyEditorAction(2, jsonListObj);
                                break;

                            case 4:
                                // This id is made the current sticker before its drawable is
                                // reloaded from the stored path.
                                imageStickerView.setCurrentSticker(imageSticker.getId());
                                reloadStickerDrawable(imageSticker.getImageStickerImage(), imageStickerView);
                                applyEditorAction(1, jsonListObj);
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
                                        // width and height and go to the OffsetDrawable
                                        // constructor.
                                        final float wd = width, ht = height;
                                        ImageLoadListener2 requestListener = new ImageLoadListener2() {
                                            @Override
                                            public boolean onLoadFailed(ImageLoadException exception, Object model, ImageTarget target, boolean isFirstResource) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Object resource, Object model, ImageTarget target, DataSource dataSource, boolean isFirstResource) {
                                                Drawable drawable = (Drawable) resource;
                                                try {
                                                    if (stickerInfo.getXPos() != null && stickerInfo.getYPos() != null && stickerInfo.getWidth() != null && stickerInfo.getHeight() != null && stickerInfo.getAngle() != null) {
                                                        final float xPos = stickerInfo.getXPos();
                                                        final float yPos = stickerInfo.getYPos();
                                                        OffsetDrawable sticker = new OffsetDrawable(drawable, stickerInfo.getWidth(), stickerInfo.getHeight());
                                                        sticker.path = stickerInfo.getStickerImage();
                                                        sticker.setOpacity(stickerInfo.getOpacity());
                                                        sticker.colorChange = stickerInfo.getStickerColorChange();
                                                        sticker.stickerVisible = stickerInfo.getStickerVisible();
                                                        // A tint is set only when color change is on and a
                                                        // non-empty color string exists. Otherwise tintColor
                                                        // keeps the value OffsetDrawable gives it.
                                                        // Color.parseColor throws on a string it can't read,
                                                        // and that is caught by the surrounding try, so the
                                                        // sticker is then not added.
                                                        if (stickerInfo.getStickerColorChange() && stickerInfo.getColor() != null && !stickerInfo.getColor().isEmpty()) {
                                                            AppUtils.normalizeColor(stickerInfo.getColor());
                                                            sticker.tintColor = Color.parseColor(AppUtils.normalizeColor(stickerInfo.getColor()));
                                                        }
                                                        stickerView.addStickerAt(sticker, stickerInfo.getId(), xPos, yPos, wd, ht, canvasScale, stickerInfo.getAngle(), false);
                                                    } else {
                                                        OffsetDrawable sticker = new OffsetDrawable(drawable);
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

                                        ImageLoadCallback loadCallback = new ImageLoadCallback() {
                                            @Override
                                            public void onResourceReady(Object resource, Transition transition) {

                                            }
                                        };
                                        ((GlideImageLoader) requestManager).loadDrawableUrl(null, PathUtils.getFileUrl(stickerInfo.getStickerImage()), requestListener, loadCallback, LoadPriority.IMMEDIATE);
                                    } else if (jsonListObj.getIsOffline() == 1) {
                                        final float wd = width, ht = height;
                                        ImageLoadListener2 requestListener = new ImageLoadListener2() {
                                            @Override
                                            public boolean onLoadFailed(ImageLoadException exception, Object model, ImageTarget target, boolean isFirstResource) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Object resource, Object model, ImageTarget target, DataSource dataSource, boolean isFirstResource) {
                                                Drawable drawable = (Drawable) resource;
                                                try {
                                                    if (stickerInfo.getXPos() != null && stickerInfo.getYPos() != null && stickerInfo.getWidth() != null && stickerInfo.getHeight() != null && stickerInfo.getAngle() != null) {
                                                        final float xPos = stickerInfo.getXPos();
                                                        final float yPos = stickerInfo.getYPos();
                                                        OffsetDrawable sticker = new OffsetDrawable(drawable, stickerInfo.getWidth(), stickerInfo.getHeight());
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
                                                        OffsetDrawable sticker = new OffsetDrawable(drawable);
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

                                        ImageLoadCallback loadCallback = new ImageLoadCallback() {
                                            @Override
                                            public void onResourceReady(Object resource, Transition transition) {

                                            }
                                        };
                                        ((GlideImageLoader) requestManager).loadDrawableUrl(null, stickerInfo.getStickerImage(), requestListener, loadCallback, LoadPriority.IMMEDIATE);
                                    } else {
                                        final float wd = width, ht = height;
                                        ImageLoadListener2 requestListener = new ImageLoadListener2() {
                                            @Override
                                            public boolean onLoadFailed(ImageLoadException exception, Object model, ImageTarget target, boolean isFirstResource) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Object resource, Object model, ImageTarget target, DataSource dataSource, boolean isFirstResource) {
                                                Drawable drawable = (Drawable) resource;
                                                try {
                                                    if (stickerInfo.getXPos() != null && stickerInfo.getYPos() != null && stickerInfo.getWidth() != null && stickerInfo.getHeight() != null && stickerInfo.getAngle() != null) {
                                                        final float xPos = stickerInfo.getXPos();
                                                        final float yPos = stickerInfo.getYPos();
                                                        OffsetDrawable sticker = new OffsetDrawable(drawable, stickerInfo.getWidth(), stickerInfo.getHeight());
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
                                                        OffsetDrawable sticker = new OffsetDrawable(drawable);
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

                                        ImageLoadCallback loadCallback = new ImageLoadCallback() {
                                            @Override
                                            public void onResourceReady(Object resource, Transition transition) {
                                            }
                                        };

                                        ((GlideImageLoader) requestManager).loadDrawableUrl(null, ApiEndpoints.versionHeader + stickerInfo.getStickerImage(), requestListener, loadCallback, LoadPriority.IMMEDIATE);
                                    }
                                } else {
                                    final float wd = width, ht = height;
                                    ImageLoadListener2 requestListener = new ImageLoadListener2() {
                                        @Override
                                        public boolean onLoadFailed(ImageLoadException exception, Object model, ImageTarget target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Object resource, Object model, ImageTarget target, DataSource dataSource, boolean isFirstResource) {
                                            Drawable drawable = (Drawable) resource;
                                            try {
                                                if (stickerInfo.getXPos() != null && stickerInfo.getYPos() != null && stickerInfo.getWidth() != null && stickerInfo.getHeight() != null && stickerInfo.getAngle() != null) {
                                                    final float xPos = stickerInfo.getXPos();
                                                    final float yPos = stickerInfo.getYPos();
                                                    OffsetDrawable sticker = new OffsetDrawable(drawable, stickerInfo.getWidth(), stickerInfo.getHeight());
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
                                                    OffsetDrawable sticker = new OffsetDrawable(drawable);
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

                                    ImageLoadCallback loadCallback = new ImageLoadCallback() {
                                        @Override
                                        public void onResourceReady(Object resource, Transition transition) {

                                        }
                                    };

                                    ((GlideImageLoader) requestManager).loadDrawableUrl(null, stickerInfo.getStickerImage(), requestListener, loadCallback, LoadPriority.IMMEDIATE);
                                }
                                // Like case 1 for image stickers, this fires right after the
                                // request is issued, not when the sticker appears.
                                applyEditorAction(4, jsonListObj);
                                break;

                            case 2:

                                // Case 2 needs an existing sticker with this id. If there is none,
                                // neither the editor nor applyEditorAction(7) runs.
                                if ((stickerView.findSticker(stickerInfo.getId())) != null) {
                                    // An empty image path skips the replacement and the editor,
                                    // but applyEditorAction(7) still runs.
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
                                                OffsetDrawable offsetDrawable = new OffsetDrawable(bitmapDrawable);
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
                                            ImageLoadListener2 requestListener = new ImageLoadListener2() {
                                                @Override
                                                public boolean onLoadFailed(ImageLoadException exception, Object model, ImageTarget target, boolean isFirstResource) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Object resource, Object model, ImageTarget target, DataSource dataSource, boolean isFirstResource) {
                                                    Drawable drawable = (Drawable) resource;
                                                    try {
                                                        stickerView.removeSticker(stickerInfo.getId());
                                                        OffsetDrawable sticker = new OffsetDrawable(drawable, wd, ht);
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

                                            ImageLoadCallback loadCallback = new ImageLoadCallback() {
                                                @Override
                                                public void onResourceReady(Object resource, Transition transition) {

                                                }
                                            };

                                            ((GlideImageLoader) requestManager).loadDrawableUrl(null, stickerInfo.getStickerImage(), requestListener, loadCallback, LoadPriority.IMMEDIATE);

                                        } else if (jsonListObj.getIsOffline() == 0) {
                                            ImageLoadListener2 requestListener = new ImageLoadListener2() {
                                                @Override
                                                public boolean onLoadFailed(ImageLoadException exception, Object model, ImageTarget target, boolean isFirstResource) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Object resource, Object model, ImageTarget target, DataSource dataSource, boolean isFirstResource) {
                                                    Drawable drawable = (Drawable) resource;
                                                    try {
                                                        stickerView.removeSticker(stickerInfo.getId());
                                                        OffsetDrawable sticker = new OffsetDrawable(drawable, wd, ht);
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

                                            ImageLoadCallback loadCallback = new ImageLoadCallback() {
                                                @Override
                                                public void onResourceReady(Object resource, Transition transition) {

                                                }
                                            };

                                            ((GlideImageLoader) requestManager).loadDrawableUrl(null, ApiEndpoints.versionHeader + stickerInfo.getStickerImage(), requestListener, loadCallback, LoadPriority.IMMEDIATE);
                                        } else { // from asset
                                            // The drawable is created before removal, so an asset
                                            // that fails to open leaves the old sticker and aborts
                                            // through the outer catch.
                                            OffsetDrawable sticker = new OffsetDrawable(Drawable.createFromStream(activity.getAssets().open(stickerInfo.getStickerImage()), null), wd, ht);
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
                                        openStickerEditor(null, stickerInfo, true);
                                    }
                                    applyEditorAction(7, jsonListObj);
                                }

                                break;
                            case 3:
                                // Removal and the editor call both run even when no sticker has
                                // this id.
                                stickerView.removeSticker(stickerInfo.getId());
                                applyEditorAction(6, jsonListObj);
                                // The sticker is already gone from stickerView when the editor is
                                // opened with its StickerInfo.
                                openStickerEditor(null, stickerInfo, true);
                                break;
                            case 4:
                                // This id is selected before reloadStickerDrawable and before the
                                // editor opens.
                                stickerView.setCurrentSticker(stickerInfo.getId());
                                reloadStickerDrawable(stickerInfo.getStickerImage(), stickerView);
                                openStickerEditor(null, stickerInfo, true);
                                applyEditorAction(5, jsonListObj);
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
                                applyEditorAction(8, jsonListObj);
                                openStickerEditor(textJson, null, true);

                                break;

                            case 2:
                                // The old text sticker is removed before the rebuilt one is added
                                // under the same id, so ids stay unique in textStickerView.
                                textStickerView.removeSticker(textJson.getId());
                                final TextSticker textDrawable = buildTextDrawable(textJson);
                                Matrix matrix = new Matrix();
                                matrix.setValues(textJson.getValues());
                                textDrawable.applyMatrix(matrix);
                                textStickerView.addTextSticker(textDrawable, textJson.getId());
                                matrix.toString();
                                applyEditorAction(11, jsonListObj);
                                openStickerEditor(textJson, null, true);

                                break;

                            case 3:
                                // Status 3 removes the text sticker by id without rebuilding
                                // anything.
                                textStickerView.removeSticker(textJson.getId());
                                applyEditorAction(10, jsonListObj);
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
                        applyEditorAction(14, null);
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
     * The tooltip is anchored to alignIcon and is shown only while the activity is active.
     * isTooltipShowing is cleared when the tooltip is dismissed but is not set in this method.
     */
    public final void showTooltip(String text) {
        try {
            if (AppUtils.isActive(activity)) {
                ResourceInfo.Builder builder = new ResourceInfo.Builder(alignIcon, com.logodesigner.iconmaker.R.style.Tooltip);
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
}
