/*
 * Holds a tooltip view inflated from a layout, plus the window parameters needed to show it as a
 * sub-panel over an application window. The constructor prepares both; hide removes the view
 * through the window manager only while it is attached.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class TooltipWindow {

    public final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

    public final Rect bounds = new Rect();

    public final View view;

    public final TextView messageView;

    public final Context context;

    public final int[] points = new int[2];
    public final int[] screenLoc = new int[2];

    public TooltipWindow(Context context) {
        this.context = context;
        // Inflated with no parent, so the layout root's own params are not applied; the window
        // params built below size it instead.
        this.view = android.view.LayoutInflater.from(context).inflate(LayoutRes.abc_tooltip, null);
        this.messageView = view.findViewById(IdRes.message);

        layoutParams.setTitle(TooltipWindow.class.getSimpleName());
        layoutParams.packageName = this.context.getPackageName();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = StyleRes.Animation_AppCompat_Tooltip;
        // Neither focusable nor touchable, so the tooltip never takes input focus and touches pass
        // through to the window beneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }

    public void hide() {
        // A view with no parent was never added or was already removed, and removeView would then
        // throw, so this check lets hide be called more than once.
        if (view.getParent() == null) {
            return;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.removeView(view);
    }
}
