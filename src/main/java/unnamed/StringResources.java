/*
 * Integer constants named for AppCompat and system UI strings, such as action bar descriptions,
 * menu shortcut labels and search view hints. Most are given their value in the declaration.
 * Several are blank finals filled by static initializer blocks instead, which run in textual order
 * with the other initializers when the class is first initialized.
 */
package unnamed;

public final class StringResources {
    /**
     * Declared with an initializer, so this is a compile-time constant that javac copies into
     * every class that reads it. Changing it means recompiling those readers too.
     */
    public static final int abc_action_bar_home_description = 2131755045;
    /**
     * Assigned in a static block rather than in the declaration, so it is not a constant
     * expression. It cannot be a switch case label or an annotation value, and reading it from
     * another class goes through class initialization instead of being inlined.
     */
    public static final int abc_action_bar_up_description;

    static {
        abc_action_bar_up_description = 2131755046;
    }
    public static final int abc_action_menu_overflow_description = 2131755047;
    public static final int abc_action_mode_done = 2131755048;
    public static final int abc_activity_chooser_view_see_all = 2131755049;
    public static final int abc_activitychooserview_choose_application = 2131755050;
    public static final int abc_capital_off = 2131755051;
    public static final int abc_capital_on = 2131755052;
    /**
     * Same blank-final pattern as abc_action_bar_up_description. Every menu shortcut label down to
     * abc_prepend_shortcut_label follows it.
     */
    public static final int abc_menu_alt_shortcut_label;

    static {
        abc_menu_alt_shortcut_label = 2131755053;
    }
    public static final int abc_menu_ctrl_shortcut_label;

    static {
        abc_menu_ctrl_shortcut_label = 2131755054;
    }
    public static final int abc_menu_delete_shortcut_label;

    static {
        abc_menu_delete_shortcut_label = 2131755055;
    }
    public static final int abc_menu_enter_shortcut_label;

    static {
        abc_menu_enter_shortcut_label = 2131755056;
    }
    public static final int abc_menu_function_shortcut_label;

    static {
        abc_menu_function_shortcut_label = 2131755057;
    }
    public static final int abc_menu_meta_shortcut_label;

    static {
        abc_menu_meta_shortcut_label = 2131755058;
    }
    public static final int abc_menu_shift_shortcut_label;

    static {
        abc_menu_shift_shortcut_label = 2131755059;
    }
    public static final int abc_menu_space_shortcut_label;

    static {
        abc_menu_space_shortcut_label = 2131755060;
    }
    public static final int abc_menu_sym_shortcut_label;

    static {
        abc_menu_sym_shortcut_label = 2131755061;
    }
    public static final int abc_prepend_shortcut_label;

    static {
        abc_prepend_shortcut_label = 2131755062;
    }
    public static final int abc_search_hint = 2131755063;
    public static final int abc_searchview_description_clear = 2131755064;
    public static final int abc_searchview_description_query = 2131755065;
    /**
     * Another blank final, although its neighbours on both sides are ordinary constants.
     */
    public static final int abc_searchview_description_search;

    static {
        abc_searchview_description_search = 2131755066;
    }
    public static final int abc_searchview_description_submit = 2131755067;
    public static final int abc_searchview_description_voice = 2131755068;
    public static final int abc_shareactionprovider_share_with = 2131755069;
    public static final int abc_shareactionprovider_share_with_application = 2131755070;
    public static final int abc_toolbar_collapse_description = 2131755071;
    /**
     * The values need not be contiguous: this one sits well past the abc_ block.
     */
    public static final int search_menu_title = 2131755411;
    public static final int status_bar_notification_info_overflow = 2131755416;
}
