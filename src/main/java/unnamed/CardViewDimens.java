/*
 * Holds integer resource identifiers for card view dimensions; one is assigned in a static
 * initializer.
 */
package unnamed;

public final class CardViewDimens {
    public static final int cardview_compat_inset_shadow;
    public static final int cardview_default_elevation = 2131100408;
    public static final int cardview_default_radius = 2131100409;

    static {
        cardview_compat_inset_shadow = 2131100407;
    }
}
