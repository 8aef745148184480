/*
 * Integer identifiers for dimension resources: button insets and padding, a control corner size,
 * and notification layout sizes. They are passed to resource lookups as they are.
 */
package unnamed;

public final class DimenResources {
    public static final int compat_button_inset_horizontal_material = 2131100411;

    public static final int compat_button_inset_vertical_material = 2131100412;

    public static final int compat_button_padding_horizontal_material = 2131100413;

    public static final int compat_button_padding_vertical_material = 2131100414;

    public static final int compat_control_corner_material = 2131100415;

    /**
     * This field and the next are blank finals assigned in the static block. That makes them
     * ordinary static fields rather than compile-time constants, so other classes read them at run
     * time instead of having their values copied in as the literal-initialized fields are.
     */
    public static final int compat_notification_large_icon_max_height;

    public static final int compat_notification_large_icon_max_width;

    public static final int notification_action_icon_size = 2131100693;

    public static final int notification_action_text_size = 2131100694;

    public static final int notification_big_circle_margin = 2131100695;

    public static final int notification_content_margin_start = 2131100696;

    public static final int notification_large_icon_height = 2131100697;

    public static final int notification_large_icon_width = 2131100698;

    public static final int notification_main_column_padding_top = 2131100699;

    public static final int notification_media_narrow_margin = 2131100700;

    public static final int notification_right_icon_size = 2131100701;

    public static final int notification_right_side_padding_top = 2131100702;

    public static final int notification_small_icon_background_padding = 2131100703;

    public static final int notification_small_icon_size_as_large = 2131100704;

    public static final int notification_subtext_size = 2131100705;

    public static final int notification_top_pad = 2131100706;

    public static final int notification_top_pad_large_text = 2131100707;

    static {
        // Java requires each blank final to be assigned exactly once here, during class
        // initialization.
        compat_notification_large_icon_max_height = 2131100416;
        compat_notification_large_icon_max_width = 2131100417;
    }
}
