package unnamed;

/**
 * Mirrors the R.attr values under the same names, so code can reach them through this class. Each
 * field copies the matching R.attr field.
 */
public final class StyleAttributes {
    public static final int actionBarPopupTheme = R.attr.actionBarPopupTheme;
    public static final int actionBarStyle = R.attr.actionBarStyle;
    public static final int checkboxStyle = R.attr.checkboxStyle;
    public static final int imageButtonStyle = R.attr.imageButtonStyle;
}
