/*
 * An ImageButton that passes background tinting to a BackgroundTintHelper and image tinting to an
 * ImageTintHelper. The constructor wraps the context, checks for an AppCompat theme, then creates
 * each helper and loads its tint attributes. After that, every background or image setter and
 * every drawable-state change calls back into the matching helper, so the tint is applied again
 * whenever the drawable or its state changes. The support tint getters and setters read and write
 * the helpers' state.
 */
package unnamed;

import androidx.appcompat.widget.ThemeUtils;
import androidx.appcompat.widget.TintContextWrapper;
import androidx.core.view.TintableBackgroundView;
import androidx.core.widget.TintableImageSourceView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An {@link ImageButton} whose background and image tint can be set through the support
 * tint methods.
 */
public class TintImageButton extends ImageButton
        implements TintableBackgroundView, TintableImageSourceView {

    public final BackgroundTintHelper mBackgroundTintHelper;
    public final ImageTintHelper mImageHelper;

    public TintImageButton(Context context) {
        this(context, null);
    }

    public TintImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, StyleAttributes.imageButtonStyle);
    }

    public TintImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        // The superclass is built with the TintContextWrapper-wrapped context, so getContext() on
        // the next line returns that wrapped context.
        super(TintContextWrapper.wrap(context), attrs, defStyleAttr);
        ThemeUtils.checkAppCompatTheme(this, getContext());

        // Each helper is created before its loadFromAttributes call, and the background helper is
        // set up before the image helper.
        mBackgroundTintHelper = new BackgroundTintHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);

        mImageHelper = new ImageTintHelper(this);
        mImageHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void drawableStateChanged() {
        // The superclass updates the drawable state first, so the helpers tint drawables whose
        // state is already current.
        super.drawableStateChanged();

        // The superclass constructor can call this override and the setters below before the final
        // helper fields are assigned, so they may still be null here; the null checks skip tinting
        // in that window.
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySupportBackgroundTint();
        }
        if (mImageHelper != null) {
            mImageHelper.applyImageTint();
        }
    }

    @Override
    public void setSupportBackgroundTintList(ColorStateList tintList) {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.setSupportBackgroundTintList(tintList);
        }
    }

    @Override
    public ColorStateList getSupportBackgroundTintList() {
        // Returns null until the background helper exists.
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
    public void setSupportImageTintList(ColorStateList tintList) {
        if (mImageHelper != null) {
            mImageHelper.setSupportImageTintList(tintList);
        }
    }

    @Override
    public ColorStateList getSupportImageTintList() {
        // Reads tintInfo directly, so it returns null when the image helper has not created tint
        // info yet.
        return mImageHelper != null && mImageHelper.tintInfo != null ? mImageHelper.tintInfo.tintList
                : null;
    }

    @Override
    public void setSupportImageTintMode(PorterDuff.Mode tintMode) {
        if (mImageHelper != null) {
            mImageHelper.setSupportImageTintMode(tintMode);
        }
    }

    @Override
    public PorterDuff.Mode getSupportImageTintMode() {
        return mImageHelper != null && mImageHelper.tintInfo != null
                ? mImageHelper.tintInfo.tintMode : null;
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Reports overlapping rendering only when both the image helper and the superclass allow
        // it.
        return mImageHelper.isOverlappingAllowed() && super.hasOverlappingRendering();
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // The superclass sets the drawable first, then the helper is told about the new
        // background.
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
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (mImageHelper != null) {
            mImageHelper.applyImageTint();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mImageHelper != null) {
            mImageHelper.applyImageTint();
        }
    }

    @Override
    public void setImageResource(int resId) {
        // The whole call goes to the image helper, which is given only the resource id;
        // super.setImageResource is not called here.
        mImageHelper.setImageResourceId(resId);
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (mImageHelper != null) {
            mImageHelper.applyImageTint();
        }
    }
}
