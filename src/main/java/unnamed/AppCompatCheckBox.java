/*
 * A CheckBox that keeps a button tint, a background tint and compound drawable tints applied by
 * delegating to three helpers built in the constructor. Tint setters store a value on a helper, or
 * forward it to one, and reapply the tint. Drawable and background setters call super first and
 * then let the helper react, and drawableStateChanged reapplies tints on each state change. The
 * View super constructor can call these overrides before the final helper fields are assigned, so
 * each helper access is null-checked and the getters return null in that window.
 */
package unnamed;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.ThemeUtils;
import androidx.appcompat.widget.TintContextWrapper;
import androidx.core.view.TintableBackgroundView;
import androidx.core.widget.TintableCompoundButton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A {@link CheckBox} which supports tinting of its button drawable, its background and its
 * text view compound drawables.
 */
public class AppCompatCheckBox extends CheckBox implements TintableBackgroundView,
        TintableCompoundButton {
    public final CompoundButtonHelper mCompoundButtonHelper;
    public final BackgroundTintHelper mBackgroundTintHelper;
    public final TextHelper mTextHelper;

    public AppCompatCheckBox(Context context) {
        this(context, null);
    }

    public AppCompatCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, StyleAttributes.checkboxStyle);
    }

    public AppCompatCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        // Wrapping the context lets resources loaded through it come back tint-aware, and
        // checkAppCompatTheme checks that the view runs under an AppCompat theme.
        super(TintContextWrapper.wrap(context), attrs, defStyleAttr);
        ThemeUtils.checkAppCompatTheme(this, getContext());

        // Each helper reads the same attrs and default style right after it is created, so tints
        // declared in XML are loaded before the view is first drawn.
        mCompoundButtonHelper = new CompoundButtonHelper(this);
        mCompoundButtonHelper.loadFromAttributes(attrs, defStyleAttr);

        mBackgroundTintHelper = new BackgroundTintHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);

        mTextHelper = new TextHelper(this);
        mTextHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void setButtonDrawable(int resId) {
        // The id is resolved through AppCompatResources and routed to the Drawable overload, so
        // button tint handling lives in one place.
        setButtonDrawable(AppCompatResources.getDrawable(getContext(), resId));
    }
    
    @Override
    public void setButtonDrawable(Drawable drawable) {
        // The framework installs the drawable first, so the helper works on the new one.
        super.setButtonDrawable(drawable);

        if (mCompoundButtonHelper != null) {
            // Every other call applies the tint; the flag skips the one triggered by applying it
            if (mCompoundButtonHelper.mSkipNextApply) {
                mCompoundButtonHelper.mSkipNextApply = false;
            } else {
                mCompoundButtonHelper.mSkipNextApply = true;
                mCompoundButtonHelper.applyButtonTint();
            }
        }
    }

    @Override
    public int getCompoundPaddingLeft() {
        final int superValue = super.getCompoundPaddingLeft();
        // While the helper does not yet exist, the framework padding is returned unchanged; after
        // that, the helper may adjust it.
        return mCompoundButtonHelper != null
                ? mCompoundButtonHelper.adjustCompoundPaddingLeft(superValue) : superValue;
    }

    @Override
    public void setSupportButtonTintList(ColorStateList tint) {
        if (mCompoundButtonHelper != null) {
            // Records that a tint was supplied explicitly before applyButtonTint reapplies it; a
            // call made before the helper exists is dropped.
            mCompoundButtonHelper.mButtonTintList = tint;
            mCompoundButtonHelper.mHasButtonTint = true;
            mCompoundButtonHelper.applyButtonTint();
        }
    }

    @Override
    public ColorStateList getSupportButtonTintList() {
        return mCompoundButtonHelper != null ? mCompoundButtonHelper.mButtonTintList
                : null;
    }

    @Override
    public void setSupportButtonTintMode(PorterDuff.Mode tintMode) {
        if (mCompoundButtonHelper != null) {
            // Follows the tint-list setter: store the mode, flag it as set, then reapply.
            mCompoundButtonHelper.mButtonTintMode = tintMode;
            mCompoundButtonHelper.mHasButtonTintMode = true;
            mCompoundButtonHelper.applyButtonTint();
        }
    }

    public PorterDuff.Mode getSupportButtonTintMode() {
        return mCompoundButtonHelper != null ? mCompoundButtonHelper.mButtonTintMode
                : null;
    }

    @Override
    public void setSupportBackgroundTintList(ColorStateList tint) {
        if (mBackgroundTintHelper != null) {
            // Before the helper exists, the tint is discarded rather than stored.
            mBackgroundTintHelper.setSupportBackgroundTintList(tint);
        }
    }

    @Override
    public ColorStateList getSupportBackgroundTintList() {
        return mBackgroundTintHelper != null ? mBackgroundTintHelper.getSupportBackgroundTintList()
                : null;
    }

    @Override
    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.setSupportBackgroundTintMode(tintMode);
        }
    }

    @Override
    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return mBackgroundTintHelper != null ? mBackgroundTintHelper.getSupportBackgroundTintMode()
                : null;
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Super runs first so the helper reacts to the background that is now installed.
        super.setBackgroundDrawable(background);
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundDrawable();
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();

        // Tints are chosen per drawable state, so both the background and compound drawable tints
        // are reapplied after each change, such as checking or pressing.
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySupportBackgroundTint();
        }
        if (mTextHelper != null) {
            mTextHelper.applyCompoundDrawablesTints();
        }
    }
}
