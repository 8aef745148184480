/*
 * Holds dimension resource ids as int constants, each named after the resource given in its
 * trailing comment.
 */
package unnamed;

/**
 * Every field is static final with a constant initializer, so Java copies these values into each
 * class that reads them when it is built. A change here only takes effect once those readers are
 * rebuilt, and a value that no longer matches the app's resource table makes lookups fail or find
 * the wrong resource.
 */
public final class SupportDimen {
  public static final int compat_button_inset_horizontal_material = 2131100411; // dimen/compat_button_inset_horizontal_material
  public static final int compat_button_inset_vertical_material = 2131100412; // dimen/compat_button_inset_vertical_material
  public static final int compat_button_padding_horizontal_material = 2131100413; // dimen/compat_button_padding_horizontal_material
  public static final int compat_button_padding_vertical_material = 2131100414; // dimen/compat_button_padding_vertical_material
  public static final int compat_control_corner_material = 2131100415; // dimen/compat_control_corner_material
  public static final int compat_notification_large_icon_max_height = 2131100416; // dimen/compat_notification_large_icon_max_height
  public static final int compat_notification_large_icon_max_width = 2131100417; // dimen/compat_notification_large_icon_max_width
  public static final int fastscroll_default_thickness = 2131100497; // dimen/fastscroll_default_thickness
  public static final int fastscroll_margin = 2131100498; // dimen/fastscroll_margin
  public static final int fastscroll_minimum_range = 2131100499; // dimen/fastscroll_minimum_range
  public static final int item_touch_helper_max_drag_scroll_per_frame = 2131100520; // dimen/item_touch_helper_max_drag_scroll_per_frame
  public static final int item_touch_helper_swipe_escape_max_velocity = 2131100521; // dimen/item_touch_helper_swipe_escape_max_velocity
  public static final int item_touch_helper_swipe_escape_velocity = 2131100522; // dimen/item_touch_helper_swipe_escape_velocity
  /**
   * These notification_ ids are distinct from the compat_notification_ ids above, so callers must
   * pick the constant whose resource name they need.
   */
  public static final int notification_action_icon_size = 2131100693; // dimen/notification_action_icon_size
  public static final int notification_action_text_size = 2131100694; // dimen/notification_action_text_size
  public static final int notification_big_circle_margin = 2131100695; // dimen/notification_big_circle_margin
  public static final int notification_content_margin_start = 2131100696; // dimen/notification_content_margin_start
  public static final int notification_large_icon_height = 2131100697; // dimen/notification_large_icon_height
  public static final int notification_large_icon_width = 2131100698; // dimen/notification_large_icon_width
  public static final int notification_main_column_padding_top = 2131100699; // dimen/notification_main_column_padding_top
  public static final int notification_media_narrow_margin = 2131100700; // dimen/notification_media_narrow_margin
  public static final int notification_right_icon_size = 2131100701; // dimen/notification_right_icon_size
  public static final int notification_right_side_padding_top = 2131100702; // dimen/notification_right_side_padding_top
  public static final int notification_small_icon_background_padding = 2131100703; // dimen/notification_small_icon_background_padding
  public static final int notification_small_icon_size_as_large = 2131100704; // dimen/notification_small_icon_size_as_large
  public static final int notification_subtext_size = 2131100705; // dimen/notification_subtext_size
  public static final int notification_top_pad = 2131100706; // dimen/notification_top_pad
  public static final int notification_top_pad_large_text = 2131100707; // dimen/notification_top_pad_large_text
}
