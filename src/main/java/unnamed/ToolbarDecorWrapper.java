package unnamed;

import android.view.Window;
import androidx.appcompat.widget.Toolbar;

/**
 * A toolbar used as a window's action bar: its title, the window callback its menu items go to,
 * and whether the menu has been prepared.
 */
public class ToolbarDecorWrapper {
    public Toolbar toolbar;

    public CharSequence title;

    public Window.Callback windowCallback;

    public boolean menuPrepared;
}
