package unnamed;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.ads.InterstitialAd;
import com.logodesigner.iconmaker.R;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import java.util.ArrayList;

/**
 * Editor screen that loads a design into a frame view, a background view and three stacked sticker
 * layers: image stickers, stickers and text. Every sticker and text added during a load gets an id
 * from the single counter stickerCounter, and the same id is written back into the matching entry
 * of currentProject.
 */
public class EditorFragment extends BaseFragment2 implements
        View.OnClickListener,
        TextInputDialog.TextInputListener,
        CropListener,
        MyCardViewNew.OnCardActionListener {

    /**
     * Static, so every instance of this fragment shares it. It is passed to every image-sticker
     * and sticker placement.
     */
    public static float density;

    public LinearLayout bottomBarLayout;
    public LinearLayoutCompat opacityToolRow;

    /** The template whose sticker/text entries receive the ids assigned while loading. */
    public JsonListObj currentProject;

    public LinearLayoutCompat collectionButton;
    public ImageView layerButton;
    public TextView titleText;
    public TextView backgroundImageLabel;
    public TextView addImageLabel;
    public TextView collectionLabel;
    public ImageLoader requestManager;
    public Activity activity;
    public JsonListObj baseTemplate;
    public ImageView backIcon;
    public ImageView redoButton;
    public ImageView deleteButton2;
    public ImageView alignLeftIcon;
    public ImageView alignCenterIcon;
    public NativeAdManager cardStore;
    public ImageView alignRightIcon;
    public InterstitialAd interstitialAd;
    public ImageView backgroundView;
    public ImageView frameImageView;
    public ImageView imageFont;
    public StickerView imageStickerView;
    public StickerView textStickerView;
    public StickerView stickerView;
    public MyCardViewNew cardView;
    public FrameLayout canvasFrame;
    public RecyclerView layerList;

    /** Path of the frame image currently shown. */
    public String backgroundPath = "";

    /** Path of the background image currently shown. */
    public String currentBackgroundPath = "";

    public int activeStickerType = -1;
    /**
     * Grows by one entry for each load that gets past the null and zero-size checks.
     */
    public ArrayList<JsonListObj> undoStack = new ArrayList<>();

    // Counter that gives unique IDs to each sticker/text added to the canvas.
    public int stickerCounter = 0;

    public boolean isLoading = false;
    public Bitmap backgroundBitmap2 = null;
    public Bitmap frameBitmap = null;
    public boolean isBusy = false;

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
        StickerIcon scaleIcon = new StickerIcon(CompatUtils.getDrawable(activity, R.drawable.sticker_ic_scale), 3);
        scaleIcon.setIconEvent(new ScaleIconEvent());
        StickerIcon removeIcon = new StickerIcon(CompatUtils.getDrawable(activity, R.drawable.sticker_ic_remove), 0);
        removeIcon.setIconEvent(new DeleteIconEvent());
        StickerIcon rotateIcon = new StickerIcon(CompatUtils.getDrawable(activity, R.drawable.sticker_ic_rotate), 2);
        rotateIcon.setIconEvent(new RotateIconEvent());
        ArrayList<StickerIcon> imageStickerIcons = new ArrayList<>();
        imageStickerIcons.add(scaleIcon);
        imageStickerIcons.add(removeIcon);
        imageStickerIcons.add(rotateIcon);
        StickerIcon stickerScaleIcon = new StickerIcon(CompatUtils.getDrawable(activity, R.drawable.sticker_ic_scale), 3);
        stickerScaleIcon.setIconEvent(new ScaleIconEvent());
        StickerIcon stickerRemoveIcon = new StickerIcon(CompatUtils.getDrawable(activity, R.drawable.sticker_ic_remove), 0);
        stickerRemoveIcon.setIconEvent(new DeleteIconEvent());
        ArrayList<StickerIcon> stickerIcons = new ArrayList<>();
        StickerIcon stickerRotateIcon = new StickerIcon(CompatUtils.getDrawable(activity, R.drawable.sticker_ic_rotate), 2);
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
        StickerIcon textScaleIcon = new StickerIcon(CompatUtils.getDrawable(activity, R.drawable.sticker_ic_scale), 3);
        textScaleIcon.setIconEvent(new ScaleIconEvent());
        StickerIcon textRemoveIcon = new StickerIcon(CompatUtils.getDrawable(activity, R.drawable.sticker_ic_remove), 0);
        textRemoveIcon.setIconEvent(new DeleteIconEvent());
        StickerIcon textRotateIcon = new StickerIcon(CompatUtils.getDrawable(activity, R.drawable.sticker_ic_rotate), 2);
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

                        backgroundPath = jsonListObj.getFrameJson().getFrameImage();
                        loadBackgroundImage(frameImageView, jsonListObj.getFrameJson().getFrameImage());
                    } else {
                        if (jsonListObj.getIsOffline() == 0) {
                            // For example, a relative path "frames/a.png" becomes
                            // ApiEndpoints.versionHeader + "frames/a.png". backgroundPath keeps
                            // the same full value that is loaded.
                            backgroundPath = ApiEndpoints.versionHeader + jsonListObj.getFrameJson().getFrameImage();
                            loadBackgroundImage(frameImageView,
                                    ApiEndpoints.versionHeader + jsonListObj.getFrameJson().getFrameImage());
                        } else {
                            backgroundPath = jsonListObj.getFrameJson().getFrameImage();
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
                        // imageFont is hidden only for relative preview paths. URL previews leave
                        // its visibility as it was.
                        if (imageFont != null) {
                            imageFont.setVisibility(View.GONE);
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

                final ArrayList<ImageSticker> stickerList;

                // Image stickers are loaded first, then stickers, then text. Synchronously added
                // items are numbered in that order. Because one counter serves all three layers,
                // ids are unique across the layers.
                if (jsonListObj.getImageStickerJson() != null) {
                    stickerList = jsonListObj.getImageStickerJson();
                    if (stickerList != null && stickerList.size() > 0) {
                        stickerList.toString();
                        for (ImageSticker stickerInfo : stickerList) {
                            if (stickerInfo != null && stickerInfo.getImageStickerImage() != null && stickerInfo.getImageStickerImage().length() > 0) {
                                final float imageWidth = stickerInfo.getWidth();
                                final float imageHeight = stickerInfo.getHeight();
                                final float updateImageXPos = stickerInfo.getXPos();
                                final float updateImageYPos = stickerInfo.getYPos();
                                final double updateImageAngle = stickerInfo.getAngle();

                                if (stickerInfo.getImageStickerImage().startsWith("file://")) {
                                    backgroundBitmap2 = BitmapFactory.decodeFile(stickerInfo.getImageStickerImage().replace("file://", ""));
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
                                        final OffsetDrawable offsetDrawable = new OffsetDrawable(backgroundDrawable);
                                        stickerCounter++;
                                        // The id goes into currentProject at the index this entry
                                        // has in jsonListObj's list, so the two lists must line up
                                        // entry for entry. indexOf matches by equals, so two equal
                                        // entries both resolve to the first one's index and the
                                        // second never gets its own id.
                                        currentProject.getImageStickerJson().get(stickerList.indexOf(stickerInfo)).setId(stickerCounter);
                                        offsetDrawable.setImagePath(stickerInfo.getImageStickerImage());
                                        offsetDrawable.setOpacity(stickerInfo.getOpacity());
                                        // Placement rule. When the flag is 1, an identity matrix
                                        // means fitted and anything else means placed. Otherwise
                                        // getReEdited decides only for an identity matrix: true
                                        // means placed, false means fitted. A non-identity matrix
                                        // is always placed.
                                        if (PreferencesManager.getInstance().getFreshAppInstallFlag() == 1) {
                                            if (isIdentityMatrix(stickerInfo.getValues())) {
                                                imageStickerView.addStickerFitted(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, false);
                                            } else {
                                                imageStickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, false);
                                            }
                                        } else {
                                            if (isIdentityMatrix(stickerInfo.getValues())) {
                                                if (stickerInfo.getReEdited()) {
                                                    imageStickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, false);
                                                } else {
                                                    imageStickerView.addStickerFitted(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, false);
                                                }
                                            } else {
                                                imageStickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, false);
                                            }
                                        }
                                    }
                                } else if (stickerInfo.getImageStickerImage().startsWith("http://") ||
                                        stickerInfo.getImageStickerImage().startsWith("https://") ||
                                        stickerInfo.getImageStickerImage().startsWith("file://")) {

                                    ((DefaultImageLoader) requestManager).loadImage(null,
                                            stickerInfo.getImageStickerImage(),
                                            new ImageLoadListener2() {
                                                @Override
                                                public boolean onLoadFailed(
                                                        ImageLoadException e,
                                                        Object model,
                                                        ImageTarget target,
                                                        boolean isFirstResource) {
                                                    // A failed load adds no sticker and takes no id, and
                                                    // the load reports nothing to the user.
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(
                                                        Object resource,
                                                        Object model,
                                                        ImageTarget target,
                                                        DataSource dataSource,
                                                        boolean isFirstResource) {

                                                    Drawable drawable =
                                                            (Drawable) resource;

                                                    try {
                                                        OffsetDrawable offsetDrawable =
                                                                new OffsetDrawable(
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
                                                                stickerInfo.getImageStickerImage();

                                                        offsetDrawable.setOpacity(
                                                                stickerInfo.getOpacity()
                                                        );

                                                        if (PreferencesManager.getInstance().getFreshAppInstallFlag() == 1) {
                                                            if (isIdentityMatrix(stickerInfo.getValues())) {
                                                                imageStickerView.addStickerFitted(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, false);
                                                            } else {
                                                                imageStickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, false);
                                                            }
                                                        } else {
                                                            if (isIdentityMatrix(stickerInfo.getValues())) {
                                                                if (stickerInfo.getReEdited()) {
                                                                    imageStickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, false);
                                                                } else {
                                                                    imageStickerView.addStickerFitted(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, false);
                                                                }
                                                            } else {
                                                                imageStickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, false);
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
                                            new ImageLoadCallback() {
                                                @Override
                                                public void onResourceReady(
                                                        Object resource,
                                                        Transition transition) {

                                                    Drawable drawable =
                                                            (Drawable) resource;
                                                }
                                            },
                                            LoadPriority.IMMEDIATE
                                    );

                                } else {
                                    OffsetDrawable offsetDrawable;
                                    // Relative paths are downloaded only when getIsOffline() is 0.
                                    // Otherwise they are opened from the app's assets.
                                    if (jsonListObj.getIsOffline() == 0) {
                                        ((DefaultImageLoader) requestManager).loadImage(null,
                                                ApiEndpoints.versionHeader +
                                                        stickerInfo.getImageStickerImage(),
                                                new ImageLoadListener2() {
                                                    @Override
                                                    public boolean onLoadFailed(
                                                            ImageLoadException e,
                                                            Object model,
                                                            ImageTarget target,
                                                            boolean isFirstResource) {
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(
                                                            Object resource,
                                                            Object model,
                                                            ImageTarget target,
                                                            DataSource dataSource,
                                                            boolean isFirstResource) {

                                                        Drawable drawable =
                                                                (Drawable) resource;

                                                        try {
                                                            OffsetDrawable offsetDrawable =
                                                                    new OffsetDrawable(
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
                                                                    stickerInfo.getImageStickerImage();

                                                            offsetDrawable.setOpacity(
                                                                    stickerInfo.getOpacity()
                                                            );

                                                            if (PreferencesManager.getInstance().getFreshAppInstallFlag() == 1) {
                                                                if (isIdentityMatrix(stickerInfo.getValues())) {
                                                                    imageStickerView.addStickerFitted(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, false);
                                                                } else {
                                                                    imageStickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, false);
                                                                }
                                                            } else {
                                                                if (isIdentityMatrix(stickerInfo.getValues())) {
                                                                    if (stickerInfo.getReEdited()) {
                                                                        imageStickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, false);
                                                                    } else {
                                                                        imageStickerView.addStickerFitted(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, false);
                                                                    }
                                                                } else {
                                                                    imageStickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, false);
                                                                }
                                                            }

                                                        } catch (Throwable e) {
                                                            e.printStackTrace();
                                                        }

                                                        return false;
                                                    }
                                                },
                                                new ImageLoadCallback() {
                                                    @Override
                                                    public void onResourceReady(
                                                            Object resource,
                                                            Transition transition) {

                                                        Drawable drawable =
                                                                (Drawable) resource;
                                                    }
                                                },
                                                LoadPriority.IMMEDIATE
                                        );


                                    } else {
                                        // assets().open throws if no asset has this path. The
                                        // outer catch then ends the load, so later image stickers,
                                        // all plain stickers and all text are not added.
                                        offsetDrawable = new OffsetDrawable(Drawable.createFromStream(activity.getAssets().open(stickerInfo.getImageStickerImage()), null), imageWidth, imageHeight);
                                        stickerCounter++;
                                        currentProject.getImageStickerJson().get(stickerList.indexOf(stickerInfo)).setId(stickerCounter);
                                        offsetDrawable.setImagePath(stickerInfo.getImageStickerImage());
                                        offsetDrawable.setOpacity(stickerInfo.getOpacity());
                                        if (PreferencesManager.getInstance().getFreshAppInstallFlag() == 1) {
                                            if (isIdentityMatrix(stickerInfo.getValues())) {
                                                // The last argument is true only for stickers read
                                                // from the app's assets. Every file and network path
                                                // passes false.
                                                imageStickerView.addStickerFitted(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, true);
                                            } else {
                                                imageStickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, true);
                                            }
                                        } else {
                                            if (isIdentityMatrix(stickerInfo.getValues())) {
                                                if (stickerInfo.getReEdited()) {
                                                    imageStickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, true);
                                                } else {
                                                    imageStickerView.addStickerFitted(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, true);
                                                }
                                            } else {
                                                imageStickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, true);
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
                                        final OffsetDrawable offsetDrawable = new OffsetDrawable(backgroundDrawable);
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
                                                stickerView.addStickerFitted(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, false);
                                            } else {
                                                stickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, false);
                                            }
                                        } else {
                                            if (isIdentityMatrix(stickerInfo.getValues())) {
                                                if (stickerInfo.getReEdited()) {
                                                    stickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, false);
                                                } else {
                                                    stickerView.addStickerFitted(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, false);
                                                }
                                            } else {
                                                stickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, false);
                                            }
                                        }
                                    }
                                } else if (stickerInfo.getStickerImage().startsWith("http://") ||
                                        stickerInfo.getStickerImage().startsWith("https://") ||
                                        stickerInfo.getStickerImage().startsWith("file://")) {

                                    ((DefaultImageLoader) requestManager).loadImage(null,
                                            stickerInfo.getStickerImage(),
                                            new ImageLoadListener2() {
                                                @Override
                                                public boolean onLoadFailed(
                                                        ImageLoadException e,
                                                        Object model,
                                                        ImageTarget target,
                                                        boolean isFirstResource) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(
                                                        Object resource,
                                                        Object model,
                                                        ImageTarget target,
                                                        DataSource dataSource,
                                                        boolean isFirstResource) {

                                                    Drawable drawable =
                                                            (Drawable) resource;

                                                    try {
                                                        OffsetDrawable offsetDrawable =
                                                                new OffsetDrawable(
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
                                                                stickerView.addStickerFitted(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, false);
                                                            } else {
                                                                stickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, false);
                                                            }

                                                        } else {
                                                            if (isIdentityMatrix(stickerInfo.getValues())) {
                                                                if (stickerInfo.getReEdited()) {
                                                                    stickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, false);
                                                                } else {
                                                                    stickerView.addStickerFitted(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, false);
                                                                }
                                                            } else {
                                                                stickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, false);
                                                            }
                                                        }

                                                    } catch (Throwable e) {
                                                        e.printStackTrace();
                                                    }

                                                    return false;
                                                }
                                            },
                                            new ImageLoadCallback() {
                                                @Override
                                                public void onResourceReady(
                                                        Object resource,
                                                        Transition transition) {

                                                    Drawable drawable =
                                                            (Drawable) resource;
                                                }
                                            },
                                            LoadPriority.IMMEDIATE
                                    );

                                } else {
                                    OffsetDrawable offsetDrawable;
                                    // Same rule as 360 for plain stickers: getIsOffline() 0 means
                                    // download with the header prefix, otherwise assets.
                                    if (jsonListObj.getIsOffline() == 0) {
                                        ((DefaultImageLoader) requestManager).loadImage(null,
                                                ApiEndpoints.versionHeader +
                                                        stickerInfo.getStickerImage(),
                                                new ImageLoadListener2() {
                                                    @Override
                                                    public boolean onLoadFailed(
                                                            ImageLoadException e,
                                                            Object model,
                                                            ImageTarget target,
                                                            boolean isFirstResource) {
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(
                                                            Object resource,
                                                            Object model,
                                                            ImageTarget target,
                                                            DataSource dataSource,
                                                            boolean isFirstResource) {

                                                        Drawable drawable =
                                                                (Drawable) resource;

                                                        try {
                                                            OffsetDrawable offsetDrawable =
                                                                    new OffsetDrawable(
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
                                                                    stickerView.addStickerFitted(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, false);
                                                                } else {
                                                                    stickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, false);
                                                                }

                                                            } else {
                                                                if (isIdentityMatrix(stickerInfo.getValues())) {
                                                                    if (stickerInfo.getReEdited()) {
                                                                        stickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, false);
                                                                    } else {
                                                                        stickerView.addStickerFitted(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, false);
                                                                    }
                                                                } else {
                                                                    stickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, false);
                                                                }
                                                            }

                                                        } catch (Throwable e) {
                                                            e.printStackTrace();
                                                        }

                                                        return false;
                                                    }
                                                },
                                                new ImageLoadCallback() {
                                                    @Override
                                                    public void onResourceReady(
                                                            Object resource,
                                                            Transition transition) {

                                                        Drawable drawable =
                                                                (Drawable) resource;
                                                    }
                                                },
                                                LoadPriority.IMMEDIATE
                                        );

                                    } else {
                                        // A missing asset throws and ends the load through the
                                        // outer catch, so the remaining stickers and all text are
                                        // not added.
                                        offsetDrawable = new OffsetDrawable(Drawable.createFromStream(activity.getAssets().open(stickerInfo.getStickerImage()), null), imageWidth, imageHeight);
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
                                                stickerView.addStickerFitted(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, true);
                                            } else {
                                                stickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, true);
                                            }
                                        } else {
                                            if (isIdentityMatrix(stickerInfo.getValues())) {
                                                if (stickerInfo.getReEdited()) {
                                                    stickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, true);
                                                } else {
                                                    stickerView.addStickerFitted(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, true);
                                                }
                                            } else {
                                                stickerView.addStickerPlaced(offsetDrawable, stickerCounter, updateImageXPos, updateImageYPos, canvasWidth, canvasHeight, density, updateImageAngle, true);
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
                            // stickers, no density.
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

}
