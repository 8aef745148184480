/*
 * Click listener that forwards a click to the host toolbar's window callback as a selection of a
 * fixed ActionMenuItem. It does so only when a callback is set and the menu has been prepared.
 */
package unnamed;

import androidx.appcompat.view.menu.ActionMenuItem;

import android.view.View;

public class MenuItemClickListener implements View.OnClickListener {
    public final ActionMenuItem menuItem;
    public final ToolbarDecorWrapper host;

    public MenuItemClickListener(ToolbarDecorWrapper wrapper) {
        host = wrapper;
        // The item is built once, so it keeps the host title from construction time.
        menuItem = (new ActionMenuItem(host.toolbar.getContext(), 0, 16908332, 0, 0, host.title));
    }

    @Override
    public void onClick(View v) {
        if (this.host.windowCallback != null && this.host.menuPrepared) {
            this.host.windowCallback.onMenuItemSelected(0, menuItem);
        }
    }
}
