/*
 * Adapts a SupportSubMenu to the platform SubMenu interface by forwarding each call to the wrapped
 * menu, which is also handed to MenuWrapperBase. The header and icon setters return this wrapper
 * rather than the wrapped menu, so chained calls stay on the platform-facing object.
 */
package unnamed;

import androidx.core.internal.view.SupportSubMenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public class SubMenuWrapper extends MenuWrapperBase implements SubMenu {
    /**
     * The same object given to the superclass, kept with its SupportSubMenu type for the header
     * calls.
     */
    public final SupportSubMenu menu;

    public SubMenuWrapper(Context context, SupportSubMenu subMenu) {
        super(context, subMenu);
        this.menu = subMenu;
    }

    @Override
    public void clearHeader() {
        this.menu.clearHeader();
    }

    @Override
    public MenuItem getItem() {
        // The submenu's own item passes through MenuWrapperBase's getMenuItemWrapper before it is
        // returned.
        return this.getMenuItemWrapper(this.menu.getItem());
    }

    @Override
    public SubMenu setHeaderIcon(int iconRes) {
        this.menu.setHeaderIcon(iconRes);
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(Drawable icon) {
        this.menu.setHeaderIcon(icon);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(int titleRes) {
        this.menu.setHeaderTitle(titleRes);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(CharSequence title) {
        this.menu.setHeaderTitle(title);
        return this;
    }

    @Override
    public SubMenu setHeaderView(View view) {
        this.menu.setHeaderView(view);
        return this;
    }

    @Override
    public SubMenu setIcon(int iconRes) {
        this.menu.setIcon(iconRes);
        return this;
    }

    @Override
    public SubMenu setIcon(Drawable icon) {
        this.menu.setIcon(icon);
        return this;
    }
}
