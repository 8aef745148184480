/*
 * Gives int identifiers fixed names so other code can refer to them by field name rather than by
 * number. Most fields get their value in their own declaration. A smaller set is left blank and
 * filled in by the static initializer, which runs once when the class is first initialized. No
 * field reads another, and being final, none changes after that block has run.
 */
package unnamed;

public final class ResourceIds2 {
    /**
     * A field given a literal in its declaration is a compile-time constant. The compiler copies
     * the number into every class that reads it, so a changed value only reaches callers that are
     * recompiled too. Such a field can also be used as a switch case label.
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
    public static final int ad_text = 2131755076;
    public static final int appbar_scrolling_view_behavior = 2131755091;
    /**
     * A blank final like this one is not a compile-time constant, so readers fetch its value at
     * run time, and it cannot be used as a switch case label. The compiler requires the static
     * block to assign each such field exactly once.
     */
    public static final int app_content_provider;
    public static final int app_name;
    public static final int apps_formate = 2131755092;
    public static final int bottom_sheet_behavior = 2131755097;
    public static final int category_app_id;
    public static final int category_game_id;
    public static final int character_counter_content_description = 2131755123;
    public static final int character_counter_pattern = 2131755125;
    public static final int default_all_font_path = 2131755153;
    public static final int default_all_font_path1 = 2131755154;
    public static final int default_title_font_path = 2131755156;
    public static final int err_empty_list = 2131755172;
    public static final int err_error_list;
    public static final int err_no_app_found;
    public static final int fab_transformation_scrim_behavior = 2131755186;
    public static final int fab_transformation_sheet_behavior = 2131755187;
    public static final int font_path = 2131755198;
    public static final int font_path1 = 2131755199;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755210;
    public static final int mtrl_chip_close_icon_content_description = 2131755238;
    public static final int ob_ads_content_provider;
    public static final int ob_ads_name;
    public static final int OB_LAB_DEVELOPER_ID = 2131755020;
    public static final int OB_LAB_PLAYSTORE_LINK = 2131755021;
    public static final int OB_LAB_PRIVACY_POLICY = 2131755022;
    public static final int password_toggle_content_description = 2131755361;
    public static final int path_password_eye = 2131755362;
    public static final int path_password_eye_mask_strike_through = 2131755363;
    public static final int path_password_eye_mask_visible = 2131755364;
    public static final int path_password_strike_through = 2131755365;
    public static final int plateform_id;
    public static final int please_wait = 2131755369;
    public static final int search_menu_title = 2131755411;
    public static final int status_bar_notification_info_overflow = 2131755416;
    public static final int todo = 2131755433;

    static {
        // The order of these assignments does not matter, because none of the values depends on
        // another. Reading any of these fields from another class first triggers this class's
        // initialization, so such readers see the assigned value.
        ob_ads_content_provider = 2131755278;
        ob_ads_name = 2131755279;
        plateform_id = 2131755368;
        category_app_id = 2131755121;
        category_game_id = 2131755122;
        app_content_provider = 2131755082;
        app_name = 2131755083;
        err_error_list = 2131755173;
        err_no_app_found = 2131755176;
    }
}
