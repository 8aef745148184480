package unnamed;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup window and the view it drops down from.
 */
public class PopupHolder {
    public View anchorView;

    public PopupWindow popupWindow;
}
