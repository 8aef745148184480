/*
 * Keeps one ImageView's image tint in a TintInfo that is created lazily. loadFromAttributes reads
 * the AppCompatImageView styleable: srcCompat only when the view has no drawable yet, then tint
 * and tintMode. Each setter and setImageResourceId reapplies the stored tint through
 * BackgroundTintHelper.tintDrawable with the view's current drawable state. While no tint has been
 * set, tintInfo stays null and nothing is tinted.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.DrawableUtils;

/**
 * Loads an image view's srcCompat and tints its image from tint/tintMode or the values set on the
 * view.
 */
public class ImageTintHelper {
    public final ImageView view;
    public TintInfo tintInfo;

    public ImageTintHelper(ImageView view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        // The TypedArray is recycled in finally, so it is released even if a read throws.
        TypedArray a = view.getContext().obtainStyledAttributes(attrs,
                androidx.appcompat.R.styleable.AppCompatImageView, defStyleAttr, 0);
        try {
            // A drawable already set, for example by android:src or by code, is kept and srcCompat
            // is ignored.
            if (view.getDrawable() == null) {
                int id = a.getResourceId(androidx.appcompat.R.styleable.AppCompatImageView_srcCompat, -1);
                // -1 is the default getResourceId returns when srcCompat is absent.
                if (id != -1) {
                    Drawable drawable = AppCompatResources.getDrawable(view.getContext(), id);
                    if (drawable != null) {
                        view.setImageDrawable(drawable);
                    }
                }
            }
            if (a.hasValue(androidx.appcompat.R.styleable.AppCompatImageView_tint)) {
                setSupportImageTintList(a.getColorStateList(androidx.appcompat.R.styleable.AppCompatImageView_tint));
            }
            if (a.hasValue(androidx.appcompat.R.styleable.AppCompatImageView_tintMode)) {
                // An unrecognised mode value falls back to the null default, leaving the mode
                // unset.
                setSupportImageTintMode(DrawableUtils.parseTintMode(
                        a.getInt(androidx.appcompat.R.styleable.AppCompatImageView_tintMode, -1), null));
            }
        } finally {
            a.recycle();
        }
    }

    public void setImageResourceId(int resId) {
        // 0 means no resource, so the image is cleared instead of being looked up.
        if (resId != 0) {
            view.setImageDrawable(AppCompatResources.getDrawable(view.getContext(), resId));
        } else {
            view.setImageDrawable(null);
        }
        // Reapplied because the new drawable does not carry the earlier tint.
        applyImageTint();
    }

    /** A ripple background may draw over the image, so overlapping rendering is kept for it. */
    public boolean isOverlappingAllowed() {
        Drawable background = view.getBackground();
        // Example: a null or colour background gives true; only a RippleDrawable gives false.
        return !(background instanceof android.graphics.drawable.RippleDrawable);
    }

    public void setSupportImageTintList(ColorStateList tint) {
        // Created on the first setter call. Setting the list leaves any earlier mode in place, so
        // list and mode can be set in either order.
        if (tintInfo == null) {
            tintInfo = new TintInfo();
        }
        tintInfo.tintList = tint;
        applyImageTint();
    }

    public void setSupportImageTintMode(PorterDuff.Mode mode) {
        if (tintInfo == null) {
            tintInfo = new TintInfo();
        }
        tintInfo.tintMode = mode;
        applyImageTint();
    }

    public void applyImageTint() {
        if (tintInfo != null) {
            // The view's drawable state is passed so a stateful tint list picks the colour for the
            // current state, such as pressed or disabled.
            BackgroundTintHelper.tintDrawable(view.getDrawable(), tintInfo.tintList, tintInfo.tintMode,
                    view.getDrawableState());
        }
    }

    /** The tint set on the image. */
    public static class TintInfo {
        public ColorStateList tintList;
        public PorterDuff.Mode tintMode;
    }
}
