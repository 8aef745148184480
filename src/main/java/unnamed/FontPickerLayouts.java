package unnamed;

/**
 * Mirrors the R.layout values under the same names, so code can reach them through this class. Each
 * field copies the matching R.layout field.
 */
public final class FontPickerLayouts {
    public static final int ob_font_view_aspect_ratio_font_img = R.layout.ob_font_view_aspect_ratio_font_img;
}
