package unnamed;

import androidx.core.graphics.ColorUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * Helpers that read colors and color state lists from a context's theme.
 */
public class AppCompatThemeHelper {
    public static final int[] STATE_NOT_ENABLED = {-android.R.attr.state_enabled};
    public static final int[] STATE_FOCUSED = {android.R.attr.state_focused};
    public static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    public static final int[] STATE_CHECKED= {android.R.attr.state_checked};
    public static final int[] EMPTY_STATE= {};

    /**
     * One TypedValue per thread, reused so getDisabledColor does not allocate a new one on each
     * call.
     */
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();
    /**
     * Each method writes its attr here just before obtainStyledAttributes. Because the array is
     * shared, these methods must not run on several threads at once.
     */
    public static final int[] TINT_ATTR_BUFFER = new int[1];

    /**
     * Checks whether the supplied View's context is using the AppCompat theme. If it's not, an
     * error is logged.
     */
    public static void checkAppCompatTheme(View view, Context context) {
        // The presence of windowActionBar is taken as the mark of an AppCompat theme. A missing
        // value is only logged, never thrown.
        TypedArray a = context.obtainStyledAttributes(StyleableAttrs.AppCompatTheme);
        try {
            boolean failed = !a.hasValue(StyleableAttrs.AppCompatTheme_windowActionBar);
            if (failed) {
                Log.e("ThemeUtils", "View "
                        + view.getClass() + " is an AppCompat widget that can only be used with a "
                        + "Theme.AppCompat theme (or descendant).");
            }
        } finally {
            a.recycle();
        }
    }

    public static int getDisabledColor(Context context,int themeColorId) {
        ColorStateList colorStateList = getThemeColorStateList(context,themeColorId);
        if (colorStateList != null && colorStateList.isStateful()) {
            // If we have a ColorStateList for the attr and it's stateful, generate the disabled
            // color from the default
            return colorStateList.getColorForState(STATE_NOT_ENABLED,
                    colorStateList.getDefaultColor());
        } else {
            // Else, we'll generate the color using disabledAlpha from the theme
            final TypedValue disabledValue = getTypedValue();
            context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, disabledValue, true);
            final float disabledAlpha = disabledValue.getFloat();

            final int baseColor = getThemeAttrColor(context,themeColorId);
            // Keeps the RGB and scales only the alpha. For example, an opaque base color (alpha
            // 255) with disabledAlpha 0.5 gives Math.round(127.5) = 128.
            final int disabledColor = ColorUtils.setAlphaComponent(baseColor,
                    Math.round(Color.alpha(baseColor) * disabledAlpha));
            return disabledColor;
        }
    }

    /**
     * Return the color for<var>attr</var> from {@code context}'s theme.
     *
     * @param context the Context to fetch the them color
     * @param attr the attr whose color to fetch
     * @return the theme color for <var>attr</var>
     */
    public static int getThemeAttrColor(final Context context,final int attr) {
        TINT_ATTR_BUFFER[0] = attr;
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(null, TINT_ATTR_BUFFER);
            // Returns 0, fully transparent, when the theme does not define attr.
            return a.getColor(0, 0);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }


    private static TypedValue getTypedValue() {
        TypedValue typedValue = typedValueCache.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            typedValueCache.set(typedValue);
        }
        return typedValue;
    }


    /**
     * Return a color state list for<var>attr</var> from {@code context}'s theme.
     *
     * @param context the Context to fetch the them color
     * @param attr the attr whose color state list to fetch
     * @return the theme color state list for <var>attr</var>
     */
    public static ColorStateList getThemeColorStateList(final Context context,final  int attr) {
        TINT_ATTR_BUFFER[0] = attr;
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(null, TINT_ATTR_BUFFER);
            if (a.hasValue(0)) {
                // A resource id is loaded through AppCompatResourceLoader. An inline value (id 0)
                // or a null result falls through to the TypedArray.
                final int id = a.getResourceId(0, 0);
                if (id != 0) {
                    final ColorStateList csl = AppCompatResources.getColorStateList(context, id);
                    if (csl != null) {
                        return csl;
                    }
                }
            }
            // Can return null when the theme does not define attr.
            return a.getColorStateList(0);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }
}
