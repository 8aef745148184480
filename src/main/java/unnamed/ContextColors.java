/*
 * Static pass-throughs to ContextCompat, which resolves each resource against the context's theme;
 * getDrawableCompat is only an alias for getDrawable.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Colours and drawables from the context's resources and theme.
 */
public class ContextColors {

    /**
     * Returns the colour as a packed ARGB int.
     */
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    public static Drawable getDrawableCompat(Context context, int drawableRes) {
        return getDrawable(context, drawableRes);
    }
}
