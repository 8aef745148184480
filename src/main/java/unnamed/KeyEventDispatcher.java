package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Dispatches key events to an activity, a dialog or a view.
 */
public class KeyEventDispatcher {

    /**
     * Dispatch a key event.
     *
     * @param superDispatcher an interface to call its super class's dispatchKeyEvent().
     * @param decor           a View that receives the event when the callback is neither an activity nor a dialog.
     * @param window          the window callback that receives the event.
     * @param event           a KeyEvent to be dispatched.
     * @return true if the event was handled.
     */
    public static boolean dispatchKeyEvent(
            SuperKeyDispatcher superDispatcher,
            View decor, Window.Callback window, KeyEvent event) {
        // Without a super dispatcher the event goes nowhere and is reported as unhandled.
        if (superDispatcher == null) {
            return false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 on, the super implementation does all routing; the manual path below
            // runs only on older releases.
            return superDispatcher.superDispatchKeyEvent(event);
        } else if (window instanceof Activity) {
            Activity activity = (Activity) window;
            // Reports user interaction before any handler sees the key, as the activity's own
            // dispatch does.
            activity.onUserInteraction();
            Window win = activity.getWindow();
            if (win.hasFeature(Window.FEATURE_ACTION_BAR)) {
                ActionBar actionBar = activity.getActionBar();
                if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && actionBar != null) {
                    // The lookup runs once per process; the flag is set even when the method is
                    // absent, so later menu keys skip reflection.
                    if (!sOnMenuKeyEventChecked) {
                        try {
                            sOnMenuKeyEventMethod = actionBar.getClass()
                                    .getMethod("onMenuKeyEvent", KeyEvent.class);
                        } catch (NoSuchMethodException ignored) {
                        }
                        sOnMenuKeyEventChecked = true;
                    }

                    boolean handled = false;
                    if (sOnMenuKeyEventMethod != null) {
                        try {
                            // Any invocation failure leaves handled false, so the key falls
                            // through to the window.
                            handled = (boolean) sOnMenuKeyEventMethod.invoke(actionBar, event);
                        } catch (IllegalAccessException e) {
                        } catch (InvocationTargetException e) {
                        }
                    }

                    if (handled) {
                        return true;
                    }
                }
            }
            // Order: action bar menu key, then the window, then the decor view's key handling,
            // then the activity's own callbacks.
            if (win.superDispatchKeyEvent(event)) {
                return true;
            }
            View decorView = win.getDecorView();
            if (ViewUtils.handleKeyEvent(decorView, event)) {
                return true;
            }
            // With no decor view the event is dispatched without key dispatcher state.
            return event.dispatch(activity,
                    decorView != null ? decorView.getKeyDispatcherState() : null, activity);
        } else if (window instanceof Dialog) {
            Dialog dialog = (Dialog) window;
            // Same one-time lookup for the dialog's private key listener field; a missing field
            // leaves the listener null.
            if (!sOnKeyListenerChecked) {
                try {
                    sOnKeyListenerField = Dialog.class.getDeclaredField("mOnKeyListener");
                    sOnKeyListenerField.setAccessible(true);
                } catch (NoSuchFieldException ignored) {
                }
                sOnKeyListenerChecked = true;
            }

            DialogInterface.OnKeyListener listener = null;
            if (sOnKeyListenerField != null) {
                try {
                    listener = (DialogInterface.OnKeyListener) sOnKeyListenerField.get(dialog);
                } catch (IllegalAccessException ignored) {
                }
            }

            // The dialog's key listener gets the first chance; if it consumes the key, the window
            // never sees it.
            if (listener != null && listener.onKey(dialog, event.getKeyCode(), event)) {
                return true;
            } else {
                Window win = dialog.getWindow();
                if (win.superDispatchKeyEvent(event)) {
                    return true;
                }
                View decorView = win.getDecorView();
                if (ViewUtils.handleKeyEvent(decorView, event)) {
                    return true;
                }
                return event.dispatch(dialog,
                        decorView != null ? decorView.getKeyDispatcherState() : null, dialog);
            }
        } else if (decor != null && ViewUtils.handleKeyEvent(decor, event)) {
            return true;
        }
        // Reached for other callbacks when the decor is null or did not handle the key.
        return superDispatcher.superDispatchKeyEvent(event);
    }

    // For the activity's menu key handling
    public static boolean sOnMenuKeyEventChecked;
    /**
     * Process-wide caches; a null method or field after the check means the lookup failed.
     */
    public static Method sOnMenuKeyEventMethod;

    // For the dialog's key listener
    public static boolean sOnKeyListenerChecked;
    public static Field sOnKeyListenerField;

    /**
     * An interface to call its super class's dispatchKeyEvent().
     */
    public interface SuperKeyDispatcher {
        /**
         * Call its super class's dispatchKeyEvent().
         *
         * @param event a KeyEvent.
         * @return true if the event was handled.
         */
        boolean superDispatchKeyEvent(KeyEvent event);
    }
}
