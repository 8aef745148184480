package unnamed;

/**
 * Mirrors the R.color values under the same names, so code can reach them through this class. Each
 * field copies the matching R.color field.
 */
public final class ColorIds {
    public static final int colorAccent = R.color.colorAccent;
    public static final int obCShapeToolbarTitleColor = R.color.obCShapeToolbarTitleColor;
    public static final int obFontColorEnd = R.color.obFontColorEnd;
    public static final int obFontColorStart = R.color.obFontColorStart;
    public static final int obfontpicker_color_toolbar_title = R.color.obfontpicker_color_toolbar_title;
}
