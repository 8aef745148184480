/*
 * Named int id constants with no behaviour. They are ordered by name, not by value, so the numbers
 * do not always rise from one line to the next.
 */
package unnamed;

public final class ViewIds {
    /**
     * Each is a compile-time constant, so Java copies the value into every class that uses it;
     * changing one means recompiling those classes.
     */
    public static final int accessibility_action_clickable_span = 2131296299;
    public static final int accessibility_custom_action_0 = 2131296300;
    public static final int accessibility_custom_action_1 = 2131296301;
    /**
     * Names sort as strings, so _10 through _19 come before _2. The values follow that order, so
     * the suffix is not an offset: _2 is 2131296312, not 2131296301 plus one.
     */
    public static final int accessibility_custom_action_10 = 2131296302;
    public static final int accessibility_custom_action_11 = 2131296303;
    public static final int accessibility_custom_action_12 = 2131296304;
    public static final int accessibility_custom_action_13 = 2131296305;
    public static final int accessibility_custom_action_14 = 2131296306;
    public static final int accessibility_custom_action_15 = 2131296307;
    public static final int accessibility_custom_action_16 = 2131296308;
    public static final int accessibility_custom_action_17 = 2131296309;
    public static final int accessibility_custom_action_18 = 2131296310;
    public static final int accessibility_custom_action_19 = 2131296311;
    public static final int accessibility_custom_action_2 = 2131296312;
    public static final int accessibility_custom_action_20 = 2131296313;
    public static final int accessibility_custom_action_21 = 2131296314;
    public static final int accessibility_custom_action_22 = 2131296315;
    public static final int accessibility_custom_action_23 = 2131296316;
    public static final int accessibility_custom_action_24 = 2131296317;
    public static final int accessibility_custom_action_25 = 2131296318;
    public static final int accessibility_custom_action_26 = 2131296319;
    public static final int accessibility_custom_action_27 = 2131296320;
    public static final int accessibility_custom_action_28 = 2131296321;
    public static final int accessibility_custom_action_29 = 2131296322;
    public static final int accessibility_custom_action_3 = 2131296323;
    public static final int accessibility_custom_action_30 = 2131296324;
    public static final int accessibility_custom_action_31 = 2131296325;
    public static final int accessibility_custom_action_4 = 2131296326;
    public static final int accessibility_custom_action_5 = 2131296327;
    public static final int accessibility_custom_action_6 = 2131296328;
    public static final int accessibility_custom_action_7 = 2131296329;
    public static final int accessibility_custom_action_8 = 2131296330;
    public static final int accessibility_custom_action_9 = 2131296331;
    /**
     * The values are not contiguous: action_container is 2131296340, while the last custom action
     * is 2131296331.
     */
    public static final int action_container = 2131296340;
    public static final int action_divider = 2131296342;
    public static final int action_image = 2131296343;
    public static final int action_text = 2131296349;
    public static final int actions = 2131296350;
    public static final int async = 2131296386;
    public static final int blocking = 2131296405;
    public static final int chronometer = 2131296595;
    public static final int dialog_button = 2131296646;
    public static final int forever = 2131296717;
    public static final int icon = 2131296811;
    public static final int icon_group = 2131296812;
    public static final int info = 2131296850;
    /**
     * This constant is listed before italic because of its name, yet its value, 2131296855, is one
     * higher than italic's 2131296854.
     */
    public static final int item_touch_helper_previous_elevation = 2131296855;
    public static final int italic = 2131296854;
    public static final int line1 = 2131296916;
    public static final int line3 = 2131296917;
    public static final int normal = 2131297003;
    public static final int notification_background = 2131297004;
    public static final int notification_main_column = 2131297005;
    public static final int notification_main_column_container = 2131297006;
    public static final int right_icon = 2131297070;
    public static final int right_side = 2131297071;
    public static final int tag_accessibility_actions = 2131297175;
    public static final int tag_accessibility_clickable_spans = 2131297176;
    public static final int tag_accessibility_heading = 2131297177;
    public static final int tag_accessibility_pane_title = 2131297178;
    public static final int tag_screen_reader_focusable = 2131297179;
    public static final int tag_transition_group = 2131297180;
    public static final int tag_unhandled_key_event_manager = 2131297181;
    public static final int tag_unhandled_key_listeners = 2131297182;
    /**
     * No two constants here share a value, so comparing against any one of them matches only that
     * name.
     */
    public static final int text = 2131297191;
    public static final int text2 = 2131297192;
    public static final int time = 2131297211;
    public static final int title = 2131297212;
}
