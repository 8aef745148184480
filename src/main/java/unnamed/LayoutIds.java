package unnamed;

/**
 * Mirrors the R.layout values under the same names, so code can reach them through this class. Each
 * field copies the matching R.layout field.
 */
public final class LayoutIds {
    public static final int ob_font_base_activity = R.layout.ob_font_base_activity;
    public static final int ob_font_category_fragment = R.layout.ob_font_category_fragment;
    public static final int ob_font_custom_fragment = R.layout.ob_font_custom_fragment;
    public static final int ob_font_download_fragment = R.layout.ob_font_download_fragment;
    public static final int ob_font_download_native_ad_dialog = R.layout.ob_font_download_native_ad_dialog;
    public static final int ob_font_how_to_use_keyboard_fragment = R.layout.ob_font_how_to_use_keyboard_fragment;
    public static final int ob_font_main_activity = R.layout.ob_font_main_activity;
    public static final int ob_font_step_download_fragment = R.layout.ob_font_step_download_fragment;
    public static final int ob_font_tutorial_video_fragment = R.layout.ob_font_tutorial_video_fragment;
}
