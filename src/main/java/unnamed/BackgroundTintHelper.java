/*
 * Keeps one view's background tint list and mode and applies them as a colour filter on the view's
 * current background. The values come from style attributes or the setters and live in two shared
 * fields. Every path ends in applySupportBackgroundTint, which reads the background and drawable
 * state at that moment, so the owning view must call the onSetBackground methods after swapping
 * its background to put the filter on the new drawable.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import androidx.appcompat.widget.DrawableUtils;

/**
 * Tints a view's background from backgroundTint/backgroundTintMode or from the values set on the
 * view; the tint is redone whenever the background or the view's state changes.
 */
public class BackgroundTintHelper {
    public final View view;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;

    public BackgroundTintHelper(View view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        // Attributes come from the XML set, then the default style attribute; the final 0 means no
        // default style resource.
        TypedArray a = view.getContext().obtainStyledAttributes(attrs,
                androidx.appcompat.R.styleable.ViewBackgroundHelper, defStyleAttr, 0);
        try {
            // An attribute missing from the set leaves its field unchanged, so a tint set earlier
            // through a setter survives.
            if (a.hasValue(androidx.appcompat.R.styleable.ViewBackgroundHelper_backgroundTint)) {
                tintList = a.getColorStateList(androidx.appcompat.R.styleable.ViewBackgroundHelper_backgroundTint);
            }
            if (a.hasValue(androidx.appcompat.R.styleable.ViewBackgroundHelper_backgroundTintMode)) {
                // An unrecognized mode value yields the null default, and tintDrawable then falls
                // back to SRC_IN.
                tintMode = DrawableUtils.parseTintMode(
                        a.getInt(androidx.appcompat.R.styleable.ViewBackgroundHelper_backgroundTintMode, -1), null);
            }
        } finally {
            // Recycled in finally so the array is returned even when reading a colour list throws.
            a.recycle();
        }
        applySupportBackgroundTint();
    }

    public void setSupportBackgroundTintList(ColorStateList tint) {
        tintList = tint;
        applySupportBackgroundTint();
    }

    public ColorStateList getSupportBackgroundTintList() {
        return tintList;
    }

    public void setSupportBackgroundTintMode(PorterDuff.Mode mode) {
        tintMode = mode;
        applySupportBackgroundTint();
    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return tintMode;
    }

    /** A new background drawable keeps the tint. */
    public void onSetBackgroundDrawable() {
        applySupportBackgroundTint();
    }

    public void onSetBackgroundResource(int resId) {
        applySupportBackgroundTint();
    }

    public void applySupportBackgroundTint() {
        tintDrawable(view.getBackground(), tintList, tintMode, view.getDrawableState());
    }

    /** Colours the drawable with the list's colour for the state (SRC_IN unless a mode is given). */
    public static void tintDrawable(Drawable drawable, ColorStateList tint, PorterDuff.Mode mode, int[] state) {
        // With no background or no tint this returns without touching any filter already on the
        // drawable.
        if (drawable == null || tint == null) {
            return;
        }
        // A state the list has no entry for, such as an unpressed view under a list that only
        // defines pressed, gets the list's default colour.
        int color = tint.getColorForState(state, tint.getDefaultColor());
        drawable.setColorFilter(new PorterDuffColorFilter(color, mode != null ? mode : PorterDuff.Mode.SRC_IN));
    }
}
