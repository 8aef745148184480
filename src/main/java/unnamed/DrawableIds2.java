package unnamed;

/**
 * Mirrors the R.drawable values under the same names, so code can reach them through this class. Each
 * field copies the matching R.drawable field.
 */
public final class DrawableIds2 {
    public static final int ob_font_ic_back_white = R.drawable.ob_font_ic_back_white;
    public static final int ob_font_img_download_step = R.drawable.ob_font_img_download_step;
}
