/*
 * Gives named int constants for drawable resource ids, one per drawable name, so other code can
 * refer to them by name. Names run in alphabetical order and values rise in the same order, with
 * jumps where a range of values is passed over. Every field but two is a compile-time constant
 * fixed in its declaration; those two are blank finals that the static initializer at the end
 * assigns once, when the class is initialized.
 */
package unnamed;

/**
 * Being final, the class cannot be subclassed, and its fields are static, so callers read them
 * through the class name without an instance. The compiler copies compile-time constants into
 * every class that reads them, so changing one of those values here reaches those classes only
 * after they are rebuilt too.
 */
public final class DrawableIds3 {
    /**
     * The abc_ run is unbroken: each value is one above the one before, from 0x7f070006 here to
     * 0x7f07005b at abc_vector_test, which makes 86 entries.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;
    public static final int abc_action_bar_item_background_material = 0x7f070007;
    public static final int abc_btn_borderless_material = 0x7f070008;
    public static final int abc_btn_check_material = 0x7f070009;
    public static final int abc_btn_check_material_anim = 0x7f07000a;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;
    public static final int abc_btn_colored_material = 0x7f07000d;
    public static final int abc_btn_default_mtrl_shape = 0x7f07000e;
    public static final int abc_btn_radio_material = 0x7f07000f;
    public static final int abc_btn_radio_material_anim = 0x7f070010;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;
    public static final int abc_cab_background_internal_bg = 0x7f070015;
    public static final int abc_cab_background_top_material = 0x7f070016;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;
    public static final int abc_control_background_material = 0x7f070018;
    public static final int abc_dialog_material_background = 0x7f070019;
    public static final int abc_edit_text_material = 0x7f07001a;
    public static final int abc_ic_ab_back_material = 0x7f07001b;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;
    public static final int abc_ic_clear_material = 0x7f07001d;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;
    public static final int abc_ic_go_search_api_material = 0x7f07001f;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;
    public static final int abc_ic_menu_overflow_material = 0x7f070022;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;
    public static final int abc_ic_search_api_material = 0x7f070026;
    public static final int abc_ic_star_black_16dp = 0x7f070027;
    public static final int abc_ic_star_black_36dp = 0x7f070028;
    public static final int abc_ic_star_black_48dp = 0x7f070029;
    public static final int abc_ic_star_half_black_16dp = 0x7f07002a;
    public static final int abc_ic_star_half_black_36dp = 0x7f07002b;
    public static final int abc_ic_star_half_black_48dp = 0x7f07002c;
    public static final int abc_ic_voice_search_api_material = 0x7f07002d;
    public static final int abc_item_background_holo_dark = 0x7f07002e;
    public static final int abc_item_background_holo_light = 0x7f07002f;
    public static final int abc_list_divider_material = 0x7f070030;
    public static final int abc_list_divider_mtrl_alpha = 0x7f070031;
    public static final int abc_list_focused_holo = 0x7f070032;
    public static final int abc_list_longpressed_holo = 0x7f070033;
    public static final int abc_list_pressed_holo_dark = 0x7f070034;
    public static final int abc_list_pressed_holo_light = 0x7f070035;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f070036;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f070037;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f070038;
    public static final int abc_list_selector_disabled_holo_light = 0x7f070039;
    public static final int abc_list_selector_holo_dark = 0x7f07003a;
    public static final int abc_list_selector_holo_light = 0x7f07003b;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07003c;
    public static final int abc_popup_background_mtrl_mult = 0x7f07003d;
    public static final int abc_ratingbar_indicator_material = 0x7f07003e;
    public static final int abc_ratingbar_material = 0x7f07003f;
    public static final int abc_ratingbar_small_material = 0x7f070040;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070041;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070042;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070043;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070044;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f070045;
    public static final int abc_seekbar_thumb_material = 0x7f070046;
    public static final int abc_seekbar_tick_mark_material = 0x7f070047;
    public static final int abc_seekbar_track_material = 0x7f070048;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f070049;
    public static final int abc_spinner_textfield_background_material = 0x7f07004a;
    public static final int abc_switch_thumb_material = 0x7f07004b;
    public static final int abc_switch_track_mtrl_alpha = 0x7f07004c;
    public static final int abc_tab_indicator_material = 0x7f07004d;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004e;
    public static final int abc_text_cursor_material = 0x7f07004f;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070050;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f070051;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070052;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070053;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070054;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f070055;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f070056;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f070057;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070058;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070059;
    public static final int abc_textfield_search_material = 0x7f07005a;
    public static final int abc_vector_test = 0x7f07005b;
    /**
     * Here the values jump from 0x7f07005b to 0x7f07006b, so no id in this class can be found by
     * adding an offset to its neighbor.
     */
    public static final int avd_hide_password = 0x7f07006b;
    public static final int avd_show_password = 0x7f07006c;
    /**
     * The eight btn_ checkbox and radio entries run from 0x7f07009d to 0x7f0700a4 without a break,
     * each state listed beside its transition animation by name.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f07009d;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f07009e;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f07009f;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0700a0;
    public static final int btn_radio_off_mtrl = 0x7f0700a1;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0700a2;
    public static final int btn_radio_on_mtrl = 0x7f0700a3;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0700a4;
    /**
     * The common_ entries form one unbroken run of 19 values, 0x7f0700b2 to 0x7f0700c4, where each
     * dark and light form is followed by its focused, normal and normal_background forms.
     */
    public static final int common_full_open_on_phone = 0x7f0700b2;
    public static final int common_google_signin_btn_icon_dark = 0x7f0700b3;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f0700b4;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f0700b5;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0700b6;
    public static final int common_google_signin_btn_icon_disabled = 0x7f0700b7;
    public static final int common_google_signin_btn_icon_light = 0x7f0700b8;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f0700b9;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f0700ba;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0700bb;
    public static final int common_google_signin_btn_text_dark = 0x7f0700bc;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f0700bd;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f0700be;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0700bf;
    public static final int common_google_signin_btn_text_disabled = 0x7f0700c0;
    public static final int common_google_signin_btn_text_light = 0x7f0700c1;
    public static final int common_google_signin_btn_text_light_focused = 0x7f0700c2;
    public static final int common_google_signin_btn_text_light_normal = 0x7f0700c3;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f0700c4;
    /**
     * Six design_ entries follow after a gap, from 0x7f0700c8 to 0x7f0700cd.
     */
    public static final int design_bottom_navigation_item_background = 0x7f0700c8;
    public static final int design_fab_background = 0x7f0700c9;
    public static final int design_ic_visibility = 0x7f0700ca;
    public static final int design_ic_visibility_off = 0x7f0700cb;
    public static final int design_password_eye = 0x7f0700cc;
    public static final int design_snackbar_background = 0x7f0700cd;
    /**
     * The two googleg_ ids are adjacent, 0x7f0700e9 and 0x7f0700ea, and differ only in the
     * disabled or standard part of the name.
     */
    public static final int googleg_disabled_color_18 = 0x7f0700e9;
    public static final int googleg_standard_color_18 = 0x7f0700ea;
    /**
     * A wide jump, from 0x7f0700ea to 0x7f07019d, separates the googleg_ pair from these ic_
     * entries.
     */
    public static final int ic_mode_edit_white_24dp = 0x7f07019d;
    public static final int ic_mtrl_checked_circle = 0x7f07019e;
    public static final int ic_mtrl_chip_checked_black = 0x7f07019f;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0701a0;
    public static final int ic_mtrl_chip_close_circle = 0x7f0701a1;
    /**
     * The material_ and mtrl_ entries together run unbroken from 0x7f0701f6 up to
     * navigation_empty_icon at 0x7f070206.
     */
    public static final int material_ic_calendar_black_24dp = 0x7f0701f6;
    public static final int material_ic_clear_black_24dp = 0x7f0701f7;
    public static final int material_ic_edit_black_24dp = 0x7f0701f8;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0701f9;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0701fa;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0701fb;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0701fc;
    public static final int mtrl_dialog_background = 0x7f0701fd;
    public static final int mtrl_dropdown_arrow = 0x7f0701fe;
    public static final int mtrl_ic_arrow_drop_down = 0x7f0701ff;
    public static final int mtrl_ic_arrow_drop_up = 0x7f070200;
    public static final int mtrl_ic_cancel = 0x7f070201;
    public static final int mtrl_ic_error = 0x7f070202;
    public static final int mtrl_popupmenu_background = 0x7f070203;
    public static final int mtrl_popupmenu_background_dark = 0x7f070204;
    public static final int mtrl_tabs_default_indicator = 0x7f070205;
    public static final int navigation_empty_icon = 0x7f070206;
    /**
     * The notification_ and notify_ entries run from 0x7f070208 to 0x7f070213, passing over
     * 0x7f070207 after navigation_empty_icon.
     */
    public static final int notification_action_background = 0x7f070208;
    public static final int notification_bg = 0x7f070209;
    public static final int notification_bg_low = 0x7f07020a;
    public static final int notification_bg_low_normal = 0x7f07020b;
    public static final int notification_bg_low_pressed = 0x7f07020c;
    public static final int notification_bg_normal = 0x7f07020d;
    public static final int notification_bg_normal_pressed = 0x7f07020e;
    public static final int notification_icon_background = 0x7f07020f;
    public static final int notification_template_icon_bg = 0x7f070210;
    public static final int notification_template_icon_low_bg = 0x7f070211;
    public static final int notification_tile_bg = 0x7f070212;
    public static final int notify_panel_notification_icon_bg = 0x7f070213;
    /**
     * The ob_cs_ block spans 0x7f07021c to 0x7f070242; it skips 0x7f070231 between
     * ob_cs_ic_cs_shape and ob_cs_ic_cs_trans, and two of its fields take their values from the
     * static initializer.
     */
    public static final int ob_cs_ad_badge = 0x7f07021c;
    public static final int ob_cs_ad_card_ripple = 0x7f07021d;
    public static final int ob_cs_ad_google_play = 0x7f07021e;
    public static final int ob_cs_ad_img_icon_error = 0x7f07021f;
    public static final int ob_cs_ad_rounded_green = 0x7f070220;
    public static final int ob_cs_app_gradient_round = 0x7f070221;
    public static final int ob_cs_app_gradient_square = 0x7f070222;
    public static final int ob_cs_bg_rounded_gradient = 0x7f070223;
    public static final int ob_cs_bg_rounded_green = 0x7f070224;
    public static final int ob_cs_bg_rounded_semi_gray = 0x7f070225;
    /**
     * Declared without a value, this blank final is assigned 0x7f070226 in the static block below,
     * the number between its neighbors 0x7f070225 and 0x7f070227. Unlike the inline ones it is not
     * a compile-time constant, so it cannot serve as a switch case label and is read at run time
     * rather than copied into callers.
     */
    public static final int ob_cs_bg_set_selected_border;
    public static final int ob_cs_bg_tab_transperent = 0x7f070227;
    /**
     * Like ob_cs_bg_set_selected_border, this gets its value, 0x7f070228, only in the static
     * initializer, filling the step between 0x7f070227 and 0x7f070229.
     */
    public static final int ob_cs_bg_trans;
    public static final int ob_cs_bgnull = 0x7f070229;
    public static final int ob_cs_card_ripple = 0x7f07022a;
    public static final int ob_cs_ic_cs_adjustment = 0x7f07022b;
    public static final int ob_cs_ic_cs_backgroud = 0x7f07022c;
    public static final int ob_cs_ic_cs_cancel = 0x7f07022d;
    public static final int ob_cs_ic_cs_rotate_backward = 0x7f07022e;
    public static final int ob_cs_ic_cs_rotate_forward = 0x7f07022f;
    public static final int ob_cs_ic_cs_shape = 0x7f070230;
    public static final int ob_cs_ic_cs_trans = 0x7f070232;
    public static final int ob_cs_ic_cs_zoomin = 0x7f070233;
    public static final int ob_cs_ic_cs_zoomout = 0x7f070234;
    public static final int ob_cs_ic_cshape_back = 0x7f070235;
    public static final int ob_cs_ic_editor_add = 0x7f070236;
    public static final int ob_cs_ic_editor_load_more = 0x7f070237;
    public static final int ob_cs_ic_editor_up_arrow = 0x7f070238;
    public static final int ob_cs_ic_plus = 0x7f070239;
    public static final int ob_cs_ic_pro_crown = 0x7f07023a;
    public static final int ob_cs_icon_error_list = 0x7f07023b;
    public static final int ob_cs_img_icon_empty_list = 0x7f07023c;
    public static final int ob_cs_img_icon_error_list = 0x7f07023d;
    public static final int ob_cs_pro_tag_bg = 0x7f07023e;
    public static final int ob_cs_shape_round = 0x7f07023f;
    public static final int ob_cs_shape_round_one_corner = 0x7f070240;
    public static final int ob_cs_sticker_transparent_background = 0x7f070241;
    public static final int ob_cs_tab_bg_selector_gradient = 0x7f070242;
    /**
     * ob_glide_app_img_loader stands alone at 0x7f07025c, between the ob_cs_ block and the
     * opacity_ entries.
     */
    public static final int ob_glide_app_img_loader = 0x7f07025c;
    /**
     * The four opacity_ ids are consecutive, each plain name followed by its _land form.
     */
    public static final int opacity_box_bg = 0x7f070264;
    public static final int opacity_box_bg_land = 0x7f070265;
    public static final int opacity_gradient_bg = 0x7f070266;
    public static final int opacity_gradient_bg_land = 0x7f070267;
    /**
     * From here on the ids come in small separate runs: the slider_ pair, test_custom_background,
     * the six thumb entries and the last three.
     */
    public static final int slider_thumb = 0x7f070279;
    public static final int slider_thumb_deprecated = 0x7f07027a;
    public static final int test_custom_background = 0x7f070283;
    /**
     * The thumb entries run from 0x7f070287 to 0x7f07028c, with thumb and thumb_white each
     * followed by their pressed and unpressed forms.
     */
    public static final int thumb = 0x7f070287;
    public static final int thumb_pressed = 0x7f070288;
    public static final int thumb_unpressed = 0x7f070289;
    public static final int thumb_white = 0x7f07028a;
    public static final int thumb_white_pressed = 0x7f07028b;
    public static final int thumb_white_unpressed = 0x7f07028c;
    public static final int tooltip_frame_dark = 0x7f07028e;
    public static final int tooltip_frame_light = 0x7f07028f;
    /**
     * At 0x7f070290 this holds the highest value in the class.
     */
    public static final int transparent = 0x7f070290;

    static {
        // Java requires each blank static final to be assigned exactly once here; these two lines
        // are the only statements, so their order does not matter.
        ob_cs_bg_set_selected_border = 0x7f070226;
        ob_cs_bg_trans = 0x7f070228;
    }
}
