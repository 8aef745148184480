/*
 * Holds integer ids keyed by color resource names. Most are compile-time constants, but
 * colorAccent, obAdsColorEnd, obAdsColorStart and textColor are blank finals set in the static
 * block, so they behave differently when other classes read them.
 */
package unnamed;

/**
 * Final with no declared constructor, so the compiler supplies a public no-argument one; an
 * instance would hold no state, since every member is static.
 */
public final class ColorRes {
    /**
     * A field set from a literal is a compile-time constant: the compiler copies its value into
     * each class that reads it, so changing it here does not reach classes compiled against the
     * old value until they are recompiled, and reading it never triggers initialization of this
     * class.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131034112;
    /**
     * Across the whole class the values rise strictly in declaration order and none repeats,
     * including the four set in the static block. They are not contiguous, for example 2131034116
     * is followed by 2131034119, and this class gives the gaps no meaning, so no id should be
     * computed from a neighbour.
     */
    public static final int abc_background_cache_hint_selector_material_light = 2131034113;
    public static final int abc_btn_colored_borderless_text_material = 2131034114;
    public static final int abc_btn_colored_text_material = 2131034115;
    public static final int abc_color_highlight_material = 2131034116;
    public static final int abc_hint_foreground_material_dark = 2131034119;
    public static final int abc_hint_foreground_material_light = 2131034120;
    public static final int abc_primary_text_disable_only_material_dark = 2131034121;
    public static final int abc_primary_text_disable_only_material_light = 2131034122;
    public static final int abc_primary_text_material_dark = 2131034123;
    public static final int abc_primary_text_material_light = 2131034124;
    public static final int abc_search_url_text = 2131034125;
    public static final int abc_search_url_text_normal = 2131034126;
    public static final int abc_search_url_text_pressed = 2131034127;
    public static final int abc_search_url_text_selected = 2131034128;
    public static final int abc_secondary_text_material_dark = 2131034129;
    public static final int abc_secondary_text_material_light = 2131034130;
    public static final int abc_tint_btn_checkable = 2131034131;
    public static final int abc_tint_default = 2131034132;
    public static final int abc_tint_edittext = 2131034133;
    public static final int abc_tint_seek_thumb = 2131034134;
    public static final int abc_tint_spinner = 2131034135;
    public static final int abc_tint_switch_track = 2131034136;
    /**
     * Paired _dark and _light entries sit one apart here, 2131034138 and 2131034139, but nothing
     * in the class enforces that spacing, so each should be picked by name rather than by adding
     * one.
     */
    public static final int accent_material_dark = 2131034138;
    public static final int accent_material_light = 2131034139;
    public static final int background_floating_material_dark = 2131034148;
    public static final int background_floating_material_light = 2131034149;
    public static final int background_material_dark = 2131034150;
    public static final int background_material_light = 2131034151;
    public static final int black = 2131034152;
    public static final int black_10_per = 2131034153;
    public static final int bright_foreground_disabled_material_dark = 2131034157;
    public static final int bright_foreground_disabled_material_light = 2131034158;
    public static final int bright_foreground_inverse_material_dark = 2131034159;
    public static final int bright_foreground_inverse_material_light = 2131034160;
    public static final int bright_foreground_material_dark = 2131034161;
    public static final int bright_foreground_material_light = 2131034162;
    public static final int button_material_dark = 2131034167;
    public static final int button_material_light = 2131034168;
    public static final int cardview_dark_background = 2131034169;
    public static final int cardview_light_background = 2131034170;
    public static final int cardview_shadow_end_color = 2131034171;
    public static final int cardview_shadow_start_color = 2131034172;
    /**
     * Declared without a value, so as a blank final it must be assigned exactly once, which the
     * static block does; because it is not a compile-time constant it cannot be used as a switch
     * case label or an annotation value.
     */
    public static final int colorAccent;
    public static final int colorPrimary = 2131034177;
    public static final int colorPrimaryDark = 2131034178;
    public static final int color_10per_white = 2131034182;
    public static final int color_30per_white = 2131034187;
    public static final int color_app_font_primary = 2131034195;
    public static final int dark_gray = 2131034218;
    public static final int darkgreen = 2131034219;
    public static final int defaultTabTextColor = 2131034220;
    public static final int design_bottom_navigation_shadow_color = 2131034221;
    public static final int design_default_color_primary = 2131034243;
    public static final int design_default_color_primary_dark = 2131034244;
    public static final int design_error = 2131034249;
    public static final int design_fab_shadow_end_color = 2131034250;
    public static final int design_fab_shadow_mid_color = 2131034251;
    public static final int design_fab_shadow_start_color = 2131034252;
    public static final int design_fab_stroke_end_inner_color = 2131034253;
    public static final int design_fab_stroke_end_outer_color = 2131034254;
    public static final int design_fab_stroke_top_inner_color = 2131034255;
    public static final int design_fab_stroke_top_outer_color = 2131034256;
    public static final int design_snackbar_background_color = 2131034258;
    public static final int dim_foreground_disabled_material_dark = 2131034259;
    public static final int dim_foreground_disabled_material_light = 2131034260;
    public static final int dim_foreground_material_dark = 2131034261;
    public static final int dim_foreground_material_light = 2131034262;
    public static final int error_color_material_dark = 2131034268;
    public static final int error_color_material_light = 2131034269;
    public static final int foreground_material_dark = 2131034270;
    public static final int foreground_material_light = 2131034271;
    public static final int gray = 2131034272;
    public static final int gray_dark = 2131034273;
    public static final int green = 2131034274;
    public static final int highlighted_text_material_dark = 2131034278;
    public static final int highlighted_text_material_light = 2131034279;
    public static final int light_gray = 2131034281;
    /**
     * The numeric suffix is only part of the name and has no arithmetic link to the id: 800, 900
     * and 950 map to the consecutive ids 2131034282, 2131034283 and 2131034284.
     */
    public static final int material_blue_grey_800 = 2131034282;
    public static final int material_blue_grey_900 = 2131034283;
    public static final int material_blue_grey_950 = 2131034284;
    public static final int material_deep_teal_200 = 2131034285;
    public static final int material_deep_teal_500 = 2131034286;
    public static final int material_grey_100 = 2131034287;
    public static final int material_grey_300 = 2131034288;
    public static final int material_grey_50 = 2131034289;
    public static final int material_grey_600 = 2131034290;
    public static final int material_grey_800 = 2131034291;
    public static final int material_grey_850 = 2131034292;
    public static final int material_grey_900 = 2131034293;
    public static final int mtrl_bottom_nav_colored_item_tint = 2131034310;
    public static final int mtrl_bottom_nav_item_tint = 2131034312;
    public static final int mtrl_btn_bg_color_selector = 2131034314;
    public static final int mtrl_btn_ripple_color = 2131034315;
    public static final int mtrl_btn_stroke_color_selector = 2131034316;
    public static final int mtrl_btn_text_btn_ripple_color = 2131034318;
    public static final int mtrl_btn_text_color_disabled = 2131034319;
    public static final int mtrl_btn_text_color_selector = 2131034320;
    public static final int mtrl_btn_transparent_bg_color = 2131034321;
    public static final int mtrl_chip_background_color = 2131034326;
    public static final int mtrl_chip_close_icon_tint = 2131034327;
    public static final int mtrl_chip_ripple_color = 2131034328;
    public static final int mtrl_chip_text_color = 2131034330;
    public static final int mtrl_fab_ripple_color = 2131034337;
    public static final int mtrl_scrim_color = 2131034349;
    public static final int mtrl_tabs_colored_ripple_color = 2131034350;
    public static final int mtrl_tabs_icon_color_selector = 2131034351;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131034352;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131034353;
    public static final int mtrl_tabs_ripple_color = 2131034354;
    public static final int mtrl_text_btn_text_color_selector = 2131034355;
    public static final int mtrl_textinput_default_box_stroke_color = 2131034356;
    public static final int mtrl_textinput_disabled_color = 2131034357;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131034358;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131034360;
    public static final int notification_action_color_filter = 2131034361;
    public static final int notification_icon_bg_color = 2131034362;
    public static final int notification_material_background_media_default_color = 2131034363;
    /**
     * Same blank-final form as colorAccent; reading it from another class forces this class to
     * initialize first, which runs the static block and so yields 2131034364.
     */
    public static final int obAdsColorEnd;
    public static final int obAdsColorStart;
    public static final int ob_ads_color_divider = 2131034406;
    public static final int primary_dark_material_dark = 2131034444;
    public static final int primary_dark_material_light = 2131034445;
    public static final int primary_material_dark = 2131034446;
    public static final int primary_material_light = 2131034447;
    public static final int primary_text_default_material_dark = 2131034448;
    public static final int primary_text_default_material_light = 2131034449;
    public static final int primary_text_disabled_material_dark = 2131034450;
    public static final int primary_text_disabled_material_light = 2131034451;
    public static final int ripple_material_dark = 2131034456;
    public static final int ripple_material_light = 2131034457;
    public static final int secondary_text_default_material_dark = 2131034459;
    public static final int secondary_text_default_material_light = 2131034460;
    public static final int secondary_text_disabled_material_dark = 2131034461;
    public static final int secondary_text_disabled_material_light = 2131034462;
    public static final int selectedTabTextColor = 2131034463;
    public static final int switch_thumb_disabled_material_dark = 2131034464;
    public static final int switch_thumb_disabled_material_light = 2131034465;
    public static final int switch_thumb_material_dark = 2131034466;
    public static final int switch_thumb_material_light = 2131034467;
    public static final int switch_thumb_normal_material_dark = 2131034468;
    public static final int switch_thumb_normal_material_light = 2131034469;
    /**
     * Gets 2131034472 in the static block, which still keeps the ascending order between
     * switch_thumb_normal_material_light and tooltip_background_dark.
     */
    public static final int textColor;
    public static final int tooltip_background_dark = 2131034474;
    public static final int tooltip_background_light = 2131034475;
    /**
     * The last and highest id, 2131034476; a new entry keeps the ascending order only if its value
     * is greater than this.
     */
    public static final int trans = 2131034476;

    static {
        // Runs once when the class is initialized. The four assignments must stay here, since the
        // compiler rejects a read of a blank final before it is definitely assigned and any second
        // assignment.
        colorAccent = 2131034174;
        obAdsColorEnd = 2131034364;
        obAdsColorStart = 2131034365;
        textColor = 2131034472;
    }
}
