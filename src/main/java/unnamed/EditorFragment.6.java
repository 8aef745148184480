package unnamed;
import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.logodesigner.iconmaker.R;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;

public class EditorFragment extends BaseFragment2 implements View.OnClickListener, TextInputDialog.TextInputListener, CropListener, MyCardViewNew.OnCardActionListener {
    public int currentMode = 1;
    public boolean hasChanges = false;
    public int actionMode = 1;
    public boolean hasUnlockWarning = false;
    /**
     * This is static, so every instance shares one scale.
     */
    public static float canvasScale;
    public String backgroundPath = "";
    public String currentBackgroundPath = "";
    public boolean backgroundChanged = false;
    public CameraImagePicker cameraPicker;
    public Sticker selectedSticker = null;
    public int textStickerType = 1;
    public int imageStickerType = 2;
    public int activeStickerType = -1;
    public BackgroundJson background = new BackgroundJson();
    public Gson gson;
    public CheckedActivityTask adHelper;
    public int cropAspectMode = -1;
    public boolean isCropping2 = false;
    public Activity activity;
    public FrameLayout canvasFrame;
    public StickerView stickerView;
    public StickerView textStickerView;
    public StickerView imageStickerView;
    public ImageView backgroundView;
    public ImageView deleteButton2;
    public ImageView alignIcon;
    public ImageView layerButton;
    public ImageView alignLeftIcon;
    public ImageView alignCenterIcon;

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
                        fragmentManager.e();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                if (supportFragmentManager != null) {
                    FragmentManagerImpl fragmentManagerImpl = (FragmentManagerImpl) supportFragmentManager;
                    FragmentTransaction fragmentTransactionImpl = new BackStackRecord(fragmentManagerImpl);
                    fragmentTransactionImpl.setCustomAnimations(R.anim.bottom_to_top_enter_anim, R.anim.bottom_to_top_exit_anim);
                    // The class name serves as both the back stack entry name and the fragment
                    // tag.
                    fragmentTransactionImpl.addToBackStack(fragment.getClass().getName());
                    fragmentTransactionImpl.j(R.id.layoutTextFragment, fragment, fragment.getClass().getName());
                    fragmentTransactionImpl.e();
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
        // While hasChanges is set, no sticker moves.
        if (!this.hasChanges) {
            this.isCropping2 = false;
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
        if (this.isCropping2) {
            return;
        }
        showTooltip("Unlock your position");
        this.isCropping2 = true;
    }

    public final void hideTextPanel() {
        // Both values are cleared before the animation, so they are reset even if the animation
        // throws.
        ConfigHolder.currentTextPanel = "";
        this.cropAspectMode = -1;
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
        if (!this.hasChanges) {
            this.isCropping2 = false;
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
        if (this.isCropping2) {
            return;
        }
        showTooltip("Unlock your position");
        this.isCropping2 = true;
    }
}
