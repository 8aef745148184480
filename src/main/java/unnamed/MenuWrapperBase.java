package unnamed;

import android.content.Context;
import android.view.MenuItem;
import androidx.appcompat.view.menu.MenuWrapperICS;
import androidx.core.internal.view.SupportMenu;

/**
 * A platform Menu over a support menu whose items are handed out wrapped, one wrapper per item.
 */
public class MenuWrapperBase extends MenuWrapperICS {
    public final MenuWrapper itemWrappers;

    public MenuWrapperBase(Context context, SupportMenu menu) {
        super(context, menu);
        this.itemWrappers = new MenuWrapper(context) {
        };
    }

    public final MenuItem getMenuItemWrapper(MenuItem menuItem) {
        return itemWrappers.wrapMenuItem(menuItem);
    }
}
