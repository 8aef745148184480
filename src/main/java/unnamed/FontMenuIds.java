/*
 * Exposes the menu resource id R.menu.ob_font_menu_base as a constant.
 */
package unnamed;

public final class FontMenuIds {
    public static final int ob_font_menu_base = R.menu.ob_font_menu_base;
}
