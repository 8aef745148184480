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
import com.logodesigner.iconmaker.R;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * EditorFragment applies one changed element of a card design to its views. Image, logo and text
 * stickers sit on three separate StickerView layers (imageStickerView, logoStickerView,
 * textStickerView), drawn over backgroundView.
 */
public class EditorFragment extends BaseFragment2 implements View.OnClickListener,
        ImageTarget.OnStickerEventListener, OnCardEventListener, MyCardViewNew.OnCardActionListener {

    public CardDesign sourceProject;
    public CardDesign currentProject;
    public Activity activity;
    public ImageLoader2 requestManager;

    public RecyclerView stickerRecycler;
    public TouchController stickerAdapter;
    public MyCardViewNew cardView;
    public StickerView imageStickerView, textStickerView, logoStickerView;
    public FrameLayout stickerContainer;
    public LinearLayout topPanel;
    public TextView hintText;

    public TextView collectionLabel;
    public TextView titleText;

    public boolean positionLocked = false;
    public int stickerTab = 1;
    /**
     * Resolved source of the current background: a full URL, a file URI or an unprefixed path,
     * depending on which branch of applyProject set it. It is cleared when the background is a
     * plain color.
     */
    public String backgroundImagePath = "";
    public boolean dragInProgress = false;
    public boolean cropPending = false;
    /**
     * Static, so all instances of the fragment share one value. It is passed to every addSticker
     * and replaceSticker call in applyProject.
     */
    public static float density;

    public ImageView undoButton, redoButton;
    public ImageView mirrorButton, rotateButton, layerUpButton;
    public ImageView zoomOutButton;
    public ImageView backgroundView;
    public ImageView alignRightIcon;
    public TextView labelImage;
    public LinearLayoutCompat sizePanel;

    public int currentSelectionType = -1;
    public boolean isLoading = false;
    public boolean editingFlag = false;

    public Bitmap imageStickerBitmap = null;
    public Bitmap cardBitmap = null;
    public Bitmap newImageStickerBitmap = null;
    public Bitmap stickerBitmap = null;
    public Bitmap changedStickerBitmap = null;
    public Bitmap newStickerBitmap = null;

    public boolean clickDebounce = false;

    /**
     * Applies project in a fixed order: background, canvas size, the changed image sticker, the
     * changed logo sticker, the changed text, then layer moves. In each group only the element
     * marked as changed is touched, and the rest of the views are left as they are. A null project
     * does nothing, not even the final save. An exception thrown on this path is printed and shown
     * as the err_process_img snackbar, and steps already applied stay applied.
     */
    public final void applyProject(CardDesign project) {
        if (project != null) {
            try {
                // With no background JSON the background view keeps whatever it showed before.
                if (project.getBackgroundJson() != null) {
                    if (project.getBackgroundJson().getBackgroundImage() != null && project.getBackgroundJson().getBackgroundImage().length() > 0) {
                        // Source rule, used for the background and for every sticker below. http
                        // and https values are loaded as given, and file URIs are read as local
                        // files. Any other value is relative: a getIsOffline() of 0 appends it to
                        // AdConfig2.imageBaseUrl, and any other value uses it unchanged.
                        if (project.getBackgroundJson().getBackgroundImage().startsWith("http://") || project.getBackgroundJson().getBackgroundImage().startsWith("https://")) {
                            backgroundImagePath = project.getBackgroundJson().getBackgroundImage();
                            loadBackgroundImage(this.backgroundView, project.getBackgroundJson().getBackgroundImage());
                        } else if (project.getBackgroundJson().getBackgroundImage().startsWith("file://")) {
                            backgroundImagePath = project.getBackgroundJson().getBackgroundImage();
                            loadBackgroundImage(this.backgroundView, project.getBackgroundJson().getBackgroundImage());
                        } else {
                            // getIsOffline() is unboxed here, so a null value throws and ends in
                            // the outer catch.
                            if (project.getIsOffline().intValue() == 0) {
                                // The stored path includes the base URL, so backgroundImagePath
                                // always holds the same string that was passed to
                                // loadBackgroundImage.
                                this.backgroundImagePath = AdConfig2.imageBaseUrl + project.getBackgroundJson().getBackgroundImage();
                                loadBackgroundImage(this.backgroundView, AdConfig2.imageBaseUrl + project.getBackgroundJson().getBackgroundImage());
                            } else {
                                // For an offline background the raw value goes to
                                // loadBackgroundImage unchanged. Offline stickers below are
                                // instead read directly from the app's assets.
                                this.backgroundImagePath = project.getBackgroundJson().getBackgroundImage();
                                loadBackgroundImage(this.backgroundView, project.getBackgroundJson().getBackgroundImage());
                            }
                        }
                    } else {
                        // Clearing the bitmap keeps a previous picture from covering the color set
                        // on the view's background.
                        this.backgroundView.setImageBitmap(null);
                        backgroundImagePath = "";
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
                    this.logoStickerView.setCanvasSize(width, height);
                    this.textStickerView.setCanvasSize(width, height);
                    this.cardView.setAspectRatio(width / height, width, height);
                    this.cardView.setRestartActivity(this);

                    // Image stickers: only getChangedImageStickerJson() is applied. Status 1
                    // removes it, 3 adds it as new, 4 selects it and reloads its drawable, and 2
                    // rebuilds it from its entry in getImageStickerJson(). Any other status
                    // changes nothing.
                    if (project.getImageStickerJson() != null && project.getChangedImageStickerJson() != null) {
                        ArrayList<ImageStickerJson> imageList = project.getImageStickerJson();
                        final ImageStickerJson changedSticker = project.getChangedImageStickerJson();
                        int status = changedSticker.getStatus();
                        if (status == 1) {
                            imageStickerView.removeSticker(changedSticker.getId());
                        } else if (status != 2) {
                            if (status == 3) {
                                if (changedSticker.getImageStickerImage() != null && changedSticker.getImageStickerImage().length() > 0) {
                                    // w and h are captured by the load callbacks below, so they
                                    // must stay effectively final even without the keyword.
                                    float w = changedSticker.getWidth();
                                    float h = changedSticker.getHeight();
                                    final float xPos = changedSticker.getXPos();
                                    final float yPos = changedSticker.getYPos();
                                    final double rot = changedSticker.getAngle();
                                    if (changedSticker.getImageStickerImage().startsWith("file://")) {
                                        Bitmap original = BitmapFactory.decodeFile(changedSticker.getImageStickerImage().replace("file://", ""));
                                        // The file image is already scaled to w by h here, so the
                                        // sticker is built without size arguments. The network and
                                        // asset branches pass w and h to DrawableSticker instead.
                                        // If the result is null, nothing is added.
                                        newImageStickerBitmap = BitmapUtils.scaleBitmap(original, w, h);
                                        if (newImageStickerBitmap != null) {
                                            DrawableSticker sticker = new DrawableSticker(new BitmapDrawable(getResources(), newImageStickerBitmap));
                                            sticker.setImagePath(changedSticker.getImageStickerImage());
                                            sticker.setOpacity(changedSticker.getOpacity());
                                            imageStickerView.addSticker(sticker, changedSticker.getId(), xPos, yPos, width, height, density, rot, false);
                                        }
                                    } else if (changedSticker.getImageStickerImage().startsWith("http://") || changedSticker.getImageStickerImage().startsWith("https://")) {
                                        ((DefaultImageLoader) requestManager).loadImage(null, changedSticker.getImageStickerImage(), new oy() {
                                            @Override
                                            public boolean b(Object resource, Object model, cz target, kq dataSource, boolean isFirstResource) {
                                                Drawable drawable = (Drawable) resource;
                                                try {
                                                    DrawableSticker loadedSticker = new DrawableSticker(drawable, w, h);
                                                    loadedSticker.imagePath = changedSticker.getImageStickerImage();
                                                    loadedSticker.setOpacity(changedSticker.getOpacity());
                                                    EditorFragment.this.imageStickerView.addSticker(loadedSticker, changedSticker.getId(), xPos, yPos, width, height, density, rot, false);
                                                    return false;
                                                } catch (Throwable th) {
                                                    th.printStackTrace();
                                                    return false;
                                                }
                                            }

                                            @Override
                                            public boolean a(ns exception, Object model, cz target, boolean isFirstResource) {
                                                return false;
                                            }
                                        }, new az() {
                                            @Override
                                            public void b(Object resource, hz transition) {
                                                // The request listener adds the sticker.
                                            }
                                        }, wp.IMMEDIATE);
                                    } else {
                                        // Relative path in an online project: handled like the
                                        // absolute URL above, with AdConfig2.imageBaseUrl
                                        // prepended.
                                        if (project.getIsOffline().intValue() == 0) {
                                            ((DefaultImageLoader) requestManager).loadImage(null, AdConfig2.imageBaseUrl + changedSticker.getImageStickerImage(), new oy() {
                                                @Override
                                                public boolean b(Object resource, Object model, cz target, kq dataSource, boolean isFirstResource) {
                                                    Drawable drawable = (Drawable) resource;
                                                    try {
                                                        DrawableSticker loadedSticker = new DrawableSticker(drawable, w, h);
                                                        loadedSticker.imagePath = changedSticker.getImageStickerImage();
                                                        loadedSticker.setOpacity(changedSticker.getOpacity());
                                                        EditorFragment.this.imageStickerView.addSticker(loadedSticker, changedSticker.getId(), xPos, yPos, width, height, density, rot, false);
                                                        return false;
                                                    } catch (Throwable th) {
                                                        th.printStackTrace();
                                                        return false;
                                                    }
                                                }

                                                @Override
                                                public boolean a(ns exception, Object model, cz target, boolean isFirstResource) {
                                                    return false;
                                                }
                                            }, new az() {
                                                @Override
                                                public void b(Object resource, hz transition) {
                                                    // The request listener adds the sticker.
                                                }
                                            }, wp.IMMEDIATE);
                                        } else {
                                            // Relative path in an offline project: the image is
                                            // read from the app's assets, and a missing asset
                                            // throws IOException into the outer catch. The last
                                            // addSticker argument is true only on these asset
                                            // paths.
                                            DrawableSticker sticker = new DrawableSticker(Drawable.createFromStream(activity.getAssets().open(changedSticker.getImageStickerImage()), null), w, h);
                                            sticker.setImagePath(changedSticker.getImageStickerImage());
                                            sticker.setOpacity(changedSticker.getOpacity());
                                            imageStickerView.addSticker(sticker, changedSticker.getId(), xPos, yPos, width, height, density, rot, true);
                                        }
                                    }
                                }
                            } else if (status == 4) {
                                // binarySearch needs imageList sorted by id ascending under this
                                // comparator. An id not in the list yields a negative index, get
                                // then throws, and the outer catch shows the error snackbar.
                                ImageStickerJson updSticker = imageList.get(Collections.binarySearch(imageList, new ImageStickerJson(project.getChangedImageStickerJson().getId()), new Comparator<ImageStickerJson>() {
                                    @Override
                                    public int compare(ImageStickerJson first, ImageStickerJson second) {
                                        return first.getId().compareTo(second.getId());
                                    }
                                }));
                                imageStickerView.setCurrentSticker(updSticker.getId());
                                // Only the image path is passed on here. Position, size, angle and
                                // opacity from the JSON are not used in this branch.
                                reloadStickerDrawable(updSticker.getImageStickerImage(), imageStickerView);
                            }
                        } else {
                            ImageStickerJson changedSticker2 = imageList.get(Collections.binarySearch(imageList, new ImageStickerJson(project.getChangedImageStickerJson().getId()), new Comparator<ImageStickerJson>() {
                                @Override
                                public int compare(ImageStickerJson first, ImageStickerJson second) {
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
                                if (changedSticker2.getImageStickerImage() != null && changedSticker2.getImageStickerImage().length() > 0) {
                                    float w = changedSticker2.getWidth();
                                    float h = changedSticker2.getHeight();
                                    final float xPos = changedSticker2.getXPos();
                                    final float yPos = changedSticker2.getYPos();
                                    final double rot = changedSticker2.getAngle();
                                    if (changedSticker2.getImageStickerImage().startsWith("file://")) {
                                        Bitmap original = BitmapFactory.decodeFile(changedSticker2.getImageStickerImage().replace("file://", ""));
                                        imageStickerBitmap = BitmapUtils.scaleBitmap(original, w, h);
                                        if (imageStickerBitmap != null) {
                                            DrawableSticker sticker = new DrawableSticker(new BitmapDrawable(getResources(), imageStickerBitmap));
                                            imageStickerView.removeSticker(changedSticker2.getId());
                                            sticker.setImagePath(changedSticker2.getImageStickerImage());
                                            sticker.setOpacity(changedSticker2.getOpacity());
                                            imageStickerView.replaceSticker(sticker, changedSticker2.getId(), xPos, yPos, width, height, density, rot, false);
                                        }
                                    } else if (changedSticker2.getImageStickerImage().startsWith("http://") || changedSticker2.getImageStickerImage().startsWith("https://")) {
                                        ((DefaultImageLoader) requestManager).loadImage(null, changedSticker2.getImageStickerImage(), new oy() {
                                            @Override
                                            public boolean b(Object resource, Object model, cz target, kq dataSource, boolean isFirstResource) {
                                                Drawable drawable = (Drawable) resource;
                                                try {
                                                    EditorFragment.this.imageStickerView.removeSticker(changedSticker2.getId());
                                                    DrawableSticker loadedSticker = new DrawableSticker(drawable, w, h);
                                                    loadedSticker.imagePath = changedSticker2.getImageStickerImage();
                                                    loadedSticker.setOpacity(changedSticker2.getOpacity());
                                                    EditorFragment.this.imageStickerView.replaceSticker(loadedSticker, changedSticker2.getId(), xPos, yPos, width, height, density, rot, false);
                                                    return false;
                                                } catch (Throwable th) {
                                                    th.printStackTrace();
                                                    return false;
                                                }
                                            }

                                            @Override
                                            public boolean a(ns exception, Object model, cz target, boolean isFirstResource) {
                                                return false;
                                            }
                                        }, new az() {
                                            @Override
                                            public void b(Object resource, hz transition) {
                                                // The request listener adds the sticker.
                                            }
                                        }, wp.IMMEDIATE);
                                    } else {
                                        if (project.getIsOffline().intValue() == 0) {
                                            ((DefaultImageLoader) requestManager).loadImage(null, AdConfig2.imageBaseUrl + changedSticker2.getImageStickerImage(), new oy() {
                                                @Override
                                                public boolean b(Object resource, Object model, cz target, kq dataSource, boolean isFirstResource) {
                                                    Drawable drawable = (Drawable) resource;
                                                    try {
                                                        EditorFragment.this.imageStickerView.removeSticker(changedSticker2.getId());
                                                        DrawableSticker loadedSticker = new DrawableSticker(drawable, w, h);
                                                        loadedSticker.imagePath = changedSticker2.getImageStickerImage();
                                                        loadedSticker.setOpacity(changedSticker2.getOpacity());
                                                        EditorFragment.this.imageStickerView.replaceSticker(loadedSticker, changedSticker2.getId(), xPos, yPos, width, height, density, rot, false);
                                                        return false;
                                                    } catch (Throwable th) {
                                                        th.printStackTrace();
                                                        return false;
                                                    }
                                                }

                                                @Override
                                                public boolean a(ns exception, Object model, cz target, boolean isFirstResource) {
                                                    return false;
                                                }
                                            }, new az() {
                                                @Override
                                                public void b(Object resource, hz transition) {
                                                    // The request listener adds the sticker.
                                                }
                                            }, wp.IMMEDIATE);
                                        } else {
                                            DrawableSticker sticker = new DrawableSticker(Drawable.createFromStream(activity.getAssets().open(changedSticker2.getImageStickerImage()), null), w, h);
                                            imageStickerView.removeSticker(changedSticker2.getId());
                                            sticker.setImagePath(changedSticker2.getImageStickerImage());
                                            sticker.setOpacity(changedSticker2.getOpacity());
                                            imageStickerView.replaceSticker(sticker, changedSticker2.getId(), xPos, yPos, width, height, density, rot, true);
                                        }
                                    }
                                }
                            } else {
                                // The sticker must still be present in the view; otherwise this
                                // re-edited change is ignored.
                                if (imageStickerView.getSticker(changedSticker2.getId()) != null && changedSticker2.getImageStickerImage() != null && changedSticker2.getImageStickerImage().length() > 0) {
                                    float w = changedSticker2.getWidth();
                                    float h = changedSticker2.getHeight();
                                    final float xPos = changedSticker2.getXPos();
                                    final float yPos = changedSticker2.getYPos();
                                    final double rot = changedSticker2.getAngle();
                                    if (changedSticker2.getImageStickerImage().startsWith("file://")) {
                                        Bitmap original = BitmapFactory.decodeFile(changedSticker2.getImageStickerImage().replace("file://", ""));
                                        cardBitmap = BitmapUtils.scaleBitmap(original, w, h);
                                        // In this branch the old sticker is removed only once the
                                        // new bitmap exists, so a failed decode leaves it in
                                        // place.
                                        if (cardBitmap != null) {
                                            BitmapDrawable drawable = new BitmapDrawable(getResources(), cardBitmap);
                                            imageStickerView.removeSticker(changedSticker2.getId());
                                            DrawableSticker sticker = new DrawableSticker(drawable);
                                            sticker.setImagePath(changedSticker2.getImageStickerImage());
                                            sticker.setOpacity(changedSticker2.getOpacity());
                                            imageStickerView.addSticker(sticker, changedSticker2.getId(), xPos, yPos, width, height, density, rot, false);
                                        }
                                    } else if (changedSticker2.getImageStickerImage().startsWith("http://") || changedSticker2.getImageStickerImage().startsWith("https://")) {
                                        ((DefaultImageLoader) requestManager).loadImage(null, changedSticker2.getImageStickerImage(), new oy() {
                                            @Override
                                            public boolean b(Object resource, Object model, cz target, kq dataSource, boolean isFirstResource) {
                                                Drawable drawable = (Drawable) resource;
                                                try {
                                                    EditorFragment.this.imageStickerView.removeSticker(changedSticker2.getId());
                                                    DrawableSticker loadedSticker = new DrawableSticker(drawable, w, h);
                                                    loadedSticker.imagePath = changedSticker2.getImageStickerImage();
                                                    loadedSticker.setOpacity(changedSticker2.getOpacity());
                                                    EditorFragment.this.imageStickerView.addSticker(loadedSticker, changedSticker2.getId(), xPos, yPos, width, height, density, rot, false);
                                                    return false;
                                                } catch (Throwable th) {
                                                    th.printStackTrace();
                                                    return false;
                                                }
                                            }

                                            @Override
                                            public boolean a(ns exception, Object model, cz target, boolean isFirstResource) {
                                                return false;
                                            }
                                        }, new az() {
                                            @Override
                                            public void b(Object resource, hz transition) {
                                                // The request listener adds the sticker.
                                            }
                                        }, wp.IMMEDIATE);
                                    } else {
                                        if (project.getIsOffline().intValue() == 0) {
                                            ((DefaultImageLoader) requestManager).loadImage(null, AdConfig2.imageBaseUrl + changedSticker2.getImageStickerImage(), new oy() {
                                                @Override
                                                public boolean b(Object resource, Object model, cz target, kq dataSource, boolean isFirstResource) {
                                                    Drawable drawable = (Drawable) resource;
                                                    try {
                                                        EditorFragment.this.imageStickerView.removeSticker(changedSticker2.getId());
                                                        DrawableSticker loadedSticker = new DrawableSticker(drawable, w, h);
                                                        loadedSticker.imagePath = changedSticker2.getImageStickerImage();
                                                        loadedSticker.setOpacity(changedSticker2.getOpacity());
                                                        EditorFragment.this.imageStickerView.addSticker(loadedSticker, changedSticker2.getId(), xPos, yPos, width, height, density, rot, false);
                                                        return false;
                                                    } catch (Throwable th) {
                                                        th.printStackTrace();
                                                        return false;
                                                    }
                                                }

                                                @Override
                                                public boolean a(ns exception, Object model, cz target, boolean isFirstResource) {
                                                    return false;
                                                }
                                            }, new az() {
                                                @Override
                                                public void b(Object resource, hz transition) {
                                                    // The request listener adds the sticker.
                                                }
                                            }, wp.IMMEDIATE);
                                        } else {
                                            DrawableSticker sticker = new DrawableSticker(Drawable.createFromStream(activity.getAssets().open(changedSticker2.getImageStickerImage()), null), w, h);
                                            imageStickerView.removeSticker(changedSticker2.getId());
                                            sticker.setImagePath(changedSticker2.getImageStickerImage());
                                            sticker.setOpacity(changedSticker2.getOpacity());
                                            imageStickerView.addSticker(sticker, changedSticker2.getId(), xPos, yPos, width, height, density, rot, true);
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
                        ArrayList<StickerJson> stickerList = project.getStickerJson();
                        final StickerJson changedSticker = project.getChangedStickerJson();
                        int status = changedSticker.getStatus();
                        if (status == 1) {
                            logoStickerView.removeSticker(changedSticker.getId());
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
                                            logoStickerView.addSticker(sticker, changedSticker.getId(), xPos, yPos, width, height, density, rot, false);
                                        }
                                    } else if (changedSticker.getStickerImage().startsWith("http://") || changedSticker.getStickerImage().startsWith("https://")) {
                                        ((DefaultImageLoader) requestManager).loadImage(null, changedSticker.getStickerImage(), new oy() {
                                            @Override
                                            public boolean b(Object resource, Object model, cz target, kq dataSource, boolean isFirstResource) {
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
                                                    EditorFragment.this.logoStickerView.addSticker(loadedSticker, changedSticker.getId(), xPos, yPos, width, height, density, rot, false);
                                                    return false;
                                                } catch (Throwable th) {
                                                    th.printStackTrace();
                                                    return false;
                                                }
                                            }

                                            @Override
                                            public boolean a(ns exception, Object model, cz target, boolean isFirstResource) {
                                                return false;
                                            }
                                        }, new az() {
                                            @Override
                                            public void b(Object resource, hz transition) {
                                                // The request listener adds the sticker.
                                            }
                                        }, wp.IMMEDIATE);
                                    } else {
                                        if (project.getIsOffline().intValue() == 0) {
                                            ((DefaultImageLoader) requestManager).loadImage(null, AdConfig2.imageBaseUrl + changedSticker.getStickerImage(), new oy() {
                                                @Override
                                                public boolean b(Object resource, Object model, cz target, kq dataSource, boolean isFirstResource) {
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
                                                        EditorFragment.this.logoStickerView.addSticker(loadedSticker, changedSticker.getId(), xPos, yPos, width, height, density, rot, false);
                                                        return false;
                                                    } catch (Throwable th) {
                                                        th.printStackTrace();
                                                        return false;
                                                    }
                                                }

                                                @Override
                                                public boolean a(ns exception, Object model, cz target, boolean isFirstResource) {
                                                    return false;
                                                }
                                            }, new az() {
                                                @Override
                                                public void b(Object resource, hz transition) {
                                                    // The request listener adds the sticker.
                                                }
                                            }, wp.IMMEDIATE);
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
                                            logoStickerView.addSticker(sticker, changedSticker.getId(), xPos, yPos, width, height, density, rot, true);
                                        }
                                    }
                                    // The editor opens as soon as the add has been started,
                                    // whether or not a network load has finished.
                                    openStickerEditor(null, changedSticker, true);
                                }
                            } else if (status == 4) {
                                // Same sorted-by-id precondition as for image stickers, here over
                                // getStickerJson().
                                StickerJson updSticker2 = stickerList.get(Collections.binarySearch(stickerList, new StickerJson(project.getChangedStickerJson().getId()), new Comparator<StickerJson>() {
                                    @Override
                                    public int compare(StickerJson first, StickerJson second) {
                                        return first.getId().compareTo(second.getId());
                                    }
                                }));
                                imageStickerView.setCurrentSticker(updSticker2.getId());
                                reloadStickerDrawable(updSticker2.getStickerImage(), imageStickerView);
                                openStickerEditor(null, updSticker2, true);
                            }
                        } else {
                            StickerJson curSticker = stickerList.get(Collections.binarySearch(stickerList, new StickerJson(project.getChangedStickerJson().getId()), new Comparator<StickerJson>() {
                                @Override
                                public int compare(StickerJson first, StickerJson second) {
                                    return first.getId().compareTo(second.getId());
                                }
                            }));
                            // Same split as for image stickers. Not re-edited means remove, then
                            // replaceSticker. Re-edited means addSticker, and only if the view
                            // still holds the id.
                            if (!curSticker.getReEdited()) {
                                logoStickerView.removeSticker(curSticker.getId());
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
                                            logoStickerView.removeSticker(curSticker.getId());
                                            sticker2.setImagePath(curSticker.getStickerImage());
                                            sticker2.setOpacity(curSticker.getOpacity());
                                            sticker2.setColorChangeEnabled(curSticker.getStickerColorChange());
                                            sticker2.setStickerVisible(curSticker.getStickerVisible());
                                            if (curSticker.getStickerColorChange() && curSticker.getColor() != null && !curSticker.getColor().isEmpty()) {
                                                NetworkUtils.toColorString(curSticker.getColor());
                                                String sticker_color = NetworkUtils.toColorString(curSticker.getColor());
                                                sticker2.setColor(Color.parseColor(sticker_color));
                                            }
                                            logoStickerView.replaceSticker(sticker2, curSticker.getId(), xPos, yPos, width, height, density, rot, false);
                                        }
                                    } else if (curSticker.getStickerImage().startsWith("http://") || curSticker.getStickerImage().startsWith("https://")) {
                                        ((DefaultImageLoader) requestManager).loadImage(null, curSticker.getStickerImage(), new oy() {
                                            @Override
                                            public boolean b(Object resource, Object model, cz target, kq dataSource, boolean isFirstResource) {
                                                Drawable drawable = (Drawable) resource;
                                                try {
                                                    EditorFragment.this.logoStickerView.removeSticker(curSticker.getId());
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
                                                    EditorFragment.this.logoStickerView.replaceSticker(loadedSticker, curSticker.getId(), xPos, yPos, width, height, density, rot, false);
                                                    return false;
                                                } catch (Throwable th) {
                                                    th.printStackTrace();
                                                    return false;
                                                }
                                            }

                                            @Override
                                            public boolean a(ns exception, Object model, cz target, boolean isFirstResource) {
                                                return false;
                                            }
                                        }, new az() {
                                            @Override
                                            public void b(Object resource, hz transition) {
                                                // The request listener adds the sticker.
                                            }
                                        }, wp.IMMEDIATE);
                                    } else {
                                        if (project.getIsOffline().intValue() == 0) {
                                            ((DefaultImageLoader) requestManager).loadImage(null, AdConfig2.imageBaseUrl + curSticker.getStickerImage(), new oy() {
                                                @Override
                                                public boolean b(Object resource, Object model, cz target, kq dataSource, boolean isFirstResource) {
                                                    Drawable drawable = (Drawable) resource;
                                                    try {
                                                        EditorFragment.this.logoStickerView.removeSticker(curSticker.getId());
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
                                                        EditorFragment.this.logoStickerView.replaceSticker(loadedSticker, curSticker.getId(), xPos, yPos, width, height, density, rot, false);
                                                        return false;
                                                    } catch (Throwable th) {
                                                        th.printStackTrace();
                                                        return false;
                                                    }
                                                }

                                                @Override
                                                public boolean a(ns exception, Object model, cz target, boolean isFirstResource) {
                                                    return false;
                                                }
                                            }, new az() {
                                                @Override
                                                public void b(Object resource, hz transition) {
                                                    // The request listener adds the sticker.
                                                }
                                            }, wp.IMMEDIATE);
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
                                            logoStickerView.removeSticker(curSticker.getId());
                                            logoStickerView.replaceSticker(sticker, curSticker.getId(), xPos, yPos, width, height, density, rot, true);
                                        }
                                    }
                                }
                            } else {
                                // The id must be present in logoStickerView; otherwise nothing is
                                // rebuilt, though the editor below still opens.
                                if (logoStickerView.getSticker(curSticker.getId()) != null && curSticker.getStickerImage() != null && curSticker.getStickerImage().length() > 0) {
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
                                            logoStickerView.removeSticker(curSticker.getId());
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
                                            logoStickerView.addSticker(sticker, curSticker.getId(), xPos, yPos, width, height, density, rot, false);
                                        }
                                    } else if (curSticker.getStickerImage().startsWith("http://") || curSticker.getStickerImage().startsWith("https://")) {
                                        ((DefaultImageLoader) requestManager).loadImage(null, curSticker.getStickerImage(), new oy() {
                                            @Override
                                            public boolean b(Object resource, Object model, cz target, kq dataSource, boolean isFirstResource) {
                                                Drawable drawable = (Drawable) resource;
                                                try {
                                                    EditorFragment.this.logoStickerView.removeSticker(curSticker.getId());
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
                                                    EditorFragment.this.logoStickerView.addSticker(loadedSticker, curSticker.getId(), xPos, yPos, width, height, density, rot, false);
                                                    return false;
                                                } catch (Throwable th) {
                                                    th.printStackTrace();
                                                    return false;
                                                }
                                            }

                                            @Override
                                            public boolean a(ns exception, Object model, cz target, boolean isFirstResource) {
                                                return false;
                                            }
                                        }, new az() {
                                            @Override
                                            public void b(Object resource, hz transition) {
                                                // The request listener adds the sticker.
                                            }
                                        }, wp.IMMEDIATE);
                                    } else {
                                        if (project.getIsOffline().intValue() == 0) {
                                            ((DefaultImageLoader) requestManager).loadImage(null, AdConfig2.imageBaseUrl + curSticker.getStickerImage(), new oy() {
                                                @Override
                                                public boolean b(Object resource, Object model, cz target, kq dataSource, boolean isFirstResource) {
                                                    Drawable drawable = (Drawable) resource;
                                                    try {
                                                        EditorFragment.this.logoStickerView.removeSticker(curSticker.getId());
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
                                                        EditorFragment.this.logoStickerView.addSticker(loadedSticker, curSticker.getId(), xPos, yPos, width, height, density, rot, false);
                                                        return false;
                                                    } catch (Throwable th) {
                                                        th.printStackTrace();
                                                        return false;
                                                    }
                                                }

                                                @Override
                                                public boolean a(ns exception, Object model, cz target, boolean isFirstResource) {
                                                    return false;
                                                }
                                            }, new az() {
                                                @Override
                                                public void b(Object resource, hz transition) {
                                                    // The request listener adds the sticker.
                                                }
                                            }, wp.IMMEDIATE);
                                        } else {
                                            DrawableSticker sticker = new DrawableSticker(Drawable.createFromStream(activity.getAssets().open(curSticker.getStickerImage()), null), w, h);
                                            logoStickerView.removeSticker(curSticker.getId());
                                            sticker.setImagePath(curSticker.getStickerImage());
                                            sticker.setOpacity(curSticker.getOpacity());
                                            sticker.setColorChangeEnabled(curSticker.getStickerColorChange());
                                            sticker.setStickerVisible(curSticker.getStickerVisible());
                                            if (curSticker.getStickerColorChange() && curSticker.getColor() != null && !curSticker.getColor().isEmpty()) {
                                                NetworkUtils.toColorString(curSticker.getColor());
                                                String sticker_color = NetworkUtils.toColorString(curSticker.getColor());
                                                sticker.setColor(Color.parseColor(sticker_color));
                                            }
                                            logoStickerView.addSticker(sticker, curSticker.getId(), xPos, yPos, width, height, density, rot, true);
                                        }
                                    }
                                }
                            }
                            // This runs for every status 2 logo change, including when nothing was
                            // rebuilt.
                            openStickerEditor(null, curSticker, true);
                        }
                    }

                    // Text: status 1 removes, 3 adds from the stored matrix, and 2 rebuilds the
                    // entry found in getTextJson(). Status 4 and any other value change nothing.
                    if (project.getTextJson() != null && project.getChangedTextJson() != null) {
                        Matrix matrix = new Matrix();
                        ArrayList<TextJson> textList = project.getTextJson();
                        TextJson changedText = project.getChangedTextJson();

                        int status = changedText.getStatus();
                        if (status != 1) {
                            if (status != 2) {
                                if (status == 3) {
                                    TextJson changedText2 = project.getChangedTextJson();
                                    TextSticker sticker = buildTextDrawable(changedText2);
                                    // Matrix.setValues reads the first 9 floats, so getValues()
                                    // must hold at least 9 entries.
                                    matrix.setValues(changedText2.getValues());
                                    sticker.setMatrix(matrix);
                                    textStickerView.addStickerWithMatrix(sticker, changedText2.getId());
                                    matrix.toString();
                                    openStickerEditor(changedText2, null, true);
                                }
                            } else {
                                // Same sorted-by-id precondition as above, over getTextJson().
                                TextJson updText = textList.get(Collections.binarySearch(textList, new TextJson(project.getChangedTextJson().getId()), new Comparator<TextJson>() {
                                    @Override
                                    public int compare(TextJson first, TextJson second) {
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
                                openStickerEditor(updText, null, true);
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
                            swapItems(clone, ((LayerPositionJson) project.getChangedLayerJson().getLayerPositionList().get(i)).getFromPosition(), ((LayerPositionJson) project.getChangedLayerJson().getLayerPositionList().get(i)).getToPosition());
                            // moveLayer receives toPosition first and fromPosition second, the
                            // reverse of the swapItems call.
                            this.logoStickerView.moveLayer(((LayerPositionJson) project.getChangedLayerJson().getLayerPositionList().get(i)).getToPosition(), ((LayerPositionJson) project.getChangedLayerJson().getLayerPositionList().get(i)).getFromPosition());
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

}
