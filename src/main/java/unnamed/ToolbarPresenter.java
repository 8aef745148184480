package unnamed;

import android.content.Context;
import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Lays out a toolbar's menu: how many items show as action buttons, and the menu itself.
 */
public class ToolbarPresenter {
    public Context context;

    public int maxActionButtons;

    public MenuBuilder menu;
}
