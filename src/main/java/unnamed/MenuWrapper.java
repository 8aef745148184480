/*
 * Repeated wrap requests for the same support object get back the same wrapper instance, and any
 * object that is not of a support type is returned unchanged.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.internal.view.SupportSubMenu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

/**
 * Wraps support menu items and sub menus in platform {@link MenuItem} and {@link SubMenu}
 * wrappers, caching one wrapper per wrapped object.
 */
public abstract class MenuWrapper {

  public final Context context;
  /**
   * Both maps start null and are created on first use, so an instance that never sees a support
   * object allocates neither.
   */
  public SimpleArrayMap<SupportMenuItem, MenuItem> menuItemMap;
  public SimpleArrayMap<SupportSubMenu, SubMenu> subMenuMap;

  public MenuWrapper(Context context) {
    this.context = context;
  }

  public final MenuItem wrapMenuItem(MenuItem menuItem) {
    if (menuItem instanceof SupportMenuItem) {
      SupportMenuItem supportMenuItem = (SupportMenuItem) menuItem;
        if (menuItemMap == null) {
          menuItemMap = new SimpleArrayMap<>();
        }
        // The lookup uses the original object, which is the same one stored as the key below; on a
        // miss a wrapper is built with the shared context and stored, so later calls reuse it.
        menuItem = menuItemMap.getOrDefault(menuItem, null);
        if (menuItem == null) {
          menuItem = new MenuItemWrapperICS(context, supportMenuItem);
          menuItemMap.put(supportMenuItem, menuItem);
        }
    }
    return menuItem;
  }

  public final SubMenu wrapSubMenu(SubMenu subMenu) {
    if (subMenu instanceof SupportSubMenu) {
      SupportSubMenu supportSubMenu = (SupportSubMenu) subMenu;
        if (subMenuMap == null) {
          subMenuMap = new SimpleArrayMap<>();
        }
        // Same pattern as for items: a miss creates and stores a SubMenuWrapper, and a hit returns
        // the cached one.
        SubMenu wrappedMenu = subMenuMap.get(supportSubMenu);
        if (wrappedMenu == null) {
          wrappedMenu = new SubMenuWrapper(context, supportSubMenu);
          subMenuMap.put(supportSubMenu, wrappedMenu);
        }
        return wrappedMenu;
    }
    return subMenu;
  }
}
