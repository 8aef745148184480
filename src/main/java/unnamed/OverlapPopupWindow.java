/*
 * PopupWindow that reads overlapAnchor and popupBackground from styled attributes and makes the
 * popup overlap its anchor on every API level. On Lollipop and later, the flag is handed to
 * PopupWindowCompat. Below Lollipop it is kept in a field, and each showAsDropDown or update call
 * moves the vertical offset up by the anchor's height. This aligns the popup's top with the
 * anchor's top instead of its bottom.
 */
package unnamed;

import androidx.core.widget.PopupWindowCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;
import androidx.appcompat.content.res.AppCompatResources;

public class OverlapPopupWindow extends PopupWindow {

    /**
     * Read only below Lollipop, and set only when the attribute is present in the styled
     * attributes.
     */
    public boolean overlapAnchor;
    /**
     * Evaluated once, when the class loads, from the running device's SDK level.
     */
    public static final boolean BELOW_LOLLIPOP = Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP;

    public OverlapPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.PopupWindow, defStyleAttr, defStyleRes);
        if (a.hasValue(StyleableAttrs.PopupWindow_overlapAnchor)) {
            boolean overlapAnchor = a.getBoolean(StyleableAttrs.PopupWindow_overlapAnchor, false);
            if (BELOW_LOLLIPOP) {
                this.overlapAnchor = overlapAnchor;
            } else {
                PopupWindowCompat.setOverlapAnchor(this, overlapAnchor);
            }
        }
        final Drawable bg;
        final int resId = StyleableAttrs.PopupWindow_android_popupBackground;
        // A resource reference is loaded through AppCompatResources. A non-reference value, or a
        // reference id of 0, falls back to the TypedArray's own drawable lookup.
        if (a.hasValue(resId)) {
            final int backgroundResId = a.getResourceId(resId, 0);
            bg = backgroundResId != 0 ? AppCompatResources.getDrawable(context, backgroundResId) : a.getDrawable(resId);
        } else {
            bg = a.getDrawable(resId);
        }
        this.setBackgroundDrawable(bg);
        // Recycled last, because every attribute read above needs the array to still be live.
        a.recycle();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Example: with a 48 px tall anchor and yoff 0, the popup is shown at yoff -48, on top of
        // the anchor.
        super.showAsDropDown(anchor, xoff, BELOW_LOLLIPOP && overlapAnchor ? yoff - anchor.getHeight() : yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (BELOW_LOLLIPOP && overlapAnchor) {
            yoff -= anchor.getHeight();
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void update(View anchor, int xoff, int yoff, int width, int height) {
        super.update(anchor, xoff, BELOW_LOLLIPOP && overlapAnchor ? yoff - anchor.getHeight() : yoff, width, height);
    }
}
