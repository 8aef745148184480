/*
 * Holds named int identifiers for text entries as static constants. The class is final and has no
 * methods, so it is used only by reading its fields. Checked field by field, the values rise
 * strictly in declaration order, so no two names share a value and each value sits between its
 * neighbours.
 */
package unnamed;

public final class StringResourceIds {
    /**
     * The abc_ entries run without gaps from 2131755045 to 2131755071, which is 27 consecutive
     * values for the 27 fields.
     */
    public static final int abc_action_bar_home_description = 2131755045;
    public static final int abc_action_bar_up_description = 2131755046;
    public static final int abc_action_menu_overflow_description = 2131755047;
    public static final int abc_action_mode_done = 2131755048;
    public static final int abc_activity_chooser_view_see_all = 2131755049;
    public static final int abc_activitychooserview_choose_application = 2131755050;
    public static final int abc_capital_off = 2131755051;
    public static final int abc_capital_on = 2131755052;
    public static final int abc_menu_alt_shortcut_label = 2131755053;
    public static final int abc_menu_ctrl_shortcut_label = 2131755054;
    public static final int abc_menu_delete_shortcut_label = 2131755055;
    public static final int abc_menu_enter_shortcut_label = 2131755056;
    public static final int abc_menu_function_shortcut_label = 2131755057;
    public static final int abc_menu_meta_shortcut_label = 2131755058;
    public static final int abc_menu_shift_shortcut_label = 2131755059;
    public static final int abc_menu_space_shortcut_label = 2131755060;
    public static final int abc_menu_sym_shortcut_label = 2131755061;
    public static final int abc_prepend_shortcut_label = 2131755062;
    public static final int abc_search_hint = 2131755063;
    public static final int abc_searchview_description_clear = 2131755064;
    public static final int abc_searchview_description_query = 2131755065;
    public static final int abc_searchview_description_search = 2131755066;
    public static final int abc_searchview_description_submit = 2131755067;
    public static final int abc_searchview_description_voice = 2131755068;
    public static final int abc_shareactionprovider_share_with = 2131755069;
    public static final int abc_shareactionprovider_share_with_application = 2131755070;
    public static final int abc_toolbar_collapse_description = 2131755071;
    /**
     * From here the sequence has gaps (2131755071 jumps to 2131755091, then 2131755097), so a
     * value cannot be derived by adding a fixed offset to its neighbour.
     */
    public static final int appbar_scrolling_view_behavior = 2131755091;
    public static final int bottom_sheet_behavior = 2131755097;
    /**
     * The three character_counter ids, chip_text and clear_text_end_icon_content_description form
     * one consecutive run from 2131755123 to 2131755127.
     */
    public static final int character_counter_content_description = 2131755123;
    public static final int character_counter_overflowed_content_description = 2131755124;
    public static final int character_counter_pattern = 2131755125;
    public static final int chip_text = 2131755126;
    public static final int clear_text_end_icon_content_description = 2131755127;
    /**
     * These four ids are consecutive, from 2131755184 to 2131755187.
     */
    public static final int error_icon_content_description = 2131755184;
    public static final int exposed_dropdown_menu_content_description = 2131755185;
    public static final int fab_transformation_scrim_behavior = 2131755186;
    public static final int fab_transformation_sheet_behavior = 2131755187;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755210;
    public static final int icon_content_description = 2131755216;
    public static final int item_view_role_description = 2131755225;
    /**
     * The two slider range ids are adjacent, 2131755234 and 2131755235.
     */
    public static final int material_slider_range_end = 2131755234;
    public static final int material_slider_range_start = 2131755235;
    /**
     * mtrl_badge_numberless_content_description through mtrl_picker_toggle_to_year_selection form
     * one unbroken run from 2131755237 to 2131755271, which is 35 values for 35 fields.
     */
    public static final int mtrl_badge_numberless_content_description = 2131755237;
    public static final int mtrl_chip_close_icon_content_description = 2131755238;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131755239;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131755240;
    public static final int mtrl_picker_a11y_next_month = 2131755241;
    public static final int mtrl_picker_a11y_prev_month = 2131755242;
    public static final int mtrl_picker_announce_current_selection = 2131755243;
    public static final int mtrl_picker_cancel = 2131755244;
    public static final int mtrl_picker_confirm = 2131755245;
    public static final int mtrl_picker_date_header_selected = 2131755246;
    public static final int mtrl_picker_date_header_title = 2131755247;
    public static final int mtrl_picker_date_header_unselected = 2131755248;
    public static final int mtrl_picker_day_of_week_column_header = 2131755249;
    public static final int mtrl_picker_invalid_format = 2131755250;
    public static final int mtrl_picker_invalid_format_example = 2131755251;
    public static final int mtrl_picker_invalid_format_use = 2131755252;
    public static final int mtrl_picker_invalid_range = 2131755253;
    public static final int mtrl_picker_navigate_to_year_description = 2131755254;
    public static final int mtrl_picker_out_of_range = 2131755255;
    public static final int mtrl_picker_range_header_only_end_selected = 2131755256;
    public static final int mtrl_picker_range_header_only_start_selected = 2131755257;
    public static final int mtrl_picker_range_header_selected = 2131755258;
    public static final int mtrl_picker_range_header_title = 2131755259;
    public static final int mtrl_picker_range_header_unselected = 2131755260;
    public static final int mtrl_picker_save = 2131755261;
    public static final int mtrl_picker_text_input_date_hint = 2131755262;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131755263;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131755264;
    public static final int mtrl_picker_text_input_day_abbr = 2131755265;
    public static final int mtrl_picker_text_input_month_abbr = 2131755266;
    public static final int mtrl_picker_text_input_year_abbr = 2131755267;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131755268;
    public static final int mtrl_picker_toggle_to_day_selection = 2131755269;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131755270;
    public static final int mtrl_picker_toggle_to_year_selection = 2131755271;
    /**
     * These eleven fields are blank finals that get their values only in the static initializer
     * below. Because they have no initializer on the declaration, they are not compile-time
     * constants. Unlike the other fields, they cannot be used as switch case labels, and other
     * classes read them from this class at run time instead of inlining the number.
     */
    public static final int obrateus_dialog_confirm_no;
    public static final int obrateus_dialog_confirm_rating_title;
    public static final int obrateus_dialog_confirm_yes;
    public static final int obrateus_dialog_feedback_hint;
    public static final int obrateus_dialog_rate;
    public static final int obrateus_dialog_send_feedback;
    public static final int obrateus_dialog_sub_title_feedback;
    public static final int obrateus_dialog_sub_title_rate;
    public static final int obrateus_dialog_sub_title_rate_after_purchase;
    public static final int obrateus_dialog_title_feedback;
    public static final int obrateus_dialog_title_rate;
    /**
     * The five password ids are consecutive, from 2131755361 to 2131755365.
     */
    public static final int password_toggle_content_description = 2131755361;
    public static final int path_password_eye = 2131755362;
    public static final int path_password_eye_mask_strike_through = 2131755363;
    public static final int path_password_eye_mask_visible = 2131755364;
    public static final int path_password_strike_through = 2131755365;
    /**
     * These last two values, 2131755411 and 2131755416, are not adjacent.
     */
    public static final int search_menu_title = 2131755411;
    public static final int status_bar_notification_info_overflow = 2131755416;

    static {
        // Runs once when the class is initialized, and each blank final must be assigned exactly
        // once here or the class does not compile. The values 2131755343 to 2131755353 are
        // consecutive. They fall between mtrl_picker_toggle_to_year_selection (2131755271) and
        // password_toggle_content_description (2131755361), so the ascending order across the
        // class still holds.
        obrateus_dialog_confirm_no = 2131755343;
        obrateus_dialog_confirm_rating_title = 2131755344;
        obrateus_dialog_confirm_yes = 2131755345;
        obrateus_dialog_feedback_hint = 2131755346;
        obrateus_dialog_rate = 2131755347;
        obrateus_dialog_send_feedback = 2131755348;
        obrateus_dialog_sub_title_feedback = 2131755349;
        obrateus_dialog_sub_title_rate = 2131755350;
        obrateus_dialog_sub_title_rate_after_purchase = 2131755351;
        obrateus_dialog_title_feedback = 2131755352;
        obrateus_dialog_title_rate = 2131755353;
    }
}
