/*
 * Named int identifier constants with no behavior of their own. Each field but
 * glide_custom_view_target_tag is set from a literal, making it a compile-time constant that javac
 * copies into every class reading it, so changing a value here requires recompiling those readers.
 */
package unnamed;

public final class ViewIds2 {
  public static final int action_container = 2131296340;
  public static final int action_divider = 2131296342;
  public static final int action_image = 2131296343;
  public static final int action_text = 2131296349;
  public static final int actions = 2131296350;
  public static final int async = 2131296386;
  public static final int blocking = 2131296405;
  public static final int bottom =  2131296407;
  public static final int chronometer = 2131296595;
  public static final int end = 2131296692;
  public static final int forever = 2131296717;
  /**
   * A blank final set in the static block, so it is not a constant expression: readers load it at
   * run time, first use triggers class initialization, and it cannot serve as a switch case label.
   */
  public static final int glide_custom_view_target_tag;
  public static final int icon =  2131296811;
  public static final int icon_group = 2131296812;
  public static final int info = 2131296850;
  public static final int italic =  2131296854;
  public static final int left =  2131296913;
  public static final int line1 =  2131296916;
  public static final int line3 = 2131296917;
  public static final int none = 2131297002;
  public static final int normal = 2131297003;
  public static final int notification_background =  2131297004;
  public static final int notification_main_column = 2131297005;
  public static final int notification_main_column_container =   2131297006;
  public static final int right =   2131297068;
  public static final int right_icon =   2131297070;
  public static final int right_side =   2131297071;
  public static final int start =   2131297146;
  public static final int tag_transition_group =   2131297180;
  public static final int tag_unhandled_key_event_manager =    2131297181;
  public static final int tag_unhandled_key_listeners =    2131297182;
  public static final int text =   2131297191;
  public static final int text2 = 2131297192;
  public static final int time =   2131297211;
  public static final int title =  2131297212;
  public static final int top = 2131297221;

  static {
    // A blank static final must be assigned exactly once before class initialization ends, or
    // compilation fails.
    glide_custom_view_target_tag = 2131296778;
  }
}
