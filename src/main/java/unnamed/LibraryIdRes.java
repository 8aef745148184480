/*
 * Declares a table of named int constants and nothing else. Each one is a compile-time constant,
 * so javac copies its value into every class that reads it, and a changed value only reaches those
 * callers once they are recompiled. Values strictly increase as the names are ordered by character
 * code, with uppercase names first, and no two are equal, so any of them can serve together as
 * case labels in one switch.
 */
package unnamed;

/**
 * Being final blocks subclassing; with no declared constructor, javac supplies a public
 * no-argument one, so instances can be made but hold no state.
 */
public final class LibraryIdRes {
    /**
     * Uppercase letters have lower character codes than lowercase ones, so these four names take
     * the lowest values; NO_DEBUG, at 2131296278, is the smallest in the table.
     */
    public static final int NO_DEBUG = 2131296278;
    /**
     * The SHOW_ names order as ALL, PATH, PROGRESS by comparing characters one by one: 'A'
     * precedes 'P', then the 'A' in PATH precedes the 'R' in PROGRESS.
     */
    public static final int SHOW_ALL = 2131296282;
    public static final int SHOW_PATH = 2131296283;
    public static final int SHOW_PROGRESS = 2131296284;
    /**
     * accelerate is 14 above SHOW_PROGRESS (2131296298 minus 2131296284); the values have gaps, so
     * no constant can be derived from another by arithmetic.
     */
    public static final int accelerate = 2131296298;
    public static final int accessibility_action_clickable_span = 2131296299;
    /**
     * Suffixes follow string order, not numeric order: after _0 and _1 come _10 through _19, then
     * _2. So accessibility_custom_action_2 is 2131296312, twelve above _0 rather than two, and
     * mapping an index to one of these needs an explicit lookup.
     */
    public static final int accessibility_custom_action_0 = 2131296300;
    public static final int accessibility_custom_action_1 = 2131296301;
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
    /**
     * _9 ends the run: these thirty-two constants fill every value from 2131296300 to 2131296331
     * without a gap.
     */
    public static final int accessibility_custom_action_9 = 2131296331;
    /**
     * A name sorts before any longer name that starts with it, so action_bar precedes
     * action_bar_activity_content, and the action_bar names take consecutive values 2131296333 to
     * 2131296339.
     */
    public static final int action_bar = 2131296333;
    public static final int action_bar_activity_content = 2131296334;
    public static final int action_bar_container = 2131296335;
    public static final int action_bar_root = 2131296336;
    public static final int action_bar_spinner = 2131296337;
    public static final int action_bar_subtitle = 2131296338;
    public static final int action_bar_title = 2131296339;
    public static final int action_container = 2131296340;
    public static final int action_context_bar = 2131296341;
    public static final int action_divider = 2131296342;
    public static final int action_image = 2131296343;
    public static final int action_menu_divider = 2131296344;
    public static final int action_menu_presenter = 2131296345;
    public static final int action_mode_bar = 2131296346;
    public static final int action_mode_bar_stub = 2131296347;
    public static final int action_mode_close_button = 2131296348;
    public static final int action_text = 2131296349;
    /**
     * actions follows every action_ name because '_' has a lower code than 's'.
     */
    public static final int actions = 2131296350;
    public static final int activity_chooser_view_content = 2131296351;
    public static final int add = 2131296371;
    public static final int alertTitle = 2131296375;
    public static final int aligned = 2131296376;
    public static final int animateToEnd = 2131296380;
    public static final int animateToStart = 2131296381;
    public static final int asConfigured = 2131296384;
    public static final int async = 2131296386;
    public static final int autoComplete = 2131296388;
    public static final int autoCompleteToEnd = 2131296389;
    public static final int autoCompleteToStart = 2131296390;
    public static final int baseline = 2131296395;
    public static final int blocking = 2131296405;
    public static final int bottom = 2131296407;
    public static final int bounce = 2131296410;
    /**
     * buttonPanel, at 2131296573, lies 163 above bounce, at 2131296410, the widest gap between
     * neighbouring values in the table.
     */
    public static final int buttonPanel = 2131296573;
    public static final int center = 2131296583;
    public static final int chain = 2131296586;
    /**
     * checkbox precedes checked only because 'b' sorts below 'e'; the order carries no meaning
     * beyond character codes.
     */
    public static final int checkbox = 2131296588;
    public static final int checked = 2131296589;
    public static final int chronometer = 2131296595;
    public static final int content = 2131296621;
    public static final int contentPanel = 2131296622;
    public static final int cos = 2131296625;
    public static final int custom = 2131296628;
    public static final int customPanel = 2131296629;
    public static final int decelerate = 2131296635;
    public static final int decelerateAndComplete = 2131296636;
    public static final int decor_content_parent = 2131296637;
    public static final int default_activity_button = 2131296638;
    public static final int deltaRelative = 2131296639;
    public static final int dialog_button = 2131296646;
    public static final int dragDown = 2131296678;
    public static final int dragEnd = 2131296679;
    public static final int dragLeft = 2131296680;
    public static final int dragRight = 2131296681;
    public static final int dragStart = 2131296682;
    public static final int dragUp = 2131296683;
    public static final int easeIn = 2131296686;
    public static final int easeInOut = 2131296687;
    public static final int easeOut = 2131296688;
    public static final int edit_query = 2131296689;
    public static final int end = 2131296692;
    /**
     * expand_activities_button sorts before expanded_menu because '_' is lower than 'e'.
     */
    public static final int expand_activities_button = 2131296700;
    public static final int expanded_menu = 2131296701;
    public static final int flip = 2131296714;
    public static final int forever = 2131296717;
    public static final int gone = 2131296779;
    public static final int group_divider = 2131296783;
    public static final int home = 2131296791;
    public static final int honorRequest = 2131296793;
    public static final int icon = 2131296811;
    public static final int icon_group = 2131296812;
    public static final int ignore = 2131296815;
    public static final int ignoreRequest = 2131296816;
    public static final int image = 2131296817;
    public static final int info = 2131296850;
    public static final int invisible = 2131296851;
    public static final int italic = 2131296854;
    public static final int jumpToEnd = 2131296857;
    public static final int jumpToStart = 2131296858;
    public static final int layout = 2131296905;
    public static final int left = 2131296913;
    /**
     * A digit sorts below any letter, so line1 and line3 come before linear.
     */
    public static final int line1 = 2131296916;
    public static final int line3 = 2131296917;
    public static final int linear = 2131296918;
    /**
     * listMode precedes list_item because uppercase 'M' is lower than '_', while '_' is lower than
     * every lowercase letter, so the two separators order differently depending on case.
     */
    public static final int listMode = 2131296937;
    public static final int list_item = 2131296941;
    public static final int message = 2131296962;
    public static final int middle = 2131296963;
    public static final int motion_base = 2131296971;
    public static final int multiply = 2131296993;
    /**
     * none precedes normal because 'n' is lower than 'r' at the third character.
     */
    public static final int none = 2131297002;
    public static final int normal = 2131297003;
    public static final int notification_background = 2131297004;
    public static final int notification_main_column = 2131297005;
    public static final int notification_main_column_container = 2131297006;
    /**
     * off and on sort by their second characters, 'f' before 'n'; as elsewhere, paired names carry
     * no numeric relation.
     */
    public static final int off = 2131297009;
    public static final int on = 2131297011;
    public static final int packed = 2131297014;
    public static final int parent = 2131297017;
    public static final int parentPanel = 2131297018;
    public static final int parentRelative = 2131297019;
    public static final int path = 2131297022;
    public static final int pathRelative = 2131297023;
    public static final int percent = 2131297030;
    public static final int position = 2131297034;
    public static final int postLayout = 2131297035;
    public static final int progress_circular = 2131297050;
    public static final int progress_horizontal = 2131297051;
    public static final int radio = 2131297053;
    public static final int rectangles = 2131297057;
    public static final int reverseSawtooth = 2131297065;
    public static final int right = 2131297068;
    public static final int right_icon = 2131297070;
    public static final int right_side = 2131297071;
    public static final int sawtooth = 2131297087;
    public static final int screen = 2131297091;
    public static final int scrollIndicatorDown = 2131297093;
    public static final int scrollIndicatorUp = 2131297094;
    public static final int scrollView = 2131297095;
    /**
     * The search_ names run in order from search_badge at 2131297098 to search_voice_btn at
     * 2131297107, ten consecutive values.
     */
    public static final int search_badge = 2131297098;
    public static final int search_bar = 2131297099;
    public static final int search_button = 2131297100;
    public static final int search_close_btn = 2131297101;
    public static final int search_edit_frame = 2131297102;
    public static final int search_go_btn = 2131297103;
    public static final int search_mag_icon = 2131297104;
    public static final int search_plate = 2131297105;
    public static final int search_src_text = 2131297106;
    public static final int search_voice_btn = 2131297107;
    public static final int select_dialog_listview = 2131297115;
    public static final int shortcut = 2131297121;
    public static final int sin = 2131297125;
    public static final int spacer = 2131297135;
    public static final int spline = 2131297137;
    public static final int split_action_bar = 2131297138;
    public static final int spread = 2131297139;
    public static final int spread_inside = 2131297140;
    public static final int square = 2131297141;
    public static final int src_atop = 2131297142;
    public static final int src_in = 2131297143;
    public static final int src_over = 2131297144;
    public static final int standard = 2131297145;
    /**
     * start precedes startHorizontal as its prefix, and startVertical precedes staticLayout
     * because 'r' is lower than 't' at the fourth character.
     */
    public static final int start = 2131297146;
    public static final int startHorizontal = 2131297147;
    public static final int startVertical = 2131297148;
    public static final int staticLayout = 2131297152;
    public static final int staticPostLayout = 2131297153;
    public static final int stop = 2131297160;
    public static final int submenuarrow = 2131297163;
    public static final int submit_area = 2131297164;
    public static final int tabMode = 2131297172;
    /**
     * The eight tag_ names hold consecutive values 2131297175 to 2131297182 in the same character
     * order.
     */
    public static final int tag_accessibility_actions = 2131297175;
    public static final int tag_accessibility_clickable_spans = 2131297176;
    public static final int tag_accessibility_heading = 2131297177;
    public static final int tag_accessibility_pane_title = 2131297178;
    public static final int tag_screen_reader_focusable = 2131297179;
    public static final int tag_transition_group = 2131297180;
    public static final int tag_unhandled_key_event_manager = 2131297181;
    public static final int tag_unhandled_key_listeners = 2131297182;
    /**
     * text2 precedes textSpacerNoButtons because the digit '2' is lower than 'S'.
     */
    public static final int text = 2131297191;
    public static final int text2 = 2131297192;
    public static final int textSpacerNoButtons = 2131297195;
    public static final int textSpacerNoTitle = 2131297196;
    public static final int time = 2131297211;
    public static final int title = 2131297212;
    /**
     * titleDividerNoCustom precedes title_template because 'D' is lower than '_'.
     */
    public static final int titleDividerNoCustom = 2131297213;
    public static final int title_template = 2131297214;
    public static final int top = 2131297221;
    public static final int topPanel = 2131297222;
    public static final int triangle = 2131297233;
    public static final int unchecked = 2131297294;
    public static final int uniform = 2131297296;
    public static final int up = 2131297298;
    /**
     * visible is 2131297314 while invisible is 2131296851; no constant is computed from another,
     * so each must be compared by name.
     */
    public static final int visible = 2131297314;
    public static final int wrap = 2131297321;
    /**
     * wrap_content, at 2131297322, is the largest value: 1044 above NO_DEBUG and 16186325 below
     * Integer.MAX_VALUE, so every constant fits in a positive int.
     */
    public static final int wrap_content = 2131297322;
}
