/*
 * Wraps a system pointer icon in an Object field, which stays null below API 24, where
 * PointerIcon.getSystemIcon is unavailable.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.PointerIcon;

public final class PointerIconHolder {
    public Object icon;

    public PointerIconHolder(Object icon) {
        this.icon = icon;
    }

    public static PointerIconHolder create(Context context, int iconType) {
        if (Build.VERSION.SDK_INT >= 24) {
            return new PointerIconHolder(PointerIcon.getSystemIcon(context, iconType));
        }
        return new PointerIconHolder(null);
    }

}
