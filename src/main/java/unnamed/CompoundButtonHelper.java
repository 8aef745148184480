/*
 * Reads the button's styled attributes once and pushes the chosen drawable and any tint straight
 * onto the view. applyButtonTint later re-tints whatever drawable the view holds, using the tint
 * fields. Set those fields and their has-flags before calling applyButtonTint.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.DrawableUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.CompoundButtonCompat;

/**
 * Loads a compound button's button drawable (buttonCompat or android:button) and tints it from
 * buttonTint/buttonTintMode or the values set on the button.
 */
public class CompoundButtonHelper {
    public final CompoundButton view;
    public ColorStateList mButtonTintList = null;
    public PorterDuff.Mode mButtonTintMode = null;
    /**
     * The flags keep "tint set to null" apart from "tint never set", so a null list or mode is
     * still applied when its flag is true.
     */
    public boolean mHasButtonTint = false;
    public boolean mHasButtonTintMode = false;
    public boolean mSkipNextApply;

    public CompoundButtonHelper(CompoundButton view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        // No default style resource is passed (0). The TypedArray must be recycled, which the
        // finally block guarantees even when a lookup throws.
        TypedArray a = view.getContext().obtainStyledAttributes(attrs,
                androidx.appcompat.R.styleable.CompoundButton, defStyleAttr, 0);
        try {
            // buttonCompat takes priority; android:button is read only when buttonCompat resolves
            // to 0, meaning absent.
            int resourceId = a.getResourceId(androidx.appcompat.R.styleable.CompoundButton_buttonCompat, 0);
            if (resourceId == 0) {
                resourceId = a.getResourceId(androidx.appcompat.R.styleable.CompoundButton_android_button, 0);
            }
            // With neither attribute present, the view keeps the drawable it already has.
            if (resourceId != 0) {
                view.setButtonDrawable(AppCompatResources.getDrawable(view.getContext(), resourceId));
            }
            if (a.hasValue(androidx.appcompat.R.styleable.CompoundButton_buttonTint)) {
                CompoundButtonCompat.setButtonTintList(view,
                        a.getColorStateList(androidx.appcompat.R.styleable.CompoundButton_buttonTint));
            }
            if (a.hasValue(androidx.appcompat.R.styleable.CompoundButton_buttonTintMode)) {
                // A missing or unknown mode value (-1 here) parses to the null default.
                CompoundButtonCompat.setButtonTintMode(view, DrawableUtils.parseTintMode(
                        a.getInt(androidx.appcompat.R.styleable.CompoundButton_buttonTintMode, -1), null));
            }
        } finally {
            a.recycle();
        }
    }

    public void applyButtonTint() {
        Drawable buttonDrawable = CompoundButtonCompat.getButtonDrawable(view);
        // With no drawable, or with neither flag set, the view's drawable is left untouched.
        if (buttonDrawable != null && (mHasButtonTint || mHasButtonTintMode)) {
            // Mutating after wrapping keeps the tint on this button, not on other views sharing
            // the same drawable state.
            buttonDrawable = DrawableCompat.wrap(buttonDrawable).mutate();
            if (mHasButtonTint) {
                DrawableCompat.setTintList(buttonDrawable, mButtonTintList);
            }
            if (mHasButtonTintMode) {
                DrawableCompat.setTintMode(buttonDrawable, mButtonTintMode);
            }
            // The replacement drawable copies the view's current state so it shows, for example,
            // checked or pressed at once.
            if (buttonDrawable.isStateful()) {
                buttonDrawable.setState(view.getDrawableState());
            }
            view.setButtonDrawable(buttonDrawable);
        }
    }

    /** Platform compound buttons already leave room for the button drawable. */
    public int adjustCompoundPaddingLeft(int superValue) {
        return superValue;
    }
}
