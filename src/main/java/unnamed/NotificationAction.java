/*
 * Holds the data for one notification action, built from an icon resource id, a title and a
 * PendingIntent. The constructor wraps a non-zero resource id in an IconCompat and works out the
 * icon's type, copying the resource id into iconResId only when that type is 2. The remaining
 * fields are fixed defaults: no remote inputs, semantic action 0, generated replies allowed,
 * enabled, not redacted. getIcon lazily rebuilds the IconCompat from iconResId when no icon object
 * is held.
 */
package unnamed;

import androidx.core.app.RemoteInput;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import java.lang.reflect.InvocationTargetException;

public class NotificationAction {
    public PendingIntent actionIntent;

    public IconCompat icon;

    /**
     * Use {@link #getIcon()} to access this.
     */
    @Deprecated
    public int iconResId;
    public CharSequence title;
    public boolean isEnabled;

    public boolean allowGeneratedReplies;

    public final int semanticAction;

    public final boolean mayBeRedacted;

    public final RemoteInput[] dataOnlyRemoteInputs;
    public final RemoteInput[] remoteInputs;
    public final Bundle extras;

    public NotificationAction(int i, CharSequence charSequence, PendingIntent k) {
        // A resource id of 0 means no icon, so icon stays null and iconResId stays 0.
        IconCompat iconCompat = i == 0 ? null : IconCompat.createWithResource(null, "", i);
        Bundle bundle = new Bundle();
        this.isEnabled = true;
        this.icon = iconCompat;
        if (iconCompat != null) {
            int i2 = iconCompat.mType;
            // An mType of -1 means the type must be read from the platform Icon. API 28 exposes
            // getType directly, while API 23 to 27 reach it by reflection, and any reflection
            // failure is logged and leaves the type at -1.
            if (i2 == -1 && Build.VERSION.SDK_INT >= 23) {
                Icon icon = iconCompat.toIcon();
                if (Build.VERSION.SDK_INT >= 28) {
                    i2 = icon.getType();
                } else {
                    try {
                        i2 = ((Integer) icon.getClass().getMethod("getType", new Class[0]).invoke(icon, new Object[0])).intValue();
                    } catch (IllegalAccessException e) {
                        Log.e("IconCompat", "Unable to get icon type " + icon, e);
                        i2 = -1;
                    } catch (InvocationTargetException e2) {
                        Log.e("IconCompat", "Unable to get icon type " + icon, e2);
                        i2 = -1;
                    } catch (NoSuchMethodException e3) {
                        Log.e("IconCompat", "Unable to get icon type " + icon, e3);
                        i2 = -1;
                    }
                }
            }
            // With any other type, iconResId keeps its default 0, and getIcon cannot rebuild an
            // icon from it.
            if (i2 == 2) {
                this.iconResId = iconCompat.getResId();
            }
        }
        this.title = CharSequenceHelper.wrap(charSequence);
        this.actionIntent = k;
        this.extras = bundle;
        this.remoteInputs = null;
        this.dataOnlyRemoteInputs = null;
        this.allowGeneratedReplies = true;
        this.semanticAction = 0;
        this.isEnabled = true;
        this.mayBeRedacted = false;
    }

    public IconCompat getIcon() {
        int i;
        // Rebuilds only when no icon object is held and a non-zero resource id was recorded. The
        // result is cached in icon so later calls return the same instance.
        if (this.icon == null && (i = this.iconResId) != 0) {
            this.icon = IconCompat.createWithResource(null, "", i);
        }
        return this.icon;
    }
}
