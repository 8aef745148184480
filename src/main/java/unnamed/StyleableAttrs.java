package unnamed;

/**
 * Mirrors the R.styleable values under the same names, so code can reach them through this class. Each
 * field copies the matching R.styleable field.
 */
public final class StyleableAttrs {
    public static final int[] ActionBar = R.styleable.ActionBar;
    public static final int ActionBar_height = R.styleable.ActionBar_height;
    public static final int[] AppCompatTheme = R.styleable.AppCompatTheme;
    public static final int AppCompatTheme_windowActionBar = R.styleable.AppCompatTheme_windowActionBar;
    public static final int[] PopupWindow = R.styleable.PopupWindow;
    public static final int PopupWindow_android_popupBackground = R.styleable.PopupWindow_android_popupBackground;
    public static final int PopupWindow_overlapAnchor = R.styleable.PopupWindow_overlapAnchor;
}
