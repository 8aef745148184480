/*
 * Fixed integer constants named for the card view background and shadow colors, for other code to
 * reference.
 */
package unnamed;

public final class CardViewColors {
    public static final int cardview_dark_background = 2131034169;
    public static final int cardview_light_background = 2131034170;
    public static final int cardview_shadow_end_color = 2131034171;
    public static final int cardview_shadow_start_color = 2131034172;
}
