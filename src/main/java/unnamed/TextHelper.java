/*
 * Reads drawableTint and drawableTintMode from the AppCompatTextView attributes into fields, then
 * tints each of the view's relative compound drawables through BackgroundTintHelper.
 * loadFromAttributes sets the fields and applies them. applyCompoundDrawablesTints reuses whatever
 * is stored whenever it is called again.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;
import androidx.appcompat.widget.DrawableUtils;

/**
 * Tints a text view's compound drawables from drawableTint/drawableTintMode.
 */
public class TextHelper {
    public final TextView view;
    public ColorStateList drawableTint;
    public PorterDuff.Mode drawableTintMode;

    public TextHelper(TextView view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs,
                androidx.appcompat.R.styleable.AppCompatTextView, defStyleAttr, 0);
        try {
            if (a.hasValue(androidx.appcompat.R.styleable.AppCompatTextView_drawableTint)) {
                // An attribute absent from the set leaves its field as it was, which is null on
                // the first load.
                drawableTint = a.getColorStateList(androidx.appcompat.R.styleable.AppCompatTextView_drawableTint);
            }
            if (a.hasValue(androidx.appcompat.R.styleable.AppCompatTextView_drawableTintMode)) {
                // Passes -1 when the attribute has no integer, and null as the fallback mode.
                drawableTintMode = DrawableUtils.parseTintMode(
                        a.getInt(androidx.appcompat.R.styleable.AppCompatTextView_drawableTintMode, -1), null);
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            a.recycle();
        }
        applyCompoundDrawablesTints();
    }

    public void applyCompoundDrawablesTints() {
        // The current drawable state is passed so a state-list tint resolves the color for that
        // state. Empty drawable slots are null and are passed to tintDrawable as they are.
        int[] state = view.getDrawableState();
        for (Drawable drawable : view.getCompoundDrawablesRelative()) {
            BackgroundTintHelper.tintDrawable(drawable, drawableTint, drawableTintMode, state);
        }
    }
}
