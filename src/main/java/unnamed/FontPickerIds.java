package unnamed;

/**
 * Mirrors the R.id values under the same names, so code can reach them through this class. Each
 * field copies the matching R.id field.
 */
public final class FontPickerIds {
    public static final int freeLabel = R.id.freeLabel;
    public static final int imgFontSample = R.id.imgFontSample;
    public static final int obfontclickView = R.id.obfontclickView;
    public static final int obfontlayoutFHostFront = R.id.obfontlayoutFHostFront;
    public static final int proLabel = R.id.proLabel;
    public static final int progressBar = R.id.progressBar;
    public static final int txtFontFamilyName = R.id.txtFontFamilyName;
}
